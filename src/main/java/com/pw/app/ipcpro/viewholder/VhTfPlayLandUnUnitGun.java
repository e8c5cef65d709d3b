/*
 * Binds the landscape tf playback views of layout_page_tf_play_land_un_unit_gun. The fields form a
 * single-video group (vContainer1, vVideoSurface, vPlayState) and a left/right group under
 * vContainer2, where each side has a FrameLayout, a TextureView and an IpcPlayStateView. They also
 * form a small-video group with vSwitchLocation, a zoom group, and the tf-unavailable layout with
 * no-card and vSubscribe texts. Every video view is a TextureView, and all fields are looked up
 * once from an inflated root.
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

public class VhTfPlayLandUnUnitGun {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_un_unit_gun;
    /**
     * vContainer and vContainer1 share one declaration but are looked up by different ids, so they
     * can be distinct views.
     */
    public ConstraintLayout vContainer, vContainer1;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    /**
     * The left and right slots mirror each other. Code that moves a stream between them must move
     * the TextureView field and its IpcPlayStateView field together.
     */
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    public FrameLayout vVideoLayoutSmall;
    /**
     * vVideoSurface2 and vPlayState2 carry the suffix 2 but are grouped with vVideoLayoutSmall,
     * not with vContainer2. Choose these fields by name, not by the number.
     */
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public ConstraintLayout vZoomTimesLayout;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public LinearLayout vTfUnavailableLayout;

    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    /**
     * Every field except none is cast to its declared type. A change of widget class in the layout
     * therefore shows up as a ClassCastException when the holder is built, while a removed id only
     * leaves a null field.
     */
    public VhTfPlayLandUnUnitGun(View rootView) {
        vContainer = (ConstraintLayout)
                rootView.findViewById(R.id.vContainer);
        vContainer1 = (ConstraintLayout)
                rootView.findViewById(R.id.vContainer1);
        vVideoSurface = (TextureView)
                rootView.findViewById(R.id.vVideoSurface);
        vPlayState = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayState);

        vContainer2 = (ConstraintLayout)
                rootView.findViewById(R.id.vContainer2);
        vLeftContainer = (FrameLayout)
                rootView.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = (TextureView)
                rootView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayStateLeft);

        vRightContainer = (FrameLayout)
                rootView.findViewById(R.id.vRightContainer);
        vSurfaceRight = (TextureView)
                rootView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayStateRight);

        vVideoLayoutSmall = (FrameLayout)
                rootView.findViewById(R.id.vVideoLayoutSmall);
        vVideoSurface2 = (TextureView)
                rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayState2);
        vSwitchLocation = (AppCompatImageView)
                rootView.findViewById(R.id.vSwitchLocation);

        vZoomTimesLayout = (ConstraintLayout)
                rootView.findViewById(R.id.vZoomTimesLayout);
        vPhysicalZoom = (AppCompatImageView)
                rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = (AppCompatTextView)
                rootView.findViewById(R.id.vZoomTimes);

        vTfUnavailableLayout = (LinearLayout)
                rootView.findViewById(R.id.vTfUnavailableLayout);

        vNoCardTipInfo = (TextView)
                rootView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = (TextView)
                rootView.findViewById(R.id.vSubscribe);

    }

}
