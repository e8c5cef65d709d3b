/*
 * Shows a device's MAC, IP and gateway in a read-only dialog. The caller passes the values and an
 * optional confirm listener through chained setters before the view exists. onViewCreated then
 * copies them into the views: cancel only closes, while confirm closes and runs the listener once.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogSearchDeviceInfo;
import com.un.utila.click.ThrottleClickListener;

public class DialogSearchDeviceInfo extends DialogFragmentPromptRound {

    private VhDialogSearchDeviceInfo vh;
    /**
     * Holds exactly mac, ip and gateway in that order. It stays null until setContentText is
     * called, and then the layout's default texts remain.
     */
    private String[] contentText;
    private View.OnClickListener eventConfirm;

    public static DialogSearchDeviceInfo getInstance() {
        return new DialogSearchDeviceInfo();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_search_device_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogSearchDeviceInfo(view);

        if (contentText != null && contentText.length >= 3) {
            vh.vMac.setText(contentText[0]);
            vh.vIp.setText(contentText[1]);
            vh.vGateway.setText(contentText[2]);
        }

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            public void onThrottleClick(View v) {
                close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    // Cleared after the first run so a repeated tap cannot fire the listener
                    // again.
                    eventConfirm = null;
                }
            }
        });
    }

    /**
     * Only takes effect if called before onViewCreated, because the values are copied into the
     * views only there.
     */
    public DialogSearchDeviceInfo setContentText(String mac, String ip, String gateway){
        contentText = new String[3];
        contentText[0] = mac;
        contentText[1] = ip;
        contentText[2] = gateway;
        return this;
    }

    public DialogSearchDeviceInfo setOnConfirmEvent(View.OnClickListener onConfirmEvent) {
        eventConfirm = onConfirmEvent;
        return this;
    }
}
