package com.un.utila.sp;

import com.un.utila.preference.PreferenceStore;

import java.util.Set;

/**
 * A PreferenceStore that also keeps string sets. A missing set reads as an empty set.
 */
public interface SpStore extends PreferenceStore {

    Set<String> getStringSet(String key);

    void putStringSet(String key, Set<String> value);

    /** A missing text reads as "" (its callers split and compare it as a string). */
    default String getText(String key) {
        String text = getString(key);
        return text == null ? "" : text;
    }

    default boolean getFlag(String key) {
        return getBoolean(key);
    }

    default int getIntValue(String key) {
        return getInt(key);
    }
}
