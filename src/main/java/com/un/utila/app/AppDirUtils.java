package com.un.utila.app;

import android.content.Context;

import com.un.utila.app.AppInfo;

/**
 * The app's folder name under the shared media directories; see AppInfo.
 */
public class AppDirUtils {

    public static String getAppDirName(Context context) {
        return AppInfo.getAppName(context);
    }
}
