/*
 * Shows one device's three channels at once: zoomPlayer draws into ballTexture, mainPlayer into
 * landTexture and subPlayer into zoomTexture, starting on channels 0, 1 and 2. init must run
 * first; it wires the surfaces and touch handling and fills playerMap. Touching the land or zoom
 * container records it as dragView, and showBall then swaps channels between the ball player and
 * that container's player. First video frames hide each area's loading state.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;

import common.debug.log.core.DebugLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ZoomGunballLandPlayDelegate extends BasePlayDelegate<ZoomGunballLandPlayDelegate.LandViewHolder> {

    /**
     * Set by bindDevice and used by every bind and unbind call; it is 0 until then.
     */
    private int deviceId;
    private PwDevice device;

    /**
     * Keys are the values channelOf returns, 1 for landContainer and 2 for zoomContainer, mapped
     * to the player drawing into that container.
     */
    private Map<Integer, PwSdkPlayerBind> playerMap = new HashMap<>();
    LandViewHolder viewHolder;
    /**
     * Holds the result of the last showBall and starts true.
     */
    private boolean ballShown = true;

    private PwSdkPlayerBind zoomPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    private PwSdkPlayerBind subPlayer = new PwSdkPlayerBind();

    private View.OnTouchListener dragTouchListener;
    private View.OnTouchListener zoomTouchListener;

    public ZoomGunballLandPlayDelegate(@NonNull Context context, PlayCallback l) {
        super(context, l);

    }

    private void setupZoomTouch() {
        viewHolder.ballTexture.setSurfaceTextureListener(zoomPlayer);
        // Only zoom updates reported for channel 1 reach the base listener; all others are
        // dropped.
        PlayAreaListener l = new PlayAreaListener(viewHolder.ballTexture) {
            @Override
            public void onUpdateZoomTimes(int channel, float times) {
                // only zoom updates from channel 1 are forwarded
                if (channel == 1) {
                    super.onUpdateZoomTimes(channel, times);
                }
            }
        };
        zoomTouchListener = new PlayerTouchController(context, zoomPlayer, 0, l, true);
        viewHolder.ballTexture.setOnTouchListener(zoomTouchListener);
    }

    private void setupDragTouch() {
        viewHolder.landTexture.setSurfaceTextureListener(mainPlayer);
        // One handler and one listener serve both containers, so DragTouchListener sees dragView
        // switch between them and can change their elevation.
        DragHandler2 handler = new DragHandler2(null);
        dragTouchListener = new DragTouchListener(this, handler);
        viewHolder.landContainer.setOnTouchListener(dragTouchListener);
        viewHolder.zoomContainer.setOnTouchListener(dragTouchListener);
    }

    private void setupSubTexture() {
        viewHolder.zoomTexture.setSurfaceTextureListener(subPlayer);
    }

    /**
     * Last view touched through DragTouchListener; null until the first touch.
     */
    View dragView;

    /**
     * Swaps channels between the ball and the dragged container. Example: zoomContainer dragged
     * while subPlayer shows channel 2 gives zoomPlayer channel 2, subPlayer channel 0, mainPlayer
     * channel 1 and zoom rate 5, and returns true. landContainer on channel 1 gives zoomPlayer 1,
     * mainPlayer 0, subPlayer 2 and returns false. A container on channel 0 restores 0, 1, 2 with
     * zoom rate 1.
     */
    final boolean showBall() {
        int channelId = 0;
        // When dragView is null or neither container, _channel is 0: nothing is rebound and
        // channelId stays 0, so the ball counts as shown.
        int _channel = channelOf(dragView);
        if (_channel != 0) {
            // playerMap has entries only after init, and only for keys 1 and 2.
            PwSdkPlayer player = playerMap.get(_channel);
            channelId = player.getBindInfo().getChannelId();
            zoomPlayer.bindDevice(deviceId, channelId);
            zoomPlayer.resetZoom();

            if (channelId == 0) {
                mainPlayer.bindDevice(deviceId, 1);
                subPlayer.bindDevice(deviceId, 2);
                setZoomRate(1);
                if (isFishEyeDevice()) {
                    // Replaces the child at index 0 of each container with its own texture, only
                    // for fish-eye devices.
                    viewHolder.ballContainer.removeViewAt(0);
                    viewHolder.ballContainer.addView(viewHolder.ballTexture, 0);
                }
            } else {
                player.bindDevice(deviceId, 0);
                if (channelId == 1) {
                    subPlayer.bindDevice(deviceId, 2);
                    if (isFishEyeDevice()) {
                        viewHolder.landContainer.removeViewAt(0);
                        viewHolder.landContainer.addView(viewHolder.landTexture, 0);
                    }
                } else if (channelId == 2) {
                    mainPlayer.bindDevice(deviceId, 1);
                    setZoomRate(5);
                }
            }
        }

        // Channels 0 and 2 in the ball count as shown; channel 1 does not.
        ballShown = channelId == 0 || channelId == 2;
        if (ballShown) {
            dispatchEvent(viewHolder.ballTexture, 14, 1.0F);
        }
        return ballShown;
    }


    /**
     * Views are compared by identity, not by equality.
     */
    private int channelOf(View view) {
        if (view == viewHolder.landContainer) {
            return 1;
        } else if (view == viewHolder.zoomContainer) {
            return 2;
        } else {
            return 0;
        }
    }


    @Override
    public void release() {
        // The shared helper runs first, then all three players are unbound from the same deviceId.
        PlayHelper.release(this);
        zoomPlayer.unbindDevice(deviceId);
        mainPlayer.unbindDevice(deviceId);
        subPlayer.unbindDevice(deviceId);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {

        // viewHolder is read at the end, so init must have run before this.
        deviceId = device.getDeviceId();
        this.device = device;
        zoomPlayer.bindDevice(deviceId, 0);
        mainPlayer.bindDevice(deviceId, 1);
        subPlayer.bindDevice(deviceId, 2);

        zoomPlayer.resetZoom();

        dispatchEvent(viewHolder.ballTexture, 14, 1.0F);
    }

    @Override
    public void showLoading() {
        // Each state view stays visible until onFirstVideoFrame hides the one for its channel.
        viewHolder.ballState.setVisibility(View.VISIBLE);
        viewHolder.landState.setVisibility(View.VISIBLE);
        viewHolder.zoomState.setVisibility(View.VISIBLE);
    }

    public void init(@NonNull LandViewHolder vh) {
        // Must run before bindDevice and showBall, which read viewHolder and playerMap.
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;

        setupZoomTouch();
        setupDragTouch();
        setupSubTexture();

        playerMap.put(1, mainPlayer);
        playerMap.put(2, subPlayer);
    }


    /**
     * Returns false before bindDevice has stored a device.
     */
    public boolean isFishEyeDevice() {
        if (device == null) {
            return false;
        }
        return device.isFishEyeGun();
    }

    protected void setZoomRate(int zoomRate) {
        // Event 16 goes to the root view with the rate as value; showBall sends 1 or 5.
        dispatchEvent(viewHolder.view, 16, zoomRate);
    }

    /**
     * Toggles the land and zoom containers; ballContainer is not touched.
     */
    public void setBallVisible(boolean visible) {
        if (visible) {
            viewHolder.landContainer.setVisibility(View.VISIBLE);
            viewHolder.zoomContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.landContainer.setVisibility(View.GONE);
            viewHolder.zoomContainer.setVisibility(View.GONE);
        }
    }

    public void setScaleRate(int scaleRate, boolean isDragging) {
        DebugLogger.log("[%s]setScaleRate, scaleRate: %d", "ZoomGunballLandPlayDelegate", scaleRate);
        // While dragging the rate sent is 0, so setScaleRate(5, true) sends 0 and setScaleRate(5,
        // false) sends 5, together with subPlayer's surface code.
        zoomPlayer.setScaleRate(isDragging ? 0 : scaleRate, subPlayer.getSurfaceCode());
    }

    public void setScaleType(int scaleType) {
        // Zoom is reset before the new scale type is applied to zoomPlayer.
        zoomPlayer.resetZoom();
        zoomPlayer.setScaleType(scaleType);
    }

    @Override
    public void onFirstVideoFrame(int width, int channel) {
        // Channel 0 hides ballState, 1 hides landState, and any other value hides zoomState.
        if (channel == 0) {
            viewHolder.ballState.setVisibility(View.GONE);
        } else if (channel == 1) {
            viewHolder.landState.setVisibility(View.GONE);
        } else {
            viewHolder.zoomState.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the root view and, for the ball, land and zoom areas, each area's container, texture
     * and loading state view.
     */
    public static class LandViewHolder extends PlayViewHolder {
        public final TextureView zoomTexture;
        public final TextureView ballTexture;
        public final TextureView landTexture;
        public final ViewGroup landContainer;
        public final ViewGroup ballContainer;
        public final ViewGroup zoomContainer;
        public final IpcPlayStateView ballState;
        public final IpcPlayStateView landState;
        public final IpcPlayStateView zoomState;

        public LandViewHolder(@NonNull View view,
                              ViewGroup ballContainer,
                              TextureView ballTexture,
                              IpcPlayStateView ballState,
                              ViewGroup landContainer,
                              TextureView landTexture,
                              IpcPlayStateView landState,
                              ViewGroup zoomContainer,
                              TextureView zoomTexture,
                              IpcPlayStateView zoomState) {
            super(view);
            this.ballContainer = ballContainer;
            this.ballTexture = ballTexture;
            this.ballState = ballState;
            this.landContainer = landContainer;
            this.landTexture = landTexture;
            this.landState = landState;
            this.zoomContainer = zoomContainer;
            this.zoomTexture = zoomTexture;
            this.zoomState = zoomState;
        }

    }
}
