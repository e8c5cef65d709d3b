/*
 * Holds the settings state of the device being configured as one lazily created instance shared
 * across the app: the selected device id, entry source, alarm state and cloud flag, plus LiveData
 * channels that screens observe. Each refresh method looks up the current device in
 * DataRepoDevices. If the device supports that lamp, it posts status 1, fetches the LED state on a
 * background task, then posts status 2 for a null result or 3 otherwise, followed by the state
 * itself. setDeviceId must come before a refresh, because the lookup uses that id.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

/**
 * 仓库：设备设置，单例
 */
public class DataRepoDeviceSetting {

    /**
     * Zero after clearDeviceId. Both refresh methods look the device up by this value and read it
     * again inside their background tasks.
     */
    private int deviceId;

    /**
     * Only these two source values are defined, but setSource stores any int without checking.
     */
    public static final int SOURCE_DEVICE_LIST = 0;
    public static final int SOURCE_PLAY = 1;
    private int source;
    // 报警状态
    private PwModAlarmState alarmState;
    private boolean hasCloud;

    /**
     * Status codes for the W lamp fetch: 1 is posted before the fetch starts, 2 when it returns
     * null, 3 when it returns a state.
     */
    public LiveDataSetDirect<Integer> liveDataLedCtlState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModLedState> liveDataLedCtl = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataLedCtlStateD = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModLedStateD> liveDataLedCtlD = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModAlarmState> compoundAlarmState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModSmartModeNightVision> liveDataNightSmart = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModAIDetectionState> liveDataAIDetection = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModWhiteLightOnTime> liveDataSuperNightVisionEnhance = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataCheckedAlarmZone = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwModShareDeviceInfo>> liveDataUserSharedAccount = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<String>> liveDataSearchShareAdd = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwModShareParamInfo>> liveDataSetShareParamInfo = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataSetTFRecordParam = new LiveDataSetDirect<>();


    /////////////////////////单例 Start///////////////////////////
    private volatile static DataRepoDeviceSetting sInstance;

    private DataRepoDeviceSetting() {
    }

    /**
     * Double-checked locking. The next getInstance then builds a new instance with new channel
     * objects, so observers still attached to the old channels get no further updates.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * The volatile field plus the second null check under the lock stops two threads from both
     * creating an instance.
     */
    public static DataRepoDeviceSetting getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceSetting();
                }
            }
        }
        return sInstance;
    }
    /////////////////////////单例 end///////////////////////////

    public void clearDeviceId() {
        this.deviceId = 0;
    }

    public PwModAlarmState getAlarmState() {
        return alarmState;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSource() {
        return source;
    }

    public boolean isHasCloud() {
        return hasCloud;
    }

    public void refreshLedData() {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // With no matching device or no W lamp support nothing is posted, so observers keep their
        // previous values.
        if (ObjectUtil.isNotNull(device)) {
            if (device.isSupportLampW()) {
                liveDataLedCtlState.postValue(1);
                ThreadExeUtil.execGlobal("GetLightW", new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the "GetLightW" task, so if deviceId changes before then,
                        // the new device is queried.
                        PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                        if (ledState == null) {
                            liveDataLedCtlState.postValue(2);
                        } else {
                            liveDataLedCtlState.postValue(3);
                        }
                        // The state, null included, goes to this instance, like the 1/2/3
                        // codes above.
                        liveDataLedCtl.postValue(ledState);
                    }
                });
            }
        }
    }

    public void refreshLedDataD() {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // Same flow as refreshLedData, but for the D lamp, using its own status and state channels
        // and the "GetLightD" task.
        if (ObjectUtil.isNotNull(device) && device.isSupportLampD()) {
            liveDataLedCtlStateD.postValue(1);
            ThreadExeUtil.execGlobal("GetLightD", new Runnable() {
                @Override
                public void run() {
                    PwModLedStateD ledStateD = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    if (ledStateD == null) {
                        liveDataLedCtlStateD.postValue(2);
                    } else {
                        liveDataLedCtlStateD.postValue(3);
                    }
                    // A null state is posted here too, after status 2, so observers must handle
                    // null.
                    liveDataLedCtlD.postValue(ledStateD);
                }
            });
        }
    }

    public void setAlarmState(PwModAlarmState alarmState) {
        // Only stores the field. compoundAlarmState is not updated, so its observers are not
        // notified.
        this.alarmState = alarmState;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
