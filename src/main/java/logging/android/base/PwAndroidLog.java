package logging.android.base;

import com.pw.sqlite.util.LogUtil;

/**
 * SDK log calls, passed on to LogUtil.
 */
public class PwAndroidLog {

    public static void i(String msg) { LogUtil.i(msg); }
}
