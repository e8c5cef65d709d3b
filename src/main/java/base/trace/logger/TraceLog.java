package base.trace.logger;

import com.pw.sqlite.util.LogUtil;

/**
 * Trace log calls, passed on to LogUtil.
 */
public class TraceLog {

    public static void debug(String msg) { LogUtil.d(msg); }

    public static void debugFormat(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void warn(String msg) { LogUtil.w(msg); }
}
