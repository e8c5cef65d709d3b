/*
 * Answers availability as ExternalStorageChecker does: true on Android 10 and later.
 */
package com.un.utila.storage;

/**
 * See ExternalStorageChecker.
 */
public class StorageChecker {

    public static boolean isAvailable() {
        return ExternalStorageChecker.isAvailable();
    }
}
