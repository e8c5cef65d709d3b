/*
 * Formats xLog records as "time pid LEVEL/tag: message" and drops any record whose level is below
 * 3 by returning an empty string.
 */
package com.pw.sdk.android.ext.utils;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PwXlogFlattener implements Flattener2 {
    static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Each thread gets its own SimpleDateFormat because that class is not thread-safe, so flatten
     * can run from several logging threads.
     */
    private ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        }
    };

    /**
     * Read once, when the flattener is created.
     */
    final int pid = android.os.Process.myPid();

    public CharSequence flatten(int level, String tag, String msg) {
        final long timestamp = System.currentTimeMillis();
        return flatten(timestamp, level, tag, msg);
    }

    @Override
    public CharSequence flatten(long logTime, int level, String tag, String msg) {
        if(level < 3) return "";
        return String.format(Locale.US, "%s %d %s/%s: %s", threadLocalDateFormat.get().format(new Date(logTime)), pid, LogLevel.getLevelName(level), tag, msg);
    }
}
