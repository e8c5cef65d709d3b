package com.pw.sdk.android.ext.saveloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sqlite.alert.impl.AppLoginInserter;
import com.pw.sqlite.alert.impl.AppUserInviteInserter;
import com.pw.sqlite.alert.impl.EventRecordWriter;
import com.pw.sqlite.alert.impl.UserPlayDelayInserter;
import com.pw.sqlite.alert.impl.UserPlayNoImageInserter;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.util.SqliteConfig;

/**
 * Records the events the store-rating invite is decided on (logins, crashes, slow and blank live
 * views, the user's answer to the invite) in the app database, for the logged-in user and the
 * installed version of the app. Before the database is opened nothing is recorded.
 */
public class PwSqlDataManager {
    private static final String TAG = "PwSqlDataManager";
    private static final String EVENT_PLAY_DELAY = "play_delay";
    private static final String EVENT_PLAY_NO_IMAGE = "play_no_image";

    private static long versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
            return 0;
        }
    }

    private static long userId(Context context) {
        return AppClient.getInstance(context).getUserId();
    }

    private static DaoSession session() {
        return GreenDaoUtil.getDaoSession();
    }

    public static void insertAppLogin(Context context) {
        AppLoginInserter.getInstance().insert(session(), versionCode(context), userId(context));
    }

    public static void insertCrash(Context context) {
        DaoSession session = session();
        if (session == null) {
            return;
        }
        try {
            EventRecordWriter.getInstance().insertRecord(session, versionCode(context), userId(context));
        } catch (Exception e) {
            Log.w(TAG, "insertCrash failed", e);
        }
    }

    /**
     * operatorType: SqliteConfig.enabled when the user went on to rate the app, SqliteConfig.declined
     * when the user declined.
     */
    public static void insertInviteUser(Context context, int operatorType) {
        AppUserInviteInserter.getInstance().insert(session(), versionCode(context), userId(context), operatorType);
    }

    /**
     * The live view of the device lagged more than a minute behind.
     */
    public static void insertUserPlayDelay(Context context, int deviceId) {
        UserPlayDelayInserter.getInstance().insert(session(), versionCode(context), SqliteConfig.ONE_MINUTE_MILLIS,
                userId(context), EVENT_PLAY_DELAY, String.valueOf(deviceId));
    }

    /**
     * The live view of the device showed no picture for longer than SqliteConfig.DELAY_MILLIS.
     */
    public static void insertUserPlayNoImage(Context context, int deviceId) {
        UserPlayNoImageInserter.getInstance().insert(session(), versionCode(context), SqliteConfig.DELAY_MILLIS,
                userId(context), EVENT_PLAY_NO_IMAGE, String.valueOf(deviceId));
    }
}
