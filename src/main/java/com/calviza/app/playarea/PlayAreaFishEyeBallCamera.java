/*
 * Shows one device's video in a play area and handles its touch gestures and zoom controls.
 * initView inflates the layout, creates the player binding and the ControlViews holder, and
 * installs the zoom and touch listeners. bindDeviceToSurface must run before any device-dependent
 * call, because the device field stays null until then. Zoom button and slider visibility depend
 * on the selected device's ten- or twenty-times zoom support and on the play workflow's current
 * state. Slider changes go to the delegate and set multiLensZooming, which makes the next
 * externally pushed level be skipped once.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.ext.widget.ZoomControlView;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sqlite.util.LogUtil;

public class PlayAreaFishEyeBallCamera extends PlayArea implements PlayAreaListener, DragFocusListener {

    /**
     * Null until bindDeviceToSurface runs; the slider listener and dragFocusFinished dereference
     * it without a check.
     */
    private PwDevice device;
    private PwSdkPlayerBind playerBind;
    protected ControlViews viewHolder;


    public PlayAreaFishEyeBallCamera(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View initView(Context mContext, ViewGroup parent) {//上下文 父布局
        this.mContext = mContext;
        // A new binding is created on every initView; bindDeviceToSurface later registers it as
        // the surface holder callback.
        playerBind = new PwSdkPlayerBind();
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_fisheye_ball_camera, parent, false);
        // Clearing the parent first leaves this layout as its only child.
        parent.removeAllViews();
        parent.addView(holderView);
        viewHolder = new ControlViews(holderView);

        //缩放按钮点击后隐藏按钮并展开缩放控件
        setNewZoomLevelButton(View.VISIBLE);
        viewHolder.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.zoomButton.setVisibility(View.GONE);
                viewHolder.zoomView.setVisibility(View.VISIBLE);
                viewHolder.zoomText.setVisibility(View.GONE);
                delegate.setZoomAndScreenScaled(true);
            }
        });
        if (viewHolder.zoomView != null) {
            Log.i("PwLog", "initViewEvent: if enter");
            viewHolder.zoomView.setFloatTextView(viewHolder.zoomText);
            viewHolder.zoomView.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
                @Override
                public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {
                    viewHolder.zoomButton.setVisibility(View.GONE);
                    viewHolder.zoomButton.setText(view.text());
                    // Marks the value as user-chosen so the next setMultiLensZoomValue call is
                    // dropped instead of moving the slider back.
                    multiLensZooming = true;
                    if (delegate != null)
                        delegate.onMultiLensZoomChanged(device.getDeviceId(), number);
                }
            });
        }

        // Channel 0 matches the bindDevice call; taps and drags on the surface come back to this
        // object through both listener interfaces.
        viewHolder.surfaceView.setOnTouchListener(new PlayerTouchController(mContext, playerBind, 0, this));
        return holderView;
    }

    /**
     * 切换该设备的视频显示模式
     */
    public void switchVideoModel() {
        if (playerBind != null)
            playerBind.switchVideoModel();
    }

    /**
     * 仅支持普通物理变焦（非10倍/20倍）的设备显示缩放控件
     */
    public void setZoomLevelVisibility(int visibility) {
        // Worked cases: if the device supports physical zoom, is not shared and the workflow state
        // is 1, a device without ten- or twenty-times zoom uses the requested visibility, while a
        // ten-times device gets GONE. Any other device, or no device, also gets GONE.
        WorkFlowBase flowBase = DataRepoPlay.getInstance().getWorkFlowPlay();
        if (device != null && device.isSupportPhysicZoom() &&
                !device.isShared() && flowBase.getCurrentState() == 1) {
            if (device.isSupportTwentyPhysicZoom() || device.isSupportTenPhysicZoom()) {
                viewHolder.zoomControl.setVisibility(View.GONE);
            } else {
                viewHolder.zoomControl.setVisibility(visibility);
            }
        } else {
            viewHolder.zoomControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        this.device = (PwDevice) device;
        // Clears any skip left over from a previously bound device.
        multiLensZooming = false;
        playerBind.bindDevice(device.getDeviceId(), 0);
        viewHolder.playStateView.setCoverImage(device.getDeviceId(), 0);
        // Lets the binding react to surface create, change and destroy events for this
        // SurfaceView.
        viewHolder.surfaceView.getHolder().addCallback(playerBind);
        setZoomLevelVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both map to INVISIBLE on the surface. The play state cover is only
        // ever shown here, never hidden.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            viewHolder.surfaceView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.surfaceView.setVisibility(View.VISIBLE);
            viewHolder.playStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return viewHolder.surfaceView;
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
        if (delegate != null) {
            // The start and end coordinates are passed unchanged, with a fixed channel argument of
            // 1, and the command is sent only when a delegate exists.
            PtzPositionTarget ptzPositionTarget =
                    PtzPositionTarget.newCmdChannel(device.getDeviceId()
                            , 1, startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
            delegate.dragSetPosition(device.getDeviceId(), ptzPositionTarget);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {

    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {

    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // The slider is hidden before the button is reshown. setNewZoomLevelButton forces the
        // button GONE while the slider is still visible, so the reverse order would leave the
        // button hidden.
        if (DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState() == 1) {
            setNewZoomLevelVisibility(View.GONE);
            setNewZoomLevelButton(View.VISIBLE);
            delegate.setZoomAndScreenScaled(false);
        }
    }

    @Override
    public float getMaxZoomTimes() {//最大缩放倍数
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        viewHolder.playStateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        viewHolder.playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void rebindPlayer() {
        // Rebinds to the device and channel the binding already records, so it needs an earlier
        // bindDevice call.
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {//将缩放复位
        playerBind.resetZoom();
    }

    @Override
    public void updateUIByPlayState(int playState) {
        //根据播放状态调整缩放按钮显示与隐藏
        if (playState != 1){
            setNewZoomLevelButton(View.GONE);
            setNewZoomLevelVisibility(View.GONE);
        }else{
            setNewZoomLevelButton(View.VISIBLE);
        }
    }

    /**
     * 设置缩放按钮显示隐藏
     */
    public void setNewZoomLevelButton(int visibility){
        LogUtil.log("setNewZoomLevelButton: " + visibility);
        if (viewHolder.zoomButton == null){
            LogUtil.log("setNewZoomLevelVisibility: " + null);
            return;
        }
        // Uses the globally selected device, not this area's device field, so the two may differ.
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(selectDeviceId);
        // Example: if the selected device supports ten-times zoom and the slider is GONE, the
        // requested visibility applies. If there is no device, no ten- or twenty-times support, or
        // the slider is showing, the button is GONE.
        if (pwDevice == null || !(pwDevice.isSupportTwentyPhysicZoom() || pwDevice.isSupportTenPhysicZoom())
                || (viewHolder.zoomView != null && viewHolder.zoomView.getVisibility() == View.VISIBLE)) {
            viewHolder.zoomButton.setVisibility(View.GONE);
            Log.i("PwLog", "setNewZoomLevelButton: condition  pwDevice："+pwDevice);
            Log.i("PwLog", "setNewZoomLevelButton: not support zoom ");
        } else {
            viewHolder.zoomButton.setVisibility(visibility);
        }
    }

    //设置放大缩小控件可见性
    public void setNewZoomLevelVisibility(int visibility){
        LogUtil.log("setNewZoomLevelVisibility: " + visibility);
        // Without the slider in the layout this does nothing beyond logging.
        if (viewHolder.zoomView == null) {
            LogUtil.log("setNewZoomLevelVisibility: " + null);
            return;
        }
        viewHolder.zoomView.setVisibility(visibility);
    }

    @Override
    public void setZoomTimes(float zoomTimes) {
        playerBind.setZoomTimes(zoomTimes);
    }

    /**
     * Set by the slider listener and cleared by setNewZoomLevel or bindDeviceToSurface. It
     * suppresses only one incoming level.
     */
    boolean multiLensZooming = false;//多摄缩放

    /**
     * 设置缩放等级
     */
    private void setNewZoomLevel(int level) {
        // After the slider has reported a value, the next level pushed in from outside is ignored
        // once, so it does not overwrite the user's choice.
        if (multiLensZooming){
            multiLensZooming = false;
            return;
        }
        // Offline devices and devices without ten- or twenty-times zoom ignore pushed levels
        // entirely.
        if (device == null || !device.isOnline()
                || !(device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom())) {
            return;
        }
        // Level 0 leaves the slider and both labels unchanged. Otherwise the slider, the floating
        // text and the button all show the same label, built from
        // PwMultiLensZoom.toDisplayZoomValue(level) with "x" appended.
        if (level != 0) {
            String text = PwMultiLensZoom.toDisplayZoomValue(level) + "x";
            viewHolder.zoomView.setValue(level);
            viewHolder.zoomText.setText(text);
            viewHolder.zoomButton.setText(text);
        }
    }

    @Override
    public void setMultiLensZoomValue(int level) {
        setNewZoomLevel(level);
    }

    /**
     * Looks up the layout's views once. Any field is null if its id is missing from the inflated
     * layout, and only zoomView and zoomButton are null-checked elsewhere.
     */
    public static class ControlViews {
        public SurfaceView surfaceView;
        public IpcPlayStateView playStateView;
        public ZoomControlView zoomControl;
        public MultiLensZoomView zoomView;
        public TextView zoomText;
        public Button zoomButton;

        public ControlViews(View view) {
            surfaceView = view.findViewById(R.id.svBall);
            playStateView = view.findViewById(R.id.vBall);
            zoomButton = view.findViewById(R.id.vZoomButton);
            zoomControl = view.findViewById(R.id.vZoomControl);
            zoomView = view.findViewById(R.id.vMultiLensZoom);
            zoomText = view.findViewById(R.id.vZoomText);
        }

    }

}
