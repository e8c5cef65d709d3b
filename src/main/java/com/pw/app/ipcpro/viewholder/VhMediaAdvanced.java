/*
 * Keeps the back row and the settings LinearLayout of an inflated page view, found by id once with
 * the generic findViewById and no casts.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhMediaAdvanced {
    public static int LAYOUT_RES = R.layout.layout_page_media_advanced;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhMediaAdvanced(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vSettings = itemView.findViewById(R.id.vSettings);
    }
}
