/*
 * Binds the views of one layout to public fields, so callers can drive its three TextureView video
 * areas, each paired with an IpcPlayStateView, plus a mode image and a zoom group. All lookups
 * happen once in the constructor against the view it receives.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnitGunBall {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_ball;

    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    public AppCompatImageView vUnitGunMode;
    /**
     * The id here is clZoomTimes, while VhCloudPlayUnUnitGunLand uses vZoomTimesLayout for the
     * same kind of group. The child ids vPhysicalZoom and vZoomTimes are the same in both.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Each assignment casts the found view to the field type. A mismatched element type in the
     * layout throws ClassCastException here, while a missing id leaves the field null.
     */
    public VhCloudPlayUnitGunBall(View view) {
        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        vUnitGunMode = view.findViewById(R.id.vUnitGunMode);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
