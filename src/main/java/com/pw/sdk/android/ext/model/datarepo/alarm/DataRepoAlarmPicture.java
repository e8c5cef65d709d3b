/*
 * Keeps an index of one device's alarm pictures for one day and downloads pictures through it.
 * Each stored picture is posted through a public live data field. Callers queue downloads with
 * downloadPicture(deviceId, time), and promoteAndExecute moves up to ten queued items into an
 * execution queue and runs each on a cached thread pool. A worker looks the time up in the shared
 * PictureIndexResp. If there is no entry, it fetches that day's index synchronously,
 * authenticating with a stored or newly requested token, tries again, and may requeue itself a
 * limited number of times. The queues and PictureIndexResp are shared across threads and guarded
 * by mObjLock.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.time.TimeFormatUtil;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.IDataRepo;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.RemoteAlarmPictureSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicSvrTokenRet;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class DataRepoAlarmPicture implements IDataRepo {

    private static final String TAG = "DataRepoAlarmPicture";

    /**
     * Receives the device id and millisecond timestamp of each picture that was decrypted and
     * saved; it is posted from worker threads with postValue.
     */
    public LiveDataSetDirect<BizAlarmPicture> liveDataAlarmPicture = new LiveDataSetDirect<>();
    private LocalAlarmPictureSource mLocalSource;
    private RemoteAlarmPictureSource mRemoteSource;
    private ExecutorService mExecutorService = null;
    /**
     * Volatile because worker threads read it; once set, promoteAndExecute submits nothing more
     * and DownloadRunnable.run returns without downloading.
     */
    private volatile boolean mReleased = false;

    /**
     * Items already submitted to the executor; its size is what promoteAndExecute holds at
     * MAX_DOWNLOAD_THREAD_COUNT, and handleResult removes each finished item.
     */
    private final LinkedBlockingQueue<DownloadItem> mExeItemList;
    /**
     * Pending items in arrival order; failed items that may retry are offered back here.
     */
    private final LinkedBlockingQueue<DownloadItem> mWaitItemList;

    /**
     * A single device/day context shared by every index request and download; selecting another
     * device or day resets it and discards the earlier index entries, retry count and throttle
     * time.
     */
    private final PictureIndexResp mPictureIndexResp;
    private final Object mObjLock = new Object();
    /**
     * Key of the index fetch currently running, in the form deviceId_daySeconds; a second fetch
     * for the same key is refused until this is cleared.
     */
    private volatile String mCurrentRequestKey;

    private static final int MAX_DOWNLOAD_THREAD_COUNT = 10;

    public DataRepoAlarmPicture(LocalAlarmPictureSource local, RemoteAlarmPictureSource network) {
        mLocalSource = local;
        mRemoteSource = network;

        // The cached pool creates threads on demand, so the limit on parallel downloads comes only
        // from promoteAndExecute.
        mExecutorService = Executors.newCachedThreadPool();

        mPictureIndexResp = new PictureIndexResp();

        mExeItemList = new LinkedBlockingQueue<>();
        mWaitItemList = new LinkedBlockingQueue<>();
    }

    @Override
    public void release() {
        LogUtil.w("[DataRepoAlarmPicture]release() called");
        mReleased = true;
        mExecutorService.shutdownNow();
    }

    /**
     * Each call queues a separate item, and the same device and time may be queued more than once.
     * The time must equal a picture's ctime in seconds times 1000, because getPicIndexData matches
     * keys exactly.
     */
    public void downloadPicture(int deviceId, long time) {
        LogUtil.w("[DataRepoAlarmPicture]downloadPicture() add dev = ["
                + deviceId + "], time = [" + TimeFormatUtil.formatTime(time) + "]");

        DownloadItem item = new DownloadItem(deviceId, time);
        synchronized (mObjLock) {
            mWaitItemList.offer(item);
        }

        promoteAndExecute();
    }

    /**
     * Turns time into the start of its day. If the device or day differs from the shared context,
     * the context is reset and pointed at them, so the request below passes its context check.
     */
    public int requestDeviceAlarmPictureIndex(final int deviceId, final int serverType, final long time,
                                              int maxRetry, boolean async) {
        // 判断是否要进行拉取索引
        final long dayStartTime = formatTimeToDayTime(time);
        synchronized (mObjLock) {
            if (deviceId != mPictureIndexResp.deviceId || dayStartTime != mPictureIndexResp.time) {
                mPictureIndexResp.reset();
                mPictureIndexResp.deviceId = deviceId;
                mPictureIndexResp.time = dayStartTime;
            }
        }
        return requestPictureIndex(deviceId, serverType, dayStartTime, maxRetry, async);
    }

    /**
     * Returns -1 when the context is for another device or day, -2 when the same key is already
     * being fetched, -3 or -4 when throttled, -4 also when the retry limit is reached, and 0
     * otherwise. A maxRetry of zero or less skips the throttle and the retry limit. Example: a
     * successful fetch for today at elapsed 100000 ms makes a call at 150000 return -3 (50000 ≤
     * 60000), while a call at 170000 proceeds.
     */
    private int requestPictureIndex(final int deviceId, final int serverType, final long time, int maxRetry, final boolean async) {
        final long finalTime = formatTimeToDayTime(time);

        final String key = formatRequestKey(deviceId, finalTime);
        synchronized (mObjLock) {
            // Download workers call this method directly without setting the context, so for a
            // different device or day nothing is fetched here.
            if (deviceId != mPictureIndexResp.deviceId || finalTime != mPictureIndexResp.time) return -1;
            if (key.equals(mCurrentRequestKey)) return -2;

            if (maxRetry > 0) {
                if (mPictureIndexResp.result) {
                    // 之前请求成功了，防止多次频繁拉取，当天60s内、其他日期180s内不重复拉取
                    long now = SystemClock.elapsedRealtime();
                    long lastGet = mPictureIndexResp.lastGetFlag;
                    boolean isToday = TimeFormatUtil.isSameDay(finalTime, System.currentTimeMillis());
                    if (isToday) {
                        if (now - lastGet <= 60 * 1000) return -3;
                    } else {
                        if (now - lastGet <= 180 * 1000) return -4;
                    }
                } else {
                    if (mPictureIndexResp.retryCount >= maxRetry) return -4;
                }
            }

            // Set before the lock is released, so a concurrent caller for the same key gets -2.
            mCurrentRequestKey = key;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                requestDeviceAlarmPictureIndex(deviceId, serverType, finalTime);
                synchronized (mObjLock) {
                    mCurrentRequestKey = null;
                }
            }
        };

        // Download workers use the synchronous path so that the index is filled before they look
        // up the time again.
        if (async) {
            ThreadExeUtil.execGlobal("AlarmPicture-" + key, r);
        } else {
            r.run();
        }

        // 0 only means the fetch was started, or finished when not async; the outcome is recorded
        // in mPictureIndexResp.
        return 0;
    }

    /**
     * Does the network work outside the lock, then writes the outcome only if the context still
     * names this device and day, since another thread may have reset it meanwhile. On success,
     * entries are merged into the map (existing ones are kept), the retry count is cleared and the
     * throttle time is stamped. On failure, retryCount goes up. The return value is true in both
     * cases.
     */
    private boolean requestDeviceAlarmPictureIndex(final int deviceId, final int serverType, final long time) {
        String timeDesc = TimeFormatUtil.formatDateTime(time);
        LogUtil.d("[DataRepoAlarmPicture]requestDeviceAlarmPictureIndex() dev = ["
                + deviceId + "],svrType=[" + serverType + "] time = [" + timeDesc + "]");

        final long dayTime = formatTimeToDayTime(time);
        ArrayList<PicIndexData> list = getPictureIndexList(deviceId, serverType, dayTime);

        boolean result = true;
        boolean contextChanged = false;

        if (list != null) {
            // 获取成功，统一修改标志，并更新list
            synchronized (mObjLock) {
                if (deviceId != mPictureIndexResp.deviceId || dayTime != mPictureIndexResp.time) {
                    contextChanged = true;
                } else {
                    mPictureIndexResp.result = true;
                    mPictureIndexResp.retryCount = 0;
                    mPictureIndexResp.lastGetFlag = SystemClock.elapsedRealtime();
                    ConcurrentSkipListMap<Long, PicIndexData> dataMap = mPictureIndexResp.dataMap;
                    // ctime is in seconds. The cast to long comes before the multiply:
                    // 1,700,000,000 × 1000 would overflow an int.
                    for (PicIndexData data : list) dataMap.put((long) data.ctime * 1000, data);
                }
            }
        } else {
            synchronized (mObjLock) {
                if (deviceId != mPictureIndexResp.deviceId || dayTime != mPictureIndexResp.time) {
                    contextChanged = true;
                } else {
                    mPictureIndexResp.result = false;
                    mPictureIndexResp.retryCount++;
                }
            }
            result = false;
        }

        LogUtil.w("[DataRepoAlarmPicture]requestDeviceAlarmPictureIndex() dev = ["
                + deviceId + "], time = [" + timeDesc + "], result=[" + result +
                "], changed=[" + contextChanged + "]");
        return true;
    }

    private String formatRequestKey(final int deviceId, long day) {
        // For example, device 7 with a day start of 86,400,000 ms gives "7_86400".
        return deviceId + "_" + formatTimeToDayTime(day) / 1000;
    }

    /**
     * deviceId only appears in the log message. The map holds entries for whatever device and day
     * the shared context currently names, and the time must match a key exactly.
     */
    private PicIndexData getPicIndexData(int deviceId, long time) {
        final String timeStr = TimeFormatUtil.formatTime(time);

        PicIndexData indexData = mPictureIndexResp.dataMap.get(time);

        if (indexData == null) {
            LogUtil.w("[DataRepoAlarmPicture]getPicIndexData: " +
                    "dev=" + deviceId + " time=[ " + timeStr + " ] indexData is null.");
            return null;
        }

        return indexData;
    }

    /**
     * Runs three steps in order: token authentication, raw index bytes for the day, then parsing.
     * A null result means one of the first two steps failed, or that the parser returned null.
     */
    private ArrayList<PicIndexData> getPictureIndexList(int deviceId, int serverType, long time) {
        long dayTime = formatTimeToDayTime(time);
        boolean authResult = requestAndAuthToken(deviceId, serverType);
        if (!authResult) {
            LogUtil.w("[DataRepoAlarmPicture]getPictureIndexList: requestAndAuthToken failed.");
            return null;
        }

        byte[] idxBytes = getPictureListIndex(deviceId, dayTime);
        if (idxBytes == null) {
            LogUtil.w("[DataRepoAlarmPicture]getPictureIndexList: getPictureListIndex return null.");
            return null;
        }

        return parsePictureIndex(deviceId, idxBytes);
    }

    /**
     * Uses the stored token, key and host when all of them are present, and requests a new token
     * when any is missing or when authentication with the stored values fails. Returns false only
     * if parameter setup fails or no new token could be obtained.
     */
    private boolean requestAndAuthToken(int deviceId, int serverType) {
        String token = mLocalSource.getPictureServerToken(deviceId);
        ProtoApplyHostResponse serverInfo = mLocalSource.getPictureServerHost(serverType);
        String key = mLocalSource.getPictureServerKey(deviceId);

        boolean needRequestToken = TextUtils.isEmpty(token) || TextUtils.isEmpty(key)
                || serverInfo == null || TextUtils.isEmpty(serverInfo.host);

        if (needRequestToken) {
            token = requestServerToken(deviceId, serverType);
            if (TextUtils.isEmpty(token)) return false;
        } else {
            // 如果有保存请求记录,则直接使用
            boolean initResult = mRemoteSource.initPictureServerParam(key, token, serverInfo.host, serverInfo.port);
            if (!initResult) {
                LogUtil.w("[DataRepoAlarmPicture]requestAndAuthToken: initParam failed.");
                return false;
            }

            boolean authResult = mRemoteSource.authToken(deviceId);
            if (!authResult) {
                LogUtil.w("[DataRepoAlarmPicture]requestAndAuthToken: auth failed.");
                token = requestServerToken(deviceId, serverType);
                if (TextUtils.isEmpty(token)) return false;
            }
        }

        return true;
    }

    /**
     * isPictureIndexListDirtied always returns true, so the local copy is never read here. Each
     * call fetches from the remote source and passes the result, null included, to
     * savePictureListIndex.
     */
    private byte[] getPictureListIndex(int deviceId, long day) {
        day = formatTimeToDayTime(day);

        byte[] localBytes = null;
        if (!isPictureIndexListDirtied(deviceId, day)) {
            localBytes = mLocalSource.getPictureListIndex(deviceId, day);
        }

        if (localBytes != null) return localBytes;

        byte[] indexBytes = mRemoteSource.getPictureListIndex(deviceId, day);
        mLocalSource.savePictureListIndex(deviceId, day, indexBytes);
        return indexBytes;
    }

    private ArrayList<PicIndexData> parsePictureIndex(int deviceId, byte[] indexBytes) {
        return mRemoteSource.parsePictureIndex(deviceId, indexBytes);
    }

    /**
     * Requests the host, then the license, then the token, storing each locally as it arrives. The
     * host is stored even if it is null. The license's pictureKey stored here is the key later
     * used to decrypt pictures. Returns null if either the license or the token is missing.
     */
    private String requestServerToken(int deviceId, int serverType) {
        ProtoApplyHostResponse serverInfo = mRemoteSource.getPictureServerHost(serverType);
        mLocalSource.savePictureServerHost(serverType, serverInfo);

        ProtoClientLicenseRet license = mRemoteSource.getLoginServerLicence(deviceId);
        if (license == null) {
            LogUtil.w("[DataRepoAlarmPicture]requestServerToken: licenseRet is null.");
            return null;
        }
        mLocalSource.saveLoginServerLicence(deviceId, license.license);
        mLocalSource.savePictureKey(deviceId, license.pictureKey);

        PicSvrTokenRet tokenRet = mRemoteSource.getPictureServerToken(deviceId, license.license);
        if (tokenRet == null) {
            LogUtil.w("[DataRepoAlarmPicture]requestServerToken: tokenRet is null.");
            return null;
        }
        mLocalSource.savePictureServerToken(deviceId, tokenRet.token);
        mLocalSource.savePictureServerKey(deviceId, tokenRet.key);
        return tokenRet.token;
    }

    /**
     * Runs after every enqueue and after every finished task. Example: with 10 running and 3
     * waiting, nothing moves; when one finishes, handleResult frees its slot and one waiting item
     * is promoted.
     */
    private void promoteAndExecute() {
        if (mReleased) return;

        ArrayList<DownloadItem> tempList = new ArrayList<>();
        final int runCount, waitCount;

        synchronized (mObjLock) {
            // Moving items and submitting them under the same lock keeps the execution queue at or
            // below the cap even when several threads promote at once.
            while (mExeItemList.size() < MAX_DOWNLOAD_THREAD_COUNT) {
                if (mWaitItemList.isEmpty()) break;
                DownloadItem item = mWaitItemList.poll();
                if (item == null) continue;
                mExeItemList.add(item);
                tempList.add(item);
            }

            for (DownloadItem item : tempList) {
                mExecutorService.execute(new DownloadRunnable(item));
            }

            runCount = mExeItemList.size();
            waitCount = mWaitItemList.size();
        }

        if (runCount == 0 && waitCount == 0) {
            DebugLogger.log("[DataRepoAlarmPicture]promoteAndExecute all task finished.");
        }
    }

    public int getServerType(PwDevice info) {
        // A missing device defaults to 2. Devices that support 4G use 12.
        if (info == null) return 2;
        boolean isSupport4g = info.isSupport4g();
        return isSupport4g ? 12 : 2;
    }

    /**
     * Day-start millisecond value from TimeFormatUtil.getDayCalendar, used as the day key for the
     * context and for request keys.
     */
    public long formatTimeToDayTime(long time) {
        Calendar calendar = TimeFormatUtil.getDayCalendar(time);
        return calendar.getTimeInMillis();
    }

    private String getPictureKey(int deviceId) {
        return mLocalSource.getPictureKey(deviceId);
    }

    private boolean isPictureIndexListDirtied(int deviceId, long dayStart) {
        return true;
    }

    /**
     * Skips the download when a local copy already exists. Otherwise it downloads, decrypts with
     * the stored picture key and saves. savePicture is called even when decryption returns null;
     * in that case nothing is posted and false is returned.
     */
    private boolean downloadPicture(int deviceId, PicIndexData indexData) {
        final long time = (long) indexData.ctime * 1000;

        if (mLocalSource.hasLocalPicture(deviceId, time)) return true;

        byte[] encryptData = mRemoteSource.downloadPicture(deviceId, indexData);
        String key = getPictureKey(deviceId);
        byte[] decryptData = BizCryptUtil.decryptPicture(encryptData, key);

        mLocalSource.savePicture(deviceId, time, decryptData);

        if (decryptData != null) {
            BizAlarmPicture bizData = new BizAlarmPicture(deviceId, time);
            liveDataAlarmPicture.postValue(bizData);
            return true;
        }

        return false;
    }

    /**
     * Static helper that looks up the device and skips unknown or shared devices. It then points
     * the shared context at that device and day and starts an async fetch with maxRetry 0, which
     * ignores the throttle and the retry limit but still yields to a fetch of the same key already
     * in flight.
     */
    public static void refreshAlarmPictureIndex(int deviceId, long time) {
        LogUtil.i("[DataRepoAlarmPicture][Alarm]refreshAlarmPictureIndex: ( "
                + deviceId + ", " + time + " ) start.");
        PwDevice d = DataRepoDevices.getInstance().getDevice(deviceId);
        if (d == null) {
            LogUtil.w("[DataRepoAlarmPicture][Alarm]refreshAlarmPictureIndex: ( "
                    + deviceId + " ) device is null.");
            return;
        }

        if (d.isShared()) {
            LogUtil.w("[DataRepoAlarmPicture][Alarm]refreshAlarmPictureIndex: ( "
                    + deviceId + " ) device is shared.");
            return;
        }

        DataRepoAlarmPicture picRepo = RepoManager.getAlarmPictureRepo(
                (Application) PwSdk.getAppContext());
        int serverType = picRepo.getServerType(d);
        picRepo.requestDeviceAlarmPictureIndex(deviceId, serverType, time, 0, true);
    }

    /**
     * retry is set by download to say whether requeueing could help. retryCount counts requeues
     * and is capped at 3 in handleResult.
     */
    protected static class DownloadItem {
        int deviceId;
        long time;
        boolean retry;
        int retryCount; // download retry count

        public DownloadItem(int deviceId, long time) {
            this.deviceId = deviceId;
            this.time = time;
        }
    }

    protected class DownloadRunnable implements Runnable {
        DownloadItem mDownloadItem;

        public DownloadRunnable(@NonNull DownloadItem item) {
            Objects.requireNonNull(item, "parameter(item) must not null.");
            mDownloadItem = item;
        }

        /**
         * 返回值 小于0 表示失败
         * 详细含义如下：
         *   0 表示成功
         *  -1 表示下载失败
         *  -2 device为null
         *  -3 device 是共享设备
         *  -4 requestPictureIndex后下载失败
         *  -5 context改变了
         *  -6 requestPictureIndex结果为成功
         *  -7 已经超过重试次数
         *  -8 失败，可以重试
         * @param item 下载item
         * @return 返回值
         */
        private int download(DownloadItem item) {
            final int deviceId = item.deviceId;
            final long time = item.time;

            // First tries the index already loaded. A failed download here or at -4 leaves retry
            // false, so the item is not requeued.
            PicIndexData indexData = getPicIndexData(deviceId, time);
            if (indexData != null) {
                if (!downloadPicture(deviceId, indexData)) return -1;
                return 0;
            }

            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                item.retry = false;
                return -2;
            }
            if (device.isShared()) {
                item.retry = false;
                return -3;
            }

            int serverType = getServerType(device);
            // The return code is ignored. If the context is for another device or day, nothing is
            // fetched, and the lookup below fails and ends at -5.
            requestPictureIndex(deviceId, serverType, time, 3, false);

            indexData = getPicIndexData(deviceId, time);
            if (indexData != null) {
                if (!downloadPicture(deviceId, indexData)) return -4;
                return 0;
            }

            // The entry is still missing, so the shared context decides whether a later attempt
            // could find it.
            synchronized (mObjLock) {
                if (deviceId != mPictureIndexResp.deviceId
                        || !TimeFormatUtil.isSameDay(time, mPictureIndexResp.time)) {
                    item.retry = false;
                    return -5;
                }

                // The index was fetched successfully but has no picture at this exact time, so
                // retrying would not help.
                if (mPictureIndexResp.result) {
                    item.retry = false;
                    return -6;
                }  // requestResult==true

                if (mPictureIndexResp.retryCount >= 3) {
                    item.retry = false;
                    return -7;
                }
                item.retry = true; // requestResult == false && retryCount<3
            }

            return -8;
        }

        private void handleResult(boolean result) {
            // Frees the execution slot first, so the promoteAndExecute that follows can fill it. A
            // failed item with retry set goes back to the wait queue while retryCount is below 3,
            // which allows at most four attempts in total. retry is cleared so the next attempt
            // starts without it.
            synchronized (mObjLock) {
                // (result || !retry) handle next
                mExeItemList.remove(mDownloadItem);
                if (!result && mDownloadItem.retry && mDownloadItem.retryCount < 3) {
                    mDownloadItem.retryCount++;
                    mWaitItemList.offer(mDownloadItem);
                }
                mDownloadItem.retry = false;
            }
        }

        @Override
        public void run() {
            if (mReleased) return;
            // download sets mDownloadItem.retry, and handleResult reads it next to decide about
            // requeueing.
            int result = download(mDownloadItem);
            String timeDesc = TimeFormatUtil.formatTime(mDownloadItem.time);
            if (result == 0) {
                DebugLogger.log("[DataRepoAlarmPicture]download success. dev="
                        + mDownloadItem.deviceId + ", time=" + timeDesc + ".");
            } else {
                DebugLogger.log("[DataRepoAlarmPicture]download fail(" + result +
                        "). dev=" + mDownloadItem.deviceId + ", time=" + timeDesc +
                        ", retry=" + mDownloadItem.retry + ", count=" + mDownloadItem.retryCount);
            }
            handleResult(result == 0);
            promoteAndExecute();
        }
    }

    /**
     * deviceId and time (a day start) identify the current context. result is the outcome of the
     * last fetch, retryCount counts fetch failures since the last success or reset, and
     * lastGetFlag is the elapsedRealtime of the last success, used for throttling. dataMap keys
     * pictures by millisecond time.
     */
    protected static class PictureIndexResp {
        int deviceId;
        long time;
        volatile boolean result;
        volatile int retryCount;

        final ConcurrentSkipListMap<Long, PicIndexData> dataMap = new ConcurrentSkipListMap<>();

        volatile long lastGetFlag;
        public void reset() {
            this.deviceId = 0;
            this.time = 0;
            this.result = false;
            this.retryCount = 0;
            this.dataMap.clear();
            this.lastGetFlag = 0;
        }
    }
}
