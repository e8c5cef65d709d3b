/*
 * Keeps an in-memory cache of per-device state models, keyed by device id, and persists
 * cloud-storage credentials to JSON files. Each device's values live in an inner DeviceDataSource
 * that is created the first time any getter or setter touches that id. Getters return null until
 * the matching setter has stored something, except snooze time, which starts at -1, and
 * cloud-order dirty time, which starts at 0. loadCloudStorageCredential checks memory first and
 * falls back to the file that storeCloudStorageCredential wrote. It returns a credential only
 * after matching its user, device, expiry, video time window and request code.
 */
package com.pw.sdk.android.device.source;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PwDeviceDataSource implements ItfDeviceDataSource {
    private static final String TAG = "PwDeviceDataSource";

    /**
     * Values are never null: entries are added only by getOrCreateDataSource and removed by
     * deleteDeviceDataMap or clearAllCache. Structural changes happen under this map's monitor,
     * while plain lookups rely on ConcurrentHashMap and take no lock.
     */
    private final Map<Integer, DeviceDataSource> mDeviceDataMap = new ConcurrentHashMap<>();
    /**
     * Guards only the credential files on disk, so loads can read in parallel while a store writes
     * exclusively. The in-memory credential field is not covered by this lock.
     */
    private final ReentrantReadWriteLock mCredentialLock = new ReentrantReadWriteLock();
    private final Context mContext;

    public PwDeviceDataSource(Context context) {
        // The application context is kept because this object holds it for its whole life, and
        // holding an Activity would keep that Activity alive. It is used only to build credential
        // file paths.
        mContext = context.getApplicationContext();
    }

    /**
     * The lock-free containsKey check skips locking for ids that have no entry. The removal itself
     * runs under the same monitor as creation, so it can't interleave with getOrCreateDataSource's
     * check-and-put. After removal, the next access to the id creates a fresh entry with every
     * value back at its default.
     */
    private void deleteDeviceDataMap(int deviceId) {
        if (mDeviceDataMap.containsKey(deviceId)) {
            synchronized (mDeviceDataMap) {
                mDeviceDataMap.remove(deviceId);
            }
        }
    }

    /**
     * Double-checked creation: the fast path is a lock-free get, and on a miss the map is checked
     * again under the lock. This way two threads racing on the same new id share one instance.
     * Without the second check, a later put could replace an entry that another thread had just
     * written to, losing that value. Because every getter routes through here, even reading an
     * unknown id leaves an empty entry in the map.
     */
    private DeviceDataSource getOrCreateDataSource(int deviceId) {
        DeviceDataSource dataSource = mDeviceDataMap.get(deviceId);
        if (dataSource == null) {
            synchronized (mDeviceDataMap) {
                dataSource = mDeviceDataMap.get(deviceId);
                if (dataSource == null) {
                    dataSource = new DeviceDataSource();
                    mDeviceDataMap.put(deviceId, dataSource);
                }
            }
        }
        return dataSource;
    }

    @Override
    public void clearAllCache() {
        // Clears under the creation lock so an entry being created at the same moment is not
        // half-added during the clear.
        synchronized (mDeviceDataMap) {
            mDeviceDataMap.clear();
        }
    }

    @Override
    public void deleteDeviceCache(int deviceId) {
        deleteDeviceDataMap(deviceId);
    }

    @Override
    public PwModAlarmState getAlarmState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmState();
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmTrackTypeState();
    }

    @Override
    public PwModAlarmVoice getAlarmVoice(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmVoice();
    }

    @Override
    public List<PwModAlarmZone> getAlarmZones(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmZones();
    }

    @Override
    public PwModAlarmIndex getCloudAlarmIndex(int deviceId, long utc) {
        return getOrCreateDataSource(deviceId).getCloudAlarmIndex(utc);
    }

    @Override
    public CloudOrderInfo getCloudOrder(int deviceId) {
        return getOrCreateDataSource(deviceId).getCloudOrder();
    }

    @Override
    public long getCloudOrderDirtyTime(int deviceId) {
        // Returns the last value passed to setCloudOrderDirty or setAllCloudOrderCacheExpired for
        // this device, or 0 if neither has run since the entry was created.
        return getOrCreateDataSource(deviceId).getCloudOrderDirtyTime(deviceId);
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        return getOrCreateDataSource(deviceId).getAIDetection();
    }

    @Override
    public PwDeviceFuncFeatures getFuncFeatures(int deviceId) {
        return getOrCreateDataSource(deviceId).getFuncFeatures();
    }

    @Override
    public PwModLowPowerState getPowerState(int deviceId) {
        return getOrCreateDataSource(deviceId).getPowerState();
    }

    @Override
    public PwModRecordParam getRecordParam(int deviceId, int channel) {
        return getOrCreateDataSource(deviceId).getRecordParam(channel);
    }

    /**
     * Argument order is (shareUserId, devId), unlike most methods here, which take the device id first.
     */
    @Override
    public PwModShareParamInfo getSharePermission(int shareUserId, int devId) {
        return getOrCreateDataSource(devId).getSharePermission(shareUserId);
    }

    @Override
    public PwModSmartModeNightVision getSmartModeNightVision(int deviceId) {
        return getOrCreateDataSource(deviceId).getSmartModeNightVision();
    }

    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        // Returns -1 when no snooze time has been stored for this device.
        return getOrCreateDataSource(deviceId).getSnoozeAlarmTime();
    }

    @Override
    public PwModSuperNightVision getSuperNightVision(int deviceId) {
        return getOrCreateDataSource(deviceId).getSuperNightVision();
    }

    @Override
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderSyncFromServer(int deviceId) {
        return getOrCreateDataSource(deviceId).getmSuperStarLightOrder();
    }

    @Override
    public PwModAlarmIndex getTfAlarmIndex(int deviceId, long utc) {
        return getOrCreateDataSource(deviceId).getTfAlarmIndex(utc);
    }

    @Override
    public PwModTfState getTfState(int deviceId) {
        return getOrCreateDataSource(deviceId).getTfState();
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotor(int deviceId) {
        return getOrCreateDataSource(deviceId).getVcmInfo();
    }

    @Override
    public PwModDevWifiInfo getWifiInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getWifiInfo();
    }

    @Override
    public PwServerCredential loadCloudStorageCredential(int serialNo, int devId, String requestCode, long utc) {
        // A null request code returns before any map entry is created or any file path is built.
        if (requestCode == null) {
            return null;
        }
        DeviceDataSource dataSource = getOrCreateDataSource(devId);
        // A credential already in memory is used without reading the disk, whichever serialNo or
        // request code it was stored under. The checks below then decide whether it is returned.
        PwServerCredential credential = dataSource.getServerCredential();
        // Nothing cached in memory: fall back to the credential file on disk
        if (credential == null) {
            String path = SdkFileUtil.genCloudStorageCredentialPath(mContext, serialNo, devId, requestCode);
            File f = new File(path);
            // No file at the derived path means nothing was stored for this user, device and
            // request code, so null is returned and nothing is cached.
            if (!f.isFile()) {
                return null;
            }
            FileInputStream fis = null;
            int len = 0;
            byte[] buff = null;
            mCredentialLock.readLock().lock();
            try {
                fis = new FileInputStream(f);
                // The buffer is sized from available(), which for a file stream is the bytes left,
                // and filled with one read. If an IOException occurs, len stays 0 and nothing is
                // parsed. An empty file gives len 0 as well.
                buff = new byte[fis.available()];
                len = fis.read(buff);
                DebugLogger.log("loadCloudStorageCredential from disk. Path=" + path + ",len=" + len);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mCredentialLock.readLock().unlock();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Parsing happens only if bytes were actually read; otherwise the credential stays
            // null.
            if (len > 0) {
                String json = new String(buff, StandardCharsets.UTF_8);
                Gson gson = new Gson();
                credential = gson.fromJson(json, PwServerCredential.class);
            }
            // The result is cached even when it is null. A null cache entry does not stop disk
            // reads, because the next call sees null and tries the file again.
            dataSource.setServerCredential(credential);
        }
        if (credential == null) {
            return null;
        }
        // The credential must belong to the requested device and to the user given as serialNo. A
        // mismatch returns null but leaves the cached credential in memory.
        if (credential.getDeviceId() != devId) {
            return null;
        }
        if (credential.getUserId() != serialNo) {
            return null;
        }
        // The expiry is compared in epoch seconds, so credentialLoseTime is taken as seconds. The
        // credential is rejected once the current second is past that time.
        long nowSec = System.currentTimeMillis() / 1000;
        if (nowSec > credential.getCredentialLoseTime()) {
            return null;
        }
        // utc is taken as milliseconds and truncated to seconds, and both window bounds are
        // inclusive. For example, utc 5,000,900 gives 5,000 s, which passes a window of 4,000 to
        // 6,000. A utc of 6,001,000 gives 6,001 s and is rejected.
        long utcSec = utc / 1000;
        if (utcSec < credential.getEffectiveVideoStartTime()) {
            return null;
        }
        if (utcSec > credential.getEffectiveVideoEndTime()) {
            return null;
        }
        // TextUtils.equals treats two nulls as equal, but requestCode is non-null here, so a
        // credential with no stored server code never matches.
        if (!TextUtils.equals(requestCode, credential.getRequestServerCode())) {
            return null;
        }
        return credential;
    }

    @Override
    public void removeCloudAlarmIndex(int deviceId, long utc) {
        getOrCreateDataSource(deviceId).removeCloudAlarmIndex(utc);
    }

    @Override
    public void removeTfIndex(int deviceId) {
        // Drops every TF alarm index cached for the device at once, whereas cloud alarm indexes
        // are removed one utc key at a time.
        getOrCreateDataSource(deviceId).clearTfIndex();
    }

    @Override
    public void setAlarmState(int deviceId, PwModAlarmState state) {
        getOrCreateDataSource(deviceId).setAlarmState(state);
    }

    @Override
    public void setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState state) {
        getOrCreateDataSource(deviceId).setAlarmTrackTypeState(state);
    }

    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        getOrCreateDataSource(deviceId).setAlarmVoice(alarmVoice);
    }

    @Override
    public void setAlarmZonesCache(int deviceId, List<PwModAlarmZone> zones) {
        getOrCreateDataSource(deviceId).setAlarmZones(zones);
    }

    /**
     * Runs under the map lock so no entry is added partway through the loop. Only devices that
     * already have an entry are marked; a device first touched later starts with dirty time 0.
     */
    @Override
    public void setAllCloudOrderCacheExpired(long now) {
        synchronized (mDeviceDataMap) {
            for (DeviceDataSource dataSource : mDeviceDataMap.values()) {
                dataSource.setCloudOrderDirty(now);
            }
        }
    }

    @Override
    public void setCloudAlarmIndex(int deviceId, long utc, PwModAlarmIndex alarmIndex) {
        getOrCreateDataSource(deviceId).setCloudAlarmIndex(utc, alarmIndex);
    }

    @Override
    public void setCloudOrder(int deviceId, CloudOrderInfo order) {
        getOrCreateDataSource(deviceId).setCloudOrder(order);
    }

    @Override
    public void setCloudOrderDirty(int deviceId, long now) {
        getOrCreateDataSource(deviceId).setCloudOrderDirty(now);
    }

    @Override
    public void setDeviceAIDetection(int deviceId, PwModDeviceAIDetection mAIDetection) {
        getOrCreateDataSource(deviceId).setAIDetection(mAIDetection);
    }

    @Override
    public void setFuncFeatures(int deviceId, PwDeviceFuncFeatures deviceFuncFeatures) {
        getOrCreateDataSource(deviceId).setFuncFeatures(deviceFuncFeatures);
    }

    @Override
    public void setPowerState(int deviceId, PwModLowPowerState pwModLowPowerState) {
        getOrCreateDataSource(deviceId).setPowerState(pwModLowPowerState);
    }

    @Override
    public void setRecordParamInfo(PwModRecordParam modRecordParamInfo, int channel, int deviceId) {
        // Parameter order here is value, channel, then device id, and the channel becomes the key
        // in the record-param cache.
        getOrCreateDataSource(deviceId).setRecordParam(modRecordParamInfo, channel);
    }

    @Override
    public void setSharePermission(PwModShareParamInfo modSharePermissionParamInfo, int shareUserId, int devId) {
        // The share user id is the cache key within the device's share-permission cache. The value
        // comes first and the device id last.
        getOrCreateDataSource(devId).setSharePermission(modSharePermissionParamInfo, shareUserId);
    }

    @Override
    public void setSmartModeNightVision(int deviceId, PwModSmartModeNightVision mSmartModeNightVision) {
        getOrCreateDataSource(deviceId).setSmartModeNightVision(mSmartModeNightVision);
    }

    @Override
    public void setSnoozeAlarmTime(int deviceId, int time) {
        getOrCreateDataSource(deviceId).setSnoozeAlarmTime(time);
    }

    @Override
    public void setSuperNightVision(int deviceId, PwModSuperNightVision mSuperNightVision) {
        getOrCreateDataSource(deviceId).setSuperNightVision(mSuperNightVision);
    }

    @Override
    public void setSuperStarLightOrderSyncFromServer(int deviceId, PwSuperStarLightOrderFromServer mSuperStarLightOrder) {
        getOrCreateDataSource(deviceId).setmSuperStarLightOrder(mSuperStarLightOrder);
    }

    @Override
    public void setTfAlarmIndex(int deviceId, long utc, PwModAlarmIndex alarmIndex) {
        getOrCreateDataSource(deviceId).setTfAlarmIndex(utc, alarmIndex);
    }

    @Override
    public void setTfState(int deviceId, PwModTfState modTfState) {
        getOrCreateDataSource(deviceId).setTfState(modTfState);
    }

    @Override
    public void setVoiceCoilMotor(int deviceId, ClientVcmMsg msg) {
        getOrCreateDataSource(deviceId).setVcmInfo(msg);
    }

    @Override
    public void setWifiInfo(int deviceId, PwModDevWifiInfo wifiInfo) {
        getOrCreateDataSource(deviceId).setWifiInfo(wifiInfo);
    }

    @Override
    public void storeCloudStorageCredential(int serialNo, int devId, String requestCode, PwServerCredential serverCredential) {
        // The in-memory credential is replaced before the request code check. A null request code
        // therefore updates memory but writes no file.
        getOrCreateDataSource(devId).setServerCredential(serverCredential);
        if (requestCode == null) {
            return;
        }
        String path = SdkFileUtil.genCloudStorageCredentialPath(mContext, serialNo, devId, requestCode);
        FileOutputStream fos = null;
        Gson gson = new Gson();
        String json = gson.toJson(serverCredential);
        // The write lock keeps loadCloudStorageCredential from reading the file while the new JSON
        // is being written.
        mCredentialLock.writeLock().lock();
        try {
            // FileOutputStream truncates an existing file, so the newest credential replaces the
            // earlier one at the same path.
            fos = new FileOutputStream(path);
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            fos.write(bytes);
            DebugLogger.log("storeCloudStorageCredential to disk. Path=" + path + ",len=" + bytes.length);
        } catch (IOException e) {
            // A write failure is only printed. Memory already holds the new credential, so loads
            // in this process still find it there, but it is missing from disk after a restart.
            e.printStackTrace();
        } finally {
            mCredentialLock.writeLock().unlock();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds every cached value for one device, as plain fields with no synchronization of its own.
     * Each LruCache counts one unit per entry by default, so it keeps the 30 most recently used
     * keys and evicts the least recently used one on the 31st put.
     */
    private class DeviceDataSource {
        /**
         * Keys are the millisecond values returned by
         * TimeFormatUtil.toCalendar(utc).getTimeInMillis(), not the raw utc passed in.
         */
        private final LruCache<Long, PwModAlarmIndex> mTfAlarmIndexCache = new LruCache<>(30);
        private final LruCache<Long, PwModAlarmIndex> mCloudAlarmIndexCache = new LruCache<>(30);
        /**
         * Keyed by share user id, so one device can cache permissions for up to 30 share users.
         */
        private final LruCache<Integer, PwModShareParamInfo> modShareParamInfoLruCache = new LruCache<>(30);
        /**
         * Keyed by channel number.
         */
        private final LruCache<Integer, PwModRecordParam> modRecordParamLruCache = new LruCache<>(30);
        private PwServerCredential credential;
        private CloudOrderInfo mCloudOrder;
        private PwModDeviceAIDetection mAIDetection;
        private PwModTfState mTfState;
        private AlarmTrackTypeState mAlarmTrackTypeState;
        private List<PwModAlarmZone> mAlarmZones;
        /**
         * Zero means the cloud order was never marked dirty for this device.
         */
        private long mCloudOrderDirtyTime;
        private PwModLowPowerState mPowerState = null;
        private PwDeviceFuncFeatures mFuncFeatures;
        private ClientVcmMsg mVcmMsg;
        private PwModDevWifiInfo mWifiInfo;
        private PwModSuperNightVision mSuperNightVision;
        private PwModSmartModeNightVision mSmartModeNightVision;
        private PwSuperStarLightOrderFromServer mSuperStarLightOrder;
        PwModAlarmState alarmState = null;
        PwModAlarmVoice alarmVoice = null;
        /**
         * -1 marks that no snooze time has been stored.
         */
        private int snoozeAlarmTime = -1;

        public void clearTfIndex() {
            mTfAlarmIndexCache.evictAll();
        }

        public PwModDeviceAIDetection getAIDetection() {
            return mAIDetection;
        }

        public PwModAlarmState getAlarmState() {
            return alarmState;
        }

        public AlarmTrackTypeState getAlarmTrackTypeState() {
            return mAlarmTrackTypeState;
        }

        public PwModAlarmVoice getAlarmVoice() {
            return alarmVoice;
        }

        public List<PwModAlarmZone> getAlarmZones() {
            return mAlarmZones;
        }

        public PwModAlarmIndex getCloudAlarmIndex(long utc) {
            // The same toCalendar conversion is used here, in setCloudAlarmIndex and in
            // removeCloudAlarmIndex. Whatever normalization it applies to utc is applied
            // identically each time, so lookups find what was stored.
            long timeMillis = TimeFormatUtil.toCalendar(utc).getTimeInMillis();
            return mCloudAlarmIndexCache.get(timeMillis);
        }

        public CloudOrderInfo getCloudOrder() {
            return mCloudOrder;
        }

        public long getCloudOrderDirtyTime(int device_id) {
            return mCloudOrderDirtyTime;
        }

        public PwDeviceFuncFeatures getFuncFeatures() {
            return mFuncFeatures;
        }

        public PwModLowPowerState getPowerState() {
            return mPowerState;
        }

        public PwModRecordParam getRecordParam(int channel) {
            // LruCache.get counts as a use and moves the channel to most recently used; it returns
            // null on a miss.
            PwModRecordParam cacheRP = modRecordParamLruCache.get(channel);
            LogUtil.d("[PwDeviceDataSource]getRecordParam from cache: " + channel + "," + cacheRP);
            return cacheRP;
        }

        public PwServerCredential getServerCredential() {
            return credential;
        }

        public PwModShareParamInfo getSharePermission(int shareUserId) {
            // A lookup refreshes this share user's recency, which protects the entry from eviction
            // when other users are added.
            PwModShareParamInfo cacheSP = modShareParamInfoLruCache.get(shareUserId);
            LogUtil.d("[PwDeviceDataSource]getSharePermission from cache: " + shareUserId + "," + cacheSP);
            return cacheSP;
        }

        public PwModSmartModeNightVision getSmartModeNightVision() {
            return mSmartModeNightVision;
        }

        public int getSnoozeAlarmTime() {
            return snoozeAlarmTime;
        }

        public PwModSuperNightVision getSuperNightVision() {
            return mSuperNightVision;
        }

        public PwModAlarmIndex getTfAlarmIndex(long utc) {
            // Key derivation matches setTfAlarmIndex, so a get with the same utc value hits the
            // stored entry.
            long timeMillis = TimeFormatUtil.toCalendar(utc).getTimeInMillis();
            PwModAlarmIndex cacheTAI = mTfAlarmIndexCache.get(timeMillis);
            LogUtil.d("[PwDeviceDataSource]getTfAlarmIndex from cache: " + timeMillis + "," + cacheTAI);
            return cacheTAI;
        }

        public PwModTfState getTfState() {
            return mTfState;
        }

        public ClientVcmMsg getVcmInfo() {
            return mVcmMsg;
        }

        public PwModDevWifiInfo getWifiInfo() {
            return mWifiInfo;
        }

        public PwSuperStarLightOrderFromServer getmSuperStarLightOrder() {
            return mSuperStarLightOrder;
        }

        public void removeCloudAlarmIndex(long utcSec) {
            // Despite the parameter name, the value goes through the same conversion as
            // setCloudAlarmIndex's argument and must be passed in the same unit to remove the
            // entry.
            long timeMillis = TimeFormatUtil.toCalendar(utcSec).getTimeInMillis();
            mCloudAlarmIndexCache.remove(timeMillis);
        }

        public void setAIDetection(PwModDeviceAIDetection mAIDetection) {
            this.mAIDetection = mAIDetection;
        }

        public void setAlarmState(PwModAlarmState alarmState) {
            this.alarmState = alarmState;
        }

        public void setAlarmTrackTypeState(AlarmTrackTypeState alarmTrackTypeState) {
            this.mAlarmTrackTypeState = alarmTrackTypeState;
        }

        public void setAlarmVoice(PwModAlarmVoice alarmVoice) {
            this.alarmVoice = alarmVoice;
        }

        public void setAlarmZones(List<PwModAlarmZone> zones) {
            this.mAlarmZones = zones;
        }

        public void setCloudAlarmIndex(long utcSec, PwModAlarmIndex index) {
            long timeMillis = TimeFormatUtil.toCalendar(utcSec).getTimeInMillis();
            // Android's LruCache.put throws NullPointerException for a null value, so a cloud
            // index can't be cleared by storing null; removeCloudAlarmIndex does that instead.
            mCloudAlarmIndexCache.put(timeMillis, index);
        }

        public void setCloudOrder(CloudOrderInfo info) {
            mCloudOrder = info;
        }

        public void setCloudOrderDirty(long now) {
            mCloudOrderDirtyTime = now;
        }

        public void setFuncFeatures(PwDeviceFuncFeatures deviceFuncFeatures) {
            mFuncFeatures = deviceFuncFeatures;
        }

        public void setPowerState(PwModLowPowerState pwModLowPowerState) {
            mPowerState = pwModLowPowerState;
        }

        public void setRecordParam(PwModRecordParam modRecordParamInfo, int channel) {
            // A null modRecordParamInfo makes LruCache throw NullPointerException. Putting to an
            // existing channel replaces its value and marks it most recently used.
            modRecordParamLruCache.put(channel, modRecordParamInfo);
            LogUtil.d("[PwDeviceDataSource]setRecordParam to cache: " + channel + "," + modRecordParamInfo);
        }

        public void setServerCredential(PwServerCredential serverCredential) {
            credential = serverCredential;
        }

        public void setSharePermission(PwModShareParamInfo info, int shareUserId) {
            // As with record params, a null info is rejected by LruCache, and a repeated
            // shareUserId overwrites the earlier permission.
            modShareParamInfoLruCache.put(shareUserId, info);
            LogUtil.d("[PwDeviceDataSource]setSharePermission to cache: " + shareUserId + "," + info);
        }

        public void setSmartModeNightVision(PwModSmartModeNightVision mSmartModeNightVision) {
            this.mSmartModeNightVision = mSmartModeNightVision;
        }

        public void setSnoozeAlarmTime(int time) {
            snoozeAlarmTime = time;
        }

        public void setSuperNightVision(PwModSuperNightVision mSuperNightVision) {
            this.mSuperNightVision = mSuperNightVision;
        }

        public void setTfAlarmIndex(long utc, PwModAlarmIndex alarmIndex) {
            long timeMillis = TimeFormatUtil.toCalendar(utc).getTimeInMillis();
            // The logged key is the converted millisecond value, not the raw utc argument, which
            // helps when matching set and get log lines.
            mTfAlarmIndexCache.put(timeMillis, alarmIndex);
            LogUtil.d("[PwDeviceDataSource]setTfAlarmIndex to cache: " + timeMillis + "," + alarmIndex);
        }

        public void setTfState(PwModTfState tfState) {
            mTfState = tfState;
        }

        public void setVcmInfo(ClientVcmMsg msg) {
            mVcmMsg = msg;
        }

        public void setWifiInfo(PwModDevWifiInfo wifiInfo) {
            mWifiInfo = wifiInfo;
        }

        public void setmSuperStarLightOrder(PwSuperStarLightOrderFromServer mSuperStarLightOrder) {
            this.mSuperStarLightOrder = mSuperStarLightOrder;
        }
    }
}
