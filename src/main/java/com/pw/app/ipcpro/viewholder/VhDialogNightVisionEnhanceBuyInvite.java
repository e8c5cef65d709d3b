/*
 * Finds the container LinearLayout, the close image and the mall and ignore text views once by id,
 * and keeps them in public fields. Clicks are wired by whoever uses the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The invitation to buy night vision enhance: go to the mall, ignore, close.
 */
public class VhDialogNightVisionEnhanceBuyInvite {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_enhance_buy_invite;

    public LinearLayout vContainer;
    public ImageView vClose;
    public TextView vGoMall;
    public TextView vIgnore;

    /**
     * A missing id leaves its field null.
     */
    public VhDialogNightVisionEnhanceBuyInvite(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vClose = v.findViewById(R.id.vClose);
        vGoMall = v.findViewById(R.id.vGoMall);
        vIgnore = v.findViewById(R.id.vIgnore);
    }
}
