/*
 * Represents a device time as separate year, month, day, hour, minute and second ints, plus
 * day-of-week and day values. It converts between that form and epoch milliseconds through
 * java.util.Calendar: newInstance splits milliseconds into fields for a given zone, and
 * toTimeInMillis rebuilds milliseconds from the fields. mMonth is 1-based while Calendar months
 * are 0-based, so both methods shift it by one.
 */
package com.pw.sdk.core.model;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 设备时间
 */
public class PwModPwTime {
    /**
     * 时间-年
     */
    private int mYear;
    /**
     * 时间-月
     */
    private int mMonth;
    /**
     * 时间-日
     */
    private int mDay;
    /**
     * 时间-时
     */
    private int mHour;
    /**
     * 时间-分
     */
    private int mMinute;
    /**
     * 时间-秒
     */
    private int mSecond;
    /**
     * 星期
     */
    private int mDayW;
    /**
     * 天
     */
    private int mDayY;

    /**
     * All fields stay 0, so isZeroTime returns true for this object.
     */
    public PwModPwTime() {
    }

    /**
     * Falls back to the JVM default zone when timeZone is null. Only the six date and time fields
     * are filled; mDayW and mDayY stay 0. Milliseconds are dropped, so 1500 ms past a whole minute
     * gives second 1.
     */
    public static PwModPwTime newInstance(long timeInMillis , TimeZone timeZone ){
        if(timeZone == null){
            timeZone = TimeZone.getDefault();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(timeZone);//设定指定时区
        cal.setTimeInMillis(timeInMillis);//设定指定时间
        int year    = cal.get(Calendar.YEAR);//年
        // Calendar.MONTH counts from 0, so adding 1 turns its 0 into mMonth 1.
        int month   = cal.get(Calendar.MONTH) + 1;//月
        int day     = cal.get(Calendar.DAY_OF_MONTH);//日
        int hour    = cal.get(Calendar.HOUR_OF_DAY);//时
        int minute  = cal.get(Calendar.MINUTE);//分
        int second  = cal.get(Calendar.SECOND);//秒

        PwModPwTime pwTime = new PwModPwTime();
        pwTime.setYear(year);
        pwTime.setMonth(month);
        pwTime.setDay(day);
        pwTime.setHour(hour);
        pwTime.setMinute(minute);
        pwTime.setSecond(second);

        return pwTime;
    }

    /**
     * Returns 0 for a null pwTime and uses GMT+0 for a null timeZone. Passing the same zone here
     * as to newInstance gives back the original time truncated to whole seconds.
     */
    public static long toTimeInMillis(PwModPwTime pwTime , TimeZone timeZone ) {

        if(pwTime==null){
            return 0;
        }

        if (timeZone == null) {
            timeZone = TimeZone.getTimeZone("GMT+0");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        // Calendar is lenient by default, so out-of-range fields roll over; for example, mMonth 13
        // becomes month index 12, the first month of the next year.
        calendar.set(pwTime.getYear(), pwTime.getMonth() - 1, pwTime.getDay(), pwTime.getHour(), pwTime.getMinute(), pwTime.getSecond());
        // Calendar.getInstance starts from the current time, so without this line the result would
        // carry the current millisecond.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public int getDay() {
        return mDay;
    }

    public int getDayW() {
        return mDayW;
    }

    public int getDayY() {
        return mDayY;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getSecond() {
        return mSecond;
    }

    public int getYear() {
        return mYear;
    }

    /**
     * Compares only the six date and time fields; mDayW and mDayY are ignored.
     */
    public boolean isZeroTime(){
        return mYear==0 && mMonth==0 && mDay==0 && mHour==0 && mMinute==0 && mSecond==0;
    }

    public void setDay(int mDay) {
        this.mDay = mDay;
    }

    public void setDayW(int mDayW) {
        this.mDayW = mDayW;
    }

    public void setDayY(int mDayY) {
        this.mDayY = mDayY;
    }

    public void setHour(int mHour) {
        this.mHour = mHour;
    }

    public void setMinute(int mMinute) {
        this.mMinute = mMinute;
    }

    public void setMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public void setSecond(int mSecond) {
        this.mSecond = mSecond;
    }

    public void setYear(int mYear) {
        this.mYear = mYear;
    }

    @Override
    public String toString() {
        return "PwModPwTime{" +
                "mYear=" + mYear +
                ", mMonth=" + mMonth +
                ", mDay=" + mDay +
                ", mHour=" + mHour +
                ", mMinute=" + mMinute +
                ", mSecond=" + mSecond +
                ", mDayW=" + mDayW +
                ", mDayY=" + mDayY +
                '}';
    }

    public PwModPwTime(int mYear, int mMonth, int mDay, int mHour, int mMinute, int mSecond, int mDayW, int mDayY) {
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
        this.mHour = mHour;
        this.mMinute = mMinute;
        this.mSecond = mSecond;
        this.mDayW = mDayW;
        this.mDayY = mDayY;
    }
}
