/*
 * Implements ICbLogger by forwarding each of the five levels to the matching LogUtil method, so
 * SDK callback logs go through the app's LogUtil with the message unchanged.
 */
package com.pw.app.ipcpro.utils;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.core.cb.ICbLogger;

/**
 * SDK日志输出适配
 */
public class CbLoggerAdapter implements ICbLogger {

    @Override
    public void logV(String msg) {
        LogUtil.v(msg);
    }

    @Override
    public void logD(String msg) {
        LogUtil.d(msg);
    }

    @Override
    public void logI(String msg) {
        LogUtil.i(msg);
    }

    @Override
    public void logW(String msg) {
        LogUtil.w(msg);
    }

    @Override
    public void logE(String msg) {
        LogUtil.e(msg);
    }
}
