/*
 * Mutable set of five counters filled through setters; none of them is derived from the others.
 */
package com.pw.sdk.core.model;

/**
 * Working statistic of a low-power device.
 */
public class PwModLowpowerDeviceStatistic {

    /**
     * totalHours is stored apart from workHours and sleepHours, and nothing here checks that those
     * two add up to it.
     */
    private int totalHours;
    private int workHours;
    private int sleepHours;
    private int alarmTimes;
    /**
     * alarmTimes and alarmSec are independent ints; no link between them and no lower bound is
     * checked.
     */
    private int alarmSec;

    public int getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(int totalHours) {
        this.totalHours = totalHours;
    }

    public int getWorkHours() {
        return workHours;
    }

    public void setWorkHours(int workHours) {
        this.workHours = workHours;
    }

    public int getSleepHours() {
        return sleepHours;
    }

    public void setSleepHours(int sleepHours) {
        this.sleepHours = sleepHours;
    }

    public int getAlarmTimes() {
        return alarmTimes;
    }

    public void setAlarmTimes(int alarmTimes) {
        this.alarmTimes = alarmTimes;
    }

    public int getAlarmSec() {
        return alarmSec;
    }

    public void setAlarmSec(int alarmSec) {
        this.alarmSec = alarmSec;
    }

}
