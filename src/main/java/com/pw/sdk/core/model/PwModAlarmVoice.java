/*
 * Mutable holder of a device's alarm sound settings; each field is set on its own through its
 * setter with no checks, so strings stay null and ints zero until set.
 */
package com.pw.sdk.core.model;

/**
 * The alarm sound of a device: on or off and the sound file.
 */
public class PwModAlarmVoice {

    private int deviceId;
    /**
     * state is an int rather than a boolean, and this class defines none of its codes.
     */
    private int state;
    private String voiceFileName;
    /**
     * Both strings are kept exactly as given, with no check that either is non-empty.
     */
    private String awsBucketName;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public String getAwsBucketName() {
        return awsBucketName;
    }

    public void setAwsBucketName(String awsBucketName) {
        this.awsBucketName = awsBucketName;
    }

}
