/*
 * Holds the device id, channel and surface code that tie one device channel to a player surface,
 * all fixed at construction.
 */
package com.pw.sdk.core.param.player;

/**
 * Binds a device's channel to a player surface.
 */
public class ParamPlayerBindDevice {

    private int deviceId;
    private int channel;
    /**
     * The surface is named by an int code, not by a surface object.
     */
    private int surfaceCode;

    public ParamPlayerBindDevice(int deviceId, int channel, int surfaceCode) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.surfaceCode = surfaceCode;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

}
