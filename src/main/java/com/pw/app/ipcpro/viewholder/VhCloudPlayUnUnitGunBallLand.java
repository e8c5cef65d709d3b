/*
 * Binds the views of one inflated layout to public fields, so calling code can reach them by name
 * instead of searching again. The constructor runs every lookup once against the view it is given,
 * and the fields then keep those references for as long as the holder lives. Callers are expected
 * to inflate the resource named by LAYOUT_RES and pass its root to the constructor. Nothing else
 * in the class reads or changes the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayUnUnitGunBallLand {
    /**
     * This is the layout resource whose inflated root the constructor expects. Being static, it is
     * shared by every instance rather than tied to one holder.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_ball_land;

    public FrameLayout vVideoLayoutFull1;
    /**
     * This field is a SurfaceView while the other video surfaces here are TextureView. So the
     * element with id vVideoSurface in the layout must be a SurfaceView or a subclass, or the
     * typed assignment in the constructor throws ClassCastException.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;
    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;
    public FrameLayout vVideoLayoutUnit;
    public ConstraintLayout vSmallLayoutParent;
    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    /**
     * Each lookup searches the given view and its descendants. An id absent from that tree leaves
     * its field null instead of failing, so passing the root of a different layout yields nulls,
     * not an error. The generic result is cast to the field type at each assignment.
     */
    public VhCloudPlayUnUnitGunBallLand(View view) {
        vVideoLayoutFull1 = view.findViewById(R.id.vVideoLayoutFull1);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vVideoLayoutFull2 = view.findViewById(R.id.vVideoLayoutFull2);
        vVideoLayoutLeft = view.findViewById(R.id.vVideoLayoutLeft);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vVideoLayoutRight = view.findViewById(R.id.vVideoLayoutRight);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);
        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
        // In this holder vVideoLayoutUnit is only a FrameLayout; no surface or play-state view is
        // looked up inside it, unlike the other groups.
        vVideoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
        vSmallLayoutParent = view.findViewById(R.id.vSmallLayoutParent);
        vSmallLayoutLeft = view.findViewById(R.id.vSmallLayoutLeft);
        vSurfaceSmallLeft = view.findViewById(R.id.vSurfaceSmallLeft);
        vPlayStateSmallLeft = view.findViewById(R.id.vPlayStateSmallLeft);
        vSmallLayoutRight = view.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = view.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = view.findViewById(R.id.vPlayStateSmallRight);
    }
}
