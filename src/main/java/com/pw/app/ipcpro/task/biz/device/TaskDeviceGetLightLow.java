/*
 * Requests the device's low-power light setting from the SDK for the inherited deviceId, retrying
 * some failures, and stores the final response through setResponse as a ResponseInt result. The
 * constructor only hands its three arguments to RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetLightLow extends RequestTask<ResponseInt> {

    public TaskDeviceGetLightLow(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseInt>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // At most three tries back to back; a null response, or a failure with error 0 or 1500, is
        // retried.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getLowPowerLight(deviceId);
            DebugLogger.i("[TaskRequest][lowPowerLight] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // If all three attempts fail retryably, the third response (possibly null) is the one
        // stored.
        setResponse(response);
    }
}
