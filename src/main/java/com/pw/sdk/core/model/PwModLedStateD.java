/*
 * Mutable light settings that clone can copy; every field is an int, so the shallow copy made by
 * Object.clone is fully independent, and a caller can edit the copy while the original stays as it
 * was.
 */
package com.pw.sdk.core.model;

/**
 * A light's state: mode, brightness (also when a person is seen), background light, duration and the time window.
 */
public class PwModLedStateD implements Cloneable {

    private int mMode;
    private int mBright;
    private int mBrightForHuman;
    private int mBackLux;
    private int mLightDuraSec;
    /**
     * The time window is held as four separate ints, start hour and minute and then end hour and
     * minute; no range such as 0..23 or 0..59 is checked, and an end earlier than the start is
     * stored as given.
     */
    private int mHourStart;
    private int mMinStart;
    private int mHourEnd;
    private int mMinEnd;

    public int getmMode() {
        return mMode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmBright() {
        return mBright;
    }

    public void setmBright(int mBright) {
        this.mBright = mBright;
    }

    public int getmBrightForHuman() {
        return mBrightForHuman;
    }

    public void setmBrightForHuman(int mBrightForHuman) {
        this.mBrightForHuman = mBrightForHuman;
    }

    public int getmBackLux() {
        return mBackLux;
    }

    public void setmBackLux(int mBackLux) {
        this.mBackLux = mBackLux;
    }

    public int getmLightDuraSec() {
        return mLightDuraSec;
    }

    public void setmLightDuraSec(int mLightDuraSec) {
        this.mLightDuraSec = mLightDuraSec;
    }

    public int getmHourStart() {
        return mHourStart;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public int getmMinStart() {
        return mMinStart;
    }

    public void setmMinStart(int mMinStart) {
        this.mMinStart = mMinStart;
    }

    public int getmHourEnd() {
        return mHourEnd;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public int getmMinEnd() {
        return mMinEnd;
    }

    public void setmMinEnd(int mMinEnd) {
        this.mMinEnd = mMinEnd;
    }

    /** A copy of this state (all fields are plain values). */
    @Override
    public Object clone() {
        // super.clone copies all nine int fields; since none of them is a reference, the copy
        // shares nothing with this object.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; wrapping the checked
            // exception in an AssertionError means clone need not declare it.
            throw new AssertionError(e);
        }
    }
}
