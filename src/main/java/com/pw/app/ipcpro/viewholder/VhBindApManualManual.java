/*
 * Collects the back row, two LinearLayouts, a ViewPager, four dot views, a VideoView and the next
 * and cancel text views in public fields, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;

/**
 * How to join the camera hotspot by hand: a picture guide, a video and the buttons.
 */
public class VhBindApManualManual {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_manual_manual;

    public LinearLayout vBack;
    public LinearLayout ll_content;
    public ViewPager vGallery;
    /**
     * The four dots are plain Views. Nothing here ties them to the ViewPager's pages, so the
     * caller marks the current page.
     */
    public View vDot1;
    public View vDot2;
    public View vDot3;
    public View vDot4;
    public LinearLayout ll_video;
    public AppCompatTextView vNext;
    public AppCompatTextView vCancel;
    /**
     * The VideoView is only found here; its source and playback are set by the caller.
     */
    public VideoView vVideoView;

    public VhBindApManualManual(View view) {
        vBack = view.findViewById(R.id.vBack);
        ll_content = view.findViewById(R.id.ll_content);
        vGallery = view.findViewById(R.id.vGallery);
        vDot1 = view.findViewById(R.id.vDot1);
        vDot2 = view.findViewById(R.id.vDot2);
        vDot3 = view.findViewById(R.id.vDot3);
        vDot4 = view.findViewById(R.id.vDot4);
        ll_video = view.findViewById(R.id.ll_video);
        vNext = view.findViewById(R.id.vNext);
        vCancel = view.findViewById(R.id.vCancel);
        vVideoView = view.findViewById(R.id.vVideoView);
    }
}
