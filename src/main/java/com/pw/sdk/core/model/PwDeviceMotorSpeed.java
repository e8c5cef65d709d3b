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

    /**
     * The speed level the PTZ controls show (1 slow .. 3 fast) for the motor of a PTZ tab: tab 0
     * is the ball motor, any other the gun motor. Motor value 1 is level 3, 3 is level 2, other
     * values level 1 (the reverse of what VmPlay.setDevPtzSpeed sends).
     */
    public int getUiSpeedByType(int type) {
        int motor = type == 0 ? ballSpeed : gunSpeed;
        if (motor == 1) {
            return 3;
        } else if (motor == 3) {
            return 2;
        }
        return 1;
    }
}
