/*
 * Holds direct references to the title, content and two button text views of an alert dialog. Each
 * is looked up once from the passed view, so callers set text and click handlers through the
 * fields.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhCommonAlertDialog {
    public static int LAYOUT_RES = R.layout.layout_common_alert_dialog;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvLeftButton;
    public AppCompatTextView tvRightButton;

    public VhCommonAlertDialog(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvLeftButton = view.findViewById(R.id.tvLeftButton);
        tvRightButton = view.findViewById(R.id.tvRightButton);
    }
}
