/*
 * Gathers the views of one layout into public fields: two main video areas and a small one, each a
 * TextureView with an IpcPlayStateView, plus zoom controls and a separating view. The constructor
 * runs each lookup once against the root it receives, and the fields hold those references
 * afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;

public class VhCloudPlayZoomGunball {
    /**
     * This is the layout resource whose inflated root should be passed to the constructor. It is
     * static, so every instance shares the same value.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_zoom_gunball;

    public FrameLayout vLayout1;
    public TextureView vSurfaceBall;
    public IpcPlayStateView vPlayStateBall;
    /**
     * The zoom controls are typed AppCompatButton, TextView and MultiLensZoomView, so the layout
     * must use those classes or subclasses for these ids.
     */
    public AppCompatButton vZoomButtonFull;
    public TextView vZoomTextFull;
    public MultiLensZoomView vZoomHViewFull;
    public ConstraintLayout vSmallLayout;
    public TextureView vSurface3;
    public IpcPlayStateView vPlayState3;
    /**
     * vSplith is held only as a plain View, so callers can change its size or visibility but
     * nothing type-specific.
     */
    public View vSplith;
    public FrameLayout vLayout2;
    public TextureView vSurfaceGun;
    public IpcPlayStateView vPlayStateGun;

    /**
     * The zoom-times group uses the same ids clZoomTimes, vPhysicalZoom and vZoomTimes as
     * VhCloudPlayUnitGunBall.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * An id not found under the given view leaves its field null, and a view of the wrong class at
     * an id throws ClassCastException on assignment.
     */
    public VhCloudPlayZoomGunball(View view) {
        vLayout1 = view.findViewById(R.id.vLayout1);
        vSurfaceBall = view.findViewById(R.id.vSurfaceBall);
        vPlayStateBall = view.findViewById(R.id.vPlayStateBall);
        vZoomButtonFull = view.findViewById(R.id.vZoomButtonFull);
        vZoomTextFull = view.findViewById(R.id.vZoomTextFull);
        vZoomHViewFull = view.findViewById(R.id.vZoomHViewFull);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vSurface3 = view.findViewById(R.id.vSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSplith = view.findViewById(R.id.vSplith);
        vLayout2 = view.findViewById(R.id.vLayout2);
        vSurfaceGun = view.findViewById(R.id.vSurfaceGun);
        vPlayStateGun = view.findViewById(R.id.vPlayStateGun);

        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
