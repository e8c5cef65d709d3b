/*
 * Finds the back row, the vConnect_test text view, the network RecyclerView and the refresh and
 * choose-other text views once by id, and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

/**
 * The Wi-Fi networks the camera sees; picking one asks for its password.
 */
public class VhBindGetWifi {
    public static int LAYOUT_RES = R.layout.layout_page_bind_get_wifi;

    public LinearLayout vBack;
    public AppCompatTextView vConnect_test;
    /**
     * No adapter or layout manager is set here; the caller must give vWifiList both before it can
     * show rows.
     */
    public RecyclerView vWifiList;
    public AppCompatTextView vRefreshWifi;
    public AppCompatTextView vChooseOtherWifi;

    public VhBindGetWifi(View view) {
        vBack = view.findViewById(R.id.vBack);
        vConnect_test = view.findViewById(R.id.vConnect_test);
        vWifiList = view.findViewById(R.id.vWifiList);
        vRefreshWifi = view.findViewById(R.id.vRefreshWifi);
        vChooseOtherWifi = view.findViewById(R.id.vChooseOtherWifi);
    }
}
