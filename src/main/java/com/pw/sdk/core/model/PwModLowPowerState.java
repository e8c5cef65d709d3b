/*
 * Mutable battery state made of two ints, each set on its own with no checks.
 */
package com.pw.sdk.core.model;

/**
 * Battery state of a low-power device.
 */
public class PwModLowPowerState {

    private int batteryPersent;
    /**
     * batteryIsCharging is an int flag rather than a boolean, and this class defines none of its
     * values; batteryPersent has no enforced range.
     */
    private int batteryIsCharging;

    public int getBatteryPersent() {
        return batteryPersent;
    }

    public void setBatteryPersent(int batteryPersent) {
        this.batteryPersent = batteryPersent;
    }

    public int getBatteryIsCharging() {
        return batteryIsCharging;
    }

    public void setBatteryIsCharging(int batteryIsCharging) {
        this.batteryIsCharging = batteryIsCharging;
    }

}
