package com.pw.sdk.core.param.device;

/**
 * Request of one device's record; ownType 0 is an own device, 1 a device shared to the account.
 */
public class ParamQueryDeviceByIdReq {

    private int deviceId;
    private int deviceType;
    private int ownType;

    public ParamQueryDeviceByIdReq(int deviceId, int deviceType, int ownType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.ownType = ownType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getOwnType() {
        return ownType;
    }

    @Override
    public String toString() {
        return "ParamQueryDeviceByIdReq{" + "deviceId=" + deviceId + ", " + "deviceType=" + deviceType + ", " + "ownType=" + ownType + '}';
    }
}
