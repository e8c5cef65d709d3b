package com.pw.sdk.android.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app's background work. Global work goes to a shared pool; database work runs one task
 * at a time on the SqliteDbThreadPool; the rating invite check runs on its own single thread. The
 * name passed with each task names the thread while the task runs.
 */
public class ThreadExeUtil {
    private static final String TAG = "ThreadExeUtil";

    private static final ExecutorService sGlobal = Executors.newCachedThreadPool(new NamedFactory("pw-global"));
    private static final ExecutorService sInviteAwsComment = Executors.newSingleThreadExecutor(new NamedFactory("pw-invite"));
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Future<?> execGlobal(String name, Runnable runnable) {
        return sGlobal.submit(named(name, runnable));
    }

    public static <T> Future<T> execGlobal(String name, Callable<T> callable) {
        return sGlobal.submit(() -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                return callable.call();
            } finally {
                thread.setName(old);
            }
        });
    }

    /** Runs the task on the global pool; the future gives true once it has finished. */
    public static Future<Boolean> execFuture(String name, Runnable runnable) {
        return sGlobal.submit(named(name, runnable), Boolean.TRUE);
    }

    public static Future<Boolean> execGlobalFuture(String name, Runnable runnable) {
        return execFuture(name, runnable);
    }

    public static Future<?> execSqLiteThread(String name, Runnable runnable) {
        return SqliteDbThreadPool.submit(named(name, runnable));
    }

    public static Future<?> execInviteAwsCommentThread(String name, Runnable runnable) {
        return sInviteAwsComment.submit(named(name, runnable));
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /** Sleeps the calling thread; an interrupt ends the sleep early and stays set on the thread. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Runnable named(String name, Runnable runnable) {
        return () -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "task " + name + " failed", e);
                throw e;
            } finally {
                thread.setName(old);
            }
        };
    }

    static class NamedFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
