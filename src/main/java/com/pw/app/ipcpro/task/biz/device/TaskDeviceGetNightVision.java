/*
 * Reads the device's night-vision setting from the SDK for the inherited deviceId, retrying some
 * failures, and stores the final response through setResponse as a ResponseObject result. The
 * constructor just forwards the device id, auth group and UI LiveData to RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetNightVision extends RequestTask<ResponseObject> {

    public TaskDeviceGetNightVision(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseObject>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // Runs up to three attempts with no pause; null responses and failures with error 0 or
        // 1500 go round again.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getNightVision(deviceId);
            DebugLogger.i("[TaskRequest][nightVision] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // After three retryable failures the third response, possibly null, is stored.
        setResponse(response);
    }
}
