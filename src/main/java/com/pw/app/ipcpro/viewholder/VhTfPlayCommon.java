/*
 * Holds the single-stream tf playback views: a FrameLayout, a SurfaceView for video and an
 * IpcPlayStateView, plus a tf-unavailable layout with a no-card tip and vSubscribe text. All of
 * them are looked up once from an inflated root and exposed as public fields for the code that
 * drives playback.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayCommon {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_normal;
    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public LinearLayout vTfUnavailableLayout;
    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    public VhTfPlayCommon(View rootView) {
        vLayout = (FrameLayout)
                rootView.findViewById(R.id.vLayout);
        // Because vSurface is a SurfaceView, it renders through its own SurfaceHolder, so video
        // output has to wait for the holder's surfaceCreated callback.
        vSurface = (SurfaceView)
                rootView.findViewById(R.id.vSurface);

        vPlayState = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayState);

        vTfUnavailableLayout = (LinearLayout)
                rootView.findViewById(R.id.vTfUnavailableLayout);

        vNoCardTipInfo = (TextView)
                rootView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = (TextView)
                rootView.findViewById(R.id.vSubscribe);

    }
}
