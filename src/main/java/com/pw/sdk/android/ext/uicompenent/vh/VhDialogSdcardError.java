/*
 * Keeps the tip text view and the single confirm view of a dialog layout, found once by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogSdcardError {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_sdcard_error;

    public AppCompatTextView vSDCardErrorTip;
    public AppCompatTextView vTip_confirm;

    /**
     * An absent id leaves its field null.
     */
    public VhDialogSdcardError(View view) {
        vSDCardErrorTip = view.findViewById(R.id.vSDCardErrorTip);
        vTip_confirm = view.findViewById(R.id.vTip_confirm);
    }
}
