/*
 * Plays channels 0, 1 and 2 of one device in the main, sub and zoom textures through three
 * players. Main and sub textures get touch controllers, and the sub texture's zoom level drives a
 * label through ZoomTextUpdater. Clicking the zoom container toggles scaleRate between 1 and 5,
 * which mainPlayer applies with zoomPlayer's surface code. init must run before bindDevice.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.PlayerTouchController;

import common.debug.log.core.DebugLogger;

import java.util.Objects;

public class ZoomGunballPlayDelegate extends BasePlayDelegate<ZoomGunballPlayDelegate.ZoomViewHolder> {

    private int deviceId;
    ZoomViewHolder viewHolder;

    private PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind subPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind zoomPlayer = new PwSdkPlayerBind();
    /**
     * Last rate passed to setScaleRate, starting at 1; the click handler reads it to choose the
     * next rate.
     */
    int scaleRate = 1;

    public ZoomGunballPlayDelegate(@NonNull Context context, PlayCallback l) {
        super(context, l);
    }

    private void setupMainView() {
        viewHolder.mainTexture.setSurfaceTextureListener(mainPlayer);
        PlayAreaListener l = new PlayAreaListener(viewHolder.mainTexture);
        View.OnTouchListener touchListener = new PlayerTouchController(context, mainPlayer, 0, l);
        viewHolder.mainTexture.setOnTouchListener(touchListener);
    }

    private void setupSubView() {
        viewHolder.subTexture.setSurfaceTextureListener(subPlayer);
        // This listener shows or hides zoomLayout and sets its text as the sub texture's zoom
        // changes.
        PlayAreaListener l = new ZoomTextUpdater(this, viewHolder.subTexture);
        View.OnTouchListener touchListener = new PlayerTouchController(context, subPlayer, 0, l, true);
        viewHolder.subTexture.setOnTouchListener(touchListener);
    }

    private void setupZoomView() {
        viewHolder.zoomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any rate of 5 or more goes back to 1, anything lower goes to 5; e.g. 1 becomes 5
                // and 5 becomes 1, and event 16 carries the new rate.
                if (scaleRate >= 5) {
                    setScaleRate(1, false);
                    dispatchEvent(v, 16, 1);
                } else {
                    setScaleRate(5, false);
                    dispatchEvent(v, 16, 5);
                }
            }
        });

        viewHolder.zoomTexture.setSurfaceTextureListener(zoomPlayer);
    }

    @Override
    public void release() {
        // The shared helper runs before the three players are unbound.
        PlayHelper.release(this);

        mainPlayer.unbindDevice(deviceId);
        subPlayer.unbindDevice(deviceId);
        zoomPlayer.unbindDevice(deviceId);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {

        deviceId = device.getDeviceId();
        // Main shows channel 0, sub 1 and zoom 2, the same numbers onFirstVideoFrame uses to pick
        // the state view.
        mainPlayer.bindDevice(deviceId, 0);
        subPlayer.bindDevice(deviceId, 1);
        zoomPlayer.bindDevice(deviceId, 2);

        mainPlayer.resetZoom();
        subPlayer.resetZoom();
        zoomPlayer.resetZoom();

        // The zoom label starts hidden; ZoomTextUpdater shows it once the sub zoom reaches 1.1 or
        // more.
        viewHolder.zoomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Each state view stays visible until the first frame of its channel arrives.
        viewHolder.mainState.setVisibility(View.VISIBLE);
        viewHolder.subState.setVisibility(View.VISIBLE);
        viewHolder.zoomState.setVisibility(View.VISIBLE);
    }

    public void init(@NonNull ZoomViewHolder vh) {

        // Must run before bindDevice, which reads viewHolder.
        Objects.requireNonNull(vh, "vh must not null.");
        this.viewHolder = vh;

        setupMainView();
        setupSubView();
        setupZoomView();
    }


    public void setScaleRate(int scaleRate, boolean isDragging) {
        // The rate is stored even while dragging, though mainPlayer is then sent 0 instead.
        this.scaleRate = scaleRate;
        DebugLogger.log("[%s]setScaleRate, scaleRate: %d", "ZoomGunballPlayDelegate", scaleRate);
        mainPlayer.setScaleRate(isDragging ? 0 : scaleRate, zoomPlayer.getSurfaceCode());
    }

    @Override
    public void onFirstVideoFrame(int width, int channel) {
        // Channel 0 hides mainState, 1 hides subState, and any other value hides zoomState.
        if (channel == 0) {
            viewHolder.mainState.setVisibility(View.GONE);
        } else if (channel == 1) {
            viewHolder.subState.setVisibility(View.GONE);
        } else {
            viewHolder.zoomState.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views each area needs; only zoomLayout and zoomText can be reassigned.
     */
    public static class ZoomViewHolder extends PlayViewHolder {
        public final TextureView mainTexture;
        public final TextureView subTexture;
        public final IpcPlayStateView mainState;
        public final ViewGroup zoomContainer;
        public final IpcPlayStateView subState;
        public final TextureView zoomTexture;
        public final IpcPlayStateView zoomState;
        public ConstraintLayout zoomLayout;
        public AppCompatTextView zoomText;

        public ZoomViewHolder(@NonNull View view,
                              ViewGroup mainContainer,
                              TextureView mainTexture,
                              IpcPlayStateView mainState,
                              ViewGroup subContainer,
                              TextureView subTexture,
                              IpcPlayStateView subState,
                              ViewGroup zoomContainer,
                              TextureView zoomTexture,
                              IpcPlayStateView zoomState,
                              ConstraintLayout zoomLayout,
                              AppCompatTextView zoomText
        ) {
            super(view);
            this.mainTexture = mainTexture;
            this.mainState = mainState;
            this.subTexture = subTexture;
            this.subState = subState;
            this.zoomContainer = zoomContainer;
            this.zoomTexture = zoomTexture;
            this.zoomState = zoomState;
            this.zoomLayout = zoomLayout;
            this.zoomText = zoomText;
        }

    }
}
