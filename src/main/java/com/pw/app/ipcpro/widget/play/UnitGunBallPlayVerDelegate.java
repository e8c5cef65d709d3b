/*
 * Plays one device's three video channels in a portrait play area. Channel 0 always plays in the
 * main view. Channels 1 and 2 appear either side by side (unit mode) or as a big view plus a
 * draggable small view (split mode). Five player binds are created once, and bindPlayers rebinds
 * them to channels whenever the device or layout changes; each player feeds one TextureView
 * through its surface texture listener. First-frame callbacks fill readyMap, and updateGunUi reads
 * it to hide the loading state of each view whose channel is already rendering.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.nexhthome.R;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayerTouchController;
import com.un.componentax.widget.DragShadow;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class UnitGunBallPlayVerDelegate extends BasePlayDelegate<UnitGunBallPlayVerDelegate.ViewHolder> {
    /**
     * Assigned in bindViewHolder and read by every UI update, including resetZoomView and the
     * touch callbacks.
     */
    protected ViewHolder holder;
    /**
     * deviceId. from bind method.
     */
    private int deviceId;
    /**
     * main player: channel 0
     * left player: channel 1
     * small player: channel 2
     * zoom and right players: channel 1 or 2, depending on the split layout.
     */
    protected PwSdkPlayerBind mainPlayer;
    protected PwSdkPlayerBind zoomPlayer;
    protected PwSdkPlayerBind rightPlayer;
    protected PwSdkPlayerBind leftPlayer;
    protected PwSdkPlayerBind smallPlayer;
    private boolean sensorEnabled = false;
    /**
     * unit mode or not.
     */
    private boolean unitMode = true;
    /**
     * which channel is in the big view. toggled by a tap on the small view.
     */
    private boolean splitLayout = true;
    // key: channel no(0->main)
    // value: channel ready or not.
    private final ConcurrentHashMap<Integer, Boolean> readyMap = new ConcurrentHashMap<>();

    /**
     * The five players live as long as the delegate; later device or layout changes only rebind
     * their channel, so the surface texture listeners set in bindViewHolder keep pointing at the
     * same objects.
     */
    public UnitGunBallPlayVerDelegate(@NonNull Context context, PlayCallback callback) {
        super(context, callback);
        mainPlayer = new PwSdkPlayerBind();
        zoomPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        smallPlayer = new PwSdkPlayerBind();
    }

    /**
     * Swaps which of channels 1 and 2 fills the big split view. Example: with splitLayout true,
     * channel 1 is big; one tap makes it false, binding zoomPlayer to channel 2 and rightPlayer to
     * channel 1. The zoom is reset because zoomPlayer now shows the other channel.
     */
    private void toggleLayout() {
        if (unitMode) { // can't change split layout in unit mode.
            LogUtil.log("[UnUnitGunBallPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }
        splitLayout = !splitLayout;
        bindPlayers(unitMode, splitLayout);
        updateGunUi(unitMode, splitLayout);
        resetZoomView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners(@NonNull ViewHolder vh) {
        // The small container consumes every touch by returning true and hands each event to the
        // gesture detector, so its parent does not handle drags or taps on it.
        View.OnTouchListener listener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                // 当前手势是否已经开始拖拽
                private boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // 手指按下时，重置dragStarted状态。
                    dragStarted = false;
                    return true; // 必须要返回true，否则无法正常识别其他事件。
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragStarted) {
                        // start drag and drop once per gesture.
                        dragStarted = true;
                        // The drag carries no clip data or local state; the shadow is drawn from
                        // the small container, and the drag listener on surface2 moves the
                        // container as the drag goes on.
                        DragShadow shadow = new DragShadow(vh.smallContainer);
                        vh.smallContainer.startDrag(null, shadow, null, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (vh.mainPlayState.getVisibility() == View.VISIBLE) { // ignore taps while loading
                        return true;
                    }

                    // A tap takes effect only after the main channel's play state has been hidden;
                    // toggleLayout then also ignores it in unit mode.
                    toggleLayout();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };
        vh.smallContainer.setOnTouchListener(listener);

        // This one drag handler for the small container is shared with the drag listener set on
        // surface2 below.
        View.OnDragListener dragListener = new DragHandler2(vh.smallContainer);
        PlayAreaListener areaListener = new PlayAreaListener(vh.mainSurface);
        // Each surface gets its own touch controller and area listener; the main view drives
        // mainPlayer with an unmodified area listener.
        PlayerTouchController controller = new PlayerTouchController(context, mainPlayer, 0, areaListener);
        vh.mainSurface.setOnTouchListener(controller);

        areaListener = new PlayAreaListener(vh.surface2) {
            @Override
            public void onUpdateZoomTimes(int viewId, float zoomTimes) {
                // Example: a pinch to 1.05 hides the zoom label, while 2.0 shows it with the text
                // from BizDevice.toSurfaceZoomText. The visibility checks skip setting a state the
                // container already has.
                if (zoomTimes < 1.1f) { // hide zoom times
                    if (vh.zoomTimesContainer.getVisibility() == View.VISIBLE)
                        vh.zoomTimesContainer.setVisibility(View.GONE);
                } else { // show and set zoom times
                    if (vh.zoomTimesContainer.getVisibility() != View.VISIBLE)
                        vh.zoomTimesContainer.setVisibility(View.VISIBLE);
                    vh.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        };
        // Only the big split view's controller gets the extra true argument, and its zoom changes
        // drive the label above.
        controller = new PlayerTouchController(context, zoomPlayer, 0, areaListener, true);
        vh.surface2.setOnTouchListener(controller);
        vh.surface2.setOnDragListener((v, event) -> {
            // true keeps surface2 receiving the later events of the drag, which move the small
            // container.
            dragListener.onDrag(v, event);
            return true;
        });

        areaListener = new PlayAreaListener(vh.leftSurface);
        // Pan and pinch zoom have empty bodies here, so those gestures do nothing on the unit-mode
        // left view.
        controller = new PlayerTouchController(context, leftPlayer, 0, areaListener) {
            @Override
            public void onPan(View view, int distanceX, int distanceY) {
            }

            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
            }
        };
        vh.leftSurface.setOnTouchListener(controller);

        areaListener = new PlayAreaListener(vh.rightSurface);
        // The right unit view's controller drives smallPlayer, which is also the player feeding
        // rightSurface, with pan and zoom disabled the same way.
        controller = new PlayerTouchController(context, smallPlayer, 0, areaListener) {
            @Override
            public void onPan(View view, int distanceX, int distanceY) {
            }

            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
            }
        };
        vh.rightSurface.setOnTouchListener(controller);

        // bottom: unit/gun switch icon
        if (vh.unitGunModeIcon != null) {
            vh.unitGunModeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon changes before the mode does: the union image is shown when
                    // entering unit mode, and the split image when leaving it.
                    boolean newState = !unitMode;
                    vh.unitGunModeIcon.setImageResource(newState ? R.drawable.vector_lens_union : R.drawable.vector_lens_split);
                    setUnitMode(newState);
                }
            });
        }
    }

    /**
     * Runs after every rebind and also hides the zoom label, because onUpdateZoomTimes is not
     * called for a reset.
     */
    private void resetZoomView() {
        zoomPlayer.resetZoom();
        holder.zoomTimesContainer.setVisibility(View.GONE);
    }

    /**
     * Channels without a first frame have no readyMap entry, so each lookup is a possibly null
     * Boolean tested with BooleanUtil.isTrue. Example: split mode, splitLayout false, readyMap
     * {2=true} hides playState2, since channel 2 is in the big view, and leaves smallPlayState
     * visible until channel 1 sends a frame.
     */
    private void updateGunUi(boolean unitMode, boolean splitLayout) {
        DebugLogger.log("UnUnitGunBallPlayVerDelegateupdateDisplayGunUi unitMode=" + unitMode);

        Boolean b0 = readyMap.get(0);
        // this only hides the main play state. showLoading and showPlayViews are what show it
        // again.
        if (BooleanUtil.isTrue(b0)) {
            holder.mainPlayState.setVisibility(View.INVISIBLE);
        }

        Boolean b1 = readyMap.get(1);
        boolean renderL = BooleanUtil.isTrue(b1);
        Boolean b2 = readyMap.get(2);
        boolean renderR = BooleanUtil.isTrue(b2);

        DebugLogger.log("UnUnitGunBallPlayVerDelegateupdateDisplayGunUi rightReady=" + renderR + " leftReady=" + renderL);
        /**
         * hide play state views once the first video frame arrived.
         */
        if (unitMode) { // unit mode, display left and right views.
            // Unit mode shows bottomContainer and hides bottomContainer2, and the else branch does
            // the reverse, so exactly one of them is visible after each call.
            holder.bottomContainer.setVisibility(View.VISIBLE);
            holder.bottomContainer2.setVisibility(View.GONE);
            holder.leftPlayState.setVisibility(renderL ? View.GONE : View.VISIBLE);
            holder.rightPlayState.setVisibility(renderR ? View.GONE : View.VISIBLE);
        } else { // split mode, display big and small views.
            holder.bottomContainer.setVisibility(View.GONE);
            holder.bottomContainer2.setVisibility(View.VISIBLE);
            if (splitLayout) { // channel 1 in the big view, channel 2 in the small view
                holder.playState2.setVisibility(renderL ? View.GONE : View.VISIBLE);
                holder.smallPlayState.setVisibility(renderR ? View.GONE : View.VISIBLE);
            } else { // channel 2 in the big view, channel 1 in the small view
                holder.playState2.setVisibility(renderR ? View.GONE : View.VISIBLE);
                holder.smallPlayState.setVisibility(renderL ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Every call rebinds all five players. Channels 1 and 2 move between zoomPlayer and
     * rightPlayer by splitLayout alone, while the other three players keep fixed channels.
     */
    private void bindPlayers(boolean unitMode, boolean splitLayout) {
        // these players don't depend on the split layout.
        mainPlayer.bindDevice(deviceId, 0);
        leftPlayer.bindDevice(deviceId, 1);
        smallPlayer.bindDevice(deviceId, 2);
        if (splitLayout) { // channel 1 in the big view, channel 2 in the small view
            zoomPlayer.bindDevice(deviceId, 1);
            rightPlayer.bindDevice(deviceId, 2);
        } else { // channel 2 in the big view, channel 1 in the small view
            zoomPlayer.bindDevice(deviceId, 2);
            rightPlayer.bindDevice(deviceId, 1);
        }
    }

    @Override
    public void bindDevice(@NonNull PwDevice device) {
        // Ready flags are dropped only when the id changes, so rebinding the same device keeps its
        // channels counted as ready.
        int deviceId = device.getDeviceId();
        if (deviceId != this.deviceId)
            readyMap.clear();
        this.deviceId = deviceId;

        // bind players.
        bindPlayers(unitMode, splitLayout);

        // showPlayViews first makes the play states visible, then its updateGunUi call hides the
        // ones whose channels are ready.
        showPlayViews(isSensorEnabled());

        showCoverImages(device.getDeviceId());

        resetZoomView();
    }

    @Override
    public void showLoading() {
        // With readyMap empty, updateGunUi treats every channel as loading until onFirstVideoFrame
        // marks it again.
        readyMap.clear();
        holder.mainPlayState.setVisibility(View.VISIBLE);
        holder.playState2.setVisibility(View.VISIBLE);
        holder.smallPlayState.setVisibility(View.VISIBLE);
    }

    /**
     * must run before bindDevice, showLoading or setUnitMode, because those use holder with no
     * null check.
     */
    public void bindViewHolder(@NonNull ViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        this.holder = vh;

        // Each TextureView hands its surface to one player: rightPlayer feeds the small split view
        // and smallPlayer the right unit view, matching the channels bindPlayers gives them.
        vh.mainSurface.setSurfaceTextureListener(mainPlayer);
        vh.surface2.setSurfaceTextureListener(zoomPlayer);
        vh.smallSurface.setSurfaceTextureListener(rightPlayer);
        vh.leftSurface.setSurfaceTextureListener(leftPlayer);
        vh.rightSurface.setSurfaceTextureListener(smallPlayer);
        // Touch listeners are bound after holder is set, because their callbacks reach
        // toggleLayout and resetZoomView, which use holder.
        bindTouchListeners(vh);
    }

    public boolean isSensorEnabled() {
        return sensorEnabled;
    }

    /**
     * Covers are keyed by device and channel: playState2 and leftPlayState use channel 1, and
     * smallPlayState and rightPlayState use channel 2, the channels those views show when
     * splitLayout is true.
     */
    protected void showCoverImages(int deviceId4Image) {
        holder.mainPlayState.setCoverImage(deviceId4Image, 0);
        holder.playState2.setCoverImage(deviceId4Image, 1);
        holder.smallPlayState.setCoverImage(deviceId4Image,2);
        holder.leftPlayState.setCoverImage(deviceId4Image, 1);
        holder.rightPlayState.setCoverImage(deviceId4Image, 2);
    }

    /**
     * Any call, even with the current mode, resets splitLayout to true, so channel 1 is in the big
     * view after switching to split mode.
     */
    public void setUnitMode(boolean unitMode) {
        this.unitMode = unitMode;
        this.splitLayout = true;
        updateGunUi(unitMode, splitLayout);
        bindPlayers(unitMode, splitLayout);
        resetZoomView();
    }

    /**
     * Makes the main and split-mode surfaces and play states visible; updateGunUi then picks the
     * bottom container and hides the play states of ready channels.
     */
    protected void showPlayViews(boolean portrait) {
        holder.mainSurface.setVisibility(View.VISIBLE);
        holder.mainPlayState.setVisibility(View.VISIBLE);
        holder.surface2.setVisibility(View.VISIBLE);
        holder.playState2.setVisibility(View.VISIBLE);
        holder.smallSurface.setVisibility(View.VISIBLE);
        holder.smallPlayState.setVisibility(View.VISIBLE);
        updateGunUi(unitMode, splitLayout);
    }

    @Override
    public void onFirstVideoFrame(int deviceId, int channelNo) {
        LogUtil.log("[UnUnitGunBallPlayVerDelegate]onFirstVideoFrame(dev=" + deviceId + ",chn=" + channelNo + ")");
        // A frame is recorded by channel number only, and the UI is refreshed immediately so that
        // channel's loading state hides.
        readyMap.put(channelNo, true);
        updateGunUi(unitMode, splitLayout);
    }

    /**
     * Every view is looked up by id once in the constructor. unitGunModeIcon is the only field
     * that bindTouchListeners checks for null, so a layout without that view still binds.
     */
    public static class ViewHolder extends PlayViewHolder {
        public TextureView mainSurface;
        public IpcPlayStateView mainPlayState;
        public ConstraintLayout bottomContainer;

        public TextureView surface2;
        public IpcPlayStateView playState2;
        public ConstraintLayout smallContainer;
        public TextureView smallSurface;
        public IpcPlayStateView smallPlayState;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;
        public ConstraintLayout bottomContainer2;

        public ConstraintLayout zoomTimesContainer;
        public AppCompatTextView zoomTimesText;

        public AppCompatImageView unitGunModeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout topContainer = itemView.findViewById(R.id.vTopContainer);
            mainSurface = itemView.findViewById(R.id.vVideoSurface);
            mainPlayState = itemView.findViewById(R.id.vPlayState);
            ConstraintLayout parent = itemView.findViewById(R.id.vBottomContainer);
            bottomContainer = itemView.findViewById(R.id.vBottomContainer1);
            FrameLayout fl = itemView.findViewById(R.id.vBottomLeftContainer);
            leftSurface = itemView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            fl = itemView.findViewById(R.id.vBottomRightContainer);
            rightSurface = itemView.findViewById(R.id.vSurfaceRight);
            rightPlayState = itemView.findViewById(R.id.vPlayStateRight);
            bottomContainer2 = itemView.findViewById(R.id.vBottomContainer2);
            surface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);
            smallContainer = itemView.findViewById(R.id.vSmallLayout);
            smallSurface = itemView.findViewById(R.id.vVideoSurfaceSmall);
            smallPlayState = itemView.findViewById(R.id.vPlayStateSmall);
            zoomTimesContainer = itemView.findViewById(R.id.clZoomTimes);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
            unitGunModeIcon = itemView.findViewById(R.id.vUnitGunMode);
        }
    }
}
