/*
 * Binds the same landscape tf playback views as VhTfPlayLandUint. These are the gun top, gun
 * bottom and unit gun big slots, each a TextureView with an IpcPlayStateView, and a small slot
 * with a SurfaceView, a border and a CenterTransparentOverlay. It also binds the switch image and
 * text, and the tf-unavailable layout with no-card and vSubscribe texts. Each field is filled once
 * from a root view that already holds these ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.calviza.app.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayLandUintGun {
    /**
     * Shares its layout and its field list with VhTfPlayLandUint. The two holders bind identical
     * view trees and only stay in step if both are edited together.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_uint_gun;
    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;

    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    public View vUnitGunSmallBorder;
    /**
     * Only this slot uses a SurfaceView. Code that attaches a stream here needs SurfaceHolder
     * callbacks, while the other three slots need a SurfaceTextureListener.
     */
    public SurfaceView svUnitGunSmall;
    public IpcPlayStateView vUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;

    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;

    public LinearLayout vTfUnavailableLayout;

    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    public VhTfPlayLandUintGun(View rootView) {
        svGunTop = (TextureView)
                rootView.findViewById(R.id.svGunTop);
        vGunTop = (IpcPlayStateView)
                rootView.findViewById(R.id.vGunTop);

        svGunBottom = (TextureView)
                rootView.findViewById(R.id.svGunBottom);
        vGunBottom = (IpcPlayStateView)
                rootView.findViewById(R.id.vGunBottom);

        svUnitGunBig = (TextureView)
                rootView.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = (IpcPlayStateView)
                rootView.findViewById(R.id.vUnitGunBig);

        // No cast is applied to the border, so it only offers the methods of View, such as
        // visibility and layout parameters.
        vUnitGunSmallBorder = rootView.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = (SurfaceView)
                rootView.findViewById(R.id.svUnitGunSmall);
        // Whether the overlay is found before or after vUnitGunSmall makes no difference, because
        // findViewById lookups do not depend on one another.
        transparentCoverForSmall = (CenterTransparentOverlay)
                rootView.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = (IpcPlayStateView)
                rootView.findViewById(R.id.vUnitGunSmall);

        llSwitch = (LinearLayoutCompat)
                rootView.findViewById(R.id.llSwitch);
        ivSwitch = (AppCompatImageView)
                rootView.findViewById(R.id.ivSwitch);
        tvSwitch = (AppCompatTextView)
                rootView.findViewById(R.id.tvSwitch);

        vTfUnavailableLayout = (LinearLayout)
                rootView.findViewById(R.id.vTfUnavailableLayout);

        vNoCardTipInfo = (TextView)
                rootView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = (TextView)
                rootView.findViewById(R.id.vSubscribe);

    }
}
