package com.pw.sdk.android.storage;

/**
 * A key-value store of the SDK's data.
 */
public interface IStorage {
    void remove(String key);
}
