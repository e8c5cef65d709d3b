/*
 * Forwards app log calls to LogUtil at debug, info or warning level, with or without format
 * arguments, and hands it stack traces to print.
 */
package common.log.core;

import com.pw.sqlite.util.LogUtil;

/**
 * App log calls, passed on to LogUtil.
 */
public class AppLog {

    public static void debug(String msg) { LogUtil.d(msg); }

    public static void debugFormat(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void infoFormat(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void warn(String msg) { LogUtil.w(msg); }

    public static void printStackTrace(StackTraceElement[] stack) { LogUtil.printStackTrace(stack); }
}
