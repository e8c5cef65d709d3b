/*
 * Backs a device's firmware settings screen. start binds a device id, then worker tasks read the
 * installed version and the newest available firmware and post them to the LiveData fields the
 * view observes. Upgrade results come from an SDK subscriber that is registered in the constructor
 * and unregistered in onCleared. Its result callback skips other devices, posts the result code,
 * and records failure or success in the upgrade repository. mCurrentVersion, mNewVersion and
 * mUpdating hold the latest values so callers can read them directly; they are volatile because
 * worker threads write them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmFirmware extends AndroidViewModel {
    private static final String TAG = "VmFirmware";


    /**
     * Device this instance is bound to. It is 0 until start sets it. Each queued task and the
     * upgrade callback read it when they run, not when they were queued.
     */
    private int mDeviceId;

    public final LiveDataSetDirect<PwDevice> liveDataDevice = new LiveDataSetDirect<>();

    private volatile String mCurrentVersion;
    public final LiveDataSetDirect<String> liveDataCurrentVersion = new LiveDataSetDirect<>();

    private volatile String mNewVersion;
    public final LiveDataSetDirect<String> liveDataNewVersion = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<String> liveDataNewVersionInfo = new LiveDataSetDirect<>();

    private volatile boolean mUpdating = false;
    public final LiveDataSetDirect<Boolean> liveDataUpgrading = new LiveDataSetDirect<>();

    /**
     * Number of firmware files: 2 when the device reports isSupportGunBall, otherwise 1. It keeps
     * its previous value when start finds no device record.
     */
    private int mFileCount = 1;

    public final LiveDataSetDirect<Integer> liveDataUpgradeResult = new LiveDataSetDirect<>();

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getFileCount(){
        return mFileCount;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public void setCurrentVersion(final String currentVersion) {
        mCurrentVersion = currentVersion;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(final String newVersion) {
        mNewVersion = newVersion;
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    /**
     * Writes the field and pushes it to liveDataUpgrading in the same call, so the two stay in
     * step.
     */
    public void setUpdating(final boolean updating) {
        mUpdating = updating;
        liveDataUpgrading.setDirect(mUpdating);
    }

    public VmFirmware(@NonNull Application application) {
        super(application);
        DebugLogger.log("VmFirmware:new Instance@" + Integer.toHexString(hashCode()));
        // The subscriber is kept in a field so the same instance reaches both register and
        // unregister. Callbacks can arrive before start, and onUpgradeResult drops any whose id
        // differs from mDeviceId.
        PwSdk.PwModuleSubscriber.registerDeviceUpgradeSubscriber(upgradeSubscriber);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        PwSdk.PwModuleSubscriber.unregisterDeviceUpgradeSubscriber(upgradeSubscriber);
    }

    public void start(int deviceId) {
        DebugLogger.log("VmFirmware:start() called with: deviceId = [" + deviceId + "]");
        // A repeated start with the same id does nothing, so the refreshes and the upgrading-state
        // read run once per device. Because mDeviceId starts at 0, start(0) on a new instance also
        // returns here.
        if (deviceId == mDeviceId) {
            DebugLogger.log("VmFirmware:start() already started.");
            return;
        }
        this.mDeviceId = deviceId;

        PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        if(pwDevice != null) {
            mFileCount = pwDevice.isSupportGunBall() ? 2 : 1;
        }
        // refreshAll hands the version lookups to ThreadExeUtil tasks, so start can return before
        // any version is known.
        refreshAll();

        // The upgrading state comes from the repository, so a new instance reflects an upgrade
        // already running for this device. postValue lets start be called off the main thread.
        mUpdating = DataRepoDeviceUpgrade.getInstance().isUpgrading(deviceId);
        liveDataUpgrading.postValue(mUpdating);
    }

    public void refreshAll() {
        refreshDeviceName();
        refreshCurrentVersion();
        checkDeviceFwLatestVerUpgrade();
    }

    private void refreshDeviceName() {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
        liveDataDevice.postValue(pwDevice);
    }

    private static final int UPGRADE_DOWN_POS = 1000;

    public void refreshCurrentVersion() {
        ThreadExeUtil.execGlobal("refreshCurrentVersion",
                new Runnable() {
                    @Override
                    public void run() {
                final PwSdkManager pwSdkManager = PwSdkManager.getInstance();

                //如果有缓存，先回调出去。
                final String versionFromCache = pwSdkManager.getDeviceFirmwarePureVersionFromCache(mDeviceId);
                mCurrentVersion = versionFromCache;
                liveDataCurrentVersion.postValue(mCurrentVersion);

                // The live query then overwrites the cached value, so observers receive two posts.
                // The cache post happens even when the cache returned nothing.
                final String version = pwSdkManager.getDeviceFirmwarePureVersion(mDeviceId);
                mCurrentVersion = version;
                liveDataCurrentVersion.postValue(mCurrentVersion);
            }
        });
    }

    /**
     * Unlike refreshCurrentVersion, this skips the cache and posts only a non-empty result. An
     * empty result still replaces mCurrentVersion, so getCurrentVersion can differ from the last
     * posted value.
     */
    public void refreshCurrentVersionFromApi() {
        ThreadExeUtil.execGlobal("refreshCurrentVersionFromApi", new Runnable() {
            @Override
            public void run() {
                PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                mCurrentVersion = pwSdkManager.getDeviceFirmwarePureVersion(mDeviceId);
                if (!TextUtils.isEmpty(mCurrentVersion)) {
                    liveDataCurrentVersion.postValue(mCurrentVersion);
                }
            }
        });
    }

    /**
     * When the SDK holds no new-firmware info, this asks the repository to check for the latest
     * firmware and reads once more. The raw info is posted even when empty, so observers see that
     * no update is known. The details from getNewFirmwareVersionInfo are looked up and posted only
     * for a non-empty result.
     */
    public void checkDeviceFwLatestVerUpgrade() {
        ThreadExeUtil.execGlobal("checkDeviceFwLatestVerUpgrade",
                new Runnable() {
                    @Override
                    public void run() {
                        String newFirmwareInfo = PwSdk.PwModuleDevice.getNewFirmwareInfo(mDeviceId);
                        if (TextUtils.isEmpty(newFirmwareInfo)) {
                            LogUtil.d("VmFirmware checkDeviceFwLatestVerUpgrade - checkDeviceLastFwVersionInfo mDeviceId: " + mDeviceId);

                            DataRepoDeviceUpgrade.getInstance().checkDeviceLastFwVersionInfo(mDeviceId);
                            newFirmwareInfo = PwSdk.PwModuleDevice.getNewFirmwareInfo(mDeviceId);
                        }
                        LogUtil.d("VmFirmware checkDeviceFwLatestVerUpgrade - getNewFirmwareInfo ver: " + newFirmwareInfo);
                        mNewVersion = newFirmwareInfo;
                        liveDataNewVersion.postValue(newFirmwareInfo);

                        if(TextUtils.isEmpty(newFirmwareInfo)) return;
                        String newFirmwareVersionInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(newFirmwareInfo);
                        LogUtil.d("VmFirmware checkDeviceFwLatestVerUpgrade - getNewFirmwareVersionInfo: " + newFirmwareVersionInfo);
                        liveDataNewVersionInfo.postValue(newFirmwareVersionInfo);
                    }
                });
    }

    /**
     * Same steps as checkDeviceFwLatestVerUpgrade without the repository check; it only rereads
     * what the SDK already holds.
     */
    private void refreshNewVersion() {
        ThreadExeUtil.execGlobal("refreshNewVersion",
            new Runnable() {
                @Override
                public void run() {
                    String newFirmwareInfo = PwSdk.PwModuleDevice.getNewFirmwareInfo(mDeviceId);
                    mNewVersion = newFirmwareInfo;
                    liveDataNewVersion.postValue(newFirmwareInfo);

                    if(TextUtils.isEmpty(newFirmwareInfo)) return;
                    String newFirmwareVersionInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(newFirmwareInfo);
                    liveDataNewVersionInfo.postValue(newFirmwareVersionInfo);
                }
            });
    }

    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onNeedUpgrade(final int deviceId, final Update2MobileInvite invite) {
        }

        @Override
        public void onUpgradeResult(final int deviceId, final int result) {
            LogUtil.i("[update]result deviceId=%d cmdCode=%d", deviceId, result);
            if (deviceId != mDeviceId) return;
            // Every result code for this device is posted. Codes other than failure and success
            // change no repository state below.
            liveDataUpgradeResult.postValue(result);

            DataRepoDeviceUpgrade dataSource = DataRepoDeviceUpgrade.getInstance();

            // upgrade failed
            if (result == SdkCameraUpdate.UPGRADE_FAILED_CMD) {
                dataSource.addDeviceUpdateFailed(deviceId);
                // On failure the device is marked failed here and then marked complete inside
                // adapTheDeviceToManager.
                adapTheDeviceToManager(deviceId);
            // upgrade succeeded
            } else if (result == SdkCameraUpdate.UPGRADE_SUCCESS_CMD) {
                dataSource.removeDeviceUpdateFailed(deviceId);
                dataSource.setDeviceUpgradeComplete(deviceId);

                // On success the pending invite and the SDK's update entry are cleared. Features
                // and infrared night support are then refreshed, because new firmware can change
                // what the device supports.
                dataSource.removeUpdateInvite(deviceId);
                PwSdk.PwModuleDevice.clearUpdate(deviceId);
                DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);
                BizSpPwSdk.DeviceSetting.freshSupportInfraredNight(deviceId, getApplication());
            }
        }

        // If the repository still needs an update invite for this device, its last invite is
        // handed to DeviceManager's data source as the update firmware info, so the update stays
        // on offer. Otherwise the invite and the SDK update entry are cleared, as on success.
        private void adapTheDeviceToManager(final int deviceId){
            DataRepoDeviceUpgrade dataSource = DataRepoDeviceUpgrade.getInstance();

            dataSource.setDeviceUpgradeComplete(deviceId);
            if (dataSource.isNeedUpdateInvite(deviceId)) {

                Update2MobileInvite lastInvite = dataSource.getDeviceUpdateInvite(deviceId);
                DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, lastInvite);

            } else {
                dataSource.removeUpdateInvite(deviceId);
                PwSdk.PwModuleDevice.clearUpdate(deviceId);
            }
        }
    };
}
