/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package com.pw.app.ipcpro.dialog.base;

public interface DialogCreatedCallback {
    void onDialogCreatedListener();
}
