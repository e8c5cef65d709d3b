/*
 * Adds a device id and a retry count on top of ParamCmd, and the class is marked deprecated.
 */
package com.pw.sdk.core.param;

@Deprecated
public class ParamDeviceBase extends ParamCmd {
    protected int deviceId;
    /**
     * Starts at 1, so both the one-argument constructor and the (msgId, deviceId) constructor keep
     * 1 retry. Only the two-int constructor and setRetry change it.
     */
    protected int retry = 1;

    public ParamDeviceBase() {
    }

    public ParamDeviceBase(int deviceId) {
        this.deviceId = deviceId;
    }

    public ParamDeviceBase(int deviceId, int retry) {
        this.deviceId = deviceId;
        this.retry = retry;
    }

    public ParamDeviceBase(String msgId, int deviceId) {
        super(msgId);
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getRetry() {
        return retry;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }


}
