/*
 * Caches a back row, a FrameLayout container and a settings LinearLayout from an inflated page
 * view, found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhLightSettingD {
    /**
     * Names its own layout resource, but the ids looked up below are the same three used by
     * VhLightSetting and VhLightSettingM.
     */
    public static int LAYOUT_RES = R.layout.layout_page_light_setting_d;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSettingD(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);

    }
}
