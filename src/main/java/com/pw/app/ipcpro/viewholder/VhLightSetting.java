/*
 * Caches a back row, a FrameLayout container and a settings LinearLayout from an inflated page
 * view, found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhLightSetting {
    /**
     * Not final, so it can be reassigned at run time; any replacement layout must still hold the
     * three ids below.
     */
    public static int LAYOUT_RES = R.layout.layout_page_light_setting;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSetting(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);

    }
}
