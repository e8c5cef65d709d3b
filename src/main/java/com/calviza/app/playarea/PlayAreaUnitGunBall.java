/*
 * Shows a ball stream and a gun stream together. Channel 0 goes to one surface, and either the
 * combined unit channel 3 or the left and right guns (1 and 2) go to a main surface and a small
 * surface. Per-channel readiness, recorded when a cover is hidden, decides which cover overlays
 * stay up, so the binding, cover and cover-visibility helpers are run together whenever the
 * display mode or main side changes. A drag overlay on the main gun surface lets the user drag an
 * aim point; on release a position target goes to the delegate, and the overlay hides itself after
 * a three-second countdown. Zoom controls, alarm-zone outlines and drag or tap handling on the
 * small gun preview are wired up in initViewEvent.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sdk.core.param.player.PlayerDisplay;
import com.un.componentax.widget.DragShadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import common.debug.log.core.DebugLogger;
import applib.util.common.BoolUtil;
import com.pw.sqlite.util.LogUtil;

/**
 * Implements the listener interfaces so that the drag handler and touch controllers built in
 * initViewEvent can be given this object; vh and the three player binds exist only after initView
 * has run.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnitGunBall extends PlayArea implements PlayAreaListener, DragFocusListener, SelectedAreaListener, PwSdkCb.PwSurfaceSubscriber {

    public final static String TAG = "PlayAreaUnitGunBall";
    /**
     * Local-state tags passed to startDrag so each drop target accepts only its own drag: the
     * surface tag comes from the small gun preview, the PTZ move tag from the drag icon.
     */
    private final static String STATE_DRAG_SURFACE = "surfaceDrag";
    private final static String STATE_DRAG_PTZMOVE = "ptzmoveDrag";
    protected ViewHolder vh;
    /**
     * Bound to the ball stream, channel 0, on the texture surface videoSurface.
     */
    protected PwSdkPlayerBind mPlayerBind;
    /**
     * Bound to the main gun SurfaceView: channel 3 in unit mode, otherwise the left or right gun.
     */
    protected PwSdkPlayerBind mPlayerBind2;
    /**
     * Bound to the small preview, which shows whichever gun is not on mPlayerBind2; it is rebound
     * only in split mode.
     */
    protected PwSdkPlayerBind mPlayerBindSmall;
    /**
     * Upper bound on how many zones from a list are drawn; list positions 0 and 1 map to the alarm
     * view's two zone slots.
     */
    final int maxZoneCount = 2;
    List<PwModAlarmZone> enableZones = new ArrayList<>();
    protected PwDevice mDevice;
    /**
     * Created on first use and reused to time the auto-hide of the drag container.
     */
    RxCountDown rxCountDown;
    private boolean mHasShowZoomTip = false;
    private int mDeviceId;
    private boolean mPipDisabled = false;
    /**
     * True for combined unit-gun mode, false for split mode, where the left and right guns share
     * the main and small surfaces.
     */
    private boolean mDisplayUnitGun = true;
    /**
     * In split mode, true puts the left gun (channel 1) on the main surface and the right gun
     * (channel 2) on the small one.
     */
    private boolean mMainDisplayLeft = true;
    /**
     * Set once the user moves the lens zoom slider; from then on setNewZoomLevel ignores values
     * pushed in from outside.
     */
    private boolean hasSetZoomRate = false;
    /**
     * Maps channel id to a first-frame flag. It is filled by hideVideoCoverByChannelId and cleared
     * when covers are shown again or a different device is bound; a missing key reads as not
     * ready.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReadyMap = new ConcurrentHashMap<>();
    /**
     * Set when the main gun surface reports a display change for the current device, and reset
     * when covers are shown or the play state is not 1; it gates showing the lens match view when
     * the unit stream's cover goes away.
     */
    boolean hasSurfaceDisplayChangedFirstFrame = false;
    /**
     * Copied from the device in bindDeviceToSurface; while true the drag container is kept hidden.
     */
    private boolean mLinkageDisabled = false;


    public PlayAreaUnitGunBall(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }


    /**
     * Swaps which gun is on the main surface and which on the small one, and does nothing in unit
     * mode. After flipping the side it rebinds, refreshes covers, resets zoom on the main gun and
     * hides the zoom-times badge. The lens match view is then shown unless it is already visible.
     */
    private void changeGunSensor() {
        if (mDisplayUnitGun) {
            DebugLogger.log("[PlayAreaUnitGunBall]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }

        mMainDisplayLeft = !mMainDisplayLeft;
        updatePlayerBindGun(mDisplayUnitGun, mMainDisplayLeft);
        updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
        setCoverImage(mDeviceId);
        mPlayerBind2.setScaleType(1);

        mPlayerBind2.resetZoom();
        vh.zoomTimesLayout.setVisibility(View.GONE);
        if (!isDragContainerVisible()) {
            updateLensMatchView(true, false);
        }
    }

    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> zoneList) {
        // The overlay is made visible before the outlines are drawn by initAlarmZoneLayout.
        super.ShowAlarmZone(zoneList);
        vh.alarmZone.setVisibility(VISIBLE);
        initAlarmZoneLayout(zoneList);
    }


    @Override
    public void bindDeviceToSurface(PwDeviceBase raw) {
        // The cast to PwDevice fails with a ClassCastException for any other PwDeviceBase subtype.
        mDevice = (PwDevice) raw;
        int dev = raw.getDeviceId();
        // A different device id clears all readiness flags so stale ones are not reused; rebinding
        // the same id keeps them.
        if (dev != mDeviceId) {
            mStreamReadyMap.clear();
        }
        mDeviceId = dev;
        updateViewState(isPipDisabled());
        setCoverImage(raw.getDeviceId());
        // In unit mode both the SDK unit scale type and the main gun bind's scale type are set to
        // 1, and dragFocusFinished later reads the bind's scale type.
        if (mDisplayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(mDeviceId, 1);
            mPlayerBind2.setScaleType(1);
        }
        mLinkageDisabled = mDevice.isLinkageDisabled();
        setNewZoomLevelVisibility(View.GONE);
        setNewZoomLevelButton(View.VISIBLE);

        // The lens zoom slider tops out at 15 for devices with twenty physical zoom and at 10
        // otherwise.
        if (mDevice.isSupportTwentyPhysicZoom()) {
            vh.multiLensZoom.setZoomMax(15);
        } else {
            vh.multiLensZoom.setZoomMax(10);
        }
    }

    /**
     * Turns a finished drag into a position command for the delegate; without a delegate nothing
     * is sent. In unit mode the target carries the main surface's channel, surface code and scale
     * type. In split mode it carries the channel and a flag that is true when the right gun is on
     * the main surface. The lens match view is refreshed first so its layout follows the current
     * display.
     */
    @Override
    public void dragFocusFinished(View dragView, PwModGPoint dragPoint, PwModGPoint point) {
        updateLensMatchView(true, false);
        if (delegate != null) {
            if (mDisplayUnitGun) {
                PtzPositionTarget target = PtzPositionTarget.newCmdUnit(mDeviceId,
                        mPlayerBind2.getBindInfo().getChannelId(),
                        mPlayerBind2.getSurfaceCode(),
                        mPlayerBind2.getScaleType(),
                        dragPoint.getX(),
                        dragPoint.getY(),
                        point.getX(),
                        point.getY());

                DebugLogger.log("[PlayAreaUnitGunBall]dragFocusFinished() point = [" + dragPoint + "], rect = [" + point + "]");
                delegate.dragSetPosition(mDeviceId, target);

            } else {
                PtzPositionTarget target = PtzPositionTarget.newCmdDirection(mDeviceId,
                        mPlayerBind2.getBindInfo().getChannelId(),
                        !mMainDisplayLeft,
                        dragPoint.getX(),
                        dragPoint.getY(),
                        point.getX(),
                        point.getY());
                delegate.dragSetPosition(mDeviceId, target);
            }

        }
    }

    @Override
    public void dragFocusMoved(View dragView) {
        // Only drags of the drag layout move the aim line, which follows that layout's position
        // and size.
        if (dragView == vh.dragLayout) {
            vh.aimLine.setPoint(dragView.getX(), dragView.getWidth(), dragView.getY(), dragView.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View dragView) {
        // Stops the auto-hide countdown so the overlay stays up for the whole drag.
        stopTimeHideLensMatchView();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return vh.videoSurface;
    }


    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        vh.alarmZone.setVisibility(INVISIBLE);

    }

    @Override
    public void hideGunZoomTimes() {
        vh.zoomTimesLayout.setVisibility(View.GONE);
    }

    /**
     * channelId:  0  -> ball; 3 -> unit gun ; 1 -> left gun ; 2 -> right gun
     **/
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        DebugLogger.log("PlayAreaUnitGunBall hideVideoCoverByChannelId channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);
        // The channel is marked ready before the UI update so updateDisplayGunUi sees it. For
        // example, in split mode with the left gun on the main surface, a report for channel 2
        // hides smallPlayState while playState2 stays until channel 1 reports.
        mStreamReadyMap.put(channelId, true);

        if (channelId == 0) { // ball
            vh.playState.setVisibility(View.GONE);
        }

        if (channelId != 0) {  // guns
            updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
            DebugLogger.log("PlayAreaUnitGunBall hideVideoCoverByChannelId mDisplayUnitGun="
                    + mDisplayUnitGun + " hasSurfaceDisplayChangedFirstFrame:"
                    + hasSurfaceDisplayChangedFirstFrame + " isDragContainerVisible:" +
                    isDragContainerVisible());
            // On the unit stream the lens match view appears only when channel 3's cover goes away
            // after a display change has been seen, and only if the container is not already
            // visible.
            if (mDisplayUnitGun && hasSurfaceDisplayChangedFirstFrame && channelId == 3 && !isDragContainerVisible()) {
                updateLensMatchView(true, false);
            }
        }
    }


    @Override
    protected View initView(Context context, ViewGroup parent) {
        // The three binds are created before inflating so the surfaces can be attached to them at
        // once; any existing children of parent are replaced by the inflated layout, and the drag
        // container starts hidden.
        mContext = context;
        mPlayerBind = new PwSdkPlayerBind();
        mPlayerBind2 = new PwSdkPlayerBind();
        mPlayerBindSmall = new PwSdkPlayerBind();
        mPlayerBind2.setScaleType(1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_unit_gun_ball, parent, false);
        parent.removeAllViews();
        parent.addView(view);
        vh = new ViewHolder(view);
        //与播放绑定
        vh.videoSurface.setSurfaceTextureListener(mPlayerBind);
        // The main gun uses a SurfaceView, so its bind is registered as a holder callback rather
        // than a texture listener.
        vh.surfaceView.getHolder().addCallback(mPlayerBind2);
        vh.smallVideoSurface.setSurfaceTextureListener(mPlayerBindSmall);
        setDragContainerVisible(false);
        initViewEvent(this);
        return view;
    }


    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    public boolean isPipDisabled() {
        return mPipDisabled;
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        // Each touch release queues a delayed clean-screen message.
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        super.onSingleClickTap(view, event);
        // A tap on the ball surface collapses the lens zoom slider back to its button; the button
        // shows only for supported devices.
        if (view == vh.videoSurface) {
            setNewZoomLevelVisibility(View.GONE);
            setNewZoomLevelButton(View.VISIBLE);
        }
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int state) {
        // Only the main gun surface of the current device counts. The lens view is shown at once
        // unless the gun cover is still visible; in that case hideVideoCoverByChannelId can show
        // it later for channel 3.
        if (surfaceCode == mPlayerBind2.getSurfaceCode() && mDeviceId == deviceId) {
            DebugLogger.log("PlayAreaUnitGunBall [Drag]onSurfaceDisplayChanged() vPlayState2.getVisibility()=" + (vh.playState2.getVisibility() == View.VISIBLE));
            hasSurfaceDisplayChangedFirstFrame = true;
            if (vh.playState2.getVisibility() != View.VISIBLE) {
                updateLensMatchView(true, false);
            }
        }
    }

    @Override
    public void onUpdateZoomTimes(int displayChannel, float displayTimes) {
        // Ball zoom is left to the parent. For gun channels the badge hides below 1.1x and
        // otherwise shows formatted text; for example 1.05 hides it and 2.0 shows
        // BizDevice.toSurfaceZoomText(2.0).
        if (displayChannel == 0) { // ball
            super.onUpdateZoomTimes(displayChannel, displayTimes);
            return;
        }
        if (displayTimes < 1.1f) {
            if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE)
                vh.zoomTimesLayout.setVisibility(View.GONE);
        } else {
            if (vh.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                vh.zoomTimesLayout.setVisibility(View.VISIBLE);
            }
            vh.zoomTimes.setText(BizDevice.toSurfaceZoomText(displayTimes));
        }
    }


    @Override
    public void rebindPlayer() {
        // Requires a bound device, since mDevice is read without a null check. The ball is bound
        // to channel 0, the guns follow the current mode, and then scale type 1 is forced on both
        // the SDK side and the main gun bind.
        int deviceId = mDevice.getDeviceId();
        mPlayerBind.bindDevice(deviceId, 0);

        updatePlayerBindGun(mDisplayUnitGun, mMainDisplayLeft);
        LogUtil.logFormat("rebindPlayer in PlayAreaScaleUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerBall.getSurfaceCode:%d", this.mPlayerBind2.getSurfaceCode(), this.mPlayerBind.getSurfaceCode());

        PwSdk.PwModuleMedia.setUnitScaleType(this.mDeviceId, 1);
        this.mPlayerBind2.setScaleType(1);
    }

    @Override
    public void resetZoom() {
        // Resets the ball and main gun zoom; the small preview's bind is not touched.
        this.mPlayerBind.resetZoom();
        this.mPlayerBind2.resetZoom();

        this.vh.zoomTimesLayout.setVisibility(View.GONE);
    }

    private boolean isDragContainerVisible() {
        return vh.dragContainer.getVisibility() == View.VISIBLE;
    }


    public void sendCleanMsg() {
        // Without a handler nothing is queued, and each call adds a new message without removing
        // earlier ones.
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }


    protected void setCoverImage(int deviceId) {
        // Cover slots use channel numbers: 0 for the ball, 3 for the unit, and 1 and 2 for the
        // guns. The small cover shows the gun opposite the main side, so with the left gun on the
        // main surface the small cover gets 2 and the main cover gets 1.
        vh.playState.setCoverImage(deviceId, 0);
        vh.smallPlayState.setCoverImage(deviceId, mMainDisplayLeft ? 2 : 1);//显示单枪机小图标
        if (mDisplayUnitGun) {
            vh.playState2.setCoverImage(deviceId, 3, com.pw.image_loader.option.ImageLoadOption.ALTERNATE);
        } else {
            vh.playState2.setCoverImage(deviceId, mMainDisplayLeft ? 1 : 2);
        }
    }

    public void setDisplayUnitGun(boolean display) {
        mDisplayUnitGun = display;
        // Every mode switch returns to the left gun on the main surface. Scale type 1 is reapplied
        // to the main gun bind in either mode, but the SDK unit scale is set only in unit mode.
        mMainDisplayLeft = true;
        updateDisplayGunUi(display, mMainDisplayLeft);
        updatePlayerBindGun(display, mMainDisplayLeft);
        mPlayerBind2.setScaleType(1);
        if (mDisplayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(mDeviceId, 1);
        }
        setCoverImage(mDeviceId);
    }

    public void setDragContainerVisible(boolean visible) {
        // With linkage disabled the container is hidden whatever the argument is.
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            vh.dragContainer.setVisibility(View.VISIBLE);
        } else {
            vh.dragContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMultiLensZoomValue(int value) {
        // The value is applied only while the user has not yet moved the slider, as checked in
        // setNewZoomLevel.
        setNewZoomLevel(value);
    }

    public void setPipDisabled(boolean pipDisabled) {
        mPipDisabled = pipDisabled;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE on this view both make the two main surfaces GONE, and any other
        // value makes them VISIBLE; the small preview surface is left as it is.
        if (visibility != View.GONE && visibility != View.INVISIBLE) {
            vh.videoSurface.setVisibility(View.VISIBLE);
            vh.surfaceView.setVisibility(View.VISIBLE);
        } else {
            vh.videoSurface.setVisibility(View.GONE);
            vh.surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * channelId : ball->0 ; gun->3
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        DebugLogger.log("PlayAreaUnitGunBall showVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);

        // Readiness is cleared for every channel, not only channelId, and all three covers are
        // shown again.
        mStreamReadyMap.clear();

        vh.playState.setVisibility(View.VISIBLE);
        vh.playState2.setVisibility(View.VISIBLE);
        vh.smallPlayState.setVisibility(View.VISIBLE);
        hasSurfaceDisplayChangedFirstFrame = false;
    }


    void startTimeHideLensMatchView() {
        if (rxCountDown == null) {
            rxCountDown = new RxCountDown();
        }
        // The container is hidden only when the three-second countdown completes; callbacks with
        // complete false are only logged. Callers that restart the countdown stop it first, as the
        // main gun tap handler does.
        rxCountDown.startCountDown(3, RxCountDown.CountDownTimeUnit.Second, new RxCountDown.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                DebugLogger.log("PlayAreaUnitGunBall[Drag]startTimeHideLensMatchView() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    public void stopTimeHideLensMatchView() {
        // Does nothing before the countdown has been created once.
        if (rxCountDown == null) return;
        rxCountDown.stopTimerCountDown();
    }

    public boolean switchPreviewMode() {
        // Hides the overlay, flips between unit and split mode, resets main gun zoom after the
        // rebinding, and returns the mode before the switch (true means it was in unit mode).
        setDragContainerVisible(false);

        boolean previewFocus = mDisplayUnitGun;
        setDisplayUnitGun(!previewFocus);

        mPlayerBind2.resetZoom();
        vh.zoomTimesLayout.setVisibility(View.GONE);

        return previewFocus;
    }

    /**
     * Selected-area changes are ignored by this view.
     */
    @Override
    public void selectedAreaChanged(float left, float top, float right, float bottom) {

    }

    @Override
    public void updateUIByPlayState(int state) {
        DebugLogger.log("PlayAreaUnitGunBall updateUIByPlayState playState: " + state);
        // Any state other than 1 means a new display change must be seen before the unit stream's
        // cover removal can show the lens view.
        if (state != 1) {
            hasSurfaceDisplayChangedFirstFrame = false;
        }
    }


    protected void updateViewState(boolean pipDisabled) {
        // Every surface and cover is made visible first; updateDisplayGunUi then hides the small
        // layout and ready covers according to the current mode.
        vh.videoSurface.setVisibility(VISIBLE);
        vh.playState.setVisibility(VISIBLE);
        vh.surfaceView.setVisibility(VISIBLE);
        vh.playState2.setVisibility(VISIBLE);
        vh.smallVideoSurface.setVisibility(VISIBLE);
        vh.smallPlayState.setVisibility(VISIBLE);

        updateDisplayGunUi(mDisplayUnitGun, mMainDisplayLeft);
    }

    /**
     * A null list changes nothing; otherwise enableZones is rebuilt, and only the first two
     * entries are looked at. A zone is drawn only if it is enabled and passes checkPoints, and its
     * position in the list picks the slot, so a skipped first zone leaves slot 1 as it was.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> list) {
        if (list == null) return;
        enableZones.clear();
        for (int i = 0; i < maxZoneCount; i++) {
            if (i >= list.size()) continue;
            PwModAlarmZone zone = list.get(i);
            LogUtil.log(zone.toString());
            if (zone.isEnable() && zone.checkPoints()) {
                enableZones.add(zone);
                PointF[] pointF = zone.getPoints();
                // Points are scaled from the zone's image size to the main gun surface's display
                // size.
                PointF[] points = transferPoints(pointF, zone.getImgWidth(), zone.getImgHeight(), true);
                if (i == 0) {
                    vh.alarmZone.showAlarmZone1(points);
                } else {
                    vh.alarmZone.showAlarmZone2(points);
                }
            }
            if (enableZones.size() == 0) {
                LogUtil.log("[PlayAreaUnitGunBall]no alarm zone enabled");
            }
        }
    }

    /**
     * Wires the gestures. The small gun preview swaps guns on tap and starts a surface drag on
     * scroll. The ball and main gun surfaces get touch controllers, and the drag icon starts a PTZ
     * move drag. The two drop targets accept drags by their local state.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewEvent(View rootView) {

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                // Reset on each down event so only the first scroll of a gesture starts a drag.
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!scrolled) {
                        scrolled = true;
                        /**
                         * 创建特效拖动效果
                         */
                        DragShadow dragShadow = new DragShadow(vh.smallLayout);
                        // Tagged with STATE_DRAG_SURFACE so only the main gun surface's drag
                        // listener handles it.
                        vh.smallLayout.startDrag(null, dragShadow, STATE_DRAG_SURFACE, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the ball cover is still visible.
                    if (vh.playState.getVisibility() == View.VISIBLE) return true;
                    changeGunSensor();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // The event is always consumed so the detector receives the whole gesture.
                return true;
            }
        };

        vh.smallLayout.setOnTouchListener(touchListener);
        //联动镜头拖动及事件处理
        DragHandler dragHandler = new DragHandler(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);

        // Handles surface drags that arrive on the main gun surface.
        View.OnDragListener smallDragListener = new DragHandler2(vh.smallLayout);

        //播放器监听
        vh.videoSurface.setOnTouchListener(new PlayerTouchController(mContext, mPlayerBind, 0, this));

        // A tap on the main gun hides the overlay while the zoom badge is visible, shows it if
        // hidden, and otherwise restarts the auto-hide countdown. A pinch stops the countdown and
        // hides the overlay.
        PlayerTouchController playerBind2Touch = new PlayerTouchController(mContext, mPlayerBind2, 0, this, true) {

            @Override
            public void onTap(View surface, MotionEvent e) {
                super.onTap(surface, e);
                if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    vh.dragContainer.setVisibility(View.GONE);
                } else if (!isDragContainerVisible()) {
                    updateLensMatchView(true, false);
                } else {
                    stopTimeHideLensMatchView();
                    startTimeHideLensMatchView();
                }
            }

            @Override
            public void onPinchZoom(View surface, int delta, int cx, int cy) {
                super.onPinchZoom(surface, delta, cx, cy);
                stopTimeHideLensMatchView();
                vh.dragContainer.setVisibility(View.GONE);
            }
        };
        vh.surfaceView.setOnTouchListener(playerBind2Touch);

        vh.surfaceView.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Drags that did not start from the small preview are refused here.
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return smallDragListener.onDrag(v, event);
                }
                return false;
            }
        });

        vh.dragContainer.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (STATE_DRAG_PTZMOVE.equals(event.getLocalState())) {// 避免判定动作不同进行切换
                    return dragHandler.onDrag(v, event);
                }
                return false;
            }
        });


        // Every touch event on the icon starts a PTZ move drag of the drag layout; returning false
        // leaves the event unconsumed.
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                DebugLogger.log("PlayAreaUnitGunBall [Drag]setOnTouchListener() touch event: " + action);

                /**
                 * 创建特效拖动效果
                 */
                DragShadow dragShadow = new DragShadow(vh.dragLayout);
                // take a stop from click event, so we start drag operation firstly.
                vh.dragLayout.startDrag(null, dragShadow, STATE_DRAG_PTZMOVE, 0);
                return false;
            }
        });

        // Tapping the zoom button replaces it with the slider and hides the floating value text.
        vh.zoomButtonNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.zoomButtonNew.setVisibility(View.GONE);
                vh.multiLensZoom.setVisibility(View.VISIBLE);
                vh.zoomTextNew.setVisibility(View.GONE);
            }
        });


        vh.multiLensZoom.setFloatTextView(vh.zoomTextNew);


        // A slider change hides the button, copies the slider text into it and forwards the value
        // to the delegate. hasSetZoomRate then blocks later outside values from overwriting the
        // user's choice.
        vh.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int value) {
                vh.zoomButtonNew.setVisibility(View.GONE);
                vh.zoomButtonNew.setText(view.text());
                hasSetZoomRate = true;
                if (delegate != null) {
                    delegate.onMultiLensZoomChanged(mDeviceId, value);
                }
            }
        });
    }

    /**
     * Updates the slider and both labels from an outside value, only for devices with ten or
     * twenty physical zoom and only before the user has moved the slider; values of zero or less
     * are ignored.
     */
    private void setNewZoomLevel(int roundedValue) {
        if (hasSetZoomRate) return;
        if (mDevice == null) return;
        if (!mDevice.isSupportTenPhysicZoom() && !mDevice.isSupportTwentyPhysicZoom()) return;
        if (roundedValue > 0) {
            String zoomText = PwMultiLensZoom.toDisplayZoomValue(roundedValue) + "x";

            vh.multiLensZoom.setValue(roundedValue);
            vh.zoomTextNew.setText(zoomText);
            vh.zoomButtonNew.setText(zoomText);
        }
    }


    /**
     * Any value other than VISIBLE is applied as is. VISIBLE becomes INVISIBLE, which keeps the
     * layout space, when no device is bound or the device lacks ten and twenty physical zoom.
     */
    private void setNewZoomLevelButton(int visibility) {
        if (visibility != View.VISIBLE) {
            vh.zoomButtonNew.setVisibility(visibility);
            return;
        }
        if (mDevice == null) {
            vh.zoomButtonNew.setVisibility(View.INVISIBLE);
            return;
        }
        if (mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()) {
            vh.zoomButtonNew.setVisibility(View.VISIBLE);
        } else {
            vh.zoomButtonNew.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Applies the same rule as setNewZoomLevelButton to the lens zoom slider.
     */
    private void setNewZoomLevelVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            vh.multiLensZoom.setVisibility(visibility);
            return;
        }
        if (mDevice == null) {
            vh.multiLensZoom.setVisibility(View.INVISIBLE);
            return;
        }
        if (mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()) {
            vh.multiLensZoom.setVisibility(View.VISIBLE);
        } else {
            vh.multiLensZoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales points between image space (width by height) and the main gun surface's display area,
     * and moves the alarm view's top to the display's Y offset. With isShow true, the y formula
     * reduces to y / height * realHeight; for example, 1920x1080 to 960x540 maps (960, 540) to
     * (480, 270). With isShow false the mapping runs in reverse. Float division makes a zero size
     * give infinite or NaN coordinates.
     */
    private PointF[] transferPoints(PointF[] points, int width, int height, boolean isShow) {
        PointF[] realPoints = new PointF[points.length];
        PlayerDisplay surfaceDisplay = mPlayerBind2.getSurfaceDisplay();
        vh.alarmZone.setTop(surfaceDisplay.getDisplayY());
        int realWith = surfaceDisplay.getDisplayWidth();
        int realHeight = surfaceDisplay.getDisplayHeight();

        LogUtil.log("transferPoints1 " + realWith + " " + realHeight);
        int index = 0;
        for (PointF pointF : points) {
            float x = pointF.x;
            float y = pointF.y;
            if (isShow) {
                x = x / width * realWith;
                y = realHeight - (height - y) / height * realHeight;
            } else {
                x = x / realWith * width;
                y = height - (realHeight - y) / realHeight * height;
            }
            LogUtil.log("transferPoints1 " + x + " " + y);
            realPoints[index] = new PointF(x, y);
            index++;

        }
        return realPoints;
    }


    /**
     * Cover visibility follows the readiness map, and a channel with no entry counts as not ready,
     * so its cover stays up. In unit mode only channel 3 matters and the small layout is hidden.
     * In split mode the main cover follows the main-side gun and the small cover follows the other
     * gun.
     */
    private void updateDisplayGunUi(boolean displayUnitGun, boolean mainDisplayLeft) {
        DebugLogger.log("PlayAreaUnitGunBallupdateDisplayGunUi unitMode=" + displayUnitGun);
        if (displayUnitGun) {
            vh.smallLayout.setVisibility(View.GONE);
            boolean unitReady = BoolUtil.isTrue(mStreamReadyMap.get(3));
            DebugLogger.log("PlayAreaUnitGunBallupdateDisplayGunUi unitReady=" + unitReady);
            vh.playState2.setVisibility(unitReady ? View.GONE : View.VISIBLE);
            return;
        }
        vh.smallLayout.setVisibility(View.VISIBLE);
        boolean gunLeftReady = BoolUtil.isTrue(mStreamReadyMap.get(1));
        boolean gunRightReady = BoolUtil.isTrue(mStreamReadyMap.get(2));
        DebugLogger.log("PlayAreaUnitGunBallupdateDisplayGunUi rightReady=" + gunRightReady + " leftReady=" + gunLeftReady);
        if (mainDisplayLeft) {
            vh.playState2.setVisibility(gunLeftReady ? View.GONE : View.VISIBLE);
            vh.smallPlayState.setVisibility(gunRightReady ? View.GONE : View.VISIBLE);
            return;
        }
        vh.playState2.setVisibility(gunRightReady ? View.GONE : View.VISIBLE);
        vh.smallPlayState.setVisibility(gunLeftReady ? View.GONE : View.VISIBLE);
    }

    /**
     * @param displayChanged force updateData
     * @param focusing       do not hide lens match layout automatically
     */
    private void updateLensMatchView(boolean displayChanged, boolean focusing) {
        // The container is hidden while linkage is disabled and left alone while the zoom badge is
        // visible. The rest is posted to the container's queue; after a further 50 ms the
        // container is laid out over the display rectangle (x from 0, y from displayY to displayY
        // plus displayHeight). This happens when the aim line's area differs from the display size
        // or displayChanged is true, and the aim point is then recomputed from the drag layout.
        DebugLogger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView() isLinkageDisabled: " + isLinkageDisabled());
        if (isLinkageDisabled()) {
            vh.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE) return;
        vh.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                final PlayerDisplay surfaceDisplay = mPlayerBind2.getSurfaceDisplay();
                DebugLogger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView() mPlayerBind2 surfaceDisplay=" + surfaceDisplay.toString());
                if (!isDragContainerVisible()) {
                    vh.dragContainer.setVisibility(View.VISIBLE);
                }
                // Unless focusing, showing the overlay starts the three-second auto-hide.
                if (!focusing && isDragContainerVisible()) {
                    startTimeHideLensMatchView();
                }
                vh.dragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView() Line.getShowWidth()=" + vh.aimLine.getShowWidth() + " Line.getShowHeight()=" + vh.aimLine.getShowHeight());
                        if (vh.aimLine.getShowWidth() != surfaceDisplay.getDisplayWidth() ||
                                vh.aimLine.getShowHeight() != surfaceDisplay.getDisplayHeight() || displayChanged) {
                            DebugLogger.log("PlayAreaUnitGunBall [Drag]updateLensMatchView() vh.vDragContainer.layout need UPDATE!");
                            vh.dragContainer.layout(0, surfaceDisplay.getDisplayY(),
                                    surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());

                            vh.aimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                            vh.aimLine.setPoint(vh.dragLayout.getX(), vh.dragLayout.getWidth(),
                                    vh.dragLayout.getY(), vh.dragLayout.getHeight());
                        }
                    }
                }, 50);

            }
        });
    }



    /**
     * Unit mode binds only the main gun bind, to channel 3, and leaves the small bind as it was.
     * Split mode binds the main-side gun to the main surface and the other gun to the small
     * preview.
     */
    private void updatePlayerBindGun(boolean displayUnitGun, boolean mainDisplayLeft) {
        if (displayUnitGun) {
            mPlayerBind2.bindDevice(mDeviceId, 3); // unit
        } else if (mainDisplayLeft) {
            mPlayerBind2.bindDevice(mDeviceId, 1); // left gun
            mPlayerBindSmall.bindDevice(mDeviceId, 2);
        } else {
            mPlayerBind2.bindDevice(mDeviceId, 2);
            mPlayerBindSmall.bindDevice(mDeviceId, 1); // left gun
        }
    }


    /**
     * Looks up each view by id once, so the handlers reuse these references instead of searching
     * again.
     */
    public static class ViewHolder {
        //球机视频surface
        protected TextureView videoSurface;
        protected SurfaceView surfaceView;
        protected TextureView smallVideoSurface;
        protected ViewGroup smallLayout;
        protected IpcPlayStateView smallPlayState;
        //ball
        protected IpcPlayStateView playState;
        protected IpcPlayStateView playState2;
        protected FrameLayout dragContainer;
        protected FrameLayout dragLayout;

        protected AppCompatImageView dragIcon;
        protected LottieAnimationView clickAnim;
        //联动镜头
        protected AimLineView aimLine;

        public MultiLensZoomView multiLensZoom;
        public TextView zoomTextNew;
        public Button zoomButtonNew;
        public AlarmZoneView alarmZone;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatTextView zoomTimes;


        public ViewHolder(View rootView) {
            this.videoSurface = rootView.findViewById(R.id.vVideoSurface);
            this.surfaceView = rootView.findViewById(R.id.vVideoSurface2);
            this.smallVideoSurface = rootView.findViewById(R.id.vVideoSurfaceSmall);
            this.smallLayout = rootView.findViewById(R.id.vSmallLayout);
            this.smallPlayState = rootView.findViewById(R.id.vPlayStateSmall);
            FrameLayout vZoomTipLayout = rootView.findViewById(R.id.vZoomTipLayout);
            this.playState = rootView.findViewById(R.id.vPlayState);
            this.playState2 = rootView.findViewById(R.id.vPlayState2);
            this.dragContainer = rootView.findViewById(R.id.vDragContainer);
            this.dragLayout = rootView.findViewById(R.id.vDragLayout);
            this.dragIcon = rootView.findViewById(R.id.vDragIcon);
            this.clickAnim = rootView.findViewById(R.id.vClickAnim);
            this.aimLine = rootView.findViewById(R.id.vAimLine);
            this.multiLensZoom = rootView.findViewById(R.id.vMultiLensZoom);
            this.zoomTextNew = rootView.findViewById(R.id.vZoomTextNew);
            this.zoomButtonNew = rootView.findViewById(R.id.vZoomButtonNew);
            this.alarmZone = rootView.findViewById(R.id.vAlarmZone);

            this.zoomTimesLayout = rootView.findViewById(R.id.clZoomTimes);
            AppCompatImageView physicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
            this.zoomTimes = rootView.findViewById(R.id.vZoomTimes);
        }
    }
}
