/*
 * Gathers the views of one inflated layout into public fields: the constructor looks each id up
 * once in the root it is given, and callers then use the fields directly. Every video view here is
 * a TextureView paired with an IpcPlayStateView, grouped under container layouts, plus a switch
 * image and a zoom group made of an image and a text view.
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

public class VhCloudPlayUnUnitGunLand {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_land;

    /**
     * vContainer, vContainer1 and vContainer2 are typed as ConstraintLayout, so the matching
     * elements in the layout must be that class or a subclass.
     */
    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public FrameLayout vVideoLayoutSmall;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;
    public ConstraintLayout vZoomTimesLayout;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Lookups run against the passed view's subtree. If that view is not the root inflated from
     * LAYOUT_RES, any id absent from it leaves its field null.
     */
    public VhCloudPlayUnUnitGunLand(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vContainer1 = view.findViewById(R.id.vContainer1);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vContainer2 = view.findViewById(R.id.vContainer2);
        vLeftContainer = view.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vRightContainer = view.findViewById(R.id.vRightContainer);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);
        vVideoLayoutSmall = view.findViewById(R.id.vVideoLayoutSmall);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        // The zoom group is looked up like every other view. Nothing here sets its text or
        // visibility, so it stays as the layout declares until callers change it.
        vZoomTimesLayout = view.findViewById(R.id.vZoomTimesLayout);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
