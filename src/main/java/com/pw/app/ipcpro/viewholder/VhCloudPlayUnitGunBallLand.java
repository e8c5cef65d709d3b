/*
 * Collects the views of one inflated layout into public fields: four video groups, each a
 * FrameLayout holding a surface and an IpcPlayStateView, three of which also have an image view.
 * The constructor performs every lookup once, and callers use the fields afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnitGunBallLand {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_ball_land;

    public FrameLayout vVideoLayout;
    /**
     * The first group uses a SurfaceView while the other three use TextureView, so the element
     * with this id must be a SurfaceView or a subclass.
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
    /**
     * The unit group mirrors groups two and three, with its own surface, play-state view and image
     * under ids ending in Unit.
     */
    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    /**
     * If the given view is not the root of LAYOUT_RES, any id not found below it leaves its field
     * null; no check is made here.
     */
    public VhCloudPlayUnitGunBallLand(View view) {
        vVideoLayout = view.findViewById(R.id.vVideoLayout);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
        vVideoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = view.findViewById(R.id.vVideoSurfaceUnit);
        vPlayStateUnit = view.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = view.findViewById(R.id.vSwitchLocationUnit);
    }
}
