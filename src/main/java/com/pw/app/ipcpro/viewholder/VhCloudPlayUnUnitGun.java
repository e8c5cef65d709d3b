/*
 * Exposes the twenty widgets of a playback page layout as public fields. These are four
 * TextureView surfaces with an IpcPlayStateView for each, zoom indicators for two of the surfaces,
 * their container layouts, and one image view. The constructor resolves each one by id a single
 * time from a view inflated from LAYOUT_RES. Callers then use the fields directly, so the holder
 * must be rebuilt if the layout is inflated again.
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

public class VhCloudPlayUnUnitGun {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun;

    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vSurfaceTop;
    /**
     * The top and bottom surfaces each have a ConstraintLayout, an image view and a text view for
     * zoom, while the left and right surfaces have none.
     */
    public ConstraintLayout vZoomTimesLayoutTop;
    public AppCompatImageView vPhysicalZoomTop;
    public AppCompatTextView vZoomTimesTop;
    public IpcPlayStateView vStateTop;
    public TextureView vSurfaceBottom;
    public ConstraintLayout vZoomTimesLayoutBottom;
    public AppCompatImageView vPhysicalZoomBottom;
    public AppCompatTextView vZoomTimesBottom;
    public IpcPlayStateView vStateBottom;
    public ConstraintLayout vContainer2;
    /**
     * The left and right sets use a FrameLayout container field and name their state views
     * vPlayStateLeft and vPlayStateRight, unlike the vStateTop and vStateBottom naming of the top
     * and bottom sets.
     */
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public AppCompatImageView vUnitGunMode;

    /**
     * All twenty ids must exist in the hierarchy of view with matching widget classes, or fields
     * end up null or the assignment throws ClassCastException.
     */
    public VhCloudPlayUnUnitGun(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vContainer1 = view.findViewById(R.id.vContainer1);
        vSurfaceTop = view.findViewById(R.id.vSurfaceTop);
        vZoomTimesLayoutTop = view.findViewById(R.id.vZoomTimesLayoutTop);
        vPhysicalZoomTop = view.findViewById(R.id.vPhysicalZoomTop);
        vZoomTimesTop = view.findViewById(R.id.vZoomTimesTop);
        vStateTop = view.findViewById(R.id.vStateTop);
        vSurfaceBottom = view.findViewById(R.id.vSurfaceBottom);
        vZoomTimesLayoutBottom = view.findViewById(R.id.vZoomTimesLayoutBottom);
        vPhysicalZoomBottom = view.findViewById(R.id.vPhysicalZoomBottom);
        vZoomTimesBottom = view.findViewById(R.id.vZoomTimesBottom);
        vStateBottom = view.findViewById(R.id.vStateBottom);
        vContainer2 = view.findViewById(R.id.vContainer2);
        vLeftContainer = view.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vRightContainer = view.findViewById(R.id.vRightContainer);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);
        vUnitGunMode = view.findViewById(R.id.vUnitGunMode);
    }
}
