package com.pw.sdk.android.ext.workflow;

import java.util.HashSet;
import java.util.Set;

/**
 * The stream state of a device player and which of its channels deliver frames. A state other
 * than 4 (streaming) clears the ready channels, so readiness is only reported while streaming.
 */
public class WorkFlowStream extends WorkFlowBase implements Cloneable {
    private static final int STATE_STREAMING = 4;

    private Set<Integer> readyChannels = new HashSet<>();

    @Override
    public synchronized void setCurrentState(int currentState) {
        super.setCurrentState(currentState);
        if (currentState != STATE_STREAMING) {
            readyChannels.clear();
        }
    }

    public synchronized void updateChannelStreamReady(int channel) {
        readyChannels.add(channel);
    }

    public synchronized boolean isChannelStreamReady(int channel) {
        return readyChannels.contains(channel);
    }

    @Override
    public synchronized WorkFlowStream clone() {
        try {
            WorkFlowStream copy = (WorkFlowStream) super.clone();
            copy.readyChannels = new HashSet<>(readyChannels);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
