/*
 * Extends ParamPlay with a playback start time and a play model. Its three constructors pass their
 * arguments straight to the matching ParamPlay constructors, and both new fields stay at zero
 * until their setters run.
 */
package com.pw.sdk.core.param.sys;

public class ParamPlayBack extends ParamPlay {
    int playModel;
    long startTime;

    public ParamPlayBack(int deviceId) {
        super(deviceId);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public ParamPlayBack(int deviceId, int channelId, String streamUrl, String deviceType, int decodeType, int startStopType) {
        super(deviceId, channelId, streamUrl, deviceType, decodeType, startStopType);
    }

    public ParamPlayBack(int deviceId, int channelId, String streamUrl, String barCode, int deviceServiceType, int startStopType, int routeType) {
        super(deviceId, channelId, streamUrl, barCode, deviceServiceType, startStopType, routeType);
    }
}
