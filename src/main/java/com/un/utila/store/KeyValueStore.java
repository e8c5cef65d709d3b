package com.un.utila.store;

/**
 * Strings kept under keys. A missing key reads as null.
 */
public interface KeyValueStore {

    String getString(String key);

    /** A null value removes the key. */
    void putString(String key, String value);

    void remove(String key);
}
