package com.pw.sdk.android.ext.workflow;

/** The alarm list flow: which device and day the list shows, with its filter. */
public class WorkFlowAlarm extends WorkFlowBase {
    private int deviceId;
    private long alarmDate;
    /** All types (127) until a filter is chosen, as the alarm list's view model starts. */
    private int alarmFilter = 127;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(long alarmDate) {
        this.alarmDate = alarmDate;
    }

    public int getAlarmFilter() {
        return alarmFilter;
    }

    public void setAlarmFilter(int alarmFilter) {
        this.alarmFilter = alarmFilter;
    }
}
