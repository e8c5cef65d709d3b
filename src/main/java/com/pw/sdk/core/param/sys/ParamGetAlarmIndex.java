package com.pw.sdk.core.param.sys;

/**
 * Request of a device's TF-card index of one day; a shared device is asked with its owner's user id.
 */
public class ParamGetAlarmIndex {

    private int deviceId;
    private int ownerUserId;
    private long timestamp;

    public ParamGetAlarmIndex(int deviceId, int ownerUserId, long timestamp) {
        this.deviceId = deviceId;
        this.ownerUserId = ownerUserId;
        this.timestamp = timestamp;
    }

    public ParamGetAlarmIndex(int deviceId, long timestamp) {
        this.deviceId = deviceId;
        this.timestamp = timestamp;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
