/*
 * Shows a live two-sensor camera stream in landscape. One sensor fills a TextureView and the other
 * appears as a small thumbnail the user can tap, to ask a listener for a sensor swap, or drag, to
 * move it. initView inflates the layout, fills the ViewHolder, queues a delayed clean-screen
 * message and wires the touch, gesture and drag handlers. Sensor changes that arrive while the
 * cover is showing are stored in mLoadingSensorId and applied once hideVideoCoverByChannelId marks
 * the stream ready. A draggable focus frame with an aim line appears only when sensor 1 is in the
 * main view, the play workflow is in state 1, linkage is enabled and the view is not zoomed;
 * dropping it sends a PTZ position and requests sensor 0. Alarm zones are scaled from image pixels
 * to whichever of two overlay views matches mainShowBall.
 */
package com.calviza.app.playarea.land;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.calviza.app.playarea.DragHandler;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.PlayerTouchController;
import com.calviza.app.playarea.R;
import com.calviza.app.playarea.SensorChangeListener;
import com.calviza.app.playarea.SensorClickListener;
import com.calviza.app.playarea.DragHandler2;
import com.calviza.app.playarea.VisibilityHandler;
import com.pw.image_loader.core.ImageLoader;
import com.pw.image_loader.core.LoaderType;
import com.pw.image_loader.core.target.ImageLoadTarget;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.debug.log.core.DebugLogger;
import base.file.util.io.FileUtil;
import com.pw.sqlite.util.LogUtil;

/**
 * 播放控件（Mono 枪球）
 */
public class PlayAreaLandMonoGunball extends PlayArea implements PlayAreaListener {
    private static final String TAG = "PlayAreaLandMonoGunball";

    /**
     * Local-state tags passed to startDrag; the videoSurface drag listener compares them to send a
     * drag either to the small-view mover or to the PTZ focus handler.
     */
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    private static final String STATE_DRAG_PTZMOVE = "ptzmoveDrag";

    protected ViewHolder vh;
    private PwSdkPlayerBind mPlayerBind;

    private PwDevice mPwDevice;
    private int mDeviceId;
    /**
     * Sensor shown in the main surface, starting at 1; the small thumbnail always shows the other
     * one (main 1 gives small 0, main 0 gives small 1).
     */
    private int mDeviceSensorId = 1;

    private SensorClickListener mOnChangeSensorListener;
    private SensorChangeListener mOnSensorChangedListener;

    /**
     * Set from setPipDisplay; while true, updateSmallLayoutVisible keeps the small layout GONE
     * whatever else holds.
     */
    private boolean mPipDisabled = false;

    /**
     * False while the cover is shown and true after hideVideoCoverByChannelId; volatile so each
     * read sees the latest write from any thread.
     */
    private volatile boolean mStreamReady = false;
    /**
     * Sensor requested while the stream was not ready; hideVideoCoverByChannelId replays it when
     * it differs from mDeviceSensorId.
     */
    private volatile int mLoadingSensorId = 1;
    /**
     * Copied from the device in bindDeviceToSurface; when true the drag frame and aim line are
     * kept hidden on every path that shows them.
     */
    private boolean mLinkageDisabled = false;

    /**
     * Last zoom factor from onUpdateZoomTimes; the clean-screen callback hides the frame at 1.1 or
     * more, and a sensor change resets it to 1.
     */
    private float mZoomTimes = 1f;

    public PlayAreaLandMonoGunball(@NonNull Context context, ViewGroup group) {
        super(context, group);
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    protected int layoutResId() {
        return R.layout.layout_page_playarea_land_mono_gunball;
    }

    protected boolean isLandMode() {
        return true;
    }

    protected View initView(Context context, ViewGroup container) {
        isLandMode();

        this.mContext = context;
        // A new bind object per initView; rebindPlayer, setInitBind and the touch controller all
        // work on this one instance.
        mPlayerBind = new PwSdkPlayerBind();
        // holder
        final View current = LayoutInflater.from(context).inflate(layoutResId(), container, false);
        // Clears the container first so only this inflated layout stays in it.
        container.removeAllViews();
        container.addView(current);
        vh = new ViewHolder(current);
        vh.playState.setLoadingStateGunBall();
        // Clean-screen handler. With linkage disabled it hides the frame and aim line and consumes
        // the message without the default handling. Otherwise it runs the default handling and
        // then hides both again unless sensor 1 is shown at zoom below 1.1; for example sensor 1
        // at zoom 1.5 ends hidden.
        handlerCleanScreen = new VisibilityHandler(new VisibilityHandler.VisibilityCallback(vh.dragLayout, vh.aimLine, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                    return true;
                }
                boolean handleMessage = super.handleMessage(msg);
                // the drag layout and aim line are only shown for sensor 1 without zoom
                if (mDeviceSensorId != 1 || mZoomTimes >= 1.1f) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                }
                return handleMessage;
            }
        });

        // Arms the first clean message so the controls hide after CLEAN_DELAY_MILLI unless a touch
        // cancels it.
        sendCleanMsg();
        initViewEvent(current);
        return current;
    }

    protected void initViewEvent(View root) {

        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // Reset in onDown so only the first onScroll of a gesture starts a drag; later scroll
            // events in that gesture do nothing.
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
                    DragShadow shadow = new DragShadow(vh.smallLayout);
                    // Tagged STATE_DRAG_SURFACE so the drop target routes it to DragHandler2,
                    // which moves the small layout.
                    vh.smallLayout.startDrag(null, shadow, STATE_DRAG_SURFACE, 0);
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are ignored while the play-state cover is visible, that is before the
                // stream is ready.
                if (vh.playState.getVisibility() == View.VISIBLE) {
                    return true;
                }

                // Toggles between 0 and 1: sensor 1 asks for 0, sensor 0 asks for 1. The actual
                // switch happens later through updateDeviceSensorId. mainShowBall flips at once
                // and the stored enableZones are redrawn on the other overlay.
                int newSid = mDeviceSensorId == 0 ? 1 : 0;
                toChangeSensor(vh.smallLayout, mDeviceSensorId, newSid);
                mainShowBall = !mainShowBall;
                ShowAlarmZone(enableZones);
                return true;
            }
        };
        GestureDetectorCompat detector = new GestureDetectorCompat(mContext, gestureListener);
        View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consumes every event so the detector receives the whole down, move and up
                // sequence.
                detector.onTouchEvent(motionEvent);
                return true;
            }
        };
        vh.smallLayout.setOnTouchListener(gestureTouchListener);

        // Both handlers share videoSurface as the drop target; the wrapper below picks one per
        // drag by its local state.
        DragHandler ptzDragHandler = new DragHandler(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        View.OnDragListener surfaceDragHandler = new DragHandler2(vh.smallLayout);
        vh.videoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Drags with any other local state return false. Under the Android drag API, a
                // false result at drag start means this view gets no further events for that drag.
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return surfaceDragHandler.onDrag(v, event);
                } else if (STATE_DRAG_PTZMOVE.equals(event.getLocalState())) {
                    return ptzDragHandler.onDrag(v, event);
                }
                return false;
            }
        });
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event is logged. Each touch event delivered here starts a system
                // drag of the whole frame tagged STATE_DRAG_PTZMOVE, and returning false leaves
                // the event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    LogUtil.log("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                }
                DragShadow shadow = new DragShadow(vh.dragLayout);
                vh.dragLayout.startDrag(null, shadow, STATE_DRAG_PTZMOVE, 0);
                return false;
            }
        });

        // Handles pinch and tap input on the video. A pinch while sensor 1 is in the main view
        // hides the frame and aim line straight away; the clean-screen callback keeps them hidden
        // while zoom stays at 1.1 or more.
        PlayerTouchController controller = new PlayerTouchController(mContext, mPlayerBind, 0, this, true) {
            @Override
            public void onPinchZoom(View v, int delta, int cx, int cy) {
                super.onPinchZoom(v, delta, cx, cy);
                if (mDeviceSensorId == 1) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                }
            }
        };
        vh.videoSurface.setOnTouchListener(controller);
    }


    /**
     * Queues MSG_CLEAN after CLEAN_DELAY_MILLI. onActionDownEvent removes pending ones while a
     * finger is down and onActionUpEvent re-arms it. It does nothing before initView has created
     * the handler.
     */
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(message, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * Only forwards the request to the listener; nothing happens if no listener is set or no
     * device is bound yet.
     */
    private void toChangeSensor(View vCover, int oldSid, int newSid) {
        SensorClickListener listener = mOnChangeSensorListener;
        PwDevice pwDevice = this.mPwDevice;
        if (listener != null && pwDevice != null) {
            listener.onChangeSensorClick(vCover, pwDevice.getDeviceId(), oldSid, newSid);
        }
    }

    @Override
    public void rebindPlayer() {
        // Re-binds the same device and channel stored in the bind info.
        PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        mDeviceId = device.getDeviceId();
        this.mPwDevice = (PwDevice) device;
        this.mLinkageDisabled = mPwDevice.isLinkageDisabled();
        // bind
        setInitBind(mPwDevice);
        mPlayerBind.getBindInfo().setDeviceId(mDeviceId);
        LogUtil.log("[PlayAreaLandMonoGunball]bindDeviceToSurface() mDeviceSensorId=" + mDeviceSensorId);
        vh.videoSurface.setSurfaceTextureListener(mPlayerBind);
        updateThumbnail(mDeviceId);
    }

    @Override
    public void updateThumbnail(int deviceId) {
        // The base handling always runs, but thumbnails for other devices stop here. The cover
        // shows the current sensor and the small thumb the other one.
        super.updateThumbnail(deviceId);
        if (deviceId != mDeviceId) {
            return;
        }
        LogUtil.log("[PlayAreaLandMonoGunball]updateThumbnail() called with: deviceId = [" + deviceId + "]");
        vh.playState.setCoverImage(this.mDeviceId, mDeviceSensorId);
        setSmallThumb(mDeviceId, mDeviceSensorId == 1 ? 0 : 1);
    }

    private void setInitBind(PwDevice device) {
        // Binding always uses channel 0.
        int channelId = 0;
        mPlayerBind.bindDevice(device.getDeviceId(), channelId);
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int sensorId) {
        LogUtil.log("[PlayAreaLandMonoGunball]updateDeviceSensorId() called.deviceId = [" + deviceId + "], sensorId = [" + sensorId + "]");
        if (!mStreamReady) {
            mLoadingSensorId = sensorId;
        } else {
            super.updateDeviceSensorId(deviceId, sensorId);
            if (sensorId != mDeviceSensorId) {
                SensorChangeListener listener = mOnSensorChangedListener;
                if (listener != null) {
                    listener.onSensorChanged(deviceId, mDeviceSensorId, sensorId);
                }
                // 重置点击缩放
                mPlayerBind.resetZoom();
                onUpdateZoomTimes(sensorId, 1f);
                if (sensorId == 0) {
                    resetDragLayoutAndAimLine();
                }
            }
            // Both are set so that hideVideoCoverByChannelId later finds no pending change.
            mDeviceSensorId = sensorId;
            mLoadingSensorId = sensorId;
            setSmallThumb(deviceId, sensorId == 1 ? 0 : 1);
            WorkFlowBase workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
            // State 1 is the state updateUIByPlayState logs as real play; in any other state, or
            // with no workflow, all three overlays are hidden.
            if (workFlowPlay != null && workFlowPlay.getCurrentState() == 1) {
                if (sensorId == 0) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                    vh.dropTipLayout.setVisibility(View.GONE);
                } else {
                    vh.dragLayout.setVisibility(View.VISIBLE);
                    vh.aimLine.setVisibility(View.VISIBLE);
                    updateDropTipLayout();
                }
                // Checked after the branch above so it overrides the VISIBLE just set, using GONE.
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.GONE);
                    vh.aimLine.setVisibility(View.GONE);
                }
                // Despite its text, the first value logged is the drop-tip visibility.
                LogUtil.log("[PlayAreaLandMonoGunball]updateDeviceSensorId() DragLayout visibility=[" + vh.dropTipLayout.getVisibility() + "],aimLineView visibility=[" + vh.aimLine.getVisibility() + "]");
            } else {
                vh.dragLayout.setVisibility(View.INVISIBLE);
                vh.aimLine.setVisibility(View.GONE);
                vh.dropTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateDropTipLayout() {
        if (isLinkageDisabled()) {
            LogUtil.log("[PlayAreaLandMonoGunball]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            vh.dropTipLayout.setVisibility(View.VISIBLE);
            vh.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    vh.dropTipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            vh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    private void setSmallThumb(int deviceId, int sensorId) {
        Context context = getContext();
        // The path is built from user name, device id and sensor id. The last-modified time
        // becomes the Glide signature, so a rewritten file with a new timestamp gets a new cache
        // key instead of the cached image.
        String fullPath = BizFileUtil.getThumbnailFullPath(context, AppClient.getInstance(context).getUserName(), deviceId, sensorId);
        long fileLastModifySign = FileUtil.getLastModified(fullPath);
        final boolean exist = FileUtil.exists(fullPath);
        if (exist) {
            Glide.with(context)
                    .load(fullPath)
                    .placeholder(vh.smallThumb.getDrawable())
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new ObjectKey(fileLastModifySign))
                    .error(R.drawable.thumbnail_device)
                    .into(new ImageLoadTarget(vh.smallThumb) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ImageLoader.showError(fullPath, "file exist");
                        }
                    });
        } else {
            // When the file is missing the generic loader is used, with thumbnail_device as the
            // fallback drawable.
            ImageLoader.loadImage(context, vh.smallThumb, LoaderType.FILE, fullPath, fileLastModifySign, R.drawable.thumbnail_device);
        }

    }

    /**
     * Returns the frame to its layout position and calls dragFocusMoved so the aim line follows
     * the frame.
     */
    private void resetDragLayoutAndAimLine() {
        LogUtil.log("[PlayAreaLandMonoGunball]resetDragLayoutAndAimLine()");
        vh.dragLayout.setTranslationX(0);
        vh.dragLayout.setTranslationY(0);
        dragFocusMoved(vh.dragLayout);
    }

    public void setOnSensorChangedListener(SensorChangeListener onSensorChangedListener) {
        this.mOnSensorChangedListener = onSensorChangedListener;
    }

    public void setOnChangeSensorListener(SensorClickListener onChangeSensorListener) {
        this.mOnChangeSensorListener = onChangeSensorListener;
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Marks the stream not ready so sensor updates are deferred, shows the cover and hides the
        // small layout, which the visible cover also forces to GONE.
        this.mStreamReady = false;
        vh.playState.setVisibility(View.VISIBLE);
        updateSmallLayoutVisible(false);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        // The cover is hidden before updateSmallLayoutVisible because that method keeps the small
        // layout GONE while the cover is visible. mStreamReady is set before the replay so
        // updateDeviceSensorId applies the pending sensor instead of storing it again.
        super.hideVideoCoverByChannelId(channelId);
        this.mStreamReady = true;
        vh.playState.setVisibility(View.INVISIBLE);
        updateSmallLayoutVisible(true);
        if (mDeviceSensorId != mLoadingSensorId) {
            LogUtil.log("[PlayAreaLandMonoGunball]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + mLoadingSensorId + "]");
            updateDeviceSensorId(mDeviceId, mLoadingSensorId);
        }
        // Posted so it runs after layout, when the frame's position and size are measured. Only in
        // state 1 is the aim line set; otherwise the array stays zeros and is only logged.
        vh.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                int currentState = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
                float[] point = new float[4];
                if (currentState == 1) {
                    point[0] = vh.dragLayout.getX();
                    point[1] = vh.dragLayout.getWidth();
                    point[2] = vh.dragLayout.getY();
                    point[3] = vh.dragLayout.getHeight();
                    vh.aimLine.setPoint(point[0], point[1], point[2], point[3]);
                }
                LogUtil.log("[PlayAreaLandMonoGunball]hideVideoCoverByChannelId(): state=[" + currentState + "],aimLine Point=[" + Arrays.toString(point) + "]");
            }
        });
    }

    @Override
    public void updateUIByPlayState(int state) {
        if (state == 1) {
            DebugLogger.log("updateUIByPlayState: real play");
            if (mDeviceSensorId == 0) {
                vh.dragLayout.setVisibility(View.INVISIBLE);
            } else {
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                } else {
                    vh.dragLayout.setVisibility(View.VISIBLE);
                    vh.aimLine.setVisibility(View.VISIBLE);
                }
            }
            updateSmallLayoutVisible(true);
            sendCleanMsg();
        } else {
            vh.dragLayout.setVisibility(View.INVISIBLE);
            vh.aimLine.clearCanvas();
            updateSmallLayoutVisible(false);
            DebugLogger.log("updateUIByPlayState: not real play");
        }
        updateThumbnail(mDeviceId);
    }

    /**
     * The small layout is visible only when PiP is enabled, the cover is hidden, the workflow
     * exists and is in state 1, and isOnPlay is true; in every other case it is GONE.
     */
    public void updateSmallLayoutVisible(boolean isOnPlay) {
        LogUtil.log("[PlayAreaLandMonoGunball]updateSmallLayoutVisible() called with: visible = [" + isOnPlay + "]");
        WorkFlowBase workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
        if (mPipDisabled || vh.playState.getVisibility() == View.VISIBLE || workFlowPlay == null || workFlowPlay.getCurrentState() != 1) {
            vh.smallLayout.setVisibility(View.GONE);
        } else {
            vh.smallLayout.setVisibility(isOnPlay ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the first two zones of a list are considered, matching the two draw slots per overlay.
     */
    final int maxZoneCount = 2;
    /**
     * enableZones is filled only on the first initAlarmZoneLayout call; later calls redraw zones
     * without adding, so the tap toggle always redraws that first set.
     */
    boolean isFirstInitAlarmZone = true;
    List<PwModAlarmZone> enableZones = new ArrayList<>();

    /**
     * Synchronized on this object. Index 0 goes to slot 1 and index 1 to slot 2, drawn on
     * alarmZone1 or alarmZone2 by mainShowBall. A disabled or invalid zone is skipped but still
     * takes its index, so a valid zone at index 1 always lands in slot 2. A null list draws
     * nothing and leaves the first-call flag set.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < maxZoneCount; i++) {
            if (i >= list.size()) {
                break;
            }
            PwModAlarmZone pwModAlarmZone = list.get(i);
            LogUtil.log(pwModAlarmZone.toString());
            if (pwModAlarmZone.isEnable() && pwModAlarmZone.checkPoints()) {
                if (isFirstInitAlarmZone) {
                    enableZones.add(pwModAlarmZone);
                }
                PointF[] points = transferPoints(pwModAlarmZone.getPoints(), pwModAlarmZone.getImgWidth(), pwModAlarmZone.getImgHeight(), true);
                if (i == 0) {
                    if (!mainShowBall) {
                        vh.alarmZone1.showAlarmZone1(points);
                    } else {
                        vh.alarmZone2.showAlarmZone1(points);
                    }
                } else {
                    if (!mainShowBall) {
                        vh.alarmZone1.showAlarmZone2(points);
                    } else {
                        vh.alarmZone2.showAlarmZone2(points);
                    }
                }
            }
            if (enableZones.size() == 0) {
                LogUtil.log("[PlayAreaLandMonoGunball]no alarm zone enabled");
            }
        }
        isFirstInitAlarmZone = false;
    }

    /**
     * Flipped on each tap of the small view; it chooses the overlay that shows zones and the view
     * whose size transferPoints scales to.
     */
    boolean mainShowBall = false;

    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> list) {
        // Shows the overlay that matches mainShowBall and hides the other before drawing into it.
        super.ShowAlarmZone(list);
        if (!mainShowBall) {
            vh.alarmZone1.setVisibility(View.VISIBLE);
            vh.alarmZone2.setVisibility(View.INVISIBLE);
        } else {
            vh.alarmZone1.setVisibility(View.INVISIBLE);
            vh.alarmZone2.setVisibility(View.VISIBLE);
        }
        initAlarmZoneLayout(list);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        vh.alarmZone1.setVisibility(View.INVISIBLE);
        vh.alarmZone2.setVisibility(View.INVISIBLE);
    }

    /**
     * Scales linearly between image pixels and overlay view size. Example: imgWidth 1920, view
     * width 960, x 480 gives 240. imgHeight 1080, view height 540, y 270 gives 540 -
     * (810/1080)*540 = 135. An image size of 0 makes the float division yield infinity or NaN
     * rather than throw, and a view not yet laid out yields 0.
     */
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean isSensorToScreen) {
        PointF[] newPoints = new PointF[points.length];
        View view = mainShowBall ? vh.alarmZone2 : vh.alarmZone1;
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (isSensorToScreen) {
                x = (x / imgWidth) * view.getWidth();
                y = view.getHeight() - ((imgHeight - y) / imgHeight) * view.getHeight();
            } else {
                x = (x / view.getWidth()) * imgWidth;
                y = imgHeight - ((view.getHeight() - y) / view.getHeight()) * imgHeight;
            }
            LogUtil.log("transferPoints1 " + x + " " + y);
            newPoints[index] = new PointF(x, y);
            index++;
        }
        return newPoints;
    }


    @Override
    public void dragFocusFinished(View view, PwModGPoint pos, PwModGPoint rect) {
        LogUtil.log("[PlayAreaLandMonoGunball]dragFocusFinished() rect = [" + rect + "]");
        if (mPwDevice == null) {
            LogUtil.log("[PlayAreaLandMonoGunball]dragFocusFinished() called. device is null.");
            return;
        }
        int deviceId = mPwDevice.getDeviceId();
        if (delegate != null) {
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(deviceId, 1,
                    pos.getX(), pos.getY(),
                    rect.getX(), rect.getY());
            delegate.dragSetPosition(deviceId, target);
        }
        SensorClickListener listener = mOnChangeSensorListener;
        if (listener != null) {
            listener.onChangeSensorClick(view, deviceId, 1, 0);
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        // Only the drag frame moves the aim line; other views are ignored. setPoint takes x,
        // width, y, height in that order.
        if (view == vh.dragLayout) {
            DebugLogger.log("dragFocusMoved in playAreaMonoGunBall");
            vh.aimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void setPipDisplay(boolean display) {
        // mPipDisabled is updated before updateSmallLayoutVisible so the new value is used.
        mPipDisabled = !display;
        super.setPipDisplay(display);
        updateSmallLayoutVisible(display);
    }

    @Override
    public void setVideoViewRegion(int state) {
        // After the base region change, the aim line is moved to the frame's current position and
        // its visibility matched to the frame.
        super.setVideoViewRegion(state);
        if (vh.dragLayout != null && vh.aimLine != null) {
            float x = vh.dragLayout.getX();
            int width = vh.dragLayout.getWidth();
            float y = vh.dragLayout.getY();
            int height = vh.dragLayout.getHeight();
            DebugLogger.logFormat("cxl setVideoViewRegion in monogunball: %f, %d, %f, %d", x, width, y, height);
            vh.aimLine.setPoint(x, width, y, height);
            if (vh.dragLayout.getVisibility() == View.VISIBLE) {
                vh.aimLine.setVisibility(View.VISIBLE);
            } else {
                vh.aimLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return vh.videoSurface;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding hides only the surface. Showing also shows the cover, so later
        // updateSmallLayoutVisible calls keep the small layout hidden until
        // hideVideoCoverByChannelId.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            vh.videoSurface.setVisibility(View.INVISIBLE);
        } else {
            vh.videoSurface.setVisibility(View.VISIBLE);
            vh.playState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        super.onActionDownEvent(view, event);
        // While a finger is down, pending clean messages are dropped here and in the delegate so
        // the controls stay up.
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
        delegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        // Re-arms the clean-screen timer when the finger lifts.
        sendCleanMsg();
    }

    @Override
    public void onUpdateZoomTimes(int sensorID, float zoomTimes) {
        super.onUpdateZoomTimes(sensorID, zoomTimes);
        // Stored for the clean-screen callback, which hides the frame at 1.1 or more.
        mZoomTimes = zoomTimes;
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        super.onSingleClickTap(view, event);
        DebugLogger.log("onSingleClickTap: message");
        // MSG_SWITCH_OTHER is sent immediately, not delayed, and the delegate is told as well.
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
        delegate.sendSwitchMsg();
    }

    /**
     * Looks up the views once per inflate; the small layout starts GONE until
     * updateSmallLayoutVisible shows it.
     */
    public static class ViewHolder {
        public TextureView videoSurface;
        public IpcPlayStateView playState;
        public AppCompatImageView smallThumb;
        public ConstraintLayout smallLayout;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLine;
        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;

        public ViewHolder(View root) {
            videoSurface = root.findViewById(R.id.vVideoSurface);
            playState = root.findViewById(R.id.vPlayState);
            smallThumb = root.findViewById(R.id.vSmallThumb);
            smallLayout = root.findViewById(R.id.vSmallLayout);
            smallLayout.setVisibility(View.GONE);
            dragLayout = root.findViewById(R.id.vDragLayout);
            dragIcon = root.findViewById(R.id.vDragIcon);
            clickAnim = root.findViewById(R.id.vClickAnim);
            aimLine = root.findViewById(R.id.aimLineView);
            dropTipLayout = root.findViewById(R.id.vDropTipLayout);
            alarmZone1 = root.findViewById(R.id.vAlarmZone1);
            alarmZone2 = root.findViewById(R.id.vAlarmZone2);
        }
    }
}
