/*
 * Gives many names for the same five LogUtil levels, so callers can log under whichever name they
 * use; each method only forwards the message and arguments as they are, with no filtering or
 * formatting of its own.
 */
package common.debug.log.core;

import com.pw.sqlite.util.LogUtil;

/**
 * Debug log calls, passed on to LogUtil at the level each name gives (plain log and format
 * calls at info). Arguments are formatted as LogUtil.text describes.
 */
public class DebugLogger {

    /**
     * The d, debug, debugf and debugFormat names all log at debug level.
     */
    public static void d(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void debug(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void debugf(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void debugFormat(String msg, Object... args) { LogUtil.d(msg, args); }

    /**
     * trace logs at verbose level, the same as v and verbose; there is no separate trace level.
     */
    public static void trace(String msg, Object... args) { LogUtil.v(msg, args); }

    public static void v(String msg, Object... args) { LogUtil.v(msg, args); }

    public static void verbose(String msg, Object... args) { LogUtil.v(msg, args); }

    /**
     * Every name from here down to printf logs at info, including f, format, print and printf.
     */
    public static void i(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void iFormat(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void info(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void infoFormat(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void logInfo(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void log(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void logf(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void logFormat(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void logFormatted(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void logText(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void f(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void format(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void print(String msg, Object... args) { LogUtil.i(msg, args); }

    public static void printf(String msg, Object... args) { LogUtil.i(msg, args); }

    /**
     * w, warn and logWarning all log at warning level.
     */
    public static void w(String msg, Object... args) { LogUtil.w(msg, args); }

    public static void warn(String msg, Object... args) { LogUtil.w(msg, args); }

    public static void logWarning(String msg, Object... args) { LogUtil.w(msg, args); }

    /**
     * e, error and logError all log at error level; none takes a separate Throwable parameter.
     */
    public static void e(String msg, Object... args) { LogUtil.e(msg, args); }

    public static void error(String msg, Object... args) { LogUtil.e(msg, args); }

    public static void logError(String msg, Object... args) { LogUtil.e(msg, args); }
}
