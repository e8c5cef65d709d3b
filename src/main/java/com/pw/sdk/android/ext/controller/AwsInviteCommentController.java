/*
 * Tracks the time this phone first saw a device online, kept in AppStorage, and uses it with the
 * alert event store. updateCreateTime records that time on its first use and signals through
 * liveDataNeedCheck until markChecked is called. migrate can move the stored time earlier, to the
 * oldest create time in the store, once. getAlertEvent passes the stored time to the store as
 * timeMin. Each method builds a fresh AppStorage from the SDK app context and stops early when
 * that context is null.
 */
package com.pw.sdk.android.ext.controller;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sqlite.alert.AlertEventStore;
import com.pw.sqlite.alert.impl.AlertEventStoreImpl;
import com.pw.sqlite.dao.DaoSession;
import com.un.utilax.livedata.LiveDataSetDirect;

import common.debug.log.core.DebugLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AwsInviteCommentController {

    private static final String TAG = "AwsInviteCommentController";

    /**
     * Static, so one markChecked call stops the prompt for every instance until the process ends.
     */
    private static boolean sChecked = false; // 是否已检查过
    /**
     * Set by the first migrate call and never cleared here, so the body of migrate runs at most
     * once per process, even when that run returns early.
     */
    private static AtomicBoolean sInMigration = new AtomicBoolean(false); // 在迁移中
    private AlertEventStore mProxy = AlertEventStoreImpl.getInstance();

    /**
     * updateCreateTime posts true here while sChecked is false; the field is shared by all
     * instances.
     */
    public static final LiveDataSetDirect<Boolean> liveDataNeedCheck = new LiveDataSetDirect<>();

    public static void markChecked() {
        sChecked = true;
    }

    private @Nullable AppStorage getAppStorage(){
        Context context = PwSdk.getAppContext();
        if (null == context) {
            DebugLogger.warn(TAG + ":getAppStorage() context is null.");
            return null;
        }
        return new AppStorage(context);
    }

    /**
     * 获取告警事件。
     */
    public String getAlertEvent(DaoSession session, long idHostMin, long idHostMax) {
        AppStorage appStorage = getAppStorage();
        if (null == appStorage) {
            DebugLogger.warn(TAG + ":getAlertEvent() context is null.");
            return null;
        }
        long timeMin = appStorage.getFirstDeviceOnlineTime(); //首次上线时间

        return mProxy.getAlertEvent(session, idHostMin, idHostMax, timeMin);
    }

    /**
     * 如果最早消息时间早于当前登录手机首次获取到的消息，则消息时间为最早。
     */
    public void migrate(DaoSession session) {
        DebugLogger.info("[Migration]" + TAG + ":migrate()");
        if (sInMigration.getAndSet( true) ) return;

        AppStorage appStorage = getAppStorage();
        if (null == appStorage) {
            DebugLogger.warn("[Migration]" + TAG + ":migrate() context is null.");
            return;
        }

        boolean need = appStorage.isNeedMigrateFirstDeviceOnlineTime();
        DebugLogger.warn("[Migration]" + TAG + ":migrate need=" + need);
        if (!need) return;

        // 只迁移一次
        appStorage.setNeedMigrateFirstDeviceOnlineTime(false);

        // The need flag is already cleared at this point, so a later migrate skips this step even
        // if reading the times fails.
        long timeFirst = mProxy.getFirstCreateTime(session);
        long timeLocal = appStorage.getFirstDeviceOnlineTime();
        DebugLogger.warn("[Migration]" + TAG + ":migrate() firstTime=" + timeFirst);
        // The time only moves earlier. With timeFirst 1000, a stored 0 or 1500 becomes 1000, while
        // a stored 500 stays. A timeFirst of 0 or less changes nothing.
        if (timeFirst > 0 && (0 == timeLocal || timeFirst < timeLocal)) {
            appStorage.saveFirstDeviceOnlineTime(timeFirst);
            DebugLogger.warn("[Migration]" + TAG + ":migrate from:" + timeLocal + " to:" + timeFirst);
        }
    }

    public void saveConfig(DaoSession session, JSONObject json, long idHost, long timeCommand) {
        mProxy.saveConfig(session, json, idHost, timeCommand);
    }

    public void updateAlertTime(DaoSession session, String alertPath) {
        mProxy.updateAlertTime(session, alertPath);
    }

    public void updateCreateTime(DaoSession session, long idHost, long timeCreate) {
        AppStorage appStorage = getAppStorage();
        if (null == appStorage) {
            DebugLogger.warn(TAG + ":updateCreateTime() context is null.");
            return;
        }
        long timeLocal = appStorage.getFirstDeviceOnlineTime();
        // A stored 0 means no time has been recorded yet, so the current time is saved only on the
        // first call.
        if (timeLocal == 0) {
            timeLocal = System.currentTimeMillis();
            appStorage.saveFirstDeviceOnlineTime(timeLocal);
            DebugLogger.warn(TAG + ":updateCreateTime() time=" + timeLocal);
        }

        if (!sChecked) {
            // 如果有点过则不会再提醒
            liveDataNeedCheck.postValue(true);
        }
    }
}
