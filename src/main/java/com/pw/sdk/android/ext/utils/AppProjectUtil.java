/*
 * Provides a crash handler that logs the uncaught throwable, prints its stack trace, records a
 * crash through PwSqlDataManager, and then kills its own process.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;

/**
 * <p>
 * 描述: 项目相关的app工具</p>
 */
public class AppProjectUtil {

    //全局捕捉程序崩溃
    public static class AppUncaughtHandler implements Thread.UncaughtExceptionHandler {


        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            LogUtil.logError("begin crash", e);

            e.printStackTrace();

            //插入数据库
            PwSqlDataManager.insertCrash(PwSdk.getAppContext());

            // Killing comes last so the log and database insert finish first; if insertCrash
            // throws, this line is not reached.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
