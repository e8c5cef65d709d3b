/*
 * Keeps direct references to the prompt, content, cancel and confirm text views of a dialog
 * layout, found once by id from the view given.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogNowThen {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_confirm_cancel;

    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * findViewById gives null for an id the view lacks, so that field stays null.
     */
    public VhDialogNowThen(View view) {
        vPrompt = view.findViewById(R.id.vPrompt);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
