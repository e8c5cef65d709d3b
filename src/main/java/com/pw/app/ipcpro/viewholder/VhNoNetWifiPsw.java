/*
 * Keeps the views of a page with two password fields, each paired with its own hide/show image and
 * clear view, plus the back and modify buttons. All are found once by id in the root inflated from
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

public class VhNoNetWifiPsw {

    public static int LAYOUT_RES = R.layout.layout_page_no_net_wifi_psw;

    public AppCompatEditText vPsw;
    public AppCompatImageView vHideShowPsw;
    /**
     * The second field, its image and its clear view mirror the first set under ids ending in 2.
     */
    public AppCompatEditText vPsw2;
    public AppCompatImageView vHideShowPsw2;
    public LinearLayout vBack;
    public View vModify;
    public View vClearPsw;
    public View vClearPsw2;

    public VhNoNetWifiPsw(View v) {
        vPsw = v.findViewById(R.id.vPsw);
        vHideShowPsw = v.findViewById(R.id.vHideShowPsw);
        vPsw2 = v.findViewById(R.id.vPsw2);
        vHideShowPsw2 = v.findViewById(R.id.vHideShowPsw2);
        vBack = v.findViewById(R.id.vBack);
        vModify = v.findViewById(R.id.vModify);
        vClearPsw = v.findViewById(R.id.vClearPsw);
        vClearPsw2 = v.findViewById(R.id.vClearPsw2);
    }
}
