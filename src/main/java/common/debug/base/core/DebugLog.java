package common.debug.base.core;

import com.pw.sqlite.util.LogUtil;

/**
 * Debug log calls, passed on to LogUtil.
 */
public class DebugLog {

    public static void i(String msg) { LogUtil.i(msg); }

    public static void log(String msg) { LogUtil.i(msg); }
}
