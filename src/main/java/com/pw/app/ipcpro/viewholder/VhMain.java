/*
 * Caches the main page's FrameLayout container and its LinearLayoutTab tab bar, found by id once
 * in the constructor so both can be reached directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhMain {
    public static int LAYOUT_RES = R.layout.layout_page_main;
    public FrameLayout vContainer;
    public LinearLayoutTab vTabLayout;

    public VhMain(View itemView ) {

        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vTabLayout = (LinearLayoutTab) itemView.findViewById(R.id.vTabLayout);

    }
}
