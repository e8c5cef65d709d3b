/*
 * Holds the on/off settings for AI human detection and for showing detected humans, for one device
 * of one user, keyed by userId and deviceId. All four values are public ints, readable either
 * directly or through the getters.
 */
package com.pw.sdk.core.model;

/**
 * AI人型侦测开启和关闭
 */
public class PwModDeviceAIDetection {
    /**
     * These are public, so callers can change them without the setters. The enable values are
     * ints, and no range such as 0 or 1 is enforced.
     */
    public int userId;
    public int deviceId;
    public int enableAIHuman;
    public int enableShowHuman;

    public PwModDeviceAIDetection(){

    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAIHuman() {
        return enableAIHuman;
    }

    public int getEnableShowHuman() {
        return enableShowHuman;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAIHuman(int enableAIHuman) {
        this.enableAIHuman = enableAIHuman;
    }

    public void setEnableShowHuman(int enableShowHuman) {
        this.enableShowHuman = enableShowHuman;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModDeviceAIDetection{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", enableAIHuman=" + enableAIHuman +
                ", enableShowHuman=" + enableShowHuman +
                '}';
    }

    /**
     * Takes deviceId before userId, the reverse of the field order, so swapping the first two
     * arguments still compiles.
     */
    public PwModDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.enableAIHuman = enableAIHuman;
        this.enableShowHuman = enableShowHuman;
    }
}
