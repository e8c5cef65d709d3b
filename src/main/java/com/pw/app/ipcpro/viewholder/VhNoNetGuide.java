/*
 * Keeps the back button and the vAnImage image of a page, found once by id in the root view given
 * to the constructor. The class holds no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

/**
 * How to watch a camera without network.
 */
public class VhNoNetGuide {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_guide;

    public LinearLayout vBack;
    public AppCompatImageView vAnImage;

    public VhNoNetGuide(View view) {
        vBack = view.findViewById(R.id.vBack);
        vAnImage = view.findViewById(R.id.vAnImage);
    }
}
