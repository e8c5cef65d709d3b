/*
 * Holds the views of a full page rather than a list row. It extends no view holder base, takes the
 * root inflated from LAYOUT_RES, and looks each view up once by id, so page code works only with
 * these public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

/**
 * The night vision enhancement trial page: the chosen device, the live picture with its state
 * cover, the picture before enhancement, the countdown and the switch and buy buttons.
 */
public class VhNightVisionEnhanceTrial {
    /**
     * Layout resource whose inflated root the constructor expects. Nothing is inflated here, and
     * any id missing from the root leaves its field null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_night_vision_enhance_trial;
    public LinearLayout vBack;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public FrameLayout vSurfaceParent;
    public FrameLayout vSurfaceLayout;
    /**
     * A TextureView, unlike the SurfaceView in VhScreenSettings, draws inside the normal view
     * tree, so it can be scaled or covered like any other view.
     */
    public TextureView vSurfaceLand;
    public IpcPlayStateView vPlayStateLand;
    public LinearLayout vBeforeLayout;
    public AppCompatImageView vThumbnail;
    public AppCompatImageView vStateIcon;
    public AppCompatTextView vStateText;
    public AppCompatTextView vTimer;
    public AppCompatTextView vTrialSwitch;
    public LinearLayout vBuyLayout;

    /**
     * Takes a root view rather than a Context, so it works on an activity's content view or a
     * fragment's inflated view alike.
     */
    public VhNightVisionEnhanceTrial(View v) {
        vBack = v.findViewById(R.id.vBack);
        vDeviceLayout = v.findViewById(R.id.vDeviceLayout);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurfaceLayout = v.findViewById(R.id.vSurfaceLayout);
        vSurfaceLand = v.findViewById(R.id.vSurfaceLand);
        vPlayStateLand = v.findViewById(R.id.vPlayStateLand);
        vBeforeLayout = v.findViewById(R.id.vBeforeLayout);
        vThumbnail = v.findViewById(R.id.vThumbnail);
        vStateIcon = v.findViewById(R.id.vStateIcon);
        vStateText = v.findViewById(R.id.vStateText);
        vTimer = v.findViewById(R.id.vTimer);
        vTrialSwitch = v.findViewById(R.id.vTrialSwitch);
        vBuyLayout = v.findViewById(R.id.vBuyLayout);
    }
}
