package com.un.utila.sp;

import com.un.utila.kv.DefaultKeyValueStorage;

/**
 * SpStore over SharedPreferences; see DefaultKeyValueStorage.
 */
public class SpStoreImpl extends DefaultKeyValueStorage implements SpStore {
}
