/*
 * Holds a device id and file count, and passes white-light schedule calls to the native API with
 * that device and the current user id. start must run first, because the native calls use
 * mDeviceId, which is 0 until then.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import common.debug.log.core.DebugLogger;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;

public class VmInterfaceTest extends AndroidViewModel {
    private static final String TAG = "VmInterfaceTest";

    private int mDeviceId;
    private int mFileCount = 1;


    public VmInterfaceTest(@NonNull Application application) {
        super(application);
        DebugLogger.log("VmInterfaceTest:new Instance@" + Integer.toHexString(hashCode()));
    }


    public int getDeviceId() {
        return mDeviceId;
    }

    public int getFileCount(){
        return mFileCount;
    }


    /**
     * Accepts the flag and ignores it.
     */
    public void setUpdating(final boolean updating) {
    }

    /**
     * Same binding rule as VmFirmware.start. A repeated id returns early, and the file count is 2
     * when isSupportGunBall is true, otherwise 1.
     */
    public void start(int deviceId) {
        DebugLogger.log("VmInterfaceTest:start() called with: deviceId = [" + deviceId + "]");
        if (deviceId == mDeviceId) {
            DebugLogger.log("VmInterfaceTest:start() already started.");
            return;
        }
        mDeviceId = deviceId;

        PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        if(pwDevice != null) {
            mFileCount = pwDevice.isSupportGunBall() ? 2 : 1;
        }

        DataRepoDeviceUpgrade.getInstance();
    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }


    public  int getWhiteLightOnTime() {

        int userid = AppClient.getInstance(getApplication().getApplicationContext()).getUserId();
        PwNativeApi.nGetWhiteLightTime(mDeviceId, userid);

        return 0;
    }

    public int setWhiteLightOnTime(int startHour, int startMinute, int EndHour) {
        // Start hour, start minute and end hour go to the native call in that order, and its
        // return code is passed back unchanged.
        int userid = AppClient.getInstance(getApplication().getApplicationContext()).getUserId();
        return PwNativeApi.nSetWhiteLightTime(mDeviceId, userid, startHour, startMinute, EndHour);
    }

}
