/*
 * Keeps one process-wide scheduled pool; instance() returns the holder and execute() runs a task
 * on the pool right away, without delay.
 */
package com.pw.sdk.android.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** A shared scheduled pool for timer work of the bind pages. */
public class ScheduledThreadPoolManager {
    private static final ScheduledThreadPoolManager INSTANCE = new ScheduledThreadPoolManager();

    /**
     * Two core threads from NamedFactory, named "pw-scheduled-1", "pw-scheduled-2" and so on, all
     * daemon threads.
     */
    private final ScheduledExecutorService mExecutor = new ScheduledThreadPoolExecutor(2, new ThreadExeUtil.NamedFactory("pw-scheduled"));

    public static ScheduledThreadPoolManager instance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
