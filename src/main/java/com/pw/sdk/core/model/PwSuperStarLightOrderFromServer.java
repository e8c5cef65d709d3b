package com.pw.sdk.core.model;

/**
 * The super star-light service order of a device (seconds).
 */
public class PwSuperStarLightOrderFromServer {

    private int startTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

}
