/*
 * Wraps the card template's CardView from the component library and its LinearLayout vContainer,
 * both looked up by id from a root view that is inflated elsewhere.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTemplateCard {
    public static int LAYOUT_RES = R.layout.layout_template_card;
    public CardView vCard;
    public LinearLayout vContainer;

    public VhTemplateCard(View rootView) {
        vCard = (CardView)
                rootView.findViewById(R.id.vCard);

        vContainer = (LinearLayout)
                rootView.findViewById(R.id.vContainer);

    }
}
