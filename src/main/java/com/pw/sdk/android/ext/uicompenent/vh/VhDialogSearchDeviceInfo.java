/*
 * Keeps the MAC, IP and gateway text views plus the cancel and confirm views of a dialog layout,
 * found once by id so callers can fill them in.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogSearchDeviceInfo {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_search_device_info;

    public AppCompatTextView vMac;
    public AppCompatTextView vIp;
    public AppCompatTextView vGateway;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * An id absent from the view leaves its field null.
     */
    public VhDialogSearchDeviceInfo(View view) {
        vMac = view.findViewById(R.id.vMac);
        vIp = view.findViewById(R.id.vIp);
        vGateway = view.findViewById(R.id.vGateway);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
