package com.un.componentax.dialog;

import android.app.Dialog;

/** A wait dialog with an indeterminate progress view; it stays until the work closes it. */
public abstract class DialogFragmentIndistinctProgress extends DialogFragmentBase {
    @Override
    void onDialogDefaults(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
