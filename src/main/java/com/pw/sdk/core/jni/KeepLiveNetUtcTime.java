package com.pw.sdk.core.jni;

/**
 * The cloud's UTC time in seconds.
 */
public class KeepLiveNetUtcTime {

    private long netUtcTime;

    public KeepLiveNetUtcTime(long netUtcTime) {
        this.netUtcTime = netUtcTime;
    }

    public long getNetUtcTime() {
        return netUtcTime;
    }

}
