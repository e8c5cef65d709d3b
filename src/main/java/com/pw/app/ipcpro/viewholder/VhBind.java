package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

/**
 * The bind screen: each step of the flow is a fragment shown in vContainer.
 */
public class VhBind {
    public static int LAYOUT_RES = R.layout.layout_page_bind;

    public FrameLayout vContainer;

    public VhBind(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
