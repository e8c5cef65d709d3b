/*
 * Shows TF-card playback for a zoomable gun-and-ball camera and adds a full-screen zoom control: a
 * collapsed "Nx" button that expands into a MultiLensZoomView slider with a floating text label. A
 * ZoomGunballPlayDelegate renders the ball, gun and small surfaces; its callback first updates the
 * zoom controls for events 16, 18 and 19, then passes every event on to callbackEvent. Slider
 * moves flow the other way through setZoomLevel into the delegate's scale rate.
 */
package com.pw.app.ipcpro.widget.play;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayZoomGunball;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class ZoomGunBallPlayView2 extends TfPlayBasePage {
    ZoomGunballPlayDelegate controller;
    private VhTfPlayZoomGunball viewHolder;

    public ZoomGunBallPlayView2(@NonNull Context context) {
        this(context, null);
    }

    public ZoomGunBallPlayView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateZoomLayout(context);

        viewHolder = new VhTfPlayZoomGunball(this);
        controller = new ZoomGunballPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View view, int event, Object params) {
                // event 16 carries the current zoom level
                if (event == 16) {
                    if (params != null) {
                        // The cast unboxes params as an Integer; the null check above keeps a
                        // missing value from failing here. For 4 the slider moves to 4 and the
                        // button reads "4x".
                        int scaleLevel = (int) params;
                        viewHolder.vZoomHViewFull.setValue(scaleLevel);
                        viewHolder.vZoomButtonFull.setText(scaleLevel + "x");
                    }
                }
                // Collapses the zoom slider back to its button whatever its current state.
                if (event == 18) {
                    viewHolder.vZoomHViewFull.setVisibility(GONE);
                    viewHolder.vZoomButtonFull.setVisibility(VISIBLE);
                }
                // Collapses only when the slider is showing, so a button already visible is left
                // alone.
                if (event == 19) {
                    boolean zoomVerShowing = viewHolder.vZoomHViewFull.getVisibility() == VISIBLE;

                    if (zoomVerShowing) {
                        viewHolder.vZoomHViewFull.setVisibility(GONE);
                        viewHolder.vZoomButtonFull.setVisibility(VISIBLE);
                    }
                }
                // Runs for every event, including the three handled above.
                callbackEvent(view, event, params);
            }
        });

        ZoomGunballPlayDelegate.ZoomViewHolder zoomViewHolder = new ZoomGunballPlayDelegate.ZoomViewHolder(this, viewHolder.vLayout1, viewHolder.vSurfaceBall,
                viewHolder.vPlayStateBall, viewHolder.vLayout2, viewHolder.vSurfaceGun, viewHolder.vPlayStateGun,
                viewHolder.vSmallLayout, viewHolder.vSurface3, viewHolder.vPlayState3, viewHolder.clZoomTimes, viewHolder.vZoomTimes);
        // Must follow holder creation, since the zoom view holder is assembled from the holder's
        // surfaces, play states and zoom-times views.
        controller.init(zoomViewHolder);
        bindZoomListeners();
    }

    @Override
    public void bindDevice(@NonNull PwDevice dev) {
        super.bindDevice(dev);
        controller.bindDevice(dev);

        // The slider ceiling depends on the device: 15 when isSupportTwentyPhysicZoom is true,
        // else 10.
        if (dev.isSupportTwentyPhysicZoom()) {
            viewHolder.vZoomHViewFull.setZoomMax(15);
        } else {
            viewHolder.vZoomHViewFull.setZoomMax(10);
        }
    }

    @Override
    public void showLoading() {
        controller.showLoading();
    }

    @Override
    protected void updateViewState(boolean connecting, boolean devOnline, boolean devTfCardOnline,
                                   boolean localModeEnable) {
        if (localModeEnable) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(GONE);
        } else if (connecting || !devOnline || PwSdk.PwModuleSystem.isLocalMode()) {
            this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
            this.viewHolder.vNoCardTipInfo.setVisibility(GONE);
            this.viewHolder.vSubscribe.setVisibility(GONE);
        } else {
            if (devTfCardOnline) {
                this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                this.viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_check);
                this.viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                this.viewHolder.vSubscribe.setVisibility(GONE);
            } else {
                this.viewHolder.vTfUnavailableLayout.setVisibility(VISIBLE);
                this.viewHolder.vNoCardTipInfo.setText(R.string.str_new_ui_cloud_tf);
                this.viewHolder.vNoCardTipInfo.setVisibility(VISIBLE);
                this.viewHolder.vSubscribe.setVisibility(VISIBLE);
            }
        }
    }

    protected void inflateZoomLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_zoom_gunball, this);
    }

    protected void bindZoomListeners() {
        viewHolder.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                notifyCloudSubscribe();
            }
        });
        // Expanding the control swaps the button for the slider and hides the floating text label.
        viewHolder.vZoomButtonFull.setOnClickListener(v -> {
            viewHolder.vZoomButtonFull.setVisibility(GONE);
            viewHolder.vZoomHViewFull.setVisibility(VISIBLE);
            viewHolder.vZoomTextFull.setVisibility(GONE);
        });
        viewHolder.vZoomHViewFull.setFloatTextView(viewHolder.vZoomTextFull);
        viewHolder.vZoomHViewFull.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int level) {
                // The button first takes the slider's own text, then setZoomLevel rewrites it as
                // the level followed by x, passing false for updateProgress.
                viewHolder.vZoomButtonFull.setText(view.text());
                DebugLogger.log("[ViewTfPlayZoomGunball] FullZoom level : " + level);
                setZoomLevel(level, false);
            }
        });
    }

    /**
     * Pushes a level to the delegate and mirrors it on the slider and button, for example level 2
     * gives slider value 2 and label "2x"; updateProgress is handed straight to setScaleRate.
     */
    protected void setZoomLevel(int level, boolean updateProgress) {
        controller.setScaleRate(level, updateProgress);
        viewHolder.vZoomHViewFull.setValue(level);
        viewHolder.vZoomButtonFull.setText(level + "x");
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        // Marks TF playback as available before the delegate handles the first frame's size.
        this.setTfAvailable(true);
        this.controller.onFirstVideoFrame(width, height);
    }
}
