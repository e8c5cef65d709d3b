/*
 * Pairs a FrameLayout named vCard with a LinearLayout vContainer for the pure-background template.
 * The field names match VhTemplateCard but vCard has a different type, so the two holders cannot
 * be swapped for each other.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhTemplatePureBg {
    public static int LAYOUT_RES = R.layout.layout_template_pure_bg;
    public FrameLayout vCard;
    public LinearLayout vContainer;

    public VhTemplatePureBg(View rootView) {
        vCard = (FrameLayout)
                rootView.findViewById(R.id.vCard);

        vContainer = (LinearLayout)
                rootView.findViewById(R.id.vContainer);

    }
}
