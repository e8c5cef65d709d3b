/*
 * Keeps the back and settings rows of the track-select page, looked up once from its inflated
 * root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhTrackSelect {
    public static int LAYOUT_RES = R.layout.layout_page_track_select;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhTrackSelect(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
