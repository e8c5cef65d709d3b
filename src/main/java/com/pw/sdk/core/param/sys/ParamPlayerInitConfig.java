/*
 * Player initialisation settings for one device, adding a device parameter string, a lens type
 * (default 0) and a unit capture pixel count to ParamDeviceBase; the int constructor hands
 * deviceId to the ParamDeviceBase constructor.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.param.ParamDeviceBase;

public class ParamPlayerInitConfig extends ParamDeviceBase implements Cloneable {
    private String deviceParam;
    private int lensType = 0;
    private int unitCapturePixels;


    public ParamPlayerInitConfig() {

    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public int getLensType() {
        return lensType;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }

    @Override
    public String toString() {
        // Labels itself ParamPlayerConfig and reads deviceId, a field inherited from
        // ParamDeviceBase.
        return "ParamPlayerConfig{" +
                "deviceId=" + deviceId +
                ", deviceParam='" + deviceParam + '\'' +
                ", lensType=" + lensType +
                ", unitCapturePixels=" + unitCapturePixels +
                "'}";
    }

    public ParamPlayerInitConfig(int deviceId) {
        super(deviceId);
    }
}
