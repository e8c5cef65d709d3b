/*
 * Drives the single-device live play screen. The device id and split flag come from the launching
 * Intent and are handed to VmPlay, and a portrait or landscape play fragment is placed in the
 * container to match the current orientation. initData and initDataEvent attach LiveData observers
 * that turn view-model and repository events into finishing the activity, toasts and dialogs.
 * onAfterInit attaches a lifecycle observer whose callbacks register SDK subscribers on create,
 * start and stop streams on start and stop, and release players on destroy. All these callbacks
 * share vm and mFragmentActivity, and the lifecycle callbacks rely on vm already holding the
 * device id set in initData.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.time.TimeFormatUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.calviza.app.lib.play.geometry.Bounds;
import com.calviza.app.lib.play.geometry.GridCell;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.DialogNightVisionEnhanceBuyInvite;
import com.pw.app.ipcpro.component.device.play.DialogSdcardError;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlaySplit;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityExploration;
import com.pw.app.ipcpro.utils.AppMarketUtil;
import com.pw.app.ipcpro.viewholder.VhPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.dialog.CommonAlertDialog;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogAlarmSuppressionTip;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.componentax.activity.ActivityHelper;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.List;

public class PresenterPlay extends PresenterAndroidBase {
    private static final String TAG = "PresenterPlay";

    /**
     * Intent extra keys read in initData. A missing device id reads as 0, which closes the screen.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_SPLIT_SCREEN = "split_screen";

    /**
     * Every replace in setFragment puts the current play fragment in the container under this tag.
     */
    private static final String TAG_FRAGMENT = "extra";

    /**
     * View model read by every callback here for the device id, split mode, play state and the
     * LiveData observed below.
     */
    VmPlay vm;
    VhPlay vh;
    /**
     * Records whether hideBottomUIMenu hid the system bars, so that setFragment restores them in
     * portrait only after a hide. It is written inside UI-thread runnables, so it changes when the
     * posted work runs, not when the method is called.
     */
    boolean isHide = false;
    /**
     * These are set only in split mode, so that a later non-split placement can remove them.
     * setFragment nulls both after removing them.
     */
    private FragmentRealPlaySplit fragmentRealPlaySplit;
    private FragmentRealPlayLand fragmentRealPlayLand;

    /**
     * Only the relogin event does anything here. It posts true to liveDataShowRelogin, and the
     * observer in initData then finishes the activity. postValue lets the callback run on any
     * thread.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }

        @Override
        public void onNeedLogout() {

        }

        @Override
        public void onNeedReLogin() {
            vm.liveDataShowRelogin.postValue(true);
        }
    };

    /**
     * Handles the SDK reporting that a device stream uses an outdated password. In local mode it
     * switches the stream to no-network encryption keyed by the device MAC. Otherwise it resets
     * the stream encryption to default, but devices currently in playback are left unchanged.
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber() {

        @Override
        public void onOldPwd(int dev) {
            if (PwSdk.PwModuleSystem.isLocalMode()) {
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);
                // Without a device record there is no MAC to pass, so nothing is changed.
                if (pwDevice == null) {
                    LogUtil.d("[Play]onOldPwd: dev=(" + dev +") is null.");
                    return;
                }

                String mac = pwDevice.getMac();
                PwSdk.PwModuleDevice.setNoNetStrmEncrypt(dev, mac);
            } else {
                PwPlayManager pwPlayManager = PwPlayManager.getInstance();
                if (pwPlayManager.isPlayback(dev)) {
                    return;
                }

                boolean setResult = PwSdk.PwModuleDevice.setStrmEncryptDefault(dev);
                Log.d("realPlay", "oldPwdSubscriber: onOldPwd  result=" + setResult);
            }
        }
    };

    /**
     * Alert currently on screen, used for the device-app upgrade prompt. It is kept so that
     * closeAlertDialog can dismiss it before a new one is built and when the screen is destroyed.
     */
    CommonAlertDialog commonAlertDialog;

    /**
     * Dismisses the dialog only while it is showing and always drops the reference. Calling this
     * twice, or when no dialog exists, does nothing.
     */
    void closeAlertDialog() {
        if (commonAlertDialog != null) {
            if (commonAlertDialog.isShowing()) {
                commonAlertDialog.dismissDialog();
            }
            commonAlertDialog = null;
        }
    }

    /**
     * Lifecycle callbacks for the hosting activity, attached in onAfterInit. Create sets up
     * orientation, subscriptions and the fragment; start and stop begin and end streaming; destroy
     * releases the players.
     */
    private final LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {
        @Override
        public void onCreate() {
            LogUtil.d("[Lifecycle][ActivityPlay]onCreate() called start.");

            WorkFlowBase workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
            // Without a play workflow in DataRepoPlay, all the setup below is skipped, including
            // subscriber registration and fragment placement.
            if (workFlowPlay == null) return;

            LogUtil.d("[Lifecycle][ActivityPlay] workFlowCurrentState : " + workFlowPlay.getCurrentState());

            Activity activity = mFragmentActivity;
            PwDeviceBase camera = CameraAndNVRDeviceUtil.getCameraOrNVR(vm.getDeviceId());
            // The device id may resolve to neither a camera nor an NVR. The activity is then
            // closed before any subscriber is registered, so there is nothing to undo.
            if (camera == null) {
                DebugLogger.i("ERROR: device is null in presenter play, finish activity");
                activity.finish();
                return;
            }

            // Full-user orientation lets the sensor rotate the screen within the user's rotation
            // lock. The helper registered next follows those rotations.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            // 应用屏幕方向自动旋转工具类
            ScreenOrientationHelper.registerHelper(activity);
            ScreenOrientationHelper.enable((activity));

            // 保持屏幕中开启
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // These two subscriptions are undone in onPause once the activity is finishing.
            PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(oldPwdSubscriber);
            PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);

            // Fragment placement reads the device id that initData already stored in vm.
            setFragment();

            List<PwDevice> vDevices = TrafficTipsFor4G.get4GDevicesNotThird(activity.getApplicationContext());
            List<PwDevice> thirdQueryDevices = TrafficTipsFor4G.get4GDevicesThirdQueryList();
            vDevices.addAll(thirdQueryDevices);
            // The 4G traffic query covers both device lists, because the third-party query devices
            // are appended to the first list before the call.
            TrafficTipsFor4G.get4GTraffic(activity, vDevices);

            LogUtil.d("[Lifecycle][ActivityPlay]onCreate() called end.");
            DebugLogger.iFormat("vm.getDeviceId: %d, vm.isSplitMode: %b", vm.getDeviceId(), vm.isSplitMode());
            // The stream handler is set up last, after the fragment is in place. onStart rebuilds
            // it when vm.mResReleased is set and otherwise only checks it.
            vm.setupStreamHandler(vm.getDeviceId(), vm.isSplitMode());

            ActivityHelper.setup(activity, false);
        }

        @Override
        public void onDestroy() {
            closeAlertDialog();
            ScreenOrientationHelper.disable(mFragmentActivity);
            ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
            super.onDestroy();
            // When vm reports its resources as already released, the handler and players are not
            // released a second time.
            if (vm.mResReleased) {
                return;
            }

            vm.releaseStreamHandler();

            // Players are destroyed on the play manager's work thread, after the stream handler
            // has been released on the current thread.
            PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    // 释放
                    PwPlayManager.getInstance().destroyAllPlayer();
                }
            });
        }

        @Override
        public void onPause() {
            // Subscribers are dropped only when the activity is actually finishing. An ordinary
            // pause keeps them, so streaming can resume in onStart.
            if (mFragmentActivity.isFinishing()) {
                PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            DebugLogger.i("[PresenterPlay]onStart released=" + vm.mResReleased);
            // After a release, the handler is rebuilt and the flag is cleared. Otherwise the
            // existing handler is only checked.
            if (vm.mResReleased) {
                vm.setupStreamHandler();
                vm.mResReleased = false;
            } else {
                vm.checkStreamHandler();
            }

            DataRepoPlay.getInstance().changeRealPlay();

            // 打开播放
            int devId = vm.getDeviceId();

            // 更新一下码流状态
            WorkFlowStream streamState = PwPlayManager.getInstance().getStreamState(devId);
            // Pushes the manager's current stream state for this device into DataRepoPlay before
            // playback starts.
            DataRepoPlay.getInstance().updateStreamState(1, streamState);

            vm.startPlay();
        }

        @Override
        public void onStop() {
            super.onStop();
            if (vm.mResReleased) {
                return;
            }
            // Streams keep running while this device is recording, so leaving the screen does not
            // end a recording. In that case the play device list is also kept.
            boolean recording = RepoManager.getRecordRepo().isRecording(vm.getDeviceId());
            if (!recording) {
                // Stopping all streams is queued on the work thread, while stopPlay and the list
                // reset run immediately on the current thread.
                PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        PwPlayManager.getInstance().stopAllStream();
                    }
                });
                DebugLogger.i("stopPlay in PresenterPlay");
                vm.stopPlay();

                // 释放一下守护现场
                vm.resetPlayDeviceList();
            }
        }
    };

    /**
     * Hides the navigation bar for landscape play, but only below Android P. On P and later
     * nothing changes and isHide keeps its value.
     */
    protected void hideBottomUIMenu() {
//如果大于4.4,全屏显示
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            int flags;
            // KITKAT and later add the immersive flag, so the bars stay hidden until the user
            // swipes in from an edge. The older flags alone are cleared again by any touch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            final int finalFlags = flags;
            // Runs on the UI thread because view properties are changed there. isHide is updated
            // together with the flags.
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragmentActivity.getWindow().getDecorView().setSystemUiVisibility(finalFlags);
                    isHide = true;
                }
            });
        }
    }

    /**
     * Restores the system bars, again only below Android P. Clearing isHide stops setFragment from
     * calling this again until the bars have been hidden once more.
     */
    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragmentActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    isHide = false;
                }
            });
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // Each error is consumed as soon as it arrives. Only the value 1 closes the screen; any
        // other value is ignored here.
        vm.LiveDataError.observe(mFragmentActivity, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer error) {
                vm.LiveDataError.consume();

                if (error == 1) {
                    mFragmentActivity.finish();
                }

            }
        });

        vm.liveDataShowRelogin.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showRelogin) {
                // A null value is skipped. True finishes the activity unless it is already
                // finishing, and false does nothing.
                if (showRelogin == null) return;

                LogUtil.dFormat("[Play]:liveDataShowRelogin.observe value %b ", showRelogin);
                if (showRelogin) {
                    if (mFragmentActivity.isFinishing()) {
                        return;
                    }
                    mFragmentActivity.finish();
                    return;
                }
            }
        });

        Intent intent = mFragmentActivity.getIntent();
        // Missing extras default to device 0 and non-split mode. A device id of 0 closes the
        // screen before vm is initialised.
        int devId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        boolean splitScreen = intent.getBooleanExtra(KEY_SPLIT_SCREEN, false);

        if (devId == 0) {
            LogUtil.d("[PresenterPlay]initData() devId == 0, return.");
            mFragmentActivity.finish();
            return;
        }

        // The per-device audio setting is applied to vm before vm.initData runs.
        boolean devAudioEnabled = BizSpConfig.getDevAudioEnabled(mFragmentActivity, devId);
        vm.setCameraAudioEnabled(devAudioEnabled);
        vm.initData(devId, splitScreen);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Decides whether to drop to standard definition once every lens of this device has shown
        // a first frame. Frames for other devices, and play types other than 1, are ignored.
        vm.liveDataVideoFirstFrame.observe(lifecycleOwner, new ObserverCheck<GridCell>() {
            @Override
            public void onChangeWithCheck(@NonNull GridCell cell) {
                vm.liveDataVideoFirstFrame.consume();

                // The cell index carries the device id.
                int devId = cell.getIndex();
                if (devId != vm.getDeviceId()) {
                    // 来的不是本设备的帧，不管
                    return;
                }

                int playType = vm.getPlayType();
                if (playType != 1) {
                    // 不是实时视频
                    return;
                }

                // deviceFrameReceived is a bit mask in which bit i marks lens i as having
                // delivered a frame. For example, a 2-lens device needs bits 0 and 1, a mask of 3,
                // so a mask of 1 returns early. A device missing from the repository counts as one
                // lens.
                int deviceFrameReceived = vm.getDeviceFrameReceived(devId);
                int lensNum = 1;
                PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
                if (device != null) {
                    lensNum = device.getLensNum();
                }

                for (int i = 0; i < lensNum; ++i) {
                    if (((1 << i) & deviceFrameReceived) == 0) {
                        return;
                    }
                }

                Bounds videoFrameSize = vm.getVideoFrameSize(devId);
                if (videoFrameSize == null) return;
                int width = videoFrameSize.getWidth();
                int height = videoFrameSize.getHeight();

                Integer currentStreamDefinition = vm.getCurrentStreamDefinition();

                // Below 500000 pixels the stream counts as low resolution: 800x600 = 480000
                // qualifies, while 1280x720 = 921600 does not. The switch to definition 1 then
                // needs auto-SD to be on and the current definition to be other than 1, so the
                // toast is not repeated once SD is active.
                if ((width * height < 500000) && currentStreamDefinition != null) {
                    if (1 != currentStreamDefinition && vm.isAutoSd()) {
                        //如果之前不是标清，自动切换标清
                        ToastUtil.show(mFragmentActivity, R.string.str_auto_switch_to_sd);
                        vm.postStreamDefinition(1);
                    }
                }
            }
        });

        // Shows the night-vision enhancement purchase invitation. It is gated by the user's
        // skills-explore switch, a per-device ignore flag and a once-per-calendar-day limit per
        // device.
        vm.liveDataNvEnhanceBuyInvite.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            // weakRef points at the invitation currently open, so that a second event does not
            // open another. Because the reference is weak, it also reads as empty once the dialog
            // has been collected.
            WeakReference<DialogNightVisionEnhanceBuyInvite> weakRef;
            private final Object lockObj = new Object();

            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                vm.liveDataNvEnhanceBuyInvite.consume();

                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                boolean skillsExploreSwitch = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, userId);
                if (!skillsExploreSwitch) {
                    return;
                }

                // 忽略了后本设备不再弹出购买邀请
                boolean forbidDeviceNightVisionEnhanceBuyInvite = BizSpConfig.isForbidDeviceNightVisionEnhanceBuyInvite(mFragmentActivity, vm.getDeviceId());
                if (forbidDeviceNightVisionEnhanceBuyInvite) {
                    return;
                }

                // 一天只弹一次
                long deviceNightVisionEnhanceBuyInviteTime = BizSpConfig.getDeviceNightVisionEnhanceBuyInviteTime(mFragmentActivity, vm.getDeviceId());
                // The comparison is by calendar day, not by 24 hours, so an invite shown late
                // yesterday may appear again early today.
                boolean sameDay = TimeFormatUtil.isSameDay(deviceNightVisionEnhanceBuyInviteTime, System.currentTimeMillis());
                if (sameDay) {
                    return;
                }

                DialogNightVisionEnhanceBuyInvite dialog;
                // The check and the creation happen under lockObj, so two events cannot both pass
                // the empty check and open two dialogs.
                synchronized (lockObj) {
                    if (weakRef != null && weakRef.get() != null) {
                        // 已经有了一个，别弹两个
                        return;
                    }
                    dialog = DialogNightVisionEnhanceBuyInvite.newInstance();
                    weakRef = new WeakReference<>(dialog);
                }

                dialog.setCallback(new DialogNightVisionEnhanceBuyInvite.Callback() {
                    @Override
                    public void onClose() {
                        LogUtil.d("[PresenterPlay]liveDataNvEnhanceBuyInvite onClose() called.");

                        // Clearing the reference on close lets a later event open a fresh dialog.
                        synchronized (lockObj) {
                            weakRef = null;
                        }
                    }

                    @Override
                    public void onGoMallClick(DialogNightVisionEnhanceBuyInvite dialog) {
                        LogUtil.d("[PresenterPlay]liveDataNvEnhanceBuyInvite onGoMallClick() called.");

                        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAbilityExploration.class);
                        intent.putExtra("COMPETENCY_LIST", 10000);

                        mFragmentActivity.startActivity(intent);
                    }

                    @Override
                    public void onIgnoreClick(DialogNightVisionEnhanceBuyInvite dialog) {
                        LogUtil.d("[PresenterPlay]liveDataNvEnhanceBuyInvite onIgnoreClick() called.");

                        // Ignoring stores the per-device flag checked above, so this device does
                        // not show the invite again.
                        BizSpConfig.saveForbidDeviceNightVisionEnhanceBuyInvite(mFragmentActivity, vm.getDeviceId());
                    }
                });
                dialog.show(mFragmentActivity);

                int devId = vm.getDeviceId();
                // The show time is saved right after showing, whichever button is pressed later,
                // and this is what enforces the daily limit.
                BizSpConfig.saveDeviceNightVisionEnhanceBuyInviteTime(mFragmentActivity, devId, System.currentTimeMillis());
                LogUtil.d("[PresenterPlay]liveDataNvEnhanceBuyInvite show dialog. dev=" + devId);
            }
        });

        vm.liveDataSeiTfState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer seiTfState) {
                vm.liveDataSeiTfState.consume();

                // State 1 shows the SD-card error dialog at most once per calendar day per device.
                // The time is saved only when the dialog is actually shown.
                if (seiTfState == 1) {
                    long dialogTime = BizSpConfig.getSpKeySdCardDialogTimePlay(mFragmentActivity, vm.getDeviceId());
                    boolean sameDay = TimeFormatUtil.isSameDay(dialogTime, System.currentTimeMillis());
                    LogUtil.d("PresenterPlay dialogTime = " + dialogTime + " isSameDay = " + sameDay);
                    if (!sameDay) {
                        DialogSdcardError dialog = DialogSdcardError.newInstance();
                        dialog.setSDCardText(R.string.str_sdcard_error_tip_play);
                        dialog.show(mFragmentActivity);
                        BizSpConfig.setSpKeySdCardDialogTimePlay(mFragmentActivity, vm.getDeviceId(), System.currentTimeMillis());
                    }
                }
            }
        });

        vm.liveDataDeviceAppUpgrade.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean needUpgrade) {
                vm.liveDataDeviceAppUpgrade.consume();

                // True replaces any open alert with the upgrade prompt. Both buttons call
                // vm.checkAiHumanDetectEnable, so that check runs whichever choice is made, and
                // the right button first opens the app store.
                if (needUpgrade) {
                    DebugLogger.i("PresenterPlaycheckDeviceAppVersion liveDataDeviceAppUpgrade.observe call upgrade DialogAlertConfirmOrCancel");
                    closeAlertDialog();
                    commonAlertDialog = new CommonAlertDialog(mFragmentActivity)
                            .setTitleStr(ResourceUtils.getString(mFragmentActivity, R.string.str_title_notice))
                            .setContentStr(ResourceUtils.getString(mFragmentActivity, R.string.str_device_app_upgrade_text))
                            .setRightButtonStr(ResourceUtils.getString(mFragmentActivity, R.string.str_update_now))
                            .setRightButtonClickListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    AppMarketUtil.openInStore(mFragmentActivity);
                                    vm.checkAiHumanDetectEnable();
                                }
                            })
                            .setLeftButtonClickListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    vm.checkAiHumanDetectEnable();
                                }
                            })
                            .createAndShowDialog();
                }
            }
        });

        // 抑制状态告警
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.observe(lifecycleOwner, new ObserverCheck<DataRepoAlarm.Notification>() {
            @Override
            public void onChangeWithCheck(@NonNull DataRepoAlarm.Notification notification) {
                // The suppression LiveData lives in DataRepoAlarm and is not owned by this screen.
                // It is consumed only for this device's notifications, so notifications for other
                // devices stay unconsumed.
                if (notification.getDeviceId() == vm.getDeviceId()) {
                    DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.consume();
                    LogUtil.d("[Push][PresenterPlay]mLiveDataAlarmSuppression.observe() " + notification);
                    long lastPopTime = BizSpConfig.getAlarmSuppressionPromptTime(mFragmentActivity.getApplicationContext(), vm.getDeviceId());

                    // Within 60 * 60 * 1000 = 3600000 ms of the last stored prompt time for this
                    // device, the tip is skipped.
                    if (System.currentTimeMillis() - lastPopTime < 60L * 60 * 1000) {
                        LogUtil.d("[Push][PresenterPlay]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                        return;
                    }
                    DialogAlarmSuppressionTip.newInstance().setPlaying(true).setDeviceId(notification.getDeviceId()).setImageUrl(notification.getImageUrl()).show(mFragmentActivity);
                } else {
                    LogUtil.d("[Push]notification.getDeviceId() != vm.getDeviceId()");
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The lifecycle observer is added only after initialisation. If the activity has already
        // passed some states, LifecycleRegistry replays the missed events to the new observer, so
        // onCreate here still runs, with vm already set up.
        mFragmentActivity.getLifecycle().addObserver(lifecycleEventObserver);
        // Starts the device-app version check that the liveDataDeviceAppUpgrade observer above
        // reacts to.
        vm.checkDeviceAppVersion(168);
    }

    /**
     * Places the play fragment that matches the current orientation and split mode, and adjusts
     * the status and navigation bars. If the device is missing from the repository, the activity
     * is closed instead.
     */
    public void setFragment() {
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        int orientation = mFragmentActivity.getResources().getConfiguration().orientation;
        // The orientation is recorded only when the host is an ActivityPlay; other hosts skip this
        // step.
        if (mFragmentActivity instanceof ActivityPlay) {
            ((ActivityPlay) mFragmentActivity).setLastOrientation(orientation);
        }

        DebugLogger.iFormat("vm.isSplitMode in presenterPlay: %b", vm.isSplitMode());
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isPortrait);
        StatusBarUtil.setStatusBar(mFragmentActivity, !isPortrait);
        if (!isPortrait) {
            hideBottomUIMenu();
        } else {
            // In portrait, the bars are restored only if this presenter hid them earlier.
            if (isHide) {
                showBottomUIMenu();
            }
        }

        // Non-split mode replaces the container content, then removes any fragments remembered
        // from an earlier split-mode placement and clears both fields. commitAllowingStateLoss
        // lets the replace go through even after the activity state has been saved.
        if (!vm.isSplitMode()) {
            FragmentWithPresenter fragmentWithPresenter;
            if (isPortrait) {
                fragmentWithPresenter = FragmentRealPlaySplit.getInstance();
            } else {
                fragmentWithPresenter = FragmentRealPlayLand.getInstance();
            }
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, fragmentWithPresenter, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            if (fragmentRealPlaySplit != null) {
                transaction.remove(fragmentRealPlaySplit);
            }
            if (fragmentRealPlayLand != null) {
                transaction.remove(fragmentRealPlayLand);
            }
            transaction.commit();
            fragmentRealPlaySplit = null;
            fragmentRealPlayLand = null;
        } else {
            FragmentWithPresenter fragmentWithPresenter;
            // Split mode stores the placed fragment in the field for its orientation and leaves
            // the other field unchanged, so that a later non-split call can remove both.
            if (isPortrait) {
                fragmentWithPresenter = FragmentRealPlaySplit.getInstance();
                fragmentRealPlaySplit = (FragmentRealPlaySplit) fragmentWithPresenter;
            } else {
                fragmentWithPresenter = FragmentRealPlayLand.getInstance();
                fragmentRealPlayLand = (FragmentRealPlayLand) fragmentWithPresenter;
            }
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, fragmentWithPresenter, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }
}
