/*
 * Holds a device ID, a user ID, start and end offsets and an enable flag, with two helpers that
 * split an offset into hours and minutes.
 */
package com.pw.sdk.core.model;

public class PwModWhiteLightOnTime {
    private int device_id;
    private int user_id;
    private int starttime_offset;
    private int endtime_offset;
    private int enable;

    public int getDevice_id() {
        return device_id;
    }

    public int getEnable() {
        return enable;
    }

    public int getEndtime_offset() {
        return endtime_offset;
    }

    /**
     * Divides the argument by 3600 with integer division, so 7500 gives 2 and 3599 gives 0.
     */
    public int getHour(int min) {
        return min / 3600;
    }

    /**
     * Returns the minutes left after whole hours: 7500 gives 7500 % 3600 = 300, then 300 / 60 = 5.
     * When the hour part is 0, as for 1800, it divides directly, giving 1800 / 60 = 30. Both
     * branches agree below 3600, because the remainder equals the input there.
     */
    public int getMin(int min) {
        return getHour(min) == 0 ? min / 60 : min % 3600 / 60;
    }

    public int getStarttime_offset() {
        return starttime_offset;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndtime_offset(int endtime_offset) {
        this.endtime_offset = endtime_offset;
    }

    public void setStarttime_offset(int starttime_offset) {
        this.starttime_offset = starttime_offset;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "PwModWhiteLightOnTime{" +
                "device_id=" + device_id +
                ", user_id=" + user_id +
                ", starttime_offset=" + starttime_offset +
                ", endtime_offset=" + endtime_offset +
                ", enable=" + enable +
                '}';
    }
}
