package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

/**
 * The device list without network: the exit button and the camera found on the local network.
 */
public class VhNoNetDeviceList {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_device_list;

    public AppCompatTextView vExit;
    public SuperSwipeRefreshLayout vRefresh;
    public RecyclerView vDeviceList;

    public VhNoNetDeviceList(View itemView) {
        vExit = itemView.findViewById(R.id.vExit);
        vRefresh = itemView.findViewById(R.id.vRefresh);
        vDeviceList = itemView.findViewById(R.id.vDeviceList);
    }
}
