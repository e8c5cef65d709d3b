package com.pw.sdk.core.param.common;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * Parameters of a device command that carries one int.
 */
public class ParamDeviceInt extends ParamDeviceBase {

    private int value;

    public ParamDeviceInt(int deviceId, int value, int retry) {
        super(deviceId, retry);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
