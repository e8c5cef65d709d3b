package com.un.utila.storage;

import android.content.Context;

import com.un.utila.app.AppInfo;

/**
 * The app's folder name under the shared media directories; see AppInfo.
 */
public class StoragePath {

    public static String getPath(Context context) {
        return AppInfo.getAppName(context);
    }
}
