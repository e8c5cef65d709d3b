/*
 * Keeps the back button and the vSettings container of a page, found once by id in the root
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhNotificationSetting {

    public static int LAYOUT_RES = R.layout.layout_page_notification_setting;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhNotificationSetting(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSettings = v.findViewById(R.id.vSettings);
    }
}
