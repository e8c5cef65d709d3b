package logging.core.common.log;

import com.pw.sqlite.util.LogUtil;

/**
 * SDK log calls, passed on to LogUtil.
 */
public class PwLogger {

    public static void d(String msg) { LogUtil.d(msg); }

    public static void dFormat(String msg, Object... args) { LogUtil.d(msg, args); }

    public static void i(String msg) { LogUtil.i(msg); }
}
