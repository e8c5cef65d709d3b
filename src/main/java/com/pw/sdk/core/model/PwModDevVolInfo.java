/*
 * Mutable holder of two volume levels and three on/off switches; the booleans default to false and
 * the volumes to zero until set.
 */
package com.pw.sdk.core.model;

/**
 * Volumes and prompts of a device.
 */
public class PwModDevVolInfo {

    /**
     * volTalk and volMic accept any int, and no range is enforced here.
     */
    private int volTalk;
    private int volMic;
    private boolean videoPrompt;
    private boolean connectPrompt;
    private boolean breathLight;

    public int getVolTalk() {
        return volTalk;
    }

    public void setVolTalk(int volTalk) {
        this.volTalk = volTalk;
    }

    public int getVolMic() {
        return volMic;
    }

    public void setVolMic(int volMic) {
        this.volMic = volMic;
    }

    /**
     * The getters are named isVideoPromptOn, isConnectPromptOn and isBreathLightOn while the
     * setters drop the On, so the names do not pair by the usual bean pattern.
     */
    public boolean isVideoPromptOn() {
        return videoPrompt;
    }

    public void setVideoPrompt(boolean videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public boolean isConnectPromptOn() {
        return connectPrompt;
    }

    public void setConnectPrompt(boolean connectPrompt) {
        this.connectPrompt = connectPrompt;
    }

    public boolean isBreathLightOn() {
        return breathLight;
    }

    public void setBreathLight(boolean breathLight) {
        this.breathLight = breathLight;
    }

}
