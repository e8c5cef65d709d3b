/*
 * Keeps the in-memory camera list for the current user and pushes list changes to the NVR and
 * camera repositories that getInstance registers as java.util.Observable observers. getDevices is
 * the main entry: it lets one fetch run at a time, lets getDevicesFromCacheOrServer choose between
 * a full server fetch and the local cache, then sorts, requests online status and starts
 * background cloud, 4G and feature queries. SDK subscribers from registerDevicesEvent feed refresh
 * and online/offline events into getDevices and refreshDevices. One ReentrantLock, also exposed
 * through lockDevices and unlockDevices, guards the list, and most writers end by posting 1 to
 * liveDataDeviceState.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import common.log.core.AppLog;
import base.record.core.main.LogRecorder;
import app.common.util.format.TimeFormat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.LocalDeviceDataSource;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.ext.controller.AwsInviteCommentController;
import com.pw.sdk.android.ext.itf.OnNoParameterResult;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.SubsCloudEventModel;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.utils.XLogUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.AsyncTaskExecutor;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.util.DeviceCameraComparatorUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 设备缓存数据
 */
public class DataRepoDeviceBase extends Observable {


    private static final String TAG = "DataRepoDeviceBase";

    /**
     * Guards structural reads, writes and sorting of listDevices, and is also held while the NVR
     * list is sorted. It is reentrant, so a thread that already holds it can take it again, but
     * each lock call then needs its own unlock.
     */
    private final ReentrantLock lockDevices = new ReentrantLock();
    /**
     * Volatile because getDevicesFromCacheOrServer swaps in a whole new list object; readers that
     * only test or peek at it without the lock (getFirst, the empty checks) still see the latest
     * reference.
     */
    private volatile List<PwDevice> listDevices = new ArrayList<>();

    /**
     * This class only reads it, in getLiveListData4GTrafficNext, as the set of devices whose 4G
     * balances are compared.
     */
    public List<PwDevice> listDevicesGroup = new ArrayList<>();

    /**
     * Keyed by device MAC; any key present here removes that device from the lowest-balance pick
     * in getLiveListData4GTrafficNext, whatever its Boolean value.
     */
    public Map<String, Boolean> camera4GCanPlay = new HashMap<>();
    /**
     * MAC to traffic data; getLiveListData4GTrafficNext looks up an entry for every group device
     * that is not in camera4GCanPlay, so those entries must exist.
     */
    public LiveDataSetDirect<Map<String, Data4GTraffic>> liveListData4GTraffic = new LiveDataSetDirect<>();
    /**
     * SIM parameters as reported by the server; updateAllChanged4gCardFromCache compares IMSI and
     * CGSN here with m4GDevInfoFromIPC, and remove4gDeviceInfoFromCache drops entries by MAC.
     */
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer = new HashMap<>();
    /**
     * SIM parameters as reported by the devices themselves; its keys drive the outer loop of
     * updateAllChanged4gCardFromCache.
     */
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = new HashMap<>();
    /**
     * Can be replaced by set4GCardChangedAndShowCache, even with null, so its getter and remover
     * both handle a null reference.
     */
    private Map<String, Boolean> m4GCardChangedAndShowCache = new HashMap<>();
    /**
     * Receives the id of each device removed by removeDevice, set through setValueDirect rather
     * than postValue.
     */
    public final LiveDataSetDirect<Integer> liveDataRemoveDevice = new LiveDataSetDirect<>();
    /**
     * MAC to flag for devices whose SIM was seen to change; isSimCardChangedFromCache only tests
     * whether the key exists.
     */
    private Map<String, Boolean> m4GAllCardChangedAndShowCache = new HashMap<>();

    /**
     * Set only by changeLocalDevice and compared there by reference, so passing the same object
     * twice is a no-op.
     */
    private PwDevice mLocalDevice;

    /**
     * Posted with 1 after a fetch, an online change, a region switch or an NVR change.
     */
    public LiveDataSetDirect<Integer> liveDataDeviceState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceThumb = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceCloud = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataMessageNum = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwDevice> liveDataDeviceRename = new LiveDataSetDirect<>();

    /**
     * Stays false until the first getDevices run that yields a non-empty list; that run sets it
     * and starts getCloudPopInfo and get4gInfo once. refreshDevicesForce resets it so the one-time
     * work runs again.
     */
    public boolean isFirstGetDevices = false;

    /**
     * Ids of devices with a feature request queued or running; accessed only inside synchronized
     * blocks on the set itself, which keeps one request per device in flight.
     */
    private final Set<Integer> mRequestFeatureDevIds = new HashSet<>();

    /**
     * Only get4gInfo reads this field; every other call here uses getAppContext instead.
     */
    @Deprecated
    public Context context;
    /**
     * Volatile so the double-checked locking in getInstance and clearInstance publishes a fully
     * built instance.
     */
    private static volatile DataRepoDeviceBase sInstance;

    /**
     * A list-refresh event from the SDK triggers a non-forced getDevices with no callback, which
     * returns at once if a fetch is already running.
     */
    private PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber = new PwSdkCb.PwDeviceRefreshSubscriber() {
        @Override
        public void onRefresh() {
            AppLog.debug("[DataRepoDevices]on device refresh");
            DataRepoDeviceBase.this.getDevices(false, null, false);
        }
    };

    /**
     * Online and offline events both go through refreshDevices, which works out whether the id
     * belongs to a camera or an NVR.
     */
    private PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber = new PwSdkCb.PwDeviceConnectSubscriber() {

        @Override
        public void offline(int deviceId) {
            AppLog.debugFormat("[DataRepoDevices]onlineStateChangedCallback : offline() deviceId = %d", deviceId);
            refreshDevices(deviceId, false);
        }

        @Override
        public void online(int deviceId) {
            AppLog.debugFormat("[DataRepoDevices]onlineStateChangedCallback : online() deviceId = %d", deviceId);
            refreshDevices(deviceId, true);
        }
    };

    /**
     * On disconnect from the 4G management service, DataRepoDevices is asked to reconnect; the
     * connect event needs no action here.
     */
    private PwSdkCb.Pw4GMgrSubscriber mMgr4gSubscriber = new PwSdkCb.Pw4GMgrSubscriber() {
        @Override
        public void onMgrDisconnect() {
            LogRecorder.record("[mgr]DataRepoDeviceBase 4GMgrSubscriber onMgrDisconnect called.");
            DataRepoDevices.getInstance().reConnect4gMgr();
        }

        @Override
        public void onMgrConnect() {
        }
    };

    /**
     * Private so instances come only from getInstance, which also registers the observers.
     */
    private DataRepoDeviceBase() {
        isFirstGetDevices = false;
    }

    /**
     * 释放
     */
    public static void clearInstance() {
        // Double-checked so the common case, with no instance, takes no monitor. deleteObservers
        // detaches the two repositories, and the next getInstance builds a fresh instance and
        // registers them again.
        if (sInstance != null) {
            synchronized (DataRepoDeviceBase.class) {
                if (sInstance != null) {
                    sInstance.deleteObservers();
                    sInstance = null;
                }
            }
        }
    }

    private Context getAppContext() {
        return PwSdk.getAppContext();
    }

    /**
     * 从缓存或服务器获取设备列表
     *
     * @param forceFresh 强制刷新
     * @return 设备列表
     */
    private List<PwDevice> getDevicesFromCacheOrServer(boolean forceFresh) {
        // Decides whether a full device-list request is needed by comparing the saved query time
        // and server code with a lightweight modify-time request; otherwise, or when the full
        // request fails, the list is loaded from the DataRepoDevices cache.
        Context context = getAppContext();
        AppClient client = AppClient.getInstance(context);
        int userId = client.getUserId();
        List<PwDevice> resultList = null;
        long lastQueryDeviceListTime = BizSpConfig.getLocalQueryDeviceListTime(context, userId);
        String oldServer = BizSpConfig.getLastGetDeviceListServer(context);
        String newServer = client.getConnectedServerCode();
        long startGetAbsTime = SystemClock.elapsedRealtime();
        // 使用增量
        ResponseObject responseObject = PwSdk.PwModuleBind.netGetUserRightAbs();

        long endGetAbsTime = SystemClock.elapsedRealtime();
        // The cast result may be null even on success, so every later use checks pwSdkUserRightAbs
        // itself.
        PwSdkUserRightAbs pwSdkUserRightAbs = (PwSdkUserRightAbs) responseObject.getResponseObject0();
        // The server's modify time is saved only when the request succeeded and returned an
        // object.
        if (responseObject.isSuc() && ObjectUtil.isNotNull(pwSdkUserRightAbs)) {
            BizSpConfig.setAbsLastModifyTime(context, userId, pwSdkUserRightAbs.getLastModifyTime());
        }
        AppLog.debug(TAG + ":getDeviceList PwSdkUserRightAbs=" + pwSdkUserRightAbs
                + ",use:" + (endGetAbsTime - startGetAbsTime) + "ms");
        // Divides the saved query time by 1000 before it is compared with the server's modify
        // time; e.g. saved 5_000 gives 5, and a server modify time of 6 makes 5 - 6 < 0, which
        // forces a new fetch.
        long lastModifyTimeSec = lastQueryDeviceListTime / 1000;

        AppLog.debug(TAG + ":getDeviceList lastQueryDeviceListTime=" + lastModifyTimeSec
                + ",lastSvr=" + oldServer
                + ",svr=" + newServer
        );
        // 列表更新，才请求新设备列表
        boolean isNeedReqList = 0 == lastQueryDeviceListTime
                || !TextUtils.equals(oldServer, newServer)
                || !responseObject.isSuc()
                || pwSdkUserRightAbs == null
                || lastModifyTimeSec - pwSdkUserRightAbs.getLastModifyTime() < 0
                || forceFresh;
        // A full request is made on the first query for this user (saved time 0), after a server
        // change, when the modify-time request failed or returned nothing, when the server list
        // changed after the last query, or when forced.
        if (isNeedReqList) {
            long startRequestTime = SystemClock.elapsedRealtime();
            // A null result means the request failed; resultList stays null and the cache branch
            // below runs.
            resultList = PwSdk.PwModuleDevice.getDeviceList();
            long endRequestTime = SystemClock.elapsedRealtime();
            if (null == resultList) {
                AppLog.debug(TAG + ":getDeviceList from server failed.");
            } else {
                AppLog.debugFormat("[%s]:getDeviceList from server size = %d", TAG, resultList.size());

                long startGetTime = SystemClock.elapsedRealtime();
                // The server time, not the device clock, is saved as the query time, so the next
                // comparison uses the server's clock.
                long serverTime = BizTime.getServerTime();
                long endGetTime = SystemClock.elapsedRealtime();
                AppLog.debugFormat("[%s]:getDeviceList from server on %s request spend=%dms, ntp spend=%dms",
                        TAG,
                        TimeFormat.format(serverTime),
                        (endRequestTime - startRequestTime),
                        endGetTime - startGetTime);
                // 缓存时间
                BizSpConfig.setLocalQueryDeviceListTime(context, userId, serverTime);
                // 缓存area
                BizSpConfig.setLastGetDeviceListServer(context, newServer);
                // 缓存全局设备接口
                lockDevices();
                // The list reference and each DataRepoDevices map entry are updated under one lock
                // hold, so a reader holding the lock never sees the new list without its map
                // entries.
                listDevices = resultList;
                // 更新缓存到DataRepoDevices
                for (PwDevice pwDevice : resultList) {
                    int deviceId = pwDevice.getDeviceId();
                    DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
                }
                unlockDevices();
                // setChanged must come first or notifyObservers does nothing; observers are
                // notified after the lock is released, and only on this server path.
                setChanged();
                notifyObservers();

                LogRecorder.record(TAG + ":getDeviceList from server DataRepoLocalDevice size= " + listDevices.size());
                // Persists a copy of the new list for this user so a later run without network can
                // load it.
                DataRepoLocalDevice.getInstance().replaceDevicesCache(getAppContext(), AppClient.getInstance(getAppContext()).getUserId(),
                        new ArrayList<>(listDevices));
            }
        }
        // Reached when no request was needed or the request failed; camera and NVR data then come
        // from their caches and no observers are notified.
        if (resultList == null) {
            resultList = DataRepoDevices.getInstance().loadDataToCache();
            lockDevices();
            listDevices = resultList;
            unlockDevices();
            DataRepoDeviceNVR.getInstance().loadDataToCache();
        }
        // Runs on every path, after either the server or the cache list is in place.
        DataRepoDevices.getInstance().querySupportShareCardPlay();
        return resultList;
    }

    /**
     * Double-checked creation; both observers are added once, while the class monitor is held, so
     * no caller sees an instance without them.
     */
    public static DataRepoDeviceBase getInstance() {

        if (sInstance == null) {

            synchronized (DataRepoDeviceBase.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceBase();
                    sInstance.addObserver(DataRepoDeviceNVR.getInstance());
                    sInstance.addObserver(DataRepoDevices.getInstance());
                }
            }
        }

        return sInstance;
    }

    /**
     * For an online device in the current region this fetches missing 4G and Wi-Fi info, night and
     * snooze state for owned devices and missing feature data; only after that does it check
     * whether the online state actually changed and, if so, store, sort, persist and post it.
     */
    private void refreshSingleDevice(PwDevice pwDevice, boolean isOnline) {
        //如果设备离线，那么不应该获取wifi/night/alarm/....
        AppLog.debug("refreshSingleDevice() deviceName = " + pwDevice.getDeviceName() + ", deviceId = " + pwDevice.getDeviceId());
        final int deviceId = pwDevice.getDeviceId();

        if (isOnline) {
            // Devices on another server region get no Wi-Fi or 4G queries.
            if (!pwDevice.isDifServer()) {
                if (pwDevice.isSupport4g()) {
                    PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                    // 4G parameters are requested only when none are cached and the client info
                    // needed for the user id is present.
                    if (CacheManager.getDevice4GInfo(deviceId) == null && modClientInfo != null) {

                        final int userId = modClientInfo.getUserId();
                        ThreadExeUtil.execGlobal("SingleDevice4GInfo", new Runnable() {
                            @Override
                            public void run() {

                                PwSdk.PwModuleDevice.get4gDeviceParams(deviceId, userId);
                            }
                        });
                    }
                }

                // Runs for every online same-region device, 4G ones included, whenever no Wi-Fi
                // info is cached.
                if (CacheManager.getDeviceWifiInfo(deviceId) == null) {
                    ThreadExeUtil.execGlobal("SingleDeviceWifiInfo", new Runnable() {
                        @Override
                        public void run() {
                            PwSdk.PwModuleDevice.getDeviceWifiInfo(deviceId);
                        }
                    });
                }
            }

            //对于有分享，或者异服的设备，不需要获取
            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {
                //查询设备夜视状态以及声音告警
                queryDeviceIsSupportNight(deviceId);
                querySnoozeAlarmState(deviceId);
            } else {
                // Shared or other-region devices get no night-vision or snooze queries.
                AppLog.debug("refreshDevices queryWifiOr4GInfo : device is shared or isDifServer, do nothing");
            }

        }

        //重新获取设备功能级数据，从缓存获取不到，去请求服务器
        if (isOnline && PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(deviceId) == null) {
            // The check and the add happen in one synchronized block, so two online events for the
            // same device queue a single task; the second one finds the id and skips.
            boolean isNeedRequest = false;
            synchronized (mRequestFeatureDevIds) {
                if (!mRequestFeatureDevIds.contains(deviceId)) {
                    mRequestFeatureDevIds.add(deviceId);
                    isNeedRequest = true;
                }
            }
            if (isNeedRequest) {
                AsyncTaskExecutor.getInstance().addTask("refreshFuncFeatures", new Runnable() {
                    @Override
                    public void run() {
                        // Rechecks the cache because another path may have filled it while this
                        // task waited in the queue.
                        if (PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(deviceId) == null) {
                            PwSdkManager.getInstance().getDeviceFuncFeatures(deviceId);
                        }

                        // Drops the id once the request returns, so a later online event can
                        // request again.
                        synchronized (mRequestFeatureDevIds) {
                            mRequestFeatureDevIds.remove(deviceId);
                        }
                    }
                });
            }
        }

        // The queries above still ran; only the state update is skipped when the reported state
        // matches the stored one.
        if (isOnline == pwDevice.isOnline()) {
            AppLog.debugFormat("isOnline unchanged, refreshDevices deviceId =%d,isOnline=%b", deviceId, isOnline);
            return;
        }
        // Only an offline-to-online change updates the create time, on the SQLite thread, and only
        // when supportInviteAwsComment allows it.
        if (isOnline) {
            final boolean isonlineFinal = isOnline;
            ThreadExeUtil.execSqLiteThread("updateCreateTime", new Runnable() {
                @Override
                public void run() {
                    // Context can be null when this runs; the update is then only logged.
                    if (ObjectUtil.isNotNull(getAppContext())) {
                        if (InviteAwsCommentUtil.supportInviteAwsComment()) {
                            AwsInviteCommentController controller = new AwsInviteCommentController();
                            AppClient appClient = AppClient.getInstance(getAppContext());
                            controller.updateCreateTime(GreenDaoUtil.getDaoSession(), AppUtils.getAppVersionCode(getAppContext()), appClient.getUserId());
                        }
                    } else {
                        AppLog.debugFormat("refreshDevices deviceId =%d,isOnline=%b updateCreateTime context is null", deviceId, isonlineFinal);
                    }
                }
            });
        }

        // 绑定设备成功后，设备不是很快上线，但也需更新新绑定设备的状态为在线
        if (!isOnline) {
            // Reaching here with an offline report means the stored state is online. If the device
            // was bound less than 30000 ms ago in either direction, it keeps that state; e.g.
            // bound at 100_000, reported at 120_000, the gap of 20_000 returns early.
            long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
            if (bindTime > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (Math.abs(currentTimeMillis - bindTime) < 30000L) {
                    AppLog.debugFormat("refreshDevices: update online(%d, %b, %d, %d)", deviceId, isOnline, bindTime, currentTimeMillis);
                    if (pwDevice.isOnline()) {
                        return;
                    } else {
                        isOnline = true;
                    }
                }
            }
        }
        //更新内存
        pwDevice.setOnline(isOnline);
        // The object already holds the new state, but with an empty list nothing is sorted,
        // persisted or posted.
        if (listDevices == null || listDevices.isEmpty()) {
            AppLog.debugFormat("refreshDevices deviceId =%d,isOnline=%b listDevices is empty", deviceId, isOnline);
            return;
        }

        // The list is sorted again under the lock using DeviceCameraComparatorUtil.comparator
        // after the state change.
        lockDevices();
        Collections.sort(listDevices, DeviceCameraComparatorUtil.comparator);
        unlockDevices();
        // The change goes to the device cache, then the DeviceManager data source, then shared
        // preferences unless the SDK is in local mode, and finally to liveDataDeviceState.
        CameraDeviceUtil.updateCameraDeviceInCache(pwDevice);

        DeviceManager.getDataSource().setOnLine(deviceId, isOnline);

        //更新SP
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            CameraDeviceUtil.updateCameraDeviceInSP(pwDevice);
        }

        liveDataDeviceState.postValue(1);
    }

    /**
     * NVR version of the online update: no background queries, an early return when the state is
     * unchanged, a re-sort of DataRepoDeviceNVR's list under the same lock as cameras, and the
     * whole list saved as JSON per user.
     */
    private void refreshSingleNVRDevice(PwDeviceNVR pwDeviceNVR, boolean isOnline) {
        AppLog.debug("refreshSingleNVRDevice()");
        final int deviceId = pwDeviceNVR.getDeviceId();
        if (isOnline == pwDeviceNVR.isOnline()) {
            AppLog.debugFormat("isOnline unchanged, refreshDevices deviceId =%d,isOnline=%b", deviceId, isOnline);
            return;
        }
        pwDeviceNVR.setOnline(isOnline);
        List<PwDeviceNVR> listNVRDevices = DataRepoDeviceNVR.getInstance().getNvrList();
        // An empty NVR list leaves the new state only on the object, with nothing saved or posted.
        if (CollectionUtils.isEmpty(listNVRDevices)) {
            AppLog.debugFormat("refreshDevices deviceId =%d,isOnline=%b listDevices is empty", deviceId, isOnline);
            return;
        }
        lockDevices();
        Collections.sort(listNVRDevices, DeviceCameraComparatorUtil.comparatorNVR);
        unlockDevices();

        // The full sorted NVR list is serialized and stored for the current user, replacing the
        // previous value.
        String serialDeviceNVR = GsonUtils.toJson(listNVRDevices, GsonUtils.getListType(PwDeviceNVR.class));
        AppClient client = AppClient.getInstance(PwSdk.getAppContext());
        int userId = client.getUserId();
        BizSpConfig.saveNVRDevices(PwSdk.getAppContext(), userId, serialDeviceNVR);
        liveDataDeviceState.postValue(1);
    }

    /**
     * Replaces the whole list with just the given device, or with nothing for null, and clears the
     * DataRepoDevices map to match. E.g. three listed cameras and a new local device leave one
     * entry in the list and the map.
     */
    public void changeLocalDevice(PwDevice pwDevice) {
        if (pwDevice == mLocalDevice) return;

        lockDevices();
        mLocalDevice = pwDevice;
        listDevices.clear();
        DataRepoDevices.getInstance().clearDeviceMap();
        if (pwDevice != null) {
            int deviceId = pwDevice.getDeviceId();
            // Builds the SDK-side record from the device's id, its MAC as serial number and its
            // parameter string, and registers it with the DeviceManager data source.
            PwDeviceDataV5 sdkDevice = new PwDeviceDataV5();
            sdkDevice.setDeviceId(deviceId);
            sdkDevice.setDeviceSn(pwDevice.getMac());
            sdkDevice.setDeviceParams(pwDevice.getDeviceParam());
            DeviceManager.getDataSource().setSdkDevice(deviceId, sdkDevice, pwDevice);

            listDevices.add(pwDevice);
            DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
        }
        unlockDevices();
        // Observers are notified after the lock is released, as in the server-fetch path.
        setChanged();
        notifyObservers();
    }

    /**
     * Exact, case-sensitive name match over the list, skipping the excluded id; e.g. with device 5
     * named "Door", checking "Door" while excluding 5 is true only if another device also has that
     * name.
     */
    public boolean checkDeviceNameExist(int excludeDeviceID, String devicename) {
        // A null list counts as no match without taking the lock.
        if (listDevices == null) {
            return false;
        }
        boolean ret = false;
        lockDevices();
        for (PwDevice item : listDevices) {
            if (item.getDeviceId() == excludeDeviceID) {
                continue;
            }
            if (item.getDeviceName().equals(devicename)) {
                ret = true;
                break;
            }
        }
        unlockDevices();
        return ret;
    }

    /**
     * Reads the online flag from the DataRepoDevices copy of each device; listed devices missing
     * from that map are ignored.
     */
    public boolean checkHasOnlineDevice() {
        boolean ret = false;
        List<PwDevice> list = getDeviceList();
        for (Iterator<PwDevice> iterator = list.listIterator(); iterator.hasNext(); ) {
            PwDevice pwDevice = iterator.next();
            PwDevice pwDevice1 = DataRepoDevices.getInstance().getDevice(pwDevice.getDeviceId());
            if (ObjectUtil.isNotNull(pwDevice1)) {
                if (pwDevice1.isOnline()) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Runs on a global thread after a 300 ms pause. For each 4G device it deletes the per-user
     * next-balance reminder key, then requests card info, traffic for non-third devices plus the
     * third-party query list, and sends info for third-party devices.
     */
    public void get4gInfo() {
        ThreadExeUtil.execGlobal("get4gCardInfor", new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    List<PwDevice> device4GList = TrafficTipsFor4G.get4GDevices();
                    List<PwDevice> devices4GNotThird = TrafficTipsFor4G.get4GDevicesNotThird(getAppContext());
                    devices4GNotThird.addAll(TrafficTipsFor4G.get4GDevicesThirdQueryList());
                    // With no 4G devices nothing is requested, although the lists above were still
                    // built.
                    if (CollectionUtils.isNotEmpty(device4GList)) {
                        for (PwDevice device : device4GList) {
                            if (null != device) {
                                PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                if (null != modClientInfo) {
                                    // The key combines the user id and device id, so only this
                                    // user's reminder for that device is cleared.
                                    String key = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", modClientInfo.getUserId(), device.getDeviceId());
                                    BizSpConfig.deleteByKey(getAppContext(), key);
                                }
                            }
                        }

                        TrafficTipsFor4G.get4gCardInfo(context, device4GList, false);
                        TrafficTipsFor4G.get4GTraffic(getAppContext(), devices4GNotThird);
                        List<PwDevice> thirdDeviceList = TrafficTipsFor4G.get4GDevicesThird(getAppContext());
                        AppLog.debug("[DataRepoDeviceBase]onChangeWithCheck: devicesNotThird : " + thirdDeviceList);
                        TrafficTipsFor4G.sendSever4GInfo(getAppContext(), thirdDeviceList);

                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is only logged, and the
                    // remaining steps are skipped.
                    AppLog.printStackTrace(e.getStackTrace());
                }

            }
        });
    }

    /**
     * Filters a snapshot down to devices that are online, in the current region and not unit guns.
     */
    public List<PwDevice> getAiDetectionDeviceList() {
        List<PwDevice> list = new ArrayList<>();
        List<PwDevice> devListTem = getDeviceList();
        for (PwDevice pwDevice : devListTem) {
            if (pwDevice.isOnline() && !pwDevice.isDifServer() && !pwDevice.isUnitGun()) {
                list.add(pwDevice);
            }
        }
        return list;
    }


    /**
     * 对所有权设备请求服务器获取云的订购信息
     */
    public void getCloudOrderInfo() {

        // Starts one global task per owned device; each checks its cloud plan, then bumps the
        // shared counter, and the task that brings it to the list size posts 1 to
        // DataRepoDevices.liveDataDeviceState. With no owned devices nothing is posted.
        AtomicInteger mSize = new AtomicInteger(0);
        List<PwDevice> ownerDeviceList = getOwnerDeviceList();
        for (PwDevice device : ownerDeviceList) {
            ThreadExeUtil.execGlobal("getCloudOrderAtDeviceList", new Runnable() {
                @Override
                public void run() {
                    PwSdkManager.getInstance().checkCloudPlanAvailable(device.getDeviceId());
                    mSize.getAndIncrement();// 加一
                    if (mSize.get() == ownerDeviceList.size()) {
                        AppLog.debugFormat("[%s]getCloudOrderInfo() ownerDeviceList.size() = %d, liveDataDeviceState.postValue(STATE_GET_LIST)", TAG, mSize.get());
                        DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                    }
                }
            });
        }
    }

    /**
     * Two background jobs chosen by build flags: the purchase-info job runs if either flag is set,
     * the subscription job only when biz_pop_cloud_dialog is off. So pop on runs only the first,
     * pop off with query on runs both, and both off runs only the second.
     */
    public void getCloudPopInfo() {
        if (GlobalBuildConfig.biz_pop_cloud_dialog || GlobalBuildConfig.biz_query_cloud_dialog) {
            AppLog.debug("[Device]refresh devices data2");
            ThreadExeUtil.execGlobal("getCloudPurchaseInformationFirst", new Runnable() {
                @Override
                public void run() {
                    // Waits 12_000L through ThreadExeUtil.sleep before reading the list.
                    ThreadExeUtil.sleep(12_000L);
                    lockDevices();
                    // Filtering reads the live list, so it runs under the lock.
                    List<PwDevice> devicesList = QueryCloudPurchaseInformation.devicesListFilter(listDevices, getAppContext(), false);
                    unlockDevices();
                    if (devicesList.size() > 0) {
                        AppLog.debug("[Device]refresh devices data4");
                        //从服务器获取
                        QueryCloudPurchaseInformation.getCloudPurchaseInformation(devicesList, getAppContext(), null, false);
                    } else {
                        // With no filtered devices but a non-empty list, the cache is filled with
                        // an empty map instead of a server request; an empty list does nothing.
                        if (listDevices.size() > 0) {
                            AppLog.debug("[Device]refresh devices data5");
                            //直接从列表获取
                            QueryCloudPurchaseInformation.fillCloudPurchaseCache(getAppContext(), new HashMap<>());
                        }
                    }
                }
            });
        }
        if (!GlobalBuildConfig.biz_pop_cloud_dialog) {
            AppLog.debug("[Device]refresh cloud_dialog NewSubs ");
            ThreadExeUtil.execGlobal("getSubsCloudPurchaseInformationFirst", new Runnable() {
                @Override
                public void run() {
                    lockDevices();
                    // Same pattern for subscription data: filter under the lock, ask the server if
                    // any device qualifies, otherwise cache an empty model when the list has
                    // devices.
                    List<PwDevice> devicesList = QueryCloudPurchaseInformation.devicesListFilterSubs(listDevices);
                    unlockDevices();
                    if (devicesList.size() > 0) {
                        AppLog.debug("[Device]refresh devices getSubsCloudPurchaseInformation()  NewSubs");
                        //从服务器获取
                        QueryCloudPurchaseInformation.getSubsCloudPurchaseInformation(devicesList, getAppContext(), false);
                    } else {
                        if (listDevices.size() > 0) {
                            AppLog.debug("[Device]refresh devices getSubsCloudPurchaseInformation()  NewSubs");
                            // 缓存数据
                            QueryCloudPurchaseInformation.fillSubsCloudCache(new SubsCloudEventModel());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a new list copied under the lock, empty when no list exists, so callers can iterate
     * without holding the lock. The PwDevice objects are shared with the cache, so changing one
     * changes the cached device.
     */
    @NonNull
    public List<PwDevice> getDeviceList() {
        List<PwDevice> deviceList;
        lockDevices();
        if (listDevices == null) {
            deviceList = new ArrayList<>();
        } else {
            deviceList = new ArrayList<>(listDevices);
        }
        unlockDevices();
        return deviceList;
    }

    /**
     * Together with requestingDevices this lets only one getDevices run at a time; the flag is
     * read and written only while holding this monitor.
     */
    private final Object requestLock = new Object();
    private boolean requestingDevices = false;

    /**
     * 获取设备列表
     *
     * @param isBindingSuccessful 是否是绑定设备的时候过来的
     * @param result              回调
     * @param forceRefresh        强制刷新设备
     */
    public void getDevices(boolean isBindingSuccessful, @Nullable final OnNoParameterResult result, boolean forceRefresh) {
        // A call made while another fetch runs returns at once; if it came from a successful bind
        // its callback fires right away instead of waiting. The callback is only ever invoked when
        // isBindingSuccessful is true.
        synchronized (requestLock) {
            AppLog.infoFormat("getDevices() called,requestingDevices= %b,isBindingSuccessful=%b,forceFresh=%b isFirstGetDevices= %b,callInfo"
                    + XLogUtil.getCallPosInfo(), requestingDevices, isBindingSuccessful, forceRefresh, isFirstGetDevices);
            if (requestingDevices) {
                if (isBindingSuccessful) {
                    AppLog.debug("[Device]refresh devices data isBindingSuccessful=" + isBindingSuccessful);
                    if (result != null) result.onResult();
                }
                return;
            }
            requestingDevices = true;
        }

        AppLog.infoFormat("[%s]getDevices() called, requestingDevices", TAG);
        List<PwDevice> deviceList;
        try {
            // Copies the returned list so the loop below is not affected when listDevices is later
            // replaced or sorted.
            deviceList = new ArrayList<>(getDevicesFromCacheOrServer(forceRefresh));

            // Everything up to the finally block runs only for a non-empty list; an empty one goes
            // straight to logging and posting the state.
            if (deviceList.size() > 0) {
                lockDevices();

                // Sorts the shared listDevices, not the local copy, so deviceList keeps the order
                // it was returned in.
                Collections.sort(listDevices, DeviceCameraComparatorUtil.comparator);
                // nvr 排序
                Collections.sort(DataRepoDeviceNVR.getInstance().getNvrList(), DeviceCameraComparatorUtil.comparatorNVR);

                // The 4G device set is cleared under the lock and rebuilt by the loop below.
                DataRepoDevices.getInstance().clear4GDevice();
                unlockDevices();
                AppLog.infoFormat("[%s]getDevices() called, requestOnlineStatus", TAG);
                // Online status is requested for each device unless 4G management switching is
                // built in and the device is a 4G one whose management IP differs from the
                // client's; e.g. client IP 10, 4G device IP 20 is skipped and left to switch4GMgr.
                boolean needCheck4gMgr = GlobalBuildConfig.suport_4g_mgr_switch;
                int defaultMgr = AppClient.getInstance(getAppContext()).getMgrIp();
                for (PwDevice pwDevice : deviceList) {
                    //4G设备将要切换管理服务器时，需要在切完管理服务器后再同步一次状态，这里不要操作设备状态
                    int mgrIp = pwDevice.getManageServerIp();
                    if (!needCheck4gMgr || !pwDevice.isSupport4g() || defaultMgr == mgrIp) {
                        //请求所有设备在线状态
                        PwSdk.PwModuleDevice.onLineStatus(pwDevice.getDeviceId());
                    } else {
                        LogRecorder.record("[mgr]device will switch to 4g mgr, not refresh."
                                + "dev=[" + pwDevice.getDeviceId() + "]"
                                + ", devMgrIp=[" + mgrIp + "]");
                    }
                    //记录设备列表中的4G设备
                    if (pwDevice.isSupport4g()) {
                        DataRepoDevices.getInstance().add4GDevice(pwDevice);
                    }
                    // 遍历设备时，如果是共享设备，就更新共享权限
                    if (pwDevice.isShared()) {

                        // Shared devices get their permissions updated for the current user on
                        // every fetch.
                        AppClient appClient = AppClient.getInstance(PwSdk.getAppContext());
                        int uid = appClient.getUserId();

                        PwSdkManager.getInstance().updateSharedPermission(uid, pwDevice.getDeviceId());
                    }
                }

                // Runs after the loop, so the 4G set has been rebuilt before switching.
                if (needCheck4gMgr) {
                    DataRepoDevices.getInstance().switch4GMgr();
                }

                // 绑定之后直接更新
                if (isBindingSuccessful) {
                    // The binding caller is told only after online status has been requested,
                    // before the cloud and AI queries below start.
                    AppLog.debug("[Device]refresh devices data isBindingSuccessful=" + isBindingSuccessful);
                    if (result != null) result.onResult();
                }

                AppLog.debugFormat("[Device]refresh devices data1 isFirstGetDevices= %b", isFirstGetDevices);
                // The first non-empty run flips isFirstGetDevices and starts the cloud pop and 4G
                // queries; later runs skip them until refreshDevicesForce resets the flag.
                if (!isFirstGetDevices) {
                    AppLog.debug("[Device]refresh devices data3");
                    if (!isFirstGetDevices) {
                        this.isFirstGetDevices = true;
                        // 只有设备列表获取成功才获取
                        getCloudPopInfo();
                        get4gInfo();
                    }
                }
                // Cloud order and star-light order queries start on every non-empty run, and a
                // bind also re-reads 4G info.
                getCloudOrderInfo();
                getSuperStarOrderInfo();
                if (isBindingSuccessful) {
                    get4gInfo();
                }
                // 更新设备支持AI能力
                DataRepoDevices.getInstance().refreshDevicesAiCap();
                // AI capabilities are refreshed for both cameras and NVRs once everything above
                // has been scheduled.
                DataRepoDeviceNVR.getInstance().refreshDevicesAiCap();
                AppLog.debug("[Device]refresh devices data end");
            }
        } finally {
            // Clearing the flag in finally means an exception in the fetch does not block every
            // later getDevices call.
            synchronized (requestLock) {
                requestingDevices = false;
        }
        }
        // The log and the state post run for empty lists too, but not when the fetch threw.
        LogRecorder.recordFormat("getDevices in DataRepoDeviceBase, deviceList.size: %d", deviceList.size());
        liveDataDeviceState.postValue(1);
    }


    /**
     * Keeps only devices the user owns that are in the current server region.
     */
    public List<PwDevice> getFilterDeviceList() {
        List<PwDevice> devListTem = getDeviceList();
        List<PwDevice> list = new ArrayList<>();
        for (Iterator<PwDevice> iterator = devListTem.listIterator(); iterator.hasNext(); ) {
            PwDevice pwDevice = iterator.next();

            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {
                list.add(pwDevice);
            }
        }
        return list;
    }


    /**
     * On a global thread, asks each owned same-region device for 4G parameters if it supports 4G,
     * otherwise for Wi-Fi info; the user id falls back to 0 without client info.
     */
    public void getFilterDeviceSSISInfo() {
        ThreadExeUtil.execGlobal("wifiInfo", new Runnable() {
            @Override
            public void run() {

                PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                int userId = ObjectUtil.isNotNull(modClientInfo) ? modClientInfo.getUserId() : 0;
                for (PwDevice pwDevice : getFilterDeviceList()) {
                    if (pwDevice.isSupport4g()) {

                        PwSdk.PwModuleDevice.get4gDeviceParams(pwDevice.getDeviceId(), userId);
                    } else {
                        PwSdkManager.getInstance().getDeviceWifiInfo(pwDevice.getDeviceId());
                    }
                }
            }
        });
    }


    /**
     * Reads without the lock and relies on the volatile reference; after a fetch this is the first
     * device in comparator order.
     */
    public PwDevice getFirst() {

        PwDevice device = null;
        if (listDevices != null && listDevices.size() > 0) {
            device = listDevices.get(0);
        }
        return device;
    }

    /**
     * Returns the MAC of the group device, not in camera4GCanPlay, with the lowest balance, or ""
     * when there is none. A balance of -1 is skipped except as the first value; e.g. A=50, B=20,
     * C=-1 gives B.
     */
    public String getLiveListData4GTrafficNext() {


        String imei = "";
        Map<String, Data4GTraffic> listData4GTraffic = liveListData4GTraffic.getValue();
        int t = -1;
        for (PwDevice pwDevice : listDevicesGroup) {
            String mac = pwDevice.getMac();
            if (!camera4GCanPlay.containsKey(mac)) {
                Data4GTraffic data4GTraffic = listData4GTraffic.get(mac);
                // While t is still -1 the next candidate is taken as is, so a first candidate at
                // -1 is replaced by the next one.
                if (t == -1) {
                    t = data4GTraffic.getBalance();
                    imei = pwDevice.getMac();
                } else {
                    if (data4GTraffic.getBalance() < t && data4GTraffic.getBalance() != -1) {
                        t = data4GTraffic.getBalance();
                        imei = pwDevice.getMac();
                    }
                }
            }
        }

        return imei;
    }

    public PwDevice getLocalDevice() {
        return mLocalDevice;
    }

    /**
     * Recreates the map on demand, since set4GCardChangedAndShowCache may have stored null.
     */
    public Map<String, Boolean> getM4GCardChangedAndShowCache() {
        if (m4GCardChangedAndShowCache == null) {
            m4GCardChangedAndShowCache = new HashMap<>();
        }
        return m4GCardChangedAndShowCache;
    }

    /**
     * Any device that is not shared counts as owned; the result comes from a snapshot copy.
     */
    public List<PwDevice> getOwnerDeviceList() {
        List<PwDevice> ownerDeviceList = new ArrayList<>();
        List<PwDevice> devListTem = getDeviceList();
        for (PwDevice pwDevice : devListTem) {
            if (!pwDevice.isShared()) {// 设备列表中不是共享的则是所有权的
                ownerDeviceList.add(pwDevice);
            }
        }
        return ownerDeviceList;
    }

    /**
     * On a global thread, saves the explore switch for the user and stops if it is off. Otherwise
     * each owned device that is online, lacks super night vision and supports mono gun-ball gets
     * its star-light order fetched on its own task; skipped devices are counted straight away.
     */
    public void getSuperStarOrderInfo() {
        ThreadExeUtil.execGlobal("isOpen", new Runnable() {
            @Override
            public void run() {
                boolean isOpen = PwSdkManager.getInstance().getSkillsExploreSwitch();
                AppLog.debug("DataRepoDeviceBase getSuperStarOrderInfo : isOpen " + isOpen);
                AppClient appClient = AppClient.getInstance(PwSdk.getAppContext());
                int uid = appClient.getUserId();
                BizSpConfig.setSpKeySkillsExploreSwitch(PwSdk.getAppContext(), uid, isOpen);
                if (!isOpen) {
                    return; // 探索开关关闭，就不请求各个设备
                }
                AtomicInteger mSize = new AtomicInteger(0);
                List<PwDevice> ownerDeviceList = getOwnerDeviceList();
                for (PwDevice device : ownerDeviceList) {
                    //排除共享设备、离线设备、支持超级夜视的设备
                    if (device.isShared() || !device.isOnline()
                            || device.isSupportSuperNightVision()
                            || device.isSupportSuperNightVision_09()) {
                        AppLog.debug("DataRepoDeviceBase getSuperStarOrderInfo Non conformance " + device.getDeviceName());
                        // Counting skipped devices lets the total be reached even when no request
                        // is made.
                        countSuperStarOrder(mSize, ownerDeviceList.size());
                        continue;
                    }
                    if (!device.isSupportMonoGunBall()) {
                        countSuperStarOrder(mSize, ownerDeviceList.size());
                        continue;
                    }
                    ThreadExeUtil.execGlobal("getSuperStarOrderInfo", new Runnable() {
                        @Override
                        public void run() {
                            AppLog.debug("DataRepoDeviceBase getSuperStarOrderInfo ThreadExeUtil getSuperStarLightOrder " + device.getDeviceName());
                            PwSdkManager.getInstance().getSuperStarLightOrderSyncFromServer(device.getDeviceId());
                            countSuperStarOrder(mSize, ownerDeviceList.size());

                        }
                    });
                }
            }
        });

    }

    /**
     * incrementAndGet returns the new value atomically, so exactly one call sees it equal total,
     * e.g. the third of three.
     */
    private void countSuperStarOrder(AtomicInteger mSize, int total) {
        // Skipped devices count as handled, so the state is posted once every owned device is done.
        if (mSize.incrementAndGet() == total) {
            AppLog.debugFormat("[%s]getSuperStarOrderInfo() ownerDeviceList.size() = %d, liveDataDeviceState.postValue(STATE_GET_LIST)", TAG, total);
            DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
        }
    }

    /**
     * Returns true as soon as any listed device has isVer() false; iterates listDevices directly,
     * so it needs a non-null list.
     */
    public boolean hasSupportAlexaDevices() {
        boolean ret = false;
        lockDevices();
        for (PwDevice item : listDevices) {
            if (!item.isVer()) {
                ret = true;
                break;
            }
        }
        unlockDevices();
        return ret;
    }

    /**
     * Null or empty MACs return false; otherwise only the key's presence counts, not its Boolean
     * value.
     */
    public boolean isSimCardChangedFromCache(String mac) {
        if (TextUtils.isEmpty(mac)) {
            AppLog.debug("isSimCardChangedFromCache() called with: mac = [" + mac + "], return.");
            return false;
        }
        return m4GAllCardChangedAndShowCache.containsKey(mac);// true存在，false不存在
    }

    /**
     * Public so other classes can hold the list lock; every call must be matched by unlockDevices
     * on the same thread, since ReentrantLock.unlock throws IllegalMonitorStateException
     * otherwise.
     */
    public void lockDevices() {
        lockDevices.lock();
    }

    /**
     * The background task uses the cached firmware version, or when that is null or empty tries
     * the device up to three times, stopping at the first non-null reply, then passes the result
     * to refreshDeviceNightVisionState. The infrared refresh runs on the calling thread and only
     * when support_youtube_url is off.
     */
    public void queryDeviceIsSupportNight(final int deviceId) {
        //查询夜视状态
        AppLog.debugFormat("refreshDevices queryDeviceIsSupportNight() deviceId = %d", deviceId);
        AsyncTaskExecutor.getInstance().addTask("refreshFirmVer", new Runnable() {
            @Override
            public void run() {
                String firmwareVersion = LocalDeviceDataSource.getInstance().getFirmVersion(deviceId);
                if (firmwareVersion == null || "".equals(firmwareVersion)) {
                    //当前设备版本号未缓存时，尝试三次获取版本号
                    for (int i = 0; i < 3; i++) {
                        firmwareVersion = PwSdk.PwModuleDevice.getDevFirmwareVer(deviceId);
                        if (firmwareVersion != null) {
                            break;
                        }
                    }
                }
                DataRepoDeviceBase.getInstance().refreshDeviceNightVisionState(deviceId, firmwareVersion);
            }
        });
        //刷新红外夜视支持信息
        if (!GlobalBuildConfig.support_youtube_url) {
            BizSpPwSdk.DeviceSetting.freshSupportInfraredNight(deviceId, getAppContext());
        }
    }

    /**
     * Queues the snooze-alarm request on the async executor and returns without waiting.
     */
    public void querySnoozeAlarmState(final int deviceId) {
        //查询声音告警状态
        AppLog.debugFormat("refreshSnoozeAlarmState querySnoozeAlarmState() deviceId = %d", deviceId);
        AsyncTaskExecutor.getInstance().addTask("refreshSnoozeAlarmState", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
            }
        });
    }


    /**
     * Works out night-vision, spotlight, alarm and smart-mode flags from the device parameter
     * string and firmware number, then writes the device to the cache and, outside local mode, to
     * shared preferences. Unknown ids return at once.
     */
    public void refreshDeviceNightVisionState(int deviceId, @Nullable String firmwareVersion) {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) return;
        final String param = pwDevice.getDeviceParam();
        AppLog.debug("[DataRepoDevice]refreshNightVisionState params : " + param + " firmVersion : " + firmwareVersion);

        String deviceParam = param;
        // Drops a leading "00000" or "01111" before the checks; e.g. "00000PC2X1234-A" becomes
        // "PC2X1234-A".
        if (deviceParam.startsWith("00000") || deviceParam.startsWith("01111")) {
            deviceParam = deviceParam.substring(5);
        }
        deviceParam = deviceParam.toUpperCase();

        // Fewer than 9 characters after stripping stops here, before the alarm flags are touched.
        if (deviceParam.length() < 9) {
            AppLog.debug("[DataRepoDevice]refreshNightVisionState params Not Vaild: " + deviceParam);
            return;
        }

        //根据生产串号和固件版本判断是否支持夜视
        char sizeSupportFlag = deviceParam.charAt(3);
        // The first four characters act as flags; in the example above they are 'P', 'C', '2',
        // 'X'.
        char sizeHardwareFlag = deviceParam.charAt(2);
        char sizeSecondFlag = deviceParam.charAt(1);
        char sizeZoomFlag = deviceParam.charAt(0);

        // Without a '-', indexOf gives -1 and thirdValue 0, so the night-vision block is skipped
        // but the alarm flags below still update.
        int dashIndex = deviceParam.indexOf("-");
        int thirdValue = dashIndex + 1;
        if (thirdValue > 0) {
            String deviceParamsSubString = deviceParam.substring(thirdValue);
            // D/M/J/W 系列的设备不更新夜视支持
            if (deviceParamsSubString.contains("M") || deviceParamsSubString.contains("D")
                    || deviceParamsSubString.contains("J") || deviceParamsSubString.contains("W")) {
                // A part after the dash that holds M, D, J or W leaves night vision and spotlight
                // unchanged.
                AppLog.debug("[DataRepoDevice]refreshNightVisionState device is D/M/J/W");
            } else if (pwDevice.isLowPower()) {
                // Low-power devices need an all-digit firmware number of at least 12 to turn night
                // vision on and spotlight off; otherwise nothing changes.
                if (!TextUtils.isEmpty(firmwareVersion) && firmwareVersion.matches("[0-9]+")) {
                    if (Integer.parseInt(firmwareVersion) >= 12) {
                        pwDevice.setSupportNightVision(true);
                        pwDevice.setSupportSpotLight(false);
                    }
                }
            } else if (!(firmwareVersion == null || "".equals(firmwareVersion) || "offLine".equals(firmwareVersion)
                    || !firmwareVersion.matches("[0-9]+"))) {
                // With an all-digit firmware number, spotlight is turned off. 'P' then 'C' always
                // enables night vision; flag '2' with I, J or K needs at least 86; anything else
                // needs 118. E.g. firmware 100 with '2' and 'J' is on, with other flags off.
                pwDevice.setSupportSpotLight(false);
                if (sizeZoomFlag == 'P' && sizeSecondFlag == 'C') {
                    pwDevice.setSupportNightVision(true);
                } else if (sizeHardwareFlag == '2'
                        && (sizeSupportFlag == 'I' || sizeSupportFlag == 'J' || sizeSupportFlag == 'K')) {
                    if (Integer.parseInt(firmwareVersion) >= 86) {
                        pwDevice.setSupportNightVision(true);
                    } else {
                        pwDevice.setSupportNightVision(false);
                    }
                } else if (Integer.parseInt(firmwareVersion) >= 118) {
                    pwDevice.setSupportNightVision(true);
                } else {
                    pwDevice.setSupportNightVision(false);
                }
            }
        }
        //固件版本不低于5.30.79时支持声音告警
        String currentSdkVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // Alarm support depends on the cached pure firmware version being at least "5.30.79" by
        // BizFirmware's comparison.
        boolean support = BizFirmware.isGeFirmwareVersion(currentSdkVersion, "5.30.79");
        // Low-power devices always get alarm zones and never alarm voice; others follow support,
        // with zones set only for gun-ball devices.
        if (pwDevice.isLowPower()) {
            pwDevice.setSupportAlarmZone(true);
            pwDevice.setSupportAlarmVoice(false);
        } else {
            pwDevice.setSupportAlarmVoice(support);
            if (pwDevice.isSupportGunBall()) {
                pwDevice.setSupportAlarmZone(support);
            }
        }
        // Runs after the spotlight flag may have been cleared above, so smart mode follows support
        // only when spotlight is still on.
        if (pwDevice.isSupportSpotLight()) {
            pwDevice.setSupportSmartMode(support);
        }
        AppLog.debug("[DataRepoDeviceBase]refresh alarmState deviceId: " + deviceId + ", support : " + support);

        // With support_mc_night_vision off, colorful mode is always marked supported.
        if (!GlobalBuildConfig.support_mc_night_vision) {
            pwDevice.setSupportColorful(true);
        }

        // The device object is already updated, but with an empty list it is not written to the
        // cache or preferences.
        if (listDevices == null || listDevices.isEmpty()) {
            AppLog.debugFormat("[DataRepoDevice]refreshNightVisionState deviceId =%d listDevices is empty", deviceId);
            return;
        }

        //更新内存
        if (ObjectUtil.isNotNull(pwDevice)) {
            // Pushes the updated object into the device cache.
            CameraDeviceUtil.updateCameraDeviceInCache(pwDevice);
        }

        //更新SP
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            CameraDeviceUtil.updateCameraDeviceInSP(pwDevice);
        }
    }

    /**
     * Looks the id up among cameras and NVRs and dispatches on the runtime type; unknown ids are
     * logged and ignored, as are other PwDeviceBase types.
     */
    public void refreshDevices(final int deviceId, boolean isOnline) {
        final PwDeviceBase pwDevice = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
        if (null == pwDevice) {
            AppLog.debugFormat("refreshDevices deviceId =%d,isOnline=%b device is null", deviceId, isOnline);
            return;
        }
        AppLog.debugFormat("refreshDevices device online state, deviceId: %d, mac: %s, isOnline:%b", pwDevice.getDeviceId(), pwDevice.getMac(), isOnline);
        if (pwDevice instanceof PwDevice) {
            refreshSingleDevice((PwDevice) pwDevice, isOnline);
        } else if (pwDevice instanceof PwDeviceNVR) {
            refreshSingleNVRDevice((PwDeviceNVR) pwDevice, isOnline);
        }
    }

    /**
     * 刷新设备
     */
    public void refreshDevicesForce(final boolean forceRefresh) {
        // 标记第一次获取设备处理
        isFirstGetDevices = false;

        // The flag is reset before the task is queued, so even when a fetch is already running and
        // this call returns early, the next successful fetch redoes the one-time work.
        ThreadExeUtil.execGlobal("RefDevs", new Runnable() {
            @Override
            public void run() {
                getDevices(false, null, forceRefresh);
            }
        });
    }


    /**
     * Registers the three subscriber fields; unregisterDevicesEvent passes the same instances back
     * to remove them.
     */
    public void registerDevicesEvent() {
        // 设备变更、添加、删除的通知
        PwSdk.PwModuleSubscriber.registerDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        //设备上下线通知
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        //注册4G管理索引服务监听器
        PwSdk.PwModuleSubscriber.register4gMgrSubscriber(mMgr4gSubscriber);
    }


    /**
     * Clears every 4G entry for one MAC: server data, device data and both card-change caches.
     */
    public void remove4gDeviceInfoFromCache(String mac) {
        m4GDevInfoFromServer.remove(mac);
        m4GDevInfoFromIPC.remove(mac);
        removeM4GAllCardChangedAndShowCache(mac);// 清除所有sim卡更换缓存
        removeM4GCardChangedAndShowCache(mac); // 清除sim卡更换显示缓存
    }

    /**
     * Removes the first list entry with the id under the lock, then the map entry and this user's
     * local cache entry, and finally emits the id. Observers are not notified.
     */
    public void removeDevice(int deviceId) {
        //删除设备列表
        lockDevices();
        Iterator<PwDevice> iterator = listDevices.iterator();
        while (iterator.hasNext()) {
            PwDevice device = iterator.next();
            if (device.getDeviceId() == deviceId) {
                iterator.remove();
                break;
            }
        }
        unlockDevices();

        //删除DataRepoDevices
        DataRepoDevices.getInstance().removeDeviceFromMap(deviceId);
        //删除本地缓存的设备
        AppClient client = AppClient.getInstance(getAppContext());
        DataRepoLocalDevice.getInstance().removeCacheDevice(getAppContext(), client.getUserId(), deviceId);

        //更新UI
        liveDataRemoveDevice.setValueDirect(deviceId);
    }

    public void removeM4GAllCardChangedAndShowCache(String mac) {
        if (m4GAllCardChangedAndShowCache != null) {
            m4GAllCardChangedAndShowCache.remove(mac);
        }
    }

    /**
     * Null check because set4GCardChangedAndShowCache accepts any map, null included.
     */
    public void removeM4GCardChangedAndShowCache(String mac) {
        if (m4GCardChangedAndShowCache != null) {
            m4GCardChangedAndShowCache.remove(mac);
        }
    }

    /**
     * Stores the caller's map as is; later removals and reads act on that same object.
     */
    public void set4GCardChangedAndShowCache(Map<String, Boolean> m4GCardChangedAndShowCache) {
        this.m4GCardChangedAndShowCache = m4GCardChangedAndShowCache;
    }


    /**
     * Logs into the 4G management service only when the client's management IP differs and no 4G
     * connection is open; otherwise returns true without switching. E.g. client IP 10, target 20,
     * not connected: the login result is returned.
     */
    public boolean switch4GMgr(int mgrIp) {
        AppClient appClient = AppClient.getInstance(getAppContext());
        DeviceClient deviceClient = appClient.getDeviceClient();

        boolean ret = true;
        //如果当前链接已经是目标ip，或者已经是4g管理索引服务的连接，则不需要切换
        if (appClient.getMgrIp() != mgrIp && !deviceClient.isConnected4g()) {
            ret = deviceClient.login4g(mgrIp, DataRepoDevices.mMgrIpPort4g, 0);
        }
        return ret;
    }

    /**
     * Marks each snapshot device as in or out of the given region by a case-insensitive
     * server-code match. Matching devices are re-put and asked for online status; others are
     * forced offline in the object, the map and DeviceManager. The snapshot is persisted and 1
     * posted only for a non-empty list.
     */
    public void switchRegionForDeviceList(String serverCode) {
        lockDevices();
        List<PwDevice> deviceList = new ArrayList<>(listDevices);
        unlockDevices();
        if (CollectionUtils.isNotEmpty(deviceList)) {
            for (PwDevice pwDevice : deviceList) {
                boolean isDeviceOwnerRegionOnline = true;
                if (!serverCode.equalsIgnoreCase(pwDevice.getServerCode())) {
                    isDeviceOwnerRegionOnline = false;
                }
                AppLog.debugFormat("switchRegionForDeviceList() deviceId = %d, serverCode = %s, device.getServerCode() = %s", pwDevice.getDeviceId(), serverCode, pwDevice.getServerCode());
                pwDevice.setDifServer(!isDeviceOwnerRegionOnline);
                final int deviceId = pwDevice.getDeviceId();
                if (isDeviceOwnerRegionOnline) {
                    DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
                    PwSdk.PwModuleDevice.onLineStatus(deviceId);
                } else {
                    pwDevice.setOnline(false);
                    DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
                    DeviceManager.getDataSource().setOnLine(deviceId, false);
                }
            }
            AppClient appClient = AppClient.getInstance(getAppContext());
            int userId = appClient.getUserId();
            DataRepoLocalDevice.getInstance().replaceDevicesCache(getAppContext(), userId, deviceList);
            liveDataDeviceState.postValue(1);
        }
    }

    public void syncAllDeviceOnlineStatus() {
        lockDevices();
        // Copies under the lock so the online-status requests run without holding it.
        ArrayList<PwDevice> deviceListCopy = new ArrayList<>(listDevices);
        unlockDevices();
        for (PwDevice pwDevice : deviceListCopy) {
            PwSdk.PwModuleDevice.onLineStatus(pwDevice.getDeviceId());
        }
    }

    public void unlockDevices() {
        lockDevices.unlock();
    }

    /**
     * Removes the same subscriber instances that registerDevicesEvent added.
     */
    public void unregisterDevicesEvent() {
        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.unregisterDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(mMgr4gSubscriber);
    }

    /**
     * 更新所有卡换设备
     */
    public void updateAllChanged4gCardFromCache() {
        // Pairs device-reported and server-reported SIM data and marks each device key whose IMSI
        // or CGSN differs, comparing a field only when both sides have it non-empty. E.g. IMSI
        // "A1" against "A2" marks the key; an empty IMSI on either side is not compared.
        Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer = DataRepoDeviceBase.getInstance().m4GDevInfoFromServer;
        if (m4GDevInfoFromServer == null) {
            AppLog.warn("getAllChanged4gCard: m4GDevInfoFromServer == null.");
            return;
        }

        Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = DataRepoDeviceBase.getInstance().m4GDevInfoFromIPC;
        if (m4GDevInfoFromIPC == null) {
            AppLog.warn("getAllChanged4gCard: m4GDevInfoFromIPC == null");
            return;
        }

        Map<String, Boolean> m4GAllCardChangedAndShowCache = DataRepoDeviceBase.getInstance().m4GAllCardChangedAndShowCache;
        for (String keyDevInfoFromIPC : m4GDevInfoFromIPC.keySet()) {
            for (String keyDevInfoFromServer : m4GDevInfoFromServer.keySet()) {
                // A server key counts as a match when it is a substring of the device key, so one
                // device entry can be compared with several server entries.
                if (keyDevInfoFromIPC.contains(keyDevInfoFromServer)) {
                    PwMod4GDeviceParams devInfoFromIPC = m4GDevInfoFromIPC.get(keyDevInfoFromIPC);
                    PwMod4GDeviceParams devInfoFromServer = m4GDevInfoFromServer.get(keyDevInfoFromServer);
                    if (devInfoFromIPC == null || devInfoFromServer == null) {
                        continue;
                    }
                    String imsi1 = devInfoFromIPC.getImsi();
                    String cgsn1 = devInfoFromIPC.getCgsn();
                    String imsi2 = devInfoFromServer.getImsi();
                    String cgsn2 = devInfoFromServer.getCgsn();
                    boolean isCardChanged = false;
                    if (!TextUtils.isEmpty(imsi1) && !TextUtils.isEmpty(imsi2)) {
                        if (!Objects.equals(imsi1, imsi2)) {
                            isCardChanged = true;
                            AppLog.debug("[4gDev]updateAllChanged4gCardFromCache: dev=[" + keyDevInfoFromIPC + "] imsi changed(" + imsi1 + "," + imsi2 + ")");
                        }
                    }
                    if (!TextUtils.isEmpty(cgsn1) && !TextUtils.isEmpty(cgsn2)) {
                        if (!Objects.equals(cgsn1, cgsn2)) {
                            isCardChanged = true;
                            AppLog.debug("[4gDev]updateAllChanged4gCardFromCache: dev=[" + keyDevInfoFromIPC + "] cgsn changed(" + cgsn1 + "," + cgsn2 + ")");
                        }
                    }
                    if (isCardChanged) {
                        // A newly changed key is stored as false only if absent, so an existing
                        // value is never overwritten.
                        if (m4GAllCardChangedAndShowCache.get(keyDevInfoFromIPC) == null) {
                            m4GAllCardChangedAndShowCache.put(keyDevInfoFromIPC, false);
                        }
                    }
                }
            }
        }
        AppLog.debug("updateAllChanged4gCardFromCache------>m4GCardChangedAndShowCache.siz()=" + m4GAllCardChangedAndShowCache.size());
        AppLog.debug("updateAllChanged4gCardFromCache------>m4GDevInfoFromServer.siz()=" + m4GDevInfoFromServer.size());
        AppLog.debug("updateAllChanged4gCardFromCache------>m4GDevInfoFromIPC.siz()=" + m4GDevInfoFromIPC.size());
        DataRepoDeviceBase.getInstance().m4GAllCardChangedAndShowCache = m4GAllCardChangedAndShowCache;
    }

    /**
     * 更新所有设备的云服务可用状态
     */
    public void updateAllIsCloudOk() {
        // Checks the cloud plan for every listed device, shared ones included, on the calling
        // thread. Each device with a plan gets isCloudOk set to 1 on its map copy, and this user's
        // cached purchase info for its MAC is deleted; devices without a plan are left untouched.
        lockDevices();
        List<PwDevice> ownerDeviceList = new ArrayList<>(listDevices);
        unlockDevices();
        for (int i = 0; i < ownerDeviceList.size(); i++) {
            PwDevice ownerDevice = ownerDeviceList.get(i);
            boolean isCloudOk = PwSdkManager.getInstance().checkCloudPlanAvailable(ownerDevice.getDeviceId());
            if (isCloudOk) {
                PwDevice pwdevice = DataRepoDevices.getInstance().getDevice(ownerDevice.getDeviceId());
                if (pwdevice != null) {
                    pwdevice.setIsCloudOk(1);
                    AppLog.debug("[Device]updateOneIsCloudOk: device is cloud ok ");
                    //有云服务的话 删除云购买信息缓存
                    AppClient appClient = AppClient.getInstance(getAppContext());
                    String key = String.format(Locale.getDefault(),
                            "sp_key_device_cloud_purchase_information-%d-%s",
                            appClient.getUserId(),
                            pwdevice.getMac());
                    BizSpConfig.deleteByKey(getAppContext(), key);
                }
            }
        }
    }

    /**
     * Returns early when the id is not in the map; otherwise checks the plan and reads the map
     * again before setting isCloudOk to 1. A device without a plan keeps its current value.
     */
    public void updateOneIsCloudOk(int deviceId) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) return;

        boolean isCloudOk = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
        if (isCloudOk) {
            PwDevice curDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (curDevice != null) {
                curDevice.setIsCloudOk(1);
            }
        }
    }
}
