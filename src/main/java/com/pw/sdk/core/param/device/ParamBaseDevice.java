package com.pw.sdk.core.param.device;

/**
 * Parameters of a command addressed to one device only.
 */
public class ParamBaseDevice {

    private int deviceId;

    public ParamBaseDevice(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

}
