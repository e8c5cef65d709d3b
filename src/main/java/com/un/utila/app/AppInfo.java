package com.un.utila.app;

import android.content.Context;

/**
 * The app's name as the launcher shows it. The app's folders under the shared Pictures and Movies
 * directories are named after it.
 */
public class AppInfo {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
