package com.pw.sdk.android.ext.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log folder (zipped with the other logs for feedback) and where a log line was
 * written from.
 */
public class XLogUtil {
    private static final String TAG = "XLogUtil";

    /**
     * Makes the folder and notes in the day's file (tag_yyyyMMdd.log) that the app started, with
     * its process and whether it is a debug build.
     */
    public static void initXLog(String tag, boolean isDebug, String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "can't make " + dir);
            return;
        }
        Date now = new Date();
        File file = new File(folder, tag + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(String.format(Locale.US, "%s %d I/%s: start debug=%b%n",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now),
                    android.os.Process.myPid(), tag, isDebug));
        } catch (IOException e) {
            Log.w(TAG, "can't write " + file, e);
        }
    }

    /**
     * "Class.method(File:line)" of the code that called the method that calls this.
     */
    public static String getCallPosInfo() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 this method, 2 the method asking, 3 its caller
        int index = 0;
        while (index < stack.length && !stack[index].getMethodName().equals("getCallPosInfo")) {
            index++;
        }
        index += 2;
        if (index >= stack.length) {
            return "";
        }
        StackTraceElement e = stack[index];
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }
}
