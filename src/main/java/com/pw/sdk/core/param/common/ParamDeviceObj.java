/*
 * Adds one untyped payload to the device parameters of ParamDeviceBase; the payload can be given
 * at construction or replaced later.
 */
package com.pw.sdk.core.param.common;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * Parameters of a device command that carries one object.
 */
public class ParamDeviceObj extends ParamDeviceBase {

    /**
     * The payload is typed as Object, so whatever reads it must cast it to the type the command
     * expects.
     */
    private Object paramObj0;

    /**
     * Leaves the device fields as ParamDeviceBase's no-argument constructor sets them, and leaves
     * the payload null.
     */
    public ParamDeviceObj() {
    }

    public ParamDeviceObj(int deviceId, Object paramObj0) {
        super(deviceId);
        this.paramObj0 = paramObj0;
    }

    public ParamDeviceObj(int deviceId, Object paramObj0, int retry) {
        super(deviceId, retry);
        this.paramObj0 = paramObj0;
    }

    public Object getParamObj0() {
        return paramObj0;
    }

    public void setParamObj0(Object paramObj0) {
        this.paramObj0 = paramObj0;
    }

}
