/*
 * Carries one alarm entry as a timestamp, a numeric type and a check flag. All three come from the
 * constructor and can be changed later through setters.
 */
package com.pw.sdk.core.model.common;

public class PwModLatestAlarmItem {
    //报警时间戳
    long alarmTime;
    //报警类型
    int alarmType;
    //验证标识
    boolean needCheck;

    /**
     * The only constructor, so every instance must be given all three values up front. The fields
     * have no access modifier, so code in this package can also change them directly without the
     * setters.
     */
    public PwModLatestAlarmItem(long alarmTime, int alarmType, boolean needCheck) {
        this.alarmTime = alarmTime;
        this.alarmType = alarmType;
        this.needCheck = needCheck;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    @Override
	public String toString() {
		return "PwModLatestAlarmItem{" +
				"alarmTime=" + alarmTime +
				", alarmType=" + alarmType +
				", needCheck=" + needCheck +
				'}';
	}
}
