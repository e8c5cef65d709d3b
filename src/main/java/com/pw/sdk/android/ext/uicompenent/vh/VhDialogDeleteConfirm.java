/*
 * Holds the content, three tip texts, and cancel and confirm texts of the delete confirmation
 * inflated from LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogDeleteConfirm {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_delete_confirm;

    public AppCompatTextView vContent;
    /**
     * Three tip texts are held apart so each can be filled or hidden on its own.
     */
    public AppCompatTextView vTip;
    public AppCompatTextView vTip2;
    public AppCompatTextView vTip3;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Lookups run on the view passed in; a missing id leaves its field null.
     */
    public VhDialogDeleteConfirm(View view) {
        vContent = view.findViewById(R.id.vContent);
        vTip = view.findViewById(R.id.vTip);
        vTip2 = view.findViewById(R.id.vTip2);
        vTip3 = view.findViewById(R.id.vTip3);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
