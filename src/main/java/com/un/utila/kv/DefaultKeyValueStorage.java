package com.un.utila.kv;

import android.content.Context;
import android.content.SharedPreferences;

import com.un.utila.storage.KeyValueStorage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * KeyValueStorage over the app's SharedPreferences file of the given name. Writes are applied at
 * once in memory and saved to disk in the background.
 */
public class DefaultKeyValueStorage implements KeyValueStorage {

    private SharedPreferences mPreferences;

    @Override
    public void init(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void open(Context context, String fileName) {
        init(context, fileName);
    }

    @Override
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    @Override
    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    @Override
    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * A new set each time, which the caller may change and put back; empty for a missing key.
     */
    public Set<String> getStringSet(String key) {
        return new HashSet<>(mPreferences.getStringSet(key, Collections.<String>emptySet()));
    }

    public void putStringSet(String key, Set<String> value) {
        mPreferences.edit().putStringSet(key, value).apply();
    }

    @Override
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
