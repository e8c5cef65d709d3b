/*
 * Describes one cloud recording period: start and end times as PwModPwTime, remaining days, a
 * launched flag, loop days, and two int type codes that are meant to take the XMN_CAMCLD values.
 * The object is filled through its constructors or setters and read back through the getters. No
 * field is checked or derived from another.
 */
package com.pw.sdk.core.model;

/**
 * 云录时间段的信息
 */
public class PwModCloudInfo {
    /**
     * 未知类型
     */
    public static final int XMN_CAMCLD_UNKNOWN   = 0;
    /**
     * 有事件的云录像
     */
    public static final int XMN_CAMCLD_EVENT     = 1;
    /**
     * 连续云录像
     */
    public static final int XMN_CAMCLD_CONTINU   = 101;
    /**
     * 预留
     */
    public static final int XMN_CAMCLD_FREE_1    = 200;

    /**
     * 云录起始时间
     */
    private PwModPwTime mTimeStart;
    /**
     * 云录结束时间
     */
    private PwModPwTime mTimeEnd;
    /**
     * 剩余的时长(单位:天)
     */
    private int mDayRemain;
    /**
     * 是否启动
     */
    private boolean mLaunched;
    /**
     * 云录循环天数
     */
    private int mLoopDays;
    /**
     * 云录时间段类型
     */
    private int mType;
    /**
     * 云录时间段类型（PwModCloudInfo.XMN_CAMCLD_EVENT,PwModCloudInfo.XMN_CAMCLD_CONTINU...）
     */
    private int mIndexType;

    /**
     * Leaves both times null and every int at 0, so mType and mIndexType read as
     * XMN_CAMCLD_UNKNOWN until they are set.
     */
    public PwModCloudInfo() {
    }

    public int getmDayRemain() {
        return mDayRemain;
    }

    public int getmIndexType() {
        return mIndexType;
    }

    public int getmLoopDays() {
        return mLoopDays;
    }

    public PwModPwTime getmTimeEnd() {
        return mTimeEnd;
    }

    /**
     * May return null when the object came from the no-arg constructor or when null was passed in.
     */
    public PwModPwTime getmTimeStart() {
        return mTimeStart;
    }

    public int getmType() {
        return mType;
    }

    public boolean ismLaunched() {
        return mLaunched;
    }

    public void setmDayRemain(int mDayRemain) {
        this.mDayRemain = mDayRemain;
    }

    public void setmIndexType(int mIndexType) {
        this.mIndexType = mIndexType;
    }

    public void setmLaunched(boolean mLaunched) {
        this.mLaunched = mLaunched;
    }

    public void setmLoopDays(int mLoopDays) {
        this.mLoopDays = mLoopDays;
    }

    public void setmTimeEnd(PwModPwTime mTimeEnd) {
        this.mTimeEnd = mTimeEnd;
    }

    public void setmTimeStart(PwModPwTime mTimeStart) {
        this.mTimeStart = mTimeStart;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        // Times are printed through PwModPwTime.toString, or as null when unset.
        return "PwModCloudInfo{" +
                "mTimeStart=" + mTimeStart +
                ", mTimeEnd=" + mTimeEnd +
                ", mDayRemain=" + mDayRemain +
                ", mLaunched=" + mLaunched +
                ", mLoopDays=" + mLoopDays +
                ", mType=" + mType +
                ", mIndexType=" + mIndexType +
                '}';
    }

    /**
     * Sets every field except mIndexType, which stays 0, the XMN_CAMCLD_UNKNOWN value. Use the
     * seven-argument form or setmIndexType when the index type matters.
     */
    public PwModCloudInfo(PwModPwTime mTimeStart, PwModPwTime mTimeEnd, int mDayRemain, boolean mLaunched, int mLoopDays, int mType) {
        this.mTimeStart = mTimeStart;
        this.mTimeEnd = mTimeEnd;
        this.mDayRemain = mDayRemain;
        this.mLaunched = mLaunched;
        this.mLoopDays = mLoopDays;
        this.mType = mType;
    }

    /**
     * Same as the six-argument constructor plus mIndexType. The times are stored by reference, so
     * later changes to the passed PwModPwTime objects show through here.
     */
    public PwModCloudInfo(PwModPwTime mTimeStart, PwModPwTime mTimeEnd, int mDayRemain, boolean mLaunched, int mLoopDays, int mType, int mIndexType) {
        this.mTimeStart = mTimeStart;
        this.mTimeEnd = mTimeEnd;
        this.mDayRemain = mDayRemain;
        this.mLaunched = mLaunched;
        this.mLoopDays = mLoopDays;
        this.mType = mType;
        this.mIndexType = mIndexType;
    }
}
