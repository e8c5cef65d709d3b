/*
 * Installs the xCrash handler for Java crashes, native crashes and ANRs once per process, only
 * after isPrivacyAccepted allows it. Every report is logged and recorded through
 * PwSqlDataManager.insertCrash, and then the process is killed.
 */
package com.pw.app.ipcpro.device;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sqlite.util.SqlLogUtil;

import xcrash.ICrashCallback;
import xcrash.XCrash;

public class CrashReporter {
    /**
     * Set only while initLock is held; the unlocked read in init is a quick exit, and the locked
     * re-check keeps two racing callers from both installing the handler.
     */
    private static boolean initialized = false;
    private static final Object initLock = new Object();

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // When privacy is not accepted, initialized stays false, so a later call after acceptance
        // can still install the handler.
        if (!isPrivacyAccepted(appContext)) {
            return;
        }

        synchronized (initLock) {
            if (initialized) {
                return;
            }
            initialized = true;
        }

        final String APPTAG = AppProject.getLogTag();
        ICrashCallback crashCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                SqlLogUtil.debug("onCrash() logPath: " + logPath + ", emergency: " + emergency);
                // The crash is stored first, because the process is killed right after.
                PwSqlDataManager.insertCrash(appContext);
                //kill the process
                Process.killProcess(Process.myPid());
            }
        };
        //configure parameters
        XCrash.InitParameters initParams = new XCrash.InitParameters();
        initParams.setAppVersion(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        initParams.setJavaRethrow(true);
        // Java and native reports each keep at most 10 log files and dump at most 10 threads; ANR
        // reports are capped at 10 files.
        initParams.setJavaLogCountMax(10);
        initParams.setJavaDumpAllThreadsCountMax(10);
        initParams.setJavaCallback(crashCallback);
        initParams.setNativeRethrow(true);
        initParams.setNativeLogCountMax(10);
        initParams.setNativeDumpAllThreadsCountMax(10);
        initParams.setNativeCallback(crashCallback);
        initParams.setAnrRethrow(true);
        initParams.setAnrLogCountMax(10);
        initParams.setAnrCallback(crashCallback);
        // Reports go to the BizFileUtil crash directory, and xCrash maintains old files there one
        // second after init.
        initParams.setLogDir(BizFileUtil.getCrashLogDir(appContext));
        initParams.setLogFileMaintainDelayMs(1000);
        //init
        XCrash.init(appContext, initParams);
        Log.d(APPTAG, "xCrash SDK init: end");
    }

    public static boolean isPrivacyAccepted(Context context) {
        context = context.getApplicationContext();
        if (TextUtils.equals("googleplay", "othermarket")) {
            return BizSpConfig.getPrivacyPolicy(context);
        }
        return true;
    }
}
