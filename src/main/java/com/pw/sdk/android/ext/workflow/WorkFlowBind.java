package com.pw.sdk.android.ext.workflow;

/** A step of the device bind flow; the bind screen shows the page for its state. */
public class WorkFlowBind extends WorkFlowBase {
    public WorkFlowBind(int state) {
        setCurrentState(state);
    }
}
