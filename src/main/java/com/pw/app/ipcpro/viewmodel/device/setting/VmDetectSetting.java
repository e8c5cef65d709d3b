/*
 * Keeps a device id that is taken from DataRepoDeviceSetting at construction and can be replaced
 * through the setter. It also fetches a device's alarm state synchronously on the calling thread.
 * The two LiveData fields are only exposed; nothing here posts to them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmDetectSetting extends AndroidViewModel {
    private static final String TAG = "VmDetectSetting";

    public LiveDataSetDirect<PwModAlarmState> compoundAlarmState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<String> alarmVoiceFileName = new LiveDataSetDirect<>();


    private int mDeviceId;


    public VmDetectSetting(@NonNull Application application) {
        super(application);
        this.mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    public int getmDeviceId() {
        return mDeviceId;
    }

    /**
     * The parameter shadows the field, so the id passed in is used, not the stored one. Returns
     * null when the device is not in DataRepoDevices; otherwise returns the SDK result for the id
     * together with the device record.
     */
    public PwModAlarmState requestGetAlarmState(int mDeviceId) {
        LogUtil.log("VmDetectSetting:requestGetAlarmState:deviceId = " + mDeviceId);
        PwDevice info = DataRepoDevices.getInstance().getDevice(mDeviceId);
        if (info == null) {
            LogUtil.log("VmDetectSetting:requestGetAlarmState: " + mDeviceId + " info is null.");
            return null;
        }

        return PwSdkManager.getInstance().getAlarmState(mDeviceId, info);
    }


    public void setmDeviceId(int mDeviceId) {
        this.mDeviceId = mDeviceId;
    }
}
