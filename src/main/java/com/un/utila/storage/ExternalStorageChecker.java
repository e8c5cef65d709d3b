package com.un.utila.storage;

import android.os.Build;

/**
 * From Android 10 (Q) apps have scoped storage: they write their own media through MediaStore and
 * read the gallery through the system picker without a storage permission. Before it they need
 * the storage permission. Every check here answers that one question.
 */
public class ExternalStorageChecker {

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid10OrLater() {
        return isScopedStorage();
    }

    public static boolean isAvailable() {
        return isScopedStorage();
    }

    public static boolean isStorageReady() {
        return isScopedStorage();
    }

    public static boolean hasAllFilesAccess() {
        return isScopedStorage();
    }

    public static boolean hasStorageAccess() {
        return isScopedStorage();
    }

    public static boolean hasStoragePermission() {
        return isScopedStorage();
    }

    public static boolean canReadWithoutPermission() {
        return isScopedStorage();
    }
}
