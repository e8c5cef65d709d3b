package com.pw.sdk.android.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The single thread the database work runs on, one task after another. clearThreadPool (on
 * logout) drops the waiting tasks and stops the thread; the next task starts a new one.
 */
public class SqliteDbThreadPool {
    private static ExecutorService sExecutor;

    static synchronized Future<?> submit(Runnable runnable) {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor(new ThreadExeUtil.NamedFactory("pw-sqlite"));
        }
        return sExecutor.submit(runnable);
    }

    public static synchronized void clearThreadPool() {
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }
}
