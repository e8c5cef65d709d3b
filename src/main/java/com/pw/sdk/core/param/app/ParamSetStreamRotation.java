/*
 * Holds a device id and the rotation angle for its stream, both fixed at construction with no
 * range check.
 */
package com.pw.sdk.core.param.app;

/**
 * A stream's rotation in degrees.
 */
public class ParamSetStreamRotation {

    private int deviceId;
    private int angle;

    public ParamSetStreamRotation(int deviceId, int angle) {
        this.deviceId = deviceId;
        this.angle = angle;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getAngle() {
        return angle;
    }

}
