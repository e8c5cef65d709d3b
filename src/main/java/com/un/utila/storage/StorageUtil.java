/*
 * Gives the app's root files path from PathUtil: the external files folder, else the internal one.
 */
package com.un.utila.storage;

import android.content.Context;

import com.un.utila.path.PathUtil;

/**
 * See PathUtil.
 */
public class StorageUtil {

    public static String getRootPath(Context context) {
        return PathUtil.getRootPath(context);
    }
}
