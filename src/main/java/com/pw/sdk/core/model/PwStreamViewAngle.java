/*
 * Holds a device id, a channel id and two float view angles, all fixed at construction and read
 * through getters only.
 */
package com.pw.sdk.core.model;

/**
 * The view angles of a device's channel.
 */
public class PwStreamViewAngle {

    private int deviceId;
    private int channelId;
    /**
     * Holds the third constructor argument, which getViewVirAngle returns unchanged.
     */
    private float viewVirAngle;
    private float viewAngleVer;

    public PwStreamViewAngle(int deviceId, int channelId, float viewVirAngle, float viewAngleVer) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.viewVirAngle = viewVirAngle;
        this.viewAngleVer = viewAngleVer;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public float getViewVirAngle() {
        return viewVirAngle;
    }

    public float getViewAngleVer() {
        return viewAngleVer;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order; for example, device 5, channel 0 and angles
        // 90f and 60f give PwStreamViewAngle{deviceId=5, channelId=0, viewVirAngle=90.0,
        // viewAngleVer=60.0}.
        return "PwStreamViewAngle{" + "deviceId=" + deviceId + ", " + "channelId=" + channelId + ", " + "viewVirAngle=" + viewVirAngle + ", " + "viewAngleVer=" + viewAngleVer + '}';
    }
}
