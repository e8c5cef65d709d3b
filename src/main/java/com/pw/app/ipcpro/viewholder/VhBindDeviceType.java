package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

/**
 * Choice of the kind of camera to add: 4G or Wi-Fi.
 */
public class VhBindDeviceType {
    public static int LAYOUT_RES = R.layout.layout_page_bind_device_type;

    public LinearLayout vBack;
    public LinearLayout ll4g;
    public LinearLayout llwifi;

    public VhBindDeviceType(View view) {
        vBack = view.findViewById(R.id.vBack);
        ll4g = view.findViewById(R.id.ll4g);
        llwifi = view.findViewById(R.id.llwifi);
    }
}
