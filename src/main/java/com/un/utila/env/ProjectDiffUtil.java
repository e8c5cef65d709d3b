package com.un.utila.env;

import android.content.Context;

import com.un.utila.app.AppInfo;

/**
 * The app's folder name under the shared media directories; see AppInfo.
 */
public class ProjectDiffUtil {

    public static String getAppFolderName(Context context) {
        return AppInfo.getAppName(context);
    }
}
