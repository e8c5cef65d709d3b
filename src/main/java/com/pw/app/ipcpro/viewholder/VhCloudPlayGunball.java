/*
 * Gives a playback page direct access to two player slots and a zoom group of a ConstraintLayout,
 * an image and a text view. Each player slot is a parent FrameLayout with a SurfaceView and an
 * IpcPlayStateView. Every field is looked up once by id from the view passed to the constructor,
 * and LAYOUT_RES names the layout that view must come from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayGunball {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_gunball;

    /**
     * The fields ending in 1 and 2 form two parallel sets of parent, surface and state views.
     */
    public FrameLayout vPlayerParent1;
    public SurfaceView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public SurfaceView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhCloudPlayGunball(View view) {
        vPlayerParent1 = view.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = view.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = view.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = view.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = view.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = view.findViewById(R.id.vPlayerState2);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
