/*
 * Binds three numbered players, each a FrameLayout with a TextureView and a state view, plus a
 * MultiLensZoomView, a text view and a button, all looked up from the passed content view. Unlike
 * the neighbouring holders, it has no linear layout or text view fields for a tip panel.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;

public class VhTfPlayLandZoomGunball {
    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public FrameLayout vPlayerParent3;
    public TextureView vPlayerSurface3;
    public IpcPlayStateView vPlayerState3;

    /**
     * Found through the generic findViewById like the rest, so the layout must declare this id as
     * a MultiLensZoomView or a subclass of it.
     */
    public MultiLensZoomView vZoomHView;
    public AppCompatTextView vZoomText;
    public Button vZoomButton;
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_land_zoom_gunball;

    public VhTfPlayLandZoomGunball(View contentView) {
        vPlayerParent1 = contentView.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = contentView.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = contentView.findViewById(R.id.vPlayerState1);

        vPlayerParent2 = contentView.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = contentView.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = contentView.findViewById(R.id.vPlayerState2);

        vPlayerParent3 = contentView.findViewById(R.id.vPlayerParent3);
        vPlayerSurface3 = contentView.findViewById(R.id.vPlayerSurface3);
        vPlayerState3 = contentView.findViewById(R.id.vPlayerState3);

        vZoomHView = contentView.findViewById(R.id.vZoomHView);
        vZoomText = contentView.findViewById(R.id.vZoomText);
        vZoomButton = contentView.findViewById(R.id.vZoomButton);
    }
}
