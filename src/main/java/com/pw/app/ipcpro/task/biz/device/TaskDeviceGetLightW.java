/*
 * Requests the device's lightW setting from the SDK for the inherited deviceId, retrying some
 * failures, and stores the final response through setResponse as a ResponseObject result. The
 * constructor only forwards the device id, auth group and UI LiveData to RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetLightW extends RequestTask<ResponseObject> {

    public TaskDeviceGetLightW(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseObject>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // Three attempts at most, with no delay; a success ends the loop, and a null response or
        // error 0 or 1500 triggers another call.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getLightW(deviceId);
            DebugLogger.i("[TaskRequest][lightW] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // For example, errors 1500 then 1500 then success store the success after three calls.
        setResponse(response);
    }
}
