/*
 * Binds the views of its layout resource into public fields, all in the constructor. The top group
 * is vTopContainer with one TextureView player and its state view. It is followed by
 * vBottomContainer and two groups: one with left and right players in FrameLayouts, and one with a
 * second player, a small player and a zoom layout of an image view and a text view. A linear
 * layout with three text views comes last.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayUnUnitGunBall {
    public ConstraintLayout vTopContainer;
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
    /**
     * Every player in this holder is a TextureView and none is a SurfaceView, so all of them
     * render inside the view hierarchy and respond to view transforms and alpha.
     */
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * Unlike the other fields, this one uses a cl prefix. The field name and R.id.clZoomTimes stay
     * in step only by convention, since the lookup uses the id alone.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfNoPlaybackText;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun_ball;

    /**
     * Each assignment casts the generic findViewById result to the field's type. A widget class
     * that doesn't match throws ClassCastException while the holder is being built, before any
     * field is used.
     */
    public VhTfPlayUnUnitGunBall(View contentView) {
        vTopContainer = contentView.findViewById(R.id.vTopContainer);
        vVideoSurface = contentView.findViewById(R.id.vVideoSurface);
        vPlayState = contentView.findViewById(R.id.vPlayState);

        vBottomContainer = contentView.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = contentView.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = contentView.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = contentView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = contentView.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = contentView.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = contentView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = contentView.findViewById(R.id.vPlayStateRight);

        vBottomContainer2 = contentView.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = contentView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = contentView.findViewById(R.id.vPlayState2);
        vSmallLayout = contentView.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = contentView.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = contentView.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = contentView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = contentView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = contentView.findViewById(R.id.vZoomTimes);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vTfNoPlaybackText = contentView.findViewById(R.id.vTfNoPlaybackText);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
