package com.un.componentax.dialog;

import android.app.Dialog;

/** A modal dialog: neither the back key nor a touch outside closes it; only the dialog itself does. */
public abstract class DialogFragmentModal extends DialogFragmentBase {
    @Override
    void onDialogDefaults(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
