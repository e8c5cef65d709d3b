package logger.format.base.impl;

import com.pw.sqlite.util.LogUtil;

/**
 * Format log calls, passed on to LogUtil.
 */
public class FormatLogger {

    public static void log(String msg, Object... args) { LogUtil.i(msg, args); }
}
