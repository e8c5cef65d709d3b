/*
 * Holds a device's alarm-linkage state, auto-calibration flag, single-lens PTZ screen flag and a
 * status code, filled through setters and read through getters. isAlarmLinkageState folds the
 * linkage state into one boolean for callers that only need to know whether lens-angle operations
 * are unsupported.
 */
package com.pw.sdk.core.jni;

/**
 * 设备告警联动状态的实体类
 */

public class ClientMgrAlarmlinkageState {

    //0: 正常状态，不影响其他模块的操作；
    //1: 门铃联动状态，此状态下不支持调整镜头角度相关的操作，配套5秒定时器，这个是一直显示的
    //2: 铁将军告警状态，此状态下不支持调整镜头角度相关的操作，首能自检之后，这个是一直显示的，理论上是可以不通知的
    public int alarmlinkageState;
    /**
     * 自动校准标志 0--开始自动校准，1--结束自动校准
     */
    private int autoCalibration;
    //true为半球单目ptz屏幕，其他情况如果出现此字段为false，统一按整机处理
    public int monoGunBallPtzScreen;

    /**
     * statusCode is set to 0 explicitly, and the other int fields also default to 0, so a fresh
     * instance reports the normal linkage state.
     */
    private int statusCode=0;

    public int getAlarmlinkageState() {
        return alarmlinkageState;
    }

    public int getAutoCalibration() {
        return autoCalibration;
    }

    public int getMonoGunBallPtzScreen() {
        return monoGunBallPtzScreen;
    }

    public int getStatusCode() {
        return statusCode;
    }


    public void setAlarmlinkageState(int alarmlinkageState) {
        this.alarmlinkageState = alarmlinkageState;
    }

    public void setAutoCalibration(int autoCalibration) {
        this.autoCalibration = autoCalibration;
    }

    public void setMonoGunBallPtzScreen(int monoGunBallPtzScreen) {
        this.monoGunBallPtzScreen = monoGunBallPtzScreen;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns true only for state 1 (doorbell linkage) and state 2 (alarm); 0 and any other value,
     * such as 3 or -1, give false.
     */
    public boolean isAlarmLinkageState(){
        return alarmlinkageState == 2 || alarmlinkageState == 1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ClientMgrAlarmlinkageState{");
        sb.append("alarmlinkageState=").append(alarmlinkageState);
        sb.append(", autoCalibration=").append(autoCalibration);
        sb.append(", monoGunBallPtzScreen=").append(monoGunBallPtzScreen);
        sb.append(", statusCode=").append(statusCode);
        sb.append('}');
        return sb.toString();
    }
}
