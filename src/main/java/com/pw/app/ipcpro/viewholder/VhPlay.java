package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

/**
 * The live play page: one container that holds the portrait or landscape play fragment.
 */
public class VhPlay {

    public static int LAYOUT_RES = R.layout.layout_page_play;

    public FrameLayout vContainer;

    public VhPlay(View v) {
        vContainer = v.findViewById(R.id.vContainer);
    }
}
