/*
 * Holds the title, content, cancel and confirm texts of the alert inflated from LAYOUT_RES, so
 * callers fill texts and set listeners through these fields.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAlertConfirmCancel {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alert_confirm_cancel;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvConfirm;

    /**
     * Nothing is inflated here; a missing id leaves its field null.
     */
    public VhDialogAlertConfirmCancel(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
