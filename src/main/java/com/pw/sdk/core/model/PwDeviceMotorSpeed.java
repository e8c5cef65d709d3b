package com.pw.sdk.core.model;

/**
 * Speeds of a device's pan-tilt motors.
 */
public class PwDeviceMotorSpeed {

    private int deviceId;
    private int userId;
    private int devType;
    private int gunSpeed;
    private int ballSpeed;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getGunSpeed() {
        return gunSpeed;
    }

    public void setGunSpeed(int gunSpeed) {
        this.gunSpeed = gunSpeed;
    }

    public int getBallSpeed() {
        return ballSpeed;
    }

    public void setBallSpeed(int ballSpeed) {
        this.ballSpeed = ballSpeed;
    }

}
