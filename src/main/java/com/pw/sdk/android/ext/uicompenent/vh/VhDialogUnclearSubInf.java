/*
 * Keeps the content, cancel and confirm text views of a dialog layout, found once by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogUnclearSubInf {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_unclear_subscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * An id absent from the given view leaves its field null.
     */
    public VhDialogUnclearSubInf(View view) {
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
