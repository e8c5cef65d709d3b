package com.pw.sdk.android.ext.event;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A true/false event sent through LiveData. Each time it is set it gets a new version (never 0),
 * so an observer can tell a new event from the last one handed to it again.
 */
public class BoolLiveEvent {
    private static final AtomicLong VERSIONS = new AtomicLong();

    private volatile boolean data;
    private volatile long versionId;

    public BoolLiveEvent(boolean data) {
        setDataAndUpdate(data);
    }

    public void setDataAndUpdate(boolean data) {
        this.data = data;
        this.versionId = VERSIONS.incrementAndGet();
    }

    public boolean isTrue() {
        return data;
    }

    public long getVersionId() {
        return versionId;
    }
}
