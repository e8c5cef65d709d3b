package com.pw.sdk.core.cb;

/**
 * Receives the native SDK's log lines, one method per level.
 */
public interface ICbLogger {
    void logV(String msg);

    void logD(String msg);

    void logI(String msg);

    void logW(String msg);

    void logE(String msg);
}
