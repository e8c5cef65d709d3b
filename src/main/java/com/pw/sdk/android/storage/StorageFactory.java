/*
 * Keeps one KeyValueStorage per file name for the whole process, created and initialized the first
 * time the name is requested.
 */
package com.pw.sdk.android.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.un.utila.kv.DefaultKeyValueStorage;
import com.un.utila.storage.KeyValueStorage;

import java.util.concurrent.ConcurrentHashMap;

public class StorageFactory {
    private final static ConcurrentHashMap<String, KeyValueStorage> map = new ConcurrentHashMap<>();

    public static KeyValueStorage getStorage(@NonNull Context context, String fileName) {
        // A null name returns null and creates no store.
        if (fileName == null) return null;
        ConcurrentHashMap<String, KeyValueStorage> map = StorageFactory.map;
        // Fast path without a lock, used once the store already exists.
        KeyValueStorage storage = map.get(fileName);

        if (storage == null) {
            synchronized (map) {
                // The second lookup inside the lock means two threads racing on a new name create
                // and initialize only one store.
                storage = map.get(fileName);
                if (storage == null) {
                    storage = new DefaultKeyValueStorage();
                    // The store is initialized with the application context rather than the
                    // caller's context, because it stays in the static map.
                    storage.init(context.getApplicationContext(), fileName);
                    map.put(fileName, storage);
                }
            }
        }

        return storage;
    }
}
