package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Second guide page of the device list, for a camera with one lens: its button that closes the guide.
 */
public class VhDialogDeviceListGuidePage2Normal {
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2Normal(View itemView) {
        vOk = itemView.findViewById(R.id.vOk);
    }
}
