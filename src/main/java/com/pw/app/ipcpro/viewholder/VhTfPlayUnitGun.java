/*
 * Binds the views of its layout resource into public fields in the constructor. These are top and
 * bottom TextureView players and a big TextureView player, each with a state view; a small
 * SurfaceView player with a border view, a CenterTransparentOverlay and its state view; a switch
 * row of an image view and a text view; a tip layout with an icon and text; and a linear layout
 * with three text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.calviza.app.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayUnitGun {
    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;

    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    public View vUnitGunSmallBorder;
    /**
     * The small player is a SurfaceView while the big one is a TextureView. A SurfaceView draws
     * into a separate surface, so its stacking against sibling views follows setZOrderOnTop and
     * setZOrderMediaOverlay rather than layout order.
     */
    public SurfaceView svUnitGunSmall;
    /**
     * Typed as CenterTransparentOverlay from another package. The layout must declare that class
     * for this id, or the cast in the constructor fails.
     */
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;
    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfNoPlaybackText;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_unit_gun;

    public VhTfPlayUnitGun(View contentView) {
        svGunTop = contentView.findViewById(R.id.svGunTop);
        vGunTop = contentView.findViewById(R.id.vGunTop);

        svGunBottom = contentView.findViewById(R.id.svGunBottom);
        vGunBottom = contentView.findViewById(R.id.vGunBottom);

        svUnitGunBig = contentView.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = contentView.findViewById(R.id.vUnitGunBig);

        vUnitGunSmallBorder = contentView.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = contentView.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = contentView.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = contentView.findViewById(R.id.vUnitGunSmall);
        llSwitch = contentView.findViewById(R.id.llSwitch);
        ivSwitch = contentView.findViewById(R.id.ivSwitch);
        tvSwitch = contentView.findViewById(R.id.tvSwitch);
        vDropTipLayout = contentView.findViewById(R.id.vDropTipLayout);
        vDropIcon = contentView.findViewById(R.id.vDropIcon);
        vDropText = contentView.findViewById(R.id.vDropText);

        vTfUnavailableLayout = contentView.findViewById(R.id.vTfUnavailableLayout);
        vTfNoPlaybackText = contentView.findViewById(R.id.vTfNoPlaybackText);
        vNoCardTipInfo = contentView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = contentView.findViewById(R.id.vSubscribe);
    }
}
