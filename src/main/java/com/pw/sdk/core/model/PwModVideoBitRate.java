/*
 * Holds a bit rate with its end time, kept both as a long timestamp and as a PwModPwTime; the two
 * are set independently and nothing here keeps them in step.
 */
package com.pw.sdk.core.model;

/**
 * Bit rate of a device's video until the end time.
 */
public class PwModVideoBitRate {

    private int mBitRate;
    private long endTimeStamp;
    private PwModPwTime mEndTime;

    public int getmBitRate() {
        return mBitRate;
    }

    public void setmBitRate(int mBitRate) {
        this.mBitRate = mBitRate;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public PwModPwTime getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(PwModPwTime mEndTime) {
        this.mEndTime = mEndTime;
    }

}
