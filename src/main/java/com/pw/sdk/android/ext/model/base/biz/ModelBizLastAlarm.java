package com.pw.sdk.android.ext.model.base.biz;

/**
 * The device whose alarms the alarm list showed last; kept in the app settings as JSON.
 */
public class ModelBizLastAlarm {
    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
