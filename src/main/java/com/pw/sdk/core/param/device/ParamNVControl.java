/*
 * Holds a night-vision request for one device and user: a mode, spotlight and infrared light
 * values and a spotlight level, all fixed at construction.
 */
package com.pw.sdk.core.param.device;

/**
 * Parameters of a night-vision command.
 */
public class ParamNVControl {

    private int deviceId;
    private int userId;
    private int mode;
    /**
     * Each light value is a plain int, not a boolean, and is passed on exactly as given.
     */
    private int spotLight;
    private int infraredLight;
    /**
     * The level is stored apart from spotLight, and nothing here ties the two together.
     */
    private int spotlightLevel;

    public ParamNVControl(int deviceId, int userId, int mode, int spotLight, int infraredLight, int spotlightLevel) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.mode = mode;
        this.spotLight = spotLight;
        this.infraredLight = infraredLight;
        this.spotlightLevel = spotlightLevel;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    public int getSpotLight() {
        return spotLight;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public int getSpotlightLevel() {
        return spotlightLevel;
    }

}
