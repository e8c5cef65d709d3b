package com.pw.sdk.android.ext.itf;

/** Told when a 4G camera is to be played, once its traffic has been checked. */
public interface Camera4GTraffic {
    void iEnterPlay(int deviceId, boolean splitView);
}
