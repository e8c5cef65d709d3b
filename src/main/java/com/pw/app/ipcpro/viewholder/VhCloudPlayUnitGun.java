/*
 * Caches the views of one inflated layout in public fields, each found once by id when the holder
 * is built. The fields fall into video groups that pair a TextureView or SurfaceView with an
 * IpcPlayStateView, a switch row of container, image and text, and a drop tip group of frame, icon
 * and text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.calviza.app.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnitGun {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * Unlike the other video fields this one is a SurfaceView, so the layout must declare
     * svUnitGunSmall with that type or a subclass.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;

    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    /**
     * Every field is set here and nowhere else. Ids not found under the given view leave their
     * fields null.
     */
    public VhCloudPlayUnitGun(View view) {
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

        // Only this holder has the drop tip group. VhCloudPlayUnitGunLand and VhCloudPlayUnitLand
        // otherwise look up the same ids.
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
        vDropIcon = view.findViewById(R.id.vDropIcon);
        vDropText = view.findViewById(R.id.vDropText);
    }
}
