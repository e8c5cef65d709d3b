package com.un.utila.path;

import android.content.Context;

import java.io.File;

/**
 * The root folder of the app's own files: its folder on external storage, or its internal files
 * folder where external storage is not mounted. No permission is needed for either.
 */
public class PathUtil {

    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootDir(Context context) {
        return getRootPath(context);
    }
}
