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
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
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

/**
 * 分屏界面Presenter
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase
        implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    private static final String TAG = "PresenterRealPlaySplit";

    VhRealPlaySplit vh;

    public static boolean isPlayOutside = false;

    PlayArea playAreaGroup;

    List<ModelFunctionItem> mFunctionList;
    private AdapterPlayFunction mFunctionAdapter;

    private int mControlAreaDialogHeightGunBall = 0;//枪球控制栏高度
    private int mControlAreaHeightForCommonBall = 0;//球机普通控制栏高度
    private static final int CONTROL_AREA_DIALOG_CLOSE = 0;
    private static final int CONTROL_AREA_DIALOG_SHOW_FOR_GUNBALL = 1;
    private static final int CONTROL_AREA_DIALOG_SHOW_FOR_COMMON_BALL = 2;
    private boolean isMultipleScreens; //是否多分屏

    private boolean shouldChangeBackToGroup = false;

    boolean deviceHasChangedInGroup; //在设备组模式下，设备是否被切换过

    /**
     * 分屏中，是否是隐藏底部 控制栏模式
     */
    boolean isSplit = false;
    public static boolean isFromRealSplit = false;

    private ViewPTZ viewPtz; //快速打开PTZ

    private ViewTalk viewTalk;//快速打开Talk

    private PwDevice device;

    private long mTime;

    private DialogTalk dialogTalk;
    private int ptzShowType;
    private DialogPtz dialogPtz;

    private TalkHandler talkHandler;

    private boolean isShowZoomControl = false;
    private boolean isSetZoomTimes = true;

    private AdapterCloudVideoList cloudVideoAdapter;

    private Handler handlerCloudVideo;
    private static final int LOAD_CLOUD_VIEW = 1;
    private volatile boolean loadCloudAvailableCompleted;

    private Boolean cloudAvailable = false;
    private boolean showRetry = false;

    private boolean flagDialogShow = false;

    private boolean hasShownSecurityTip = false;//是否已经弹出过密码提示框

    private boolean isFold; //是否折叠屏
    public static final int MSG_HIDE_CALIBRATION = 101;
    /**
     * The handler is bound to the main looper, so hiding the calibration view always runs on the
     * UI thread.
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

    final ViewTreeObserver.OnGlobalLayoutListener mExtraLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener can fire before vm exists, so it does nothing until vm is set.
            if (vm == null) {
                DebugLogger.log("[Split]mExtraLayoutListener onGlobalLayout vm is null");
                return;
            }
            DebugLogger.log("[Split]extraState: onGlobalLayout state=" + String.valueOf(vm.extraState.getValue())
                    + " post.this=" + String.valueOf(this));
            // The extra state is refreshed on every layout pass of the observed tree.
            vm.extraState.refresh();
        }
    };

    private DialogExperienceInvitation mDialogAIInvitation = null;
    private int selectFunc = -1;
    boolean isReturning = false;

    private void setLinkageState(int surePosition) {
        // postValue lets these setters be called from any thread. Observers see the value later,
        // on the main thread.
        vm.liveDataLinkageState.postValue(surePosition);
    }

    private void setMoveTraceEnable(boolean enable) {
        vm.isMoveTraceEnable.postValue(enable);
    }

    private void capture() {
        int deviceId = vm.getDeviceId();
        boolean captureSuccess = DeviceRecordHelper.captureImage2FromTransparent(mFragmentActivity, deviceId);
        ToastUtil.show(mFragmentActivity, captureSuccess ? R.string.str_save_picture_success_tip : R.string.str_failed_get_data);
        if (captureSuccess) {
            DataRepoPlay.getInstance().updateCaptureEvent();
        }
    }

    /**
     * Selecting the device that is already selected does nothing. An id with no device record
     * closes the page.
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

        // The theme is worked out from the new device before initData, then applied to the page.
        isDark = vm.isDark(device);

        vm.initData(deviceId, isSplit);

        this.device = device;

        //改变界面主题
        setPageTheme(isDark);

        DebugLogger.logf("changeSelectedDevice, deviceId: %d, deviceName: %s", deviceId, device.getDeviceName());

        setPageViewData(deviceId);

        setSplitSwitchState(isSplit);
    }

    private void checkEnableAiHumanDialog(String fwVersion) {
        boolean isSupportAiHuman = BizFirmwareAbility.isSupportAiHuman(fwVersion);
        boolean isCloudAvailable = CloudPlanUtil.isAvailable(PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(vm.getDeviceId()));

        int enableAiHumanDialogTip = BizSpConfig.getEnableAiHumanDialogTip(mFragmentActivity.getApplicationContext(), vm.getDeviceId());
        LogUtil.debugf("[%s]checkEnableAiHumanDialog() device.hasPtz()=%b, hasCloud=%b, isSupportAiHuman=%b, enableAiHumanDialogState=%d", TAG, device.hasPtz(), isCloudAvailable, isSupportAiHuman, enableAiHumanDialogTip);
        // The AI human prompt needs all of these: not split mode, a PTZ device, cloud available
        // from cache, firmware support, and a stored tip state other than 1.
        if (!isSplit && device.hasPtz() &&
                isCloudAvailable && isSupportAiHuman
                && enableAiHumanDialogTip != 1) {
            ThreadExeUtil.execGlobal("checkEnableAiHumanDialog", new Runnable() {
                @Override
                public void run() {
                    // The detection query runs on a worker thread. When it returns null, no dialog
                    // is shown and the tip state is left as is, so the check runs again next time.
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
                                        DataRepoDeviceSetting.getInstance().setDeviceId(vm.getDeviceId());
                                        DataRepoDeviceSetting.getInstance().setSource(1);
                                        ActivityNav.startActivity(mFragmentActivity, ActivityAlarmSetting.class);
                                    }
                                })
                                .setOnCancelClickListener(null)
                                .show(mFragmentActivity);
                        // The tip is marked as shown only when the dialog was actually shown, that
                        // is when AI human detection is off. This limits the prompt to once per
                        // device.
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
        AudioManager audioMgr = ContextCompat.getSystemService(mFragmentActivity, AudioManager.class);
        if (null == audioMgr) {
            DebugLogger.log("PresenterRealPlaySplit:checkMediaVolume() audioManager is null.");
            return;
        }

        // The toast appears only when media volume is exactly zero. Any nonzero volume gives no
        // message.
        if (audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_have_set_min_vol));
        }
    }

    /**
     * 检查是否展示折叠图标
     */
    private void checkShowFoldIcon() {
        // Split mode, a missing device, a device without unit gun-ball support, or an already
        // enabled unit all hide the fold icon, and no size check runs.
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

        // The fold icon shows only when the screen is shorter than the three frames plus the 67dp
        // gallery. At density 3 the gallery is about 201px, so a 1080-wide screen needs a height
        // under 2023 to show it.
        boolean showFoldIcon = screenHeight < minHeight + vGalleryHeight;
        vh.vFold.setVisibility(showFoldIcon ? View.VISIBLE : View.GONE);
        // The fold tip is shown at most once per user id, because the flag is saved the moment the
        // tip becomes visible.
        if (showFoldIcon && !BizSpConfig.isUnitGunBallFoldTipShowed(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId())) {
            vh.vFoldTip.setVisibility(View.VISIBLE);
            BizSpConfig.setUnitGunBallFoldTipShowed(mFragmentActivity, true, AppClient.getInstance(mFragmentActivity).getUserId());
        }
    }

    private void funcLendMatch() {
        Intent intent = ActivityMatchTwoLens.newStarter(mFragmentActivity, vm.getDeviceId());
        ActivityResultListener l = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The linkage or trace state is refreshed whatever result the lens match screen
                // returns. Linkage is used for gun-ball devices other than mono gun-ball, and
                // trace for all others.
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
        // Shared devices cannot send an alarm, so no countdown starts for them.
        if (device.isShared()) {
            ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
            return;
        }

        PwSdk.PwModuleDevice.sendDeviceAlarm(vm.getDeviceId());
        vm.callTimeLimit.postValue(6);
        // Countdown from 6: the first tick is one second after the alarm is sent, then one tick
        // per second. The value drops by one each tick, and the task cancels itself at 0 or when
        // the value is null.
        new Timer().scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Integer callTimeLimit = vm.callTimeLimit.getValue();
                if (null == callTimeLimit) {
                    cancel();
                    return;
                }
                callTimeLimit -= 1;
                vm.callTimeLimit.postValue(callTimeLimit);
                LogUtil.info("[PresenterRealPlaySplit]Timer() Left Time : " + callTimeLimit);
                if (callTimeLimit <= 0) {
                    cancel();
                }
            }
        }, 1000, 1000);

    }

    /**
     * 用户截图
     */
    private void functionCapture() {
        // When external storage is already available, the capture runs at once and no permission
        // is requested.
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
                    // flagDialogShow stops a second denial dialog from stacking on top of one that
                    // is still open. It is cleared only when that dialog closes.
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
                    flagDialogShow = true;
                }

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
        // The light dialog is 48dp shorter than the common-ball control area. D lamps take
        // priority over W lamps, and a device with neither gets no dialog.
        int dialogHeight = mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48);
        if (device.isSupportLampD()) {
            DialogLightD dlg = DialogLightD.newInstance6();
            dlg.setHeight(dialogHeight);
            FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dlg.show(ft, "lightD");
        } else if (device.isSupportLampW()) {
            DialogLight dlg = DialogLight.newInstance5();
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
        // Same sizing as the light dialog: 48dp shorter than the common-ball control area.
        int dialogHeight = mControlAreaHeightForCommonBall - DisplayUtils.dp2px(mFragmentActivity, 48);
        DialogNightVision dlg = DialogNightVision.newInstance8();
        dlg.setDialogHeight(dialogHeight);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dlg.show(ft, "nightVision");
    }

    /**
     * 用户位置复位
     */
    private void functionPositReset() {
        // The reset runs on a worker thread, so the SDK calls and the retries stay off the UI
        // thread.
        ThreadExeUtil.execGlobal("Reset", new Runnable() {
            @Override
            public void run() {
                boolean errorSet = false;
                // The reset is tried at most twice and stops at the first success. The failure
                // toast appears only when both attempts fail.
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
        // A unit gun-ball that is not enabled gets the unit dialog instead. In that case
        // selectFunc is left unchanged and the control area is not resized.
        if (!isSplit && device != null && device.isSupportUnitGunBall() && !device.isUnitEnabled()) {//组网球机未启用时
            showUnitPtzDialog();
            return;
        }

        //function ptz
        selectFunc = 2;
        showPtzDialog();
        // Split mode, or a device that is not gun-ball, vertical or fisheye, uses the common-ball
        // control height. All other devices use the gun-ball height and also move the play area to
        // the top.
        if (isSplit || (!device.isSupportGunBall() && !device.isVer() && !device.isSupportFishEye())) { //isCommonBall
            setControlAreaHeight(CONTROL_AREA_DIALOG_SHOW_FOR_COMMON_BALL);
        } else {
            setControlAreaHeight(CONTROL_AREA_DIALOG_SHOW_FOR_GUNBALL);
            setPlayAreaToTop();
        }
    }

}
