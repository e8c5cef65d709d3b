/*
 * Binds the views of its layout resource into public fields in one constructor pass. Besides the
 * outer vContainer, the views form two groups. vContainer1 has top and bottom TextureView players,
 * each with a state view and a zoom layout made of an image view and a text view. vContainer2 has
 * left and right players in FrameLayouts plus an extra image view. A linear layout with three text
 * views completes the set.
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

public class VhTfPlayUnUnitGun {
    /**
     * Each container is bound as its own field, so callers reach a group directly rather than
     * through getParent or child indexes. A container whose id is absent stays null.
     */
    public ConstraintLayout vContainer;

    public ConstraintLayout vContainer1;
    public TextureView vSurfaceTop;
    public ConstraintLayout vZoomTimesLayoutTop;
    public AppCompatImageView vPhysicalZoomTop;
    public AppCompatTextView vZoomTimesTop;
    public IpcPlayStateView vStateTop;

    /**
     * Mirrors the top player view for view, with Bottom in place of Top in each field and id name.
     */
    public TextureView vSurfaceBottom;
    public ConstraintLayout vZoomTimesLayoutBottom;
    public AppCompatImageView vPhysicalZoomBottom;
    public AppCompatTextView vZoomTimesBottom;
    public IpcPlayStateView vStateBottom;

    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;

    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    /**
     * Bound from contentView like the rest, not from vRightContainer, so it is found wherever the
     * layout places it.
     */
    public AppCompatImageView vUnitGunMode;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfNoPlaybackText;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun;

    /**
     * All lookups go through contentView, which findViewById searches together with all its
     * descendants. If an id repeats, the first match in traversal order wins; a missing id leaves
     * its field null.
     */
    public VhTfPlayUnUnitGun(View contentView) {
        vContainer = contentView.findViewById(R.id.vContainer);

        vContainer1 = contentView.findViewById(R.id.vContainer1);
        vSurfaceTop = contentView.findViewById(R.id.vSurfaceTop);
        vZoomTimesLayoutTop = contentView.findViewById(R.id.vZoomTimesLayoutTop);
        vPhysicalZoomTop = contentView.findViewById(R.id.vPhysicalZoomTop);
        vZoomTimesTop = contentView.findViewById(R.id.vZoomTimesTop);
        vStateTop = contentView.findViewById(R.id.vStateTop);

        vSurfaceBottom = contentView.findViewById(R.id.vSurfaceBottom);
        vZoomTimesLayoutBottom = contentView.findViewById(R.id.vZoomTimesLayoutBottom);
        vPhysicalZoomBottom = contentView.findViewById(R.id.vPhysicalZoomBottom);
        vZoomTimesBottom = contentView.findViewById(R.id.vZoomTimesBottom);
        vStateBottom = contentView.findViewById(R.id.vStateBottom);

        vContainer2 = contentView.findViewById(R.id.vContainer2);
        vLeftContainer = contentView.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = contentView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = contentView.findViewById(R.id.vPlayStateLeft);
        vRightContainer = contentView.findViewById(R.id.vRightContainer);
        vSurfaceRight = contentView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = contentView.findViewById(R.id.vPlayStateRight);
        vUnitGunMode = contentView.findViewById(R.id.vUnitGunMode);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vTfNoPlaybackText = contentView.findViewById(R.id.vTfNoPlaybackText);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
