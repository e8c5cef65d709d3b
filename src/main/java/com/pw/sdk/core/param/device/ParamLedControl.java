package com.pw.sdk.core.param.device;

/**
 * Parameters of a light command: device, user, mode and the values the mode uses (brightness, duration, start and end second of the day).
 */
public class ParamLedControl {

    private int deviceId;
    private int userId;
    private int mode;
    private int[] value;

    public ParamLedControl(int deviceId, int userId, int mode) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.mode = mode;
        this.value = new int[4];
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

    public int[] getValue() {
        return value;
    }

}
