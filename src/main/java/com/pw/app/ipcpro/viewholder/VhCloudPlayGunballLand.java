/*
 * Binds two player slots of a page layout to public fields, each found by id once. Each slot is a
 * parent FrameLayout, a TextureView and an IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayGunballLand {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_gunball_land;

    public FrameLayout vPlayerParent1;
    /**
     * This field is a TextureView, where VhCloudPlayGunball uses SurfaceView for the same id, so
     * this layout must declare TextureView widgets or the assignment throws ClassCastException.
     */
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public VhCloudPlayGunballLand(View view) {
        vPlayerParent1 = view.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = view.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = view.findViewById(R.id.vPlayerState1);
        vPlayerParent2 = view.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = view.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = view.findViewById(R.id.vPlayerState2);
    }
}
