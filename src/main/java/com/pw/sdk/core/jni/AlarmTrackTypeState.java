/*
 * Carries one device's alarm-tracking settings as plain ints keyed by user and device id, read and
 * written through getters and setters that check nothing. Its toString prints only deviceId,
 * alarmTrackType and alarmTrack, so userId, autoCalibrate and alarmLinkage never show up in log
 * output.
 */
package com.pw.sdk.core.jni;

public class AlarmTrackTypeState {

    private final static String TAG = "AlarmTrackTypeState";
    private int userId;
    private int deviceId;
    /** 0 智能跟踪 1 人体 2全景跟踪 3 多目置顶开启备用枪 4多目置顶关闭备用枪(该指令下发后设备会上报具体开关状态) */
    private int alarmTrackType;
    /** 0 关闭 智能跟踪 0 关闭 全景跟踪 */
    private int alarmTrack;
    /** 0 关闭  1 人体跟踪 2 宠物跟踪*/
    private int autoCalibrate;
    /**
     * alarmLinkage has no documented value range here; its getter and setter pass the int through
     * unchanged.
     */
    private int alarmLinkage;

    public int getAlarmLinkage() {
        return alarmLinkage;
    }

    public int getAlarmTrack() {
        return alarmTrack;
    }

    public int getAlarmTrackType() {
        return alarmTrackType;
    }

    public int getAutoCalibrate() {
        return autoCalibrate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAlarmLinkage(int alarmLinkage) {
        this.alarmLinkage = alarmLinkage;
    }

    public void setAlarmTrack(int alarmTrack) {
        this.alarmTrack = alarmTrack;
    }

    public void setAlarmTrackType(int alarmTrackType) {
        this.alarmTrackType = alarmTrackType;
    }

    public void setAutoCalibrate(int autoCalibrate) {
        this.autoCalibrate = autoCalibrate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The fields left out of this string are still set, so read the getters when a log line seems
     * to be missing a value.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AlarmTrackTypeState{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", alarmTrackType=").append(alarmTrackType);
        sb.append(", alarmTrack=").append(alarmTrack);
        sb.append('}');
        return sb.toString();
    }
}
