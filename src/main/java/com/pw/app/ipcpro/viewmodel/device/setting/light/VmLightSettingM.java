package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseInt;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * The LED light's state of one device (0 off, 1 on, 2 default). The device calls block, so
 * callers run them on a worker thread.
 */
public class VmLightSettingM extends AndroidViewModel {

    public final LiveDataSetDirect<Integer> liveDataLightState = new LiveDataSetDirect<>();
    private int mDeviceId;

    public VmLightSettingM(@NonNull Application application) {
        super(application);
    }

    /** Reads the state from the device; a failed read leaves it as it was. */
    public void requestGetDevLightState(Context context, int deviceId) {
        mDeviceId = deviceId;
        ResponseInt response = PwSdk.PwModuleDevice.getLowPowerLight(deviceId);
        if (response != null && response.isSuc()) {
            liveDataLightState.setValueDirect(response.getResponseInt0());
        }
    }

    /** Sends the given state to the device and keeps it once the device takes it. */
    public boolean setDeviceLightState(int state) {
        boolean suc = PwSdk.PwModuleDevice.setLowPowerLight(mDeviceId, state);
        if (suc) {
            liveDataLightState.setValueDirect(state);
        }
        return suc;
    }
}
