/*
 * Runs a two-channel live view in which channel 0 plays on ballSurface and channel 1 on
 * gunSurface, each through its own PwSdkPlayerBind. initView must run first: it creates both
 * players, inflates the layout into the parent, builds the ViewHolder and VisibilityHandler, and
 * wires the touch, drag and zoom-slider listeners. bindDeviceToSurface then attaches one device to
 * both players. Dragging the frame on the gun surface ends in dragFocusFinished, which sends a PTZ
 * position request for channel 1 through the delegate. Several gun-side events restart a delayed
 * MSG_CLEAN on the shared handler. The slider, zoom button and zoom text share the
 * multiLensZoomChanged flag with setMultiLensZoomValue, and alarm zones are scaled from image
 * coordinates onto the alarm zone view.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.un.componentax.widget.DragShadow;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

import com.pw.sqlite.util.LogUtil;

/**
 * In initView, this object is passed as the listener to both PlayerTouchController instances and
 * to the DragHandler on the gun surface.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaCommonGunBall extends PlayArea implements PlayAreaListener, DragFocusListener {
    /**
     * Holds the zones kept by the last non-null ShowAlarmZone call, at most two. The list is
     * cleared at the start of each such call.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    protected ViewHolder views;
    /**
     * Set to true by the slider's progress callback and cleared by setNewZoomLevel.
     * bindDeviceToSurface resets it, so a skip left pending from an earlier device cannot swallow
     * the first level for a new one.
     */
    boolean multiLensZoomChanged = false;
    /**
     * Both are created in initView and are null before it runs. The ball player is bound to
     * channel 0 and the gun player to channel 1.
     */
    private PwSdkPlayerBind ballPlayer, gunPlayer;
    /**
     * Set by bindDeviceToSurface and null until then.
     */
    protected PwDevice device;
    /**
     * Created in initView. It carries MSG_CLEAN, which is scheduled after a delay, and
     * MSG_SWITCH_OTHER, which is sent on a single tap of the gun surface.
     */
    protected VisibilityHandler handler;

    /**
     * Copied from the device in bindDeviceToSurface. While it is true, the drag frame and aim line
     * are re-hidden after every handler message and in live state, and the drag tip is never
     * shown.
     */
    private boolean linkageDisabled = false;


    public PlayAreaCommonGunBall(@NonNull Context context, ViewGroup playArea) {
        super(context, playArea);

    }



    /**
     * Only the first two zones are used. Index 0 goes to zone 1 and index 1 to zone 2, whatever
     * their order means elsewhere. A zone is kept only if it is enabled and its points pass
     * checkPoints(). A null list draws nothing. Kept zones replace those of the last call in the
     * field.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        if (alarmZones != null) {
            this.alarmZones.clear();
            for (int i = 0; i < 2; i++) {
                if (i >= alarmZones.size()) {
                    break;
                }

                PwModAlarmZone pwModAlarmZone = alarmZones.get(i);
                LogUtil.log(pwModAlarmZone.toString());
                if (pwModAlarmZone.isEnable() && pwModAlarmZone.checkPoints()) {
                    this.alarmZones.add(pwModAlarmZone);
                    PointF[] pointFS = transferPoints(pwModAlarmZone.getPoints(), pwModAlarmZone.getImgWidth(), pwModAlarmZone.getImgHeight(), true);
                    if (i == 0) {
                        this.views.alarmZoneView.showAlarmZone1(pointFS);
                    } else {
                        this.views.alarmZoneView.showAlarmZone2(pointFS);
                    }
                }
                // The check runs inside the loop after each index. It can therefore log after
                // index 0 even when index 1 is kept afterwards.
                if (this.alarmZones.size() == 0) {
                    LogUtil.log("[PlayAreaCommonGunBall]no alarm zone enabled");
                }
            }
        }
    }

    private void setNewZoomLevel(int level) {
        // After the user has moved the slider, the next level pushed in through
        // setMultiLensZoomValue is ignored once and the flag is cleared.
        if (multiLensZoomChanged){
            multiLensZoomChanged = false;
            return;
        }
        // Only an online device with 10x or 20x physical zoom updates the widgets.
        if (device != null && device.isOnline() && (device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom())) {
            int value = level;
            // A level of zero or less leaves all three widgets unchanged. The same text goes to
            // the floating zoom text and the button so both show the same value.
            if (value > 0) {
                String text = PwMultiLensZoom.toDisplayZoomValue(value) + "x";
                this.views.multiLensZoom.setValue(value);
                this.views.zoomText.setText(text);
                this.views.zoomButton.setText(text);
            }
        }
    }

    /**
     * With viewChange true, maps points from an image of width x height onto the alarm view's
     * current pixel size; with false, it maps the other way. For example, an image of 1920x1080
     * shown on a 960x540 view maps (960, 540) to x = 960/1920*960 = 480 and y = 540 -
     * (1080-540)/1080*540 = 270. Before the view has been laid out, its width and height read as
     * 0, so with viewChange true every point maps to (0, 0).
     */
    private PointF[] transferPoints(PointF[] pointFS, int width, int height, boolean viewChange) {
        PointF[] newPostions = new PointF[pointFS.length];
        int alarmWidth = this.views.alarmZoneView.getWidth();
        int alarmHeight = this.views.alarmZoneView.getHeight();
        LogUtil.log("transferPoints1 " + alarmWidth + " " + alarmHeight);
        int index = 0;
        for (PointF pointF : pointFS) {
            float viewPointX = pointF.x;
            float viewPointY = pointF.y;
            float targetHeight;
            float sourceHeight;
            if (viewChange) {
                viewPointX = ((viewPointX / width) * (alarmWidth));
                targetHeight = alarmHeight;
                sourceHeight = height;
            } else {
                viewPointX = ((viewPointX / alarmWidth) * width);
                targetHeight = height;
                sourceHeight = alarmHeight;
            }
            // Algebraically this equals viewPointY / sourceHeight * targetHeight, so y is scaled
            // the same way as x.
            viewPointY = targetHeight - (sourceHeight - viewPointY) / sourceHeight * targetHeight;

            LogUtil.log("transferPoints1 " + viewPointX + " " + viewPointY);
            newPostions[index] = new PointF(viewPointX, viewPointY);
            index++;
        }
        return newPostions;
    }

    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> alarmZones) {
        // The view is made visible before drawing, so a null list leaves it visible but with
        // nothing new drawn.
        super.ShowAlarmZone(alarmZones);
        this.views.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(alarmZones);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase data) {
        this.device = (PwDevice) data;
        multiLensZoomChanged = false;
        ballPlayer.bindDevice(data.getDeviceId(), 0);
        gunPlayer.bindDevice(data.getDeviceId(), 1);
        views.ballState.setCoverImage(data.getDeviceId(), 0);
        views.gunState.setCoverImage(data.getDeviceId(), 1);
        // Each player is registered as the SurfaceHolder.Callback of its own surface.
        views.ballSurface.getHolder().addCallback(ballPlayer);
        views.gunSurface.getHolder().addCallback(gunPlayer);
        // The slider's maximum is 15 for devices with twenty-times physical zoom and 10 for all
        // others.
        if (device.isSupportTwentyPhysicZoom()) {
            this.views.multiLensZoom.setZoomMax(15);
        } else {
            this.views.multiLensZoom.setZoomMax(10);
        }
        this.linkageDisabled = device.isLinkageDisabled();
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint posStart, PwModGPoint posStop) {
        if (this.delegate != null) {
            // 执行云台控制
            PtzPositionTarget param = PtzPositionTarget.newCmdChannel(device.getDeviceId(), 1, posStart.getX(), posStart.getY(), posStop.getX(), posStop.getY());
            delegate.dragSetPosition(device.getDeviceId(), param);
        }
        // 始终显示 三秒后移除
        sendCleanMsgForSvGun();
    }

    @Override
    public void dragFocusMoved(View viewMoved) {
        // Only moves of the drag frame move the aim line, which is given the frame's position and
        // size.
        if (viewMoved == views.dragLayout) {
            views.aimLine.setPoint(viewMoved.getX(), viewMoved.getWidth(), viewMoved.getY(), viewMoved.getHeight());
        }
    }

    @Override
    public void dragFocusStarted(View viewStarted) {
        // Cancels any pending MSG_CLEAN so the frame is not cleaned up in the middle of a drag.
        // dragFocusFinished schedules it again.
        if (handler != null) {
            handler.removeMessages(MSG_CLEAN);
        }
    }

    @Override
    public float getMaxZoomTimes() {
        // The maximum comes from the ball player alone.
        return ballPlayer.getMaxZoomTimes();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.ballSurface;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (null != this.views.dropTipLayout) {
            this.views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideVideoCoverByChannelId(int ssId) {
        super.hideVideoCoverByChannelId(ssId);
        // Id 0 hides the ball cover and id 1 hides the gun cover; any other id is handled only by
        // the base class.
        switch (ssId) {
            case 0: {
                views.ballState.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                views.gunState.setVisibility(View.INVISIBLE);
                // State 1 is the state treated here as live play. In it, the aim line is redrawn
                // from the frame's current position once the gun video is showing.
                switch (DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState()) {
                    case 1: {
                        views.aimLine.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
                        break;
                    }
                }
                sendCleanMsgForSvGun();
            }
            break;
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View initView(Context context, ViewGroup parent) {
        // The players must exist before the touch controllers below take them, and the ViewHolder
        // must exist before the handler and listeners use its views.
        mContext = context;
        this.ballPlayer = new PwSdkPlayerBind();
        this.gunPlayer = new PwSdkPlayerBind();

        // 添加视图内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_common_gun_ball, parent, false);
        // The parent is emptied first so that it holds only this layout.
        parent.removeAllViews();
        parent.addView(contentView);

        // holder
        views = new ViewHolder(contentView);
        // After the base callback has handled a message, the drag frame and aim line are hidden
        // again if linkage is disabled, so any message that shows them has no visible effect in
        // that case.
        handler = new VisibilityHandler(new VisibilityHandler.VisibilityCallback(views.dragLayout, views.aimLine,this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                boolean result = super.handleMessage(msg);
                if (PlayAreaCommonGunBall.this.isLinkageDisabled()) {
                    views.dragLayout.setVisibility(View.INVISIBLE);
                    views.aimLine.setVisibility(View.INVISIBLE);
                }
                return result;
            }
        });

        // 手势
        views.ballSurface.setOnTouchListener(new PlayerTouchController(mContext, ballPlayer, 0, this));
        // Unlike the ball controller, the gun controller gets the extra true argument. A pinch
        // zoom on the gun surface also hides the drag frame and aim line.
        views.gunSurface.setOnTouchListener(new PlayerTouchController(mContext, gunPlayer, 0, this, true){
            @Override
            public void onPinchZoom(View view, int delta, int cx, int cy) {
                super.onPinchZoom(view, delta, cx, cy);
                views.dragLayout.setVisibility(View.INVISIBLE);
                views.aimLine.setVisibility(View.INVISIBLE);
            }
        });

        // 拖拽
        views.gunSurface.setOnDragListener(new DragHandler(this, views.dragLayout, views.dragIcon, views.clickAnim));
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is logged. Every touch event on the icon starts a drag with a
                // shadow of the whole frame and is consumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    LogUtil.log("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                }

                DragShadow myShadow = new DragShadow(views.dragLayout);
                views.dragLayout.startDrag(null, myShadow, null, 0);
                return true;
            }
        });

        // The device is not bound yet at this point, so setNewZoomLevelButton decides from the
        // device currently selected in DataRepoPlay.
        setNewZoomLevelButton(View.VISIBLE);

        //点击6仅的按钮显示 放大框，同时 10倍放大倍数的按钮隐藏，放大倍数文字隐藏
        views.zoomButton.setOnClickListener(v -> {
            views.zoomButton.setVisibility(View.GONE);
            views.multiLensZoom.setVisibility(View.VISIBLE);
            views.zoomText.setVisibility(View.GONE);
        });

        //填充进度条文字
        views.multiLensZoom.setFloatTextView(views.zoomText);

        views.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {
                // A user-driven change sets the flag so the next level pushed in through
                // setMultiLensZoomValue is skipped. The number is then forwarded to the delegate
                // for the bound device.
                LogUtil.log("[PlayAreaCommonGunBall]onProgressNumber() value = [" + number + "]");
                views.zoomButton.setVisibility(View.GONE);

                // The button takes the slider's own text, so it shows the value the user picked.
                views.zoomButton.setText(view.text());

                // 根据进度条的回调判断切换镜头的必要
                multiLensZoomChanged = true;
                if (delegate != null) {
                    delegate.onMultiLensZoomChanged(device.getDeviceId(), number);
                }
            }
        });

        return contentView;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {

    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
        // Only a release on the gun surface restarts the clean timer. A release on the ball
        // surface does nothing.
        if (view == views.ballSurface) {

        } else if (view == views.gunSurface) {
            sendCleanMsgForSvGun();
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        Handler handlerField = null;
        if (view == views.ballSurface) {

        } else if (view == views.gunSurface) {
            if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            handlerField = handler;
        }

        if (handlerField != null) {
            Message message = Message.obtain();
            message.what = MSG_SWITCH_OTHER;
            handlerField.sendMessage(message);
        }

        switch (DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState()) {
            case 1:
                // 只有在实况的时候才能点击放大
                setNewZoomLevelVisibility(View.GONE);
                setNewZoomLevelButton(View.VISIBLE);
        }

    }

    @Override
    public void onUpdateZoomTimes(int ssid, float zoomTimes) {
        // Channel 0 is left to the base class, and any other id drives the gun overlay.
        if (ssid == 0) {
            super.onUpdateZoomTimes(ssid, zoomTimes);
        } else {
            // check visible
            if (zoomTimes < 1.1f) {
                if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    views.zoomTimesLayout.setVisibility(View.GONE);
                }
            } else {
                if (views.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                    views.zoomTimesLayout.setVisibility(View.VISIBLE);
                }

                views.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }
    }

    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo playerBindInfoBall = ballPlayer.getBindInfo();
        ballPlayer.bindDevice(playerBindInfoBall.getDeviceId(), playerBindInfoBall.getChannelId());
        PwSdkPlayer.PlayerBindInfo playerBindInfoGun = gunPlayer.getBindInfo();
        gunPlayer.bindDevice(playerBindInfoGun.getDeviceId(), playerBindInfoGun.getChannelId());
    }

    @Override
    public void resetZoom() {
        // Both players are reset, and the gun zoom overlay is hidden to match.
        ballPlayer.resetZoom();
        gunPlayer.resetZoom();
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    /**
     * Removing the pending message first keeps at most one MSG_CLEAN queued, so each call restarts
     * the CLEAN_DELAY_MILLI countdown. Before initView has run, the handler is null and nothing
     * happens.
     */
    public void sendCleanMsgForSvGun() {
        if (handler != null) {
            handler.removeMessages(MSG_CLEAN);
            Message message = Message.obtain();
            message.what = MSG_CLEAN;
            handler.sendMessageDelayed(message, CLEAN_DELAY_MILLI);
        }
    }

    @Override
    public void setMultiLensZoomValue(int number) {
        setNewZoomLevel(number);
    }

    /**
     * Decides from the device selected in DataRepoPlay, not from the bound device field. The
     * requested visibility is applied only when that device has 10x or 20x physical zoom and the
     * slider is not showing; in every other case the button is set to GONE. For example, a request
     * for VISIBLE while the slider is visible still yields GONE.
     */
    public void setNewZoomLevelButton(int visibility) {
        LogUtil.log("setNewZoomLevelButton: " + visibility);
        if (views.zoomButton == null) {
            LogUtil.log("setNewZoomLevelVisibility: " + views.zoomButton);
            return;
        }
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (null != pwDevice && (pwDevice.isSupportTenPhysicZoom() || pwDevice.isSupportTwentyPhysicZoom())) {
            if (null == views.multiLensZoom || views.multiLensZoom.getVisibility() != View.VISIBLE) {
                views.zoomButton.setVisibility(visibility);
                return;
            }
        }
        views.zoomButton.setVisibility(View.GONE);
        Log.i("PwLog", "setNewZoomLevelButton: condition  pwDevice：" + pwDevice);
        Log.i("PwLog", "setNewZoomLevelButton: not support zoom ");
    }

    /**
     * Both branches set the slider to the requested visibility, so the result does not depend on
     * the device's zoom support. A missing slider view is only logged.
     */
    public void setNewZoomLevelVisibility(int visibility) {
        LogUtil.log("setNewZoomLevelVisibility: " + visibility);
        if (device != null && device.isSupportTwentyPhysicZoom()) {
            if (views.multiLensZoom == null) {
                LogUtil.log("setNewZoomLevelVisibility == null");
                return;
            }
            views.multiLensZoom.setVisibility(visibility);

        } else {
            if (views.multiLensZoom == null) {
                LogUtil.log("setNewZoomLevelVisibility == null");
                return;
            }
            views.multiLensZoom.setVisibility(visibility);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case View.INVISIBLE:
            case View.GONE: {
                views.ballSurface.setVisibility(View.INVISIBLE);
                views.gunSurface.setVisibility(View.INVISIBLE);
            }
            break;
            default: {
                views.ballSurface.setVisibility(View.VISIBLE);
                views.gunSurface.setVisibility(View.VISIBLE);

                views.ballState.setVisibility(View.VISIBLE);
                views.gunState.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void setZoomTimes(float zoomTimes) {
        // The zoom level is applied only to the ball player.
        ballPlayer.setZoomTimes(zoomTimes);
    }

    @Override
    public void showVideoCoverByChannelId(int ssId) {
        views.ballState.setVisibility(View.VISIBLE);
        views.gunState.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        if (isLinkageDisabled()) {
            LogUtil.log("[PlayAreaCommonGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(View.VISIBLE);
            views.dropTipLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    views.dropTipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateUIByPlayState(int state) {
        if (state == 1) {
            if (isLinkageDisabled()) {
                views.dragLayout.setVisibility(View.INVISIBLE);
                views.aimLine.setVisibility(View.INVISIBLE);
            } else {
                views.dragLayout.setVisibility(View.VISIBLE);
                views.aimLine.setVisibility(View.VISIBLE);
            }
            setNewZoomLevelButton(View.VISIBLE);
            setNewZoomLevelVisibility(View.GONE);
            sendCleanMsgForSvGun();
            Log.i("PwLog", " updateUIByPlayState:  real play");
        } else {
            views.dragLayout.setVisibility(View.INVISIBLE);
            views.aimLine.clearCanvas();
            setNewZoomLevelButton(View.GONE);
            setNewZoomLevelVisibility(View.GONE);
            Log.i("PwLog", "updateUIByPlayState: not real play");
        }
        // This check runs last, so a missing PTZ permission hides the frame and aim line whatever
        // state branch ran above.
        if (!isHasPtzPermission()) {
            views.dragLayout.setVisibility(View.INVISIBLE);
            views.aimLine.clearCanvas();
            views.aimLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up each view by id once from the inflated layout. aimLine is package-private, unlike
     * the other view fields.
     */
    public static class ViewHolder {

        // 纯 UI
        public SurfaceView ballSurface, gunSurface;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public MultiLensZoomView multiLensZoom;
        public TextView zoomText;
        public Button zoomButton;
        public IpcPlayStateView ballState, gunState;

        // 业务 UI
        public ConstraintLayout zoomTimesLayout;
        public AppCompatTextView zoomTimesText;

        public FrameLayout dropTipLayout;
        AimLineView aimLine;
        public AlarmZoneView alarmZoneView;

        public ViewHolder(View view) {
            ballSurface = view.findViewById(R.id.svBall);
            gunSurface = view.findViewById(R.id.svGun);
            dragLayout = view.findViewById(R.id.vDragLayout);
            dragIcon = view.findViewById(R.id.vDragIcon);
            clickAnim = view.findViewById(R.id.vClickAnim);
            multiLensZoom = view.findViewById(R.id.vMultiLensZoom);
            zoomText = view.findViewById(R.id.vZoomText);
            zoomButton = view.findViewById(R.id.vZoomButton);
            ballState = view.findViewById(R.id.vBall);
            gunState = view.findViewById(R.id.vGun);

            zoomTimesLayout = view.findViewById(R.id.clZoomTimes);
            AppCompatImageView physics = view.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = view.findViewById(R.id.vZoomTimes);
            aimLine = view.findViewById(R.id.aimLineView);
            dropTipLayout = view.findViewById(R.id.vDropTipLayout);
            alarmZoneView = view.findViewById(R.id.vAlarmZone);
        }
    }
}
