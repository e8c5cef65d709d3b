package com.pw.sdk.android.ext.workflow;

/** A step of a flow, told apart by its current state number. */
public class WorkFlowBase {
    private volatile int currentState;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
