package com.un.utila.sp;

import com.un.utila.preference.PreferenceStore;

import java.util.Set;

/**
 * A PreferenceStore that also keeps string sets. A missing set reads as an empty set.
 */
public interface SpStore extends PreferenceStore {

    Set<String> getStringSet(String key);

    void putStringSet(String key, Set<String> value);

    /** A text value; a missing one reads as "" (callers split and append it as it is). */
    default String getText(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    default boolean getFlag(String key) {
        return getBoolean(key);
    }

    default int getIntValue(String key) {
        return getInt(key);
    }
}
