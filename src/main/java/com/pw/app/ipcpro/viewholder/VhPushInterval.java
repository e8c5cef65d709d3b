/*
 * Keeps the back button and the vSettings container of a page, looked up once by id in the root
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhPushInterval {

    public static int LAYOUT_RES = R.layout.layout_page_push_interval;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhPushInterval(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSettings = v.findViewById(R.id.vSettings);
    }
}
