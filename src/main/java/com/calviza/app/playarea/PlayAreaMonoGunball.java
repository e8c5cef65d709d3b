/*
 * Shows one device's two sensor streams on two texture surfaces, each driven by its own player
 * bind, and keeps the overlays (drag target, aim line, drop tip, zoom label, alarm zones) in step
 * with which sensor is active. Sensor changes that arrive before the stream is ready are parked in
 * mLoadingSensorId and applied once hideVideoCoverByChannelId marks the stream ready. Dropping the
 * drag target on the second surface sends a PTZ position to the delegate and asks the listener to
 * switch from sensor 1 to sensor 0. A delayed-message handler built in initView hides or toggles
 * the drag target and aim line after touches and taps.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;
import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also acts as its own PlayAreaListener, so the touch controllers and the drag handler call back
 * into the drag, tap and touch-up/down methods below.
 */
public class PlayAreaMonoGunball extends PlayArea implements PlayAreaListener {
    /**
     * Passed as the local state of every drag started from the drag icon; the second surface's
     * drag listener forwards only drags carrying this value to the DragHandler.
     */
    private static final String STATE_DRAG_PTZMOVE = "ptzmoveDrag";
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";

    private static final String TAG = "PlayAreaMonoGunball";

    /**
     * Created in initView; every method that touches a view assumes initView has already run.
     */
    protected MonoGunballViews vh;

    /**
     * Feeds videoSurface; its pinch zoom and cover image index 0 belong to sensor 0.
     */
    protected PwSdkPlayerBind mPlayerBind;
    /**
     * Feeds videoSurface2; its pinch zoom and cover image index 1 belong to sensor 1.
     */
    protected PwSdkPlayerBind mPlayerBind2;

    /**
     * Set on bind and used to ignore thumbnail updates for other devices.
     */
    private int mDeviceId;
    private PwDevice mPwDevice;
    /**
     * Copied from the device on bind; when true, drag target and aim line are kept hidden in every
     * visibility path.
     */
    private boolean mLinkageDisabled;

    /**
     * 默认为当前的 sensorId.
     * 流未就绪时, 先记录一个值在 mLoadingSensorId
     * 直到 hideVideoCover() 时, 再 update 一次值 mDeviceSensorId
     */
    private int mDeviceSensorId = 1;
    private boolean mPipDisabled = false;
    /**
     * False from showVideoCoverByChannelId until hideVideoCoverByChannelId; gates taps, pinch
     * zoom, sensor updates and overlay visibility.
     */
    private volatile boolean mStreamReady = false;
    /**
     * Holds the sensor requested while the stream is not ready; both ids are set equal once a
     * change is applied.
     */
    private volatile int mLoadingSensorId = 1;

    /**
     * Stays true in memory after the first-run preference check until the user drags or taps the
     * tip, so the tip can reappear within this instance.
     */
    private boolean mShowDragTip = false;



    private SensorClickListener mOnChangeSensorListener;
    private SensorChangeListener mOnSensorChangedListener;


    public PlayAreaMonoGunball(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }


    /**
     * Makes the zone view visible before drawing so transferPoints reads its current size.
     */
    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> zones) {
        super.ShowAlarmZone(zones);
        vh.alarmZone.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(zones);

    }

    /**
     * Matches the two drawing slots of the alarm zone view.
     */
    final int maxZoneCount=2;
    /**
     * Rebuilt from scratch on each call to initAlarmZoneLayout.
     */
    List<PwModAlarmZone> enableZones=new ArrayList<>();

    /**
     * Only the first two entries are examined; the list index picks the slot, so a disabled first
     * zone leaves slot one without a draw call while the second still goes to slot two. Null input
     * clears the list and draws nothing.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zones) {
        enableZones.clear();
        if (zones!=null) {
            for (int i=0; i<maxZoneCount&&i<zones.size(); i++) {
                PwModAlarmZone area=zones.get(i);
                LogUtil.log(area.toString());

                if (area.isEnable()&&area.checkPoints()) {
                    enableZones.add(area);
                    // Maps image coordinates to view pixels using the zone's own image size.
                    PointF [] points=transferPoints(area.getPoints(), area.getImgWidth(), area.getImgHeight(), true);

                    if (i==0) {
                        vh.alarmZone.showAlarmZone1(points);
                    } else {
                        vh.alarmZone.showAlarmZone2(points);
                    }
                }
                if (enableZones.size()==0) {
                    LogUtil.log("[PlayAreaMonoGunball]no alarm zone enabled");
                }
            }
        }
    }

    /**
     * Zeroing the translation returns the drag target to its layout position; dragFocusMoved then
     * redraws the aim line from that position and hides the tip.
     */
    private void resetDragLayoutAndAimLine() {
        LogUtil.log("[PlayAreaMonoGunball]resetDragLayoutAndAimLine()");

        vh.dragLayout.setTranslationX(0);
        vh.dragLayout.setTranslationY(0);

        dragFocusMoved(vh.dragLayout);
    }

    /**
     * Both binds get the same device and channel 0; rebindPlayer later reuses whatever each bind
     * holds.
     */
    private void setInitBind(PwDevice device) {
        final int deviceId = device.getDeviceId();
        mPlayerBind.bindDevice(deviceId, 0);
        mPlayerBind2.bindDevice(deviceId, 0);
    }

    /**
     * Silently ignores the request when no listener or no device is set.
     */
    private void toChangeSensor(View v, int curSourceId, int newSourceId) {
        SensorClickListener callback = mOnChangeSensorListener;
        PwDevice data = mPwDevice;
        if (callback != null && data != null) {
            callback.onChangeSensorClick(v, data.getDeviceId(), curSourceId, newSourceId);
        }
    }

    /**
     * 坐标系转化
     */
    private PointF[] transferPoints(PointF[] origin, int width, int height, boolean toScreen) {
        // With toScreen, x scales by view width over image width and y reduces to
        // y/height*viewHeight; e.g. image 1920x1080, view 960x540, point (960,540) gives x1=480
        // and y1=540-(540/1080)*540=270. The reverse path divides by the view size, and float
        // division by a zero size yields Infinity or NaN rather than an exception.
        PointF[] transfer=new PointF[origin.length];
        int screenWidth=vh.alarmZone.getWidth();
        int screenHeight=vh.alarmZone.getHeight();
        // A view that has not been laid out yet reports zero size, which maps every point to zero
        // when converting to screen.
        LogUtil.log("transferPoints1 "+screenWidth+" "+screenHeight);
        int i=0;
        for (PointF point : origin) {
            float x=point.x;
            float y=point.y;
            float x1, y1;
            if (toScreen) {
                x1=x/width*screenWidth;
                y1=screenHeight-(height-y)/height*screenHeight;
            } else {
                x1=x/screenWidth*width;
                y1=height-(screenHeight-y)/screenHeight*height;
            }
            LogUtil.log("transferPoints1 "+x1+" "+y1);
            PointF pointF=new PointF(x1, y1);
            transfer[i++]=pointF;
        }
        return transfer;
    }


    @Override
    public void bindDeviceToSurface(PwDeviceBase base) {
        mDeviceId = base.getDeviceId();
        // The cast throws ClassCastException if the base is not a PwDevice.
        PwDevice device = (PwDevice) base;

        mPwDevice=device;
        mLinkageDisabled = device.isLinkageDisabled();

        // Binding happens before the texture listeners are set, so surface events reach binds that
        // already know their device.
        setInitBind(device);

        LogUtil.log("[PlayAreaMonoGunball]bindDeviceToSurface() mDeviceSensorId=" + mDeviceSensorId);

        vh.videoSurface.setSurfaceTextureListener(mPlayerBind);
        vh.videoSurface2.setSurfaceTextureListener(mPlayerBind2);

        // Runs after mDeviceId is assigned, so the device filter in updateThumbnail passes.
        updateThumbnail(mDeviceId);
    }

    @Override
    public void rebindPlayer() {
        // Re-binds each player to the device and channel it currently holds.
        final PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());

        final PwSdkPlayer.PlayerBindInfo bindInfo2 = mPlayerBind2.getBindInfo();
        mPlayerBind2.bindDevice(bindInfo2.getDeviceId(), bindInfo2.getChannelId());
    }

    @Override
    public void hideGunZoomTimes() {
        vh.zoomTimesLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent ev) {
        // Schedules the delayed clean once the finger lifts.
        sendCleanMsg();
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent ev) {
        // Cancels any pending clean so the overlay stays while a touch is in progress.
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }

    @Override
    public void updateUIByPlayState(int playState) {
        // Only state 1 is treated as live play; any other state hides the drag target and wipes
        // the aim line.
        if (playState != 1) {
            vh.dragLayout.setVisibility(View.INVISIBLE);
            vh.aimLineView.clearCanvas();
            DebugLogger.debug("updateUIByPlayState: not real play");
        } else {
            DebugLogger.debug("updateUIByPlayState: real play");
            // Before the stream is ready the overlay is left as showVideoCoverByChannelId set it.
            if (mStreamReady){
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                } else {
                    vh.dragLayout.setVisibility(View.VISIBLE);
                    vh.aimLineView.setVisibility(View.VISIBLE);
                }
            }

            sendCleanMsg();
        }
        // Runs for every state so both cover images stay current.
        updateThumbnail(mDeviceId);
    }

    /**
     * Earlier pending MSG_CLEAN messages are not removed here, so several may fire.
     */
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }


    private void hideDragTipByUser() {
        mShowDragTip = false;
        vh.dropTipLayout.setVisibility(View.GONE);
    }


    @Override
    public void dragFocusFinished(View v, PwModGPoint rect, PwModGPoint rectNow) {
        LogUtil.log("[PlayAreaMonoGunball]dragFocusFinished() rect = [" + rectNow + "]");

        // The tip is hidden even when the device is missing and nothing else happens.
        hideDragTipByUser();

        PwDevice device = mPwDevice;
        if (device == null) {
            LogUtil.log("[PlayAreaMonoGunball]dragFocusFinished() called. device is null.");
            return;
        }

        int deviceId = device.getDeviceId();
        if (delegate != null) {
            // The drag start and end points go in as one target with channel argument 1; the
            // delegate call is skipped when no delegate is set.
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(
                    deviceId, 1,
                    rect.getX(), rect.getY(),
                    rectNow.getX(), rectNow.getY());
            delegate.dragSetPosition(deviceId, target);
        }

        // Goes straight to the listener with a fixed current sensor of 1, bypassing
        // toChangeSensor.
        SensorClickListener callback = mOnChangeSensorListener;
        if (callback != null) {
            callback.onChangeSensorClick(v, deviceId, 1, 0);
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        // Any other view is ignored; the aim line receives the drag target's x, width, y and
        // height.
        if (view == vh.dragLayout) {
            DebugLogger.debug("dragFocusMoved in playAreaMonoGunBall");
            vh.aimLineView.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
            hideDragTipByUser();
        }
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    public void onUpdateGunZoomTimes(float times) {
        // Below 1.1 the label is hidden; e.g. 1.0 hides it and 2.5 shows it with text from
        // BizDevice.toSurfaceZoomText. The visibility checks avoid redundant set calls.
        if (times < 1.1F) {
            if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                vh.zoomTimesLayout.setVisibility(View.GONE);
            }
        } else {
            if (vh.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                vh.zoomTimesLayout.setVisibility(View.VISIBLE);
            }
            vh.zoomTimes.setText(BizDevice.toSurfaceZoomText(times));
        }
    }

    @Override
    public void onUpdateZoomTimes(int sensorId, float times) {
        // Chooses by the currently applied sensor, not the sensorId argument; sensor 0 uses the
        // base handling and anything else the gun label.
        if (mDeviceSensorId == 0) {
            super.onUpdateZoomTimes(sensorId, times);
        } else {
            onUpdateGunZoomTimes(times);
        }
    }

    @Override
    public void resetZoom() {
        // Resets both players regardless of which sensor is active.
        mPlayerBind.resetZoom();
        mPlayerBind2.resetZoom();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the first surface follows the area's visibility; the second surface is left as is.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            vh.videoSurface.setVisibility(View.INVISIBLE);
        } else {
            vh.videoSurface.setVisibility(View.VISIBLE);
            vh.playState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPipDisplay(boolean enabled) {
        // Stored as the inverse of the argument before the base class applies it.
        this.mPipDisabled = !enabled;
        super.setPipDisplay(enabled);
    }




    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        vh.alarmZone.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // Returns the first surface for this purpose whichever sensor is active.
        return vh.videoSurface;
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The channel argument is ignored; both panels are covered and the active sensor's panel
        // gets the loading state while the other shows only its cover.
        mStreamReady = false;
        vh.playState.setVisibility(View.VISIBLE);
        vh.playState2.setVisibility(View.VISIBLE);

        if (mDeviceSensorId == 0) {
            vh.playState.setLoadingStateGunBall();
            vh.playState2.showCoverOnly();

            vh.thumbFlag.setVisibility(View.GONE);
            vh.thumbFlag2.setVisibility(View.VISIBLE);
        } else {
            vh.playState.showCoverOnly();
            vh.playState2.setLoadingStateGunBall();

            vh.thumbFlag.setVisibility(View.VISIBLE);
            vh.thumbFlag2.setVisibility(View.GONE);
        }
        // Drag target and aim line stay hidden until hideVideoCoverByChannelId runs.
        vh.dragLayout.setVisibility(View.INVISIBLE);
        vh.aimLineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Must be set before the pending sensor is applied below, because updateDeviceSensorId
        // only records the id while the stream is not ready.
        mStreamReady = true;

        if (mDeviceSensorId == 0) {
            vh.playState.setVisibility(View.INVISIBLE);
            vh.playState2.setVisibility(View.VISIBLE);
        } else {
            vh.playState.setVisibility(View.VISIBLE);
            vh.playState2.setVisibility(View.INVISIBLE);
        }
        vh.playState.showCoverOnly();
        vh.playState2.showCoverOnly();

        // A sensor requested during loading is applied here; e.g. loading id 0 against applied id
        // 1 triggers the full switch in updateDeviceSensorId.
        if (mDeviceSensorId != mLoadingSensorId) {
            LogUtil.log("[PlayAreaMonoGunball]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + mLoadingSensorId + "]");
            updateDeviceSensorId(mDeviceId, mLoadingSensorId);
        }

        // Posted to the drag target so it runs after pending layout and reads its laid-out
        // position; the aim line is set only when the play workflow state is 1, otherwise the
        // logged point stays all zeros.
        vh.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                int state = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
                float[] point = new float[4];
                if (state == 1) {
                    point[0] = vh.dragLayout.getX();
                    point[1] = vh.dragLayout.getWidth();
                    point[2] = vh.dragLayout.getY();
                    point[3] = vh.dragLayout.getHeight();
                    vh.aimLineView.setPoint(point[0], point[1], point[2], point[3]);
                }
                LogUtil.log("[PlayAreaMonoGunball]hideVideoCoverByChannelId(): state=[" + state + "],aimLine Point=[" + Arrays.toString(point) + "]");
            }
        });
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int sensorId) {
        LogUtil.log("[PlayAreaMonoGunball]updateDeviceSensorId() called.deviceId = [" + deviceId + "], sensorId = [" + sensorId + "]");
        // While loading, only the requested id is recorded; nothing else changes until the stream
        // becomes ready.
        if (!mStreamReady) {
            mLoadingSensorId = sensorId;
            return;
        }

        super.updateDeviceSensorId(deviceId, sensorId);

        int lastSensorId = mDeviceSensorId;
        // On a real change the listener gets old and new ids, both zoom displays drop to 1 (below
        // 1.1, so the gun label hides), and the new sensor's player zoom is reset; switching to 0
        // also recentres the drag target.
        if (sensorId != lastSensorId) {
            SensorChangeListener listener = mOnSensorChangedListener;
            if (listener != null) {
                listener.onSensorChanged(deviceId, lastSensorId, sensorId);
            }

            super.onUpdateZoomTimes(sensorId, 1);
            onUpdateGunZoomTimes(1);

            if (sensorId == 0) {
                mPlayerBind.resetZoom();
                resetDragLayoutAndAimLine();
            } else {
                mPlayerBind2.resetZoom();
            }
        }
        // Both ids are made equal so hideVideoCoverByChannelId sees nothing pending.
        mDeviceSensorId = sensorId;
        mLoadingSensorId = sensorId;

        // Shown by default here; the branches below and the linkage check may hide them again.
        vh.dragLayout.setVisibility(View.VISIBLE);
        vh.aimLineView.setVisibility(View.VISIBLE);

        if (sensorId == 0) {
            vh.dropTipLayout.setVisibility(View.GONE);
            vh.videoSelect.setVisibility(View.VISIBLE);
            vh.videoSelect2.setVisibility(View.GONE);

            // With the stream ready this picks INVISIBLE.
            vh.playState.setVisibility(!mStreamReady ? View.VISIBLE : View.INVISIBLE);
            vh.playState2.setVisibility(View.VISIBLE);

            vh.thumbFlag.setVisibility(View.GONE);
            vh.thumbFlag2.setVisibility(View.VISIBLE);
        } else {
            vh.videoSelect.setVisibility(View.GONE);
            vh.videoSelect2.setVisibility(View.VISIBLE);

            vh.playState.setVisibility(View.VISIBLE);
            vh.playState2.setVisibility(!mStreamReady ? View.VISIBLE : View.INVISIBLE);

            vh.thumbFlag.setVisibility(View.VISIBLE);
            vh.thumbFlag2.setVisibility(View.GONE);

            // Can make the drag target visible, which is why the zoom-label check comes after it;
            // that check only hides them when the sensor did not change, since a change already
            // hid the label.
            updateDropTipLayout();

            if (vh.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                vh.dragLayout.setVisibility(View.GONE);
                vh.aimLineView.setVisibility(View.GONE);
            }
        }

        // Applied last so linkage-off overrides every earlier visibility choice.
        if (isLinkageDisabled()) {
            vh.dragLayout.setVisibility(View.GONE);
            vh.aimLineView.setVisibility(View.GONE);
        }
        LogUtil.log("[PlayAreaMonoGunball]updateDeviceSensorId() DragLayout visibility=[" + vh.dropTipLayout.getVisibility() + "],aimLineView visibility=[" + vh.aimLineView.getVisibility() + "]");
    }

    @Override
    public void updateDropTipLayout() {
        if (isLinkageDisabled()) {
            LogUtil.log("[PlayAreaMonoGunball]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // The first time, the preference is marked shown at once, so later sessions skip the tip
        // while this instance keeps showing it until the user hides it.
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            mShowDragTip = true;
        }

        if (mShowDragTip) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            vh.dropTipLayout.setVisibility(View.VISIBLE);

            vh.dragLayout.setVisibility(View.VISIBLE);
            vh.aimLineView.setVisibility(View.VISIBLE);

        } else {
            vh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateThumbnail(int deviceId) {
        super.updateThumbnail(deviceId);
        // The base class is always updated; this class's covers only change for its own device.
        if (deviceId != mDeviceId) return;

        LogUtil.log("[PlayAreaMonoGunball]updateThumbnail() called with: deviceId = [" + deviceId + "]");
        // Cover index 0 goes to the first panel and 1 to the second.
        vh.playState.setCoverImage(mDeviceId, 0);
        vh.playState2.setCoverImage(mDeviceId, 1);
    }

    @Override
    protected View initView(Context context, ViewGroup rootView) {
        isLandMode();
        mContext = context;
        // Binds are created before the views so initViewEvent can hand them to the touch
        // controllers.
        mPlayerBind = new PwSdkPlayerBind();
        mPlayerBind2 = new PwSdkPlayerBind();

        // Inflated without attaching, then placed as the parent's only child after its old
        // children are removed.
        View root = LayoutInflater.from(context).inflate(layoutResId(), rootView, false);

        rootView.removeAllViews();
        rootView.addView(root);

        vh = new MonoGunballViews(root);
        vh.playState.setLoadingStateGunBall();
        vh.playState2.setLoadingStateGunBall();

        // The callback's own firstView and secondView fields are what MSG_CLEAN and
        // MSG_SWITCH_OTHER toggle; every message is consumed by returning true.
        handlerCleanScreen = new VisibilityHandler(new VisibilityHandler.VisibilityCallback(vh.dragLayout, vh.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                    return true;
                }

                if (!mStreamReady) {
                    firstView.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                    return true;
                }

                // On sensor 0 any message shows the overlay; on sensor 1 a visible drop tip keeps
                // it shown too.
                if (mDeviceSensorId == 0) {
                    firstView.setVisibility(View.VISIBLE);
                    vh.aimLineView.setVisibility(View.VISIBLE);
                } else {
                    if (vh.dropTipLayout.getVisibility() == View.VISIBLE) {
                        firstView.setVisibility(View.VISIBLE);
                        vh.aimLineView.setVisibility(View.VISIBLE);
                    } else {

                        switch (msg.what) {
                            case MSG_CLEAN:
                                firstView.setVisibility(View.INVISIBLE);
                                secondView.setVisibility(View.INVISIBLE);
                                hideDropTipLayout();
                                break;
                            // Toggles the overlay on each tap, but will not show it while the zoom
                            // label is visible.
                            case MSG_SWITCH_OTHER:
                                if (firstView.getVisibility() == View.VISIBLE) {
                                    firstView.setVisibility(View.INVISIBLE);
                                    vh.aimLineView.setVisibility(View.INVISIBLE);
                                } else {
                                    if (vh.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                                        firstView.setVisibility(View.VISIBLE);
                                        vh.aimLineView.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                        }
                    }
                }
                return true;
            }
        });
        // Starts the first hide countdown as soon as the views exist.
        sendCleanMsg();
        initViewEvent(root);
        return root;
    }


    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        DebugLogger.debug("onSingleClickTap: message");
        // Taps are ignored until the stream is ready.
        if (!mStreamReady) return;

        // A tap on the first surface requests sensor 0; a tap on any other view requests sensor 1;
        // no request is made when that sensor is already active.
        if (v == vh.videoSurface) {
            if (mDeviceSensorId != 0) {
                toChangeSensor(v, mDeviceSensorId, 0);
            }
        } else {
            if (mDeviceSensorId != 1) {
                toChangeSensor(v, mDeviceSensorId, 1);
            }
        }

        // Sent without delay so the overlay toggle follows the tap immediately.
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
    }

    protected void initViewEvent(View root) {
        DragHandler dragHandler = new DragHandler(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);

        vh.videoSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags started from the drag icon reach the handler; returning false for
                // others refuses them.
                if (STATE_DRAG_PTZMOVE.equals(event.getLocalState())) {
                    return dragHandler.onDrag(v, event);
                }
                return false;
            }
        });

        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // The down check only gates the log; a drag is started for each touch event this
                // listener receives.
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    LogUtil.log("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                }
                DragShadow shadow = new DragShadow(vh.dragLayout);
                vh.dragLayout.startDrag(null, shadow, STATE_DRAG_PTZMOVE, 0);
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        // Pinch zoom on the first surface works only when the stream is ready and sensor 0 is
        // active.
        PlayerTouchController surfaceTouch = new PlayerTouchController(mContext, mPlayerBind, 0, this) {
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
                if (mStreamReady && mDeviceSensorId == 0) {
                    super.onPinchZoom(view, delta, cx, cy);
                }
            }
        };
        vh.videoSurface.setOnTouchListener(surfaceTouch);

        // Pinch zoom on the second surface needs sensor 1 and hides the drag target and aim line
        // while zooming.
        PlayerTouchController surfaceTouch2 = new PlayerTouchController(mContext, mPlayerBind2, 0, this, true) {
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
                if (mStreamReady && mDeviceSensorId == 1) {
                    super.onPinchZoom(view, delta, cx, cy);
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                }
            }
        };
        vh.videoSurface2.setOnTouchListener(surfaceTouch2);

        // Tapping the tip hides it and restarts the base class's delayed clean.
        vh.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                hideDragTipByUser();
                sendCleanMessageDelayed();
            }
        });
    }

    /**
     * Subclasses can swap the layout, which must contain every id looked up in MonoGunballViews.
     */
    protected int layoutResId() {
        return R.layout.layout_page_playarea_mono_gunball;
    }

    /**
     * The listener receives sensor switch requests from taps and finished drags.
     */
    public void setOnChangeSensorListener(SensorClickListener callback) {
        this.mOnChangeSensorListener = callback;
    }

    /**
     * The listener is told only when an applied sensor id actually changes.
     */
    public void setOnSensorChangedListener(SensorChangeListener listener) {
        mOnSensorChangedListener = listener;
    }


    /**
     * Looks up every view once from the inflated root; a missing id leaves that field null.
     */
    public static class MonoGunballViews {
        public TextureView videoSurface;
        public IpcPlayStateView playState;
        public ImageView videoSelect;

        public ImageView thumbFlag;

        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLineView;

        public FrameLayout dropTipLayout;

        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public ImageView videoSelect2;

        public ImageView thumbFlag2;

        public AlarmZoneView alarmZone;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatTextView zoomTimes;

        public MonoGunballViews(View root) {
            ConstraintLayout container = root.findViewById(R.id.vContainer);
            FrameLayout videoLayout = root.findViewById(R.id.vVideoLayout);
            videoSurface = root.findViewById(R.id.vVideoSurface);
            playState = root.findViewById(R.id.vPlayState);
            videoSelect = root.findViewById(R.id.vVideoSelect);

            thumbFlag = root.findViewById(R.id.vThumbFlag);

            dragLayout = root.findViewById(R.id.vDragLayout);
            dragIcon = root.findViewById(R.id.vDragIcon);
            clickAnim = root.findViewById(R.id.vClickAnim);
            aimLineView = root.findViewById(R.id.aimLineView);

            dropTipLayout = root.findViewById(R.id.vDropTipLayout);

            FrameLayout secondLayout = root.findViewById(R.id.vSecondLayout);
            videoSurface2 = root.findViewById(R.id.vVideoSurface2);
            playState2 = root.findViewById(R.id.vPlayState2);
            videoSelect2 = root.findViewById(R.id.vVideoSelect2);

            thumbFlag2 = root.findViewById(R.id.vThumbFlag2);
            alarmZone=root.findViewById(R.id.vAlarmZone);

            zoomTimesLayout = root.findViewById(R.id.clZoomTimes);
            AppCompatImageView physicalZoomView = root.findViewById(R.id.vPhysicalZoom);
            zoomTimes = root.findViewById(R.id.vZoomTimes);
        }
    }

    /**
     * Returns false here; subclasses may override it.
     */
    protected boolean isLandMode() {
        return false;
    }
}
