/*
 * Keeps the back and settings rows of the vision-angle page, looked up once from its inflated
 * root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhVisionAngle {
    public static int LAYOUT_RES = R.layout.layout_page_vision_angle;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhVisionAngle(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
