package com.un.utila.preference;

import android.content.Context;

import com.un.utila.storage.KeyValueStorage;

/**
 * A KeyValueStorage opened by name.
 */
public interface PreferenceStore extends KeyValueStorage {

    void open(Context context, String fileName);
}
