package com.un.componentax.dialog;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * A panel over the screen that leaves the screen usable: touches outside it reach the activity
 * and nothing behind it is dimmed. The back key closes it.
 */
public abstract class DialogFragmentNoModal extends DialogFragmentBase {
    @Override
    void onDialogDefaults(Dialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
