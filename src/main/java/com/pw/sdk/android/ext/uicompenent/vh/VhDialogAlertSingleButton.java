/*
 * Holds the content text and the single button text of the alert inflated from LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAlertSingleButton {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alert_single_button;

    public AppCompatTextView tvContent;
    public AppCompatTextView tvSingle;

    /**
     * A missing id in the view passed in leaves its field null.
     */
    public VhDialogAlertSingleButton(View view) {
        tvContent = view.findViewById(R.id.tvContent);
        tvSingle = view.findViewById(R.id.tvSingle);
    }
}
