/*
 * Holds the two-stream views of the gunball tf playback page. It has two matching sets of
 * FrameLayout, SurfaceView and IpcPlayStateView with the suffixes 1 and 2. It also has a zoom
 * group (clZoomTimes, vPhysicalZoom, vZoomTimes) and the tf-unavailable layout with its
 * no-playback, no-card and vSubscribe texts. Everything is bound once in the constructor from a
 * root view that must already contain these ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayGunball {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_gunball;
    /**
     * Fields ending in 1 or 2 are looked up by ids with the same suffix. Code that picks a stream
     * by number must keep each set together: stream 2 means vLayout2, vSurface2 and vPlayState2,
     * never a mix with set 1.
     */
    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;

    public FrameLayout vLayout2;
    public SurfaceView vSurface2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public LinearLayout vTfUnavailableLayout;

    public TextView vTfNoPlaybackText;

    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    /**
     * A missing id leaves its field null, while a wrong widget type for an id throws
     * ClassCastException here, at construction.
     */
    public VhTfPlayGunball(View rootView) {
        vLayout1 = (FrameLayout)
                rootView.findViewById(R.id.vLayout1);
        vSurface1 = (SurfaceView)
                rootView.findViewById(R.id.vSurface1);

        vPlayState1 = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayState1);

        vLayout2 = (FrameLayout)
                rootView.findViewById(R.id.vLayout2);
        vSurface2 = (SurfaceView)
                rootView.findViewById(R.id.vSurface2);

        vPlayState2 = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayState2);

        clZoomTimes = (ConstraintLayout)
                rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = (AppCompatImageView)
                rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = (AppCompatTextView)
                rootView.findViewById(R.id.vZoomTimes);

        vTfUnavailableLayout = (LinearLayout)
                rootView.findViewById(R.id.vTfUnavailableLayout);

        vTfNoPlaybackText = (TextView)
                rootView.findViewById(R.id.vTfNoPlaybackText);

        vNoCardTipInfo = (TextView)
                rootView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = (TextView)
                rootView.findViewById(R.id.vSubscribe);

    }
}
