/*
 * Upgrade step that sets the AppStorage flag asking for the first-device-online-time migration
 * when the app is upgraded from a version below VERSION.
 */
package com.pw.app.ipcpro.migration;

import common.debug.log.core.DebugLogger;

import android.content.Context;

import com.pw.sdk.android.biz.migration.MigrationHelper;
import com.pw.sdk.android.init.AppStorage;

public class FirstDeviceOnlineTimeMigration implements MigrationHelper {
    private static final int VERSION = 60101118;

    public FirstDeviceOnlineTimeMigration(Context context) {
        context.getApplicationContext();
    }

    @Override
    public void onUpgrade(AppStorage appStorage, int oldVersion, int newVersion) {
        // The comparison is strict. An oldVersion of 60101000 sets the flag, while 60101118 or
        // above leaves storage untouched.
        if (oldVersion < VERSION) {
            DebugLogger.log("[Migration]%s: need migrate.", "AwsInviteCommentMigration");
            appStorage.setNeedMigrateFirstDeviceOnlineTime(true);
        }
    }
}
