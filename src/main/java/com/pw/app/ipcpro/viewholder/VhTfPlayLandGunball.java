/*
 * Binds the landscape gunball tf playback views from an inflated root. There are two player sets,
 * each made of a FrameLayout parent, a TextureView, an IpcPlayStateView and a no-playback text. A
 * single tf-unavailable layout with no-playback, no-card and vSubscribe texts is shared by both.
 * Every field is filled once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhTfPlayLandGunball {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_gunball;
    public FrameLayout vPlayerParent1;
    /**
     * Unlike VhTfPlayGunball, the players here are TextureViews. Frames reach them through a
     * SurfaceTextureListener, and they can be transformed or faded like ordinary views.
     */
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;
    /**
     * Each player set has its own no-playback text in addition to the single page-level
     * vTfNoPlaybackText.
     */
    public AppCompatTextView vNoPlayback1;

    public LinearLayout vTfUnavailableLayout;

    public TextView vTfNoPlaybackText;

    public TextView vNoCardTipInfo;
    public TextView vSubscribe;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public AppCompatTextView vNoPlayback2;

    /**
     * Player set 1 is bound before the shared views and set 2 after them. The order has no effect,
     * because each findViewById call is independent.
     */
    public VhTfPlayLandGunball(View rootView) {
        vPlayerParent1 = (FrameLayout)
                rootView.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = (TextureView)
                rootView.findViewById(R.id.vPlayerSurface1);

        vPlayerState1 = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayerState1);

        vNoPlayback1 = (AppCompatTextView)
                rootView.findViewById(R.id.vNoPlayback1);

        vTfUnavailableLayout = (LinearLayout)
                rootView.findViewById(R.id.vTfUnavailableLayout);

        vTfNoPlaybackText = (TextView)
                rootView.findViewById(R.id.vTfNoPlaybackText);

        vNoCardTipInfo = (TextView)
                rootView.findViewById(R.id.vNoCardTipInfo);
        vSubscribe = (TextView)
                rootView.findViewById(R.id.vSubscribe);

        vPlayerParent2 = (FrameLayout)
                rootView.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = (TextureView)
                rootView.findViewById(R.id.vPlayerSurface2);

        vPlayerState2 = (IpcPlayStateView)
                rootView.findViewById(R.id.vPlayerState2);

        vNoPlayback2 = (AppCompatTextView)
                rootView.findViewById(R.id.vNoPlayback2);

    }
}
