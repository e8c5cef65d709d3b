/*
 * Keeps direct references to the title, content, cancel and confirm text views of a dialog layout,
 * found once by id from the view given.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogNowThenWithoutTitle {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_now_then_without_title;

    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Any field whose id is absent from the given view stays null.
     */
    public VhDialogNowThenWithoutTitle(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
