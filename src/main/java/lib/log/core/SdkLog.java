package lib.log.core;

import com.pw.sqlite.util.LogUtil;

/**
 * SDK log calls, passed on to LogUtil.
 */
public class SdkLog {

    public static void print(String msg) { LogUtil.i(msg); }

    public static void printf(String msg, Object... args) { LogUtil.i(msg, args); }
}
