/*
 * Drives a firmware settings screen for one device: it shows the current and offered firmware
 * versions, starts an upgrade after the user confirms, and animates progress until a result
 * arrives. initData reads the device id from the launching intent and starts loading, the LiveData
 * observers in initDataEvent then refresh the views, and the upgrade button either asks for a
 * version check or opens a confirm dialog that hands the id to the upgrade use case. One repeating
 * ValueAnimator is shared by two update listeners, and only one is attached at a time, chosen by
 * whether the stored upgrade record reports progress. The animator is cancelled on an upgrade
 * result, on a terminal use-case state and when the activity is destroyed.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.firmware.FirmwareUpgradeUseCase;
import com.pw.app.ipcpro.viewholder.VhFirmware;
import com.pw.app.ipcpro.viewmodel.device.setting.VmFirmware;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterFirmware extends PresenterAndroidBase {

    private static final String TAG = "PresenterFirmware";

    /**
     * Intent extra that carries the device id; initData treats a missing extra (default 0) as an
     * error and closes the page.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    VhFirmware vh;
    VmFirmware vm;

    /**
     * Each presenter owns its own use case; initDataEvent observes its upgradeLiveData to react to
     * the upgrade request.
     */
    private final FirmwareUpgradeUseCase mUpgradeFirmwareUserCase = new FirmwareUpgradeUseCase();

    private ValueAnimator mUpdateAnim;
    /**
     * Suffixes for the waiting text, each three characters wide so the text keeps the same length
     * while the dots cycle.
     */
    private final String[] eliArray = new String[]{"   ", ".  ", ".. ", "..."};
    private ValueAnimator.AnimatorUpdateListener mNormalAnimListener = null;
    private ValueAnimator.AnimatorUpdateListener mProgressAnimListener = null;

    private void quitPageSafely() {
        mFragmentActivity.finish();
    }

    private void showNormalUi() {
        vh.vVersionLayout.setVisibility(View.VISIBLE);
        vh.vUpgradingLayout.setVisibility(View.GONE);
    }

    /**
     * Expects the two listener fields to be set already by initNormalAnimListener and
     * initProgressAnimListener. startAnim must run first because it creates mUpdateAnim when it is
     * still null. Clearing the listeners before adding one keeps the two modes from both writing
     * to the views when this is called again.
     */
    private void showUpgradingUi(PwFirmwareUpgradeRecord upgradeRecord) {
        startAnim();
        mUpdateAnim.removeAllUpdateListeners();
        vh.vVersionLayout.setVisibility(View.GONE);
        vh.vUpgradingLayout.setVisibility(View.VISIBLE);
        vh.vUpgrade.setVisibility(View.GONE);

        if (upgradeRecord.isSupportUpdateProgress()) {
            vh.vUpdatingText.setText(R.string.str_device_upgrading);
            vh.vUpgradeProgressLayout.setVisibility(View.VISIBLE);
            vh.vUpgradeNotice.setVisibility(View.VISIBLE);
            mUpdateAnim.addUpdateListener(mProgressAnimListener);
        } else {//没有升级进度显示循环的 eliArray 用于标识正在升级中
            vh.vUpgradeProgressLayout.setVisibility(View.INVISIBLE);
            vh.vUpgradeNotice.setVisibility(View.GONE);
            mUpdateAnim.addUpdateListener(mNormalAnimListener);
        }
    }


    private void upgradeFirmware() {
        mUpgradeFirmwareUserCase.upgradeFirmware(vm.getDeviceId());
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        if (deviceId == 0) {
            DebugLogger.e("PresenterFirmware:initData() deviceId is 0.");
            activity.finish();
            return;
        }
        DialogProgressModal.getInstance().show(mFragmentActivity);
        vm.start(deviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveDataDevice.observe(owner, new Observer<PwDevice>() {
            @Override
            public void onChanged(PwDevice pwDevice) {
                // A null device ends the page rather than leaving a screen with no device behind
                // it.
                if(pwDevice==null){
                    DebugLogger.e("PresenterFirmware:liveDataDevice changed() called with: device = null");
                    quitPageSafely();
                    return;
                }
                String deviceName = pwDevice.getDeviceName();
                DebugLogger.i("PresenterFirmware:liveDataDevice changed() deviceName=" + deviceName);
                vh.vDeviceName.setText(deviceName);
            }
        });
        vm.liveDataCurrentVersion.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtil.log("PresenterFirmware liveDataCurrentVersion.observe info: " + s);
                updateVersionInfo(false);
            }
        });
        vm.liveDataNewVersion.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtil.log("PresenterFirmware liveDataNewVersion.observe info: " + s);
                DialogProgressModal.getInstance().close();
                updateVersionInfo(true);
            }
        });
        vm.liveDataNewVersionInfo.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtil.log("PresenterFirmware liveDataNewVersionInfo.observe info: " + s);
                vh.vNewVersionContent.setText(s);
                // The label and its content are hidden together, so an empty or null description
                // leaves no stray "content:" heading.
                if (TextUtils.isEmpty(s)) {
                    vh.vNewVersionContentName.setVisibility(View.GONE);
                    vh.vNewVersionContent.setVisibility(View.GONE);
                } else {
                    vh.vNewVersionContentName.setVisibility(View.VISIBLE);
                    vh.vNewVersionContent.setVisibility(View.VISIBLE);
                }
            }
        });

        vm.liveDataUpgrading.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isUpgrading) {
                LogUtil.log("PresenterFirmware liveDataUpgrading.observe upgrading: " + isUpgrading);
                // The upgrade record is read from the shared repository on each change. An
                // upgrading flag with no record still falls back to the normal layout, because
                // showUpgradingUi needs the record to choose its mode.
                int deviceId = vm.getDeviceId();
                PwFirmwareUpgradeRecord upgradeRecord = DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(deviceId);
                if (BooleanUtil.isTrue(isUpgrading) && upgradeRecord == null) {
                    LogUtil.log("PresenterFirmware liveDataUpgrading.observe upgrading but upgradeRecord is null");
                }
                if (isUpgrading && upgradeRecord != null) {
                    showUpgradingUi(upgradeRecord);
                } else {
                    showNormalUi();
                }
            }
        });

        vm.liveDataUpgradeResult.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer result) {
                LogUtil.log("PresenterFirmware liveDataUpgradeResult.observe result: " + result);
                // Any result stops the animation, but only the two known result codes change the
                // flag and the layout; other codes leave the screen as it is.
                stopAnim();
                if (result == SdkCameraUpdate.UPGRADE_SUCCESS_CMD) {
                    vm.setUpdating(false);
                    ToastUtil.show(mFragmentActivity, R.string.str_success_upgrade);
                    // The order matters: the offered version is read before it is cleared, so
                    // after success the shown current version becomes that version and
                    // updateVersionInfo sees no pending update.
                    vm.setCurrentVersion(vm.getNewVersion()); //新版本信息，变成当前版本信息
                    vm.setNewVersion(null);//清空升级信息
                    showNormalUi();
                    updateVersionInfo(false);
                    vm.refreshCurrentVersionFromApi();//同步一次服务器数据
                    vm.checkDeviceFwLatestVerUpgrade();//刷新一次，看当前是否在最新版本
                } else if (result == SdkCameraUpdate.UPGRADE_FAILED_CMD) {
                    vm.setUpdating(false);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_upgrade);
                    showNormalUi();
                    updateVersionInfo(false);
                }
            }
        });
        mUpgradeFirmwareUserCase.upgradeLiveData.observe(owner, new ObserverCheck<FirmwareUpgradeUseCase.UpgradeState>() {
            @Override
            public void onChangeWithCheck(@NonNull FirmwareUpgradeUseCase.UpgradeState upgradeState) {
                // Status 1 is the only state that shows the modal; every other status closes it,
                // so the dialog opened by initData or by a version check is also dismissed here.
                int status = upgradeState.getStatus();
                int reason = upgradeState.getReason();
                if (status == 1) {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                } else {
                    DialogProgressModal.getInstance().close();
                }
                if (status == 0) {
                    stopAnim();
                    switch (reason) {
                        case 3://设备当前版本已最新
                            ToastUtil.show(mFragmentActivity, R.string.str_newest_firmware);
                            break;
                        case 4://提示升级时保持供电
                            ToastUtil.show(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                            break;
                        default://其他错误，显示升级失败
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_upgrade);
                    }
                } else if (status == 2) {
                    // Only this status marks the view model as updating; the upgrading layout then
                    // follows through liveDataUpgrading rather than being shown directly.
                    vm.setUpdating(true);
                }
            }
        });
    }
    /**
     * Runs its body once; later calls keep the first instance. The waiting text is resolved a
     * single time, when the listener is built.
     */
    public void initNormalAnimListener() {
        if (mNormalAnimListener != null) return;
        mNormalAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            final String updateText = ResourceUtils.getString2(mFragmentActivity, R.string.str_upgrade_please_wait);

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs 0..59, so (value / 12) % 4 gives 0 for 0..11, 1 for
                // 12..23, 2 for 24..35, 3 for 36..47 and 0 again for 48..59. The blank suffix
                // therefore shows for two fifths of each one-second cycle.
                final int value = (Integer) animation.getAnimatedValue();
                vh.vUpdatingText.setText(String.format("%s%s", updateText, eliArray[(value / 12) % 4]));
            }
        };
    }

    /**
     * Like the normal listener, this is built once. Each frame hands the animated value to
     * updateUpgradeProgressUi as the spin position.
     */
    public void initProgressAnimListener() {
        if (mProgressAnimListener != null) return;
        mProgressAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                updateUpgradeProgressUi(value);
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        initNormalAnimListener();
        initProgressAnimListener();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                quitPageSafely();
            }
        });

        vh.vUpgrade.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // With no offered version the button triggers a server check behind the modal;
                // otherwise it asks for confirmation, and the upgrade only starts from the
                // dialog's confirm button.
                if (TextUtils.isEmpty(vm.getNewVersion())) {
                    LogUtil.log("[PresenterFirmware] vUpgrade - checkDeviceFwLatestVerUpgrade");
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    vm.checkDeviceFwLatestVerUpgrade();
                } else {
                    LogUtil.log("[PresenterFirmware] vUpgrade - upgradeFirmware");
                    String title = ResourceUtils.getString2(mFragmentActivity, R.string.str_firmware_upgrade);
                    String content = ResourceUtils.getString2(mFragmentActivity, R.string.str_upgrade_warning2);
                    DialogConfirmOrCancel.getInstance().setPromptText(title).setContentText(content).setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_update_now))
                            .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_cancel)).setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    LogUtil.log("[PresenterFirmware]vUpgradeOnThrottleClick dialog Confirm.");
                                    upgradeFirmware();
                                }
                            }).show(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The animator repeats without end, so it is cancelled on destroy to stop its listeners
        // from writing to the views of a closed screen.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                stopAnim();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        String firmwareNotice = mFragmentActivity.getString(R.string.str_upgrade_new_notice_1) + "\n" + mFragmentActivity.getString(R.string.str_upgrade_new_notice_2);
        vh.vUpgradeNotice.setText(firmwareNotice);

        String nameUpgradeContent = mFragmentActivity.getString(R.string.str_upgrade_content) + ":";
        vh.vNewVersionContentName.setText(nameUpgradeContent);
        // Hidden at start; it becomes visible only when liveDataNewVersionInfo delivers non-empty
        // text.
        vh.vNewVersionContentName.setVisibility(View.GONE);
    }

    /**
     * The animator is created lazily and reused. It counts 0..59 over one second and repeats, so
     * both listeners see about 60 steps per second. Calling start again restarts it from 0.
     */
    void startAnim() {
        if (mUpdateAnim == null) {
            mUpdateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000L);
            mUpdateAnim.setRepeatCount(ValueAnimator.INFINITE);
        }
        mUpdateAnim.start();
    }

    void stopAnim() {
        if (mUpdateAnim != null) mUpdateAnim.cancel();
    }

    void updateDownloadUi(int syncIndex, int downloadPercent) {
        // Maps the 0..59 step to a full turn, for example 30 gives 180 degrees and 59 gives 354
        // degrees.
        double v = syncIndex / 60.0;
        float angle = (float) (v * 360.0);
        vh.vUpgradeDownloadIcon.setRotation(angle);
        vh.vUpgradeDownloadPercent.setText(downloadPercent + "%");
        // The percent label is hidden once the download reaches 100. The refresh icon is held
        // upright while this stage is shown.
        int visibility = downloadPercent >= 100 ? View.GONE : View.VISIBLE;
        vh.vUpgradeDownloadPercent.setVisibility(visibility);
        vh.vUpgradeRefreshFwIcon.setRotation(0);
    }

    void updateRefreshFwUi(int syncIndex) {
        vh.vUpgradeDownloadPercent.setText("100%");
        vh.vUpgradeDownloadPercent.setVisibility(View.GONE);
        vh.vUpgradeDownloadIcon.setRotation(0);
        // Swaps the download icon to the success image, so this stage shows the download as
        // finished while the refresh icon spins.
        vh.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);

        double v = syncIndex / 60.0;
        float angle = (float) (v * 360.0);
        vh.vUpgradeRefreshFwIcon.setRotation(angle);
    }

    /**
     * Sets both icons to the success image and stops all rotation; callers pair it with stopAnim.
     */
    void updateUpgradeDone() {
        vh.vUpgradeDownloadPercent.setText("100%");
        vh.vUpgradeDownloadPercent.setVisibility(View.GONE);
        vh.vUpgradeDownloadIcon.setRotation(0);
        vh.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);
        vh.vUpgradeRefreshFwIcon.setRotation(0);
        vh.vUpgradeRefreshFwIcon.setImageResource(R.drawable.vector_upgrade_state_success);
    }

    /**
     * Called on every animation frame. It re-reads the upgrade record each time, so the view
     * follows the repository without its own callback. A missing record is treated as a finished
     * upgrade.
     */
    void updateUpgradeProgressUi(int syncIndex) {
        int deviceId = vm.getDeviceId();
        PwFirmwareUpgradeRecord upgradeRecord = DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(deviceId);
        if (upgradeRecord == null) {
            updateUpgradeDone();
            stopAnim();
            return;
        }
        // States 1 and 4 show download progress, 2 and 3 show the refresh stage, and 0 is judged
        // by elapsed time; any other state changes nothing on that frame.
        switch (upgradeRecord.getUpdateState()) {
            case 1:
            case 4: {
                double download0 = upgradeRecord.getDownload0();
                double download1 = upgradeRecord.getDownload1();
                if (download1 > 0) {//使用相对值，用于按百分比
                    // Maps the two raw download fields onto one 0..1 scale. With download1 > 0,
                    // each field counts for half (download1 0.4 gives 0.2, and download0 0.6 with
                    // download1 0.4 gives 0.5). With download1 <= 0, download0 is used as it is.
                    download0 = (download0 > 0) ? (0.5 * (download0 + download1)) : (0.5 * download1);
                }
                // Converts to a rounded percent and clamps it to 0..100, for example 0.504 gives
                // 50.9 and then 50, while 1.2 gives 120 and then 100.
                int downloadPercent = (int) (download0 * 100.0 + 0.5);
                downloadPercent = Math.max(downloadPercent, 0);
                downloadPercent = Math.min(downloadPercent, 100);
                updateDownloadUi(syncIndex, downloadPercent);
                break;
            }
            case 2:
            case 3: {
                updateRefreshFwUi(syncIndex);
                break;
            }
            case 0: {
                // For 20 seconds after the recorded start time, a state of 0 shows a 0% download;
                // after that it is taken as done and the animation stops. The absolute value
                // applies the same 20-second window when the start time lies ahead of the clock.
                if (Math.abs(System.currentTimeMillis() - upgradeRecord.getUpgradeStartTime()) < 20000L) {
                    updateDownloadUi(syncIndex, 0);
                } else {
                    updateUpgradeDone();
                    stopAnim();
                }
                break;
            }
        }
    }

    public void updateVersionInfo(boolean showToast) {
        String currentVersion = vm.getCurrentVersion();
        String newVersion = vm.getNewVersion();
        // A null current version becomes empty, and only a non-empty one gets the "ver " prefix,
        // for example "1.2" becomes "ver 1.2".
        currentVersion = (currentVersion == null) ? "" : currentVersion;
        currentVersion = TextUtils.isEmpty(currentVersion) ? currentVersion : ("ver " + currentVersion);
        // An empty or null offered version is taken to mean the current one is the newest, and
        // that decides both the label suffix and the button text below.
        boolean currentIsLatest = TextUtils.isEmpty(newVersion);
        newVersion = currentIsLatest ? newVersion : ("ver " + newVersion);
        LogUtil.log("PresenterFirmware:updateVersionInfo:curr=[" + currentVersion + "],new=[" + newVersion + "],update=[" + vm.isUpdating() + "].");
        if (currentIsLatest) {
            String newVersionIs = ResourceUtils.getString2(mFragmentActivity, R.string.str_new_version);
            // Appends the "new version" string in brackets, for example "ver 1.2(…)"; with no
            // current version the text is only the bracketed part.
            currentVersion = String.format(Locale.getDefault(), "%s(%s)", currentVersion, newVersionIs);
            vh.vCurrVersionValue.setText(currentVersion);
            vh.vNewVersionLayout.setVisibility(View.GONE);
        } else {
            vh.vCurrVersionValue.setText(currentVersion);
            vh.vNewVersionLayout.setVisibility(View.VISIBLE);
            vh.vNewVersionValue.setText(newVersion);
        }

        // The button is hidden during an upgrade. Otherwise it offers a check when no newer
        // version is known and "update now" when one is, matching the branch in its click handler.
        if (vm.isUpdating()) {
            vh.vUpgrade.setVisibility(View.GONE);
        } else {
            if (currentIsLatest) {
                vh.vUpgrade.setVisibility(View.VISIBLE);
                vh.vUpgrade.setText(R.string.str_fw_check_update);
                if (showToast) {
                    ToastUtil.showImmediately(mFragmentActivity, R.string.str_fw_ver_cur_is_latest);
                }
            } else {
                vh.vUpgrade.setVisibility(View.VISIBLE);
                vh.vUpgrade.setText(R.string.str_update_now);
            }
        }
    }

}
