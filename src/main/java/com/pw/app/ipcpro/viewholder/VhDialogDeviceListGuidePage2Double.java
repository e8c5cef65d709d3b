package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.devicelist.StrokeView;

/**
 * Second guide page of the device list for a camera with two lenses: the frame drawn around both
 * pictures and the button that closes the guide.
 */
public class VhDialogDeviceListGuidePage2Double {
    public StrokeView vBg;
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2Double(View itemView) {
        vBg = itemView.findViewById(R.id.vBg);
        vOk = itemView.findViewById(R.id.vOk);
    }
}
