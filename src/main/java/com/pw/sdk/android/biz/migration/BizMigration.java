/*
 * Runs the given migration helpers when the app's version code differs from the last one recorded
 * in AppStorage, then records the new code. One atomic flag limits the check to a single run per
 * process. Helpers run in list order, and the new code is saved only after all of them return.
 */
package com.pw.sdk.android.biz.migration;

import common.debug.log.core.DebugLogger;

import android.content.Context;

import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.util.AppUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 业务数据迁移
 */
public class BizMigration {

    private static final String TAG = "[Migration]BizMigration";

    private static final AtomicBoolean mInChecking = new AtomicBoolean(false);

    /**
     * 每个进程只检查一次，升级时候出现问题，会导致后续不检查。
     * 版本号变化时依次执行迁移，并保存当前版本号。
     * @param context Context
     */
    public static void checkMigration(Context context, List<MigrationHelper> helpers) {
        if (context == null) return;
        // getAndSet claims the check atomically, so a second call from any thread returns at once.
        // A null context returns before this line and leaves the flag clear.
        if (mInChecking.getAndSet(true)) return;
        Context appContext = context.getApplicationContext();
        AppStorage appStorage = new AppStorage(appContext);

        final int lastCode = appStorage.getMigratedVersionCode();
        final int currCode = AppUtils.getAppVersionCode(context);
        DebugLogger.info(TAG + ":checkMigration lastCode=" + lastCode + ", currCode=" + currCode);

        // A current code of 0 skips both migration and saving. For example, last 5 and current 5
        // does nothing, while last 4 and current 5 runs each helper with (4, 5).
        if (currCode==0 || lastCode==currCode) {
            return;
        }

        if (helpers != null) {
            for (MigrationHelper helper : helpers) {
                helper.onUpgrade(appStorage, lastCode, currCode);
            }
        }

        // If a helper throws, this line is not reached and the flag stays set, so the upgrade is
        // tried again only in a new process.
        appStorage.saveMigratedVersionCode(currCode);
    }

}
