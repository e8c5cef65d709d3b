package applog.file.api.writer;

import com.pw.sqlite.util.LogUtil;

/**
 * File log calls, passed on to LogUtil.
 */
public class FileLogger {

    public static void log(String msg) { LogUtil.i(msg); }
}
