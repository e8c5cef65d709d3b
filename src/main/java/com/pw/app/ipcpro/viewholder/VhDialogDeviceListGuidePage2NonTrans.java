package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Second guide page of the device list, on an opaque background: its button that closes the guide.
 */
public class VhDialogDeviceListGuidePage2NonTrans {
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2NonTrans(View itemView) {
        vOk = itemView.findViewById(R.id.vOk);
    }
}
