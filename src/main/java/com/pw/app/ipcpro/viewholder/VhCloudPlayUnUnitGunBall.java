/*
 * Collects the twenty-one widgets of a playback page layout into public fields. These are five
 * TextureView surfaces, each with its own IpcPlayStateView, the ConstraintLayout and FrameLayout
 * containers named alongside them, a zoom group of a layout, an image and a text view, and
 * vUnitGunMode. The constructor looks each one up once by id from a view inflated from LAYOUT_RES,
 * so the fields stay bound to that one hierarchy.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnUnitGunBall {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_ball;

    public ConstraintLayout vTopContainer;
    /**
     * The surface and state fields come in pairs by suffix: none, Left, Right, 2 and Small.
     */
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public ConstraintLayout vBottomContainer2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * Unlike VhCloudPlayUnUnitGun, this layout has a single zoom group, using the same ids
     * clZoomTimes, vPhysicalZoom and vZoomTimes as VhCloudPlayGunball.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public AppCompatImageView vUnitGunMode;

    /**
     * Ids shared with other holders, such as vSurfaceLeft and vUnitGunMode, resolve only within
     * this view, so each holder needs its own inflated root.
     */
    public VhCloudPlayUnUnitGunBall(View view) {
        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = view.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = view.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = view.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);
        vBottomContainer2 = view.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vUnitGunMode = view.findViewById(R.id.vUnitGunMode);
    }
}
