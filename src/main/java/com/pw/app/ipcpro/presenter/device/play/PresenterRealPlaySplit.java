/*
 * Runs a camera's live-view screen. It switches between a single-device play area, chosen from the
 * device's lens, gimbal and linkage abilities, and a multi-device group grid, and keeps the bottom
 * function bar, the PTZ and talk panels, the cloud-clip strip and the 4G traffic labels in step
 * with the selected device. State moves through the view model vm and the shared repositories
 * DataRepoPlay, DataRepoDevices and BizSpConfig, mostly through LiveData observers that
 * initDataEvent registers and that act on the main thread. A device change goes through
 * changeSelectedDevice, which re-initialises vm, rebuilds the function bar and restarts the cloud
 * load. A split toggle goes through onSplitClick or the split-mode event into setupPlayArea and
 * setSplitPlay. Cloud loads run on ThreadExeUtil workers and check that the device id is unchanged
 * before posting results back to the main thread.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.cloud.util.CloudPlanUtil;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.component.aidetection.DialogExperienceInvitation;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.dialog.base.DialogLight;
import com.pw.app.ipcpro.dialog.base.DialogLightD;
import com.pw.app.ipcpro.dialog.base.DialogNightVision;
import com.pw.app.ipcpro.dialog.base.DialogPtz;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.constant.function.PwDevFunction;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.PwConstDevice;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.display.DisplayUtils;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.res.ResourceUtils;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import base.lang.util.BooleanUtils;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import com.blankj.utilcode.util.GsonUtils;
import com.calviza.app.playarea.PlayAreaFishEyeBallCamera;
import com.calviza.app.playarea.PlayAreaUnUnitGun;
import com.calviza.app.playarea.PlayAreaUnUnitGunBall;
import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.dialog.base.DialogFuncSort;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.itf.OnObjectResult;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.DialogGunBallTrace;
import com.pw.sdk.android.ext.uicompenent.DialogMultiItem;
import com.pw.sdk.android.ext.uicompenent.DialogVerTrace;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.un.utila.display.DimenUtils;
import java.util.ArrayList;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.calviza.app.playarea.PlayAreaCommonCamera;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.GridSectionAverageGapItemDecoration;
import com.pw.sdk.core.model.PwModClientInfo;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import common.lang.util.CloudStateChecker;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calviza.app.playarea.PlayAreaVerticalCamera;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModRecordItem;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.utila.display.NavigationBarUtils;
import com.un.utila.click.ThrottleClickListener;
import androidx.appcompat.widget.AppCompatImageView;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.SensorChangeListener;
import com.calviza.app.playarea.SensorClickListener;
import com.calviza.app.playarea.PlayAreaBallBall;
import com.calviza.app.playarea.PlayAreaCommonGunBall;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.PlayAreaFullTimeZoomGunBall;
import com.calviza.app.playarea.PlayAreaGroup;
import com.calviza.app.playarea.PlayAreaMonoGunball;
import com.calviza.app.playarea.PlayAreaNVR;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.utila.display.DensityUtil;
import android.Manifest;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import com.pw.app.ipcpro.dialog.base.DialogCreatedCallback;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;
import com.pw.app.ipcpro.ptz.PtzSpeedHelper;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import java.util.Locale;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.MkvUtil;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.app.Application;
import com.calviza.app.lib.play.geometry.GridCell;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.un.utilax.livedata.ObserverCheck;
import java.util.Map;
import com.pw.app.ipcpro.component.device.setting.ActivityDeviceSetting;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import java.util.concurrent.TimeUnit;
import base.common.util.time.AlarmTimeUtil;
import android.text.TextPaint;
import android.util.Log;
import com.calviza.app.playarea.PlayAreaActions;
import com.pw.sdk.android.ext.biz.BizDevice;

/**
 * 分屏界面Presenter
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase
        implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    private static final String TAG = "PresenterRealPlaySplit";

    VhRealPlaySplit vh;

    /**
     * Static flag shared across instances; the fragment's onStart clears it and calls rebindPlayer
     * when it finds it set.
     */
    public static boolean isPlayOutside = false;

    /**
     * Multi-device play area, created lazily the first time split mode is set up (PlayAreaGroup,
     * or PlayAreaNVR for a camera under an NVR); leaving split hides it rather than discarding it.
     */
    PlayArea playAreaGroup;

    /**
     * Bar items built by initFunctionBarData; every rebuild assigns a new list instead of editing
     * the old one, and sharedDevFuncUpdate can replace it again with a filtered copy.
     */
    List<ModelFunctionItem> mFunctionList = null;
    private AdapterPlayFunction mFunctionAdapter;

    /**
     * Both heights are computed together the first time setControlAreaHeight runs while
     * mControlAreaHeightForCommonBall is 0, and are reused after that; the three constants below
     * match the control types that method accepts, which functionTalk passes as the literals 1 and
     * 2.
     */
    private int mControlAreaDialogHeightGunBall = 0;//枪球控制栏高度
    private int mControlAreaHeightForCommonBall = 0;//球机普通控制栏高度
    private static final int CONTROL_AREA_DIALOG_CLOSE = 0;
    private static final int CONTROL_AREA_DIALOG_SHOW_FOR_GUNBALL = 1;
    private static final int CONTROL_AREA_DIALOG_SHOW_FOR_COMMON_BALL = 2;
    /**
     * True when an unlinked gun-ball device shows the multi-screen preview; it decides whether
     * setupPlayArea and the preview-mode dialog use a 0 or a 104dp top margin for the play area.
     */
    private boolean isMultipleScreens; //是否多分屏

    /**
     * When set, the next real-play state change rebuilds the play area once and clears the flag.
     */
    private boolean shouldChangeBackToGroup = false;

    /**
     * Forces setupPlayArea to build a new single-device play area even if one exists;
     * changeSelectedDevice(Integer) sets it and setupPlayArea clears it after building.
     */
    boolean deviceHasChangedInGroup; //在设备组模式下，设备是否被切换过

    /**
     * 分屏中，是否是隐藏底部 控制栏模式
     */
    boolean isSplit = false;
    /**
     * Static flag set just before device settings open, and cleared by the fragment's next
     * onStart.
     */
    public static boolean isFromRealSplit = false;

    /**
     * Inline PTZ panel placed inside vFuncParentLayout; showPtzDialog creates a new one on each
     * open, and hideTalkAndPtz removes its root view when split mode is left.
     */
    private ViewPTZ viewPtz; //快速打开PTZ

    /**
     * Inline talk panel, handled like viewPtz; showTalkDialog replaces it on each open.
     */
    private ViewTalk viewTalk;//快速打开Talk

    /**
     * Cached selected device, set in initData and changeSelectedDevice; many methods dereference
     * it without a null check, so it must be set before the function bar or any panel is used.
     */
    private PwDevice device;

    /**
     * Time of the last cloud index query; it is the base day for clip timestamps in
     * onListDataLoaded and for the same-day test in updateAlarmPicture.
     */
    private long mTime;

    /**
     * Timer of the running siren countdown, kept so a new siren press can cancel it.
     */
    private Timer mAlarmTimer;

    private DialogTalk dialogTalk;
    /**
     * Chooses which PTZ widget the speed observers update: 1 for the inline viewPtz from
     * showPtzDialog, 2 for the floating dialogPtz from showUnitPtzDialog.
     */
    private int ptzShowType;
    private DialogPtz dialogPtz;

    /**
     * Recreated each time a talk panel opens; the vMicrophone touch listener uses whichever
     * instance was created last.
     */
    private TalkHandler talkHandler;

    /**
     * isShowZoomControl follows the last zoom-and-scaled value and stops onZoomTimesChanged from
     * showing the zoom badge; isSetZoomTimes is true only until the first onResume.
     */
    private boolean isShowZoomControl = false;
    private boolean isSetZoomTimes = true;

    private AdapterCloudVideoList cloudVideoAdapter;

    /**
     * Created in onBeforeInit; its LOAD_CLOUD_VIEW message runs loadView, so cloud results can be
     * sent to it from any thread.
     */
    private Handler handlerCloudVideo;
    private static final int LOAD_CLOUD_VIEW = 1;
    /**
     * Volatile because initCloudView's worker thread writes it and loadView reads it on the main
     * thread; while it is false loadView does nothing.
     */
    private volatile boolean loadCloudAvailableCompleted;

    /**
     * Result of checkCloudPlanAvailable, which may be null; CloudStateChecker.isCloudAvailable
     * turns it into the final yes or no.
     */
    private Boolean cloudAvailable = false;
    /**
     * When true and cloud is available, loadView shows the retry layout instead of the clip list;
     * onListDataLoaded resets it to false on every result.
     */
    private boolean showRetry = false;

    /**
     * Guard shared by the storage and microphone permission dialogs: a denied callback that finds
     * it set returns without opening a second dialog, and each dialog's onClose clears it.
     */
    private boolean flagDialogShow = false;

    private boolean hasShownSecurityTip = false;//是否已经弹出过密码提示框

    /**
     * Whether the function gallery is folded away for an unlinked gun-ball device; the vFold click
     * toggles it and setSplitPlay unfolds it on entering split mode.
     */
    private boolean isFold; //是否折叠屏
    /**
     * Message id that hides the calibration label; the SEI calibration observer re-sends it 1
     * second after every update.
     */
    public static final int MSG_HIDE_CALIBRATION = 101;
    /**
     * Bound to the main looper so handleMessage can touch views; onDestroy clears its messages and
     * sets it to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CALIBRATION) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registered by the extraState observer when vExtraLayout still has zero height; on the next
     * layout pass it refreshes extraState so the observer runs again with a measured height. The
     * observer removes it first each time, so it is never registered twice.
     */
    final ViewTreeObserver.OnGlobalLayoutListener mExtraLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (vm == null) {
                DebugLogger.log("[Split]mExtraLayoutListener onGlobalLayout vm is null");
                return;
            }
            DebugLogger.log("[Split]extraState: onGlobalLayout state=" + String.valueOf(vm.extraState.getValue())
                    + " post.this=" + String.valueOf(this));
            vm.extraState.refresh();
        }
    };

    /**
     * Kept so showHowlDialog can tell whether the AI invitation dialog is currently on screen.
     */
    private DialogExperienceInvitation mDialogAIInvitation = null;
    /**
     * Function last opened from the bar: 2 for PTZ, 3 for talk, -1 for none; extraState 5 and 7
     * use it to reopen the matching panel.
     */
    private int selectFunc = -1;
    /**
     * Set by the back button; from then on the stream-state observer ignores every update.
     */
    boolean isReturning = false;

    /**
     * Callback for DialogGunBallTrace; postValue hands the value to the main thread, where the
     * linkage observer updates the trace item.
     */
    private void setLinkageState(int surePosition) {
        vm.liveDataLinkageState.postValue(surePosition);
    }

    /**
     * Callback for DialogVerTrace; the isMoveTraceEnable observer turns the posted value into the
     * trace item's status.
     */
    private void setMoveTraceEnable(boolean enable) {
        vm.isMoveTraceEnable.postValue(enable);
    }

    /**
     * Runs on the worker thread started by onUserCapture; a toast reports either outcome, but only
     * a successful save updates the capture event.
     */
    private void capture() {
        int deviceId = vm.getDeviceId();
        boolean captureSuccess = DeviceRecordHelper.captureImage(mFragmentActivity, deviceId);
        ToastUtil.show(mFragmentActivity, captureSuccess ? R.string.str_save_picture_success_tip : R.string.str_failed_get_data);
        if (captureSuccess) {
            DataRepoPlay.getInstance().updateCaptureEvent();
        }
    }

    /**
     * Core device switch, with the steps ordered so the play repository holds the new device
     * before vm and the UI are re-initialised. The same id returns at once; an id no longer in
     * DataRepoDevices closes the activity.
     */
    private void changeSelectedDevice(int deviceId, boolean isSplit) {
        int selectedDeviceId = vm.getDeviceId();
        if (deviceId == selectedDeviceId) {
            return;
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (null == device) {
            mFragmentActivity.finish();
            return;
        }

        DataRepoPlay.getInstance().changeRealPlay();
        //change state
        WorkFlowStream state = PwPlayManager.getInstance().getStreamState(deviceId);
        DataRepoPlay.getInstance().updateStreamState(1, state);

        DataRepoPlay.getInstance().notifyPlayStateChange();

        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);

        // The page theme depends on the device, so it is recomputed before setPageTheme.
        isDark = vm.isDark(device);

        vm.initData(deviceId, isSplit);

        this.device = device;

        //改变界面主题
        setPageTheme(isDark);

        DebugLogger.logf("changeSelectedDevice, deviceId: %d, deviceName: %s", deviceId, device.getDeviceName());

        setPageViewData(deviceId);

        setSplitSwitchState(isSplit);
    }

    /**
     * Offers to turn on AI human detection once per device. All of these must hold: single mode, a
     * PTZ device, a cached active cloud plan, firmware that supports it, and no stored tip flag of
     * 1. The detection lookup then runs on a worker thread.
     */
    private void checkEnableAiHumanDialog(String fwVersion) {
        boolean isSupportAiHuman = BizFirmwareAbility.isSupportAiHuman(fwVersion);
        boolean isCloudAvailable = CloudPlanUtil.isAvailable(PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(vm.getDeviceId()));

        int enableAiHumanDialogTip = BizSpConfig.getEnableAiHumanDialogTip(mFragmentActivity.getApplicationContext(), vm.getDeviceId());
        LogUtil.debugf("[%s]checkEnableAiHumanDialog() device.hasPtz()=%b, hasCloud=%b, isSupportAiHuman=%b, enableAiHumanDialogState=%d", TAG, device.hasPtz(), isCloudAvailable, isSupportAiHuman, enableAiHumanDialogTip);
        if (!isSplit && device.hasPtz() &&
                isCloudAvailable && isSupportAiHuman
                && enableAiHumanDialogTip != 1) {
            ThreadExeUtil.execGlobal("checkEnableAiHumanDialog", new Runnable() {
                @Override
                public void run() {
                    // A null result means the lookup failed; nothing is shown and the flag stays
                    // unset, so a later firmware event checks again.
                    PwModDeviceAIDetection detectionInfo = PwSdkManager.getInstance().getDeviceAIDetection(vm.getDeviceId());
                    if (null == detectionInfo) {
                        LogUtil.warn("[%s]checkEnableAiHumanDialog() getDeviceAIDetection failed.");
                        return;
                    }

                    int enabled = detectionInfo.getEnableAIHuman();
                    LogUtil.debugf("[%s]checkEnableAiHumanDialog() enableAIHuman=%d", TAG, enabled);

                    //检查是否开启
                    if (0 == enabled) {
                        DialogAlertConfirmOrCancel.getInstance().setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_reminder))
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_title_enable2))
                                .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_not_yet))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_human_detection_recommend))
                                .setOnConfirmClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The device id and source are stored in the settings
                                        // repository before the alarm settings screen starts, so
                                        // that screen opens on this device.
                                        DataRepoDeviceSetting.getInstance().setDeviceId(vm.getDeviceId());
                                        DataRepoDeviceSetting.getInstance().setSource(1);
                                        ActivityNav.startActivity(mFragmentActivity, ActivityAlarmSetting.class);
                                    }
                                })
                                .setOnCancelClickListener(null)
                                .show(mFragmentActivity);
                        // The flag is stored as soon as the dialog is shown, not when the user
                        // answers, so declining still stops later prompts for this device.
                        BizSpConfig.setEnableAiHumanDialogTip(mFragmentActivity.getApplicationContext(), vm.getDeviceId(), 1);
                    }
                }
            });
        }
    }

    /**
     * 检测当前媒体音量
     */
    private void checkMediaVolume() {
        // Shows a toast when the music stream volume is 0, since live audio would be silent.
        AudioManager audioMgr = ContextCompat.getSystemService(mFragmentActivity, AudioManager.class);
        if (null == audioMgr) {
            DebugLogger.log("PresenterRealPlaySplit:checkMediaVolume() audioManager is null.");
            return;
        }

        if (audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_have_set_min_vol));
        }
    }

    /**
     * 检查是否展示折叠图标
     */
    private void checkShowFoldIcon() {
        // The fold icon is hidden in split mode, with no device, for devices that are not unit
        // gun-balls, and for unit gun-balls that are already linked.
        if (isSplit || device == null || !device.isSupportUnitGunBall() || device.isUnitEnabled()) {
            vh.vFold.setVisibility(View.GONE);
            return;
        }

        int screenWidth = DisplayUtils.getScreenWidth(mFragmentActivity);
        int screenHeight = DisplayUtils.getScreenHeight(mFragmentActivity);
        //首先以16:9比例显示画面框，然后根据图标的高度，计算是否展示
        int minHeight = 9 * 3 * screenWidth / 16;
        int vGalleryHeight = DisplayUtils.dp2px(mFragmentActivity, 67f);
        LogUtil.debugf("[%s]screenWidth=%d, screenHeight=%d, minHeight=%d, vGalleryHeight=%d", TAG, screenWidth, screenHeight, minHeight, vGalleryHeight);

        boolean showFoldIcon = screenHeight < minHeight + vGalleryHeight;
        vh.vFold.setVisibility(showFoldIcon ? View.VISIBLE : View.GONE);
        // The first-time fold tip is shown once per user; the stored flag stops it from appearing
        // again.
        if (showFoldIcon && !BizSpConfig.isUnitGunBallFoldTipShowed(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId())) {
            vh.vFoldTip.setVisibility(View.VISIBLE);
            BizSpConfig.setUnitGunBallFoldTipShowed(mFragmentActivity, true, AppClient.getInstance(mFragmentActivity).getUserId());
        }
    }

    /**
     * Opens lens matching; when it returns, linkage state is refreshed for non-mono gun-balls and
     * trace state for everything else, the same split functionTrace uses.
     */
    private void funcLendMatch() {
        Intent intent = ActivityMatchTwoLens.newStarter(mFragmentActivity, vm.getDeviceId());
        ActivityResultListener l = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (device != null && device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
                    vm.requestLinkageState(vm.getDeviceId());
                } else {
                    vm.requestTrace(vm.getDeviceId());
                }
            }
        };
        ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, l);
    }

    private void functionAlarm() {
        // Shared devices are refused before any siren command is sent.
        if (device.isShared()) {
            ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
            return;
        }

        // The siren is sent, then callTimeLimit is set to 6; the callTimeLimit observer shows the
        // remaining seconds on the siren item and clears the text at 0.
        PwSdk.PwModuleDevice.sendDeviceAlarm(vm.getDeviceId());
        vm.callTimeLimit.postValue(6);
        // Countdown from 6: the first tick is one second after the alarm is sent, then one tick
        // per second. The value drops by one each tick, and the timer is cancelled at 0 or when
        // the value is null. A new press replaces any countdown still running.
        if (mAlarmTimer != null) {
            mAlarmTimer.cancel();
        }
        // The task captures this local timer rather than mAlarmTimer, so it cancels its own timer
        // even after a later press has replaced the field.
        final Timer timer = new Timer();
        mAlarmTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Read on the Timer thread; postValue moves each new value to the main thread.
                // Trace: 6 is posted at once, then 5 after 1s, and so on until 0 is posted after
                // 6s and the timer cancels.
                Integer callTimeLimit = vm.callTimeLimit.getValue();
                if (null == callTimeLimit) {
                    timer.cancel();
                    return;
                }
                callTimeLimit -= 1;
                vm.callTimeLimit.postValue(callTimeLimit);
                LogUtil.info("[PresenterRealPlaySplit]Timer() Left Time : " + callTimeLimit);
                if (callTimeLimit <= 0) {
                    timer.cancel();
                }
            }
        }, 1000, 1000);

    }

    /**
     * 用户截图
     */
    private void functionCapture() {
        // With storage ready, capture starts at once; otherwise the STORAGE permission group is
        // requested, a grant runs the capture, and a denial opens a dialog that leads to app
        // settings.
        if (ExternalStorageChecker.isAvailable()) {
            onUserCapture();
        } else {
            PermissionUtils request = PermissionUtils.permission("STORAGE");
            request.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    onUserCapture();
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                    if (flagDialogShow)
                        return;

                    DialogConfirmOrCancel.getInstance()
                            .setContentText(mFragmentActivity.getString(R.string.str_permission_storage_denied))
                            .isShowPrompt(false)
                            .isContextCenter(true)
                            .setOnConfirmEvent(view -> openAppSettings(view))
                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                @Override
                                public void onClose() {
                                    flagDialogShow = false;
                                }
                            }).show(mFragmentActivity);
                    // Set after show so that another denial arriving while this dialog is open
                    // returns early; onClose resets it.
                    flagDialogShow = true;
                }

                // Opens this package's app-details page, where the user can grant storage
                // permission by hand.
                private void openAppSettings(View view) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                    intent.setData(uri);
                    mFragmentActivity.startActivity(intent);
                }
            });
            request.request();
        }
    }

    /**
     * 用户光源
     */
    private void functionLight() {
        // The dialog takes the common-ball control height less 48dp; LampD is checked before
        // LampW, and a device with neither opens nothing.
        int dialogHeight = mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48);
        if (device.isSupportLampD()) {
            DialogLightD dlg = DialogLightD.newInstance();
            dlg.setHeight(dialogHeight);
            FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dlg.show(ft, "lightD");
        } else if (device.isSupportLampW()) {
            DialogLight dlg = DialogLight.newInstance();
            dlg.setDialogHeight(dialogHeight);
            FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dlg.show(ft, "lightW");
        }
    }

    /**
     * 用户夜视
     */
    private void functionNightVision() {
        // Uses the same height rule as functionLight so both dialogs fill the same area.
        int dialogHeight = mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48);
        DialogNightVision dlg = DialogNightVision.newInstance();
        dlg.setDialogHeight(dialogHeight);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dlg.show(ft, "nightVision");
    }

    /**
     * 用户位置复位
     */
    private void functionPositReset() {
        // Sends a PTZ reset up to two times on a worker thread and stops at the first success.
        // Trace: a fail then a success shows one success toast; two fails show the failure toast
        // once.
        ThreadExeUtil.execGlobal("Reset", new Runnable() {
            @Override
            public void run() {
                boolean errorSet = false;
                for (int i = 0; i < 2; i++) {
                    errorSet = PwSdk.PwModuleDevice.ptzReset(vm.getDeviceId());
                    LogUtil.warn("[PresenterRealPlaySplitonThrottleClick: reset set  " + errorSet);
                    if (errorSet) {
                        ToastUtil.show(mFragmentActivity, R.string.str_set_success);
                        break;
                    }

                }
                if (!errorSet) {
                    ToastUtil.show(mFragmentActivity, R.string.str_set_fail);
                }
            }
        });
    }

    /**
     * 用户PTZ
     */
    private void functionPtz() {
        // An unlinked unit gun-ball in single mode uses the floating DialogPtz instead of the
        // inline panel, and selectFunc is left unchanged.
        if (!isSplit && device != null && device.isSupportUnitGunBall() && !device.isUnitEnabled()) {//组网球机未启用时
            showUnitPtzDialog();
            return;
        }

        //function ptz
        selectFunc = 2;
        showPtzDialog();
        // Split mode and plain single-lens cameras take control type 2, the common-ball height;
        // gun-ball, isVer and fisheye devices take type 1 and have the play area's top margin set
        // to 0 to make room for the taller panel.
        if (isSplit || (!device.isSupportGunBall() && !device.isVer() && !device.isSupportFishEye())) { //isCommonBall
            setControlAreaHeight(CONTROL_AREA_DIALOG_SHOW_FOR_COMMON_BALL);
        } else {
            setControlAreaHeight(CONTROL_AREA_DIALOG_SHOW_FOR_GUNBALL);
            setPlayAreaToTop();
        }
    }

    /**
     * 录像
     */
    private void functionRecord() {
        if (ExternalStorageChecker.isAvailable()) {
            record(vm.getDeviceId());
        } else {
            PermissionUtils ia = PermissionUtils.permission("STORAGE");
            ia.callback(new PermissionUtils.FullCallback() {

                //跳转到应用详情设置页
                private void openAppSettings(View view) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                    mFragmentActivity.startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (flagDialogShow) {
                        return;
                    }
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(mFragmentActivity.getString(R.string.str_permission_storage_denied))
                            .isShowPrompt(false)
                            .isContextCenter(true)
                            .setOnConfirmEvent(view -> openAppSettings(view))
                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                @Override
                                public void onClose() {
                                    flagDialogShow = false;
                                }
                            })
                            .show(mFragmentActivity);
                    flagDialogShow = true;
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    record(vm.getDeviceId());
                }
            });
            ia.request();
        }
    }

    /**
     * 功能排序
     */
    private void functionSort() {
        int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
        //通过dialog显示排序列表
        DialogFuncSort dialog = DialogFuncSort.newInstance();
        dialog.setCancelable(false);
        dialog.setFunctionItems(mFunctionAdapter.getData());
        dialog.setDevice(device, userId);
        dialog.setResultListener(new OnObjectResult() {
            @Override
            public void onResult(Object data) {
                if (data!=null) {
                    List functions = (List) data;
                    //刷新adapter的数据
                    mFunctionAdapter.replaceData(functions);
                    //将数据顺序保存的SP
                    BizSpConfig.setFunctionList(mFragmentActivity, userId, device.getDeviceId(), GsonUtils.toJson(functions.toArray()));
                }
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//显示过渡动画
        dialog.show(transaction, "sort");
    }

    /**
     * 鱼眼摄像机切换显示模式
     */
    private void functionSwitchFishEyeMode() {
        // The cast assumes the play area is a fisheye area; the bar only contains FUNC_SWITCH_TYPE
        // for fisheye devices, and setupPlayArea builds that area type for them.
        PlayAreaFishEyeBallCamera playAreaFishEyeBallCamera = (PlayAreaFishEyeBallCamera) this.playArea;
        playAreaFishEyeBallCamera.switchVideoModel();
    }

    /**
     * 球机切换显示模式
     */
    private void functionSwitchPreviewMode(int mode) {
        // mode is the item's current status. For unlinked gun-balls it becomes the selected
        // option: 1 → 0 (original), 3 → 1 (split), anything else, such as 4 → 2 (multi-screen).
        // This is the reverse of the mapping in updateFuncUnionState.
        if (this.playArea == null) {
            return;
        }
        boolean isPreviewMode = false;
        if (playArea instanceof PlayAreaUnUnitGunBall) {
            List<String> options = new ArrayList<>();// "原画", "切割", "多屏"
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_play_func_origin));
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_play_func_split));
            options.add(ResourceUtils.getString(mFragmentActivity, R.string.str_multiple_screens));

            int currentMode;
            if (mode == 1) {
                currentMode = 0;
            } else if (mode == 3) {
                currentMode = 1;
            } else {
                currentMode = 2;
            }
            DialogMultiItem.newInstance().setPaddingHorizontal(10).setPaddingBottom(16).setData(options).setSelectPosition(currentMode).setOnIntResult(new OnIntResult() {

                @Override
                public void onResult(int position) {

                    ((PlayAreaUnUnitGunBall) PresenterRealPlaySplit.this.playArea).switchPreviewMode(position);

                    // Stored so that later setupPlayArea calls apply the same top margin that is
                    // set just below.
                    isMultipleScreens = position == 2;
                    //根据是否为多屏模式来调整播放区域的上间距
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
                    // Multi-screen takes the full height from the top; the other two modes leave
                    // 104dp.
                    int topMargin = isMultipleScreens ? 0 : DimenUtils.dp2px(mFragmentActivity, 104);
                    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
                    vh.clPlayArea.setLayoutParams(params);

                    updateFuncUnionState(position);
                }
            }).show(mFragmentActivity);
            return;
        }
        if (playArea instanceof PlayAreaUnitGun) {
            // The other unit area types switch between two modes and report which one is now
            // active; true is stored as state 1 and false as state 0.
            isPreviewMode = ((PlayAreaUnitGun) playArea).switchPreviewMode();
        } else if (playArea instanceof PlayAreaUnUnitGun) {
            isPreviewMode = ((PlayAreaUnUnitGun) playArea).switchPreviewMode();
        } else if (playArea instanceof PlayAreaUnitGunBall) {
            isPreviewMode = ((PlayAreaUnitGunBall) playArea).switchPreviewMode();
        }
        updateFuncUnionState(isPreviewMode ? 1 : 0);
    }
    /**
     * 功能对讲
     */
    private void functionTalk() {
        if (device == null) return;
        // An unlinked unit gun-ball in single mode uses the floating talk dialog instead of the
        // inline panel.
        if (!isSplit && device.isSupportUnitGunBall() && !device.isUnitEnabled()) {
            showUnitTalkDialog();
            return;
        }
        selectFunc = 3;
        // For isVer devices in single mode, the inline llTalk bar takes the place of the extra
        // layout; INVISIBLE keeps its space, so the layout does not jump.
        if (!isSplit && device.isVer()) {
            talkHandler = new TalkHandler(vm, vm.getDeviceId());
            vh.vExtraLayout.setVisibility(View.INVISIBLE);
            vh.llTalk.setVisibility(View.VISIBLE);
        } else {
            showTalkDialog();
            // Gun-ball, fisheye and unit-gun devices in single mode take control type 1 and have
            // the play area moved to the top; all other cases take type 2.
            if (!isSplit && (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun())) {
                setControlAreaHeight(1);
                setPlayAreaToTop();
            } else {
                setControlAreaHeight(2);
            }
        }
    }

    /**
     * 功能轨迹
     */
    private void functionTrace() {
        // Non-mono gun-balls get the linkage dialog, isVer devices get the move-trace dialog, and
        // every other device toggles trace directly through vm.switchTrace.
        if (device != null && device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
            Integer linkageState = vm.liveDataLinkageState.getValue();
            // With no linkage value yet, the dialog opens on option 0.
            int selectedOption = (linkageState == null) ? 0 : linkageState;
            DialogGunBallTrace.newInstance()
                    .setDeviceId(vm.getDeviceId())
                    .setMonoPtzScreen(vm.mMonoPtzScreen)
                    .setSelectedOption(selectedOption)
                    .setUseApiV2(vm.isUseApiV2())
                    .setSupportAutoCalibrate(vm.mAutoCalibrate != 0)
                    .setLinkageDisabled(device.isLinkageDisabled())
                    .setOnLinkageChangedListener(this::setLinkageState)
                    .show(mFragmentActivity);
        } else if (device != null && device.isVer()) {
            Boolean traceEnable = vm.isMoveTraceEnable.getValue();
            DialogVerTrace.newInstance()
                    .setDeviceId(vm.getDeviceId())
                    .setTraceEnable(BooleanUtils.isTrue(traceEnable))
                    .setOnTraceChangedListener(this::setMoveTraceEnable)
                    .show(mFragmentActivity);
        } else {
            vm.switchTrace();
        }
    }
    /**
     * 检测是否需要进入AI实验版引导界面
     */
    private void getAiInviteDialogListening(LifecycleOwner viewLifecycleOwner) {
        // On first visit the earliest pop time is stored as now + 1,800,000 ms (30 minutes). The
        // condition below needs a non-zero stored value, so that visit registers nothing; a visit
        // 30 or more minutes later registers the observer unless the dialog has already been
        // shown.
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        //获取sp中保存的AI实验引导框可弹出时间
        long spAiDetectionDialogTimeWait = BizSpConfig.getSpAiDetectionDialogTimeWait(mFragmentActivity, userId);
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.log("PresenterRealPlaySplit getSpAiDetectionDialogTimeWait = " + spAiDetectionDialogTimeWait + " currentTimeMillis = " + currentTimeMillis);
        if (spAiDetectionDialogTimeWait == 0) {
            BizSpConfig.setSpAiDetectionDialogTimeWait(mFragmentActivity, userId, (currentTimeMillis + 30 * 60 * 1000));
        }
        //当前时间比设置的间隔时间大，并且没有设置过了状态，则弹dialog
        if (currentTimeMillis >= spAiDetectionDialogTimeWait && spAiDetectionDialogTimeWait != 0 && !BizSpConfig.getSpKeyPopSubsAiDialog(mFragmentActivity, userId)) {
            vm.liveDataUsingCountPlay.observe(viewLifecycleOwner, new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {

                    // Play state 1 is the live-play state tested here, as it is by
                    // setAiInviteGroupPlay and the play observer.
                    int currentStatePlay = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();

                    //要求只有当到主界面去了，才触发dialog
                    if (count <= 0 || isSplit) {
                        return;
                    }
                    //仅在实时播放状态下触发
                    if (currentStatePlay != 1) {
                        return;
                    }
                    LogUtil.log("PresenterRealPlaySplit DialogExperienceInvitation getAiInviteDialogListening :  WorkFlowPlay.STATE_PLAY_REAL ");

                    //按vm提供的概率决定是否显示
                    double floatRange = Math.random();
                    // Shows the dialog with probability getAiProbability. Trace: probability 0.3
                    // with a random 0.25 gives 0.05 ≥ 0, so it is shown; a random 0.4 gives -0.1,
                    // so it is skipped.
                    boolean sort = vm.getAiProbability() - floatRange >= 0;
                    LogUtil.log("PresenterRealPlaySplit liveDataUsingCountPlay : sort  = " + floatRange + " probability = " + sort);
                    if (!sort) {
                        return;
                    }
                    // The user id is passed in; showAIInvitationDialog stores its shown flag under
                    // that value.
                    showAIInvitationDialog(userId);
                }
            });
        }
    }

    /**
     * 获取控制区弹窗高度
     */
    private int getDialogHeight() {
        // Common cameras and the group grid use the common-ball height less 48dp for the panel;
        // every other play area uses the gun-ball dialog height.
        if (isCurrentCommonBallOrGroup()) {
            return mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48.0F);
        } else {
            return mControlAreaDialogHeightGunBall;
        }
    }

    /**
     * 处理ptz箭头切换问题
     */
    private void getPtzDirection(LifecycleOwner lifecycleOwner) {

        // Direction codes 90, 270, 135 and 45 select the right, left, up and down tip arrows; any
        // other value hides the tip, and split mode ignores every update.
        vm.liveDataDirectionPtz.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer direction) {
                if (isSplit) {
                    return;
                }

                switch (direction) {
                    case 90:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_right_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_left_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 135:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_up_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        vh.vTipPtz.setImageResource(R.drawable.vector_ptz_down_tip);
                        vh.vTipPtz.setVisibility(View.VISIBLE);
                        break;
                    default:
                        vh.vTipPtz.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 移除对讲和云台控制View
     */
    private void hideTalkAndPtz() {
        // Runs only for gun-ball, fisheye and unit-gun devices, which host the inline panels;
        // device must be non-null. Removing the panel views and showing the gallery again restores
        // the bar.
        if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun()) {
            if (viewTalk != null) {
                vh.vFuncParentLayout.removeView(viewTalk.rootView);
            }

            if (viewPtz != null) {
                vh.vFuncParentLayout.removeView(viewPtz.rootView);
            }

            vh.rlGallery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化4G服务相关视图
     */
    private void init4gTrafficView() {
        // Hidden with no device, for shared devices, for devices without 4G, and when the MAC is
        // in the third-party 4G list but not in the new-not-cloud list; this is the reverse of the
        // test initDefaultFunctionListOrder uses to add FUNC_4G_TRAFFIC.
        if (device == null || device.isShared() || !device.isSupport4g() || (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac())
                && !TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))) {
            vh.v4gTraffic.setVisibility(View.GONE);
        } else {
            vh.v4gTraffic.setVisibility(View.VISIBLE);
        }
    }

    private void initBottomFunctionBarView() {
        // Called at start-up and on every device change; each call builds a new adapter, so items
        // and click handling always match the current device.
        init4gTrafficView();

        mFunctionAdapter = new AdapterPlayFunction(mFragmentActivity, new ArrayList<>());
        mFunctionAdapter.setGroupMode(isSplit);

        // Whether a first video frame has already arrived is handed to the adapter; the
        // liveDataVideoFirstFrame observer sets it to true later.
        int deviceFrameReceived = vm.getDeviceFrameReceived(vm.getDeviceId());
        mFunctionAdapter.setAlreadyGetFirstFrame(deviceFrameReceived != 0);

        initFunctionBarData();
        mFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelFunctionItem item = (ModelFunctionItem) adapter.getItem(position);
                if (null == item) {
                    return;
                }
                int status = item.getStatus();
                // Status 2 is written by sharedDevFuncUpdate for shared devices that lack the
                // right; such items only show a no-permission toast.
                if (2 == status) {
                    ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                switch (item.getFuncId()) {
                    case PwDevFunction.FUNC_SORT:
                        functionSort();
                        break;
                    case PwDevFunction.FUNC_CLOUD_PLAY_BACK:
                        // Cloud playback opens the clip list at the current time, without a
                        // feature flag.
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.debug("[PresenterRealPlaySplit]func cloud click.");
                        toCloudVideoListPage(vm.getDeviceId(), currentTimeMillis, false);
                        break;
                    case PwDevFunction.FUNC_CARD_PLAY_BACK:
                        vm.liveDataToPlayback.postValue(true);
                        break;
                    case PwDevFunction.FUNC_PTZ:
                        functionPtz();
                        break;
                    case PwDevFunction.FUNC_CAPTURE:
                        functionCapture();
                        break;
                    case PwDevFunction.FUNC_TALK:
                        functionTalk();
                        break;
                    case PwDevFunction.FUNC_NIGHT_VISION:
                        functionNightVision();
                        break;
                    case PwDevFunction.FUNC_LIGHT:
                        functionLight();
                        break;
                    case PwDevFunction.FUNC_RECORD:
                        functionRecord();
                        break;
                    case PwDevFunction.FUNC_TRACE: {
                        // Non-mono gun-balls and isVer devices open their trace dialogs directly.
                        if (null != device && ((device.isSupportGunBall() && !device.isSupportMonoGunBall()) || device.isVer())) {
                            functionTrace();
                            return;
                        }

                        if (null != device && device.isVer()) {
                            functionTrace();
                            return;
                        }
                        //人体侦测开启提示相关
                        Boolean isMoveTraceEnable = vm.isMoveTraceEnable.getValue();
                        // Until the trace state is known, the click is ignored.
                        if (null == isMoveTraceEnable) {
                            return;
                        }
                        PwModDeviceAIDetection aiDetectionFromCache = vm.getAIDetectionFromCache(vm.getDeviceId());
                        // Turning trace on while AI human detection is on asks for confirmation
                        // first; functionTrace runs only if the user confirms.
                        if (isMoveTraceEnable && null != aiDetectionFromCache && aiDetectionFromCache.getEnableAIHuman() == 1) {
                            DialogAlertConfirmOrCancel.getInstance()
                                    .setTitleText(ResourceUtils.getString(mFragmentActivity, R.string.str_reminder))
                                    .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_title_disable))
                                    .setCancelText(ResourceUtils.getString(mFragmentActivity, R.string.str_not_yet))
                                    .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_human_detection_close_notice))
                                    .setOnConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            functionTrace();
                                        }
                                    })
                                    .setOnCancelClickListener(null)
                                    .show(mFragmentActivity);
                            return;
                        }
                        functionTrace();
                        break;
                    }
                    case PwDevFunction.FUNC_SIREN:
                        functionAlarm();
                        break;

                    case PwDevFunction.FUNC_SWITCH_TYPE:
                        functionSwitchFishEyeMode();
                        break;
                    case PwDevFunction.FUNC_UNION_ORIGINAL:
                        if (isSplit) {
                            LogUtil.debug("[PresenterRealPlaySplit]onItemClick() FUNC_UNION_ORIGINAL isSplit.");
                            return;
                        }
                        // The item's status tells functionSwitchPreviewMode which preview mode is
                        // currently shown.
                        functionSwitchPreviewMode(status);
                        break;
                    case PwDevFunction.FUNC_RESET:
                        functionPositReset();
                        break;
                    case PwDevFunction.FUNC_4G_TRAFFIC:
                        TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0, device.getDeviceId(), false, null, false);
                        break;
                    case PwDevFunction.FUNC_LENS_MATCH:
                        funcLendMatch();
                        break;
                }
            }
        });

        // SafeLinearLayoutManager is used in horizontal mode so the function items scroll in a
        // single row.
        LinearLayoutManager manager = new SafeLinearLayoutManager(mFragmentActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vGallery.setLayoutManager(manager);
        vh.vGallery.setAdapter(mFunctionAdapter);

        // The gallery background follows the device theme chosen by isDark.
        if (isDark) {
            vh.vGallery.setBackgroundColor(Color.parseColor("#E61E1F20"));
        } else {
            vh.vGallery.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    private void initCloudAdapterView() {
        // Without client info the adapter is not created, and the account used to build it is
        // unavailable.
        PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (null == modClientInfo) {
            LogUtil.debug("[PresenterRealPlaySplit] : initCloudAdapterView modClientInfo is null");
            return;
        }
        cloudVideoAdapter = new AdapterCloudVideoList(
                new ArrayList<>(),
                false,
                null == modClientInfo ? "" : modClientInfo.getAccount(),
                vm.getDeviceId()
        );

        cloudVideoAdapter.bindToRecyclerView(vh.vCloudVideoList);

        GridLayoutManager manager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        // The grid has 3 columns. Items of view type 0 and the empty view span all 3; every other
        // item takes 1, so clips sit three to a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cloudVideoAdapter.getItemViewType(position) == 0
                        || cloudVideoAdapter.getData().size() == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(0, 4, 4, 0, 0));
        vh.vCloudVideoList.setLayoutManager(manager);

        cloudVideoAdapter.setEmptyView(R.layout.layout_page_play_empty_cloud_video);
        cloudVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.debug("[PresenterRealPlaySplit]onItemClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                int deviceId = vm.getDeviceId();
                Object item = adapter.getItem(position);
                if (item instanceof ItemSelectedAlarmContent) {
                    int firstIndex = ((ItemSelectedAlarmContent) item).getData().getFirstIndex();
                    // The clicked item's first index is turned into a timestamp through
                    // DataAdapterAlarmIndex, using the current time as base, and the clip list
                    // opens there with the feature flag set.
                    long ts = DataAdapterAlarmIndex.formatIndexDateMilli(System.currentTimeMillis(), firstIndex);
                    toCloudVideoListPage(deviceId, ts, true);
                }
            }
        });
    }

    private void initCloudView() {
        // Cleared first, so a loadView that runs before the new result arrives does nothing.
        loadCloudAvailableCompleted = false;
        ThreadExeUtil.execGlobal("getCloudOrderInfo", new Runnable() {
            @Override
            public void run() {
                final int deviceId = vm.getDeviceId();
                Boolean isAvailable = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
                // If the selected device changed while the plan check was running, the result is
                // dropped, so it cannot overwrite state that belongs to the new device.
                if (deviceId != vm.getDeviceId()) {
                    return;
                }
                cloudAvailable = isAvailable;
                loadCloudAvailableCompleted = true;
                // Sends LOAD_CLOUD_VIEW so loadView runs on the handler's thread with the new
                // availability.
                handlerCloudVideo.sendEmptyMessage(LOAD_CLOUD_VIEW);
            }
        });
    }


    private void initDefaultFunctionListOrder(int userId) {
        // Appends the default items in bar order. The second constructor argument takes the same
        // values that setStatus writes later; the third rises along the list up to 999 for
        // FUNC_SORT.
        if ((null != device && !device.isShared() && device.isSupport4g())
                && (!TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac()) || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))) {
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_4G_TRAFFIC, 1, 1));
        }

        mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_CARD_PLAY_BACK, 1, 2));
        // Cloud playback needs online mode, an owned device and a device that TrafficTipsChecker
        // does not report as 4G.
        if (!vm.isLocalMode() && (null != device && !device.isShared() && !TrafficTipsChecker.is4GDevice(mFragmentActivity, device.getMac()))) {
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_CLOUD_PLAY_BACK, 1, 3));
        }

        if (null != device &&
                (device.isSupportGunBall()
                        || device.isVer()
                        || device.isTilt()
                        || device.isPan()
                        || device.isSupportRotate())) {
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_PTZ, 1, 4));
        }
        mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_TALK, 1, 5));


        if (null != device && device.isSupportFishEye()) {
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_SWITCH_TYPE, 1, 6));
        }

        if (null != device && (device.isUnitGun()
                || device.isSupportUnitGunBall())) {
            // Unit guns use 1 when unlinked and the stored account state otherwise, with a
            // negative value giving 0. Unit gun-balls use the stored state when unlinked, with a
            // negative value giving 2, and stay at 0 when linked. Trace: unlinked gun-ball with no
            // stored value → 2 → status 4, which functionSwitchPreviewMode reads as multi-screen.
            int unionState = 0;
            if (device.isUnitGun()) {
                if (!device.isUnitEnabled()) {
                    unionState = 1;
                } else {
                    unionState = BizSpConfig.getSpAccountUnionState(mFragmentActivity, userId);
                    if (unionState < 0) {
                        unionState = 0;
                    }
                }
            } else if (device.isSupportUnitGunBall()) {
                if (!device.isUnitEnabled()) {
                    unionState = BizSpConfig.getSpAccountUnionState(mFragmentActivity, userId);
                    if (unionState < 0) {
                        unionState = 2;
                    }
                }
            }

            DebugLogger.debug("default union state: %d", unionState);

            // States 0, 1 and 2 map to statuses 1, 3 and 4, as in updateFuncUnionState; any other
            // state falls back to status 1.
            if (unionState == 0) {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_UNION_ORIGINAL, 1, 6));
            } else if (unionState == 1) {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_UNION_ORIGINAL, 3, 6));
            } else if (unionState == 2) {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_UNION_ORIGINAL, 4, 6));
            } else {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_UNION_ORIGINAL, 1, 6));
            }
        }

        mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_CAPTURE, 1, 7));
        mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_RECORD, 1, 8));
        if (null != device && !device.isShared()) {
            if (device.isSupportLampW() || device.isSupportLampD()) {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_LIGHT, 1, 9));
            }


            if (device.isSupportMoveTrack()) {
                LogUtil.info("[PresenterRealPlaySplit]initDefaultFunctionListOrder() called isSupportMoveTrack");
                // Move-track devices get status 3 while trace is on and 1 otherwise.
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_TRACE, BooleanUtils.isTrue(vm.isMoveTraceEnable.getValue()) ? 3 : 1, 11));
            } else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {

                if (!device.isLinkageDisabled()) {
                    mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_LENS_MATCH, 1, 10));
                }
                String version = vm.getFirmwareFromCache(vm.getDeviceId());
                Integer state = vm.liveDataLinkageState.getValue();

                // Trace status is 2 when the firmware lacks trace support, 3 when the linkage
                // state is non-zero, and 1 when it is 0 or not known yet.
                int traceValue = 2;
                if (BizFirmwareAbility.isSupportTrace(version)) {

                    if (state != null && state != 0) {
                        traceValue = 3;
                    } else {
                        traceValue = 1;
                    }
                }

                int i = traceValue;
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_TRACE, i, 11));
            }


            // Siren and night vision are added only for owned devices, inside the not-shared
            // block.
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_SIREN, 1, 13));
            if (null != device && (device.isSupportNightVision() || device.isQuanZhi())) {
                mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_NIGHT_VISION, 1, 14));
            }
        }
        // Reset is added for gun-ball, tilt and pan devices even when they are shared.
        if (null != device && (device.isSupportGunBall() || device.isTilt() || device.isPan())) {
            mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_RESET, 1, 12));
        }

        mFunctionList.add(new ModelFunctionItem(PwDevFunction.FUNC_SORT, 1, 999));
    }

    private void initFunctionBarData() {
        mFunctionList = new ArrayList<>();
        // Client info must already be loaded, because its user id selects the saved order.
        int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
        String strInfo = BizSpConfig.getFunctionList(mFragmentActivity, userId, device.getDeviceId());

        // A saved JSON list replaces the defaults entirely; with nothing saved, the default order
        // is built from the device's abilities.
        if (null == strInfo || "".equals(strInfo)) {
            initDefaultFunctionListOrder(userId);
        } else {
            mFunctionList = GsonUtils.fromJson(strInfo, new TypeToken<List<ModelFunctionItem>>() {
            }.getType());
        }
        sharedDevFuncUpdate(userId);

        Comparator<ModelFunctionItem> comparator = new Comparator<ModelFunctionItem>() {
            @Override
            public int compare(ModelFunctionItem o1, ModelFunctionItem o2) {
                // Ascending by weight; Collections.sort is stable, so items with equal weight keep
                // their list order.
                return o1.getWeight() > o2.getWeight() ? 1 : (o1.getWeight() < o2.getWeight() ? -1 : 0);
            }
        };
        Collections.sort(mFunctionList, comparator);

        DebugLogger.debug("initFunctionBarData, before remove FUNC_PTZ. list size: %d, device.isSupportMonoGunBall:%b", mFunctionList.size(), device.isSupportMonoGunBall());

        // For mono gun-balls whose sensor id is null or 1, the first FUNC_PTZ item is removed.
        if (device.isSupportMonoGunBall()) {
            Integer sensorId = vm.getIpcSensorId(vm.getDeviceId());
            if (sensorId == null || sensorId == 1) {
                Iterator<ModelFunctionItem> iterator = mFunctionList.iterator();
                while (iterator.hasNext()) {
                    ModelFunctionItem next = iterator.next();
                    // 2: 云台功能
                    if (next.getFuncId() == PwDevFunction.FUNC_PTZ) {
                        DebugLogger.log("initFunctionBarData, remove FUNC_PTZ.");
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        DebugLogger.debug("initFunctionBarData, after remove FUNC_PTZ. list size: %d", mFunctionList.size());

        mFunctionAdapter.replaceData(mFunctionList);

        if (device.isSupportMonoGunBall()) {
            if (vm.getIpcSensorId(device.getDeviceId()) != null) {
                if (vm.getIpcSensorId(device.getDeviceId()) == 0) {
                    // Sensor 0 keeps the item in the list but hides function id 2 in the adapter;
                    // the sensor-change listener in setupPlayArea shows or hides it again later.
                    mFunctionAdapter.hideFunctionByFuncId(2);
                }
            }
        }
    }

    /**
     * 当前播放区是否为普通摄像头，或分组播放区正在显示
     */
    private boolean isCurrentCommonBallOrGroup() {
        // A visible group grid counts as common-ball layout, which changes how
        // setControlAreaHeight and getDialogHeight size the panels.
        return playArea instanceof PlayAreaCommonCamera || (null != playAreaGroup && playAreaGroup.getVisibility() == View.VISIBLE);
    }

  private void loadView() {
    // Does nothing until initCloudView has stored a result.
    if (!loadCloudAvailableCompleted) return;

    // With cloud available, the header opens the clip list at the current time; otherwise it opens
    // the cloud purchase flow for this device.
    if (CloudStateChecker.isCloudAvailable(cloudAvailable)) {
      vh.llCloudVideo.setOnClickListener(new ThrottleClickListener() {
        @Override
        public void onThrottleClick(View v) {
          int dev = vm.getDeviceId();
          long time = System.currentTimeMillis();
          toCloudVideoListPage(dev, time, false);
        }
      });
    } else {
      vh.llCloudVideo.setOnClickListener(
          new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
              CloudOrderNavigator.toBuyCloud(mFragmentActivity, 1,
                  vm.getDeviceId());
            }
          });
    }
    // The retry layout wins only when a plan exists; otherwise the list or the not-activated panel
    // is shown.
    if (showRetry && CloudStateChecker.isCloudAvailable(cloudAvailable)) {
      showRetryLayout();
    } else {
      vh.flInvalidNetwork.setVisibility(View.GONE);
      if (CloudStateChecker.isCloudAvailable(cloudAvailable)) {
        vh.vCloudVideoList.setVisibility(View.VISIBLE);
        vh.llCloudNotActivate.setVisibility(View.GONE);
      } else {
        vh.llCloudNotActivate.setVisibility(View.VISIBLE);
        vh.vCloudVideoList.setVisibility(View.GONE);
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        String serverCode =
            AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
        // A stored value of 0 shows the free-offer text; any other value shows the subscribe text.
        int isReceived = BizSpConfig.getSpKeySubsDialogSubsHas(mFragmentActivity, userId, serverCode);
        if (isReceived == 0) {
          vh.vCloudActivateHint.setText(R.string.str_detected_free);
        } else {
          vh.vCloudActivateHint.setText(R.string.str_detected_subscribe_now);
        }
      }
    }
  }

  /**
   * Fills the clip strip from the cloud alarm index. A null index clears the list. Otherwise the
   * records are parsed, reduced by getLastRecordModel(..., 6), and each type-1 item gets its alarm
   * time and starts a picture download; updateAlarmPicture refreshes items as pictures arrive.
   * Either way loadView is triggered again.
   */
  @SuppressLint("NotifyDataSetChanged")
  private void onListDataLoaded(int dev, @Nullable PwModAlarmIndex pwModAlarmIndex) {
    LogUtil.logDebug("[PresenterRealPlaySplit]onListDataLoaded() called with: dev = [" + dev + "]");
    if (null == pwModAlarmIndex) {
      showRetry = false;
      LogUtil.logInfo("[%s]initCloudAdapterView: pwModAlarmIndex null.",
          PresenterRealPlaySplit.class.getSimpleName());
      this.cloudVideoAdapter.getData().clear();
      this.cloudVideoAdapter.notifyDataSetChanged();
    } else {
      showRetry = false;
      this.cloudVideoAdapter.setDateTime(mTime);
      List<MultiItemEntity> multiItemEntities;
      List<PwModRecordItem> pwModRecordItems = new ArrayList<>();
      pwModRecordItems = AlarmIndexUtil.parseToRecordList(pwModAlarmIndex);
      LogUtil.logInfo("[%s]initCloudAdapterView: count = %d.",
          PresenterRealPlaySplit.class.getSimpleName(), pwModRecordItems.size());
      multiItemEntities = DataAdapterAlarmIndex.getLastRecordModel(pwModRecordItems, 6);

      DataRepoAlarmPicture dataRepoAlarmPicture = RepoManager.getAlarmPictureRepo(vm.getApplication());
      for (MultiItemEntity multiItemEntity : multiItemEntities) {
        if (1 == (multiItemEntity.getItemType())) {
          ItemSelectedAlarmContent itemSelectedAlarmContent = (ItemSelectedAlarmContent) multiItemEntity;
          // The day comes from mTime, the time of the query, not from the current clock.
          long picTime = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, itemSelectedAlarmContent.getData().getFirstIndex());
          itemSelectedAlarmContent.setAlarmTime(picTime);
          dataRepoAlarmPicture.downloadPicture(dev, picTime);
        }
      }
      this.cloudVideoAdapter.replaceData(multiItemEntities);
    }
    handlerCloudVideo.sendEmptyMessage(LOAD_CLOUD_VIEW);
  }

  private void onUserCapture() {
    // The modal opens on the main thread and is closed by the worker thread after capture
    // finishes.
    DialogProgressModal.getInstance().show(mFragmentActivity);
    ThreadExeUtil.execGlobal("UserCapture", () -> {
      capture();
      DialogProgressModal.getInstance().close();
    });
  }

  private void postExtraStateDelay(final int state) {
    // Waits 17 ms, about one frame at 60 Hz, then sets the value on the main looper; setValue is
    // allowed there.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        vm.extraState.setValue(state);
      }
    }, 17);
  }

  private void refreshCloudAdapterData() {
    ThreadExeUtil.execGlobal("RefreshPlayback", new Runnable() {
      public void run() {
        // mTime is set on the worker thread before the query, so onListDataLoaded and
        // updateAlarmPicture use the same base time.
        PresenterRealPlaySplit.this.mTime = System.currentTimeMillis();
        final int tempDevId = vm.getDeviceId();
        final PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance()
            .getIpcCloudAlarmIndex(tempDevId, mTime);
        // Results for a destroyed activity, or for a device that has changed meanwhile, are
        // dropped instead of being posted to the UI.
        if (mFragmentActivity.isDestroyed())
          return;

        if (tempDevId != vm.getDeviceId()) {
          LogUtil.logDebug("refreshCloudAdapterData() device already changed.");
        } else {
          mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              onListDataLoaded(tempDevId, pwModAlarmIndex);
            }
          });
        }
      }
    });
  }


  private void removeCloudVideoMsg() {
    handlerCloudVideo.removeMessages(LOAD_CLOUD_VIEW);
  }

  private void resetCloudView() {
    // Clears the old device's click target and hides all three cloud panels until loadView runs
    // for the new device.
    vh.llCloudVideo.setOnClickListener(null);
    vh.vCloudVideoList.setVisibility(View.GONE);
    vh.llCloudNotActivate.setVisibility(View.GONE);
    vh.flInvalidNetwork.setVisibility(View.GONE);
  }

  private void resetPlayAreaToInitPosition() {
    // isVer devices keep a zero top margin, so they are skipped here.
    if (device.isVer()) {
      return;
    }
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
    layoutParams.setMargins(layoutParams.leftMargin, DimenUtils.toPx(mFragmentActivity, 105),
        layoutParams.rightMargin, layoutParams.bottomMargin);
    vh.clPlayArea.setLayoutParams(layoutParams);
    // The PTZ tip is moved back to 200dp only if a channel was picked, that is, the last channel
    // id is not -1.
    if (vm.getLastPtzChannelId() != -1) {
      ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
      tipLayoutParams.setMargins(0, DisplayUtils.dpToPx(mFragmentActivity, 200.0F), 0, 0);
      vh.vTipPtz.setLayoutParams(tipLayoutParams);
    }
  }

  /**
   * 设置ai弹窗条件
   */
  private void setAiInviteGroupPlay(boolean isSplit) {
    // The parameter is the requested mode and this.isSplit is the current field; both must be
    // false. It uses the same 30-minute wait as getAiInviteDialogListening, and also needs live
    // play state 1, vm.isIsSeverArrow, no earlier pop, and a random draw under getAiProbability.
    if (!isSplit) {
      int userId = AppClient.getInstance(mFragmentActivity).getUserId();
      long spAiDetectionDialogTimeWait = BizSpConfig.getSpAiDetectionDialogTimeWait(mFragmentActivity, userId);
      long currentTimeMillis = System.currentTimeMillis();
      LogUtil.logDebug("PresenterRealPlaySplit getSpAiDetectionDialogTimeWait = " + spAiDetectionDialogTimeWait +
          " currentTimeMillis = " + currentTimeMillis);
      if (spAiDetectionDialogTimeWait == 0) {
        BizSpConfig.setSpAiDetectionDialogTimeWait(
            mFragmentActivity, userId, currentTimeMillis + (1000 * 60 * 30));
      }
      int stateValue = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
      LogUtil.logDebug("PresenterRealPlaySplit DialogExperienceInvitation setAiInviteGroupPlay :  WorkFlowPlay.STATE_PLAY_REAL  = " + stateValue);
      boolean con2 = currentTimeMillis >= spAiDetectionDialogTimeWait && spAiDetectionDialogTimeWait != 0;
      if (con2 && stateValue == 1) {
        boolean spKeyPopSubsAiDialog = BizSpConfig.getSpKeyPopSubsAiDialog(mFragmentActivity, userId);
        if (vm.isIsSeverArrow() && !spKeyPopSubsAiDialog && !this.isSplit) {
          double random = Math.random();
          boolean tempIsSplit = vm.getAiProbability() - random >= 0.0;
          LogUtil.logDebug("PresenterRealPlaySplit tempIsSplit : sort  = " + random + " probability = " + tempIsSplit);
          if (tempIsSplit) {
            showAIInvitationDialog(userId);
          }
        }
      }
    }
  }

  private void setControlAreaHeight(int controlAreaType) {
    LogUtil.logDebug("[PresenterRealPlaySplit]setControlAreaHeight() controlType = ["
            + controlAreaType + "], forCommonBall=" + mControlAreaHeightForCommonBall);
    // A value of 0 means the heights have not been measured yet.
    if (0 == mControlAreaHeightForCommonBall) {
      NavigationBarUtils.initNavigationBar(mFragmentActivity);
      int screenWidth = ScreenUtils.getScreenWidth();
      int contentHeight = ScreenUtils.getAppScreenHeight();
      int bottomNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mFragmentActivity);
      int screenHeight = ScreenUtils.getScreenHeight();
      int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragmentActivity);
      int minPlayHeight = DimenUtils.toPx(mFragmentActivity, 105);
      // Height of a 16:9 frame at full width; for width 1080, 1080*9/16.0 = 607.5, truncated to
      // 607.
      int playAreaMinHeight = (int) (screenWidth * 9 / 16.0);//按宽度和16:9算出来的
      // The helper at the end of the file is true when the screen height equals the app content
      // height, or the content height plus the navigation bar height; that branch also subtracts
      // the status bar and 20dp, and subtracts the bar as well when the two heights differ.
      if (isHuaWei(screenHeight, contentHeight, bottomNavigationBarHeight)) {
        if (screenHeight != contentHeight) {
          mControlAreaHeightForCommonBall = screenHeight - minPlayHeight - playAreaMinHeight - statusBarHeight - DimenUtils.toPx(mFragmentActivity, 20) - bottomNavigationBarHeight;
        } else {
          mControlAreaHeightForCommonBall = screenHeight - minPlayHeight - playAreaMinHeight - statusBarHeight - DimenUtils.toPx(mFragmentActivity, 20);
        }
      } else {
        // Example at density 3 with content height 2200 and width 1080: 2200 − 315 (105dp) − 607 =
        // 1278 for the common ball. The line below gives 2200 − 1214 = 986 for the gun-ball
        // dialog.
        mControlAreaHeightForCommonBall = contentHeight - minPlayHeight - playAreaMinHeight;
      }
      int gunBallPlayAreaHeight = playAreaMinHeight * 2;
      mControlAreaDialogHeightGunBall = contentHeight - gunBallPlayAreaHeight; //dialog的高度
      DebugLogger.logFormat("screenHeight:%d, contentHeight:%d, statusBarHeight:%d, navigationHeight:%d",
              screenHeight, contentHeight, statusBarHeight, bottomNavigationBarHeight);
    }

    ViewGroup.LayoutParams params = vh.vExtraLayout.getLayoutParams();
    // Type 0 gives the common height for common or group areas and WRAP_CONTENT for other areas.
    // Type 1 gives the gun-ball height plus 48dp and leaves common areas unchanged. Type 2 always
    // gives the common height.
    if (0 == controlAreaType) {
      if (!isCurrentCommonBallOrGroup()) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        params.height = mControlAreaHeightForCommonBall;
      }
    } else if (1 == controlAreaType) {
      if (!isCurrentCommonBallOrGroup()) {
        params.height = mControlAreaDialogHeightGunBall + DimenUtils.toPx(mFragmentActivity, 48);
      }
    } else if (2 == controlAreaType) {
      params.height = mControlAreaHeightForCommonBall;
    }
    DebugLogger.logFormat("setControlAreaHeight, controlType:%d, params.height:%d", controlAreaType, params.height);
    vh.vExtraLayout.setLayoutParams(params);
    // Posted, so vExtraLayout has been laid out with its new height before that height is read to
    // size the play area.
    vh.vAll.post(new Runnable() {
      @Override
      public void run() {
        DebugLogger.logFormat("setPlayAreaHeight, playAreaheight before:%d", vh.clPlayArea.getHeight());
        int screenHeight = ScreenUtils.getScreenHeight();
        int contentHeight = ScreenUtils.getAppScreenHeight();
        int bottomNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mFragmentActivity);
        int minPlayHeight = DimenUtils.toPx(mFragmentActivity, 105);
        int cameraControlPanelHeight = vh.vExtraLayout.getHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
        if (isCurrentCommonBallOrGroup()) {
          // Common and group areas fill what remains: content height less 105dp less the measured
          // panel.
          layoutParams.height = contentHeight - minPlayHeight - cameraControlPanelHeight;
          if (isHuaWei(screenHeight, contentHeight, bottomNavigationBarHeight)) {
            layoutParams.topMargin = DimenUtils.toPx(mFragmentActivity, 105) - StatusBarUtil.getStatusBarHeight(mFragmentActivity);
          }
        } else {
          if (playArea instanceof PlayAreaVerticalCamera) {
            layoutParams.height = contentHeight;
          } else if (playArea instanceof PlayAreaUnUnitGunBall){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          }else {
            // Other single-lens areas are never shorter than two stacked 16:9 frames; for width
            // 1080 that is 1215px.
            layoutParams.height = (int) Math.max(contentHeight - minPlayHeight - cameraControlPanelHeight, (ScreenUtils.getScreenWidth() * 9 * 2 / 16.0));
          }
        }
        vh.clPlayArea.setLayoutParams(layoutParams);
        DebugLogger.logFormat("setPlayAreaHeight, playAreaheight after:%d, screenSize:(%d, %d)",
                vh.clPlayArea.getHeight(), ScreenUtils.getScreenWidth(), ScreenUtils.getAppScreenHeight());
      }
    });
  }

  private void setControlPanelElement(boolean isFullScreen) {
    DebugLogger.logText("set vFuncContainer visibility in setControlPanelElement");
    // In single mode, fisheye, isVer, gun-ball and unit-gun devices hide the function container,
    // since their panels cover that area.
    if (!isSplit && (device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
      vh.vFuncContainer.setVisibility(View.GONE);
    } else {
      // In split mode, devices on either 4G MAC list hide the extra bar with INVISIBLE, which
      // keeps its space.
      if (isSplit
          && (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac())
          || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))){
        vh.llExtraBar.setVisibility(View.INVISIBLE);
      }else {
        vh.llExtraBar.setVisibility(View.VISIBLE);
      }
      vh.vFuncContainer.setVisibility(View.VISIBLE);
    }
    // Resets the control area to its default size, then rebuilds the function bar for the current
    // device.
    setControlAreaHeight(0);

    initBottomFunctionBarView();
  }

  private void setLiveSettingView(PwDevice device) {
    // Settings show only for an online, owned device outside local mode; INVISIBLE keeps the title
    // bar layout unchanged.
    if (device.isOnline() && !device.isShared() && !vm.isLocalMode()) {

      vh.vSetting.setVisibility(View.VISIBLE);
    } else {
      vh.vSetting.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 切换夜间，日间模式
   *
   * @param isNight 是否需要切换为夜间模式，反之为日间模式
   */
  private void setPageTheme(boolean isNight) {
    // Both themes tint the toolbar icons white; they differ in the page background and the
    // function container colour. The theme is also handed to whichever play areas exist.
    LogUtil.logTrace("setPageTheme() called with: isDark = [" + isNight + "]");
    int bgColor;
    ColorStateList toolbarIconTint;
    if (isNight) { //设置页面的背景色和文本字体颜色
      bgColor = ResourceUtils.getColor2(mFragmentActivity, R.color.color_primary_black);
      toolbarIconTint = ColorStateList.valueOf(Color.WHITE);
      vh.vFuncContainer.setBackgroundColor(
          ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
    } else {
      bgColor = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary);
      toolbarIconTint = ColorStateList.valueOf(Color.WHITE);
      vh.vFuncContainer.setBackgroundColor(Color.WHITE);
    }
    if (null != playArea) {
      playArea.updateUIByTheme(isNight);
    }
    if (null != playAreaGroup) {
      playAreaGroup.updateUIByTheme(isNight);
    }
    vh.vAll.setBackgroundColor(bgColor);
    ImageViewCompat.setImageTintList(vh.vIconBack, toolbarIconTint);

    ImageViewCompat.setImageTintList(vh.vSettingIconMore, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vIconShare, toolbarIconTint);

    ImageViewCompat.setImageTintList(vh.vSplitSwitchIcon, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vIconSwitchVoice, toolbarIconTint);
    ImageViewCompat.setImageTintList(vh.vFullScreenIcon, toolbarIconTint);
    vh.vDefinition.setTextColor(Color.WHITE);
  }

    private void setPageViewData(int devId) {
        // Reads the device again by id instead of using the cached field; a missing device closes
        // the activity.
        final PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
        if (null == device) {
            mFragmentActivity.finish();
            return;
        }
        // The battery bar is shown for owned low-power devices; shared devices hide the share
        // button.
        if (device.isLowPower() && !device.isShared()) {
            vh.vLayoutBattery.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutBattery.setVisibility(View.GONE);
        }
        if (device.isShared()) {
            vh.vShare.setVisibility(View.INVISIBLE);
        } else {
            vh.vShare.setVisibility(View.VISIBLE);
        }
        setLiveSettingView(device);
        setTitleText(device.getDeviceName());
        DebugLogger.logFormatted("set pageview data, setTitle:%s", device.getDeviceName());
    }

    private void setPlayAreaToTop() {
        // Keeps the left, right and bottom margins and only sets the top margin to 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        vh.clPlayArea.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setSplitPlay(boolean isEnable) {
        // Updates the split switch icon, then lays out the fold icon and the zoom badge for the
        // new mode.
        DebugLogger.log("PresenterRealPlaySplitsetSplitPlay  isSplit: " + isEnable);
        setSplitSwitchState(isEnable);
        if (isEnable) {
            // Entering split unfolds the gallery, and dismisses the fold tip by performing its
            // click.
            if (isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                isFold = false;
                vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
            }

            if (vh.vFoldTip.getVisibility() == View.VISIBLE) {
                vh.vFoldTip.performClick();
            }
        }

        checkShowFoldIcon();

        // Entering split hides the zoom badge and posts extraState 4, unless that state is
        // currently in its cancel state.
        if (isEnable) {
            vh.clZoomTimes.setVisibility(View.INVISIBLE);
            if (!vm.extraState.isCancelState()) {
                vm.extraState.postValue(4);
            }
        }
        // Re-announces the stream state, then switches the adapter's group mode and redraws every
        // item.
        DataRepoPlay.getInstance().notifyStreamState();
        if (mFunctionAdapter != null) {
            mFunctionAdapter.setGroupMode(isEnable);
            mFunctionAdapter.notifyDataSetChanged();//分屏状态切换时，底部功能区刷新列表
        }
    }

    private void setSplitSwitchState(boolean isEnable) {
        // The icon is looked up by id and a missing view is skipped, so this can run before the
        // title bar exists.
        int icoResId = isEnable ? R.drawable.vector_play_multi_devs : R.drawable.vector_play_single_dev;
        final AppCompatImageView fold = findViewById(R.id.vSplitSwitchIcon);
        if (fold != null) fold.setImageResource(icoResId);
    }

    private void setZoomListener() {
        // When vm asks for a zoom reset, the badge is hidden and the current single play area
        // returns to its unzoomed view.
        vm.setZoomListener(new VmPlay.ResetZoomListener() {
            @Override
            public void resetZoom() {
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                if (playArea != null) {
                    playArea.resetZoom();
                }
            }
        });
    }

    /**
     * 设置当前播放区域
     *
     * @param isGroupPlay 是否为分屏（多设备）播放
     */
    private void setupPlayArea(boolean isGroupPlay) {
        // Shows the group grid or a single-device area for the device in vm. The single area is
        // rebuilt when there is none, or when the device changed inside a group; otherwise it is
        // reused and bound to the device again. The area type is the first match in this order:
        // unit gun, unit gun-ball, full-time-zoom, mono gun-ball, ball-ball, common or scale
        // gun-ball, isVer, fisheye, common camera.
        DebugLogger.logFormatted("setupPlayArea0, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (ObjectUtil.isNull(device)) return;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //多目和单目的播放区域不一样
        int margin = (isSplit || !isMultipleScreens || !device.isSupportUnitGunBall() || device.isUnitEnabled()) ?
                DensityUtil.dp2px(mFragmentActivity, 104) : 0;
        layoutParams.setMargins(0, margin, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.clPlayArea.setLayoutParams(layoutParams);

        //调整标定按钮位置
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vh.tvCalibration.getLayoutParams();
        // isVer devices align the calibration label with the play area's top margin; other devices
        // use a fixed 12dp.
        lp.topMargin = (device.isVer()) ? margin : DensityUtil.dp2px(mFragmentActivity, 12);
        vh.tvCalibration.setLayoutParams(lp);

        // Checked on every setup, so returning to single mode can also show the AI invitation.
        setAiInviteGroupPlay(isGroupPlay);
        if (isGroupPlay) {
            // The group area is built once: a PlayAreaNVR bound to the parent NVR for cameras
            // under an NVR, otherwise a PlayAreaGroup bound to this device. Later calls only show
            // it and restore its texture views.
            if (playAreaGroup == null && !NVRDeviceUtil.isCameraDeviceInNVR(vm.getDeviceId())) {
                DebugLogger.log("PlayAreaGroup");
                playAreaGroup = new PlayAreaGroup(mFragmentActivity, vh.flGroup, mFragment);
                playAreaGroup.setDelegate(this);
                ((PlayAreaGroup) playAreaGroup).setGroupDelegate(this);
                playAreaGroup.bindDeviceToSurface(device);
            } else if (playAreaGroup == null && NVRDeviceUtil.isCameraDeviceInNVR(vm.getDeviceId())) {
                DebugLogger.log("PlayAreaNVR");
                playAreaGroup = new PlayAreaNVR(mFragmentActivity, vh.flGroup, mFragment);
                playAreaGroup.setDelegate(this);
                ((PlayAreaNVR) playAreaGroup).setGroupDelegate(this);
                playAreaGroup.bindDeviceToSurface(NVRDeviceUtil.getNVRByCameraId(vm.getDeviceId()));
            } else {
                if (playAreaGroup != null) {
                    playAreaGroup.setVisibility(View.VISIBLE);
                }
                showGroupSurfaceView();
            }
            // While the grid shows, the single area is hidden and zoom returns to 1.
            if (playArea != null) {
                playArea.setVisibility(View.GONE);
                vm.setZoomTimes(1f);
            }

            DebugLogger.logFormatted("setupPlayArea2, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
            return;
        }

        // The type is fixed when the area is built, so a device change inside a group must set
        // deviceHasChangedInGroup to get an area of the new type.
        if (playArea == null || deviceHasChangedInGroup) {
            if (device.isUnitGun()) {
                if (device.isUnitEnabled()) {
                    DebugLogger.log("[PresenterRealPlaySplit]setupPlayArea PlayAreaUnitGun");

                    playArea = new PlayAreaUnitGun(mFragmentActivity, vh.flSingle);
                } else {
                    DebugLogger.log("[PresenterRealPlaySplit]setupPlayArea PlayAreaUnUnitGun");

                    playArea = new PlayAreaUnUnitGun(mFragmentActivity, vh.flSingle);
                }
            } else if (device.isSupportUnitGunBall()) {
                if (device.isUnitEnabled()) {
                    DebugLogger.log("PlayAreaZoomUnitGunBall.");

                    // Each anonymous area registers this presenter as its zoom listener in the
                    // instance initialiser and sends viewport changes to PlayAreaEventHelper.
                    playArea = new PlayAreaUnitGunBall(mFragmentActivity, vh.flSingle) {
                        {
                            setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                        }

                        @Override
                        public void onViewportChanged() {
                            PlayAreaEventHelper.dispatchViewportChanged(this);
                        }
                    };
                } else {
                    DebugLogger.log("PlayAreaUnUnitGunBall.");

                    playArea = new PlayAreaUnUnitGunBall(mFragmentActivity, vh.flSingle) {
                        {
                            setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);

                            // Dragging the lens-match view folds the gallery by clicking vFold,
                            // but only in single mode, while unfolded, and when the fold icon is
                            // visible.
                            setOnDragLensMatchViewListener((v) -> {
                                if (!isSplit && !isFold && PresenterRealPlaySplit.this.vh.vFold.getVisibility() == View.VISIBLE) {
                                    PresenterRealPlaySplit.this.vh.vFold.performClick();
                                }
                            });
                        }

                        @Override
                        public void onViewportChanged() {
                            PlayAreaEventHelper.dispatchViewportChanged(this);
                        }
                    };
                }
                updateMultiLensZoomUi();
            } else if (device.isFullTimeZoomGunBall()) {
                DebugLogger.log("PlayAreaFullTimeZoomGunBall");

                playArea = new PlayAreaFullTimeZoomGunBall(mFragmentActivity, vh.flSingle) {

                    {
                        setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                    }

                    @Override
                    public void onViewportChanged() {
                        PlayAreaEventHelper.dispatchViewportChanged(this);
                    }
                };
            } else if (device.isSupportMonoGunBall()) {
                DebugLogger.log("PlayAreaMonoGunball setup.");
                playArea = new PlayAreaMonoGunball(mFragmentActivity, vh.flSingle) {
                    {
                        setOnChangeSensorListener(new SensorClickListener() {
                            @Override
                            public void onChangeSensorClick(View view, int deviceId, int oldSensor, int newSensor) {
                                // A sensor switch is posted to vm with the old and new sensor ids.
                                vm.liveDataSensorSet.postValue(new VmPlay.IpcSensorSet(deviceId, oldSensor, newSensor));
                            }
                        });
                        setOnSensorChangedListener(new SensorChangeListener() {
                            @Override
                            public void onSensorChanged(int eventType, int eventId, int enable) {
                                // enable 0 shows the PTZ item (id 2) with status 2 for a shared
                                // device without permission bit 4, or status 1 otherwise; any
                                // other value hides it. Bit 4 is the same PTZ bit that
                                // sharedDevFuncUpdate checks.
                                if (enable == 0) {
                                    int uid = AppClient.getInstance(mContext.getApplicationContext()).getUserId();
                                    PwModShareParamInfo sharePermissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(uid, vm.getDeviceId());
                                    PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                                    if (device.isShared() && (sharePermissionInfo == null || !PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 4))) {
                                        mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 2);
                                    } else {
                                        mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 1);
                                    }
                                } else {
                                    mFunctionAdapter.hideFunctionByFuncId(2);
                                }
                            }
                        });
                        setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                    }

                    @Override
                    public void onViewportChanged() {
                        PlayAreaEventHelper.dispatchViewportChanged(this);
                    }
                };
                updateMultiLensZoomUi();

                // setValue fires the liveDataSensorGet observer, which posts extraState 1 during
                // single live play.
                vm.liveDataSensorGet.setValue(device.getDeviceId());
            } else if (device.isBallBallGunBall() || device.isSingleBallBallGunBall()) {
                DebugLogger.log("PlayAreaBallBall");
                playArea = new PlayAreaBallBall(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
            } else if (device.isCommonOrScaleGunBall()) {
                DebugLogger.log("PlayAreaCommonAndScaleGunball");
                playArea = new PlayAreaCommonGunBall(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            } else if (device.isVer()) {
                // isVer devices drop the top margin and use a vertical area; setControlAreaHeight
                // later gives it the full content height.
                layoutParams.setMargins(0, 0, 0, 0);
                vh.clPlayArea.setLayoutParams(layoutParams);
                DebugLogger.log("PlayAreaVertical");
                playArea = new PlayAreaVerticalCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
            } else if (device.isSupportFishEye()) {
                DebugLogger.log("PlayAreaFishEyeCamera");
                playArea = new PlayAreaFishEyeBallCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            } else {
                DebugLogger.log("PlayAreaCommonCamera");
                playArea = new PlayAreaCommonCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            }

            // Order matters: the delegate and event wiring are set before the surface is bound, so
            // the first frames and taps reach this presenter.
            playArea.setDelegate(this);

            setZoomAndScreenScaled(false);

            setPlayAreaEvent();

            playArea.bindDeviceToSurface(device);

            playArea.updateDropTipLayout();

            // If the alarm zone was showing, the flag is re-posted so its observer draws the zones
            // on the new area.
            if (vm.getAlarmZoneShow()) {
                vm.mLiveDataAlarmShow.postValue(true);
            }

            // Leaving the grid hides it and drops its texture views.
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }
            deviceHasChangedInGroup = false;

            DebugLogger.logFormatted("setupPlayArea1, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        } else {
            // Reused area: only visibility, margin and device binding change.
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }

            if (device.isVer()) {
                layoutParams.setMargins(0, 0, 0, 0);
                vh.clPlayArea.setLayoutParams(layoutParams);
            }
            playArea.setVisibility(View.VISIBLE);
            playArea.bindDeviceToSurface(device);

            DebugLogger.logFormatted("setupPlayArea3, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        }
    }

    /**
     * 共享设备功能特别处理
     */
    private void sharedDevFuncUpdate(int userId) {
        // For shared devices, items are checked against share permission bits: 3 for card
        // playback, 4 for PTZ, 0 for talk. A granted bit gives status 1; a missing bit or missing
        // permission info gives status 2. Other items keep their status.
        if (device.isShared()) {
            PwModShareParamInfo sharePermissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
            List<ModelFunctionItem> finalList = new ArrayList<>();
            for (int i = 0; i < mFunctionList.size(); i++) {
                ModelFunctionItem modelFunctionItem = mFunctionList.get(i);
                if (modelFunctionItem.getFuncId() == PwDevFunction.FUNC_CARD_PLAY_BACK) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 3)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else if (modelFunctionItem.getFuncId() == PwDevFunction.FUNC_PTZ) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 4)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else if (modelFunctionItem.getFuncId() == PwDevFunction.FUNC_TALK) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 0)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else {
                    finalList.add(modelFunctionItem);
                }

            }

            mFunctionList = finalList;
        }

    }

    private void showAIInvitationDialog(int deviceId) {
        // The shown flag is stored before the dialog opens, so it is not offered again once it has
        // appeared.
        BizSpConfig.setSpKeyPopSubsAiDialog(mFragmentActivity, deviceId, true);
        mDialogAIInvitation = DialogExperienceInvitation.newInstance();
        mDialogAIInvitation.setInvitationEvent(
                new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Intent intent = new Intent(mFragmentActivity, ActivityAiDetection.class);
                        mFragmentActivity.startActivity(intent);
                    }
                }
        ).show(mFragmentActivity);
    }

    private void showPtzDialog() {
        // A channel id of -1 means no direction yet; the first direction press sets a real
        // channel, which moves the tip.
        vm.setLastPtzChannelId(-1);
        int height = getDialogHeight();
        // isVer devices in single mode use the dark panel and hide vFunction while it is open;
        // dismissing restores both.
        final boolean darkTheme = !isSplit && device.isVer();
        ptzShowType = 1;
        viewPtz = new ViewPTZ(mFragmentActivity, vh.vFuncParentLayout);
        viewPtz.setDialogHeight(height);
        viewPtz.setDarkTheme(darkTheme);
        vh.rlGallery.setVisibility(View.GONE);
        viewPtz.setOnDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (darkTheme) {
                    vh.vExtraLayout.setVisibility(View.VISIBLE);
                    vh.vFunction.setVisibility(View.VISIBLE);
                }
                // On dismiss, single-mode multi-lens and isVer devices go back to control type 0
                // and the initial play-area margin.
                if (!isSplit && (device.isVer() || device.isSupportGunBall()
                        || device.isSupportFishEye() || device.isUnitGun())) {
                    setControlAreaHeight(0);
                    resetPlayAreaToInitPosition();
                }
                vh.rlGallery.setVisibility(View.VISIBLE);
            }
        });
        viewPtz.setOnDialogPtzDirection(new ViewPTZ.OnDialogDirectionListener() {
            @Override
            public void onDialogDirection(int direction, int channel) {
                // In split mode only the channel is recorded. For single gun-balls a new channel
                // also moves the direction tip over the matching frame.
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != channel) {
                        vm.setLastPtzChannelId(channel);
                    }
                } else if (device.isSupportGunBall() && vm.getLastPtzChannelId() != channel) {
                    vm.setLastPtzChannelId(channel);
                    updateTipPtzPosition();
                }
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });
        if (darkTheme) {
            vh.vFunction.setVisibility(View.INVISIBLE);
        }
        // The speed row appears only when vm reports speed support.
        boolean supportPtzSpeed = vm.isSupportPtzSpeed();
        if (supportPtzSpeed) {
            // 显示这个单通道分割页面的 ptz 速度显示控件
            viewPtz.speedLayout.setVisibility(View.VISIBLE);
            viewPtz.setOnPtzTabListener(new PtzSpeedHelper.PtzTabListener() {
                @Override
                public void onPtzTabListener(int tabIndex, int ptzChannelId) {
                    PwDeviceMotorSpeed motorSpeed;
                    if (tabIndex == 0) {
                        motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                    } else {
                        motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                    }
                    LogUtil.log("PresenterRealPlaySplit viewPtz onPtzTabListener tabIndex: "
                            + tabIndex + " channel: " + ptzChannelId + "\n motorSpeed: " + motorSpeed);

                    if (motorSpeed != null) {
                        int speedByType = motorSpeed.getUiSpeedByType(tabIndex);
                        viewPtz.updatePtzSpeed(speedByType);
                    } else {
                        viewPtz.updatePtzSpeed(1);
                    }
                }
            });

            viewPtz.setOnPtzSpeedListener(new PtzSpeedHelper.PtzSpeedListener() {
                @Override
                public void onPtzSpeedListener(int tabIndex, int speed) {
                    LogUtil.log("PresenterRealPlaySplit viewPtz onPtzSpeedListener tabIndex: " + tabIndex + " speed: " + speed);
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                }
            });

            // With no cached speed, channel 0 is requested, and channel 1 as well for double-PTZ
            // devices; the replies reach the Ptz1/Ptz2 speed observers, which update this panel
            // because ptzShowType is 1.
            if (vm.liveDataGetPtz1Speed.getValue() == null) {
                LogUtil.log("PresenterRealPlaySplit viewPtz showPtzDialog to get ptz speed");
                vm.getDevPtzSpeed(vm.getDeviceId(), 0);
                if (vm.getDevice().isSupportDoublePtz()) {
                    vm.getDevPtzSpeed(vm.getDeviceId(), 1);
                }
            } else {
                PwDeviceMotorSpeed motorSpeed;
                // With a cached speed, the current tab's value is shown at once, defaulting to 1
                // when that tab's value is null.
                if (viewPtz.getCurPtzTabIndex() == 0) {
                    motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                } else {
                    motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                }
                LogUtil.log("PresenterRealPlaySplit viewPtz showPtzDialog has ptz speed, getCurPtzTabIndex: "
                        + viewPtz.getCurPtzTabIndex() + "  motorSpeed: " + motorSpeed);

                if (motorSpeed != null) {
                    int speedByType = motorSpeed.getUiSpeedByType(viewPtz.getCurPtzTabIndex());
                    viewPtz.updatePtzSpeed(speedByType);
                } else {
                    viewPtz.updatePtzSpeed(1);
                }
            }
        } else {
            // 不显示这个单通道分割页面的 ptz 速度显示控件
            viewPtz.speedLayout.setVisibility(View.GONE);
        }
    }

    private void showRetryLayout() {
        // Hides the list and the not-activated panel, and shows the failure text with a retry
        // button.
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.vCloudVideoList.setVisibility(View.GONE);
        vh.flInvalidNetwork.setVisibility(View.VISIBLE);
        vh.vRetry.setVisibility(View.VISIBLE);
        vh.vLoading.setVisibility(View.GONE);
        vh.vLoadingText.setVisibility(View.VISIBLE);
        vh.vLoadingText.setText(R.string.str_cloud_loading_failed_tip);
    }

    private void showTalkDialog() {
        // Each open gets a fresh TalkHandler; dismissing releases it.
        talkHandler = new TalkHandler(vm, vm.getDeviceId());
        int height = getDialogHeight();

        viewTalk = new ViewTalk(mFragmentActivity, vh.vFuncParentLayout);
        vh.rlGallery.setVisibility(View.GONE);
        viewTalk.setDialogHeight(height);
        viewTalk.setOnDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (!isSplit && (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun())) {
                    setControlAreaHeight(0);
                    resetPlayAreaToInitPosition();
                }
                talkHandler.release();
                vh.rlGallery.setVisibility(View.VISIBLE);
            }
        });

        viewTalk.setTalkEvent(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_MASK removes the pointer-index bits, so the switch compares only the
                // action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        viewTalk.setTalkImg(R.drawable.vector_talk_on);
                        // When the microphone is granted, playback audio is turned off and talk
                        // starts with step 0; a one-shot Timer moves it to step 1 after 300 ms and
                        // then cancels itself so its thread ends.
                        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            vm.setAudioEnabled(false);
                            talkHandler.start(0);
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    talkHandler.start(1);
                                    timer.cancel();
                                }
                            }, 300);
                        } else {
                            // When the microphone is not granted, the grant callback is empty, so
                            // the user has to press again after allowing it; a denial opens the
                            // settings dialog unless one is already open.
                            PermissionUtils permissionRequest = PermissionUtils.permission("MICROPHONE");
                            permissionRequest.callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> grantedResult) {
                                }

                                @Override
                                public void onDenied(List<String> grantedResult, List<String> deniedResult) {
                                    if (flagDialogShow) return;
                                    DialogConfirmOrCancel.getInstance()
                                            .setContentText(mFragmentActivity.getString(R.string.str_no_permission_the_microphone_android))
                                            .isShowPrompt(false)
                                            .isContextCenter(true)
                                            .setOnConfirmEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    mFragmentActivity.startActivity(intent);
                                                }
                                            })
                                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                                @Override
                                                public void onClose() {
                                                    flagDialogShow = false;
                                                }
                                            })
                                            .show(mFragmentActivity);
                                    flagDialogShow = true;
                                }
                            });
                            permissionRequest.request();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release or cancel calls setAudioEnabled with vm's audio setting, resets
                        // the volume image to -1, and ends talk with step 2.
                        vm.setAudioEnabled(vm.isAudioEnabled());
                        viewTalk.setTalkImg(R.drawable.vector_talk_off);
                        vm.liveDataTalkData.postValue(-1);
                        talkHandler.start(2);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void showUnitGunFullscreenTip() {
        // Shown once per account: a stored 0 is changed to 1 and the tip is shown; any other value
        // returns.
        int accountId = AppClient.getInstance(mFragmentActivity).getUserId();
        int configValue = BizSpConfig.getSpAccountUnionFullscreenTip(mFragmentActivity, accountId);
        if (0 == configValue) {
            BizSpConfig.setSpAccountUnionFullscreenTip(mFragmentActivity, accountId, 1);
        } else {
            return;
        }

        final PopupWindow popupWindow = new PopupWindow(mFragmentActivity);
        final Locale locale = Locale.getDefault();
        View rootView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip, null);
        // Arabic uses its own layout and is placed with no x offset.
        if ("ar".equals(locale.getLanguage())) {
            rootView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip_ar, null);
        }
        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(rootView);
        // Measured against the screen size as AT_MOST bounds, so the offsets can be computed
        // before the popup is shown.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(mFragmentActivity), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(mFragmentActivity), View.MeasureSpec.AT_MOST));
        final int measureW = rootView.getMeasuredWidth();
        final int measureH = rootView.getMeasuredHeight();
        LogUtil.log("[PresenterRealPlaySplit]PopupWindow measure(" + measureW + "," + measureH + ").");

        // Waits for a layout pass so the fullscreen icon has its size, shows the popup once, then
        // removes this listener.
        vh.vFullScreenIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect fullRect = new Rect();
                vh.vFullScreenIcon.getGlobalVisibleRect(fullRect);
                LogUtil.log("[PresenterRealPlaySplit]PopupWindow vFullScreenIcon=" + fullRect);

                // The popup sits left of the icon, centred on it vertically. Trace: a popup 300
                // wide and 120 tall next to a 90px icon gives xoff −(300+45) = −345 and yoff
                // −(45+60) = −105.
                int xoff = -measureW - (25 + 20);
                if ("ar".equals(locale.getLanguage())) {
                    xoff = 0;
                }
                int yoff = -(vh.vFullScreenIcon.getHeight() / 2 + measureH / 2);
                LogUtil.log("[PresenterRealPlaySplit]onGlobalLayout() xoff=" + xoff + ",yoff=" + yoff);
                popupWindow.showAsDropDown(vh.vFullScreenIcon, xoff, yoff, Gravity.START);
                vh.vFullScreenIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private void showUnitPtzDialog() {
        // Floating PTZ dialog with a fixed 280dp height; ptzShowType 2 sends the speed observers
        // to dialogPtz.
        vm.setLastPtzChannelId(-1);
        int height = DisplayUtils.dp2px(mFragmentActivity, 280.0F);
        ptzShowType = 2;
        DialogPtz dialog = DialogPtz.newInstance();
        dialog.setContext(mFragmentActivity);
        dialog.setHeight(height);
        dialogPtz = dialog;

        dialogPtz.setDirectionListener(new ViewPTZ.OnDialogDirectionListener() {
            @Override
            public void onDialogDirection(int direction, int channel) {
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != channel) {
                        vm.setLastPtzChannelId(channel);
                    }
                } else if (device.isSupportGunBall() && vm.getLastPtzChannelId() != channel) {
                    vm.setLastPtzChannelId(channel);
                    updateTipPtzPosition();
                }
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });
        dialogPtz.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Cleared on dismiss, so the speed observers find null and skip the update.
                dialogPtz = null;
            }
        });

        // The speed controls are set up only once the dialog reports it was created, since its
        // views do not exist before then.
        dialogPtz.setOnDialogCreatedListener(new DialogCreatedCallback() {
            @Override
            public void onDialogCreatedListener() {
                boolean supportPtzSpeed = vm.isSupportPtzSpeed();
                if (supportPtzSpeed) {
                    // 显示这个单通道分割页面的 ptz 速度显示控件
                    dialogPtz.setSpeedLayoutVisible(true);
                    dialogPtz.setOnPtzEventListener(new PtzSpeedHelper.PtzTabListener() {
                        @Override
                        public void onPtzTabListener(int tabIndex, int ptzChannelId) {
                            PwDeviceMotorSpeed motorSpeed;
                            if (tabIndex == 0) {
                                motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                            } else {
                                motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                            }

                            LogUtil.log("PresenterRealPlaySplit dialogPtz onPtzTabListener tabIndex: "
                                    + tabIndex + " channel: " + ptzChannelId + "\n motorSpeed: " + motorSpeed);
                            if (motorSpeed != null) {
                                int speedByType = motorSpeed.getUiSpeedByType(tabIndex);
                                dialogPtz.updatePtzSpeed(speedByType);
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                    });

                    dialogPtz.setOnPtzListener(new PtzSpeedHelper.PtzSpeedListener() {
                        @Override
                        public void onPtzSpeedListener(int tabIndex, int speed) {
                            LogUtil.log("PresenterRealPlaySplit dialogPtz onPtzSpeedListener tabIndex: " + tabIndex + " speed: " + speed);
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                        }
                    });

                    if (vm.liveDataGetPtz1Speed.getValue() == null) {
                        LogUtil.log("PresenterRealPlaySplit dialogPtz showPtzDialog to get ptz speed");
                        vm.getDevPtzSpeed(vm.getDeviceId(), 0);
                        if (vm.getDevice().isSupportDoublePtz()) {
                            vm.getDevPtzSpeed(vm.getDeviceId(), 1);
                        }
                    } else {
                        PwDeviceMotorSpeed motorSpeed;
                        // The dialog's PTZ channel picks which cached speed to show; a null speed
                        // shows 1.
                        if (dialogPtz.getPtzChannel() == 0) {
                            motorSpeed = vm.liveDataGetPtz1Speed.getValue();
                        } else {
                            motorSpeed = vm.liveDataGetPtz2Speed.getValue();
                        }
                        LogUtil.log("PresenterRealPlaySplit dialogPtz showPtzDialog has ptz speed, getCurPtzTabIndex: "
                                + dialogPtz.getPtzChannel() + "  motorSpeed: " + motorSpeed);

                        if (motorSpeed != null) {
                            int speedByType = motorSpeed.getUiSpeedByType(dialogPtz.getPtzChannel());
                            dialogPtz.updatePtzSpeed(speedByType);
                        } else {
                            dialogPtz.updatePtzSpeed(1);
                        }
                    }
                } else {
                    // 不显示这个单通道分割页面的 ptz 速度显示控件
                    dialogPtz.setSpeedLayoutVisible(false);
                }
            }
        });
        dialogPtz.show(mFragmentActivity.getSupportFragmentManager(), "DialogPtz");
    }

    private void showUnitTalkDialog() {
        // Same press-and-hold flow as showTalkDialog, used in the floating dialog for unlinked
        // unit gun-balls; the handler is released when the dialog is dismissed.
        talkHandler = new TalkHandler(vm, vm.getDeviceId());
        int talkWindowHeight = DisplayUtils.dp2px(mFragmentActivity, 280);
        dialogTalk = DialogTalk.create();
        dialogTalk.setWindowHeight(talkWindowHeight);
        dialogTalk.setWindowHeight(talkWindowHeight);
        dialogTalk.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                talkHandler.release();
            }
        });
        dialogTalk.setMicTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        dialogTalk.setMicrophoneResource(R.drawable.vector_talk_on);
                        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            vm.setAudioEnabled(false);
                            // start the talk, then move it to the running state shortly after
                            talkHandler.start(0);
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    talkHandler.start(1);
                                    timer.cancel();
                                }
                            }, 300);
                        } else {
                            PermissionUtils permission = PermissionUtils.permission("MICROPHONE");
                            permission.callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> granted) {

                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    if (flagDialogShow) return;
                                    DialogConfirmOrCancel.getInstance()
                                            .setContentText(mFragmentActivity.getString(R.string.str_no_permission_the_microphone_android))
                                            .isShowPrompt(false)
                                            .isContextCenter(true)
                                            .setOnConfirmEvent(view -> openAppSettings(view))
                                            .setCallback(new DialogConfirmOrCancel.Callback() {
                                                @Override
                                                public void onClose() {
                                                    flagDialogShow = false;
                                                }
                                            })
                                            .show(mFragmentActivity);
                                    flagDialogShow = true;
                                }

                                private void openAppSettings(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    mFragmentActivity.startActivity(intent);
                                }
                            });
                            permission.request();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        vm.setAudioEnabled(vm.isAudioEnabled());
                        dialogTalk.setMicrophoneResource(R.drawable.vector_talk_off);
                        vm.liveDataTalkData.postValue(-1);
                        // stop the talk
                        talkHandler.start(2);
                        break;
                }
                return true;
            }
        });
        // Shown without a transition, unlike the other dialogs, which fade in.
        FragmentManager sfm = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        dialogTalk.show(transaction, "dialogTalk");
    }

    private void toCloudVideoListPage(int deviceGlobalId, long time, boolean hasFeature) {
        // Posts the request; vm's observer opens the clip list for that device and time.
        vm.liveDataToCloudVideoList.postValue(new VmPlay.ToCloudOrderList(deviceGlobalId, time, hasFeature));
    }

    private void update4GTrafficBalance(Data4GTraffic data4GTraffic) {

        String endTime = data4GTraffic.getExpiration_time();
        // Parses the expiry with the pattern "yyyy-MM-dd HH:mm:ss.S"; a ParseException is rethrown
        // as a RuntimeException.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date endData = null;
        try {
            endData = formatter.parse(endTime);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        if (endData == null) return;
        // Days left, rounded up. Trace: 36 hours ahead gives ceil(1.5) = 2; 1 hour past gives
        // ceil(−0.04) = −0.0, which casts to 0, so an expiry less than a day ago still counts as
        // day 0 and not as expired.
        long left = (long) Math.ceil((endData.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24.0));

        // A balance of −1 leaves the balance label alone. Otherwise: under 1024 with no follow-up
        // and not expired shows a red "remaining …M"; 1024 or more with more than 15 days left, or
        // any follow-up, shows grey "in service"; anything else hides it. The && binds tighter
        // than ||.
        if (data4GTraffic.getBalance() != -1) {
            if (data4GTraffic.getBalance() < 1024 && data4GTraffic.getFollow_up() == 0 && left >= 0) {
                if (vh.vRestTraffic != null) {
                    vh.vRestTraffic.setVisibility(View.VISIBLE);
                    String five = ResourceUtils.getString2(mFragmentActivity, R.string.str_remain_share_new) + data4GTraffic.getBalance() + "M";
                    vh.vRestTraffic.setText(five);
                    vh.vRestTraffic.setTextColor(Color.parseColor("#FFFA5455"));
                }
            } else if (data4GTraffic.getBalance() >= 1024 && left > 15 || data4GTraffic.getFollow_up() > 0) {
                String three = ResourceUtils.getString2(mFragmentActivity, R.string.str_in_service);
                vh.vRestTraffic.setVisibility(View.VISIBLE);
                vh.vRestTrafficTime.setVisibility(View.GONE);
                vh.vRestTraffic.setText(three);
                vh.vRestTraffic.setTextColor(Color.parseColor("#FF999999"));

            } else {
                vh.vRestTraffic.setVisibility(View.GONE);
            }
        }

        if (vh.vRestTrafficTime != null) {
            // The day count is shown in red when 0 to 15 days are left, there is no follow-up and
            // the balance is not 0; exactly 1 day uses the singular text.
            if (left <= 15 && (data4GTraffic.getFollow_up() == 0) && left >= 0) {
                if (data4GTraffic.getBalance() != 0) {
                    if (vh.vRestTrafficTime != null) {
                        vh.vRestTrafficTime.setVisibility(View.VISIBLE);
                        String secondDay = "";
                        if (left == 1) {
                            secondDay = " " + left + " " + ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_day);
                        } else {
                            secondDay = " " + left + " " + ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_days);
                        }
                        String two = String.format(ResourceUtils.getString2(mFragmentActivity, R.string.str_input_date_new_share), secondDay);
                        vh.vRestTrafficTime.setText(two);

                        vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
                    }
                } else {
                    vh.vRestTrafficTime.setVisibility(View.GONE);
                }
            } else {
                vh.vRestTrafficTime.setVisibility(View.GONE);
            }

        }


        // Expired with no follow-up: the traffic label shows the expired text and the day label is
        // hidden.
        if (data4GTraffic.getFollow_up() == 0 && left < 0) {
            String one = ResourceUtils.getString2(mFragmentActivity, R.string.str_traffic_expired);
            vh.vRestTrafficTime.setVisibility(View.GONE);
            vh.vRestTraffic.setText(one);
            vh.vRestTrafficTime.setTextColor(Color.parseColor("#FFFA5455"));
        }
    }

    void checkShowFuncSwipeGesturesGuide() {
        // The guide's last-dismiss time is stored per user and device. Trace: dismissed 10 days
        // ago, so now − stored − 30 days is negative and the guide is skipped, though the unit-gun
        // fullscreen tip may still run. Never dismissed (stored 0): the guide is always shown.
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        long guideTime = MkvUtil.getLong("FuncSwipeGesturesGuideTime_" + userId + "_" + vm.getDeviceId(), 0L);
        long cur = System.currentTimeMillis();
        cur -= guideTime;
        // the guide is shown again once 30 days have passed
        cur -= 30L * 24 * 60 * 60 * 1000;
        if (guideTime != 0 && cur < 0) {
            if (playArea != null) {
                if (!isSplit && device.isUnitGun()) {
                    showUnitGunFullscreenTip();
                }
            }
            return;
        }
        LottieAnimationView vTip = new LottieAnimationView(mFragmentActivity);
        vTip.setAnimation("lottie/realplay_split_function2_tip.json");
        // The Lottie overlay takes the gallery's layout params, loops, and is neither clickable
        // nor enabled, so touches reach the gallery under it.
        vTip.setLayoutParams(vh.vGallery.getLayoutParams());
        vh.rlGallery.addView(vTip);
        vTip.setRepeatCount(LottieDrawable.INFINITE);
        vTip.playAnimation();
        vTip.setClickable(false);
        vTip.setEnabled(false);
        vh.vGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every drag stores the current time and hides the overlay; the listener stays
                // attached, so later drags store the time again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (vTip != null) {
                        MkvUtil.setLong("FuncSwipeGesturesGuideTime_" + userId + "_" + vm.getDeviceId(), System.currentTimeMillis());
                        vTip.cancelAnimation();
                        vTip.setVisibility(View.GONE);
                    }
                    if (playArea != null && !isSplit && device.isUnitGun()) {
                        showUnitGunFullscreenTip();
                    }
                }
            }
        });
    }

    private void updateFuncUnionState(int unionState) {
        // Finds the item with id 14 and stores the state for the account. States 0, 1 and 2 map to
        // statuses 1, 3 and 4; any other value is stored but leaves the status unchanged.
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            int msgNoticePos = adapter.getItemPositionById(14);
            if (msgNoticePos < 0) {
                LogUtil.warn("[PresenterRealPlaySplit] can not find target item " + msgNoticePos);
                return;
            }

            ModelFunctionItem item = adapter.getItem(msgNoticePos);
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            BizSpConfig.setSpAccountUnionState(mFragmentActivity, userId, unionState);
            switch (unionState) {
                case 0:
                    item.setStatus(1);
                    break;
                case 1:
                    item.setStatus(3);
                    break;
                case 2:
                    item.setStatus(4);
                    break;
            }
            adapter.notifyItemChanged(msgNoticePos);
        }
    }

    private void updateLocalModeUI() {
        // Local mode removes the share and settings buttons entirely (GONE).
        if (vm.isLocalMode()) {
            vh.vShare.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
        }
    }

    private void updateTipPtzPosition() {
        // Height of two stacked 16:9 frames from the play area's width. Trace at width 1080 and
        // density 3: 1080*2*9/16 = 1215 and the tip is 144px. Channel 0 gives 303 − 72 = 231, the
        // upper frame's centre; other channels give 911 − 72 = 839, the lower frame's centre.
        int playHeight = vh.clPlayArea.getWidth() * 2 * 9 / 16;
        int tipItemHeight = DisplayUtils.dp2px(mFragmentActivity, 48);
        int margin = 0;
        if (vm.getLastPtzChannelId() == 0) {
            margin = playHeight / 4 - tipItemHeight / 2;
            // An unlinked gun-ball not in multi-screen (stored state not 2) has its play area
            // 104dp lower, so the tip moves down by the same amount.
            if (playArea instanceof PlayAreaUnUnitGunBall) {
                int state = BizSpConfig.getSpAccountUnionState(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId());
                if (state != 2) {
                    margin += DisplayUtils.dp2px(mFragmentActivity, 104);
                }
            }
        } else {
            margin = playHeight * 3 / 4 - tipItemHeight / 2;
            if (playArea instanceof PlayAreaBallBall) {
                ((PlayAreaBallBall) playArea).sendCleanMessageNow();
            }
        }
        ViewGroup.MarginLayoutParams vgLayoutParams = (ViewGroup.MarginLayoutParams) vh.vTipPtz.getLayoutParams();
        vgLayoutParams.setMargins(0, margin, 0, 0);
        vh.vTipPtz.setLayoutParams(vgLayoutParams);
    }

    /**
     * extraState becomes 1 only for single-mode live play of gun-ball, unit-gun or isVer devices,
     * and 4 otherwise; it is posted after one frame. The drop tip is hidden whenever the mode is
     * not single live play.
     */
    private void updateExtraViewState(PwDevice device, int playType, boolean currSplitMode) {
        if (device != null) {
            device.getDeviceId();
            int extraState = 4;
            if (!currSplitMode) {
                if ((device.isSupportGunBall() || device.isUnitGun() || device.isVer())) {
                    if (playType == 1) {
                        extraState = 1;
                    }
                }
            }
            postExtraStateDelay(extraState);
            if (playType != 1 || currSplitMode) {
                if (null != playArea) {
                    playArea.hideDropTipLayout();
                }
            }
        } else {
            LogUtil.error("[PresenterRealPlaySplit]updateExtraViewState() called. with: device is null. playType = [" + playType + "], currSplitMode = [" + currSplitMode + "]");
        }
    }

    @Override
    public void dragSetPosition(int position, PtzPositionTarget ptzPositionTarget) {
        // Passes a drag on the lens-match view to vm as a linkage PTZ move to that position.
        vm.requestLensLinkagePtzMove(position, ptzPositionTarget);
    }

    @Override
    public void cancelCleanMsg() {
        // Cancels the pending clean-screen message, so controls stay visible while a finger is
        // down.
        if (playArea != null) {
            playArea.emptyCleanMsg();
        }
    }

    @Override
    public void groupCreated(PwDeviceGroup group) {
        vm.setGroup(group);
    }

    @Override
    public void groupSelected(@NonNull PwDeviceGroup group) {
        // Play devices and group are updated first. The new selection is the old one if it is in
        // the group and online, otherwise the first online member; with none online, the first
        // member is shown as offline.
        vm.changePlayDevices(group.getDeviceIds());
        vm.setGroup(group);
        DebugLogger.format("groupSelected, group.getDeviceIds:%s", group.getDeviceIds());

        if (group.getDeviceIds() != null && group.getDeviceIds().size() > 0) {
            int deviceID = DataRepoPlay.getInstance().getSelectDeviceId();
            boolean hasOnlineDevice = false;
            if (group.getDeviceIds().contains(deviceID) && DeviceManager.getDataSource().isOnline(deviceID)) {
                DebugLogger.format("groupSelected, group contains original selected device: %d", deviceID);
                changeSelectedDevice(deviceID);
                hasOnlineDevice = true;
            } else {
                for (int id : group.getDeviceIds()) {
                    if (DeviceManager.getDataSource().isOnline(id)) {
                        changeSelectedDevice(id);
                        hasOnlineDevice = true;
                        DebugLogger.format("groupSelected, new selected device: %d, device online", id);
                        break;
                    }
                }
            }

            if (!hasOnlineDevice) {
                // The offline fallback only updates the repository selection, the title and vm,
                // and skips the full device switch, since an offline device has no stream to
                // rebuild.
                int deviceId = group.getDeviceIds().get(0);
                PwDeviceBase current = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
                if (current != null) {
                    DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
                    DataRepoPlay.getInstance().notifyPlayStateChange();

                    setTitleText(current.getDeviceName());
                    vm.initData(deviceId, isSplit);
                    DebugLogger.format("groupSelected, new selected device: %d, device offline", deviceId);
                }
            }
            DebugLogger.format("groupSelected, original selected deviceID: %d, hasOnlineDevice:%b", deviceID, hasOnlineDevice);
        }
    }

    @Override
    public void groupDeviceClicked(int deviceId) {
        changeSelectedDevice(deviceId);
    }

    @Override
    public void groupDeviceDoubleClicked(int deviceId) {
        // Double-tapping a grid cell toggles split mode, so the selected device opens on its own.
        onSplitClick();
    }

    public void groupSelectedDeviceStartedPlay(int deviceId) {
        // Calls setAudioEnabled with vm's current audio setting once the grid's selected device
        // starts playing.
        vm.setAudioEnabled(vm.isAudioEnabled());
    }

    @Override
    public void initData(Fragment fragment) {
        // Loads the cached device and split mode before any view is built; a missing device closes
        // the activity.
        super.initData(fragment);

        device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        isSplit = vm.isSplitMode();
        DebugLogger.info("PresenterRealPlaySplit initData isSplit: " + isSplit);

        if (!isSplit) {
            // In single mode, vm is re-initialised with the device selected in the play
            // repository.
            int selectedDeviceID = DataRepoPlay.getInstance().getSelectDeviceId();
            vm.initData(selectedDeviceID, false);
        }

        isDark = vm.isDark(device);
        // An unlinked unit gun-ball starts in multi-screen when no state is stored (negative) or
        // the stored state is 2.
        if (device.isSupportUnitGunBall()) {
            if (!device.isUnitEnabled()) {
                int state = BizSpConfig.getSpAccountUnionState(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId());

                isMultipleScreens = true;
                if (!(state < 0 || state == 2)) {
                    isMultipleScreens = false;
                }

            }
        }
    }

    public void hideGroupSurfaceView() {
        // Only a PlayAreaGroup drops its texture views; an NVR area is left as it is.
        DebugLogger.format("hideGroupSurfaceView, playAreaGroup:%s", playAreaGroup);
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                ((PlayAreaGroup) playAreaGroup).removeTextureViews();
            }
        }
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Registers every observer that keeps the page in step with vm and the repositories; all
        // of them are tied to the given lifecycle owner.
        super.initDataEvent(owner);

        // The alarm-zone flag swaps the two zone icons and draws or hides the zones on the single
        // play area.
        vm.mLiveDataAlarmShow.observe(owner, show -> {
            if (show) {
                vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                vh.vIconShowAlarmZone.setVisibility(View.GONE);
                List<PwModAlarmZone> alarmZones = vm.liveDataAlarmZones.getValue();
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.ShowAlarmZone(alarmZones);
                }
            } else {
                vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.hideAlarmZone();
                }
            }
        });

        /*
         * 视频流显示状态
         * */
        DataRepoPlay.getInstance().observeWorkFlowStream(owner, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream value) {
                if (isReturning) {
                    return;
                }
                // During live play (state 1), the shared stream value is replaced by this device's
                // own stream state; a missing state is treated as 10 and logged as INIT.
                int currentState = value.getCurrentState();
                WorkFlowPlay playState = DataRepoPlay.getInstance().getWorkFlowPlay();
                LogUtil.debug("liveDataWorkFlowStream changed. workFlowStream = [" + currentState + "], type = [" + playState.getCurrentState() + "]");
                // 关联设备流状态发生改变
                if (1 == playState.getCurrentState()) {
                    WorkFlowStream streamState = PwPlayManager.getInstance().getStreamState(vm.getDeviceId());
                    if (streamState != null) {
                        currentState = streamState.getCurrentState();
                        value = streamState;
                    } else {
                        currentState = 10;
                        LogUtil.printf("[Play]observeWorkFlowStream SPLIT.dev=%d, state to INIT. deviceId=%d", playState.getSelectDeviceId(), vm.getDeviceId());
                    }
                }

                LogUtil.printf("[Play]stream changed.dev=%d, state=%d vm.getDeviceId=%d", playState.getSelectDeviceId(), currentState, vm.getDeviceId());

                // Updates for a device other than vm's are ignored.
                if (playState.getSelectDeviceId() != vm.getDeviceId()) {
                    return;
                }

                // 视频流可用时需要展示
                if (currentState == 4) {
                    for (int i = 0; i < 6; i++) {
                        if (value.isChannelStreamReady(i)) {
                            if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                                playArea.hideVideoCoverByChannelId(i);
                            }
                        }
                    }
                    if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                        playArea.rebindPlayer();
                    }
                } else {
                    if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                        LogUtil.info("[PresenterRealPlaySplit][Play]observeWorkFlowStream showVideoCoverByChannelId");
                        playArea.showVideoCoverByChannelId(0);
                    }
                }
            }
        });

        /*播放状态*/
        DataRepoPlay.getInstance().observeWorkFlowPlay(owner, new Observer<WorkFlowPlay>() {
            @Override
            public void onChanged(WorkFlowPlay workFlowPlay) {
                if (workFlowPlay == null) {
                    return;
                }

                final int deviceId = vm.getDeviceId();
                PwDevice mDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                // A device missing from the repository closes the page, because the views below
                // need it.
                if (mDevice == null) {
                    // 找不到当前设备时关闭页面
                    mFragmentActivity.finish();
                    return;
                }

                int currentState = workFlowPlay.getCurrentState();
                boolean isCurrentSplit = isSplit;
                // Every play-state change hides the zoom badge and resets zoom.
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.resetZoom();
                }
                // Entering live play (1) re-applies the split UI, settings button, split switch,
                // normal play rate, info badge, battery dialog, zoom flag and control panel, in
                // that order.
                if (currentState == 1) {
                    setSplitPlay(isCurrentSplit);
                    setLiveSettingView(mDevice);
                    if (shouldChangeBackToGroup) {
                        shouldChangeBackToGroup = false;
                        setupPlayArea(isCurrentSplit);
                    }
                    if (vm.isLocalMode()) {
                        vh.vSplitSwitch.setVisibility(View.GONE);
                    } else {
                        vh.vSplitSwitch.setVisibility(View.VISIBLE);
                    }
                    PwSdkPlayerManager.getInstance().setPlayRate(vm.getDeviceId(), 1f);
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                    // 缩放
                    setZoomAndScreenScaled(false);
                    setControlPanelElement(true);
                }
                // 上面可能已重建播放区域，这里重新读取
                PlayArea playArea1 = playArea;
                if (playArea1 != null) {
                    playArea1.updateUIByPlayState(currentState);
                }

                // The battery bar hides in state 11 even for owned low-power devices.
                if (mDevice.isLowPower() && !mDevice.isShared() && currentState != 11) {
                    vh.vLayoutBattery.setVisibility(View.VISIBLE);
                } else {
                    vh.vLayoutBattery.setVisibility(View.GONE);
                }

                updateExtraViewState(mDevice, currentState, isCurrentSplit);

            }
        });

        vm.liveDataVideoFirstFrame.observe(owner, new ObserverCheck<GridCell>() {
            @Override
            public void onChangeWithCheck(@NonNull GridCell value) {
                final int index = value.getIndex();
                // The first frame of the selected device lets the bar know video is available; it
                // is redrawn only the first time.
                if (index == vm.getDeviceId()) {
                    if (mFunctionAdapter != null && !mFunctionAdapter.isAlreadyGetFirstFrame()) {
                        mFunctionAdapter.setAlreadyGetFirstFrame(true);
                        mFunctionAdapter.notifyDataSetChanged();
                    }
                }
                sendCleanMsg();
            }
        });

        vm.extraState.observe(owner, new ObserverCheck<Integer>() {

            // 功能容器与额外布局在屏幕上的纵向距离，再加 104dp
            public int computeExtraTransY4GunBall() {
                int[] lo1 = new int[2];
                int[] lo2 = new int[2];

                vh.vExtraLayout.getLocationOnScreen(lo1);
                vh.vFuncContainer.getLocationOnScreen(lo2);

                return lo2[1] - lo1[1] + DisplayUtils.dp2px(mFragmentActivity, 104.0F);
            }

            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                LogUtil.debug("extraState changed called with: state = [" + state + "],this=" + this);
                // The deferred layout listener is removed before any other step, so at most one
                // stays registered.
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);
                // With zero height the state cannot be laid out yet, so it is retried from
                // mExtraLayoutListener after the next layout pass.
                if (vh.vExtraLayout.getHeight() == 0) {
                    DebugLogger.log("[Split]extraState: state=" + state + ",extraHeight=0.");
                    vh.vExtraLayout.getViewTreeObserver().addOnGlobalLayoutListener(mExtraLayoutListener);
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                vh.vExtraLayout.setVisibility(View.VISIBLE);
                vh.vFuncParentLayout.setVisibility(View.VISIBLE);
                // 4 clears both translations; 5 moves the play area up 104dp and reopens talk or
                // PTZ according to selectFunc; 6 clears the play-area translation; 7 reopens PTZ
                // only. The value 1 reaches only the hideFunctionBar helper.
                switch (state) {
                    case 1: {
                        hideFunctionBar(device);
                        break;
                    }
                    case 4: {
                        vh.vFuncParentLayout.setTranslationY(0);
                        vh.vExtraLayout.setTranslationY(0);
                        break;
                    }
                    case 5: {// 对讲
                        LogUtil.info("PresenterRealPlaySplit:extraState：computeExtraTransY4GunBall() tansY: " + computeExtraTransY4GunBall());
                        vh.clPlayArea.setTranslationY(DisplayUtils.dp2px(mFragmentActivity, -104.0F));
                        if (3 == selectFunc) {
                            showTalkDialog();
                        } else if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    }
                    case 6: {
                        vh.clPlayArea.setTranslationY(0);
                        hideFunctionBar(device);
                        break;
                    }
                    case 7: {// PTZ
                        if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    }
                }
            }

            private void hideFunctionBar(PwDevice device) {
            }
        });

        vm.splitModeSetEvent().observe(owner, isSplit -> {
            // A null or unchanged mode is ignored; otherwise the same area, split and extra-view
            // steps as onSplitClick run without flipping vm again.
            if (isSplit == null) return;
            if (isSplit == this.isSplit) return;
            this.isSplit = isSplit;
            setupPlayArea(this.isSplit);
            setSplitPlay(this.isSplit);
            PwDevice mDevice = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
            updateExtraViewState(mDevice, vm.getPlayType(), this.isSplit);
        });

        // A rename of the current device updates the title; renames of other devices are ignored.
        DataRepoDevices.getInstance().liveDataDeviceRename.observe(owner, new ObserverCheck<PwDevice>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevice value) {
                if (value.getDeviceId() == vm.getDeviceId()) {
                    setTitleText(value.getDeviceName());
                }
            }
        });

        vm.liveDataZoomAndScreenScaled.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean scale) {
                // While zoom-and-scale is active the badge is hidden and onZoomTimesChanged may
                // not show it; once inactive, the badge returns if zoom is 1.1 or more.
                if (scale) {
                    isShowZoomControl = true;
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isShowZoomControl = false;
                    if (vm.getZoomTimes() >= 1.1F) {
                        if (vh.clZoomTimes.getVisibility() != View.VISIBLE) {
                            vh.clZoomTimes.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // A sensor reading during single live play lays out the extra layout again with
                // state 1.
                if (!isSplit && vm.getPlayType() == 1) {
                    vm.extraState.postValue(1);
                }

            }
        });

        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                updateRecordState(state);
            }
        });

        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer image) {
                // Talk volume goes to the widget matching the talk path the device uses: llTalk's
                // vVolume for isVer, the floating dialog for unlinked unit gun-balls, and the
                // inline panel otherwise.
                if (device.isVer()) {
                    LogUtil.printf("talk data=%d", image);
                    vh.vVolume.setVolumeImg(image);
                } else if (device.isSupportUnitGunBall() && !device.isUnitEnabled()) {
                    if (dialogTalk != null) {
                        LogUtil.printf("talk data=%d", image);
                        dialogTalk.setVolume(image);
                    }
                } else {
                    if (viewTalk != null) {
                        LogUtil.printf("talk data=%d", image);
                        viewTalk.setVolumeImg(image);
                    }
                }
            }
        });

        vm.isMoveTraceEnable.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) return;
                LogUtil.info("[PresenterRealPlaySplit] isMoveTraceEnable state " + enable);
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    // Item id 7 is the trace item here and in the linkage observer; trace on sets
                    // status 3, off sets 1.
                    int pos = mAdapter.getItemPositionById(7);
                    if (pos < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(pos);
                    if (item == null) {
                        return;
                    }
                    if (enable) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(1);
                    }
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });

        vm.liveDataLinkageState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                LogUtil.info("[PresenterRealPlaySplit] liveDataLinkageState state " + state);
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    int pos = mAdapter.getItemPositionById(7);
                    if (pos < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(pos);
                    if (item == null) {
                        return;
                    }
                    // Firmware without trace support sets status 2; otherwise a non-zero linkage
                    // state sets 3 and 0 sets 1.
                    if (!BizFirmwareAbility.isSupportTrace(vm.getFirmwareFromCache(vm.getDeviceId()))) {
                        item.setStatus(2);
                    } else if (state != 0) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(1);
                    }
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });

        vm.callTimeLimit.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer callTimeLimit) {
                if (callTimeLimit == null) return;
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    // Item id 8 shows the siren countdown; at 0 or below the text is cleared.
                    int id = mAdapter.getItemPositionById(8);
                    if (id < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(id);
                    if (callTimeLimit <= 0) {
                        item.setContent("");
                    } else {
                        item.setContent("" + callTimeLimit);
                    }
                    mAdapter.notifyItemChanged(id);
                }
            }
        });

        final Application app = mFragmentActivity.getApplication();

        // Downloaded alarm pictures refresh the matching clip in the strip.
        RepoManager.getAlarmPictureRepo(app).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                updateAlarmPicture(bizAlarmPicture);
            }
        });

        DataRepoDevices.getInstance().liveListData4GTraffic.observe(owner, new Observer<Map<String, Data4GTraffic>>() {
            @Override
            public void onChanged(Map<String, Data4GTraffic> traffics) {
                if (traffics == null) {
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                // Traffic entries are matched to the device by MAC, ignoring case; a match updates
                // both the bar hint and the balance labels.
                for (String mac : traffics.keySet()) {
                    if (mac.equalsIgnoreCase(device.getMac())) {
                        Data4GTraffic traffic = traffics.get(mac);
                        if (traffic != null) {
                            LogUtil.info("[PresenterRealPlaySplit]liveListData4GTraffic deviceId : " + device.getDeviceId() + ", remain traffic : " + traffic.getBalance()
                                    + ", traffic expiration time : " + traffic.getExpiration_time() + ", traffic follow up : " + traffic.getFollow_up());
                            update4gTrafficState(traffic);
                            update4GTrafficBalance(traffic);
                        }
                    }
                }
            }
        });

        getAiInviteDialogListening(owner);

        getPtzDirection(owner);

        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                // Split mode ignores calibration. A positive state shows the label and restarts
                // the 1-second hide timer, so the label stays while updates keep coming less than
                // a second apart. States 1 to 3 pick the text; other positive values keep the
                // previous text.
                if (isSplit) return;
                if (state > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(MSG_HIDE_CALIBRATION);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CALIBRATION, 1000L);
                    switch (state) {
                        case 1:
                            vh.tvCalibration.setText(R.string.str_lens_auto_calibrating);
                            break;
                        case 2:
                            vh.tvCalibration.setText(R.string.str_camera_turning_to_collected_point);
                            break;
                        case 3:
                            vh.tvCalibration.setText(R.string.str_camera_turning_towards_last_stopped);
                            break;
                    }
                }
            }
        });
        vm.liveDataFirmware.observe(owner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String fwVer) {
                // A new firmware version re-delivers the linkage state, so the trace item is
                // checked again against the new firmware, then the AI human check runs.
                vm.liveDataLinkageState.refresh();
                checkEnableAiHumanDialog(fwVer);
            }
        });
        // Speed observers are registered only if vm reports speed support when this method runs.
        if (vm.isSupportPtzSpeed()) {
            vm.liveDataGetPtz1Speed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe ptzShowType: " + ptzShowType +" deviceMotorSpeed: " + deviceMotorSpeed);
                    // Each speed update goes to whichever PTZ widget is open, and only when that
                    // widget's current tab matches the speed's channel; a null speed shows 1.
                    if (ptzShowType == 1) {
                        if (viewPtz == null) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe viewPtz is null");
                            return;
                        }
                        if (viewPtz.getCurPtzTabIndex() == 0) {
                            if (deviceMotorSpeed != null) {
                                viewPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(0));
                            } else {
                                viewPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                    if (ptzShowType == 2) {
                        if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if (dialogPtz.getPtzChannel() == 0) {
                            if (deviceMotorSpeed != null) {
                                dialogPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(0));
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                }
            });
            vm.liveDataGetPtz2Speed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe ptzShowType: " + ptzShowType +" deviceMotorSpeed: " + deviceMotorSpeed);
                    if (ptzShowType == 1) {
                        if (viewPtz == null) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe viewPtz is null");
                            return;
                        }
                        if (viewPtz.getCurPtzTabIndex() == 1) {
                            if (deviceMotorSpeed != null) {
                                viewPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(1));
                            } else {
                                viewPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                    if (ptzShowType == 2) {
                        if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if (dialogPtz.getPtzChannel() == 1) {
                            if (deviceMotorSpeed != null) {
                                dialogPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(1));
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                }
            });

            vm.liveDataSetPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    // Every reply closes the progress modal. On success the new speed is re-sent
                    // through the Ptz1 or Ptz2 live data for the active tab, whose observer
                    // updates the widget; a null reply shows the failure toast.
                    DialogProgressModal.getInstance().close();
                    LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe ptzShowType: " + ptzShowType + " deviceMotorSpeed: " + deviceMotorSpeed);
                    if (deviceMotorSpeed != null) {
                        ToastUtil.showImmediately(mFragmentActivity, R.string.str_set_success);
                        if (ptzShowType == 1) {
                            if (viewPtz == null) {
                                LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe viewPtz is null");
                                return;
                            }
                            if (viewPtz.getCurPtzTabIndex() == 0) {
                                vm.liveDataGetPtz1Speed.dispatch(deviceMotorSpeed);
                            } else {
                                vm.liveDataGetPtz2Speed.dispatch(deviceMotorSpeed);
                            }
                            return;
                        }
                        if (ptzShowType == 2) {
                            if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                                LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe DialogPtz is null or Detached");
                                return;
                            }
                            if (dialogPtz.getPtzChannel() == 0) {
                                vm.liveDataGetPtz1Speed.dispatch(deviceMotorSpeed);
                            } else {
                                vm.liveDataGetPtz2Speed.dispatch(deviceMotorSpeed);
                            }
                            return;
                        }
                    } else {
                        ToastUtil.showImmediately(mFragmentActivity, R.string.str_set_fail);
                    }
                }
            });
        }
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the looper of the thread that creates
     * it; its only job is to run loadView for LOAD_CLOUD_VIEW.
     */
    private class HandlerCloudVideo extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_CLOUD_VIEW:
                    loadView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message 5 toggles the extra layout and title bar together, except while the inline talk bar
     * is visible.
     */
    @SuppressLint("HandlerLeak")
    private class HandlerCleanScreen extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            LogUtil.debug("handleMessage() called with: what = [" + what + "]");
            switch (what) {
                case 5:
                    // 对讲面板显示时不清屏
                    if (vh.llTalk.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (vh.vExtraLayout.getVisibility() == View.VISIBLE) {
                        vh.vExtraLayout.setVisibility(View.INVISIBLE);
                        vh.vTitleBar.setVisibility(View.INVISIBLE);
                    } else {
                        vh.vExtraLayout.setVisibility(View.VISIBLE);
                        vh.vTitleBar.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        // 切换隐藏和显示
        sendSwitchMsg();
    }


    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        // A finger down cancels the pending clean-screen message; lifting it (below) schedules a
        // new one, so controls stay up while touched.
        cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        sendCleanMsg();
    }

    @Override
    protected boolean isSplitMode() {
        // Hands the base class this presenter's current split flag.
        return isSplit;
    }

    @Override
    public void onInitView() {
        // Builds the play area, control panel, split UI, theme and title bar before the cloud
        // section. The cloud section is shown only for owned devices that are neither 4G nor in
        // local mode.
        super.onInitView();
        setupPlayArea(isSplit);
        setControlPanelElement(true);
        setSplitPlay(isSplit);

        setPageTheme(isDark);

        setPageViewData(vm.getDeviceId());

        asyncTimeZone(vm.getDeviceId());

        initCloudAdapterView();

        if (device != null
                && !device.isShared()
                && !TrafficTipsChecker.is4GDevice(mFragmentActivity, device.getMac())
                && !vm.isLocalMode()) {
            initCloudView();

            vh.llContent.setVisibility(View.VISIBLE);
        } else {
            vh.llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAfterInit() {
        // Checks the volume, wires zoom resets, and attaches lifecycle hooks for the cloud list,
        // zoom, panels and cleanup.
        super.onAfterInit();

        checkMediaVolume();

        setZoomListener();

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Cloud clips are queried once when the fragment is created.
                refreshCloudAdapterData();
            }

            @Override
            public void onStart() {
                super.onStart();
                isFromRealSplit = false;

                if (isPlayOutside) {
                    isPlayOutside = false;
                    rebindPlayer();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The first resume also resets the play area's zoom and calls
                // onZoomTimesChanged(0, 1), which hides the badge because 1 is under 1.1; later
                // resumes only reset vm's zoom.
                if (isSetZoomTimes) {
                    isSetZoomTimes = false;
                    vm.setZoomTimes(1.f);

                    if(playArea != null){
                        playArea.setZoomTimes(1.f);
                        onZoomTimesChanged(0, 1.f);
                    }

                }else {
                    vm.setZoomTimes(1.f);
                }

            }

            @Override
            public void onPause() {
                super.onPause();
                if (vh.clZoomTimes != null) {
                    vh.clZoomTimes.setVisibility(View.INVISIBLE);
                }
                // On pause the zoom badges are hidden; a linked unit gun-ball also stops its
                // lens-match hide timer and hides the drag container.
                if (playArea != null) {
                    if (playArea instanceof PlayAreaUnitGunBall) {
                        ((PlayAreaUnitGunBall) playArea).stopTimeHideLensMatchView();
                        ((PlayAreaUnitGunBall) playArea).setDragContainerVisible(false);
                    }
                    playArea.hideGunZoomTimes();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // On stop, pending cloud redraws and the deferred layout listener are removed, and
                // the inline talk bar returns to the extra layout.
                removeCloudVideoMsg();
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);

                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDestroy() {
                // 停止云录像loading动画
                if (cloudVideoAdapter != null) {
                    // The loading animation is stopped before the base cleanup runs.
                    cloudVideoAdapter.stopAnim();
                }
                super.onDestroy();
                vm.liveDataSeiCalibration.release();

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

                if (playArea != null && playArea instanceof PlayAreaUnitGunBall) {
                    ((PlayAreaUnitGunBall) playArea).stopTimeHideLensMatchView();
                }

                // For first-party 4G devices, a traffic refresh is posted for this device as the
                // page closes.
                if (device != null && device.isSupport4g() && !TrafficTipsFor4G.isThird4GDevice(mFragmentActivity, device.getMac())) {
                    DataRepoDevices.getInstance().liveDataUpdate4GTraffic.postValue(device.getDeviceId());
                }

                DialogProgressModal.getInstance().close();

                // Pending PTZ speed work is cancelled and any PTZ motion from either widget is
                // stopped.
                if(vm != null){
                    vm.cancelPtzSpeedExecFuture();
                }

                if (viewPtz != null) {
                    viewPtz.stopPtzControl();
                }
                if(dialogPtz != null){
                    dialogPtz.stopPtz();
                }
            }
        });

        // 设置AI检测数
        vm.postAiCount();


        // The sleep runs on a worker thread, so postValue is used to hand state 1 to the main
        // thread; split mode shows both layouts at once instead.
        if (!isSplit) {// 进入实时画面在延迟1秒重新布局
            ThreadExeUtil.execGlobal("", new Runnable() {
                @Override
                public void run() {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    vm.extraState.postValue(1);
                }
            });
        } else {
            vh.vFuncParentLayout.setVisibility(View.VISIBLE);
            vh.vExtraLayout.setVisibility(View.VISIBLE);
        }

        checkShowFuncSwipeGesturesGuide();

        updateLocalModeUI();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Both handlers are created here, before initCloudView or any clean-screen call can send
        // to them.
        handlerCloudVideo = new HandlerCloudVideo();
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void onMultiLensZoomChanged(int cameraId, int multiZoom) {
        // Passes a multi-lens zoom change from the play area to onUserSetMultiLensZoom.
        onUserSetMultiLensZoom(cameraId, multiZoom);
    }

    /**
     * Wires title bar, talk, retry, cloud, 4G and fold buttons.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewEvent() {
        super.initViewEvent();

        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A shared device is refused before an offline one; an allowed device marks
                // isFromRealSplit and stores its id and source before settings open.
                int deviceId = vm.getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                // A shared device may not open settings. Offline devices are refused next.
                if (device.getOwnerType() == PwConstDevice.PwConstDeviceOwnerType.SHARE) {
                    ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                if (!device.isOnline()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                    return;
                }
                isFromRealSplit = true;
                DataRepoDeviceSetting.getInstance().setDeviceId(device.getDeviceId());
                DataRepoDeviceSetting.getInstance().setSource(1);

                Intent intent = ActivityDeviceSetting.newStarter(mFragmentActivity, deviceId, 1);
                ActivityResultListener resultListener = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // When settings return, light state is re-read, and linkage state
                        // (non-mono gun-balls) or trace state is refreshed, since settings may
                        // have changed them.
                        vm.getLightAsync(deviceId);
                        vm.requestGetLightWAsync(deviceId);
                        if (PresenterRealPlaySplit.this.device != null
                                && PresenterRealPlaySplit.this.device.isSupportGunBall()
                                && !PresenterRealPlaySplit.this.device.isSupportMonoGunBall()) {
                            vm.requestLinkageState(deviceId);
                        } else {
                            vm.requestTrace(deviceId);
                        }
                    }
                };
                ActivityNav.start((ActivityBase) mFragmentActivity, intent, resultListener);
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                isReturning = true;
                goBack();
            }
        });

        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityShare.start(mFragmentActivity, vm.getDeviceId());
            }
        });

        // Press-and-hold for the inline llTalk bar, using the TalkHandler that functionTalk
        // created; step 0 starts, step 1 follows 300 ms later, and release or cancel sends step 2.
        vh.vMicrophone.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
                    if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        // 先开始对讲，300毫秒后切换为按住状态
                        talkHandler.start(0);
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                talkHandler.start(1);
                                timer.cancel();
                            }
                        }, 300);
                    } else {
                        // Without the microphone permission it is only requested; the press does
                        // not start talk.
                        PermissionUtils.permission("MICROPHONE").request();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_off);
                    vm.liveDataTalkData.postValue(-1);
                    talkHandler.start(2);
                    break;
            }
            return true;
        });

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Retry shows the spinner and reruns both the availability check and the clip
                // query.
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.GONE);
                initCloudView();
                refreshCloudAdapterData();
            }
        });

        vh.vCloudActivateHint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CloudOrderNavigator.toBuyCloud(mFragmentActivity, 1, vm.getDeviceId());
            }
        });

        vh.v4gTraffic.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity,0,0,device.getDeviceId(),false,null,false);
            }
        });

        vh.vFold.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Folding hides the gallery and switches the icon; any fold tip still showing is
                // dismissed through its click.
                isFold = !isFold;
                if (isFold) {
                    vh.rlGallery.setVisibility(View.GONE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_unfold);
                } else {
                    vh.rlGallery.setVisibility(View.VISIBLE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
                }
                if (vh.vFoldTip.getVisibility() == View.VISIBLE){
                    vh.vFoldTip.performClick();
                }
            }
        });

        vh.vFoldTip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.vFoldTip.setVisibility(View.GONE);
            }
        });

        int groupId = DataRepoGroup.getInstance().getGroupId(vm.getDeviceId());
        List<PwDeviceGroup> groups = new ArrayList<>();
        if (groupId == 0) {
            PwDeviceGroup group = new PwDeviceGroup();
            ArrayList<Integer> devices = new ArrayList<>();
            devices.add(vm.getDeviceId());
            group.setDeviceIds(devices);
            groups.add(0, group);
        }
        groups.addAll(DataRepoGroup.getInstance().getGroupList());

        for (PwDeviceGroup g : groups) {
            if (g.getId() == groupId) {
                break;
            }
        }
    }

    @Override
    public void setCleanMsgNoDelayed() {
        PlayAreaActions.hidePlayControls(this);
    }

    @Override
    public void videoClicked(boolean reset) {
        PlayAreaActions.setVideoClicked(this, reset);
    }

    @Override
    public void onSplitClick() {
        // Toggles split mode for the current device. Offline is refused only when the device and
        // DeviceManager both report it offline.
        final PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device == null){
            Log.i("PresenterRealPlaySplit", "onSplitClick: device null : ");
            return;
        }

        DebugLogger.printf("onSplitClick device status, deviceId: %d, deviceMac: %s, device.isOnline:%b, DeviceManager.isOnline:%b",
                device.getDeviceId(), device.getMac(), device.isOnline(), DeviceManager.getDataSource().isOnline(vm.getDeviceId()));
        if (!device.isOnline() && !DeviceManager.getDataSource().isOnline(vm.getDeviceId())) {
            ToastUtil.show(mFragmentActivity,
                    mFragmentActivity.getResources().getString(R.string.equipment_offline));
            return;
        }

        // Order matters: the flag is flipped and saved to vm before setupPlayArea and setSplitPlay
        // read it.
        isSplit = !isSplit;
        vm.setSplitMode(isSplit, true);
        setupPlayArea(isSplit);
        setSplitPlay(isSplit);
        if (!isSplit) {
            vm.setAudioEnabled(vm.isAudioEnabled());
        }

        updateExtraViewState(device, vm.getPlayType(), isSplit);
        // Leaving split removes the inline talk and PTZ panels and gives control height type 0.
        if (!isSplit) {
            hideTalkAndPtz();
        }

        setControlAreaHeight(0);

        // In single mode, fisheye, isVer, gun-ball and unit-gun devices hide the function
        // container, as in setControlPanelElement.
        if (!isSplit && (
                device.isSupportFishEye() || device.isVer() || device.isSupportGunBall() || device.isUnitGun())) {
            viewGone();
        } else {
            vh.vFuncContainer.setVisibility(View.VISIBLE);
        }
    }

    private void viewGone() {
        vh.vFuncContainer.setVisibility(View.GONE);
    }

    @Override
    protected void removeSurfaceViewCover(int deviceError) {
        LogUtil.debug("[Play]removeSurfaceViewCover() called with: surfaceCover = [" + deviceError + "]");
        super.removeSurfaceViewCover(deviceError);
    }

    /***
     * 重新绑定播放器
     */
    @Override
    protected void rebindPlayer() {
        super.rebindPlayer();
    }

    @Override
    protected void showHowlDialog(int deviceId) {
        boolean isShowAiExp = false;
        if (mDialogAIInvitation != null) {
            isShowAiExp = mDialogAIInvitation.getDialog() != null && mDialogAIInvitation.getDialog().isShowing();
        }
        if (isSplit || isShowAiExp) {
            return;
        }
        super.showHowlDialog(deviceId);
    }

    @Override
    protected void showSecurityTip() {
        // Shown at most once for this presenter, and only when a single play area exists.
        if (playArea != null) {
            if (!hasShownSecurityTip) {
                DebugLogger.print("showSecurityTip in realplay split");
                hasShownSecurityTip = true;
                playArea.getViewForDisplayEncryptInto();
            }
        }
    }

    @Override
    protected void showSurfaceViewCover() {
        LogUtil.debug("[Play]showSurfaceViewCover() called");
    }

    @Override
    public void sendCleanMsg(){
        if (playArea !=null){
            // Asks the single play area to schedule its delayed clean-screen message.
            playArea.sendCleanMessageDelayed();
        }
    }

    @Override
    protected void setDeviceDefinition(int deviceId, PwDevice device, int definition) {
        super.setDeviceDefinition(deviceId, device, definition);
        if (device == null) {
            return;
        }
        boolean supportGunBall = device.isSupportGunBall();
        LogUtil.debugFormat("%s:setDeviceDefinition: checkSecond(%d, %b, %d)", "PresenterRealPlaySplit", deviceId,
                supportGunBall, definition);
        // Gun-ball devices also set a second definition: 0 sends 10 and 1 sends 11; other values
        // send nothing more.
        if (supportGunBall) {
            if (definition == 0) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 10);
            } else if (definition == 1) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 11);
            }
        }
    }

    @Override
    public void setZoomAndScreenScaled(boolean zoomAndScreenScaled) {
        vm.liveDataZoomAndScreenScaled.postValue(zoomAndScreenScaled);
    }

    public void setTitleText(String text) {
        // Posted so the title container and security icon are measured. Space = container width −
        // 2 × icon width − 16dp. Sizes from 18sp down to 1sp are tried, and the first that fits is
        // used. Trace: text measuring 700px at 18sp and 590px at 15sp with 600px free gives 15sp.
        // If even 1sp is too wide, the loop ends at 0, which then goes to setTextSize.
        vh.vDeviceName.post(
                new Runnable() {
                    @Override
                    public void run() {
                        final TextPaint paint = vh.vDeviceName.getPaint();
                        int expectedWidth = vh.vTitleContainer.getMeasuredWidth()
                                - 2 * vh.vSecurity.getMeasuredWidth()
                                - 2 * DisplayUtils.dp2px(mFragmentActivity, 8.0f);
                        if (expectedWidth <= 0) {
                            return;
                        }
                        // Shrink the text size until the title fits the available width
                        int index;
                        for (index = 18; index > 0; index--) {
                            paint.setTextSize(DisplayUtils.sp2px(mFragmentActivity, index));
                            if (paint.measureText(text) <= expectedWidth) {
                                break;
                            }
                        }
                        ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                        // The width is set to the measured text width rounded to the nearest
                        // pixel, so the centred title keeps its exact size.
                        layoutParams.width = (int) (paint.measureText(text) + 0.5f);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        vh.vDeviceName.setLayoutParams(layoutParams);
                        vh.vDeviceName.setTextSize(index);
                        vh.vDeviceName.setText(text);
                    }
                });
    }

    @Override
    public void onZoomTimesChanged(int whereTextViewAt, float rate) {
        // The rate is stored first. Full-time-zoom gun-balls hide the badge (GONE); under 1.1 the
        // badge goes INVISIBLE; at 1.1 or more it shows, unless zoom-and-scale is active, with
        // text from BizDevice.
        vm.setZoomTimes(rate);

        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device != null && device.isFullTimeZoomGunBall()) {
            vh.clZoomTimes.setVisibility(View.GONE);
            return;
        }

        if (rate < 1.1f) {
            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
            }
        } else {
            if (vh.clZoomTimes.getVisibility() != View.VISIBLE && !isShowZoomControl) {
                vh.clZoomTimes.setVisibility(View.VISIBLE);
            }

            String text = BizDevice.toSurfaceZoomText(rate);
            vh.vZoomTimes.setText(text);
        }

    }

    public void showGroupSurfaceView() {
        // Restores the texture views removed by hideGroupSurfaceView; only PlayAreaGroup is
        // affected.
        if (playAreaGroup != null) {
            if (playAreaGroup instanceof PlayAreaGroup) {
                PlayAreaGroup area = (PlayAreaGroup) playAreaGroup;
                area.recoverTextureViews();
            }
        }
    }

    public void updateAlarmPicture(BizAlarmPicture data){
        // Ignores shared devices, null data, other devices and pictures from a day other than
        // mTime's.
        if (device != null && device.isShared()) {
            return;
        }
        if (data == null) {
            return;
        }

        long createTime = data.getCreateTime();
        LogUtil.info("alarmPictureObserver: " + data.getDeviceId() + "," + createTime);

        if (data.getDeviceId() != vm.getDeviceId()) {
            return;
        }

        if (!AlarmTimeUtil.isSameDay(mTime, createTime)) {
            return;
        }

        List<MultiItemEntity> adapterItems = cloudVideoAdapter.getData();
        int pos = -1;
        for (MultiItemEntity item : adapterItems) {
            pos++;
            if (item.getItemType() == 1 && item instanceof ItemSelectedAlarmContent) {
                PwModRecordItem modRecordItem = ((ItemSelectedAlarmContent) item).getData();
                if (modRecordItem == null) {
                    continue;
                }

                // The first index is rounded down to a multiple of 6 before the timestamp is
                // built; for example 13 becomes 12.
                final int firstIndex = modRecordItem.getFirstIndex() / 6 * 6;
                long dateMillis = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex);

                if (dateMillis == createTime) {
                    // The adapter position includes header rows, so the header count is added to
                    // the data index.
                    cloudVideoAdapter.notifyItemChanged(pos + cloudVideoAdapter.getHeaderLayoutCount());
                    break;
                }
            }

        }
    }

    protected void update4gTrafficState(Data4GTraffic traffic) {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            // Item id 15 is the 4G traffic item; its hint icon shows when the balance is under
            // 1024.
            int itemPosition = adapter.getItemPositionById(15);
            if (itemPosition < 0) {
                LogUtil.debug("[PresenterRealPlaySplit] can not find target item ");
                return;
            }
            ModelFunctionItem item = adapter.getItem(itemPosition);
            if (traffic.getBalance() < 1024) {
                //有提醒，则显示
                item.setShowHintIcon(true);
            } else {
                item.setShowHintIcon(false);
            }
            adapter.notifyItemChanged(itemPosition);
        }
    }

    @Override
    protected void updateRecordState(int status) {
        AdapterPlayFunction adapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
        if (adapter != null) {
            // Item id 5 is the record item. Status 0 or 1 stops the timer and hides the recording
            // bar (item status 1); status 2 starts the timer at 0 and shows the bar (item status
            // 3); other values only redraw the item.
            int itemPosition = adapter.getItemPositionById(5);
            if (itemPosition < 0) {
                LogUtil.debug("[PresenterRealPlaySplit] can not find target item ");
                return;
            }
            ModelFunctionItem item = adapter.getItem(itemPosition);
            if (item == null) {
                return;
            }
            if (status == 1
                    || status == 0) {
                //结束录像
                vh.vRecordingLength.stopRecord();
                vh.llRecording.setVisibility(View.GONE);
                item.setStatus(1);
            } else if (status == 2) {
                //录像中
                vh.vRecordingLength.startRecord(0L);
                vh.llRecording.setVisibility(View.VISIBLE);

                item.setStatus(3);
            }

            adapter.notifyItemChanged(itemPosition);
        }
    }

    private void changeSelectedDevice(@NonNull Integer deviceId) {
        // Used by group clicks and group selection. The old device's recording stops and audio is
        // muted before the switch, and extraState 4 is set synchronously so the layout is reset
        // before the new device's views are built.
        DebugLogger.printf("changeSelectedDevice in presenterRealPlaySplit, deviceId: %d, original deviceId: %d", deviceId, vm.getDeviceId());
        if (vm.getDeviceId() != deviceId) {
            stopRecordIfRecording(vm.getDeviceId());
            vm.setAudioEnabled(false);
            vm.extraState.setValue(4);
            changeSelectedDevice(deviceId, isSplit);
            // Makes the next setupPlayArea build an area type that fits the new device.
            deviceHasChangedInGroup = true;
            check4gDevicesMobileCardData(DataRepoDevices.getInstance().getDevice(deviceId));

            resetCloudView();
            initCloudView();

            // Owned devices show the cloud panel in its loading state while
            // refreshCloudAdapterData runs; shared devices hide it.
            if (device == null || device.isShared()) {
                vh.llContent.setVisibility(View.GONE);
            } else {
                refreshCloudAdapterData();
                vh.llContent.setVisibility(View.VISIBLE);
                vh.flInvalidNetwork.setVisibility(View.VISIBLE);
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.VISIBLE);
                vh.vLoadingText.setText(R.string.str_loading_2);
            }

            //更新底部的功能栏的显示
            initBottomFunctionBarView();
            boolean judge3rdPlatform = false;
            // Devices on either 4G MAC list hide the extra bar, as setControlPanelElement does in
            // split mode.
            if (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity,
                    device.getMac()) || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac())) {
                judge3rdPlatform = true;
            }

            DebugLogger.print("set vFuncContainer visibility in changeSelectedDevice");
            DebugLogger.printf("changeSelectedDevice, judge third 4G: %b", judge3rdPlatform);
            if (judge3rdPlatform) {
                vh.llExtraBar.setVisibility(View.INVISIBLE);
            } else {
                vh.llExtraBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isHuaWei(int playType, int type2, int type3) {
        // True when the first value equals the second, or the second plus the third; the callers
        // pass screen height, app content height and navigation bar height.
        return playType == type2 || playType == (type2 + type3);
    }

    @Override
    public void onUpdateZoomTimes(int id, float rate) {
        // Passes a zoom change to PlayAreaEventHelper with this presenter.
        PlayAreaEventHelper.dispatchZoomTimes(this, id, rate);
    }

}
