/*
 * Holds direct references to the views of the advance-setting page layout, so callers reach them
 * as fields instead of repeating lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhAdvanceSetting {
    public static int LAYOUT_RES = R.layout.layout_page_advance_setting;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout llContainer;
    public LinearLayout vSettings;
    public CardView vOnvif;
    /**
     * Each lookup searches root's view hierarchy once, and an id that is absent there leaves its
     * field null.
     */
    public VhAdvanceSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContainer = root.findViewById(R.id.vContainer);
        llContainer = root.findViewById(R.id.llContainer);
        vSettings = root.findViewById(R.id.vSettings);
        vOnvif = root.findViewById(R.id.vOnvif);
    }
}
