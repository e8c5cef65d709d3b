/*
 * Picks the key-value store file name for app-wide or per-account data and hands it to
 * StorageFactory, which keeps one store per name.
 */
package com.pw.sdk.android.storage;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.un.utila.storage.KeyValueStorage;

public class Storage {
    public static final String STORAGE_APPLICATION = "pw_app_storage";
    private static final String TAG = "Storage";

    public static KeyValueStorage getAccountStorage(@NonNull Context context, String userId) {
        // A null or empty user id falls back to a shared "guest" file.
        if (TextUtils.isEmpty(userId)) {
            DebugLogger.log(TAG + ":getAccountIns() account is " + userId + " will init guest.");
            userId = "guest";
        }

        // Lower-casing means ids that differ only in case share one file. For example, "AbC" maps
        // to "pw_account_abc".
        String filename = "pw_account_" + userId.toLowerCase();

        return StorageFactory.getStorage(context, filename);
    }

    public static KeyValueStorage getAppStorage(Context context) {
        return StorageFactory.getStorage(context, STORAGE_APPLICATION);
    }


}
