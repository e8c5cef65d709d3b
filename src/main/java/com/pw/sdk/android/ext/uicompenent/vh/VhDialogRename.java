/*
 * Keeps the new-name input, error prompt, list, cancel and confirm views of a rename dialog
 * layout, found once by id from the view given.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.sdk.android.ext.R;

public class VhDialogRename {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_rename;

    public AppCompatEditText vNewName;
    public AppCompatTextView vPromptError;
    public RecyclerView vRecyclerView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each lookup runs once here, and an id absent from the view leaves that field null.
     */
    public VhDialogRename(View view) {
        vNewName = view.findViewById(R.id.vNewName);
        vPromptError = view.findViewById(R.id.vPromptError);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
