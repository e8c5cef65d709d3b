/*
 * Collects the views of layout_page_device_list, including a SuperSwipeRefreshLayout and a
 * RecyclerView, into public fields filled once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDeviceList {

    public static int LAYOUT_RES = R.layout.layout_page_device_list;

    public LinearLayout vDeviceMessage;
    public AppCompatImageView vMessage;
    public FrameLayout vDeviceMessageBack;
    public AppCompatTextView vDeviceMessageNum;
    public LinearLayout vBindDevice;
    /**
     * findViewById searches only v and its descendants, so vPullLayout and vDeviceList are both
     * found only when their ids sit in the tree passed in; otherwise they stay null.
     */
    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vDeviceList;

    public VhDeviceList(View v){
        vDeviceMessage = v.findViewById(R.id.vDeviceMessage);
        vMessage = v.findViewById(R.id.vMessage);
        vDeviceMessageBack = v.findViewById(R.id.vDeviceMessageBack);
        vDeviceMessageNum = v.findViewById(R.id.vDeviceMessageNum);
        vBindDevice = v.findViewById(R.id.vBindDevice);
        vPullLayout = v.findViewById(R.id.vPullLayout);
        vDeviceList = v.findViewById(R.id.vDeviceList);
    }
}
