package com.un.componentax.dialog;

import android.app.Dialog;

/** Adjusts a dialog once it is shown (cancel rules ...). */
public interface DialogSettingListener {
    void onDialogSetting(Dialog dialog);
}
