/*
 * Runs a trial screen for a night-vision enhancement feature on one camera device. initData reads
 * a device id from the launching intent and hands it to the view model. initDataEvent wires
 * observers that redraw the view holder from view-model live data: device name and firmware
 * support, stream state, the feature's on/off state, a countdown, and a trial-end dialog. Slow
 * work runs on a global worker thread, usually behind a progress dialog: device lookup, playback
 * restart, switching the feature and shutdown. onAfterInit selects the first device. In this code,
 * the activity is finished only inside quitPageSafely, after vm.terminate.
 */
package com.pw.app.ipcpro.presenter.device.nightvision;

import com.pw.sqlite.util.LogUtil;
import base.file.util.io.FileUtil;
import common.util.core.time.TimeFormatUtil;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.nightvision.DialogNightVisionEnhanceTrialEnd;
import com.pw.app.ipcpro.component.device.nightvision.DialogSelectTrialDevice;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.model.device.TrialDevice;
import com.pw.app.ipcpro.viewholder.VhNightVisionEnhanceTrial;
import com.pw.app.ipcpro.viewmodel.device.nightvision.VmNightVisionEnhanceTrial;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogProgressSuperNightVisionAsync;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.un.utila.display.DimensionUtil;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

/**
 * 夜視増強_試用
 */
public class PresenterNightVisionEnhanceTrial extends PresenterAndroidBase {

    /**
     * Intent extra key read in initData; if the extra is absent, getIntExtra yields the default 0,
     * and that 0 goes on to vm.initialize.
     */
    public static final String ARGS_KEY_DEVICE_ID = "device_id";
    /**
     * Exit modes passed to quitPageSafely: QUIT_TYPE_BUY only logs before finishing,
     * QUIT_TYPE_FW_UPGRADE opens ActivityFirmware for the initial device first, and
     * QUIT_TYPE_DEFAULT or any other value just finishes.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    public static final int QUIT_TYPE_BUY = 1;
    public static final int QUIT_TYPE_FW_UPGRADE = 2;

    // UI
    VhNightVisionEnhanceTrial vh;

    // VM
    VmNightVisionEnhanceTrial vm;

    /**
     * Fragment tag used when the device-selection dialog is added through the support fragment
     * manager.
     */
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";

    // プレイヤー制御
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        // Stays 0 when the activity has no intent, so a screen opened without the extra is
        // initialized with device id 0.
        int devId=0;

        // Extra
        Intent intentData = activity.getIntent();
        if (intentData != null) {
            devId = intentData.getIntExtra(ARGS_KEY_DEVICE_ID, 0);

        }

        vm.initialize(devId);

    }

    private static final String TAG = "PNightVisionEnhanceTrial";
    /**
     * Number of upcoming liveDataStream emissions to ignore. Each replay call sets it to 4, and
     * the stream observer skips and decrements once per emission, so the cover image is not
     * redrawn while the player restarts.
     */
    int isReplay = 0;

    @Override
    public void initDataEvent(LifecycleOwner activity) {
        super.initDataEvent(activity);

        // Chooses the switch label from the selected device's firmware. A supported version gets
        // the open label; otherwise it gets the upgrade-firmware label, which matches the switch
        // click handler sending unsupported devices to the firmware page.
        vm.liveDataSelectDevice.observe(activity, new ObserverCheck<PwDevice>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevice value) {

                String devName = value.getDeviceName();
                int devId = value.getDeviceId();
                vh.vDeviceName.setText(devName);

                String verText = vm.getFwVersion(devId);
                final boolean support = vm.isSupportNvEnhance(verText);
                if (support) {
                    vh.vTrialSwitch.setText(R.string.str_smart_nv_open_enhance);
                } else {
                    vh.vTrialSwitch.setText(R.string.str_nv_trial_upgrade_firmware);
                }

            }
        });

        vm.liveDataStream.observe(activity, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream value) {
                LogUtil.d("[PNightVisionEnhanceTrial]liveDataStream ["+value+"]");

                // manual replayかどうか
                if(isReplay != 0) {
                    isReplay--;
                    LogUtil.d(TAG +" liveDataStream replay and return this method : isReplay = "+isReplay);
                    return;
                }
                // Only state value 4 counts as streaming. Any other state shows the play-state
                // view with the cover image for the play device and its thumbnail channel.
                boolean isStreaming = (value.getCurrentState() == 4);
                if (isStreaming) {
                    vh.vPlayStateLand.setVisibility(View.GONE);
                } else {

                    int devId = vm.getPlayDeviceId();
                    int channelId = vm.getThumbnailChannelId(vm.getDevice());
                    vh.vPlayStateLand.setCoverImage(devId, channelId);
                    vh.vPlayStateLand.setVisibility(View.VISIBLE);
                }

            }
        });

        // Ignored entirely when the initial device's firmware is unsupported, so the switch keeps
        // the upgrade label set by the device observer.
        vm.liveDataSuperNightVision.observe(activity, new ObserverCheck<PwModSuperNightVision>() {

            /**
             * 夜視増強のオフ表示
             */
            private void changeToCloseState() {
                // ui
                int colorGray = Color.parseColor("#D8D8D8");
                // One gray value tints the state icon here and colors the state text below, so
                // both read as off.
                ColorStateList colorTint = ColorStateList.valueOf(colorGray);
                ImageViewCompat.setImageTintList(vh.vStateIcon, colorTint);
                vh.vBeforeLayout.setVisibility(View.GONE);
                vh.vTrialSwitch.setText(R.string.str_smart_nv_open_enhance);

                vh.vStateText.setText(R.string.str_smart_nv_off);
                vh.vStateText.setTextColor(colorGray);
            }

            /**
             * 夜視増強のオン表示
             */
            private void changeToOpenState(int devId) {
                // ui
                vh.vBeforeLayout.setVisibility(View.VISIBLE);

                Application app = vm.getApplication();
                String name = AppClient.getInstance(app).getUserName();
                int channelId = vm.getThumbnailChannelId(vm.getDevice());
                // The saved thumbnail is located by app, user name, device and thumbnail channel,
                // and its file size is passed to the loader along with the path. It is shown in
                // vBeforeLayout, which the off state hides.
                String thumbPath = BizFileUtil.getThumbnailFullPath(app, name, devId, channelId);
                long size = FileUtil.getFileSize(thumbPath);
                com.pw.image_loader.core.ImageLoader.loadImage(app, vh.vThumbnail,
                        com.pw.image_loader.core.ImageLoadType.FILE, thumbPath, size, 0);

                vh.vTrialSwitch.setText(R.string.str_smart_nv_close_enhance);

                vh.vStateText.setText(R.string.str_smart_nv_on);
                // One purple value colors the state text and, below, tints the state icon.
                int colorPurple = Color.parseColor("#7F84E5");
                vh.vStateText.setTextColor(colorPurple);

                ColorStateList colorTint = ColorStateList.valueOf(colorPurple);
                ImageViewCompat.setImageTintList(vh.vStateIcon, colorTint);

            }

            @Override
            public void onChangeWithCheck(@NonNull PwModSuperNightVision value) {

                int devId = vm.getInitDeviceId();
                String version = vm.getFwVersion(devId);
                if (!vm.isSupportNvEnhance(version)) {
                    LogUtil.d("[PNightVisionEnhanceTrial]liveDataSuperNightVision ver = ["+version+"] not support.");
                    return;
                }

                int state = value.getState();
                // Only state 1 counts as on; 0 or any other value shows the off styling.
                boolean open = ((state == 1) ? true : false);
                int devid = vm.getInitDeviceId();
                if (open) {
                    changeToOpenState(devid);
                } else {
                    changeToCloseState();
                }

            }

        });

        // initMin belongs to this observer instance, so it persists across ticks and drives the
        // periodic replay below.
        vm.liveDataCountdown.observe(activity, new ObserverCheck<Long>() {
            long initMin = 0;
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // The remaining time comes from vm.getTrialRemainTime rather than the emitted
                // value. Negative values clamp to 0, so the timer never goes below 00:00. Example:
                // 754321 ms gives min 12 and sec 34, shown as "label：12:34".
                long remainTime = vm.getTrialRemainTime();
                remainTime = remainTime < 0 ? 0 : remainTime;
                long min = remainTime / (1000 * 60);
                long sec = (remainTime % (1000 * 60)) / 1000;

                String timeText = mFragmentActivity.getString(R.string.str_smart_nv_time);
                vh.vTimer.setText(String.format("%s：%02d:%02d", timeText, min, sec));

                // replay
                if(initMin == 0 && min != 15) {
                    initMin = min;
                    LogUtil.dFormat(TAG + " liveDataVasEndTime replay: %d %d",  min, initMin);
                }

                if(initMin - 1 == min) {
                    LogUtil.dFormat(TAG + " liveDataVasEndTime replay: %d",  initMin );
                    initMin -=4;
                    replay(vm.getInitDeviceId());
                    // Set after replay is started, so the next four stream-state emissions leave
                    // the play-state view as it is.
                    isReplay = 4;
                }

            }
        });

        vm.liveDataTrialEnd.observe(activity, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                // Cleared before the dialog is built; the emitted time is used only in the log
                // line.
                vm.liveDataTrialEnd.clear();

                LogUtil.d("[PNightVisionEnhanceTrial]liveDataTrialEnd time = ["+ TimeFormatUtil.formatTime(value)+"]");
                DialogNightVisionEnhanceTrialEnd dlg = DialogNightVisionEnhanceTrialEnd.newInstance();
                DialogNightVisionEnhanceTrialEnd.Callback callback = new DialogNightVisionEnhanceTrialEnd.Callback() {
                    @Override
                    public void onClose() {
                        LogUtil.d("[PNightVisionEnhanceTrial]TrialEndDialog onClose() called.");
                        quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    }

                    /**
                     * まだ試す
                     */
                    @Override
                    public void onTrialClick(DialogNightVisionEnhanceTrialEnd dlg) {
                        // startTrail(true) is the counterpart of the startTrail(false) that
                        // selectDeviceAsync marks as stopping the countdown. This branch then
                        // turns the feature back on, restarts playback, and makes the stream
                        // observer skip four emissions.
                        vm.startTrail(true);
                        openSuperNightVisionAsync(vm.getInitDeviceId());
                        replay(vm.getInitDeviceId());
                        isReplay = 4;
                    }
                    /**
                     * 購入
                     */
                    @Override
                    public void onBuyNowClick(DialogNightVisionEnhanceTrialEnd dlg) {
                        // Goes through toBuyOrder, which quits the page with QUIT_TYPE_BUY.
                        toBuyOrder(vm.getInitDeviceId());
                    }
                };
                dlg.setCallback(callback).show(mFragmentActivity);
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Loads the initial device behind the progress modal: lookup, trial check, playback and
        // stream state, all on the worker thread.
        selectDeviceAsync(vm.getInitDeviceId(), true);
    }

    /**
     * Back navigation takes the same path as the back button, so terminate runs before the
     * activity finishes.
     */
    public void onBackPressed() {
        LogUtil.d("[PNightVisionEnhanceTrial]onBackPressed() called");
        quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d("[PNightVisionEnhanceTrial]vBack onClick");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });

        vh.vBuyLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d("[PNightVisionEnhanceTrial]vBuyLayout onClick");
                toBuyOrder(vm.getInitDeviceId());
            }
        });

        // Unsupported firmware leaves the page through the firmware-upgrade exit. Otherwise the
        // view model's current on/off state for the initial device decides whether this tap closes
        // or opens the feature.
        vh.vTrialSwitch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                int devId = vm.getInitDeviceId();
                String version = vm.getFwVersion(devId);
                final boolean support = vm.isSupportNvEnhance(version);
                LogUtil.d("[PNightVisionEnhanceTrial]vTrialSwitch onClick.ver=[" + version + "],support=[" + support + "]");
                if (!support) {
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_FW_UPGRADE);
                    return;
                }

                boolean opened = vm.isSuperNightVisionOpened(devId);
                if (opened) {
                    closeSuperNightVisionAsync(devId);
                } else {
                    openSuperNightVisionAsync(devId);
                }
            }
        });

        vh.vDeviceLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d("[PNightVisionEnhanceTrial]vDeviceLayout onClick.");
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // The trial-device list is fetched on a worker thread while the modal shows. The
                // modal is closed and the dialog is built back on the UI thread through
                // runOnUiThread.
                ThreadExeUtil.execGlobal("DialogList", new Runnable() {
                    @Override
                    public void run() {

                        List<TrialDevice> deviceList = vm.findAllTrialDevices();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                DialogProgressModal.getInstance().close();

                                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                                DialogSelectTrialDevice dlg = DialogSelectTrialDevice.newInstance();
                                dlg.setData(deviceList);
                                dlg.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice dlg, int devId) {
                                        LogUtil.d("[PNightVisionEnhanceTrial]selectDialog select dev = ["+devId+"]");
                                        int curDevId = vm.getInitDeviceId();
                                        // Choosing the device already shown does nothing; any
                                        // other choice reselects through selectDeviceAsync without
                                        // closing the dialog here.
                                        if (devId == curDevId) {
                                            return;
                                        }
                                        selectDeviceAsync(devId, false);
                                    }
                                });
                                dlg.show(fm, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);

                            }
                        };
                        ThreadExeUtil.runOnUiThread(runnable);
                    }
                });

            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 12 dp is converted to pixels once, and that radius is applied to the device card, the
        // before-thumbnail layout, the thumbnail and both surface containers.
        int radius = DimensionUtil.getDp(vm.getApplication(), 12);
        ViewRadius.setRadius(vh.vDeviceLayout, radius);
        ViewRadius.setRadius(vh.vBeforeLayout, radius);
        ViewRadius.setRadius(vh.vThumbnail, radius);
        ViewRadius.setRadius(vh.vSurfaceLayout, radius);
        ViewRadius.setRadius(vh.vSurfaceParent, radius);

        // The player binding receives the landscape surface's texture callbacks; replay and
        // selectDeviceAsync later bind it to a device and channel.
        vh.vSurfaceLand.setSurfaceTextureListener(mPlayerBind);
    }

    /**
     * モーダルを表示にして夜視増強機能を無効にしてから画面を終了する
     */
    private void quitPageSafely(long time, final int type) {
        LogUtil.d("[PNightVisionEnhanceTrial]quitPageSafely() called. type=["+type+"]");
        // The modal is shown on the calling thread and closed on the worker thread once
        // vm.terminate has returned, so the user cannot act on the page while shutdown runs.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                // Runs before the switch and finish, so the activity never finishes before
                // terminate returns, for any exit type.
                vm.terminate();

                DialogProgressModal.getInstance().close();
                switch (type) {
                    case QUIT_TYPE_BUY: {
                        LogUtil.d("[PNightVisionEnhanceTrial]quitPageSafely() QUIT_TYPE_BUY.");
                    }
                    break;
                    case QUIT_TYPE_FW_UPGRADE: {
                        int devId = vm.getInitDeviceId();
                        // Started before finish, so the firmware screen opens as this page closes,
                        // for the initial device id.
                        ActivityFirmware.start(mFragmentActivity, devId);
                    }
                    break;
                    case QUIT_TYPE_DEFAULT:
                    default:
                    {
                        break;
                    }
                }

                mFragmentActivity.finish();

                LogUtil.d("[PNightVisionEnhanceTrial]quitPageSafely() end.");
            }
        });

    }

    private void replay(final int dev) {
        LogUtil.d("[PNightVisionEnhanceTrial]replay() called with: dev = ["+dev+"]");
        // Unlike selectDeviceAsync, this shows no modal and does not touch the countdown or
        // feature state; it only restarts playback on the same device.
        ThreadExeUtil.execGlobal("GetDevice", new Runnable() {
            @Override
            public void run() {
                PwDevice device = vm.findTrialDevice(dev);
                // A device missing from the trial lookup shows a failure toast and quits the page,
                // rather than binding the player to nothing.
                if (device == null) {
                    LogUtil.w("[PNightVisionEnhanceTrial]replay dev=["+dev+"] info is null, will finish.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }

                // プレイヤー制御
                vm.stopPlay();
                // Stop then start, and only then bind the player to the play device id and the
                // channel the view model gives for this device.
                vm.startPlay();
                int channelId = vm.getChannelId(device);
                mPlayerBind.bindDevice(vm.getPlayDeviceId(), channelId);

            }
        });
    }

    private void selectDeviceAsync(final int dev, final boolean isFrist) {
        LogUtil.d("[PNightVisionEnhanceTrial]selectDeviceAsync() called with: dev = ["+dev+"]");
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetDevice", new Runnable() {
            @Override
            public void run() {
                PwDevice device = vm.findTrialDevice(dev);
                // On a missing device, the modal opened above is left open; quitPageSafely shows
                // and then closes the same getInstance dialog.
                if (device == null) {
                    LogUtil.w("[PNightVisionEnhanceTrial]selectDeviceAsync dev=["+dev+"] info is null, will finish.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }

                // カウントダウン停止
                vm.startTrail(false);

                // 夜視増強停止
                vm.checkAndCloseSuperNightVision(vm.getPlayDeviceId());

                // プレイヤー制御
                vm.stopPlay();

                // 選択デバイス
                vm.selectDevice(device);

                // バージョンの検査
                int devId = device.getDeviceId();
                // Order matters. The countdown is stopped, the feature is closed for
                // vm.getPlayDeviceId(), and playback is stopped, all before selectDevice. After
                // selectDevice, the trial check runs only when the new device's firmware supports
                // the feature.
                String version = vm.getFwVersion(devId);
                final boolean support = vm.isSupportNvEnhance(version);
                LogUtil.d("[PNightVisionEnhanceTrial]selectDeviceAsync ver="+version);
                if (support) {
                    // 夜視増強_体験状態の取得
                    vm.checkAndOrderTrail(devId);
                }

                // プレイヤー制御
                vm.startPlay();
                // Playback restarts for the newly selected device. updateStreamState then runs
                // before the modal closes, so the stream observer can refresh the play-state view.
                int channelId = vm.getChannelId(device);
                mPlayerBind.bindDevice(vm.getPlayDeviceId(), channelId);

                vm.updateStreamState();

                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * 夜視増強ON
     */
    private void openSuperNightVisionAsync(final int dev) {
        // Shows the progress dialog with the opening text, then calls vm.openSuperNightVision on
        // the worker thread and closes the dialog when it returns. This method does not touch the
        // switch or state views; they change in the liveDataSuperNightVision observer.
        LogUtil.d("[PNightVisionEnhanceTrial]openNightVisionAsync() dev = ["+dev+"]");
        DialogProgressSuperNightVisionAsync.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_smart_nv_open_processing))
                .show(mFragmentActivity);

        ThreadExeUtil.execGlobal("openSuperNightVision", new Runnable() {
            @Override
            public void run() {

                vm.openSuperNightVision(dev);

                DialogProgressSuperNightVisionAsync.getInstance().close();
            }
        });
    }


    /**
     * 夜視増強OFF
     */
    private void closeSuperNightVisionAsync(final int dev) {
        // Mirrors openSuperNightVisionAsync with the closing text and vm.closeSuperNightVision.
        LogUtil.d("[PNightVisionEnhanceTrial]closeSuperNightVisionAsync() dev = ["+dev+"]");
        DialogProgressSuperNightVisionAsync.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_smart_nv_close_processing))
                .show(mFragmentActivity);

        ThreadExeUtil.execGlobal("closeSuperNightVision", new Runnable() {
            @Override
            public void run() {

                vm.closeSuperNightVision(dev);

                DialogProgressSuperNightVisionAsync.getInstance().close();
            }
        });
    }

    private void toBuyOrder(int dev) {
        // The device id appears only in the log line; the exit itself is QUIT_TYPE_BUY, which logs
        // and then finishes.
        LogUtil.d("[PNightVisionEnhanceTrial]toBuyOrder() dev = ["+dev+"]");
        quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_BUY);
    }
}
