package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * First guide page of the device list: its next button.
 */
public class VhDialogDeviceListGuidePage1 {
    public AppCompatTextView vNext;

    public VhDialogDeviceListGuidePage1(View itemView) {
        vNext = itemView.findViewById(R.id.vNext);
    }
}
