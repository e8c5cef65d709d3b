package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

/**
 * The screen used without network: the pages' container and the tab bar under it.
 */
public class VhNoNetLogin {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_login;
    public FrameLayout vContainer;
    public LinearLayoutTab vTabLayout;

    public VhNoNetLogin(View itemView) {
        vContainer = itemView.findViewById(R.id.vContainer);
        vTabLayout = itemView.findViewById(R.id.vTabLayout);
    }
}
