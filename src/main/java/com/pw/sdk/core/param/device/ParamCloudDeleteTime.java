/*
 * Holds one day and a start and end time within it as public int fields; callers may set them
 * directly or through the setters, and the class has no getters.
 */
package com.pw.sdk.core.param.device;

/**
 * The day and the time range of the cloud recordings to delete (month as Calendar counts it).
 */
public class ParamCloudDeleteTime {


    public int year;
    /**
     * The month follows Calendar's zero-based count, so March is stored as 2, not 3.
     */
    public int month;
    public int day;
    /**
     * The start and end times both fall on the day set above, and nothing here checks that the
     * start comes before the end.
     */
    public int startHour;
    public int startMinute;
    public int startSecond;
    public int endHour;
    public int endMinute;
    public int endSecond;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

}
