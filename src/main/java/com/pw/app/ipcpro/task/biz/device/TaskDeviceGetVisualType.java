/*
 * Reads the device's visual angle type from the SDK for the inherited deviceId, retrying some
 * failures, and stores the final response through setResponse as a ResponseInt result. The
 * constructor only passes its three arguments on to RequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.request.task.RequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

public class TaskDeviceGetVisualType extends RequestTask<ResponseInt> {

    public TaskDeviceGetVisualType(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseInt>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // At most three back-to-back calls; a success ends the loop, and null or error 0 or 1500
        // triggers another try.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getVisualAngleType(deviceId);
            DebugLogger.i("[TaskRequest][visualAngleType] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // Stores the last attempt's result: a success, the final failure, or null if every call
        // returned null.
        setResponse(response);
    }
}
