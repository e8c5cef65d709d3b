/*
 * Reads the cached device record for an id and asks the SDK manager for that device's alarm state.
 * compoundAlarmState is a separate LiveData holder.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmNotificationSetting extends AndroidViewModel {

    private static final String TAG = "VmAlarmSetting";
    public LiveDataSetDirect<PwModAlarmState> compoundAlarmState = new LiveDataSetDirect<>();

    public VmNotificationSetting(@NonNull Application application) {
        super(application);
    }

    /**
     * Logs and returns null when the repository has no record for the id. Otherwise it returns
     * what getAlarmState yields, without posting it to compoundAlarmState.
     */
    public PwModAlarmState requestGetAlarmState(int deviceId) {
        LogUtil.d(TAG + ":requestGetAlarmState:deviceId = " + deviceId);
        PwDevice cfg = DataRepoDevices.getInstance().getDevice(deviceId);
        if (cfg == null) {
            LogUtil.d(TAG + ":requestGetAlarmState: " + deviceId + " info is null.");
            return null;
        }
        return PwSdkManager.getInstance().getAlarmState(deviceId, cfg);
    }
}
