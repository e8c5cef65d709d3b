package com.pw.sdk.android.ext.model.base.biz;

/**
 * Tells that the alarm picture of a device taken at a time has been fetched and saved.
 */
public class BizAlarmPicture {
    private int deviceId;
    private long createTime;

    public BizAlarmPicture(int deviceId, long createTime) {
        this.deviceId = deviceId;
        this.createTime = createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
