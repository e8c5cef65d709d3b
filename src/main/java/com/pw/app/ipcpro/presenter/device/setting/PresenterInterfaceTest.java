/*
 * Drives a device-settings test page. It reads a device id from the launching Intent, starts the
 * view model with it, and wires Set and Get buttons that send three integers for white-light
 * on-time or request them back. It also listens to a firmware-upgrade use case's state LiveData to
 * show or close a modal progress dialog and pick a toast. The upgrade-progress view holder gets
 * colours and a width limit, and a repeating int animator runs until the activity is destroyed.
 * The vm must exist before initData runs, because a valid id is handed to vm.start there.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.device.UpgradeProgressBinder;
import com.pw.app.ipcpro.firmware.FirmwareUpgradeUseCase;
import com.pw.app.ipcpro.viewholder.VhInterfaceTest;
import com.pw.app.ipcpro.viewholder.VhUpgradeProgress;
import com.pw.app.ipcpro.viewmodel.device.setting.VmInterfaceTest;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.un.utila.display.DisplayUtils;
import com.un.utila.display.DimenUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterInterfaceTest extends PresenterAndroidBase {

    private static final String TAG = "PresenterFirmware";

    public static final String KEY_DEVICE_ID = "key_device_id";

    VhInterfaceTest vh;
    VmInterfaceTest vm;
    View vUpgradeState;
    VhUpgradeProgress mVhUpgradeProgress;

    private FirmwareUpgradeUseCase mUpgradeFirmwareUserCase = new FirmwareUpgradeUseCase();

    private ValueAnimator mUpdateAnim;

    private ValueAnimator.AnimatorUpdateListener mNormalAnimListener = null;

    @Override
    public void initData(FragmentActivity act) {
        super.initData(act);
        // A missing extra comes back as 0, and 0 is treated as invalid. The activity finishes
        // before vm.start, so the view model never starts with id 0.
        final int deviceId = act.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
        if (deviceId == 0) {
            DebugLogger.warn(TAG + ":initData() deviceId is 0.");
            act.finish();
            return;
        }
        vm.start(deviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner vlc) {
        super.initDataEvent(vlc);

        // Only status 1 keeps the modal dialog open; every other status closes it. Status 0 maps
        // reason 3 to the newest-firmware toast, 4 to the keep-power toast and anything else to
        // the generic failure toast. Status 2 only marks the view model as updating. Example:
        // state (0, 4) closes the dialog and shows the keep-power toast.
        final ObserverCheck<FirmwareUpgradeUseCase.UpgradeState> ocUpgrade = new ObserverCheck<FirmwareUpgradeUseCase.UpgradeState>() {
            @Override
            public void onChangeWithCheck(@NonNull FirmwareUpgradeUseCase.UpgradeState state) {
                final int status = state.getStatus();
                final int reason = state.getReason();
                if (status == 1) {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                } else {
                    DialogProgressModal.getInstance().close();
                }
                if (status == 0) {
                    switch (reason) {
                        case 3:
                            ToastUtil.show(mFragmentActivity, R.string.str_newest_firmware);
                            break;
                        case 4:
                            ToastUtil.show(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                            break;
                        default:
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_upgrade);
                            break;
                    }
                } else if (status == 2) {
                    vm.setUpdating(true);
                }
            }
        };

        // Bound to vlc, so LiveData stops delivering to this observer once that lifecycle is
        // destroyed.
        mUpgradeFirmwareUserCase.upgradeLiveData.observe(vlc, ocUpgrade);

    }

    private void quitPageSafely() {
        mFragmentActivity.finish();
    }

    private void upgradeFirmware() {
        mUpgradeFirmwareUserCase.upgradeFirmware(vm.getDeviceId());
    }

    public void initNormalAnimListener() {
        // The guard makes creation lazy and idempotent: later calls keep the first listener.
        if (mNormalAnimListener != null) {
            return;
        }
        mNormalAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            final String[] eli = {"   ", ".  ", ".. ", "..."};
            final String updateText = ResourceUtils.getString2(mFragmentActivity, R.string.str_upgrade_please_wait);
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        };
    }

    private ValueAnimator.AnimatorUpdateListener mProgressAnimListener = null;

    public void initProgressAnimListener() {
        // Same lazy, create-once guard as the normal listener; mFileCount is captured once, when
        // the listener is built.
        if (mProgressAnimListener != null) {
            return;
        }
        mProgressAnimListener = new ValueAnimator.AnimatorUpdateListener() {
            int mFileCount = vm.getFileCount();

            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                // The cast relies on the animator being created with ofInt. The upgrade record is
                // looked up fresh on every frame: no record shows the success view, otherwise the
                // record and the current frame value are bound.
                final int state = (int) valueAnimator.getAnimatedValue();
                final int did = vm.getDeviceId();
                final PwFirmwareUpgradeRecord rec = DataRepoDeviceUpgrade.getInstance().getUpgradeInfo(did);
                if (rec == null) {
                    UpgradeProgressBinder.showSuccess(mVhUpgradeProgress);
                } else {
                    UpgradeProgressBinder.showUpgradeState(mVhUpgradeProgress, rec, state, 2);
                }
            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();


        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                quitPageSafely();
            }
        });

        vh.vSet.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Fields are passed in the order start, end, enable. Each must hold a decimal
                // integer; empty or non-numeric text is logged and nothing is sent.
                try {
                    vm.setWhiteLightOnTime(Integer.parseInt(vh.etStarttime.getText().toString()),
                            Integer.parseInt(vh.etEndtime.getText().toString()),
                            Integer.parseInt(vh.etEnable.getText().toString()));
                } catch (NumberFormatException e) {
                    DebugLogger.warn(TAG + ":vSet invalid input " + e.getMessage());
                }

            }
        });

        vh.vGet.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Only triggers the request; nothing here reads a value back.
                vm.getWhiteLightOnTime();
            }
        });



    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 更新动画
        mUpdateAnim = ValueAnimator.ofInt(0, 59)
                .setDuration(1000L);
        mUpdateAnim.setRepeatCount(ValueAnimator.INFINITE);
        mUpdateAnim.start();
        // Without cancelling on ON_DESTROY, the infinite animator would keep running after the
        // page is gone.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mUpdateAnim.cancel();
                }
            }
        });

        // 进度
        mVhUpgradeProgress = new VhUpgradeProgress(vUpgradeState);
        // 下载文字颜色
        final int lightModeColor = ContextCompat.getColor(mFragmentActivity, R.color.color_333333);
        mVhUpgradeProgress.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_firmware_upgrade_progress);
        mVhUpgradeProgress.vUpgradeDownloadText.setTextColor(lightModeColor);
        mVhUpgradeProgress.vUpgradeDownloadPercentage.setTextColor(lightModeColor);
        // 更新
        mVhUpgradeProgress.vUpgradeRefreshIcon.setImageResource(R.drawable.vector_firmware_upgrade_progress_disabled);
        mVhUpgradeProgress.vUpgradeRefreshText.setTextColor(lightModeColor);

        final String upgradeUrl = mFragmentActivity.getString(R.string.str_upgrade_content);

        // 设置内容的最大宽度
        final WindowManager wm = ContextCompat.getSystemService(mFragmentActivity, WindowManager.class);
        if (wm != null) {
            final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(wm);
            // Example: a 1080 px screen at density 3 gives 130 dp = 390 px, so both labels are
            // capped at 690 px.
            final int availableWidth = dm.widthPixels - DimenUtils.dp2px(mFragmentActivity, 130);
            mVhUpgradeProgress.vUpgradeDownloadText.setMaxWidth(availableWidth);
            mVhUpgradeProgress.vUpgradeRefreshText.setMaxWidth(availableWidth);
        } else {
            LogUtil.error("[PresenterFirmware]onInitView: wm == null, Activity=" + mFragmentActivity);
        }


    }


}
