/*
 * Holds direct references to the views of one layout, each looked up once by id from a root view
 * passed to the constructor, so callers read public fields instead of repeating findViewById. The
 * fields come in three parallel sets of container, TextureView and play-state view, numbered 1 to
 * 3, plus a zoom view, its text label and a button.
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

public class VhCloudPlayZoomGunballLand {
    /**
     * Static and not final, so any code may reassign it; the constructor never reads it, and
     * nothing here ties the layout it names to the ids looked up below.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_zoom_gunball_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public FrameLayout vPlayerParent3;
    public TextureView vPlayerSurface3;
    public IpcPlayStateView vPlayerState3;

    public MultiLensZoomView vZoomHView;
    public AppCompatTextView vZoomText;

    public Button vZoomButton;

    /**
     * findViewById searches rootView and its descendants and returns null for an id it does not
     * find, so any field can be null afterward. A view of an incompatible class under a matching
     * id throws ClassCastException on assignment.
     */
    public VhCloudPlayZoomGunballLand(View rootView) {
        vPlayerParent1 = rootView.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = rootView.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = rootView.findViewById(R.id.vPlayerState1);

        vPlayerParent2 = rootView.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = rootView.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = rootView.findViewById(R.id.vPlayerState2);

        vPlayerParent3 = rootView.findViewById(R.id.vPlayerParent3);
        vPlayerSurface3 = rootView.findViewById(R.id.vPlayerSurface3);
        vPlayerState3 = rootView.findViewById(R.id.vPlayerState3);

        vZoomHView = rootView.findViewById(R.id.vZoomHView);
        vZoomText = rootView.findViewById(R.id.vZoomText);

        vZoomButton = rootView.findViewById(R.id.vZoomButton);
    }
}
