package com.pw.sdk.android.ext.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock for each key ("row"): threads that lock the same key run one after the other, threads on
 * other keys don't wait. A key's lock is dropped when no thread holds or waits for it.
 */
public class JavaRowLock {
    private static class Entry {
        final ReentrantLock lock = new ReentrantLock();
        int users;
    }

    private final Map<String, Entry> locks = new HashMap<>();

    public void lock(String id) {
        Entry entry;
        synchronized (locks) {
            entry = locks.get(id);
            if (entry == null) {
                entry = new Entry();
                locks.put(id, entry);
            }
            entry.users++;
        }
        entry.lock.lock();
    }

    /**
     * Must be called by the thread that locked id.
     */
    public void unLock(String id) {
        synchronized (locks) {
            Entry entry = locks.get(id);
            if (entry == null) {
                return;
            }
            entry.lock.unlock();
            if (--entry.users == 0) {
                locks.remove(id);
            }
        }
    }
}
