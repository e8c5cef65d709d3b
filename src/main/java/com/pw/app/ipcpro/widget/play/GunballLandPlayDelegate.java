/*
 * Drives two players for one device: playerA renders into the main TextureView, and playerB
 * renders into an overlay container that can be dragged within the root view or tapped to swap the
 * channels the two players show. initViewHolder must run first. It stores the holder that
 * showLoading, switchVideoLocation, setOverlayVisible and onFirstVideoFrame read, and it wires the
 * touch, gesture and drag listeners. The switched flag records the swapped state, and bindDevice
 * reads it so that a rebind keeps the current arrangement.
 */
package com.pw.app.ipcpro.widget.play;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.PlayerTouchController;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.widget.DragShadow;

public class GunballLandPlayDelegate extends BasePlayDelegate<GunballLandPlayDelegate.GunballLandViewHolder> {
    private int deviceId = 0;
    PwSdkPlayerBind playerA = new PwSdkPlayerBind();
    PwSdkPlayerBind playerB = new PwSdkPlayerBind();

    public GunballLandPlayDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
    }

    GunballLandViewHolder viewHolder;
    private PwDevice device;

    /**
     * Swaps channels 0 and 1 between the players based on playerA's current channel. If playerA is
     * on channel 0, the result is A=1, B=0 with switched set to true; any other channel goes back
     * to A=0, B=1. Zoom is then reset on both players, and event 14, the code PlayAreaListener
     * uses for zoom times, is sent with 1.0.
     */
    private void switchVideoLocation() {
        LogUtil.log("[GunballLandPlayDelegate]switchVideoLocation() :" + switched);
        int channelId = this.playerA.getBindInfo().getChannelId();
        if (channelId == 0) {
            switched = true;
            playerA.bindDevice(deviceId, 1);
            playerB.bindDevice(deviceId, 0);
        } else {
            switched = false;
            playerA.bindDevice(deviceId, 0);
            playerB.bindDevice(deviceId, 1);
        }
        // Each texture view is detached and then reattached at index 0, which keeps it first in
        // its container's drawing order. The removal must come first because addView throws for a
        // view that still has a parent.
        if (null != device && this.device.isFishEyeGun()) {
            viewHolder.surfaceContainer.removeView(viewHolder.textureView);
            viewHolder.dragContainer.removeView(viewHolder.dragTextureView);
            viewHolder.surfaceContainer.addView(viewHolder.textureView, 0);
            viewHolder.dragContainer.addView(viewHolder.dragTextureView, 0);
        }
        playerA.resetZoom();
        playerB.resetZoom();
        dispatchEvent(viewHolder.view, 14, 1.0F);
    }

    @Override
    public void release() {
        super.release();
        playerA.unbindDevice(deviceId);
        playerB.unbindDevice(deviceId);
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        this.device = device;
        deviceId = device.getDeviceId();
        LogUtil.log("[GunballLandPlayDelegate]bindDevice() called with: dev = [" + deviceId + "],switched=[" + switched + "]");
        // Starts from the swapped layout and changes to A=0, B=1 when not switched. For example,
        // after one tap switched is true, so a rebind gives A channel 1 and B channel 0.
        int channelA = 1;
        int channelB = 0;
        if (!switched) {
            channelA = 0;
            channelB = 1;
        }
        playerA.bindDevice(deviceId, channelA);
        playerB.bindDevice(deviceId, channelB);
    }

    @Override
    public void showLoading() {
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        viewHolder.dragLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * False until the first swap; only switchVideoLocation changes it.
     */
    private boolean switched;

    public void setupTextureView(ViewGroup surfaceContainer, TextureView textureView, IpcPlayStateView loadingView) {
        loadingView.setLoadingStateGunBall();
        textureView.setSurfaceTextureListener(playerA);
        PlayAreaListener playAreaListener = new PlayAreaListener(textureView);
        // Touches on the main view go through a PlayerTouchController on playerA and report back
        // through a PlayAreaListener whose zoom events name this texture view.
        PlayerTouchController playerTouchController = new PlayerTouchController(context, playerA, 0, playAreaListener, true);
        textureView.setOnTouchListener(playerTouchController);
    }

    public void setupDragTextureView(ViewGroup bottomContainer, TextureView dragTextureView, IpcPlayStateView dragLoadingView) {
        dragLoadingView.setLoadingStateGunBall();
        dragTextureView.setSurfaceTextureListener(playerB);
        View.OnTouchListener switchTouchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset at the start of each gesture, so a single gesture can start at most
                    // one drag.
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!scrolled) {
                        scrolled = true;
                        // The first scroll of a gesture starts a system drag that uses the overlay
                        // as its shadow and carries the local-state string the root drag listener
                        // filters on.
                        DragShadow dragShadow = new DragShadow(viewHolder.dragContainer);
                        bottomContainer.startDrag(null, dragShadow, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the overlay's loading view is visible, so channels
                    // cannot swap until onFirstVideoFrame hides it.
                    if(dragLoadingView.getVisibility() == View.VISIBLE){
                        return  true;
                    }
                    switchVideoLocation();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Always consumes the event, so the container keeps receiving the rest of the
                // gesture.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };

        viewHolder.dragContainer.setOnTouchListener(switchTouchListener);

        View.OnDragListener dragListener = new View.OnDragListener() {
            float startX = 0;
            float startY = 0;
            float startTX = 0;
            float startTY = 0;
            Rect rect = new Rect();

            @Override
            public boolean onDrag(View view, DragEvent event) {
                View surface = viewHolder.dragContainer;
                int action = event.getAction();
                // Records the pointer start, the current translation and the overlay's layout
                // bounds; later moves are measured from these values.
                if (action == DragEvent.ACTION_DRAG_STARTED) {
                    startX = event.getX();
                    startY = event.getY();
                    startTX = surface.getTranslationX();
                    startTY = surface.getTranslationY();
                    rect.set(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom());
                } else if (action == DragEvent.ACTION_DRAG_LOCATION) {
                    int parentW = view.getWidth();
                    int parentH = view.getHeight();
                    float endX = event.getX();
                    float endY = event.getY();
                    // The new translation is the start translation plus the pointer delta, clamped
                    // so the overlay stays inside the view receiving the drag. Example: left 600,
                    // right 900 and width 1000 give an X range of -600 to 100; a pointer moving
                    // from 700 to 850 from translation 0 gives 150, clamped to 100.
                    float nextX = endX - startX + startTX;
                    float nextY = endY - startY + startTY;
                    nextX = clamp(-rect.left, parentW - rect.right, nextX);
                    nextY = clamp(-rect.top, parentH - rect.bottom, nextY);
                    surface.setTranslationX(nextX);
                    surface.setTranslationY(nextY);
                }
                // Returning true for every action, ACTION_DRAG_STARTED included, keeps this
                // listener receiving the drag.
                return true;
            }

            protected float clamp(float lower, float upper, float input) {
                if (input > upper) {
                    return upper;
                }
                if (input < lower) {
                    return lower;
                }
                return input;
            }
        };
        viewHolder.view.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                Object localState = event.getLocalState();
                // Only drags started by the overlay are handled; returning false for any other
                // drag means the root view gets no further events for it.
                if ("surfaceDrag".equals(localState)) {
                    return dragListener.onDrag(view, event);
                }
                return false;
            }
        });
    }

    public void initViewHolder(@NonNull GunballLandViewHolder vh) {
        LogUtil.log("[GunballLandPlayDelegate]initViewHolder() called with: vh = [" + vh + "]");
        // Must be stored before the setup calls below, whose listeners read
        // viewHolder.dragContainer and viewHolder.view.
        viewHolder = vh;
        setupTextureView(vh.surfaceContainer, vh.textureView, vh.loadingView);
        setupDragTextureView(vh.dragContainer, vh.dragTextureView, vh.dragLoadingView);
    }

    public static class GunballLandViewHolder extends PlayViewHolder {
        public final ViewGroup surfaceContainer;
        public final TextureView textureView;
        public final IpcPlayStateView loadingView;

        public final ViewGroup dragContainer;
        public final TextureView dragTextureView;
        public final IpcPlayStateView dragLoadingView;

        /**
         * Creates a ViewHolder
         *
         * @param view            you should pass right view as constructor param
         */
        public GunballLandViewHolder(@NonNull View view, ViewGroup surfaceContainer, TextureView textureView, IpcPlayStateView loadingView, ViewGroup dragContainer, TextureView dragTextureView, IpcPlayStateView dragLoadingView) {
            super(view);
            this.surfaceContainer = surfaceContainer;
            this.textureView = textureView;
            this.loadingView = loadingView;
            this.dragContainer = dragContainer;
            this.dragTextureView = dragTextureView;
            this.dragLoadingView = dragLoadingView;
        }
    }

    public void setOverlayVisible(boolean overlayVisible){
        if(overlayVisible){
            viewHolder.dragContainer.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dragContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Changes only the main player's scale type; its zoom is reset before the new type is applied.
     */
    public void setScaleType(int scaleType) {
        playerA.resetZoom();
        playerA.setScaleType(scaleType);
    }


    @Override
    public void onFirstVideoFrame(int frameType, int channelId) {
        if (channelId == 0) {
            viewHolder.loadingView.setVisibility(View.GONE);
        } else if (channelId == 1) {
            viewHolder.dragLoadingView.setVisibility(View.GONE);
        }
    }
}
