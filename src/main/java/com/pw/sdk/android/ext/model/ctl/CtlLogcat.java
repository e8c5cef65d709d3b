/*
 * Runs logcat capture into dated error and info log files. start prunes old logs, launches both
 * capture processes, and schedules a 30-minute restart of them plus a one-minute memory dump on a
 * single-thread scheduler. The shared process fields let startProcess kill the previous pair
 * before opening new files. Use getInstance, call start with a Context, and call stop to end the
 * scheduling.
 */
package com.pw.sdk.android.ext.model.ctl;

import base.file.util.io.FileUtil;

import android.content.Context;

import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.util.AppUtils;
import com.un.utila.process.ProcessUtil;
import com.un.utila.log.logcat.LogcatProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CtlLogcat {

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance.
     */
    private static volatile CtlLogcat sInstance;
    ScheduledExecutorService executorChangeFile;
    Process processErr;
    Process processInfo;

    private CtlLogcat() {
    }

    /**
     * Only drops the reference. The scheduler and processes of the old instance keep running
     * unless stop and the stopLogcat methods are called first.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (CtlLogcat.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }

        }
    }

    /**
     * Keeps info logs for today and the two days before, and error logs for today and the six days
     * before; every other entry in the two folders is deleted. A file survives only if its
     * absolute path equals one built here. For example, i = 2 gives nowMillis minus 172,800,000
     * ms.
     */
    private void deleteLogFiles(Context context) {
        List<String> list = new ArrayList<>();
        long nowMillis = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            list.add(BizFileUtil.getInfoLogPathByDay(context, nowMillis - 1000L * 60 * 60 * 24 * i));
        }
        for (int i = 0; i < 7; i++) {
            list.add(BizFileUtil.getErrorLogPathByDay(context, nowMillis - 1000L * 60 * 60 * 24 * i));
        }
        String fileError = BizFileUtil.getErrorLogPath(context);
        File filePath = new File(fileError);
        if (filePath.exists()) {
            File[] files = filePath.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!list.contains(file.getAbsolutePath())) {
                        FileUtil.deleteFile(file);
                    }
                }
            }
        }
        String filePathInfo1 = BizFileUtil.getInfoLogPath(context);
        File infoPath = new File(filePathInfo1);
        if (infoPath.exists()) {
            File[] files = infoPath.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!list.contains(file.getAbsolutePath())) {
                        FileUtil.deleteFile(file);
                    }
                }
            }
        }
    }

    public static CtlLogcat getInstance() {
        if (sInstance == null) {
            synchronized (CtlLogcat.class) {
                if (sInstance == null) {
                    sInstance = new CtlLogcat();
                }
            }
        }
        return sInstance;
    }

    public void start(final Context context) {
        // Single-thread, so the restart and the memory dump never run at the same time.
        executorChangeFile = Executors.newSingleThreadScheduledExecutor();
        AppUtils.outputMemoryInfo(context.getApplicationContext());
        // Old logs are pruned before the new files are created.
        deleteLogFiles(context);
        startProcess(context);
        // Every 1,800,000 ms (30 minutes), after an initial 30-minute wait, both processes are
        // restarted into new files.
        executorChangeFile.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                startProcess(context);
            }

        }, 1000 * 60 * 30, 1000 * 60 * 30, TimeUnit.MILLISECONDS);
        //每一分钟存入内存信息
        executorChangeFile.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                AppUtils.outputMemoryInfo(context.getApplicationContext());
            }

        }, 60, 60, TimeUnit.SECONDS);
    }

    public void startLogcatErr(Context context) {
        File fileNew = BizFileUtil.createErrorLogFile(context);
        processErr = LogcatProcess.startLogcat(fileNew.getAbsolutePath());
    }

    public void startLogcatInfo(Context context) {
        File fileInfo = BizFileUtil.createInfoLogFile(context);
        // Only entries with this tag go to the info file.
        String tag = "PwLog";
        processInfo = LogcatProcess.startLogcatForTag(fileInfo.getAbsolutePath(), tag);
    }

    public void startProcess(Context context) {
        // Both processes are stopped first, so only one error process and one info process run at
        // a time.
        stopLogcatErr();
        stopLogcatInfo();
        startLogcatErr(context);
        startLogcatInfo(context);
    }

    public void stop() {
        // Ends the scheduled tasks only; the logcat processes keep writing until they are stopped
        // separately.
        if (executorChangeFile != null && !executorChangeFile.isShutdown()) {
            executorChangeFile.shutdownNow();
        }
    }

    public void stopLogcatErr() {
        if (ProcessUtil.isValid(processErr)) {
            processErr.destroy();
        }

    }

    public void stopLogcatInfo() {
        if (ProcessUtil.isValid(processInfo)) {
            processInfo.destroy();
        }

    }

}
