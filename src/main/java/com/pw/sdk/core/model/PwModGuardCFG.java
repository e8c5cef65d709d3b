/*
 * Stores one preset position entry: an hour and minute of the day, pan and tilt values, and a
 * name. It is the element type of PwModPtzGuard's list.
 */
package com.pw.sdk.core.model;

/**
 * 预置点信息记录配置(时间配置)
 */
public class PwModGuardCFG {

    /**
     * Hour and minute are kept as given with no range check, so a value like 25 or 61 is stored as
     * is.
     */
    private int mHourInDay;
    private int mMinInDay;
    private int mPan;
    private int mTilt;
    private String mName;

    public PwModGuardCFG() {
    }

    public int getmHourInDay() {
        return mHourInDay;
    }

    public int getmMinInDay() {
        return mMinInDay;
    }

    /**
     * Returns an empty string instead of null, so callers can use the name without a null check.
     */
    public String getmName() {
        return mName == null ? "" : mName;
    }

    public int getmPan() {
        return mPan;
    }

    public int getmTilt() {
        return mTilt;
    }

    public void setmHourInDay(int mHourInDay) {
        this.mHourInDay = mHourInDay;
    }

    public void setmMinInDay(int mMinInDay) {
        this.mMinInDay = mMinInDay;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmPan(int mPan) {
        this.mPan = mPan;
    }

    public void setmTilt(int mTilt) {
        this.mTilt = mTilt;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an unset name appears as null here while getmName returns an
        // empty string.
        return "PwModGuardCFG{" +
                "mHourInDay=" + mHourInDay +
                ", mMinInDay=" + mMinInDay +
                ", mPan=" + mPan +
                ", mTilt=" + mTilt +
                ", mName='" + mName + '\'' +
                '}';
    }

    public PwModGuardCFG(int mHourInDay, int mMinInDay, int mPan, int mTilt, String mName) {
        this.mHourInDay = mHourInDay;
        this.mMinInDay = mMinInDay;
        this.mPan = mPan;
        this.mTilt = mTilt;
        this.mName = mName;
    }
}
