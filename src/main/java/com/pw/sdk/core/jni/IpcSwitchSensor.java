package com.pw.sdk.core.jni;

/**
 * The sensor a multi-lens device shows.
 */
public class IpcSwitchSensor {

    private int sensorNum;

    public int getSensorNum() {
        return sensorNum;
    }

    public void setSensorNum(int sensorNum) {
        this.sensorNum = sensorNum;
    }

}
