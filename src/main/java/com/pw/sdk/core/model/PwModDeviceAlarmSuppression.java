/*
 * Holds a device's alarm suppression settings for one user: whether suppression is on and whether
 * its result is prompted. Both are stored as int flags alongside deviceId and userId.
 */
package com.pw.sdk.core.model;

/**
 * 设备告警抑制的相关设置
 */
public class PwModDeviceAlarmSuppression {
    /**
     * No constructor is declared, so the default one leaves all four fields at 0. Every field is
     * public and can also be set directly.
     */
    public int deviceId;
    public int userId;

    /**
     * 是否启动告警抑制功能
     */
    public int enableAlarmSuppression;

    /**
     * 是否提示设备告警抑制结果
     */
    public int promptAlarmSuppression;

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAlarmSuppression() {
        return enableAlarmSuppression;
    }

    public int getPromptAlarmSuppression() {
        return promptAlarmSuppression;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAlarmSuppression(int enableAlarmSuppression) {
        this.enableAlarmSuppression = enableAlarmSuppression;
    }

    public void setPromptAlarmSuppression(int promptAlarmSuppression) {
        this.promptAlarmSuppression = promptAlarmSuppression;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Prints all four fields in declaration order.
     */
    @Override
    public String toString() {
        return "PwModDeviceAlarmSuppression{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", enableAlarmSuppression=" + enableAlarmSuppression +
                ", promptAlarmSuppression=" + promptAlarmSuppression +
                '}';
    }
}
