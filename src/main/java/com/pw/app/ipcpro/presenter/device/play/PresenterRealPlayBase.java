/*
 * Runs the live-view screen for one camera inside a fragment. It binds the activity-scoped VmPlay
 * view model's LiveData to the on-screen controls, and turns taps and play-area gestures into
 * view-model, SDK and player calls. Setup relies on initData running first, because it creates vm,
 * and most later methods dereference vm without checks; initDataEvent then adds the observers,
 * initViewEvent adds the click listeners and onAfterInit schedules the weak-network check. A
 * lifecycle observer added in onBeforeInit manages the SDK howling and surface subscriptions, and
 * on destroy it saves an active recording. Leaving goes through goBack, which releases every
 * stream and player on a worker thread before finishing the activity.
 */
package com.pw.app.ipcpro.presenter.device.play;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtil;
import common.util.core.list.ListFormatUtil;
import support.data.model.device.result.DeviceResult;
import common.util.core.time.TimeFormatUtil;
import common.util.core.time.TimeTextUtil;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.component.ActivityCloud;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.DragFocusListener;
import com.calviza.app.playarea.PtzTouchController;
import com.calviza.app.playarea.ZoomLevelProvider;
import com.calviza.app.playarea.PlayArea;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.DialogVideoDefinitionSelect;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogHowlingPrompt;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapDefinition;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.widget.DialogProgressTiny;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.ZoomControlView;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the play-area, drag-focus and zoom-level callbacks itself, so gestures on the video
 * area come back to this presenter. playArea and handlerCleanScreen are protected fields that this
 * class never assigns, and isSplitMode and showSurfaceViewCover are abstract.
 */
public abstract class PresenterRealPlayBase extends PresenterAndroidBase implements PlayAreaListener, DragFocusListener, ZoomLevelProvider {

    /**
     * Message codes for handlerCleanScreen. In this class MSG_CLEAN is posted with a delay and
     * also removed, MSG_SHOW_OTHER and MSG_SWITCH_OTHER are posted at once, and MSG_SHOW_PTZ is
     * only removed; the code that handles them is not in this class.
     */
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SHOW_OTHER = 2;
    public static final int MSG_SHOW_PTZ = 3;
    public static final int MSG_SWITCH_OTHER = 4;
    public static final int MSG_SWITCH_PTZ = 5;
    /**
     * Delay before MSG_CLEAN is delivered, 3000 ms. resendCleanMsg restarts this full delay on
     * every call.
     */
    public static final int CLEAN_DELAY_MILLI = 3000;
    private static final String TAG = "PresenterRealPlayBase";
    private static boolean DEBUG;
    /**
     * 15 * 1000 = 15000 ms. onAfterInit posts the slow-network check this long after setup.
     */
    private static final int WEAK_NET_CHECK_DELAY = 15 * 1000;
    /**
     * Obtained from the activity's ViewModelProvider in initData, so every fragment of the same
     * activity gets the same instance; it is null until initData runs.
     */
    VmPlay vm;
    @SuppressWarnings("FieldCanBeLocal")
    private DialogConfirmOrCancel mReLoginDialog;
    /**
     * May be null; every use in this class either checks it or reads it into a local before
     * checking, and the surface subscriber's instanceof test is false for null.
     */
    protected PlayArea playArea;
    ProgressBar vBatteryIcon;
    AppCompatImageView vIVVolume;
    LinearLayout vVolumeLayout;
    private DialogHowlingPrompt mDialogHowlingPrompt;
    /**
     * Filled lazily from playArea by setPlayAreaEvent or initViewEvent. It stays null while
     * playArea is null, so the rotation, zoom-reset and layout-switch handlers check it before
     * use.
     */
    PwSdkPlayerBind paramPlayer = null;
    private View vSwitchVoice;
    private View vSwitchAlarmZone;
    int vCount = 0;
    /**
     * Created in initData with the activity context; onDestroy drops its pending messages.
     */
    private ToastHandler mHandler;
    protected boolean isDark = false;

    /**
     * Every clean-screen helper below does nothing while this is null.
     */
    protected Handler handlerCleanScreen;
    protected long lastMotionEventTime = 0;

    ObjectAnimator anim = null;


    /**
     * Threshold for the low-battery dialog: a reading at or below 2 shows it, 3 or more does not.
     */
    private int alertLowPowerPercent = 2;
    /**
     * -1 means no successful battery reading yet; showLowPowerBatteryPercentDialog skips the check
     * while this is negative.
     */
    private int lowPowerBatteryPersent = -1;
    /**
     * Last battery level and charging flag from a successful low-power reply; the battery icon is
     * drawn from these even after a failed request, so it keeps the previous values (0 before any
     * success).
     */
    private int batteryPersent = 0;
    private int isCharging = 0;
    /**
     * Stays true until the first successful battery reply; while true, each failure reply issues
     * task 2002 again, and after one success failures no longer retry.
     */
    private boolean needRetryBattaryTast = true;
    private boolean needRetryStatisticTast = true;
    private boolean recording = false;

    /**
     * Counts BPS updates so the speed text is only rewritten on every fifth one.
     */
    private int count = 0;


    /**
     * Ids of the surface view covers to show or remove.
     */
    public static final int SURFACE_COVER_ID_ALL = -1; //all
    public static final int SURFACE_COVER_ID_0 = 0;
    public static final int SURFACE_COVER_ID_1 = 1;


    /**
     * Registered in the lifecycle onCreate and unregistered in onDestroy; each howling callback
     * goes through the gate checks in showHowlDialog.
     */
    private PwSdkCb.PwDeviceHowlingSubscriber mHowlingSubscriber = new PwSdkCb.PwDeviceHowlingSubscriber() {
        @Override
        public void onHowling(int deviceId) {
            showHowlDialog(deviceId);
        }
    };


    /**
     * Stops recording and, when it can, switches the open live stream to TF-card playback in
     * place; otherwise it stops and destroys every stream and player. Returns the relocated time
     * only when the in-place switch happened, and the input playTime in every other case,
     * including when relocation gives a value of 0 or less.
     */
    @SuppressWarnings("UnusedReturnValue")
    protected long changeToTfPlayback(int deviceId, long playTime) {
        LogUtil.log("[PresenterRealPlayBase]changeToTfPlayback start.");
        // Runs the same teardown prefix as stopStreamAndReleasePlayer: the view model is marked
        // released, the low-power timer is cancelled, and any recording is saved before the SDK
        // recording is stopped.
        vm.mResReleased = true;
        vm.cancelLowpowerDeviceTimer();
        stopRecordIfRecording(vm.getDeviceId());
        PwSdk.PwModuleMedia.stopRecord(deviceId);

        // A relocated time of 0 or less skips the capability check entirely, so ret stays false
        // and the full teardown below runs.
        long relocatedTime = AlarmIndexUtil.relocateTfPlaybackTime(deviceId, playTime);
        boolean ret = false;
        if (relocatedTime > 0) {
            PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
            String cacheVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            int currentState = PwPlayManager.getInstance().getStreamState(deviceId).getCurrentState();
            // The in-place switch is only considered while the stream state is 4; in any other
            // state the fallback branch tears everything down.
            boolean isStartedStream = 4 == currentState;
            if (isStartedStream) {
                ret = BizFirmwareAbility.isSupportTfPlaybackChange(dev, cacheVer);
            }
            LogUtil.log("[PresenterRealPlayBase]changeToTfPlayback() dev = [" + deviceId + "], time = ["
                    + TimeFormatUtil.formatDateTime(relocatedTime) + "], ver=" + cacheVer + ",supportChanged=" + ret + ",state=" + currentState);
        }
        // In-place path: the view model's play state is reset, stopOtherStream and
        // destroyOtherPlayer are called for this device, and its stream is moved to playback at
        // relocatedTime.
        if (ret) {
            vm.resetPlay();
            PwPlayManager.getInstance().stopOtherStream(deviceId);
            PwPlayManager.getInstance().destroyOtherPlayer(deviceId);
            PwPlayManager.getInstance().changeToTfPlayback(deviceId, relocatedTime);
            return relocatedTime;
        } else {
            // Fallback: nothing stays open, so the caller must start playback from scratch.
            vm.stopPlay();
            PwPlayManager.getInstance().stopAllStream();
            PwPlayManager.getInstance().destroyAllPlayer();
        }
        return playTime;
    }

    /**
     * Empty default; subclasses may override it.
     */
    protected void rebindPlayer() {

    }


    /**
     * Builds the battery bar's progress drawable in green above 20 percent and red otherwise. The
     * layer drawable built alongside is not returned; only the ClipDrawable is.
     */
    public Drawable getProgressBg(int persent) {
        // Threshold example: 21 gives the green colour, while 20 and below, including the 0 used
        // before any reading, give the red one.
        int color = persent > 20 ? Color.argb(0xFF, 0x03, 0xAC, 0x51) : Color.argb(0xFF, 0xFF, 0x45, 0x45);
        ColorDrawable c = new ColorDrawable();
        c.setColor(color);
        // A horizontal ClipDrawable with LEFT gravity shows a strip from the left whose width
        // follows the drawable's level, which ProgressBar sets from its progress.
        ClipDrawable progress = new ClipDrawable(c, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        Drawable background = ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_battery_progress);
        Drawable[] layers = new Drawable[2];
        layers[0] = background;
        layers[1] = progress;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setDrawableByLayerId(0, background);
        layerDrawable.setDrawableByLayerId(1, progress);
        return progress;
    }

    /**
     * These gesture callbacks all hand off to PlayAreaEventHelper with this presenter as the
     * target, so any handling beyond forwarding lives there.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        PlayAreaEventHelper.dispatchSingleClick(this, view, event);
    }

    @Override
    public void onUpdateZoomTimes(int zoomTimes, float lastZoomTimes) {
        PlayAreaEventHelper.dispatchZoomTimes(this, zoomTimes, lastZoomTimes);
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        PlayAreaEventHelper.dispatchActionDown(this, v, event);
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        PlayAreaEventHelper.dispatchActionUp(this, v, event);
    }

    @Override
    public void onViewportChanged() {

    }

    @Override
    public void dragFocusStarted(View view) {

    }

    @Override
    public void dragFocusMoved(View view) {

    }

    /**
     * Converts a finished drag into a PTZ move request: it packs the window size and the focus
     * point into a PtzPositionTarget for channel 1 and sends it through the view model's
     * lens-linkage request.
     */
    @Override
    public void dragFocusFinished(View view, @NonNull PwModGPoint wnd, @NonNull PwModGPoint focus) {
        int deviceId = vm.getDeviceId();
        int channel = 1;

        PwModGPoint viewResolution = wnd;
        PwModGPoint viewCenter = focus;

        PtzPositionTarget zoomOutPoint = PtzPositionTarget.newCmdChannel(deviceId, channel,
                viewResolution.getX(), viewResolution.getY(),
                viewCenter.getX(), viewCenter.getY());
        vm.requestLensLinkagePtzMove(deviceId, zoomOutPoint);
    }

    /**
     * Answers the play area's zoom query and also records the answer through vm.setZoomPtz. A
     * device other than the current one always gets 1; for the current device the cached
     * multi-lens zoom value is used when above 0, e.g. 3 gives 3 while 0 or -1 give 1.
     */
    @Override
    public int getZoomLevel(int deviceId, int channel) {
        int defaultLevel = 1;
        int finalDeviceId = vm.getDeviceId();
        if (deviceId != finalDeviceId) {
            vm.setZoomPtz(defaultLevel);
            return defaultLevel;
        }
        int multiLensZoomValue = vm.getMultiLensZoomValue(deviceId);
        if (multiLensZoomValue > 0) {
            defaultLevel = multiLensZoomValue;
        }

        vm.setZoomPtz(defaultLevel);
        return defaultLevel;
    }

    /**
     * Posts a delayed "network speed slow" toast. It holds the context only through a
     * WeakReference, so a queued message does not keep the activity alive; a message that arrives
     * after the context is collected is logged and dropped.
     */
    protected static class ToastHandler extends Handler {
        public static final int CHECK_SHOW = 1;
        public static final int SHOW_REAL_PLAY_WIFI_WEAK = 0x10;

        private WeakReference<Context> mWeakReference = null;

        public ToastHandler(Context context) {
            mWeakReference = new WeakReference<>(context);
        }

        /**
         * arg1 carries the device id, and it is only used in the log line; the check itself reads
         * the global play repository.
         */
        public void sendCheckShowMsgDelayed(int deviceId, long delay) {
            Message msg = Message.obtain();
            msg.what = CHECK_SHOW;
            msg.arg1 = deviceId;
            sendMessageDelayed(msg, delay);
        }


        private int getCurrentState() {
            return DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
        }

        /**
         * True while the repository's stream status is neither 11 nor 4.
         */
        private boolean isWaitingStream() {
            int streamState = DataRepoPlay.getInstance().getCurrentStreamStatus();
            return 11 != streamState && 4 != streamState;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Context context = mWeakReference.get();
            int what = msg.what;
            if (context == null) {
                LogUtil.log("ToastHandler:handleMessage: context is null.");
                return;
            }
            if (what == CHECK_SHOW) {
                // The toast needs both conditions when the delayed message runs: the stream is
                // still waiting and the play workflow is in state 1.
                if (isWaitingStream() && getCurrentState() == 1) {
                    LogUtil.log("[PresenterRealPlayBase]handleMessage: toast network speed slow.dev=" + msg.arg1);
                    ToastUtil.showLongImmediately(context, context.getString(R.string.str_network_speed_slow));
                }
            }
        }
    }

    /**
     * Binds the player to the view model and attaches PTZ touch handling to the landscape PTZ
     * indicator when the layout has one. vm.setPlayerBind is called even when paramPlayer is still
     * null, and mFragment.getView() must be non-null here.
     */
    protected void setPlayAreaEvent() {
        if (paramPlayer == null) {
            if (playArea != null) {
                paramPlayer = playArea.getParamPlayer();
            }
        }
        vm.setPlayerBind(paramPlayer);
        PtzControllerView ptzControllerView = mFragment.getView().findViewById(R.id.vPtzIndicatorLand);
        // The PTZ channel id is set to 0 on each call, while dragFocusFinished uses channel 1 for
        // lens-linkage moves.
        vm.setPtzChannelId(0);
        if (ptzControllerView != null)
            ptzControllerView.setOnDirectionTurnListener(new PtzTouchController(this, ptzControllerView,
                    vm.getDeviceId(), paramPlayer));
    }

    /**
     * Only acts for play type 1 and when the layout has vZoomControl. Visibility only changes for
     * a known, non-shared device that supports physical zoom; otherwise the control keeps its
     * current visibility.
     */
    public void setZoomLevelVisibility(int visibility) {
        if (vm.getPlayType() != 1) {
            return;
        }
        ZoomControlView vZoomControl = (ZoomControlView) findViewById(R.id.vZoomControl);
        if (vZoomControl == null) {
            return;
        }
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device != null && device.isSupportPhysicZoom() && !device.isShared()) {
            vZoomControl.setVisibility(visibility);
        }
    }

    /**
     * Mirrors the record state on the recording timer: 0 and 1 stop it and hide its row, 2
     * restarts it from 0 and shows the row, and other values change nothing. Layouts without
     * either view are ignored.
     */
    protected void updateRecordState(int recordState) {
        View v = mFragment.getView();
        RecordingLengthView vRecordingLength = v.findViewById(R.id.vRecordingLength);
        LinearLayout llRecording = v.findViewById(R.id.llRecording);

        if (vRecordingLength == null || llRecording == null)
            return;

        switch (recordState) {
            case 0:
            case 1:
                vRecordingLength.stopRecord();
                llRecording.setVisibility(View.GONE);
                break;
            case 2:
                vRecordingLength.startRecord(0);
                llRecording.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a worker thread from the capture button; both outcomes toast, and only a successful
     * capture publishes a capture event to DataRepoPlay.
     */
    private void capture() {
        int deviceId = vm.getDeviceId();
        boolean captured = DeviceRecordHelper.captureImage(mFragmentActivity, deviceId);
        int toastRes = captured ? R.string.str_success : R.string.str_failed_get_data;
        ToastUtil.show(mFragmentActivity, toastRes);
        if (captured) {
            DataRepoPlay.getInstance().updateCaptureEvent();
        }
    }

    /**
     * Sizes the scrolling encryption prompt to fit its text on one line, using a fixed width
     * instead of wrap_content.
     */
    private void setSecurityPromptLayoutWidth(View vSecurityPrompt) {
        String text = ResourceUtils.getString2(mFragmentActivity, R.string.str_play_encryption_tip);
        Paint p = new Paint();
        p.setTextSize(14);
        // Width is the text measured at text size 14 plus 18 on each side, then treated as dp;
        // e.g. text measuring 100 gives 136 dp, converted to pixels by dp2px.
        float width = 18 * 2 + p.measureText(text);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dp2px(mFragmentActivity, width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        vSecurityPrompt.setLayoutParams(lp);
    }

    /**
     * Maps a volume to one of eleven icons in steps of ten. The lower bound of each step is
     * exclusive.
     */
    private void setVolumeImage(int volume) {
        if (vIVVolume == null) {
            return;
        }
        // Examples: -5 and 0 give volume0, 1 to 10 give volume1, 35 gives volume4, 100 gives
        // volume10, and anything above 100 also gives volume10.
        if (volume <= 0) {
            vIVVolume.setBackgroundResource(R.mipmap.volume0);
        } else if (volume <= 10) {
            vIVVolume.setBackgroundResource(R.mipmap.volume1);
        } else if (volume <= 20) {
            vIVVolume.setBackgroundResource(R.mipmap.volume2);
        } else if (volume <= 30) {
            vIVVolume.setBackgroundResource(R.mipmap.volume3);
        } else if (volume <= 40) {
            vIVVolume.setBackgroundResource(R.mipmap.volume4);
        } else if (volume <= 50) {
            vIVVolume.setBackgroundResource(R.mipmap.volume5);
        } else if (volume <= 60) {
            vIVVolume.setBackgroundResource(R.mipmap.volume6);
        } else if (volume <= 70) {
            vIVVolume.setBackgroundResource(R.mipmap.volume7);
        } else if (volume <= 80) {
            vIVVolume.setBackgroundResource(R.mipmap.volume8);
        } else if (volume <= 90) {
            vIVVolume.setBackgroundResource(R.mipmap.volume9);
        } else if (volume <= 100) {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        } else {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        }
    }


    /**
     * Opens the cloud-storage purchase flow. It does nothing in local mode or when the activity is
     * null or finishing.
     */
    private void toBuyCloud() {
        if (vm.isLocalMode()) {
            LogUtil.log("PresenterRealPlayBase:toBuyCloud: LocalMode return.");
            return;
        }
        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            LogUtil.log("PresenterRealPlayBase toBuyCloud: activity finish.");
            return;
        }

        DebugLogger.log("toBuyCloud in PresenterRealPlayBase");

        Intent intent = null;
        // A boolean resource chooses the flow: true opens the mall page for one device, false
        // opens the cloud activity for a result.
        boolean isUseCloudPlan = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan);
        if (isUseCloudPlan) {
            // The device here comes from DataRepoDeviceSetting's device id, not from vm; if that
            // device is unknown, nothing opens.
            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                LogUtil.log("PresenterRealPlayBase toBuyCloud: device(" + deviceId + ") is null.");
                return;
            }
            String deviceUuid = device.getMac();
            intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            intent.putExtra("pageSign", 0);
            intent.putExtra("page_url", "");
            intent.putExtra("page_uuid", deviceUuid);
            mFragmentActivity.startActivity(intent);
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            // After the mall opens, the subscription request-again flag is cleared for the
            // signed-in user id.
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            LogUtil.log("PresenterRealPlayBase setSpKeySubsRequestAgain false");
        } else {
            intent = new Intent(mFragmentActivity, ActivityCloud.class);
            intent.putExtra("pageSign", 0);
            intent.putExtra("needGuide", false);
            // Whatever the result, on return every cached cloud order is marked expired and the
            // current vm device's orders are refreshed on a global worker thread.
            ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                        @Override
                        public void run() {
                            PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                            int deviceId = vm.getDeviceId();
                            PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        }
                    });
                }
            });
        }
    }


    /**
     * Drops pending MSG_CLEAN messages so a scheduled clean-up does not fire.
     */
    public void cancelCleanMsg() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }


    /**
     * Offers to align the camera's time zone with the phone's. All reads run on a global worker
     * thread, and the confirm dialog is only shown when every check passes.
     */
    public void asyncTimeZone(final int deviceId) {
        ThreadExeUtil.execGlobal("Timezone", new Runnable() {
            @Override
            public void run() {
                PwModTimeZone timeZone = PwSdk.PwModuleDevice.getTimeZone(deviceId);
                // No time zone from the device, an unknown or shared device, or a zone name that
                // matches the phone's GMT display name ignoring case ends the check silently.
                if (timeZone == null) {
                    LogUtil.log("[PresenterRealPlayBase]asyncTimeZone not get timezone.");
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNull(device) || device.isShared()) {
                    return;
                }
                String localTimeName = ConstantSupportTimezone.getGmtDisplayName();
                if (localTimeName.equalsIgnoreCase(timeZone.getmTimeName())) {
                    return;
                }
                final int no = ConstantSupportTimezone.getTimezoneNumber(localTimeName);
                LogUtil.logInfo("[PresenterRealPlayBase]asyncTimeZone timezone=" + localTimeName + ",no=" + no);
                // A negative number means the phone's zone has no entry in
                // ConstantSupportTimezone, so it cannot be sent to the device.
                if (no < 0) {
                    LogUtil.logError("[PresenterRealPlayBase]asyncTimeZone unsupported timezone:" + localTimeName);
                    return;
                }
                long lastTime = BizSpConfig.getLastTimeZoneIgnoreTime(mFragmentActivity);
                // After "ignore", the prompt is held back for 24 * 3600 * 1000 = 86,400,000 ms;
                // e.g. ignoring at noon suppresses it until noon the next day.
                if (System.currentTimeMillis() - lastTime < 24 * 3600 * 1000) {
                    LogUtil.log("[PresenterRealPlayBase]asyncTimeZone: do not need show dialog. last=["
                            + TimeFormatUtil.formatDateTime(lastTime) + "]");
                    return;
                }
                View.OnClickListener onCancel = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.log("[PresenterRealPlayBase]asyncTimeZone: dialog cancel.");
                        // Only the cancel path stores the ignore time; confirming does not, so a
                        // failed sync can prompt again on the next call.
                        BizSpConfig.setLastTimeZoneIgnoreTime(mFragmentActivity, System.currentTimeMillis());
                    }
                };
                View.OnClickListener onConfirm = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.log("[PresenterRealPlayBase]asyncTimeZone: dialog confirm.");
                        // The modal stays up until the device call returns on its own worker
                        // thread, and then a success or failure toast is shown.
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("SetTimeZone", new Runnable() {
                            @Override
                            public void run() {
                                boolean success = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, no);
                                DialogProgressModal.getInstance().close();
                                if (success) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                } else {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_timezone_sync);
                                }
                            }
                        });
                    }
                };
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_need_check_time_zone))
                        .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                        .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ignore))
                        .setOnCancelEvent(onCancel)
                        .setOnConfirmEvent(onConfirm)
                        .show(mFragmentActivity);
                LogUtil.log("[PresenterRealPlayBase]asyncTimeZone: dialog show.");
            }
        });
    }


    /**
     * Adds the lifecycle observer before the rest of setup; a newly added LifecycleObserver is
     * brought up to the owner's current state, so its onCreate and onStart still run.
     */
    @Override
    public void onBeforeInit() {
        mFragment.getLifecycle().addObserver(lifecycleEventObserver);
    }

    /**
     * Creates vm, which nearly every later method uses, and the toast handler, which onAfterInit
     * and onDestroy use.
     */
    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        mHandler = new ToastHandler(mFragmentActivity);
    }

    /**
     * Requires a non-null fragment view, and a device that DataRepoDevices knows, because
     * setDeviceView dereferences it.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        int deviceId = vm.getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        View v = mFragment.getView();


        vBatteryIcon = v.findViewById(R.id.vBatteryIcon);
        if (vBatteryIcon != null) {
            // Starts the bar with the 100-percent green drawable until a battery reading arrives.
            vBatteryIcon.setProgressDrawable(getProgressBg(100));
        }

        if (vm.isLocalMode()) {
            View vSplitSwitch = v.findViewById(R.id.vSplitSwitch);
            if (vSplitSwitch != null) {
                vSplitSwitch.setVisibility(View.GONE);
            }
        }

        // Clears the alarm-zone overlay flag before asking for the zones again; the alarm-zone
        // observer turns the switch back on only for an enabled zone with valid points. onResume
        // repeats this pair.
        vm.mLiveDataAlarmShow.postValue(false);
        vm.getAlarmZoneAsync(vm.getDeviceId());
        setDeviceView(device, v);
    }

    /**
     * Shows the zoom button only for devices that support ten-times physical zoom. INVISIBLE keeps
     * its layout space, so the other controls do not shift.
     */
    protected void setDeviceView(PwDevice device, View v) {
        Button vZoomButton = v.findViewById(R.id.vZoomButton);
        boolean supportTenPhysicZoom = device.isSupportTenPhysicZoom();
        if (vZoomButton != null) {
            vZoomButton.setVisibility(supportTenPhysicZoom ? View.VISIBLE : View.INVISIBLE);
            LogUtil.log("setDeviceView: " + supportTenPhysicZoom);
        }
    }


    /**
     * Posts MSG_SHOW_OTHER at once.
     */
    public void sendShowMsg() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
    }

    /**
     * Posts MSG_CLEAN after 3000 ms without removing earlier ones, so repeated calls can queue
     * several.
     */
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * Replaces any pending MSG_CLEAN, so only one stays queued and the 3000 ms count starts again
     * from this call.
     */
    public void resendCleanMsg() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    public void sendSwitchMsg() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
    }


    /**
     * Removes pending MSG_CLEAN, MSG_SHOW_OTHER and MSG_SHOW_PTZ; MSG_SWITCH_OTHER messages are
     * left queued.
     */
    protected void destroyCleanHandler() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            handlerCleanScreen.removeMessages(MSG_SHOW_OTHER);
            handlerCleanScreen.removeMessages(MSG_SHOW_PTZ);
        }
    }

    /**
     * @param surfaceViewId use PresenterRealPlayBase.SURFACE_COVER_ID_X;
     */
    protected void removeSurfaceViewCover(int surfaceViewId) {

    }

    protected abstract void showSurfaceViewCover();

    /**
     * Passes the given definition value straight to the SDK.
     */
    protected void setDeviceDefinition(int deviceId, PwDevice device, int defaultDefinitionRes) {
        PwSdk.PwModuleMedia.setDefinition(deviceId, defaultDefinitionRes);
    }

    /**
     * Registers every LiveData observer against owner, so they stop with its lifecycle. Most
     * observers look views up in mFragment.getView() on each change and skip quietly when a view
     * is missing from the current layout.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Captured once, so the local-stop and timeout handlers below restart the device that was
        // current when observers were registered, not whatever vm holds later.
        int deviceId = vm.getDeviceId();

        /*
         * start stream security callback event
         * */
        vm.streamSecurityEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean security) {
                // Null leaves the icon unchanged; true shows the security icon and false hides it
                // with INVISIBLE.
                if (security == null) {
                    return;
                }
                View v = mFragment.getView();
                AppCompatImageView vSecurity = (AppCompatImageView) v.findViewById(R.id.vSecurity);
                if (vSecurity == null) {
                    return;
                }
                if (security) {
                    vSecurity.setVisibility(View.VISIBLE);
                } else {
                    vSecurity.setVisibility(View.INVISIBLE);
                }
            }
        });
        /*
         * end stream security callback event
         * */

        /*
         * start AlarmZone callback event
         * */
        vm.alarmZonesEvent().observe(owner, new Observer<List<PwModAlarmZone>>() {
            @Override
            public void onChanged(List<PwModAlarmZone> pwModAlarmZones) {
                View v = mFragment.getView();
                vSwitchAlarmZone = v.findViewById(R.id.vSwitchAlarmZone);
                if (pwModAlarmZones != null) {
                    // Visibility is decided from the first zone in vm.liveDataAlarmZones, not from
                    // the delivered list itself; a missing, disabled or invalid-point zone hides
                    // the switch and turns the overlay flag off.
                    PwModAlarmZone alarmZone = ListFormatUtil.getOrNull(vm.liveDataAlarmZones.getValue(), 0);
                    if (alarmZone == null || !alarmZone.isEnable() || !alarmZone.checkPoints()) {
                        vSwitchAlarmZone.setVisibility(View.GONE);
                        vm.mLiveDataAlarmShow.postValue(false);
                    } else {
                        vSwitchAlarmZone.setVisibility(View.VISIBLE);
                    }
                } else {
                    vSwitchAlarmZone.setVisibility(View.GONE);
                    vm.mLiveDataAlarmShow.postValue(false);
                }

            }
        });
        /*
         * end AlarmZone callback event
         * */

        /*
         * start TIME callback event
         * */
        vm.currentStreamTimeEvent().observe(owner, new Observer<Long>() {
            // Per-observer window that throttles the clock to one redraw per second; both start at
            // 0, so the first positive time always passes.
            long lastTimeInSecond = 0;
            long nextTimeInSecond = 0;

            @Override
            public void onChanged(Long currentTime) {
                if (currentTime == null) {
                    return;
                }
                // Times inside the current one-second window are dropped.
                if (currentTime >= lastTimeInSecond && currentTime < nextTimeInSecond) {
                    return;
                }
                // Window example: 12,345 ms gives lastTimeInSecond 12,000 and nextTimeInSecond
                // 13,000, so 12,800 is then skipped and 13,010 redraws.
                lastTimeInSecond = currentTime / 1000 * 1000;
                nextTimeInSecond = lastTimeInSecond + 1000;
                String currentTimeText = TimeTextUtil.formatTime(currentTime);
                View v = mFragment.getView();
                AppCompatTextView vTime = (AppCompatTextView) v.findViewById(R.id.vTime);
                if (vTime == null) {
                    return;
                }

                // Negative clears the text and 0 leaves it as is; both return after the window has
                // already moved.
                if (currentTime < 0) {
                    vTime.setText("");
                    return;
                } else if (currentTime == 0) {
                    return;
                }

                // A time earlier than the view model's last stream time is logged and not shown,
                // so the clock never moves backwards on screen.
                long lastTime = vm.getLastStreamTime();
                if (lastTime > currentTime) {
                    LogUtil.logFormat("invalid stream lastTime=%d,currentTime=%d, currentTimeText=%s", lastTime, currentTime, currentTimeText);
                    return;
                }
                vTime.setText(currentTimeText);
            }
        });
        /*
         * end TIME callback event
         * */

        /*
         * start BPS callback event
         * */
        vm.streamBpsEvent().observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer speed) {
                // Negative speeds are shown as 0.
                if (speed < 0) {
                    speed = 0;
                }
                View v = mFragment.getView();
                AppCompatTextView vBps = (AppCompatTextView) v.findViewById(R.id.vBps);
                if (vBps == null) {
                    return;
                }
                // Only every fifth update reaches the screen; e.g. updates 1 to 4 are counted and
                // the fifth writes its own value and resets the count.
                count++;
                if (count % 5 == 0) {
                    vBps.setText(String.valueOf(speed));
                    count = 0;
                }

            }
        });
        /*
         * end BPS callback event
         * */

        vm.observeStreamDefinitionEvent(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer supportDefinition) {
                View v = mFragment.getView();
                AppCompatTextView vDefinition = v.findViewById(R.id.vDefinition);

                PwDevice device = DeviceManager.getDataSource().getDevice(vm.getDeviceId());
                if (vDefinition == null || ObjectUtil.isNull(device)) {
                    return;
                }
                int hdLevel = device.getSupportHDLevel();
                DebugLogger.logFormat("observeStreamDefinitionEvent, supportDefinition:%d, hdLevel:%d, deviceId:%d",
                        supportDefinition, hdLevel, device.getDeviceId());
                // The label depends on both the stream's definition and the device's supported HD
                // level, so the same definition value can map to different strings on different
                // devices.
                int stringRes = PwStringMapDefinition.getStringRes(supportDefinition, hdLevel);
                vDefinition.setText(stringRes);
            }
        });


        // Handles the low-power battery reply. Its views are looked up in the activity's decor
        // view, not the fragment's view.
        vm.liveDataModelStateLowBattery.observe(owner, new ObserverCheck<DeviceResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(DeviceResult<ResponseObject> responseObject) {
                View v = mFragmentActivity.getWindow().getDecorView();

                switch (responseObject.getStatus()) {
                    // Status 3 carries a PwModLowPowerState; the reading is stored, retries stop,
                    // and the low-battery dialog is considered only while not charging.
                    case 3:
                        PwModLowPowerState p = (PwModLowPowerState) responseObject.getData().getResponseObject0();
                        batteryPersent = p.getBatteryPersent();
                        isCharging = p.getBatteryIsCharging();
                        lowPowerBatteryPersent = batteryPersent;
                        needRetryBattaryTast = false;
                        if (isCharging <= 0) {
                            showLowPowerBatteryPercentDialog();
                        }

                        break;
                    // Status 2 re-issues task 2002 only until the first success; other statuses
                    // just redraw from stored values.
                    case 2:
                        if (needRetryBattaryTast) {
                            vm.requestGetTask(2002);
                        }
                        LogUtil.logFormat("did 低功耗设备id=%d获取电量失败", deviceId);
                        break;
                    default:
                        break;
                }
                // Progress goes to 0 before the drawable swap so that the following setProgress is
                // a real change and the new ClipDrawable receives its level; ProgressBar ignores a
                // setProgress call with an unchanged value.
                if (vBatteryIcon != null) {
                    vBatteryIcon.setProgress(0);
                    vBatteryIcon.setProgressDrawable(getProgressBg(batteryPersent));
                    vBatteryIcon.setProgress(batteryPersent);
                }

                // While charging, the percent text is hidden and the charging image shown;
                // otherwise the text shows the stored percent and the image is hidden.
                if (isCharging > 0) {
                    AppCompatTextView vBatteryPersent = (AppCompatTextView) v.findViewById(R.id.vBatteryPersent);
                    if (vBatteryPersent != null) {
                        vBatteryPersent.setVisibility(View.GONE);
                    }

                    AppCompatImageView vBatteryChargeingImg = (AppCompatImageView) v.findViewById(R.id.vBatteryChargeingImg);
                    if (vBatteryChargeingImg != null) {

                        vBatteryChargeingImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppCompatTextView vBatteryPersent = (AppCompatTextView) v.findViewById(R.id.vBatteryPersent);
                    if (vBatteryPersent != null) {
                        vBatteryPersent.setText(batteryPersent + "");
                    }

                    AppCompatImageView vBatteryChargeingImg = (AppCompatImageView) v.findViewById(R.id.vBatteryChargeingImg);
                    if (vBatteryChargeingImg != null) {

                        vBatteryChargeingImg.setVisibility(View.GONE);
                    }
                }


            }
        });


        //检测扬声器结果
        vm.audioEnabledEvent().observe(owner, new Observer<Boolean>() {
            // Null leaves the icon alone; otherwise the icon shows the speaker's on or off state.
            @Override
            public void onChanged(Boolean audioEnabled) {
                if (audioEnabled == null)
                    return;
                View v = mFragment.getView();
                DebugLogger.logFormat("vm.audioEnabledEvent, audioEnabled: %b", audioEnabled);
                AppCompatImageView vIconSwitchVoice = v.findViewById(R.id.vIconSwitchVoice);
                if (vIconSwitchVoice != null) {
                    if (audioEnabled) {
                        vIconSwitchVoice.setImageResource(R.drawable.vector_voice_on);
                    } else {
                        vIconSwitchVoice.setImageResource(R.drawable.vector_voice_off);
                    }
                }

            }
        });

        // Icons mirror updateRecordState: 0 and 1 show the idle record icon, and 2 shows the
        // recording icon.
        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer recordState) {
                View v = mFragment.getView();
                AppCompatImageView vRecord = v.findViewById(R.id.vRecord);
                if (vRecord == null)
                    return;

                updateRecordState(recordState);
                switch (recordState) {
                    case 0:
                    case 1:
                        vRecord.setImageResource(R.drawable.vector_record_light);
                        break;
                    case 2:
                        vRecord.setImageResource(R.drawable.vector_func_record_on_white);
                        break;
                    default:
                        break;
                }
            }
        });


        /*
         * start ROTATION callback event
         * */
        vm.rotation.observe(owner, new Observer<Integer>() {
            // Rotation is only applied once a player is bound; the scale type is then 1 for
            // isUnitGun devices and 0 for other known devices.
            @Override
            public void onChanged(Integer rotation) {
                if (rotation == null) {
                    return;
                }
                if (paramPlayer != null) {
                    int deviceId = vm.getDeviceId();
                    PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (device != null) {
                        if (device.isUnitGun()) {
                            paramPlayer.setScaleType(1);
                        } else {
                            paramPlayer.setScaleType(0);
                        }
                    }
                }
            }
        });

        // Shows the volume overlay with the matching icon and hides it again after 300 ms. Each
        // change starts its own Timer, which cancels itself after firing and switches to the UI
        // thread to hide the view.
        vm.liveDataVolumeData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer volume) {
                LogUtil.log("liveDataVolumeData onChangeWithCheck() called with: volume = [" + volume + "]");
                Timer timer = new Timer();
                if (vVolumeLayout != null) {
                    vVolumeLayout.setVisibility(View.VISIBLE);
                }
                setVolumeImage(volume);
                // With rapid changes, the earliest pending timer hides the overlay 300 ms after
                // that change, even if later changes keep arriving.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (vVolumeLayout != null) {
                                    vVolumeLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, 300);
            }
        });

        vm.liveDataSwitchPlayBackStopRecord.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer stopRecord) {
                if (stopRecord == null) {
                    return;
                }
                // Only the value 1 triggers the stop; it saves an active recording without a
                // toast.
                if (stopRecord == 1) {
                    stopRecordIfRecording(vm.getDeviceId());
                }
            }
        });

        vm.liveDataOnPressBack.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean onPressBack) {
                if (onPressBack == null) {
                    return;
                }
                if (onPressBack) {
                    // The flag is reset before goBack so that a later redelivery of the same value
                    // cannot start a second exit.
                    vm.liveDataOnPressBack.postValue(false);
                    goBack();
                }
            }
        });


        vm.liveDataNeedResetZoom.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean needReset) {
                if (needReset == null) {
                    return;
                }
                if (needReset) {
                    // The flag is cleared first; the zoom is only reset when a player is bound.
                    vm.liveDataNeedResetZoom.postValue(false);
                    PwSdkPlayer pwSdkPlayer = paramPlayer;
                    if (pwSdkPlayer != null) {
                        pwSdkPlayer.resetZoom();
                    }
                }
            }
        });


        vm.liveDataLocalPlayStop.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean toPlayback) {
                // The event is consumed before the checks, so it is handled at most once even when
                // the activity is finishing.
                vm.liveDataLocalPlayStop.clear();
                if (mFragmentActivity.isFinishing()) {
                    LogUtil.log("[PresenterRealPlayBase]liveDataLocalPlayStop Activity.isFinishing");
                    return;
                }

                // Live play is restarted only while the play workflow is in state 1.
                int workState = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
                if (workState == 1) {
                    LogUtil.logFormat("[%s]Local play stop, replay real deviceId=%d", TAG, deviceId);
                    PwPlayManager.getInstance().restartRealPlay(deviceId);
                }

            }
        });

        vm.liveDataWanVideoOutTime.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean timeout) {
                vm.liveDataWanVideoOutTime.clear();

                if (mFragmentActivity.isFinishing()) {
                    LogUtil.log("[PresenterRealPlayBase]liveDataWanVideoOutTime Activity.isFinishing");
                    return;
                }
                // Asks the user whether to keep watching: confirm restarts live play (only in
                // workflow state 1) and resets the play start time, while the dialog's own timeout
                // and quit both leave via goBack.
                DialogPlayStopPrompt.getInstance()
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int workState = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
                                if (workState == 1) {
                                    PwPlayManager.getInstance().restartRealPlay(deviceId);
                                    vm.resetStartPlayTime();
                                }
                            }
                        })
                        .setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                goBack();
                            }
                        })
                        .setQuitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goBack();
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        vm.liveDataZoomLevel.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer level) {
                ZoomControlView vZoomControl = (ZoomControlView) findViewById(R.id.vZoomControl);
                if (vZoomControl == null)
                    return;
                vZoomControl.setValue(level);
            }
        });

        vm.liveDataMultiLensZoom.observe(owner, new ObserverCheck<PwMultiLensZoom>() {
            @Override
            public void onChangeWithCheck(@NonNull PwMultiLensZoom pwMultiLensZoom) {
                // Events for other devices are ignored, as are devices that are unknown or support
                // neither ten-times nor twenty-times physical zoom.
                if (pwMultiLensZoom.getDeviceId() == vm.getDeviceId()) {
                    PwDevice dev = DataRepoDevices.getInstance().getDevice(pwMultiLensZoom.getDeviceId());
                    if (dev == null) {
                        LogUtil.log("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom + "dev is null.");
                        return;
                    }
                    if (!dev.isSupportTenPhysicZoom() && !dev.isSupportTwentyPhysicZoom()) {
                        LogUtil.log("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom + "dev not support zoom.");
                        return;
                    }
                    int zoomLevel = pwMultiLensZoom.getZoomValue();
                    LogUtil.log("[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom);
                    // A zoom value of 0 or less means the read failed; it toasts and leaves the
                    // play area's value unchanged.
                    if (zoomLevel <= 0) {
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                        return;
                    }
                    if (playArea != null) {
                        playArea.setMultiLensZoomValue(zoomLevel);
                    }
                }
            }
        });

        vm.liveDataRecordAutoStop.observe(owner, new Observer<int[]>() {
            @Override
            public void onChanged(int[] param) {
                if (param == null) {
                    return;
                }

                LogUtil.log("liveDataRecordAutoStop: observe:" + Arrays.toString(param));
                // Set back to null so later deliveries, for example after re-observing, hit the
                // null guard instead of stopping again.
                vm.liveDataRecordAutoStop.setValue(null);
                stopRecordIfRecording(vm.getDeviceId());
            }
        });

        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                // The sensor id may be null; the play area is only updated when both it and
                // playArea exist.
                Integer sensorId = vm.getIpcSensorId(deviceId);

                LogUtil.log("[PresenterRealPlayBase]liveDataSensorGet() deviceId=[" + deviceId + "],sensorId=[" + sensorId + "]");

                PlayArea temp = playArea;
                if (sensorId != null && temp != null) {
                    temp.updateDeviceSensorId(deviceId, sensorId);
                }

            }
        });

        vm.liveDataSensorSet.observe(owner, new ObserverCheck<VmPlay.IpcSensorSet>() {

            // One tiny progress dialog is kept for the observer's whole life; showTiny and
            // closeTiny both switch to the UI thread.
            final DialogProgressTiny dialogTiny = new DialogProgressTiny();

            private void closeTiny() {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogTiny.isAdded()) {
                            dialogTiny.dismissAllowingStateLoss();
                        }
                    }
                });
            }

            private void showTiny() {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!dialogTiny.isAdded()) {
                            // The dialog is shown only when it is not already added and the
                            // fragment is RESUMED, since showNow would otherwise touch a fragment
                            // manager in an unsafe state; when skipped, the sensor change still
                            // runs without a spinner.
                            if (mFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                                dialogTiny.showNow(mFragment.getChildFragmentManager(), "DialogProgressTiny");
                            }
                        }
                    }
                });
            }

            @Override
            public void onChangeWithCheck(@NonNull VmPlay.IpcSensorSet ipcSensorSet) {
                LogUtil.log("[PresenterRealPlayBase]liveDataSensorSet observe [" + ipcSensorSet + "]");
                // The request is consumed before the worker starts, so one event gives one set
                // attempt.
                vm.liveDataSensorSet.clear();
                showTiny();

                final int deviceId = ipcSensorSet.getDeviceId();
                final int sensorId = ipcSensorSet.getSensorId();
                final int setSensorId = ipcSensorSet.getNewSensorId();
                ThreadExeUtil.execGlobal("ChangeIpcSensor", new Runnable() {
                    @Override
                    public void run() {
                        // Blocking call on a global worker thread; success and failure each toast
                        // and close the spinner.
                        boolean done = vm.setIpcSensorSync(deviceId, sensorId, setSensorId);
                        if (!done) {
                            ToastUtil.show(mFragmentActivity, R.string.str_set_fail);
                            LogUtil.log("[PresenterRealPlayBase]liveDataSensorSet fail.");
                            closeTiny();
                            return;
                        }
                        ToastUtil.show(mFragmentActivity, R.string.str_set_success);
                        LogUtil.log("[PresenterRealPlayBase]liveDataSensorSet ret=" + done + ".curr=[" +
                                vm.getIpcSensorId(deviceId) +
                                "] set=[" + setSensorId + "]");
                        closeTiny();
                    }
                });

            }
        });


        vm.liveDataToCloudVideoList.observe(owner, new ObserverCheck<VmPlay.ToCloudOrderList>() {
            @Override
            public void onChangeWithCheck(@NonNull final VmPlay.ToCloudOrderList data) {
                LogUtil.log("[PresenterRealPlayBase]liveDataToCloudVideoList = [" + data + "]");
                vm.liveDataToCloudVideoList.clear();
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ToCloudOrderList", new Runnable() {
                    @Override
                    public void run() {
                        // Every stream and player are released before the cloud video list opens,
                        // on a worker thread behind the modal.
                        stopStreamAndReleasePlayer();
                        ActivityCloudVideoList.start(mFragmentActivity, data.getDeviceId(), data.getAlarmTime(), data.isPlayWhenStart());
                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });

        vm.liveDataToPlayback.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean param) {
                vm.liveDataToPlayback.clear();
                boolean toPlayback = BooleanUtil.isTrue(param);
                if (toPlayback) {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("ToPlayback", new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = vm.getDeviceId();
                            // Playback starts five minutes back: 5 * 60 * 1000 = 300,000 ms before
                            // now.
                            int changeBaseOffsetTime = 5 * 60 * 1000;//5min
                            long startTime = System.currentTimeMillis() - changeBaseOffsetTime;
                            // When in-place switching is not possible, changeToTfPlayback has
                            // already torn everything down and returns startTime, so the playback
                            // screen opens at now minus five minutes.
                            long playTime = changeToTfPlayback(deviceId, startTime);
                            if (playTime <= 0) {
                                playTime = startTime;
                            }

                            // The trailing 1 is passed unchanged to ActivityTfPlayback.start.
                            ActivityTfPlayback.start(mFragmentActivity, deviceId, playTime,1);
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            }
        });

        DataRepoDevices.getInstance().liveDataDeviceThumb.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer thumbDeviceId) {
                // A new thumbnail for any device id is passed to the play area, which decides
                // whether it applies.
                PlayArea temp = playArea;
                if (temp != null) {
                    temp.updateThumbnail(thumbDeviceId);
                }
            }
        });
    }

    /**
     * Attaches click listeners to whichever controls the current layout has; every lookup is
     * null-checked, so one presenter serves layouts that omit some controls. setPlayAreaEvent is
     * called here, part way through, after paramPlayer is fetched.
     */
    @Override
    public void initViewEvent() {
        DebugLogger.logFormat("PresenterRealBase, initViewEvent mFragment: %s", mFragment);
        if (paramPlayer == null) {
            if (playArea != null) {
                paramPlayer = playArea.getParamPlayer();
            }
        }

        View v = mFragment.getView();

        //definition
        View vDefinitionLayout = v.findViewById(R.id.vDefinitionLayout);
        if (vDefinitionLayout != null) {
            vDefinitionLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                    // Split mode ignores the tap, and a shared device gets a no-permission toast
                    // instead of the definition dialog; the device lookup must succeed for
                    // non-split taps.
                    if (isSplitMode()) {
                        return;
                    }
                    if (!pwDevice.isShared()) {
                        DialogVideoDefinitionSelect.getInstance().show(mFragmentActivity);
                    } else {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_not_have_this_permission_stream));
                    }
                }
            });
        }

        //vSwitchVoice
        vSwitchVoice = v.findViewById(R.id.vSwitchVoice);
        if (vSwitchVoice != null) {
            vSwitchVoice.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Unknown audio state (null) ignores the tap; otherwise the camera audio is
                    // toggled.
                    Boolean enabled = vm.isAudioEnabled();
                    if (enabled == null) {
                        return;
                    }

                    vm.setCameraAudioEnabled(!enabled);
                }
            });
        }

        vSwitchAlarmZone = v.findViewById(R.id.vSwitchAlarmZone);
        if (vSwitchAlarmZone != null) {
            vSwitchAlarmZone.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // BooleanUtil.isTrue turns the possibly-null current state into a boolean
                    // before it is flipped.
                    boolean curr = BooleanUtil.isTrue(vm.isAlarmZoneShow());
                    LogUtil.log("[PresenterRealPlayBase]setAlarmZoneShow curr=" + curr);
                    vm.setAlarmZoneShow(!curr);
                }
            });
        }
        /*
         * start vCapture function
         * */
        View vCapture = v.findViewById(R.id.vCapture);
        DebugLogger.logFormat("PresenterRealBase, initViewEvent mFragment, vCapture: %s", vCapture);
        if (vCapture != null) {
            vCapture.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // When storage is not reported available, the STORAGE permission group is
                    // requested and the capture runs only on grant; a denial does nothing.
                    if (ExternalStorageChecker.isAvailable()) {
                        onUserCapture();
                    } else {
                        PermissionUtils request = PermissionUtils.permission("STORAGE");
                        request.callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> allGranted) {
                                onUserCapture();
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        });
                        request.request();
                    }
                }

                // Capture runs on a worker thread behind the modal progress dialog, which closes
                // whatever the result.
                private void onUserCapture() {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("UserCapture", new Runnable() {
                        @Override
                        public void run() {
                            capture();
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            });
        }
        /*
         * end vCapture function
         * */

        /*
         * start vRecord function
         * */
        View vRecord = v.findViewById(R.id.vRecord);
        if (vRecord != null) {
            vRecord.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // Same storage gate as capture: record toggles directly when storage is
                    // available, or after the permission is granted.
                    if (ExternalStorageChecker.isAvailable()) {
                        record(vm.getDeviceId());
                    } else {
                        PermissionUtils request = PermissionUtils.permission("STORAGE");
                        request.callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> allGranted) {
                                record(vm.getDeviceId());
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        });
                        request.request();
                    }
                }
            });
        }
        /*
         * end vRecord function
         * */

        /*
         * start llPip function
         * */
        View llPip = v.findViewById(R.id.llPip);
        if (llPip != null) {
            llPip.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // Null means the picture-in-picture state is unknown, so the tap is ignored.
                    Boolean isDisplay = vm.isPipDisplay();
                    if (isDisplay == null) {
                        return;
                    }
                    vm.setPipDisplay(!isDisplay);
                }
            });
        }
        /*
         * end llPip function
         * */

        /*
         * start vFullScreen function
         * */
        View vFullScreen = v.findViewById(R.id.vFullScreen);
        if (vFullScreen != null) {
            vFullScreen.setOnClickListener(new ThrottleClickListener() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onThrottleClick(View view) {
                    // Changes orientation with the flag true; the lint suppression covers locking
                    // the activity's orientation from code.
                    ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
                }
            });
        }
        /*
         * end vFullScreen function
         * */

        /*
         * start vSplitSwitch function
         * */
        View vSplitSwitch = v.findViewById(R.id.vSplitSwitch);
        if (vSplitSwitch != null) {
            vSplitSwitch.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    onSplitClick();
                }
            });
        }
        /*
         * end vSplitSwitch function
         * */

        //play area
        setPlayAreaEvent();

        /*
         * start vLayoutSwitchModel function
         * */
        View vLayoutSwitchModel = v.findViewById(R.id.vLayoutSwitchModel);
        if (vLayoutSwitchModel != null) {
            vLayoutSwitchModel.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // Switches the player's video model only when a player is bound.
                    if (paramPlayer != null) {
                        paramPlayer.switchVideoModel();
                    }
                }
            });
        }
        /*
         * end vLayoutSwitchModel function
         * */

        /*
         * start vSecurity function
         * */
        AppCompatImageView vSecurity = (AppCompatImageView) v.findViewById(R.id.vSecurity);
        if (vSecurity != null) {
            vSecurity.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    ToastUtil.show(mFragmentActivity, R.string.str_play_encryption_tip);
                }
            });

        }

        /*
         * end vSecurity function
         * */
    }

    public void onSplitClick() {

    }

    /**
     * Schedules the slow-network toast check 15 s after setup, except in split mode; vm is
     * null-checked here because mHandler is only valid after initData.
     */
    @Override
    public void onAfterInit() {
        if (vm != null && !vm.isSplitMode()) {
            mHandler.sendCheckShowMsgDelayed(vm.getDeviceId(), WEAK_NET_CHECK_DELAY);
        }
    }


    /**
     * Ties SDK subscriptions to the fragment lifecycle: howling from create to destroy, surface
     * from start to pause.
     */
    private LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {
        @Override
        public void onCreate() {
            super.onCreate();
            PwSdk.PwModuleSubscriber.registerDeviceHowlingSubscriber(mHowlingSubscriber);
        }

        @Override
        public void onStart() {
            super.onStart();
            PwSdk.PwModuleSubscriber.registerSurfaceSubscriber(mSurfaceSubscriber);
        }


        @Override
        public void onResume() {
            super.onResume();
            // Each resume clears the alarm-zone flag and fetches the zones again, so edits made on
            // another screen show up on return.
            vm.mLiveDataAlarmShow.postValue(false);
            vm.getAlarmZoneAsync(vm.getDeviceId());
        }

        @Override
        public void onPause() {
            super.onPause();
            // Resetting the volume data to null on pause means the next real volume change shows
            // the overlay again.
            PwSdk.PwModuleSubscriber.unregisterSurfaceSubscriber(mSurfaceSubscriber);
            vm.liveDataVolumeData.postValue(null);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LogUtil.log("PresenterRealPlayBase onDestroy");
            destroyCleanHandler();
            // An active recording (state 2) is saved with a too-short or done toast: a result of 1
            // gives the first, 0 the second.
            if (vm.mLiveDataRecordState.getValue() == 2) {
                int result = DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), vm.getDeviceId());
                if (result == 1) {
                    ToastUtil.show(mFragmentActivity, R.string.str_recording_time_is_too_short);
                } else if (result == 0) {
                    ToastUtil.show(mFragmentActivity, R.string.str_recording_done);
                }
            }
            // Queued toast-handler messages are dropped and the howling subscription is released
            // after this.
            stopRecordIfRecording(vm.getDeviceId());
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            PwSdk.PwModuleSubscriber.unregisterDeviceHowlingSubscriber(mHowlingSubscriber);
        }


    };


    /**
     * Forwards surface display changes to playArea when it also implements PwSurfaceSubscriber;
     * otherwise they are dropped.
     */
    private final PwSdkCb.PwSurfaceSubscriber mSurfaceSubscriber = new PwSdkCb.PwSurfaceSubscriber() {
        @Override
        public void onSurfaceDisplayChanged(int deviceId, int playMode, int display) {
            if (playArea instanceof PwSdkCb.PwSurfaceSubscriber) {
                ((PwSdkCb.PwSurfaceSubscriber) playArea).onSurfaceDisplayChanged(deviceId, playMode, display);
            }
        }
    };

    /**
     * Toggles recording based on the record repository rather than the LiveData state. Starting
     * posts state 2 only on success; stopping saves, toasts for result 1 (too short) or 0 (done),
     * and posts state 1 whatever the result.
     */
    protected void record(int deviceId) {
        if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
            boolean ret = DeviceRecordHelper.startRecord(vm.getApplication(), deviceId);
            if (ret) {
                vm.mLiveDataRecordState.postValue(2);
            }
        } else {
            int result = DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), deviceId);
            if (result == 1) {
                ToastUtil.show(mFragmentActivity, R.string.str_recording_time_is_too_short);
            } else if (result == 0) {
                ToastUtil.show(mFragmentActivity, R.string.str_recording_done);
            }
            vm.mLiveDataRecordState.postValue(1);
        }
    }

    /**
     * Shows a charge-first dialog when a reading exists, the play workflow is present and not in
     * state 11, and the level is at or below alertLowPowerPercent; the level is logged in every
     * case.
     */
    public void showLowPowerBatteryPercentDialog() {
        if (lowPowerBatteryPersent >= 0) {
            WorkFlowBase workFlow = DataRepoPlay.getInstance().getWorkFlowPlay();
            if (workFlow != null && workFlow.getCurrentState() != 11) {
                if (lowPowerBatteryPersent <= alertLowPowerPercent) {
                    DialogSingleButton.getInstance()
                            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.power_is_low_watch_video_after_charging))
                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                            .setOnSingleEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming shows the modal and calls goBack from a worker
                                    // thread; goBack then shows the modal again and starts its own
                                    // worker to release streams and finish.
                                    DialogProgressModal.getInstance().show(mFragmentActivity);
                                    ThreadExeUtil.execGlobal("StopPlay", new Runnable() {
                                        @Override
                                        public void run() {
                                            goBack();
                                        }
                                    });
                                }
                            }).show(mFragmentActivity);

                }
            }

        }
        LogUtil.log("showLowPowerBatteryPercentDialog:lowPowerBatteryPersent= " + lowPowerBatteryPersent);
    }

    /**
     * Pushes the cached multi-lens zoom value to the play area. A missing value (0 or less) is
     * shown as 0 while a fresh read is requested, and the liveDataMultiLensZoom observer applies
     * the result.
     */
    protected void updateMultiLensZoomUi() {
        int deviceId = vm.getDeviceId();
        int multiZoom = vm.getMultiLensZoomValue(deviceId);
        if (multiZoom <= 0) {
            multiZoom = 0;
            PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
            vm.requestGetNewZoomLevelAsync(deviceId, dev);
        }
        PlayArea temp = playArea;
        if (temp != null) {
            temp.setMultiLensZoomValue(multiZoom);
        }
    }

    /**
     * Device id 0 is rejected with a log line; otherwise the level is sent on a global worker
     * thread and only a failure is reported, as a toast.
     */
    protected void onUserSetMultiLensZoom(final int deviceId, final int zoomLevel) {
        if (deviceId == 0) {
            LogUtil.log("[PresenterRealPlayBase]onMultiLensZoomChanged() dev = [" + deviceId + "], newLevel = ["
                    + zoomLevel + "] dev is 0.");
            return;
        }
        ThreadExeUtil.execGlobal("SetNewZoomLevel", new Runnable() {
            @Override
            public void run() {
                boolean result = vm.sendSetNewZoomLevel(zoomLevel);
                if (!result) {
                    Log.i("PwLog", "run: result failed!");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    protected abstract boolean isSplitMode();

    /**
     * Teardown used before leaving or handing off: it marks the view model released, cancels the
     * low-power timer, saves any recording before the SDK recording and streams stop, then
     * destroys every player. Callers run it off the main thread.
     */
    protected void stopStreamAndReleasePlayer() {
        LogUtil.log("[Play]: stopStreamAndReleasePlayer start.");
        vm.mResReleased = true;
        int deviceId = vm.getDeviceId();
        vm.cancelLowpowerDeviceTimer();
        stopRecordIfRecording(vm.getDeviceId());
        PwSdk.PwModuleMedia.stopRecord(deviceId);
        vm.stopPlay();
        PwPlayManager.getInstance().stopAllStream();
        PwPlayManager.getInstance().destroyAllPlayer();
    }

    /**
     * Acts only when the LiveData state is 2: the recording is saved without a toast and the state
     * is posted back to 1. A null or other state does nothing.
     */
    protected void stopRecordIfRecording(int deviceId) {
        Integer recordState = vm.mLiveDataRecordState.getValue();
        if (recordState == null) {
            return;
        }

        if (recordState == 2) {
            DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), deviceId);
            vm.mLiveDataRecordState.postValue(1);
        }
    }

    /**
     * Shows the modal at once, then releases streams and players on a worker thread and finishes
     * the activity only after that completes.
     */
    public void goBack() {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("StopPlay", new Runnable() {
            @Override
            public void run() {
                stopStreamAndReleasePlayer();
                DialogProgressModal.getInstance().close();
                LogUtil.log("[Play]: goBack stopPlay Thread end.");
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Shows the howling prompt only if every gate passes, in order: the activity is alive, the
     * device is known and isQuanZhi, audio is on, the workflow is in state 1, the prompt is not
     * already showing, the user has not chosen never-show, and 30 minutes have passed since the
     * last prompt.
     */
    protected void showHowlDialog(int deviceId) {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (mFragmentActivity == null || mFragmentActivity.isFinishing() || dev == null) {
            return;
        }
        if (!dev.isQuanZhi()) {
            LogUtil.log("[PresenterRealPlayBase] !device.isQuanZhi()");
            return;
        }
        if (vm.isAudioEnabled() == null || !vm.isAudioEnabled()) {
            LogUtil.log("[PresenterRealPlayBase]vm.isAudioEnabled() = " + vm.isAudioEnabled());
            return;
        }
        int type = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
        if (type != 1) {
            LogUtil.log("[PresenterRealPlayBase] type != WorkFlowPlay.STATE_PLAY_REAL");
            return;
        }
        if (mDialogHowlingPrompt != null && mDialogHowlingPrompt.getDialog() != null && mDialogHowlingPrompt.getDialog().isShowing()) {
            return;
        }
        if (BizSpConfig.getNeverShowHowlDialog(mFragmentActivity,
                AppClient.getInstance(PwSdk.getAppContext()).getUserId())) {
            LogUtil.log("[PresenterRealPlayBase]neverShowHowlDialog = true");
            return;
        }
        //增加距离上一次弹窗时间是否超过30分钟的处理,从登录用户获取userId
        long lastPopTime = BizSpConfig.getLastHowlPopTime(mFragmentActivity,
                AppClient.getInstance(PwSdk.getAppContext()).getUserId());
        // 30 * 60 * 1000 = 1,800,000 ms; e.g. a prompt at 10:00 suppresses another until 10:30 for
        // the same user id.
        if (System.currentTimeMillis() - lastPopTime < 30 * 60 * 1000) {
            LogUtil.log("[PresenterRealPlayBase]less than 30 minutes from the last pop-up window");
            return;
        }
        // The prompt and its listeners are built once and reused; mute reuses the voice switch's
        // click path to turn audio off, and cancel stores never-show for the user.
        if (mDialogHowlingPrompt == null) {
            mDialogHowlingPrompt = DialogHowlingPrompt.newInstance();
            mDialogHowlingPrompt.setMuteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vSwitchVoice != null && vm.isAudioEnabled()) {
                        vSwitchVoice.performClick();
                    }
                }
            });
            mDialogHowlingPrompt.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizSpConfig.setNeverShowHowlDialog(mFragmentActivity,
                            AppClient.getInstance(PwSdk.getAppContext()).getUserId(), true);
                }
            });
        }
        //记录弹窗时间与用户的userId
        mDialogHowlingPrompt.show(mFragmentActivity);
        // The pop time is stored right after show, so the 30-minute window counts from this
        // prompt.
        BizSpConfig.setLastHowlPopTime(mFragmentActivity, AppClient.getInstance(PwSdk.getAppContext()).getUserId(),
                System.currentTimeMillis());
    }


    /**
     * For a 4G-capable, online device in live play (workflow state 1), checks the SIM card and
     * data balance off the main thread and shows at most one dialog.
     */
    @SuppressLint("CheckResult")
    protected void check4gDevicesMobileCardData(PwDevice dev) {
        if (dev == null) {
            return;
        }
        if (!dev.isSupport4g()) {
            return;
        }
        if (!dev.isOnline()) {
            return;
        }
        int currentState = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
        if (1 != currentState) {
            return;
        }
        ThreadExeUtil.execGlobal("check4gDeviceMobileCard", new Runnable() {
            @Override
            public void run() {
                // Online status is checked again because the device may have dropped between
                // scheduling and running.
                if (!dev.isOnline()) {
                    return;
                }
                // A changed card takes precedence; its dialog is shown instead of the balance
                // check.
                if (TrafficTipsFor4G.checkSingle4gCardIsChanged(mFragmentActivity, dev, false)) {
                    TrafficTipsFor4G.showSingleDeviceCardChangedDialog(mFragmentActivity, dev, null);
                    return;
                }
                Data4GTraffic traffic = TrafficTipsFor4G.getData4GTrafficByDevice(dev);
                if (traffic == null) {
                    return;
                }
                // Only a balance of exactly 0 opens the 4G mall dialog; missing traffic data or
                // any other balance shows nothing.
                if (traffic.getBalance() != 0) {
                    return;
                }
                TrafficTipsFor4G.showGoto4GMallDialog(mFragmentActivity, 0,
                        dev.getDeviceId(), 0, null, false, false);
            }
        });
    }

    /**
     * Starts the scrolling encryption prompt over the landscape video surface.
     */
    protected void showSecurityTip() {
        View v = mFragment.getView();
        View vSecurityPrompt = v.findViewById(R.id.vSecurityPrompt);
        View vVideoSurface = v.findViewById(R.id.vSurfaceLand);
        startSecurityPromptAnimation(vSecurityPrompt, vVideoSurface);
    }

    /**
     * Slides the prompt from the surface's right edge until it is fully off the left edge, once
     * the views have been laid out. Missing views do nothing, and a call while the animation is
     * running only resizes the prompt.
     */
    protected void startSecurityPromptAnimation(View vSecurityPrompt, View vVideoSurface) {
        if (vSecurityPrompt == null || vVideoSurface == null) {
            return;
        }

        setSecurityPromptLayoutWidth(vSecurityPrompt);
        if (anim == null || !anim.isStarted()) {
            vVideoSurface.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A surface width of 0 means layout has not finished; returning without
                    // removing the listener waits for the next layout pass.
                    int start = vVideoSurface.getWidth();
                    int end = -vSecurityPrompt.getWidth();
                    if (start == 0) {
                        return;
                    }
                    LogUtil.logFormat("startSecurityPromptAnimation, start:%d, end:%d", start, end);
                    // The prompt is moved to the right edge before it becomes visible, so it never
                    // flashes at its resting position.
                    vSecurityPrompt.setTranslationX(start);

                    if (vSecurityPrompt != null) {
                        vSecurityPrompt.setVisibility(View.VISIBLE);
                    }
                    // A prompt width of 0 would end the slide at 0 and leave it on screen, so the
                    // animation is built in a second listener once the prompt has been measured.
                    if (end == 0) {
                        //这种情况就是等布局完成之后，vSecurityPrompt.getWidth()==0的时候，获取不到值，所以再注册一个回调函数,这样就可以保证vSecurityPrompt.getWidth()获取到值
                        vSecurityPrompt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                int mStart = vVideoSurface.getWidth();
                                int mEnd = -vSecurityPrompt.getWidth();
                                anim = ObjectAnimator.ofFloat(vSecurityPrompt, "translationX", mStart, mEnd);
                                // Duration is one second per whole 100 px of travel, truncated;
                                // e.g. 1080 + 400 = 1480 gives 14 s, and a total under 100 px
                                // gives a duration of 0.
                                int times = (vVideoSurface.getWidth() + vSecurityPrompt.getWidth()) / 100;//这里一定要用时间来控制，不能用固定值，机器性能不一样时间来控制可以保证速度一致
                                anim.setDuration(times * 1000);
                                anim.start();
                                vSecurityPrompt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        anim = ObjectAnimator.ofFloat(vSecurityPrompt, "translationX", start, end);
                        int times = (vVideoSurface.getWidth() + vSecurityPrompt.getWidth()) / 100;//这里一定要用时间来控制，不能用固定值，机器性能不一样时间来控制可以保证速度一致
                        anim.setDuration(times * 1000);
                        anim.start();
                    }

                    // The outer listener removes itself after one successful run, so later layout
                    // passes do not restart the animation.
                    vVideoSurface.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }
}
