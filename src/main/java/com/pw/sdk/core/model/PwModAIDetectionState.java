/*
 * Mutable holder of AI detection settings: two on/off flags and an integer currentSwitch. They are
 * set together by the three-argument constructor or one at a time by the setters, and toString
 * lists all three.
 */
package com.pw.sdk.core.model;

/**
 * the setting of AI
 */

public class PwModAIDetectionState {
    private boolean enableAIDetection;
    private boolean enableAIHuman;
    /**
     * An int with no range check here, so any value a caller stores is kept as given.
     */
    private int currentSwitch;

    /**
     * Leaves both flags false and currentSwitch at 0.
     */
    public PwModAIDetectionState() {

    }

    public PwModAIDetectionState(boolean enableAIDetection, boolean enableAIHuman, int currentSwitch) {
        this.enableAIDetection = enableAIDetection;
        this.enableAIHuman = enableAIHuman;
        this.currentSwitch = currentSwitch;
    }


    public int getCurrentSwitch() {
        return currentSwitch;
    }

    public boolean isEnableAIDetection() {
        return enableAIDetection;
    }

    public boolean isEnableAIHuman() {
        return enableAIHuman;
    }

    public void setCurrentSwitch(int currentSwitch) {
        this.currentSwitch = currentSwitch;
    }

    public void setEnableAIDetection(boolean enableAIDetection) {
        this.enableAIDetection = enableAIDetection;
    }

    public void setEnableAIHuman(boolean enableAIHuman) {
        this.enableAIHuman = enableAIHuman;
    }

    @Override
    public String toString() {
        return "PwModAIDetectionState{" +
                "enableAIDetection=" + enableAIDetection +
                ", enableAIHuman=" + enableAIHuman +
                ", currentSwitch=" + currentSwitch +
                '}';
    }
}
