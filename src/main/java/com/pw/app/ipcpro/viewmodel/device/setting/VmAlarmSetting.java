/*
 * Backs the alarm settings screen for one device. start records the device id and then starts
 * three background jobs: one warms the AI capability cache, one fetches the alarm linkage state
 * with a bounded retry, and one reads the PTZ move-track flag. Results reach observers through the
 * two LiveData fields, which are posted from worker threads. A failed linkage fetch is still
 * reported, as a state whose status code is -1. Every request reads mDeviceId, so start has to run
 * before requestGetDevAlarmLinkageState is called directly.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmAlarmSetting extends AndroidViewModel {
    private static final String TAG = "VmAlarmSetting";

    /**
     * 设备返回的实际可用的运动跟踪的值
     */
    public final LiveDataSetDirect<ClientMgrAlarmlinkageState> liveDataMotionTracking = new LiveDataSetDirect<>();
    /**
     * Posted with the flag that getPtzMoveTrack returns for the current device.
     */
    public LiveDataSetDirect<Boolean> isMoveTraceEnable = new LiveDataSetDirect<>();
    /**
     * Stays 0 until start runs; start skips all its requests when called again with the same id.
     */
    private int mDeviceId;

    public VmAlarmSetting(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches only when the cached AI capability reads -1, and discards the value that
     * getDevAICapSet returns.
     */
    private void loadData(int deviceId) {
        int aiCap = PwSdk.PwModuleDevice.getDevAICapSetFromCache(deviceId);
        if (aiCap == -1) {
            ThreadExeUtil.execGlobal("GetAiCap", new Runnable() {
                @Override
                public void run() {
                    PwSdk.PwModuleDevice.getDevAICapSet(deviceId);
                }
            });
        }
    }

    private void requestMoveTrack() {
        ThreadExeUtil.execGlobal("GetPtz", new Runnable() {
            @Override
            public void run() {
                boolean enable = PwSdk.PwModuleDevice.getPtzMoveTrack(mDeviceId);
                isMoveTraceEnable.postValue(enable);
            }
        });
    }

    /**
     * 获取报警联动信息
     */
    public void requestGetDevAlarmLinkageState() {
        ThreadExeUtil.execGlobal("GetDevAlarmLinkageState", new Runnable() {
            @Override
            public void run() {
                // After the loop this holds the response from the last attempt.
                ResponseObject responseObject = null;
                // 最多重试3次, 仅在错误码为15000时重试
                for (int i = 0; i < 3; i++) {
                    responseObject = PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(mDeviceId);
                    // Example: three 15000 errors in a row make three calls and keep the last
                    // failure, while any other error stops the loop after the first call.
                    if (responseObject.isSuc() || responseObject.getError() != 15000L) {
                        break;
                    }
                }

                if (responseObject.isSuc()) {
                    final ClientMgrAlarmlinkageState state = (ClientMgrAlarmlinkageState) responseObject.getResponseObject0();
                    if (state != null) {
                        liveDataMotionTracking.postValue(state);
                        return;
                    }
                }

                // Reached on a failed response or a null payload, so every run posts some value;
                // the -1 status code marks the state as unusable.
                ClientMgrAlarmlinkageState state = new ClientMgrAlarmlinkageState();
                state.setStatusCode(-1);
                liveDataMotionTracking.postValue(state);
            }
        });
    }

    public void start(PwDevice device) {
        if (device == null) {
            LogUtil.log("[VmAlarmSetting]start() dev is null.");
            return;
        }

        final int deviceId = device.getDeviceId();
        LogUtil.log("[VmAlarmSetting]start() dev=" + deviceId);
        // A device id of 0 also matches the unset field, so it is skipped as well.
        if (deviceId == mDeviceId) {
            return;
        }

        mDeviceId = deviceId;

        loadData(deviceId);

        requestGetDevAlarmLinkageState();
        requestMoveTrack();
    }
}
