package lib.trace.core.impl;

import com.pw.sqlite.util.LogUtil;

/**
 * Trace log calls, passed on to LogUtil; report is a warning.
 */
public class Tracer {

    public static void log(String msg) { LogUtil.d(msg); }

    public static void report(String msg) { LogUtil.w(msg); }
}
