/*
 * Keeps the earliest "first device online" time in AppStorage and passes invite-comment event
 * queries and saves to the shared alert event store. migrate sets that time once per install from
 * the oldest event-table time. updateCreateTime sets it to the current time when none is stored.
 * getAlertEvent passes the stored time into the store's query. Each storage-backed call builds a
 * fresh AppStorage from the SDK app context and returns early when that context is null.
 */
package com.pw.sdk.android.controller;

import common.debug.log.core.DebugLogger;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sqlite.alert.AlertEventStore;
import com.pw.sqlite.alert.impl.AlertEventStoreImpl;
import com.pw.sqlite.dao.DaoSession;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 邀请好评。
 * 记录用户首个设备在线时间，并提供好评事件的查询与保存。
 */
public class AwsInviteCommentController {

    private static final String TAG = "AwsInviteCommentController";

    /**
     * Observers receive true from each updateCreateTime call made before markChecked.
     */
    public static final LiveDataSetDirect<Boolean> liveDataNeedCheck = new LiveDataSetDirect<>();

    private AlertEventStore mProxy;

    public AwsInviteCommentController() {
        // The store instance is taken once at construction and used by every method that delegates
        // to it.
        mProxy = AlertEventStoreImpl.getInstance();
    }

    @Nullable
    private AppStorage getAppStorage() {
        Context context = PwSdk.getAppContext();
        if (context == null) {
            DebugLogger.info(TAG + ":getAppStorage() context is null.");
            return null;
        }
        return new AppStorage(context);
    }



    /**
     * This flag is static, so one markChecked call stops the signal for every controller instance
     * in the process.
     */
    private static boolean sChecked = false;
    public static void markChecked() {
        sChecked = true;
    }

    /**
     * This guard is process-wide, so only the first migrate call in a process gets past the check,
     * whichever instance makes it.
     */
    private static AtomicBoolean sInMigration = new AtomicBoolean(false);

    /**
     * 从 事件表 中迁移初始化时间到 AppStorage
     * @param session DaoSession
     */
    public void migrate(DaoSession session) {
        DebugLogger.debug("[Migration]" + TAG + ":migrate()");
        if (sInMigration.getAndSet(true)) return;
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            DebugLogger.info("[Migration]" + TAG + ":migrate() context is null.");
            return;
        }
        boolean need = appStorage.isNeedMigrateFirstDeviceOnlineTime();
        DebugLogger.info("[Migration]" + TAG + ":migrate need=" + need);
        if (!need) return;
        // The need flag is cleared before the event table is read, so the copy is tried at most
        // once even if the store lookup throws.
        appStorage.setNeedMigrateFirstDeviceOnlineTime(false);

        long firstTime = mProxy.getFirstCreateTime(session);
        long first = appStorage.getFirstDeviceOnlineTime();
        DebugLogger.info("[Migration]" + TAG + ":migrate() firstTime=" + firstTime);
        // The earlier positive time wins. For example, stored 0 with table 1000 saves 1000, stored
        // 500 with table 1000 keeps 500, and a table time of 0 changes nothing.
        if (firstTime > 0 && (first == 0 || firstTime < first)) {
            appStorage.saveFirstDeviceOnlineTime(firstTime);
            DebugLogger.info("[Migration]" + TAG + ":migrate from:" + first + " to:" + firstTime);
        }
    }

    /**
     * 记录首个设备在线时间（尚未记录时取当前时间）。
     *
     * @param session       DaoSession
     */
    public void updateCreateTime(DaoSession session, long createTime, long timeStamp) {
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            DebugLogger.info(TAG + ":updateCreateTime() context is null.");
            return;
        }

        long firstTime = appStorage.getFirstDeviceOnlineTime();
        // Only a stored 0 is replaced, so later calls never move the recorded first time.
        if (firstTime == 0) {
            // 初始化首次记录的时间。长期不变。
            long time = System.currentTimeMillis();
            appStorage.saveFirstDeviceOnlineTime(time);
            DebugLogger.info(TAG + ":updateCreateTime() time=" + time);
        }

        if (!sChecked) {
            liveDataNeedCheck.postValue(true);
        }
    }

    /**
     * 获取好评 事件
     *
     * @param session       DaoSession
     */
    public String getAlertEvent(DaoSession session, long result, long timeShortcuts) {
        AppStorage appStorage = getAppStorage();
        if (appStorage == null) {
            DebugLogger.info(TAG + ":getAlertEvent() context is null.");
            return null;
        }

        // The store receives the stored first online time together with the caller's result and
        // shortcut arguments.
        long firstTime = appStorage.getFirstDeviceOnlineTime();
        return mProxy.getAlertEvent(session, result, timeShortcuts, firstTime);
    }

    /**
     * 修改 alertTime
     * @param session       DaoSession
     * @param alertTime     alertTime
     */
    public void updateAlertTime(DaoSession session, String alertTime) {
        mProxy.updateAlertTime(session, alertTime);
    }

    /**
     * 保存 callbackResult & callbackTime
     * @param session       DaoSession
     * @param callbackResult callbackResult
     * @param callbackTime   callbackTime
     */
    public void saveConfig(DaoSession session, JSONObject callbackResult, long alertTime, long callbackTime) {
        mProxy.saveConfig(session, callbackResult, alertTime, callbackTime);
    }

}
