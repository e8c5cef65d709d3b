/*
 * Mutable set of alarm settings for one detection source: enable and sound flags, level, light and
 * light level, push type and interval, human detection, two AI settings, detect enable and volume.
 * The three-argument constructor sets only the enable flag, sound flag and level. clone copies
 * each of the twelve fields into a new instance, and PwModAlarmState relies on it to deep-copy its
 * members. Most accessors keep the m prefix in their names.
 */
package com.pw.sdk.core.model;

/**
 * 报警信息
 */

public class PwModAlarmInfo implements Cloneable {

    private boolean mAlarmEnable;
    private boolean mAlarmSound;
    private int mAlarmLevel;
    private int mAlarmLight;
    private int mAlarmLightLevel;
    private int mPushType;
    private boolean mHumanDetection;
    private int mAISet;
    private int mAIPushSet;
    private int mPushInterval;
    /**
     * An int, unlike the boolean mAlarmEnable; no range or value check is applied to it here.
     */
    private int mDetectEnable;
    private int mAlarmVolume;

    public PwModAlarmInfo() {

    }

    /**
     * The other nine fields stay at their defaults, 0 or false.
     */
    public PwModAlarmInfo(boolean mAlarmEnable, boolean mAlarmSound, int mAlarmLevel) {
        this.mAlarmEnable = mAlarmEnable;
        this.mAlarmSound = mAlarmSound;
        this.mAlarmLevel = mAlarmLevel;
    }

    /**
     * Builds a new object instead of calling super.clone and narrows the return type, so callers
     * need no cast. Every field is a primitive, so the copy shares nothing with the original. A
     * new field must also be copied here, or clones will silently drop it.
     */
    @Override
    public PwModAlarmInfo clone() {
        PwModAlarmInfo info = new PwModAlarmInfo();
        info.mAlarmEnable = mAlarmEnable;
        info.mAlarmSound = mAlarmSound;
        info.mAlarmLevel = mAlarmLevel;
        info.mAlarmLight = mAlarmLight;
        info.mAlarmLightLevel = mAlarmLightLevel;
        info.mPushType = mPushType;
        info.mHumanDetection = mHumanDetection;
        info.mAISet = mAISet;
        info.mAIPushSet = mAIPushSet;
        info.mPushInterval = mPushInterval;
        info.mDetectEnable = mDetectEnable;
        info.mAlarmVolume = mAlarmVolume;
        return info;
    }

    public int getmAIPushSet() {
        return mAIPushSet;
    }

    public int getmAISet() {
        return mAISet;
    }

    public int getmAlarmLevel() {
        return mAlarmLevel;
    }

    public int getmAlarmLight() {
        return mAlarmLight;
    }

    public int getmAlarmLightLevel() {
        return mAlarmLightLevel;
    }

    public int getmAlarmVolume() {
        return mAlarmVolume;
    }

    public int getmDetectEnable() {
        return mDetectEnable;
    }

    public int getmPushInterval() {
        return mPushInterval;
    }

    public int getmPushType() {
        return mPushType;
    }

    /**
     * This is the only accessor pair without the m prefix, although the field is mHumanDetection.
     */
    public boolean isHumanDetection() {
        return mHumanDetection;
    }

    public boolean ismAlarmEnable() {
        return mAlarmEnable;
    }

    public boolean ismAlarmSound() {
        return mAlarmSound;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.mHumanDetection = humanDetection;
    }

    public void setmAIPushSet(int mAIPushSet) {
        this.mAIPushSet = mAIPushSet;
    }

    public void setmAISet(int mAISet) {
        this.mAISet = mAISet;
    }

    public void setmAlarmEnable(boolean mAlarmEnable) {
        this.mAlarmEnable = mAlarmEnable;
    }

    public void setmAlarmLevel(int mAlarmLevel) {
        this.mAlarmLevel = mAlarmLevel;
    }

    public void setmAlarmLight(int mAlarmLight) {
        this.mAlarmLight = mAlarmLight;
    }

    public void setmAlarmLightLevel(int mAlarmLightLevel) {
        this.mAlarmLightLevel = mAlarmLightLevel;
    }

    public void setmAlarmSound(boolean mAlarmSound) {
        this.mAlarmSound = mAlarmSound;
    }

    public void setmAlarmVolume(int mAlarmVolume) {
        this.mAlarmVolume = mAlarmVolume;
    }

    public void setmDetectEnable(int mDetectEnable) {
        this.mDetectEnable = mDetectEnable;
    }

    public void setmPushInterval(int mPushInterval) {
        this.mPushInterval = mPushInterval;
    }

    public void setmPushType(int mPushType) {
        this.mPushType = mPushType;
    }

    @Override
    public String toString() {
        // Lists all twelve fields.
        return "PwModAlarmInfo{" +
                "mAlarmEnable=" + mAlarmEnable +
                ", mAlarmSound=" + mAlarmSound +
                ", mAlarmLevel=" + mAlarmLevel +
                ", mAlarmLight=" + mAlarmLight +
                ", mAlarmLightLevel=" + mAlarmLightLevel +
                ", mPushType=" + mPushType +
                ", mHumanDetection=" + mHumanDetection +
                ", mAISet=" + mAISet +
                ", mAIPushSet=" + mAIPushSet +
                ", mPushInterval=" + mPushInterval +
                ", mDetectEnable=" + mDetectEnable +
                ", mAlarmVolume=" + mAlarmVolume +
                '}';
    }
}
