/*
 * Gathers the device information screen's data: the device name from the local device repository,
 * the Wi-Fi info, the 4G parameters or the network configuration. The constructor calls
 * refreshAll. refreshAll first reads the cached device to learn its name and whether it supports
 * 4G, and that flag then decides which background queries run. Wi-Fi info and 4G parameters are
 * posted twice, once from the SDK cache for a quick display and then from the live query.
 * refreshName and refreshWifiInfo re-post the name or Wi-Fi info alone.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.deviceinfo;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModNetCfg;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmDeviceInfo extends AndroidViewModel {

    String TAG = "VmDeviceInfo";

    // 设备名称
    // 设备Wi-Fi 信号强度
    // Wi-Fi连接名称
    // Wi-Fi IP
    public LiveDataSetDirect<String> liveDataDeviceName = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModDevWifiInfo> devNetInfo = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwMod4GDeviceParams> dev4GDeviceParams = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModNetCfg> liveDataNetCfg = new LiveDataSetDirect<>();

    /**
     * Set only by refreshAll from the cached device and read by its tasks; stays at its previous
     * value, false at first, when the device is missing.
     */
    private boolean support4g = false;
    /**
     * Read once when the ViewModel is created; isLocalMode returns this snapshot.
     */
    private boolean mLocalMode = PwSdk.PwModuleSystem.isLocalMode();

    public VmDeviceInfo(@NonNull Application application) {
        super(application);
        refreshAll();
    }

    public void getBusinessType(final int deviceId) {
        ThreadExeUtil.execFuture("getBusinessType", new Runnable() {
            @Override
            public void run() {
                // The result is only logged; nothing is posted or stored.
                String  businessType = PwSdk.PwModuleDevice.getBusinessType(deviceId);
                LogUtil.logInfo(TAG+" getBusinessType businessType: "+businessType);

            }
        });
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    /**
     * 获取设备信息
     */
    public void refreshAll() {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        final int userId = AppClient.getInstance(getApplication()).getUserId();

        // With no cached device, no name is posted and support4g is left unchanged, so the
        // network-config branch below runs on a first call.
        if (device == null) {
            LogUtil.logWarnFormat("VmDeviceInfo:refreshAll: device(%d) is null.", deviceId);
        } else {
            Log.i(TAG," save liveDataDeviceName is suc. ");
            liveDataDeviceName.postValue(device.getDeviceName());
            support4g = device.isSupport4g();
        }

        DebugLogger.log("wifiIntensity refreshAll start.");


        // 获取Wi-Fi相关信息
        ThreadExeUtil.execGlobal("DeviceInfo", new Runnable() {
            @Override
            public void run() {
                // The cached value is posted first so the screen fills quickly; the live query
                // further on posts again and replaces it.
                PwModDevWifiInfo info_wifi = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                devNetInfo.postValue(info_wifi);

                // support4g is read when the task runs; refreshAll has already set it on the
                // calling thread.
                if (support4g) {
                    PwMod4GDeviceParams params4g = PwSdk.PwModuleDevice.get4gDeviceParamsFromCache(deviceId, userId);
                    dev4GDeviceParams.postValue(params4g);
                }

                info_wifi = PwSdkManager.getInstance().getDeviceWifiInfo(deviceId);

                devNetInfo.postValue(info_wifi);

                if (support4g) {
                    PwMod4GDeviceParams params4g = PwSdk.PwModuleDevice.get4gDeviceParams(deviceId, userId);
                    dev4GDeviceParams.postValue(params4g);
                }
            }
        });

        // 不支持4G时获取网络配置，最多尝试3次
        if (!support4g) {
            // Evaluated on the calling thread right after support4g is set, so devices with 4G
            // never query the network configuration.
            ThreadExeUtil.execGlobal("netCfg", new Runnable() {
                @Override
                public void run() {
                    int tryCount = 3;
                    PwModNetCfg netCfg = null;
                    // tryCount is compared before it is decremented, so starting at 3 allows at
                    // most three queries, and a non-null result ends the loop early. After three
                    // null results, null is posted.
                    while (tryCount-- > 0 && netCfg == null) {
                        netCfg = PwSdk.PwModuleDevice.getNetCfg(deviceId);
                        Log.i(TAG, "run: netCfg: " + netCfg);
                    }
                    liveDataNetCfg.postValue(netCfg);
                }
            });
        }
    }

    /**
     * 获取设备名称
     */
    public void refreshName() {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // The device is looked up on the calling thread; the task only posts that object's name
        // and posts nothing when it is null.
        final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null)
            LogUtil.logWarnFormat("VmDeviceInfo:refreshName: device(%d) is null.", deviceId);

        ThreadExeUtil.execGlobal("DeviceName", new Runnable() {
            @Override
            public void run() {
                if(ObjectUtil.isNotNull(device)){
                    liveDataDeviceName.postValue(device.getDeviceName());
                }
            }
        });
    }

    public void refreshWifiInfo() {
        LogUtil.logInfo("[SwitchWiFi]refreshWifiInfo()");
        ThreadExeUtil.execGlobal("DeviceInfo", new Runnable() {
            @Override
            public void run() {
                // Unlike refreshAll, the device id is read inside the task and the cache step is
                // skipped.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                // 获取WIFI连接信息
                PwModDevWifiInfo info_wifi = PwSdkManager.getInstance().getDeviceWifiInfo(deviceId);
                devNetInfo.postValue(info_wifi);
            }
        });
    }
}
