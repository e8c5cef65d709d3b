package com.un.utila.system;

import android.content.Context;

import com.un.utila.app.AppInfo;

/**
 * The app's folder name under the shared media directories; see AppInfo.
 */
public class AppFolderUtil {

    public static String getFolderName(Context context) {
        return AppInfo.getAppName(context);
    }
}
