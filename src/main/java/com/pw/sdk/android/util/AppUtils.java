/*
 * Reads the app's PackageInfo through one private helper, which returns null when the package
 * cannot be found. The version getters turn that null into "" or 0, so callers never see an
 * exception. outputMemoryInfo logs device and app memory in KB.
 */
package com.pw.sdk.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The app's package, version and memory.
 */
public class AppUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package fields only, which is enough for the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The version name, "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName may itself be null, so both cases give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code, 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Returns the same value as getAppVersionCode.
     */
    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    /**
     * Logs the memory of the device and of the app.
     */
    public static void outputMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // When the service is missing, info keeps its zero defaults, so the log shows 0 KB.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        Runtime rt = Runtime.getRuntime();
        // App used is the heap taken minus its free part. For example, 64 MB taken and 16 MB free
        // gives 49152 KB. Integer division truncates each figure.
        Log.i("PwLog", "memory: avail=" + info.availMem / 1024 + "KB, total=" + info.totalMem / 1024
                + "KB, low=" + info.lowMemory + ", app used=" + (rt.totalMemory() - rt.freeMemory()) / 1024
                + "KB, app max=" + rt.maxMemory() / 1024 + "KB");
    }
}
