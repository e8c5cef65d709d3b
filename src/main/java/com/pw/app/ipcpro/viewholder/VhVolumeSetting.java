/*
 * Keeps the back and settings rows of the volume-setting page, plus a frame container between
 * them, looked up once from its inflated root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhVolumeSetting {
    public static int LAYOUT_RES = R.layout.layout_page_volume_setting;

    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhVolumeSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
