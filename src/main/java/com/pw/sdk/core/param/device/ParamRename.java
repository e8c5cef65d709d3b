/*
 * Holds a device id and its new name, both fixed at construction with no check on the name.
 */
package com.pw.sdk.core.param.device;

/**
 * A device's new name.
 */
public class ParamRename {

    private int deviceId;
    private String name;

    public ParamRename(int deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

}
