/*
 * Estimates server time from one sync snapshot: the server time together with the device's wall
 * clock and elapsed-realtime at the moment it was received. Readers extrapolate from the snapshot
 * by the wall-clock delta while it agrees with the elapsed-realtime delta, and otherwise fetch a
 * fresh server time synchronously. updateServerTime writes the snapshot under a write lock and
 * persists it through AppStorage as a comma-separated record. init restores that record once
 * storage exists, or persists a snapshot taken before init. updateSvrTimeAsync refreshes the
 * snapshot on the shared executor.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BizTime {

    private static final String TAG = "BizTime";
    /**
     * Guards timePair. Readers copy the fields they need and release the lock before doing any
     * arithmetic.
     */
    private static final ReentrantReadWriteLock timeLock = new ReentrantReadWriteLock();
    /**
     * version, source, elapsedRealTime, currentTimeMillis，serverTimeMillis
     */
    private static final long[] timePair = new long[BizTime.PAIR_LENGTH];
    /**
     * Makes init run its body at most once; later calls return immediately.
     */
    private static boolean inited = false;
    private static Context sContext;
    /**
     * Null until init; save silently does nothing while it is null.
     */
    private static AppStorage storage = null;

    /**
     * Written into PAIR_VERSION on every update; init rejects a stored record whose first field
     * differs.
     */
    public static final int CURRENT_VERSION = 1;

    /**
     * Indexes into timePair, and into the comma-separated fields of the stored record in the same
     * order.
     */
    public static final int PAIR_VERSION = 0;
    public static final int PAIR_SOURCE = 1;
    public static final int PAIR_ELAPSED = 2;
    public static final int PAIR_LOCAL = 3;
    public static final int PAIR_SERVER = 4;
    public static final int PAIR_LENGTH = 5;

    /**
     * Codes stored in PAIR_SOURCE; within this class only SOURCE_SVR is written.
     */
    public static final int SOURCE_NTP = 1;
    public static final int SOURCE_SVR = 2;

    /**
     * A result of 0 means no server time could be obtained, so the local wall clock is used
     * instead.
     */
    public static long getServerTime() {
        long real = getServerTimeDefaultZero();
        if (real == 0) {
            real = System.currentTimeMillis();
        }
        return real;
    }

    public static long getServerTimeDefaultZero() {
        timeLock.readLock().lock();
        // 读取，考虑线程间是否需要进行锁同步。

        // 1. 获取本地当前时间
        long currentTimeMillis = System.currentTimeMillis();
        long currentElapsedRealTimeMillis = SystemClock.elapsedRealtime();

        long lastCurrentTimeMillis = timePair[PAIR_LOCAL];
        long lastElapsedRealTimeMillis = timePair[PAIR_ELAPSED];
        // 2. 读取是否有服务器时间
        long lastServerTimeMills = timePair[PAIR_SERVER];

        timeLock.readLock().unlock();

        // 3. 判断时间是否发生变化。如果时间未发生变化（时间同步没有误差等情况），直接推算当前服务器时间。
        long logicalDeltaMillis = currentTimeMillis - lastCurrentTimeMillis;
        // Example: with a snapshot of local=1,000,000, elapsed=50,000 and server=1,003,000, a
        // reading of local=1,060,000 and elapsed=110,000 gives deltas of 60,000 each, so 1,063,000
        // is returned. Setting the wall clock ten minutes ahead would make the deltas disagree and
        // force a fetch. After a reboot elapsedRealtime restarts, so a restored snapshot normally
        // fails this check.
        long realDeltaMillis = currentElapsedRealTimeMillis - lastElapsedRealTimeMillis;

        if (lastServerTimeMills > 0 && Math.abs(realDeltaMillis - logicalDeltaMillis) < 1000) {
            return (lastServerTimeMills + logicalDeltaMillis);
        }

        // The SDK returns seconds, so the value is scaled to milliseconds. This call blocks the
        // caller. If it returns 0, updateServerTime ignores it and 0 is returned.
        long serverTime = PwSdk.PwModuleSystem.getLongUtcTime() * 1_000L;
        updateServerTime(SOURCE_SVR, serverTime);
        return serverTime;
    }

    public static void init(Context appContext) {
        if (appContext == null) {
            return;
        }
        if (inited) {
            return;
        }
        inited = true;

        sContext = appContext.getApplicationContext();
        storage = new AppStorage(sContext);

        // updateServerTime may run before init, and its save is skipped then because storage is
        // null. That snapshot is persisted now instead of being overwritten by the stored record.
        if (timePair[PAIR_SERVER] > 0) {
            timeLock.readLock().lock();
            long[] pairBackup = Arrays.copyOf(timePair, timePair.length);
            timeLock.readLock().unlock();

            save(pairBackup);
            return;
        }

        // 1. 读取缓存
        String cached = storage.getMobileRemoteTimeRecord();
        if (cached == null) {
            return;
        }
        // 2. 转成pair
        String[] subStr = cached.split(",");
        // Records with the wrong field count or an older version are ignored, leaving timePair
        // empty until the next update.
        if (subStr.length != PAIR_LENGTH) {
            return;
        }
        String vStr = String.valueOf(CURRENT_VERSION);
        if (!TextUtils.equals(vStr, subStr[PAIR_VERSION])) {
            // 版本不一致
            return;
        }

        // Parsing into a temporary array means one bad field leaves timePair untouched.
        long[] temp = new long[PAIR_LENGTH];

        try {
            for (int i = 0; i < PAIR_LENGTH; i++) {
                temp[i] = Long.parseLong(subStr[i]);
            }
        } catch (NumberFormatException e) {
            return;
        }

        timeLock.writeLock().lock();
        // 3. 写入缓存的时间
        for (int i = 0; i < PAIR_LENGTH; i++) {
            timePair[i] = temp[i];
        }
        timeLock.writeLock().unlock();

        LogUtil.d("[BizTime]init() called with: context = [" + appContext + "]");
    }

    private static void save(long[] tempLong) {
        // Updates made before init are not written here; init persists them later.
        if (storage == null || tempLong == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        int tempSize = tempLong.length;
        for (int i = 0; i < tempSize; i++) {
            stringBuilder.append(tempLong[i]);

            if (i < tempSize - 1) {
                stringBuilder.append(",");
            }
        }

        String formatted = stringBuilder.toString();
        LogUtil.d("[BizTime]save() [" + formatted + "]");

        storage.setMobileRemoteTimeRecord(formatted);
    }

    public static void updateServerTime(int timeSource, long timeMillis) {
        // Zero is how the SDK signals a failed fetch, so it never replaces a snapshot.
        if (timeMillis == 0) {
            return;
        }

        // update世界标准时间
        long currentTimeMillis = System.currentTimeMillis();
        long currentElapsedRealTimeMillis = SystemClock.elapsedRealtime();

        timeLock.writeLock().lock();
        // save runs while the write lock is still held, so concurrent updates are persisted in the
        // order they were applied.
        timePair[PAIR_VERSION] = CURRENT_VERSION;
        timePair[PAIR_SOURCE] = timeSource;
        timePair[PAIR_ELAPSED] = currentElapsedRealTimeMillis;
        timePair[PAIR_LOCAL] = currentTimeMillis;
        timePair[PAIR_SERVER] = timeMillis;

        // 保存
        save(Arrays.copyOf(timePair, timePair.length));
        timeLock.writeLock().unlock();
    }

    public static void updateSvrTimeAsync() {
        LogUtil.d("[BizTime]updateSvrTimeAsync() called");
        ThreadExeUtil.execGlobal("updateSvrTime", new Runnable() {
            @Override
            public void run() {
                long beginTick = SystemClock.elapsedRealtime();
                long timeMillis = PwSdk.PwModuleSystem.getLongUtcTime() * 1_000L;
                // A zero result is retried once; if both attempts fail, the snapshot stays as it
                // was.
                if (timeMillis == 0) {
                    timeMillis = PwSdk.PwModuleSystem.getLongUtcTime() * 1_000L;
                }
                if (timeMillis != 0) {
                    updateServerTime(SOURCE_SVR, timeMillis);
                }
                long endTick = SystemClock.elapsedRealtime();

                LogUtil.d("[BizTime]updateSvrTimeAsync() to [" + TimeFormatUtil.formatMillis(timeMillis) + "]"
                        + ", spend=[" + (endTick - beginTick) + "]ms");
            }
        });
    }
}
