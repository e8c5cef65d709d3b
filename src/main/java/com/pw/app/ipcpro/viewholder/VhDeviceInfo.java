/*
 * Binds six LinearLayouts of layout_page_device_info to public fields with one findViewById call
 * each on the given root. Ids missing from that tree leave the matching field null rather than
 * failing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhDeviceInfo {

    public static int LAYOUT_RES = R.layout.layout_page_device_info;

    public LinearLayout vBack;
    public LinearLayout vDeviceName;
    public LinearLayout vDeviceUse;
    public LinearLayout vBattery;
    public LinearLayout vSettings;
    public LinearLayout vWifiAndIp;

    public VhDeviceInfo(View v){
        vBack = v.findViewById(R.id.vBack);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vDeviceUse = v.findViewById(R.id.vDeviceUse);
        vBattery = v.findViewById(R.id.vBattery);
        vSettings = v.findViewById(R.id.vSettings);
        vWifiAndIp = v.findViewById(R.id.vWifiAndIp);
    }
}
