/*
 * Holds the single player slot of a page layout, made of a parent FrameLayout, a SurfaceView and
 * an IpcPlayStateView, each resolved once by id when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhCloudPlayNormal {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_normal;

    public FrameLayout vPlayerParent;
    public SurfaceView vPlayerSurface;
    public IpcPlayStateView vPlayerState;

    public VhCloudPlayNormal(View view) {
        vPlayerParent = view.findViewById(R.id.vPlayerParent);
        vPlayerSurface = view.findViewById(R.id.vPlayerSurface);
        vPlayerState = view.findViewById(R.id.vPlayerState);
    }
}
