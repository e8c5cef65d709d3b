package com.un.utila.storage;

import android.content.Context;

import com.un.utila.store.KeyValueStore;

/**
 * Values kept under keys in a named file of the app. A missing key reads as null, false or 0.
 */
public interface KeyValueStorage extends KeyValueStore {

    /** Opens the file of this name; call it before any read or write. */
    void init(Context context, String fileName);

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

    int getInt(String key);

    void putInt(String key, int value);

    long getLong(String key);

    void putLong(String key, long value);

    default String readString(String key) {
        return getString(key);
    }
}
