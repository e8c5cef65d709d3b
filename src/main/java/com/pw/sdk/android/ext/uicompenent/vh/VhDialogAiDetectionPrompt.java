/*
 * Holds the cancel and confirm texts of a view the caller inflates from LAYOUT_RES, looked up once
 * by id so callers can set text and listeners.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAiDetectionPrompt {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_detection_prompt;

    public AppCompatTextView tvCancel;
    public AppCompatTextView tvConfirm;

    /**
     * A lookup gives null when the view lacks that id.
     */
    public VhDialogAiDetectionPrompt(View view) {
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
