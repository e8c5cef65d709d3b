package com.pw.sdk.android.storage.cache;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache in memory. An entry put with a period expires that many milliseconds later;
 * an entry put without one stays until it is replaced or the cache is cleared.
 */
public class MemCache {

    private static final MemCache INSTANCE = new MemCache();

    private final Map<String, Entry> mEntries = new ConcurrentHashMap<>();

    private static class Entry {
        final Object value;
        final long expireAt;

        Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    public static MemCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        put(key, value, 0);
    }

    public void put(String key, Object value, long periodMs) {
        if (value == null) {
            mEntries.remove(key);
            return;
        }
        long expireAt = periodMs > 0 ? SystemClock.elapsedRealtime() + periodMs : Long.MAX_VALUE;
        mEntries.put(key, new Entry(value, expireAt));
    }

    /**
     * The value, or null when there is none or it has expired.
     */
    public Object get(String key) {
        Entry entry = mEntries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expireAt) {
            mEntries.remove(key);
            return null;
        }
        return entry.value;
    }

    public void clearAll() {
        mEntries.clear();
    }
}
