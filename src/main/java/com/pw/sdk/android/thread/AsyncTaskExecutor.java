package com.pw.sdk.android.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the data refresh tasks of the device repositories one after another, off the main thread. */
public class AsyncTaskExecutor {
    private static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadExeUtil.NamedFactory("pw-async-task"));

    public static AsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void addTask(String name, Runnable runnable) {
        mExecutor.submit(ThreadExeUtil.named(name, runnable));
    }
}
