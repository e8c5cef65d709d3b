/*
 * Keeps the tip frame, a ViewPager, the dot row and a single red dot view, each looked up once by
 * id. Unlike most page holders here, it declares no LAYOUT_RES, so the caller picks the layout to
 * pass in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;

/**
 * The empty device list without network: the guide pages and their position dots.
 */
public class VhNoNetEmptyDevice {
    public FrameLayout vFlTip;
    public ViewPager viewPager;
    public LinearLayout ll_point;
    public View red_point;

    public VhNoNetEmptyDevice(View itemView) {
        vFlTip = itemView.findViewById(R.id.vFlTip);
        viewPager = itemView.findViewById(R.id.viewPager);
        ll_point = itemView.findViewById(R.id.ll_point);
        red_point = itemView.findViewById(R.id.red_point);
    }
}
