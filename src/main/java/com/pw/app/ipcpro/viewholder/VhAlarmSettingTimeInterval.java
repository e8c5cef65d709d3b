/*
 * Exposes the back control and settings container of the alarm time-interval page, each looked up
 * once from the root view passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhAlarmSettingTimeInterval {
    public static int LAYOUT_RES = R.layout.layout_page_alarm_setting_time_interval;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhAlarmSettingTimeInterval(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
