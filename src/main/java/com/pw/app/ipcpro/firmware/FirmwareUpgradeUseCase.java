/*
 * Starts a firmware upgrade for one device on a background thread and reports each step through
 * upgradeLiveData as a status and reason pair. A set upgrading flag turns a new call away at once
 * with status 0 and reason 1. Otherwise the flag is set, status 1 is posted, and the worker runs
 * its checks one after another: the device exists, a new version is known, there is enough
 * battery, and progress support is probed. Then it asks the device to start. The flag is cleared
 * again once the worker finishes.
 */
package com.pw.app.ipcpro.firmware;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

public class FirmwareUpgradeUseCase {
    public final LiveDataSetDirect<UpgradeState> upgradeLiveData = new LiveDataSetDirect<>();
    /**
     * Read and set on the calling thread, then cleared on the worker thread after doUpgrade
     * returns.
     */
    private final AtomicBoolean upgrading = new AtomicBoolean(false);

    /**
     * status is 0 when the attempt stopped, 1 while it is in progress, and 2 when the device
     * accepted the upgrade. With status 0, reason is 1 for already upgrading, 2 for device not
     * found, 3 for no new firmware, 4 for battery missing or below 30, and 0 for any other
     * failure. reason is 0 with status 1 and 2.
     */
    public static class UpgradeState {
        private int status;

        private int reason;

        public int getReason() {
            return this.reason;
        }

        public int getStatus() {
            return this.status;
        }

        public UpgradeState() {
        }

        public UpgradeState(int status, int reason) {
            this.status = status;
            this.reason = reason;
        }
    }

    public void upgradeFirmware(int deviceId) {
        if (upgrading.get()) {
            DebugLogger.log("[Setting]upgradeFirmware(" + deviceId + ") in upgrade.");
            upgradeLiveData.postValue(new UpgradeState(0, 1));
            return;
        }
        LogUtil.i("UpgradeFirmwareUserCase:upgradeFirmware() called with: deviceId = [" + deviceId + "]");
        upgrading.set(true);
        upgradeLiveData.postValue(new UpgradeState(1, 0));
        // The work runs on the global executor, so each postValue below reaches observers later on
        // the main thread.
        ThreadExeUtil.execGlobal("upgradeFirmware",new Runnable() {
            private void doUpgrade() {
                LogUtil.d("UpgradeFirmwareUserCase:doUpgrade called.");
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNull(device)) {
                    LogUtil.i("UpgradeFirmwareUserCase:doUpgrade device is null.");
                    upgradeLiveData.postValue(new UpgradeState(0, 2));
                    return;
                }
                String newVer = PwSdk.PwModuleDevice.getNewFirmwareInfo(deviceId);
                if (TextUtils.isEmpty(newVer)) {
                    LogUtil.i("UpgradeFirmwareUserCase:doUpgrade newVer is " + newVer);
                    upgradeLiveData.postValue(new UpgradeState(0, 3));
                    return;
                }
                // A low-power device needs a known battery level of at least 30. A level of 29, or
                // a null state, posts reason 4, while 30 goes on.
                if (device.isLowPower()) {
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerState(deviceId);
                    if (powerState == null || powerState.getBatteryPersent() < 30) {
                        LogUtil.i("UpgradeFirmwareUserCase:doUpgrade PowerState = " + (powerState == null ? "null" : powerState.getBatteryPersent() + ""));
                        upgradeLiveData.postValue(new UpgradeState(0, 4));
                        return;
                    }
                }

                boolean support_progress = false;
                // Progress support is probed only when the build turns it on. The probe is tried a
                // second time if the answer is null, or if it is a timeout that is neither a
                // success nor unsupported.
                if (GlobalBuildConfig.support_update_progress) {
                    ResponseBase stateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                    if (stateResult == null || (!stateResult.isSuc() && !stateResult.isUnsupported() && stateResult.isTimeOutError())) {
                        stateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                    }
                    // A null answer after the second try stops with reason 0. An unsupported or
                    // other failed answer only leaves support_progress false and the upgrade goes
                    // on.
                    if (stateResult == null) {
                        LogUtil.i("[update]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                        upgradeLiveData.postValue(new UpgradeState(0, 0));
                        return;
                    } else if (stateResult.isSuc()) {
                        support_progress = true;
                    } else if (!stateResult.isUnsupported()) {
                        LogUtil.i("[update]invite update:run device=" + deviceId + " getDeviceUpdateState fail.");
                    }
                }

                // A second lookup, through the device data source, gives the version string and
                // the force flag used to start the upgrade.
                Update2MobileInvite newVerInfo = DeviceManager.getDataSource().getNewFirmwareVersion(deviceId);
                if (newVerInfo == null) {
                    LogUtil.i("UpgradeFirmwareUserCase:doUpgrade newVerInfo is null");
                    upgradeLiveData.postValue(new UpgradeState(0, 3));
                    return;
                }
                String newVersion = newVerInfo.getSoftwareVersion();
                // An empty version is treated as no new firmware and posts reason 3.
                if (!TextUtils.isEmpty(newVersion)) {
                    boolean forceUpdate = newVerInfo.isForceApi();

                    boolean result = PwSdkManager.getInstance().startDeviceUpdate(deviceId, forceUpdate);
                    if (result) {
                        // Once the device accepts, the pending update info is cleared, and the
                        // upgrade store records the start time, the old and new versions and
                        // whether progress is supported.
                        PwSdk.PwModuleDevice.clearUpdate(deviceId);
                        long time = System.currentTimeMillis();
                        String oldVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                        DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, time, oldVer, newVersion, support_progress);

                        upgradeLiveData.postValue(new UpgradeState(2, 0));
                    } else {
                        upgradeLiveData.postValue(new UpgradeState(0, 0));
                    }
                } else {
                    upgradeLiveData.postValue(new UpgradeState(0, 3));
                }
            }

            @Override
            public void run() {
                doUpgrade();
                // Every return path in doUpgrade reaches this line, so a later call can start a
                // new upgrade.
                upgrading.set(false);
            }
        });
    }
}
