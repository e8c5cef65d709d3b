/*
 * Drives a single-channel video view in which one player, bound at index bindIndex (zero), renders
 * into a SurfaceView. initViewHolder stores the holder, attaches a PlayerTouchController to the
 * surface for touch and registers the player as the surface holder callback. bindDevice rebinds
 * the player, resets zoom and chooses a rotation. The play-state overlay is shown by showLoading
 * and hidden by onFirstVideoFrame, which also reads viewHolder.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.PlayerTouchController;

import com.pw.sqlite.util.LogUtil;

import java.util.Objects;

public class NormalPlayDelegate extends BasePlayDelegate<NormalPlayDelegate.NormalViewHolder> {
    PwSdkPlayerBind player = new PwSdkPlayerBind();
    private NormalPlayDelegate.NormalViewHolder viewHolder;
    private int bindIndex = 0;
    private int deviceId = 0;
    private PwDevice device;

    public NormalPlayDelegate(@NonNull Context context, PlayCallback playCallback) {
        super(context, playCallback);
    }

    @Override
    public void bindDevice(PwDevice device) {
        this.device = device;
        deviceId = device.getDeviceId();
        // bindIndex never changes from 0, so each device is bound at index 0.
        player.bindDevice(deviceId, bindIndex);
        // This clears any zoom left over from a previous binding.
        player.resetZoom();

        // Devices flagged vertical or rotatable get 90 degrees on both the player and the SDK
        // stream. Other devices get 0 on the player only, and that branch leaves the stream
        // rotation untouched.
        if (device.isVer() || device.isSupportRotate()) {
            player.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        } else {
            player.setRotation(0);
        }
    }

    /**
     * Needs initViewHolder to have run first, since viewHolder is null until then.
     */
    @Override
    public void showLoading(){
        viewHolder.playStateView.setLoadingStateNormal();
        viewHolder.playStateView.setVisibility(View.VISIBLE);
    }

    public void initViewHolder(@NonNull NormalViewHolder vh) {
        LogUtil.d("[NormalPlayDelegate]initViewHolder() called with: vh = [" + vh + "]");
        // This fails fast with a NullPointerException, since @NonNull is only an annotation and is
        // not enforced at runtime.
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;

        PlayAreaListener listener = new PlayAreaListener(vh.surfaceView);
        PlayerTouchController playerTouchController = new PlayerTouchController(context, player, 0, listener);
        vh.surfaceView.setOnTouchListener(playerTouchController);
        // The player receives the surface lifecycle callbacks, which it needs to render into this
        // SurfaceView.
        vh.surfaceView.getHolder().addCallback(player);
    }

    public void setPlayerRotation(int rotation) {
        player.setRotation(rotation);
    }

    public void setPlayerScaleType(int scaleType) {
        player.setScaleType(scaleType);
    }

    @Override
    public void onFirstVideoFrame(int index, int channelId) {
        // The overlay is hidden on the first frame whatever index or channel reports it.
        viewHolder.playStateView.setVisibility(View.GONE);
    }

    public static class NormalViewHolder extends PlayViewHolder {
        public final SurfaceView surfaceView;
        public final IpcPlayStateView playStateView;

        public NormalViewHolder(@NonNull View itemView, FrameLayout layoutSurface, SurfaceView surfaceView, IpcPlayStateView playStateView) {
            super(itemView);
            this.surfaceView = surfaceView;
            this.playStateView = playStateView;
        }
    }
}
