/*
 * Finds its layout's child views by resource id and keeps them in public fields for other code to
 * use. All lookups happen once, in the constructor, against the content view passed in, so a
 * holder stays bound to that one view tree. The views form groups: a FrameLayout with one
 * SurfaceView player and its state view, vVideoLayoutFull2 with left and right TextureView
 * players, two numbered players that each have an image view, a group with a small left and right
 * pair, and a linear layout with two text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayLandUnUnitGunBall {
    public FrameLayout vVideoLayoutFull1;
    /**
     * A SurfaceView draws into its own surface outside the normal view drawing. The TextureView
     * players below render inside the view hierarchy, so they can be moved, scaled or faded like
     * any other view.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Typed as ConstraintLayout, while the other group containers here are FrameLayouts. The cast
     * in the constructor fails if the layout uses a different widget for this id.
     */
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;

    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    public FrameLayout vVideoLayoutUnit;
    public ConstraintLayout vSmallLayoutParent;
    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    public LinearLayout vTfUnavailableLayout;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    /**
     * Resource id of the layout whose view tree the constructor expects. Every id looked up below
     * must exist in that layout with a compatible view type.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_un_unit_gun_ball;

    /**
     * findViewById is generic, so each result is cast to the field's type on assignment. An id
     * bound to a different widget class throws ClassCastException here. An id missing from
     * contentView's subtree leaves the field null, and the failure only shows when the field is
     * first used.
     */
    public VhTfPlayLandUnUnitGunBall(View contentView) {
        vVideoLayoutFull1 = contentView.findViewById(R.id.vVideoLayoutFull1);
        vVideoSurface = contentView.findViewById(R.id.vVideoSurface);
        vPlayState = contentView.findViewById(R.id.vPlayState);

        vVideoLayoutFull2 = contentView.findViewById(R.id.vVideoLayoutFull2);
        vVideoLayoutLeft = contentView.findViewById(R.id.vVideoLayoutLeft);
        vSurfaceLeft = contentView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = contentView.findViewById(R.id.vPlayStateLeft);
        vVideoLayoutRight = contentView.findViewById(R.id.vVideoLayoutRight);
        vSurfaceRight = contentView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = contentView.findViewById(R.id.vPlayStateRight);

        vVideoLayout2 = contentView.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = contentView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = contentView.findViewById(R.id.vPlayState2);
        vSwitchLocation = contentView.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = contentView.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = contentView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = contentView.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = contentView.findViewById(R.id.vSwitchLocation3);

        vVideoLayoutUnit = contentView.findViewById(R.id.vVideoLayoutUnit);
        vSmallLayoutParent = contentView.findViewById(R.id.vSmallLayoutParent);
        vSmallLayoutLeft = contentView.findViewById(R.id.vSmallLayoutLeft);
        vSurfaceSmallLeft = contentView.findViewById(R.id.vSurfaceSmallLeft);
        vPlayStateSmallLeft = contentView.findViewById(R.id.vPlayStateSmallLeft);
        vSmallLayoutRight = contentView.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = contentView.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = contentView.findViewById(R.id.vPlayStateSmallRight);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
