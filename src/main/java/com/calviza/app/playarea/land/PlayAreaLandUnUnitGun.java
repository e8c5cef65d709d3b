/*
 * Shows a device's two video channels in landscape in one of two layouts. The unit-gun layout puts
 * subPlayerLeft and subPlayerRight side by side on channels 0 and 1; the other layout has a main
 * window and a small picture-in-picture window, driven by mainPlayerLeft and mainPlayerRight.
 * displayUnitGun picks the layout, and updateViewState shows the matching containers and then
 * binds channels through bindDevices. Tapping the small window swaps the two channels between main
 * and small, and mainDisplayLeft records which way round they are. Per-channel cover hiding is
 * kept in coverHiddenByChannel and reapplied to all four play-state views by updateCoverVisibility
 * whenever bindings or the device change.
 */
package com.calviza.app.playarea.land;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;

import java.util.concurrent.ConcurrentHashMap;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

/**
 * Acts as its own PlayAreaListener: the PlayerTouchController on the main surface is given this
 * object, so its down, up and single-tap callbacks arrive in the overrides below.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaLandUnUnitGun extends PlayArea implements PlayAreaListener {
    protected ViewHolder viewHolder;
    /**
     * Device currently shown, 0 until bindDeviceToSurface runs; every bind and cover call in this
     * class uses it.
     */
    private int deviceId;
    protected PwSdkPlayerBind mainPlayerLeft;
    protected PwSdkPlayerBind mainPlayerRight;
    protected PwSdkPlayerBind subPlayerLeft;
    protected PwSdkPlayerBind subPlayerRight;
    /**
     * View that received the latest touch on the small window; the gesture callbacks drag or swap
     * using it.
     */
    private View currentSurfaceView;
    private boolean displayUnitGun = true; // 是否显示为枪球
    private boolean pipDisplay = true; // 是否显示为子母画面
    /**
     * true means the main window (mainPlayerLeft) is on channel 0 and the small window
     * (mainPlayerRight) is on channel 1; false means the reverse.
     */
    private boolean mainDisplayLeft = true; // 主窗是否左边
    /**
     * Maps a channel id to true once that channel's cover has been hidden; entries are only ever
     * set to true, and the whole map is emptied on a device change or by
     * showVideoCoverByChannelId.
     */
    private final ConcurrentHashMap<Integer, Boolean> coverHiddenByChannel = new ConcurrentHashMap<>();

    public PlayAreaLandUnUnitGun(@NonNull Context context, ViewGroup view) {
        super(context, view);
    }

    /**
     * Binds only the players of the active layout. In unit-gun mode the left/right pair gets the
     * fixed channels 0 and 1; otherwise the main/small pair gets channels ordered by
     * mainDisplayLeft, and the other layout's players are not touched here.
     */
    private void bindDevices(int deviceId) {
        if (displayUnitGun) {
            subPlayerLeft.bindDevice(deviceId, 0);
            subPlayerRight.bindDevice(deviceId, 1);
        } else {
            if (mainDisplayLeft) {
                mainPlayerLeft.bindDevice(deviceId, 0);
                mainPlayerRight.bindDevice(deviceId, 1);
            } else {
                mainPlayerLeft.bindDevice(deviceId, 1);
                mainPlayerRight.bindDevice(deviceId, 0);
            }
        }
    }

    /**
     * 切换子母画面里面的视频窗口
     */
    private void changeSurfaceWindow(View v) {
        LogUtil.info("[PlayAreaLandUnUnitGun]changeSurfaceWindow() view = [" + v + "],displayUnitGun=" + displayUnitGun + ",mainDisplayLeft=" + mainDisplayLeft);
        // In unit-gun mode there is no small window, so nothing is swapped.
        if (displayUnitGun) return;
        // 切换主、子窗视频
        if (mainDisplayLeft) { // main 左的时候，切换 main 为右
            // Example: with mainDisplayLeft true the main window shows channel 0; after these two
            // binds it shows channel 1 and the small window shows channel 0, and the flag below
            // becomes false.
            mainPlayerLeft.bindDevice(deviceId, 1);
            mainPlayerRight.bindDevice(deviceId, 0);
        } else { // main 右的时候，切换 main 为左
            mainPlayerLeft.bindDevice(deviceId, 0);
            mainPlayerRight.bindDevice(deviceId, 1);
        }
        // 切换了，main 位置取反
        mainDisplayLeft = !mainDisplayLeft;
        // 更新画面容器取决于画面窗口
        updateSmallWindowVisibility(pipDisplay);
        // 更新封面显示标记
        setCoverImage(deviceId);
        // Covers are looked up by the channel now bound to each window, so a hidden cover moves
        // with its channel.
        updateCoverVisibility();
        // 恢复画面大小
        mainPlayerLeft.resetZoom();
        // Both players return to normal size, and the label set to 1 next is hidden because 1 is
        // below the 1.1 threshold.
        mainPlayerRight.resetZoom();
        // 重设标签文字
        updateZoomLabel(1);
    }

    /**
     * Main and small covers use the channel each main player is bound to now, while the left and
     * right covers use the fixed channels 0 and 1.
     */
    private void updateCoverVisibility() {
        // main
        int channelId = channelOf(mainPlayerLeft);
        if (isCoverHidden(channelId)) viewHolder.playStateMain.setVisibility(View.GONE);
        else viewHolder.playStateMain.setVisibility(View.VISIBLE);
        // small
        channelId = channelOf(mainPlayerRight);
        if (isCoverHidden(channelId)) viewHolder.playStateSmall.setVisibility(View.GONE);
        else viewHolder.playStateSmall.setVisibility(View.VISIBLE);
        // left
        if (isCoverHidden(0)) viewHolder.playStateLeft.setVisibility(View.GONE);
        else viewHolder.playStateLeft.setVisibility(View.VISIBLE);
        // right
        if (isCoverHidden(1)) viewHolder.playStateRight.setVisibility(View.GONE);
        else viewHolder.playStateRight.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新放大、缩小标签
     *
     * @param currentZoomTimes 当前的放大倍数
     */
    private void updateZoomLabel(float currentZoomTimes) {
        // The zoom label belongs to the main window only, so it stays hidden in unit-gun mode.
        if (displayUnitGun) viewHolder.zoomTimesLayout.setVisibility(View.INVISIBLE);
        else {
            // Below 1.1x the label is hidden. For example, 1.05 hides it, while 2.0 shows it with
            // the text from BizDevice.toSurfaceZoomText(2.0).
            if (currentZoomTimes < 1.1f) viewHolder.zoomTimesLayout.setVisibility(View.INVISIBLE);
            else {
                viewHolder.zoomTimesLayout.setVisibility(View.VISIBLE);
                viewHolder.zoomTimesText.setText(BizDevice.toSurfaceZoomText(currentZoomTimes));
            }
        }
    }

    /**
     * Returns -1 for a missing player; otherwise it returns the channel from the player's current
     * bind info.
     */
    protected int channelOf(PwSdkPlayerBind playerBind) {
        if (playerBind == null) return -1;
        else return playerBind.getBindInfo().getChannelId();
    }

    /**
     * A channel with no entry gives null here, which is passed straight to BooleanUtil.isTrue.
     */
    protected boolean isCoverHidden(int channelId) {
        Boolean b = coverHiddenByChannel.get(channelId);
        return BooleanUtil.isTrue(b);
    }

    /**
     * 更新 small 视频容器的显示
     *
     * @param printDisplay 是否要显示small视频画面
     */
    protected void updateSmallWindowVisibility(boolean printDisplay) {
        // 如果处于设备显示枪球预览
        if (displayUnitGun) {
            // Same visibility rules as updateViewState but without rebinding players; the argument
            // matters only outside unit-gun mode.
            viewHolder.layoutMainPlayer.setVisibility(View.GONE);
            viewHolder.smallVideoLayout.setVisibility(View.GONE);
            viewHolder.layoutUnitGun.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutMainPlayer.setVisibility(View.VISIBLE);
            viewHolder.layoutUnitGun.setVisibility(View.GONE);
            if (printDisplay) viewHolder.smallVideoLayout.setVisibility(View.VISIBLE);
            else viewHolder.smallVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        // Covers hidden for the previous device are forgotten, so a new device starts with all
        // covers shown; rebinding the same device keeps them.
        int deviceId = pwDeviceBase.getDeviceId();
        // 如果新设备与当前显示的设备不同，清除掉
        if (deviceId != this.deviceId) coverHiddenByChannel.clear();
        // Set before updateViewState, because that call rebinds the players to this field.
        this.deviceId = deviceId;
        PwDevice pwDevice = (PwDevice) pwDeviceBase;
        updateViewState(displayUnitGun);
        // disp cover
        setCoverImage(deviceId);
        updateCoverVisibility();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return viewHolder.containerMain;
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        DebugLogger.log("[PlayAreaLandUnUnitGun]hideVideoCoverByChannelId chnId:" + channelId);
        // Records the channel as hidden after the base class has run, then refreshes all four
        // covers so whichever window shows that channel drops its cover.
        coverHiddenByChannel.put(channelId, true);
        updateCoverVisibility();
    }

    @Override
    protected View initView(Context context, ViewGroup view) {
        mContext = context;
        // All four players exist before the layout is inflated, so every surface listener and the
        // touch controller below get non-null players.
        mainPlayerLeft = new PwSdkPlayerBind();
        mainPlayerRight = new PwSdkPlayerBind();
        subPlayerLeft = new PwSdkPlayerBind();
        subPlayerRight = new PwSdkPlayerBind();
        // Inflated without attaching; the host view's children are then replaced by this layout
        // alone.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_un_unit_gun, view, false);
        view.removeAllViews();
        view.addView(rootView);

        viewHolder = new ViewHolder(rootView);

        // The unit-gun surfaces feed subPlayerLeft/Right and the main/small surfaces feed
        // mainPlayerLeft/Right; each player receives its TextureView's surface events through this
        // listener.
        viewHolder.surfaceLeft.setSurfaceTextureListener(subPlayerLeft);
        viewHolder.surfaceRight.setSurfaceTextureListener(subPlayerRight);
        viewHolder.surfaceMain.setSurfaceTextureListener(mainPlayerLeft);
        viewHolder.surfaceSmall.setSurfaceTextureListener(mainPlayerRight);

        // Pinch and tap gestures on the main window drive mainPlayerLeft; after each pinch the
        // label is refreshed from that player's new zoom factor.
        PlayerTouchController cameraControllerListener = new PlayerTouchController(mContext, mainPlayerLeft, 0, this, true) {
            @Override
            public void onPinchZoom(View v, int diff, int centerX, int centerY) {
                super.onPinchZoom(v, diff, centerX, centerY);
                float currentZoomTimes = mainPlayerLeft.getZoomTimes();
                updateZoomLabel(currentZoomTimes);
            }
        };
        viewHolder.surfaceMain.setOnTouchListener(cameraControllerListener);

        // Handles drags dropped on surfaceMain, including those started from the small window
        // below.
        DragHandler2 dragHandler = new DragHandler2(viewHolder.smallVideoLayout);

        // 调整放大指数图层的层级，使其浮于画面上方
        viewHolder.zoomTimesLayout.setElevation(12f);

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            // A single detector serves this listener, and onTouch feeds it every event from the
            // small window.
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                private boolean dragStarted;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown lets the detector go on to report scrolls and
                    // taps for this press; the flag is reset so each new press can start one drag.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Only the first scroll of a gesture starts a drag; later scroll events of the
                    // same gesture are just consumed.
                    if (dragStarted || currentSurfaceView == null) return true;
                    dragStarted = true;
                    DragShadow shadow = new DragShadow(currentSurfaceView);
                    // The drag passes no clip data; the string surfaceDrag is its local state.
                    currentSurfaceView.startDrag(null, shadow, "surfaceDrag", 0);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // 主窗状态视图显示时，点击不切换
                    if (viewHolder.playStateMain.getVisibility() == View.VISIBLE) return true;
                    // A tap swaps the channels via changeSurfaceWindow, which does nothing in
                    // unit-gun mode.
                    changeSurfaceWindow(currentSurfaceView);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                    LogUtil.debug("[PlayAreaLandUnUnitGun]onTouch() called with: v = [" + v + "], event = [" + event + "]");
                // Stored before the detector runs, because the callbacks read currentSurfaceView;
                // returning true keeps the rest of the gesture on this view.
                currentSurfaceView = v;
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };
        viewHolder.smallVideoLayout.setOnTouchListener(onTouchListener);

        viewHolder.surfaceMain.setOnDragListener(dragHandler);
        // A click on either unit-gun surface asks the delegate to send the switch message,
        // throttled by ThrottleClickListener with the given interval.
        viewHolder.surfaceLeft.setOnClickListener(new ThrottleClickListener(50 * 1000 * 1000) {
            @Override
            public void onThrottleClick(View v) {
                if (delegate != null) delegate.sendSwitchMsg();
            }
        });
        viewHolder.surfaceRight.setOnClickListener(new ThrottleClickListener(50 * 1000 * 1000) {
            @Override
            public void onThrottleClick(View v) {
                if (delegate != null) delegate.sendSwitchMsg();
            }
        });
        return rootView;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent e) {
        // Touch down cancels the pending clean message and touch up posts it again, so it is only
        // rescheduled after the finger lifts.
        if (delegate != null) delegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
        if (delegate != null) delegate.sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        if (delegate != null) delegate.sendSwitchMsg();
    }

    @Override
    public void rebindPlayer() {
        // Rebinds only the active layout's players to the current device.
        bindDevices(deviceId);
    }

    protected void setCoverImage(int deviceId) {
        // Main and small cover images follow the channels currently bound to those players; left
        // and right always use channels 0 and 1.
        viewHolder.playStateMain.setCoverImage(deviceId, channelOf(mainPlayerLeft));
        viewHolder.playStateSmall.setCoverImage(deviceId, channelOf(mainPlayerRight));
        viewHolder.playStateLeft.setCoverImage(deviceId, 0);
        viewHolder.playStateRight.setCoverImage(deviceId, 1);
    }

    @Override
    public void setPipDisplay(boolean display) {
        // The flag is stored even in unit-gun mode, where it takes effect the next time the main
        // layout is shown.
        pipDisplay = display;
        updateSmallWindowVisibility(display);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Ignores channelId and clears every hidden flag, so all covers reappear.
        coverHiddenByChannel.clear();
        updateCoverVisibility();
    }

    @Override
    public void updateUIByPlayState(int channelId) {
        // 不处理
    }

    /**
     * 切换预览模式
     *
     * @return true 表示切换到球机模式，false表示切换枪球模式
     */
    public boolean switchPreviewMode() {
        // Returns true when the new mode is the main/small layout. For example, from the default
        // unit-gun mode the flag becomes false and the method returns true.
        displayUnitGun = !displayUnitGun;
        // updateViewState rebinds the new layout's players before the covers and zoom label are
        // refreshed for it.
        updateViewState(displayUnitGun);
        // disp cover
        setCoverImage(deviceId);
        updateCoverVisibility();
        updateZoomLabel(mainPlayerLeft.getZoomTimes());
        // 通知码流状态
        DataRepoPlay.getInstance().notifyStreamState();
        return !displayUnitGun;
    }

    protected void updateViewState(boolean displayUnitGun) {
        if (displayUnitGun) {
            viewHolder.layoutMainPlayer.setVisibility(View.GONE);
            viewHolder.layoutUnitGun.setVisibility(View.VISIBLE);
            viewHolder.smallVideoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.layoutMainPlayer.setVisibility(View.VISIBLE);
            viewHolder.layoutUnitGun.setVisibility(View.GONE);
            if (pipDisplay) viewHolder.smallVideoLayout.setVisibility(View.VISIBLE);
            else viewHolder.smallVideoLayout.setVisibility(View.GONE);
        }
        // Binding follows the visibility change, so the players of the layout now shown are bound
        // to deviceId.
        bindDevices(deviceId);
    }

    public static class ViewHolder {
        // ------- 球机 -------
        // 主窗
        public ConstraintLayout containerMain;
        public ConstraintLayout layoutMainPlayer;
        public TextureView surfaceMain;
        public IpcPlayStateView playStateMain;
        public ConstraintLayout zoomTimesLayout; // 放大指数包
        public AppCompatTextView zoomTimesText; // 放大指数text
        // 子窗
        public FrameLayout smallVideoLayout;
        public TextureView surfaceSmall;
        public IpcPlayStateView playStateSmall;
        // ------- 枪球 -------
        public ConstraintLayout layoutUnitGun;
        // 左窗
        public TextureView surfaceLeft;
        public IpcPlayStateView playStateLeft;
        // 右窗
        public TextureView surfaceRight;
        public IpcPlayStateView playStateRight;

        /**
         * Looks up the views of both layouts once, so later mode switches only change their
         * visibility.
         */
        public ViewHolder(View rootView) {
            containerMain = rootView.findViewById(R.id.vContainer);
            layoutMainPlayer = rootView.findViewById(R.id.vContainer1);
            surfaceMain = rootView.findViewById(R.id.vVideoSurface);
            playStateMain = rootView.findViewById(R.id.vPlayState);
            zoomTimesLayout = rootView.findViewById(R.id.vZoomTimesLayout);
            AppCompatImageView physicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = rootView.findViewById(R.id.vZoomTimes);
            // 子画面
            smallVideoLayout = rootView.findViewById(R.id.vVideoLayoutSmall);
            surfaceSmall = rootView.findViewById(R.id.vVideoSurface2);
            playStateSmall = rootView.findViewById(R.id.vPlayState2);
            // ------
            layoutUnitGun = rootView.findViewById(R.id.vContainer2);
            // 左窗
            FrameLayout leftContainer = rootView.findViewById(R.id.vLeftContainer);
            surfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
            playStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
            // 右窗
            FrameLayout rightContainer = rootView.findViewById(R.id.vRightContainer);
            surfaceRight = rootView.findViewById(R.id.vSurfaceRight);
            playStateRight = rootView.findViewById(R.id.vPlayStateRight);
        }
    }
}
