/*
 * Mutable row model for the sheet list: the adapter shows text and colors by selected, while key
 * is carried along untouched.
 */
package com.pw.app.ipcpro.dialog.sheet;

public class DialogSheetListItem {

    public int key;
    public String text;
    public boolean selected;


    @Override
    public String toString() {
        return "ModelDialogSheetListItem{" +
                "key=" + key +
                ", text='" + text + '\'' +
                ", isSelect=" + selected +
                '}';
    }
}
