/*
 * Mutable record of five ints: a device ID, a user ID, a state, a value and a spotlight state.
 * There is no explicit constructor, so every field starts at 0 and changes only through its
 * setter. toString prints all five for logging.
 */
package com.pw.sdk.core.model;

public class PwModSuperNightVision {

    private int deviceId;
    private int userId;
    private int state;
    private int value;
    private int spotLightState;

    public int getDeviceId() {
        return deviceId;
    }

    public int getSpotLightState() {
        return spotLightState;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public int getValue() {
        return value;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSpotLightState(int spotLightState) {
        this.spotLightState = spotLightState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not in the alphabetical order of the accessors.
        return "PwModSuperNightVision{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", state=" + state +
                ", value=" + value +
                ", spotLightState=" + spotLightState +
                '}';
    }
}
