package com.un.utila.preference;

import com.un.utila.kv.DefaultKeyValueStorage;

/**
 * PreferenceStore over SharedPreferences; see DefaultKeyValueStorage.
 */
public class SharedPreferenceStore extends DefaultKeyValueStorage implements PreferenceStore {
}
