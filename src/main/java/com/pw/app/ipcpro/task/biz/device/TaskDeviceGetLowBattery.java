/*
 * Fetches the device's low-power battery information from the SDK for the inherited deviceId, with
 * up to three attempts, and stores the final response through setResponse as a ResponseObject
 * result. The constructor only forwards the device id, auth group and UI LiveData to RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetLowBattery extends RequestTask<ResponseObject> {

    public TaskDeviceGetLowBattery(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseObject>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // Loops at most three times back to back; null responses and failures with error 0 or 1500
        // are retried.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getLowPowerBattery(deviceId);
            DebugLogger.i("[TaskRequest][lowPowerBattery] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // Stores the last attempt's result, which may be null if all three calls returned null.
        setResponse(response);
    }
}
