/*
 * Holds a device light's control mode, brightness, on-duration in seconds, and the plan-mode start
 * and end times as separate hour and minute ints. It implements Cloneable, so a caller can take a
 * copy, edit it and leave the original unchanged.
 */
package com.pw.sdk.core.model;

/**
 * 灯光状态信息（设备）
 */
public class PwModLedState implements Cloneable{
    /**
     * 手动控制
     */
    public static final int XMN_CAM_LED_MANU 	      = 0;
    /**
     * 自动控制
     */
    public static final int XMN_CAM_LED_AUTO	      = 1;
    /**
     * 只有移动物体侦测灯光打开
     */
    public static final int XMN_CAM_LED_PIR	      = 2;
    /**
     * 计划模式
     */
    public static final int XMN_CAM_LED_PLAN	      = 3;
    /**
     * 灯光状态(0:手动控制 1：自动控制 2：只有移动物体侦测灯光打开 3：计划模式)
     */
    private int mMode;
    /**
     * 亮度
     */
    private int mBright;
    /**
     * 灯光持续时长(秒)
     */
    private int mLightDuraSec;
    /**
     * 计划模式下灯光开始时间(分)
     */
    private int mMinStart;
    /**
     * 计划模式下灯光开始时间(小时)
     */
    private int mHourStart;
    /**
     * 计划模式下灯光结束时间(分)
     */
    private int mMinEnd;
    /**
     * 计划模式下灯光结束时间(小时)
     */
    private int mHourEnd;

    public PwModLedState() {
    }

    /**
     * Object.clone copies every int field, so the copy shares no state with the original. Because
     * the class implements Cloneable, the catch branch is not reached; if it were, the method
     * would return null. Callers must cast the Object result to PwModLedState.
     */
    @Override
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public int getmBright() {
        return mBright;
    }

    public int getmHourEnd() {
        return mHourEnd;
    }

    public int getmHourStart() {
        return mHourStart;
    }

    public int getmLightDuraSec() {
        return mLightDuraSec;
    }

    public int getmMinEnd() {
        return mMinEnd;
    }

    public int getmMinStart() {
        return mMinStart;
    }

    public int getmMode() {
        return mMode;
    }

    public void setmBright(int mBright) {
        this.mBright = mBright;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public void setmLightDuraSec(int mLightDuraSec) {
        this.mLightDuraSec = mLightDuraSec;
    }

    public void setmMinEnd(int mMinEnd) {
        this.mMinEnd = mMinEnd;
    }

    public void setmMinStart(int mMinStart) {
        this.mMinStart = mMinStart;
    }

    /**
     * Expects an XMN_CAM_LED value but stores any int. The start and end times are described as
     * applying in plan mode, value 3.
     */
    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    @Override
    public String toString() {
        return "PwModLedState{" +
                "mMode=" + mMode +
                ", mBright=" + mBright +
                ", mLightDuraSec=" + mLightDuraSec +
                ", mMinStart=" + mMinStart +
                ", mHourStart=" + mHourStart +
                ", mMinEnd=" + mMinEnd +
                ", mHourEnd=" + mHourEnd +
                '}';
    }

    /**
     * Each time is passed minute first, then hour. A plan from 08:30 to 18:00 is given as
     * mMinStart 30, mHourStart 8, mMinEnd 0, mHourEnd 18.
     */
    public PwModLedState(int mMode, int mBright, int mLightDuraSec, int mMinStart, int mHourStart, int mMinEnd, int mHourEnd) {
        this.mMode = mMode;
        this.mBright = mBright;
        this.mLightDuraSec = mLightDuraSec;
        this.mMinStart = mMinStart;
        this.mHourStart = mHourStart;
        this.mMinEnd = mMinEnd;
        this.mHourEnd = mHourEnd;
    }
}
