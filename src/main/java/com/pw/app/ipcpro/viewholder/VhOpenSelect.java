package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

/**
 * The opening page: a container the splash ad is shown in.
 */
public class VhOpenSelect {
    public static int LAYOUT_RES = R.layout.layout_page_open_select;

    public FrameLayout vContainer;

    public VhOpenSelect(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
