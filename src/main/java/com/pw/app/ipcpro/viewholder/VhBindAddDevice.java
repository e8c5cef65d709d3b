package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Add-device page of a scanned 4G camera: tv2 holds the steps the presenter writes.
 */
public class VhBindAddDevice {
    public static int LAYOUT_RES = R.layout.layout_page_bind_add_device;

    public LinearLayout vBack;
    public AppCompatTextView tv2;
    public AppCompatTextView vNext;

    public VhBindAddDevice(View view) {
        vBack = view.findViewById(R.id.vBack);
        tv2 = view.findViewById(R.id.tv2);
        vNext = view.findViewById(R.id.vNext);
    }
}
