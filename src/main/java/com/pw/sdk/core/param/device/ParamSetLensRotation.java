/*
 * Holds a device id and a lens rotation value, both fixed at construction; the rotation is passed
 * on unchecked.
 */
package com.pw.sdk.core.param.device;

/**
 * A device's lens rotation.
 */
public class ParamSetLensRotation {

    private int deviceId;
    private int rotation;

    public ParamSetLensRotation(int deviceId, int rotation) {
        this.deviceId = deviceId;
        this.rotation = rotation;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getRotation() {
        return rotation;
    }

}
