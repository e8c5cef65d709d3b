package com.pw.sdk.android.ext.workflow;

/** The play flow: its state (live, playback ...), the selected device and the alarm time played. */
public class WorkFlowPlay extends WorkFlowBase {
    private volatile int selectDeviceId;
    private volatile long alarmDate;

    public int getSelectDeviceId() {
        return selectDeviceId;
    }

    public void setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
    }

    public void setAlarmDate(long alarmDate) {
        this.alarmDate = alarmDate;
    }
}
