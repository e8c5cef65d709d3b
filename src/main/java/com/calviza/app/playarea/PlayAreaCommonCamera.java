/*
 * Shows one camera's live video in a play area and manages the zoom, alarm-zone and touch controls
 * layered on it. initView must run first, since it creates playerBind, looks up the views and
 * wires the zoom button, multi-lens slider and surface touch handling. bindDeviceToSurface then
 * stores the device that the zoom, drag-focus and slider callbacks read, and attaches the player
 * to the TextureView. The multi-lens slider and the zoom button take turns on screen, while
 * zoomControl is used only by devices without ten- or twenty-step physical zoom. Alarm zones
 * arrive in image coordinates and are scaled to the overlay's pixel size before drawing.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.android.ext.widget.ZoomControlView;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwMultiLensZoom;

import common.debug.base.core.DebugLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PlayAreaCommonCamera extends PlayArea implements PlayAreaListener, DragFocusListener {

    protected CameraViews views; // 播放器布局
    private PwSdkPlayerBind playerBind; // 播放绑定类

    private PwDevice device;
    /**
     * Enabled zones from the last ShowAlarmZone call, cleared and refilled by initAlarmZoneLayout.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Set when the user moves the slider, so setNewZoomLevel skips the next external value once;
     * cleared on each device bind.
     */
    boolean zoomChanging = false;

    public PlayAreaCommonCamera(@NonNull Context context, ViewGroup view) {
        super(context, view);
    }

    /**
     * View references looked up once from the inflated layout; any id missing from the layout
     * leaves its field null.
     */
    public static class CameraViews {
        public TextureView surfaceView;
        public IpcPlayStateView playStateView;
        public Button zoomButton;
        public ZoomControlView zoomControl;
        public MultiLensZoomView multiLensZoom;
        public TextView zoomText;
        public AlarmZoneView alarmZone;

        public CameraViews(View v) {
            surfaceView = v.findViewById(R.id.svBall);
            playStateView = v.findViewById(R.id.vBall);
            zoomButton = v.findViewById(R.id.vZoomButton);
            zoomControl = v.findViewById(R.id.vZoomControl);
            multiLensZoom = v.findViewById(R.id.vMultiLensZoom);
            zoomText = v.findViewById(R.id.vZoomText);
            alarmZone = v.findViewById(R.id.vAlarmZone);
        }
    }

    @Override
    protected View initView(Context context, ViewGroup view) {
        mContext = context;
        playerBind = new PwSdkPlayerBind(); // 播放器绑定管理器

        // Inflated without attaching, then the container is emptied so it holds only this layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_common_camera, view, false);
        view.removeAllViews();
        view.addView(v);
        views = new CameraViews(v);

        // The device field is not set yet, so this check reads the selected device from
        // DataRepoPlay instead.
        setNewZoomLevelButton(View.VISIBLE);

        // Tapping the button swaps it for the slider, hides the floating text and tells the
        // delegate zoom mode is on.
        views.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.zoomButton.setVisibility(View.GONE);
                views.multiLensZoom.setVisibility(View.VISIBLE);
                views.zoomText.setVisibility(View.GONE);
                delegate.setZoomAndScreenScaled(true);
            }
        });

        if (views.multiLensZoom != null) {
            Log.i("PwLog", "initViewEvent: if enter");
            views.multiLensZoom.setFloatTextView(views.zoomText);
            // On a user drag the slider's text is copied to the hidden button, and the step number
            // is sent to the delegate under the bound device's id, so a device must be bound
            // first.
            views.multiLensZoom.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {

                @Override
                public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {

                    views.zoomButton.setVisibility(View.GONE);
                    views.zoomButton.setText(view.text());
                    zoomChanging = true;
                    if (delegate != null)
                        delegate.onMultiLensZoomChanged(device.getDeviceId(), number);
                }
            });
        }

        // Surface touches go to PlayerTouchController with channel 0, and taps and drag-focus come
        // back to this class as its listener.
        views.surfaceView.setOnTouchListener(new PlayerTouchController(this.mContext, playerBind, 0, this));

        return v;
    }


    @Override
    public float getMaxZoomTimes() {
        return playerBind.getMaxZoomTimes();
    }

    @Override
    public void setZoomTimes(float times) {
        playerBind.setZoomTimes(times);
    }

    @Override
    public void resetZoom() {
        playerBind.resetZoom();
    }


    /**
     * Here the parameter carries the zoom number passed in by setMultiLensZoomValue.
     */
    private void setNewZoomLevel(int visibility) {
        // After the user has moved the slider, the next zoom value sent in from outside is ignored
        // once and the flag is cleared. Only onProgressNumber sets it.
        if (zoomChanging) {
            zoomChanging = false;
            return;
        }
        // Only online devices with ten- or twenty-step physical zoom are updated, and a value of
        // zero is ignored.
        if (device != null && device.isOnline()
                && (device.isSupportTenPhysicZoom()
                || device.isSupportTwentyPhysicZoom())
                && visibility != 0) {


            // The same display string goes to the floating text and the button so both match the
            // slider position.
            String text = PwMultiLensZoom.toDisplayZoomValue(visibility) + "x";
            views.multiLensZoom.setValue(visibility);
            views.zoomText.setText(text);
            views.zoomButton.setText(text);
        }

    }

    public void setNewZoomLevelButton(int visibility) {
        DebugLog.i(("setNewZoomLevelButton: " + visibility));
        if (views.zoomButton == null) {
            DebugLog.i(("setNewZoomLevelVisibility: " + (Object) null));

            return;
        }

        int selectDeviceIdByChannelId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance()
                .getDevice(selectDeviceIdByChannelId);
        // The button is hidden when there is no selected device, it lacks ten- or twenty-step
        // zoom, or the slider is already visible, so this call never shows the button over the
        // slider.
        if (pwDevice == null ||
                !(pwDevice.isSupportTenPhysicZoom()
                        || pwDevice.isSupportTwentyPhysicZoom())
                || (views.multiLensZoom != null
                && views.multiLensZoom.getVisibility()
                == View.VISIBLE)) {
            views.zoomButton.setVisibility(View.GONE);
            Log.i("PwLog", "setNewZoomLevelButton: condition  pwDevice：" + pwDevice);
            Log.i("PwLog", "setNewZoomLevelButton: not support zoom ");

            return;
        }

        // Otherwise the caller's visibility is applied unchanged, so GONE hides the button even on
        // a supported device.
        views.zoomButton.setVisibility(visibility);

    }

    /**
     * Toggles only the slider; the button is handled separately by setNewZoomLevelButton.
     */
    public void setNewZoomLevelVisibility(int visibility) {
        DebugLog.i("setNewZoomLevelVisibility: " + visibility);
        if (views.multiLensZoom == null) {
            DebugLog.i(("setNewZoomLevelVisibility: " + (Object) null));

            return;
        }

        views.multiLensZoom.setVisibility(visibility);

    }


    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {

        // The cast requires a PwDevice; any other PwDeviceBase throws ClassCastException.
        PwDevice pwDevice = (PwDevice) pwDeviceBase;
        device = pwDevice;
        // Clears any pending skip from the previous device so its first zoom value is not dropped.
        zoomChanging = false;

        int deviceId = pwDeviceBase.getDeviceId();
        playerBind.bindDevice(deviceId, 0);

        // Vertical or rotate-capable devices get 90 degrees on both the player and the media
        // stream, keeping the two in step.
        if (pwDevice.isVer() || pwDevice.isSupportRotate()) {
            playerBind.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        } else {
            playerBind.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 0);
        }

        // 根据设备id显示 回放数据 或者 信号封面
        views.playStateView.setCoverImage(deviceId, 0);
        // The player binding receives the TextureView's surface lifecycle callbacks.
        views.surfaceView.setSurfaceTextureListener(playerBind);
        // Re-evaluated now that device is set, since setZoomLevelVisibility hides zoomControl
        // while device is null.
        setZoomLevelVisibility(View.VISIBLE);
        // Slider range is 15 for twenty-step devices and 10 for ten-step ones.
        if (device.isSupportTwentyPhysicZoom()) {
            views.multiLensZoom.setZoomMax(15);
        } else {
            views.multiLensZoom.setZoomMax(10);
        }
    }


    @Override
    public void showVideoCoverByChannelId(int channelId) {
        views.playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        views.playStateView.setVisibility(View.INVISIBLE);
    }

    /**
     * Exceptions from getWorkFlowPlay count as no workflow, and taps are ignored unless its state
     * is 1.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        WorkFlowBase workFlowPlay = null;
        try {
            workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
        } catch (Exception ignored) {
        }
        if (workFlowPlay == null) return;
        if (workFlowPlay.getCurrentState() != 1) {
            return;
        }

        // A tap collapses the slider back to the button and tells the delegate zoom mode is off.
        setNewZoomLevelVisibility(View.GONE);
        setNewZoomLevelButton(View.VISIBLE);
        delegate.setZoomAndScreenScaled(false);
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {

    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {

    }

    /**
     * Any state other than 1 hides both zoom widgets; state 1 offers only the button, still
     * subject to its own checks.
     */
    @Override
    public void updateUIByPlayState(int playState) {
        if (playState != 1) {
            setNewZoomLevelButton(View.GONE);
            setNewZoomLevelVisibility(View.GONE);
        } else
            setNewZoomLevelButton(View.VISIBLE);
    }


    @Override
    public void rebindPlayer() {
        // Rebinds with the device and channel ids stored at the last bind.
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        playerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        Log.d("PlayAreaCommonCamera", "rebindPlayer: " + views.surfaceView.getVisibility());
    }

    @Override
    public void setMultiLensZoomValue(int multiLensZoomValue) {
        setNewZoomLevel(multiLensZoomValue);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE and INVISIBLE both leave the surface INVISIBLE; showing also reveals the cover,
        // which hideVideoCoverByChannelId removes later.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            views.surfaceView.setVisibility(View.INVISIBLE);
        } else {
            views.surfaceView.setVisibility(View.VISIBLE);
            views.playStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.surfaceView;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void ShowAlarmZone(List<PwModAlarmZone> alarmModelList) {
        super.ShowAlarmZone(alarmModelList);
        views.alarmZone.setVisibility(View.VISIBLE);
        // Visibility is set before layout so the zones are drawn on a shown overlay.
        initAlarmZoneLayout(alarmModelList);
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
        if (delegate != null) {
            // The PTZ target carries the device id, 1 and the drag's start and end coordinates,
            // and device must already be bound.
            PtzPositionTarget positionTarget = PtzPositionTarget.newCmdChannel(device.getDeviceId(), 1, startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
            delegate.dragSetPosition(device.getDeviceId(), positionTarget);
        }
    }

    /**
     * zoomControl is shown only for a bound, non-shared device with physical zoom while the
     * workflow is in state 1, and only if it lacks ten- and twenty-step zoom, whose devices use
     * the slider instead; for example, a twenty-step device always gets GONE here.
     */
    public void setZoomLevelVisibility(int visibility) {
        WorkFlowBase workFlowBase = null;
        try {
            workFlowBase = DataRepoPlay.getInstance().getWorkFlowPlay();
        } catch (Exception ignored) {
        }


        if (device == null || !device.isSupportPhysicZoom() || workFlowBase == null) {
            views.zoomControl.setVisibility(View.GONE);
            return;
        }

        if (device.isShared()) {
            views.zoomControl.setVisibility(View.GONE);
            return;
        }

        int currentState = workFlowBase.getCurrentState();
        if (currentState != 1) {
            views.zoomControl.setVisibility(View.GONE);
            return;
        }

        if (!device.isSupportTwentyPhysicZoom() && !device.isSupportTenPhysicZoom()) {
            views.zoomControl.setVisibility(visibility);
        } else {
            views.zoomControl.setVisibility(View.GONE);
        }
    }


    /**
     * Scales points between a source image size and the overlay's pixel size, in either direction
     * depending on fromServer.
     */
    private PointF[] transferPoints(PointF[] points, int srcWidth, int srcHeight, boolean fromServer) {
        PointF[] arr = new PointF[points.length];
        int width = views.alarmZone.getWidth();
        int height = views.alarmZone.getHeight();
        DebugLog.i("transferPoints1 " + width + " " + height);
        int i = 0;
        for (PointF p : points) {
            float x, y;
            // Example: a 1920x1080 source and a 960x540 overlay map (960, 540) to x = 480 and y =
            // 540 - (540/1080)*540 = 270. Before the overlay is laid out its size is 0, so every
            // point maps to (0, 0).
            if (fromServer) {
                x = (p.x / srcWidth) * width;
                y = height - ((srcHeight - p.y) / srcHeight) * height;
            } else {
                x = (p.x / width) * srcWidth;
                y = srcHeight - ((height - p.y) / height) * srcHeight;
            }
            DebugLog.i("transferPoints1 " + x + " " + y);
            arr[i++] = new PointF(x, y);
        }
        return arr;
    }

    /**
     * Synchronized on this instance, so concurrent calls do not interleave clearing and refilling
     * alarmZones.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmModelList) {
        if (alarmModelList == null) return;
        alarmZones.clear();
        // Only the first two entries are read: index 0 goes to zone 1 and index 1 to zone 2.
        for (int i = 0; i < 2 && i < alarmModelList.size(); i++) {
            PwModAlarmZone alarmModel = alarmModelList.get(i);
            DebugLog.i(alarmModel.toString());
            // A disabled entry or one failing checkPoints is skipped, and nothing is drawn for its
            // slot.
            if (alarmModel.isEnable() && alarmModel.checkPoints()) {
                alarmZones.add(alarmModel);
                PointF[] arr = transferPoints(alarmModel.getPoints(), alarmModel.getImgWidth(), alarmModel.getImgHeight(), true);
                if (i == 0)
                    views.alarmZone.showAlarmZone1(arr);
                else
                    views.alarmZone.showAlarmZone2(arr);
            }
            // Checked on each loop pass, so the message logs once per pass while no zone has been
            // accepted yet.
            if (alarmZones.size() == 0) {
                DebugLog.i("no alarm zone enabled");
            }
        }
    }
}
