/*
 * Keeps the list and cancel views of a dialog layout, found once by id in the constructor.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.sdk.android.ext.R;

public class VhDialogStorageSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_storage_select;

    public RecyclerView vList;
    public AppCompatTextView vCancel;

    /**
     * An absent id leaves its field null.
     */
    public VhDialogStorageSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
