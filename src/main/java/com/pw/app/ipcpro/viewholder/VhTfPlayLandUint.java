/*
 * Binds the landscape tf playback views of layout_page_tf_play_land_uint_gun. There are four video
 * slots (gun top, gun bottom, unit gun big and unit gun small), each a render view paired with an
 * IpcPlayStateView. The small slot also has a border view and a CenterTransparentOverlay. The rest
 * are a switch control made of an image and a text, and the tf-unavailable layout with no-card and
 * vSubscribe texts. All fields are set once in the constructor from an already inflated root.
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

public class VhTfPlayLandUint {
    /**
     * VhTfPlayLandUintGun uses this same layout and declares the same fields, so any change to the
     * layout's ids affects both holders.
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
     * Three slots render into TextureViews, but svUnitGunSmall is a SurfaceView. It is therefore
     * fed through its SurfaceHolder callbacks rather than a SurfaceTextureListener.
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

    public VhTfPlayLandUint(View rootView) {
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

        // vUnitGunSmallBorder is taken as a plain View with no cast, so the layout may use any
        // widget type for it without breaking construction.
        vUnitGunSmallBorder = rootView.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = (SurfaceView)
                rootView.findViewById(R.id.svUnitGunSmall);
        // The overlay is looked up before vUnitGunSmall even though it is declared after it. The
        // lookups are independent, so this order does not matter.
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
