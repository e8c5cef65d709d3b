/*
 * Fetches low-power statistics for the inherited deviceId from the SDK, retrying some failures up
 * to three attempts in total, and stores the final response through setResponse as a
 * ResponseObject result. The constructor only passes the device id, auth group and UI LiveData to
 * RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetLowPowerStatistic extends RequestTask<ResponseObject> {

    public TaskDeviceGetLowPowerStatistic(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseObject>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // Three attempts at most, made back to back; a null response, or a failure with error 0 or
        // 1500, leads to another call.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getLowPowerDeviceStatistic(deviceId);
            DebugLogger.i("[TaskRequest][lowPowerStatistic] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // For example, error 1500 followed by error 7 ends after two calls and stores the error-7
        // response.
        setResponse(response);
    }
}
