/*
 * Groups a device's alarm settings: one PwModAlarmInfo for motion, one for PIR, and an alarm start
 * hour and end hour. clone makes a deep copy by cloning each non-null info object, so changes to a
 * cloned state do not reach the original. The constructor and setters store the info objects by
 * reference. toString prints only the two hours.
 */
package com.pw.sdk.core.model;

/**
 * alarm state of device
 */

public class PwModAlarmState implements Cloneable {

    private PwModAlarmInfo mMotion;
    private PwModAlarmInfo mPir;
    private int mAlarmStartHour;
    private int mAlarmEndHour;

    public PwModAlarmState() {

    }

    /**
     * Keeps the passed info objects themselves, not copies, so later edits made through the
     * caller's references change this state.
     */
    public PwModAlarmState(PwModAlarmInfo motion, PwModAlarmInfo pir, int mAlarmStartHour, int mAlarmEndHour) {
        this.mMotion = motion;
        this.mPir = pir;
        this.mAlarmStartHour = mAlarmStartHour;
        this.mAlarmEndHour = mAlarmEndHour;
    }

    @Override
    public PwModAlarmState clone() {
        PwModAlarmState state = new PwModAlarmState();
        state.mAlarmEndHour = mAlarmEndHour;
        state.mAlarmStartHour = mAlarmStartHour;
        // A null member stays null in the copy instead of failing; the same holds for mPir below.
        if (mMotion != null) {
            state.mMotion = mMotion.clone();
        }

        if (mPir != null) {
            state.mPir = mPir.clone();
        }
        return state;
    }

    public int getmAlarmEndHour() {
        return mAlarmEndHour;
    }

    public int getmAlarmStartHour() {
        return mAlarmStartHour;
    }

    public PwModAlarmInfo getmMotion() {
        return mMotion;
    }

    public PwModAlarmInfo getmPir() {
        return mPir;
    }

    public void setmAlarmEndHour(int mAlarmEndHour) {
        this.mAlarmEndHour = mAlarmEndHour;
    }

    public void setmAlarmStartHour(int mAlarmStartHour) {
        this.mAlarmStartHour = mAlarmStartHour;
    }

    public void setmMotion(PwModAlarmInfo mMotion) {
        this.mMotion = mMotion;
    }

    public void setmPir(PwModAlarmInfo mPir) {
        this.mPir = mPir;
    }

    @Override
    public String toString() {
        return "PwModAlarmState{" +
                "mAlarmStartHour=" + mAlarmStartHour +
                ", mAlarmEndHour=" + mAlarmEndHour +
                '}';
    }
}
