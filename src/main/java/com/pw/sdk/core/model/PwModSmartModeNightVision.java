/*
 * Groups a device ID and a user ID with two PwModNightVisionPropertyCollection instances, one for
 * the normal state and one for the alarm state. The collections are held by reference: the
 * constructor and setters store the passed objects and the getters return them. Edits made to a
 * returned collection therefore change this object.
 */
package com.pw.sdk.core.model;

public class PwModSmartModeNightVision {

    private int deviceId;		// 设备ID
    private int userId;
    private PwModNightVisionPropertyCollection normal;         // 普通(正常)
    private PwModNightVisionPropertyCollection alarm;          // 警报

    /**
     * Leaves both collections null and both IDs 0 until they are set.
     */
    public PwModSmartModeNightVision(){

    }

    public PwModSmartModeNightVision(int deviceId, int userId, PwModNightVisionPropertyCollection normal, PwModNightVisionPropertyCollection alarm) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.normal = normal;
        this.alarm = alarm;
    }

    public PwModNightVisionPropertyCollection getAlarm() {
        return alarm;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public PwModNightVisionPropertyCollection getNormal() {
        return normal;
    }

    public int getUserId() {
        return userId;
    }

    public void setAlarm(PwModNightVisionPropertyCollection alarm) {
        this.alarm = alarm;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNormal(PwModNightVisionPropertyCollection normal) {
        this.normal = normal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Embeds each collection's own toString output; a missing collection prints as null.
        return "PwModSmartModeNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", normal=" + normal +
                ", alarm=" + alarm +
                '}';
    }
}
