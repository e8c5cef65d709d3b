/*
 * Drives two players for one device on fixed channels: playerA shows channel 0 on the main
 * SurfaceView and playerB shows channel 1 on the second one. initViewHolder must run before
 * bindDevice, showLoading or onFirstVideoFrame, because it stores the holder they read. It also
 * attaches each player as its surface's holder callback and touch target. Zoom on the second
 * surface goes to GunballZoomListener, which updates a zoom label in the holder.
 */
package com.pw.app.ipcpro.widget.play;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.app.playarea.PlayerTouchController;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;

import java.util.Objects;

public class GunballPlayDelegate extends BasePlayDelegate<GunballPlayDelegate.GunballViewHolder> {
    private PwDevice device;
    private int deviceId = 0;
    PwSdkPlayerBind playerA = new PwSdkPlayerBind();
    PwSdkPlayerBind playerB = new PwSdkPlayerBind();

    public GunballPlayDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
    }

    GunballViewHolder viewHolder;

    private void setupSurfaceView(ViewGroup surfaceContainer, SurfaceView surfaceView, IpcPlayStateView loadingView) {
        // The type is written with its outer class because PlayAreaListener is an inner class of
        // the generic base; events from the main surface follow the base dispatch path.
        BasePlayDelegate<?>.PlayAreaListener listener = new PlayAreaListener(surfaceView);
        PlayerTouchController playerTouchController = new PlayerTouchController(context, playerA, 0, listener);
        surfaceView.setOnTouchListener(playerTouchController);
        surfaceView.getHolder().addCallback(playerA);
    }

    private void setupDragSurfaceView(ViewGroup surfaceContainer, SurfaceView surfaceView, IpcPlayStateView loadingView) {
        // Zoom changes on the second surface update zoomLayout and zoomText directly instead of
        // reaching the callback.
        GunballZoomListener listener = new GunballZoomListener(this, surfaceView);
        PlayerTouchController playerTouchController = new PlayerTouchController(context, playerB, 0, listener, true);
        surfaceView.setOnTouchListener(playerTouchController);
        surfaceView.getHolder().addCallback(playerB);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        this.device = device;
        deviceId = device.getDeviceId();
        // Channels never swap here. Zoom is reset on both players and the zoom label is hidden, so
        // a rebind starts unzoomed; zoomLayout is read from the holder, so initViewHolder must
        // have run.
        playerA.bindDevice(deviceId, 0);
        playerB.bindDevice(deviceId, 1);
        playerA.resetZoom();
        playerB.resetZoom();
        viewHolder.zoomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        viewHolder.dragLoadingView.setVisibility(View.VISIBLE);
    }

    public void initViewHolder(@NonNull GunballViewHolder vh) {
        LogUtil.log("[GunballPlayDelegate]initViewHolder() called with: vh = [" + vh + "]");
        // Fails fast on a null holder, before any listener is attached.
        viewHolder = Objects.requireNonNull(vh, "vh must not null.");
        setupSurfaceView(vh.surfaceContainer, vh.surfaceView, vh.loadingView);
        setupDragSurfaceView(vh.dragContainer, vh.dragSurfaceView, vh.dragLoadingView);
    }

    public static class GunballViewHolder extends PlayViewHolder {
        public final ViewGroup surfaceContainer;
        public final SurfaceView surfaceView;
        public final IpcPlayStateView loadingView;

        public final ViewGroup dragContainer;
        public final SurfaceView dragSurfaceView;
        public final IpcPlayStateView dragLoadingView;
        /**
         * Unlike the other views, these two fields are not final, so code that holds the holder
         * can replace them.
         */
        public ConstraintLayout zoomLayout;
        public AppCompatTextView zoomText;

        /**
         * Creates a ViewHolder
         *
         * @param view            you should pass right view as constructor param
         */
        public GunballViewHolder(@NonNull View view, ViewGroup surfaceContainer, SurfaceView surfaceView, IpcPlayStateView loadingView, ViewGroup dragContainer, SurfaceView dragSurfaceView, IpcPlayStateView dragLoadingView, ConstraintLayout zoomLayout, AppCompatTextView zoomText) {
            super(view);
            this.surfaceContainer = surfaceContainer;
            this.surfaceView = surfaceView;
            this.loadingView = loadingView;
            this.dragContainer = dragContainer;
            this.dragSurfaceView = dragSurfaceView;
            this.dragLoadingView = dragLoadingView;
            this.zoomLayout = zoomLayout;
            this.zoomText = zoomText;
        }
    }



    @Override
    public void onFirstVideoFrame(int frameType, int channelId) {
        // Channel 0 hides the main loading view and channel 1 hides the second; any other channel
        // leaves both unchanged.
        if (channelId == 0) {
            viewHolder.loadingView.setVisibility(View.GONE);
        } else if (channelId == 1) {
            viewHolder.dragLoadingView.setVisibility(View.GONE);
        }
    }
}
