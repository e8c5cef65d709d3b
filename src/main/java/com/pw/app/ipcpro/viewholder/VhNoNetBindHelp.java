/*
 * Keeps the back button and the animation image of a page, looked up once by id in the root
 * inflated from LAYOUT_RES. The class has no base type and no logic.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

/**
 * Help on readying a camera for use without network.
 */
public class VhNoNetBindHelp {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_bind_help;

    public LinearLayout vBack;
    public AppCompatImageView vAnimImg;

    public VhNoNetBindHelp(View view) {
        vBack = view.findViewById(R.id.vBack);
        vAnimImg = view.findViewById(R.id.vAnimImg);
    }
}
