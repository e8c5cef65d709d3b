/*
 * Fetches the device's volume and status-LED state from the SDK for the inherited deviceId, with
 * up to three attempts, and stores the last response through setResponse as a ResponseObject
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

public class TaskDeviceGetLedVolume extends RequestTask<ResponseObject> {

    public TaskDeviceGetLedVolume(Integer mDeviceId, Integer mAuthGroup, LiveDataSetDirect<DeviceResult<ResponseObject>> mLiveDataForUI) {
        super(mDeviceId, mAuthGroup, mLiveDataForUI);
    }

    @Override
    protected void request() {
        ResponseBase response = null;
        int requestTimes = 0;
        int maxRequestTimes = 3;
        // The counter is incremented before each call, so the loop runs at most three times and
        // never sleeps between attempts.
        while (maxRequestTimes > requestTimes) {
            requestTimes++;
            response = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
            DebugLogger.i("[TaskRequest][volumeAndStateLed] request times : " + requestTimes);
            if (response != null) {
                if (response.isSuc()) {
                    break;
                } else if (response.getError() != 0L && response.getError() != 1500L) {
                    break;
                }
            }
        }
        // Receives whatever the final attempt produced: a success, the failure that stopped the
        // loop, or null.
        setResponse(response);
    }
}
