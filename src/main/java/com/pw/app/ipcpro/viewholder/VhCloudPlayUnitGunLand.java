/*
 * Binds the same set of ids as VhCloudPlayUnitGun, without the drop tip group, to public fields
 * for the layout named by LAYOUT_RES. Each field is filled once in the constructor and read by
 * callers afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.calviza.app.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnitGunLand {
    /**
     * VhCloudPlayUnitLand points at this same resource and looks up the same ids, so a change to
     * the layout affects both holders.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_land;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * This is a SurfaceView, unlike the TextureView fields, so svUnitGunSmall in the layout must
     * be declared with that type or a subclass.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;

    /**
     * Lookups search only the passed view and its descendants, and any absent id gives a null
     * field.
     */
    public VhCloudPlayUnitGunLand(View view) {
        svGunTop = view.findViewById(R.id.svGunTop);
        vGunTop = view.findViewById(R.id.vGunTop);
        svGunBottom = view.findViewById(R.id.svGunBottom);
        vGunBottom = view.findViewById(R.id.vGunBottom);
        svUnitGunBig = view.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = view.findViewById(R.id.vUnitGunBig);
        vUnitGunSmallBorder = view.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = view.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = view.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = view.findViewById(R.id.vUnitGunSmall);
        llSwitch = view.findViewById(R.id.llSwitch);
        ivSwitch = view.findViewById(R.id.ivSwitch);
        tvSwitch = view.findViewById(R.id.tvSwitch);
    }
}
