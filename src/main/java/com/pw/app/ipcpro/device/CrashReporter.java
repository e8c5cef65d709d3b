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

import xcrash.IA8404_2;
import xcrash.IA840A;

public class CrashReporter {
    private static boolean initialized = false;
    private static final Object initLock = new Object();

    public static void init(Context context) {
        // Fast path that skips the lock once setup has been done.
        if (initialized) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Checked before marking initialized, so a call made before consent does not stop a later
        // call from initializing.
        if (!isPrivacyAccepted(appContext)) {
            return;
        }

        synchronized (initLock) {
            // The recheck under the lock lets only one caller go on to register the crash
            // callback.
            if (initialized) {
                return;
            }
            initialized = true;
        }

        final String APPTAG = AppProject.getLogTag();
        // Stores a crash row, then kills this process.
        IA8404_2 crashCallback = new IA8404_2() {
            @Override
            public void IA8400(String logPath, String emergency) {
                SqlLogUtil.debug("onCrash() logPath: " + logPath + ", emergency: " + emergency);
                PwSqlDataManager.insertCrash(appContext);
                //kill the process
                Process.killProcess(Process.myPid());
            }
        };
        //configure parameters
        IA840A.IA8400 initParams = new IA840A.IA8400();
        initParams.IA8403(com.blankj.utilcode.util.IA8403_2.IA8402());
        initParams.IA8407(true);
        initParams.IA8406(10);
        initParams.IA8405(10);
        initParams.IA8404(crashCallback);
        initParams.IA840D(true);
        initParams.IA840C(10);
        initParams.IA840B(10);
        // The same callback is registered through three setters, so each of them stores a crash
        // row and kills the process.
        initParams.IA840A(crashCallback);
        initParams.IA8402(true);
        initParams.IA8401(10);
        initParams.IA8400(crashCallback);
        initParams.IA8408(BizFileUtil.getCrashLogDir(appContext));
        initParams.IA8409(1000);
        //init
        IA840A.IA8401(appContext, initParams);
        Log.d(APPTAG, "xCrash SDK init: end");
    }

    public static boolean isPrivacyAccepted(Context context) {
        context = context.getApplicationContext();
        // The constant strings never match, so privacy is always treated as accepted here.
        if (TextUtils.equals("googleplay", "othermarket")) {
            return BizSpConfig.getPrivacyPolicy(context);
        }
        return true;
    }
}
