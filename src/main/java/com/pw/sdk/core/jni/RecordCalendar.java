/*
 * Carries a month query for recorded footage: user id, device id, year, month, and a byte array
 * whose entries mark the dates that have recordings. If no array has been set, getRecords creates
 * a 32-byte one on first call, so callers always get a non-null buffer to fill or read.
 */
package com.pw.sdk.core.jni;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 用于日历标出录像，
 *      返回录像所在的日期
 */

public class RecordCalendar {

    /**
     * 当前userid
     */
    private int userId;
    /**
     * 需要查询的deviceId
     */
    private int deviceId;
    /**
     * 查询时的年
     */
    private int year;
    /**
     * 查询时的月
     */
    private int month;

    /**
     * records 字节数组的默认长度
     */
    public static final int RECORD_SIZE = 32;

    private byte[] records;

    public int getDeviceId() {
        return deviceId;
    }

    public int getMonth() {
        return month;
    }

    @NonNull
    public byte[] getRecords() {
        // The array is created lazily and then kept, so later calls return the same array and
        // writes into it stay in this object.
        if (records == null) {
            records = new byte[RECORD_SIZE];
        }
        return records;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * A null or shorter array can be set here; getRecords replaces only null, so a shorter array
     * is returned as it is.
     */
    public void setRecords(byte[] records) {
        this.records = records;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RecordCalender{");
        sb.append("userId=").append(userId);
        sb.append(", deviceId=").append(deviceId);
        sb.append(", year=").append(year);
        sb.append(", month=").append(month);
        sb.append(", records=").append(Arrays.toString(records));
        sb.append('}');
        return sb.toString();
    }
}
