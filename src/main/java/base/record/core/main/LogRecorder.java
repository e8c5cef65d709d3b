package base.record.core.main;

import com.pw.sqlite.util.LogUtil;

/**
 * Record log calls, passed on to LogUtil.
 */
public class LogRecorder {

    public static void record(String msg) { LogUtil.i(msg); }

    public static void recordFormat(String msg, Object... args) { LogUtil.i(msg, args); }
}
