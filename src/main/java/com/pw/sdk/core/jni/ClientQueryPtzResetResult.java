package com.pw.sdk.core.jni;

/**
 * Progress of a pan-tilt reset: whether it is complete and the direction the motor ended in.
 */
public class ClientQueryPtzResetResult {
    public boolean complete;
    public int motorDirection;

    public boolean isComplete() {
        return complete;
    }
}
