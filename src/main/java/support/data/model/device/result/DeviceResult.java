package support.data.model.device.result;

import common.task.core.result.model.ResultBase;

/**
 * What a device task hands to its live data: the device, the task state and the last response.
 */
public class DeviceResult<T> extends ResultBase {

    private int deviceId;
    private T data;

    public DeviceResult(int deviceId, int status) {
        super(status);
        this.deviceId = deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /** The response, null until a request has finished. */
    public T getData() {
        return data;
    }

    public void setResponse(T response) {
        this.data = response;
    }
}
