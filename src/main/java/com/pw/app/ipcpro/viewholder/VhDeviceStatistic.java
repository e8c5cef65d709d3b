/*
 * Holds the back and settings LinearLayouts of layout_page_device_statistic, each found once by id
 * in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhDeviceStatistic {

    public static int LAYOUT_RES = R.layout.layout_page_device_statistic;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhDeviceStatistic(View v){
        vBack = v.findViewById(R.id.vBack);
        vSettings = v.findViewById(R.id.vSettings);
    }
}
