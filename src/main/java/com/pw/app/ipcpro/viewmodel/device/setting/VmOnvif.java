/*
 * Tracks the bound device's firmware version and refreshes its network info, both on ThreadExeUtil
 * worker tasks. The constructor starts the firmware read and then sets the three state LiveData
 * fields to null. The worker fills mFirmwareVersion first from the cache and then from a live
 * query. isGeFirmwareVersion compares against whatever value is held at call time, so its answer
 * depends on how far that read has got.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModNetCfg;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmOnvif extends AndroidViewModel {
    public LiveDataSetDirect<Integer> settingState = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Boolean> onvifEnable = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Integer> netConfigState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModNetCfg> netConfigData = new LiveDataSetDirect<>();
    private volatile String mFirmwareVersion;

    public VmOnvif(@NonNull Application application) {
        super(application);
        getFirm();
        settingState.setValue(null);
        onvifEnable.setValue(null);
        netConfigState.setValue(null);
    }

    public void getFirm(){
        // The id is read from the settings repository when getFirm is called and captured for the
        // worker, so later changes there do not affect a read already queued.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        ThreadExeUtil.execGlobal("Firmware", new Runnable() {
            @Override
            public void run() {

                final PwSdkManager pwSdkManager = PwSdkManager.getInstance();

                final String versionFromCache = pwSdkManager.getDeviceFirmwarePureVersionFromCache(deviceId);
                mFirmwareVersion = versionFromCache;

                final String version = pwSdkManager.getDeviceFirmwarePureVersion(deviceId);
                mFirmwareVersion = version;

                isGeFirmwareVersion("5.30.00");

            }
        });
    }

    public boolean isGeFirmwareVersion(String project) {
        return BizFirmware.isGeFirmwareVersion(mFirmwareVersion, project);
    }

    /**
     * One worker task updates the cached IP info with the disconnect flag before fetching wifi
     * info, in that order.
     */
    public void updateWifiInfoAsync(int deviceId, int disconnect) {
        ThreadExeUtil.execGlobal("WifiInfo", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().updateDeviceIpInfoToCache(deviceId, disconnect);
                PwSdkManager.getInstance().getDeviceWifiInfo(deviceId);
            }
        });
    }


}
