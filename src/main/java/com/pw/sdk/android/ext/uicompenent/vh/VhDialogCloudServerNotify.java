/*
 * Holds the content, no-more, cancel and confirm texts of the cloud server notice inflated from
 * LAYOUT_RES, for callers to fill and set listeners on.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogCloudServerNotify {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_cloud_server_notify;

    public AppCompatTextView vContent;
    public AppCompatTextView vNoMore;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * The view passed in must already be inflated; a missing id gives a null field.
     */
    public VhDialogCloudServerNotify(View view) {
        vContent = view.findViewById(R.id.vContent);
        vNoMore = view.findViewById(R.id.vNoMore);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
