package com.un.componentax.dialog;

import android.app.Dialog;

/** A prompt: the back key closes it, a touch outside does not. */
public abstract class DialogFragmentPrompt extends DialogFragmentBase {
    @Override
    void onDialogDefaults(Dialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }
}
