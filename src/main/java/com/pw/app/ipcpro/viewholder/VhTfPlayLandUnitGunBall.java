/*
 * Binds the views of its layout resource to public fields, once, in the constructor. These are a
 * SurfaceView player with its state view, three TextureView players that each come with a state
 * view and an image view, and a linear layout with two text views. It shares most ids with
 * VhTfPlayLandUnUnitGunBall. Here, though, the first player's container is vVideoLayout rather
 * than vVideoLayoutFull1, and the last group has a single TextureView where that holder has two
 * pairs.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayLandUnitGunBall {
    public FrameLayout vVideoLayout;
    /**
     * Only this player is a SurfaceView. The field type must match the layout's widget, or the
     * cast in the constructor fails.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    public LinearLayout vTfUnavailableLayout;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_unit_gun_ball;

    /**
     * Lookups run in field order but don't depend on it. Each one searches the whole of
     * contentView, and a missing id yields null rather than an error.
     */
    public VhTfPlayLandUnitGunBall(View contentView) {
        vVideoLayout = contentView.findViewById(R.id.vVideoLayout);
        vVideoSurface = contentView.findViewById(R.id.vVideoSurface);
        vPlayState = contentView.findViewById(R.id.vPlayState);

        vVideoLayout2 = contentView.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = contentView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = contentView.findViewById(R.id.vPlayState2);
        vSwitchLocation = contentView.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = contentView.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = contentView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = contentView.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = contentView.findViewById(R.id.vSwitchLocation3);

        vVideoLayoutUnit = contentView.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = contentView.findViewById(R.id.vVideoSurfaceUnit);
        vPlayStateUnit = contentView.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = contentView.findViewById(R.id.vSwitchLocationUnit);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
