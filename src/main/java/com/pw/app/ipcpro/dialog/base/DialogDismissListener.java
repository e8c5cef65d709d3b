/*
 * Callback with one method that takes no arguments; DialogTalk calls it from onDismiss after the
 * fragment's own dismiss handling.
 */
package com.pw.app.ipcpro.dialog.base;

public interface DialogDismissListener {
    void onDialogDismiss();
}
