/*
 * A base for device request tasks that post a DeviceResult through a LiveData before and after the
 * request. onBeforeRequest reuses or creates the result, sets its status to 1 and posts it. The
 * subclass's request stores the SDK answer through setResponse. onAfterRequest then turns that
 * answer's result code into a status and posts the result again.
 */
package com.pw.app.ipcpro.request.task;

import android.os.Handler;

import support.data.model.device.result.DeviceResult;

import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;

public abstract class RequestTask<T extends ResponseBase> extends TaskBase<DeviceResult<T>> {
    protected       LiveDataSetDirect<DeviceResult<T>> liveData;
    protected final String                             TAG = "TaskRequest";
    protected       WeakReference<Handler>             handler;
    protected       int                                deviceId;
    protected       T                                  response;

    public RequestTask(int taskId, int deviceId, LiveDataSetDirect<DeviceResult<T>> liveData) {
        super(taskId);
        this.deviceId = deviceId;
        this.liveData = liveData;
    }

    @Override
    protected void onAfterRequest() {
        // response must have been set during request, because it is read here without a check. Any
        // positive code gives status 3, -1 gives 2 and 0 gives 4. Any other negative code leaves
        // status at 1, so code 5 becomes 3 and code -7 stays 1.
        if (response.getResCode() != -999) {
            if (response.getResCode() > 0) {
                result.setStatus(3);
            } else if (response.getResCode() == -1) {
                result.setStatus(2);
            } else if (response.getResCode() == 0) {
                result.setStatus(4);
            }
        } else {
            // result code -999 falls back to the success flag
            result.setStatus(response.isSuc() ? 3 : 2);
        }
        result.setResponse(response);
        liveData.postValue(result);
    }

    @Override
    protected void onBeforeRequest() {
        // The DeviceResult already held by the LiveData is changed and posted again, so observers
        // see one object whose status changes over time.
        DeviceResult<T> value = liveData.getValue();
        if (value == null) {
            value = new DeviceResult<>(-1, 1);
        } else {
            value.setStatus(1);
        }
        value.setDeviceId(deviceId);
        liveData.postValue(value);
        setResult(value);
    }

    /** The tasks keep the SDK's answer as a ResponseBase; it is the T this task is typed for. */
    @SuppressWarnings("unchecked")
    protected void setResponse(ResponseBase response) {
        this.response = (T) response;
    }
}
