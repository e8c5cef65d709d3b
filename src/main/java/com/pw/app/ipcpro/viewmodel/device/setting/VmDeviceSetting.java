/*
 * Loads and publishes what a device settings screen shows for one device. start records the id and
 * source. refreshAll then posts the cached device record and, for devices that are not shared,
 * starts background jobs for the cloud order, the TF state and the firmware. refreshShareInfo
 * loads share permissions, but only for shared devices. Several values are posted twice, first
 * from an SDK cache and then from a fresh request, so observers can see a quick value followed by
 * the current one. The cloud order state is also kept in a field so getCloudOrderState can return
 * it without waiting.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCloudOrder;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmDeviceSetting extends AndroidViewModel {
    /**
     * Cloud order states stored in mCloudOrderState and posted to liveDataCloudState.
     */
    public static final int CLOUD_ORDER_EMPTY = 0;
    public static final int CLOUD_ORDER_EXPIRED = 1;
    public static final int CLOUD_ORDER_AVAILABLE = 2;
    private static final String TAG = "VmDeviceSetting";
    public final LiveDataSetDirect<PwDevice> liveDataDeviceInfo = new LiveDataSetDirect<>();
    public LiveDataSetDirect<String> liveDataDeviceName = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModTfState> tfState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModShareParamInfo> liveDataShareDeviceInfo = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<String> liveDataNewFirewareVer = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<String> liveDataCurrentFirmwareVersion = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataCloudState = new LiveDataSetDirect<>();
    private int mDeviceId;
    /**
     * Overwritten by every start call, even when the device is unchanged.
     */
    private int mSource;//标记来源

    /**
     * Starts empty and changes only when a non-null cloud order response arrives.
     */
    private int mCloudOrderState = CLOUD_ORDER_EMPTY;
    /**
     * Read once at construction, so a later mode change is not seen by this instance.
     */
    private boolean mLocalMode;

    public VmDeviceSetting(@NonNull Application application) {
        super(application);
        mLocalMode = PwSdk.PwModuleSystem.isLocalMode();
    }

    /**
     * Checks run in order: null means empty; a nonzero remaining-day count means available;
     * otherwise the end time decides, and a zero or negative end time means empty.
     */
    private void updateCloudOrderState(CloudOrderInfo info) {
        if (info == null) {
            mCloudOrderState = CLOUD_ORDER_EMPTY;
            liveDataCloudState.postValue(CLOUD_ORDER_EMPTY);
            return;
        }

        if (BizCloudOrder.getOrderRemainDay(info) != 0) {
            //在套餐期内
            mCloudOrderState = CLOUD_ORDER_AVAILABLE;
            liveDataCloudState.postValue(CLOUD_ORDER_AVAILABLE);
        } else {
            long timeEnd = info.getOrderEndTime();

            if (timeEnd <= 0) {
                LogUtil.log("updateCloudOrderState: timeEnd : " + timeEnd);
                //未购买
                mCloudOrderState = CLOUD_ORDER_EMPTY;
                liveDataCloudState.postValue(CLOUD_ORDER_EMPTY);
                return;
            }
            // The end time is compared in seconds against the current milliseconds divided by
            // 1000, and dayTime holds minutes. Example: an end time 1000 seconds ahead gives
            // remainTime 1000 and dayTime 16, so the order is available. An end time 59 seconds
            // ahead gives dayTime 0, so the order counts as expired.
            long remainTime = timeEnd - System.currentTimeMillis() / 1000;
            long dayTime = remainTime / 60;
            LogUtil.log("updateCloudOrderState: remainTime : " + dayTime + " min");

            if (dayTime > 0) {
                mCloudOrderState = CLOUD_ORDER_AVAILABLE;
                liveDataCloudState.postValue(CLOUD_ORDER_AVAILABLE);
            } else {
                //过期
                mCloudOrderState = CLOUD_ORDER_EXPIRED;
                liveDataCloudState.postValue(CLOUD_ORDER_EXPIRED);
            }
        }
    }

    public int getCloudOrderState() {
        return mCloudOrderState;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getSource() {
        return mSource;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public void refreshAll() {
        DebugLogger.debug("VmDeviceSetting:refreshAll() deviceId=" + mDeviceId);
        // Device id 0 is the unset value, so nothing is posted before start.
        if (mDeviceId == 0) return;

        //LiveData资料刷新
        PwDevice device = DataRepoDevices.getInstance().getDevice(mDeviceId);
        // Posted even when null, so observers can receive null for a device missing from the
        // repository.
        liveDataDeviceInfo.postValue(device);

        // Shared devices stop here: they get no cloud order, TF or firmware requests.
        if (device != null && device.isShared()) {
            return;
        }

        ThreadExeUtil.execGlobal("CloudOrder", new Runnable() {
            @Override
            public void run() {
                // Reads mDeviceId when the job runs, so a start for another device in the meantime
                // redirects the job to that device.
                requestGetCloudOrder(mDeviceId);
            }
        });

        //存储卡信息
        ThreadExeUtil.execGlobal("TfInfo", new Runnable() {
            @Override
            public void run() {
                PwModTfState responseObject = requestGetTfState(mDeviceId);
                // A null TF state is dropped, and observers keep the previous value.
                if (responseObject != null) {
                    tfState.postValue(responseObject);
                }
            }
        });

        //固件信息
        refreshFirmware();
    }

    public void refreshFirmware() {
        ThreadExeUtil.execGlobal("Firmware", new Runnable() {
            @Override
            public void run() {
                String firewareVer = PwSdk.PwModuleDevice.getNewFirmwareInfo(mDeviceId);
                liveDataNewFirewareVer.postValue(firewareVer);

                // The cached version is posted first and then replaced by the fresh query, so
                // liveDataCurrentFirmwareVersion can change twice per refresh.
                String curDevVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                liveDataCurrentFirmwareVersion.postValue(curDevVer);


                curDevVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                liveDataCurrentFirmwareVersion.postValue(curDevVer);

                DataRepoDeviceFeatures.freshDeviceFeatures(mDeviceId);
            }
        });
    }

    public void refreshName() {
        ThreadExeUtil.execGlobal("DeviceName", new Runnable() {
            @Override
            public void run() {
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
                // If the device is gone nothing is posted, and the shown name keeps its last
                // value.
                if (ObjectUtil.isNotNull(pwDevice)) {
                    String deviceName = pwDevice.getDeviceName();
                    liveDataDeviceName.postValue(deviceName);
                }
            }
        });
    }

    public void refreshShareInfo() {
        PwDevice info = DataRepoDevices.getInstance().getDevice(mDeviceId);
        // Checks the device on the calling thread and starts the background job only for shared
        // devices.
        if (ObjectUtil.isNotNull(info) && info.isShared()) {
            ThreadExeUtil.execGlobal("ShareDeviceInfo", new Runnable() {
                @Override
                public void run() {
                    PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                    // Without client info nothing is posted, because the user id is needed for
                    // both permission lookups.
                    if (ObjectUtil.isNotNull(clientInfo)) {
                        int clientId = clientInfo.getUserId();
                        PwModShareParamInfo shareInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(clientId, mDeviceId);
                        liveDataShareDeviceInfo.postValue(shareInfo);
                        //去请求最新的数据
                        PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(clientId, mDeviceId);
                        liveDataShareDeviceInfo.postValue(shareParamInfo);
                    }
                }
            });
        }
    }

    public void requestGetCloudOrder(int deviceId) {
        CloudOrderInfo responseObject = PwSdkManager.getInstance().getCloudOrder(deviceId);
        // A null response leaves the previous cloud state untouched rather than marking it empty.
        if (responseObject != null) {
            updateCloudOrderState(responseObject);
        }
    }

    @Nullable
    public PwModTfState requestGetTfState(int deviceId) {
        // May return null; refreshAll drops null results.
        return PwSdk.PwModuleDevice.getTfState(deviceId);
    }

    public void start(int deviceId, int source) {
        DebugLogger.info("VmDeviceSetting:start() called with: deviceId = [" + deviceId + "], source = [" + source + "]");
        mSource = source;
        // For the same id this returns after mSource has already been updated, so a repeated call
        // changes only the source.
        if (mDeviceId == deviceId) {
            DebugLogger.debug("VmDeviceSetting:start() called with: deviceId = [" + deviceId + "], source = [" + source + "], already started.");
            return;
        }

        mDeviceId = deviceId;

        // refreshAll returns early for shared devices and refreshShareInfo acts only on them, so
        // each device gets either the cloud, TF and firmware requests or the share lookup, not
        // both.
        refreshAll();
        refreshShareInfo();
    }
}
