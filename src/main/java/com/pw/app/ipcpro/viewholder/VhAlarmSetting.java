/*
 * Exposes the alarm settings page's back control and settings container, each looked up once from
 * the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhAlarmSetting {
    public static int LAYOUT_RES = R.layout.layout_page_alarm_setting;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhAlarmSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
