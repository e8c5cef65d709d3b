/*
 * Holds public references to the views of one layout, each found once by id in the constructor.
 * Its fields, their types and the ids it looks up match VhCloudPlayUnitGunLand exactly.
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

public class VhCloudPlayUnitLand {
    /**
     * This names the same layout resource as VhCloudPlayUnitGunLand, so either holder can be built
     * from the same inflated root.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_land;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;

    /**
     * Each typed assignment casts the found view. svUnitGunSmall must be a SurfaceView and
     * transparentCoverForSmall a CenterTransparentOverlay in the layout, or a ClassCastException
     * is thrown here. Ids not present leave their fields null.
     */
    public VhCloudPlayUnitLand(View view) {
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
