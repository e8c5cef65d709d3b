/*
 * Binds a single-player layout: a FrameLayout holding one SurfaceView and its state view, and a
 * linear layout with three text views. All of them are looked up once from the passed content
 * view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayNormal {
    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;

    public LinearLayout vTfUnavailableLayout;
    /**
     * This text view has no counterpart in the landscape holders. Like every field here, it is
     * null if the inflated layout lacks this id.
     */
    public TextView vTfNoPlaybackText;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_normal;

    public VhTfPlayNormal(View contentView) {
        vLayout = contentView.findViewById(R.id.vLayout);
        vSurface = contentView.findViewById(R.id.vSurface);
        vPlayState = contentView.findViewById(R.id.vPlayState);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vTfNoPlaybackText = contentView.findViewById(R.id.vTfNoPlaybackText);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
