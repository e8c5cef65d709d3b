/*
 * Tracks device firmware upgrades in a lazily created, process-wide singleton. It holds upgrade
 * invites, running upgrade records saved per account, failure and timeout marks, and a list of
 * devices to check after binding. Starting an upgrade stores a record and posts messages to a
 * private HandlerThread. That handler polls either the device's reported progress or its firmware
 * version until the upgrade completes, and flags a timeout after 15 minutes. A batch of invites
 * runs on a worker runnable that starts one device at a time and waits for each to finish or time
 * out. Bind checks compare each device's latest firmware with its current firmware on worker
 * threads, then pass the results to the SDK and to a LiveData flag that asks for a dialog.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.list.ListFormatUtil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.DeviceUpdateProgress;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwBindUpgrade;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.global.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;

/**
 * The first getInstance call runs the constructor. It reads saved upgrade and bind-check state and
 * starts the handler thread, so every method that posts to mHandler needs a live instance that has
 * not been released.
 */
public class DataRepoDeviceUpgrade {
    private static final String TAG = "DataRepoDeviceUpgrade";

    /**
     * Codes for the internal handler. The first two carry the device id in arg1.
     * MSG_CHECK_UPDATE_PROGRESS also carries the upgrade start time in obj as a boxed Long.
     */
    private static final int MSG_CHECK_UPDATE_TIMEOUT = 1;
    private static final int MSG_CHECK_UPDATE_PROGRESS = 2;
    private static final int MSG_BIND_FW_UPDATE_CHECK = 3;
    /**
     * Error codes passed to UpdateListener.onFail, which show up as UpgradeResult.getErrorCode on
     * liveDataUpgradeFail.
     */
    public static final int UPGRADE_FAIL_UNKNOWN = -1;
    public static final int UPGRADE_FAIL_POWER_LOW = -2;

    /**
     * Milliseconds. 900_000 is 15 minutes, the total time allowed for an upgrade.
     */
    public static final int UPGRADE_TIMEOUT = 900_000;
    /**
     * 20 seconds. It is the grace period after the start before progress results are acted on, and
     * also how long progress queries may keep failing before the record's state is forced to 3.
     */
    public static final int UPGRADE_DEVICE_NO_RESPONSE_TIME = 20_000;

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance never hands out a
     * partly built instance.
     */
    private static volatile DataRepoDeviceUpgrade sInstance;
    /**
     * Fed only by mUpdateListener. Every value it carries has result false.
     */
    public final LiveDataSetDirect<UpgradeResult> liveDataUpgradeFail = new LiveDataSetDirect<>();
    /**
     * Receives the live mDeviceUpgrading map itself rather than a copy, so observers holding it
     * see later additions and removals.
     */
    public final LiveDataSetDirect<Map<Integer, PwFirmwareUpgradeRecord>> liveDataDeviceUpdating = new LiveDataSetDirect<>();
    /**
     * Posts the id of a device whose upgrade passed UPGRADE_TIMEOUT, as detected by the handler's
     * timeout check.
     */
    public final LiveDataSetDirect<Integer> livedataUpdateTimeout = new LiveDataSetDirect<>();
    /**
     * Set to true when a bind check finds a dialog-type upgrade that has not yet been shown.
     */
    public final LiveDataSetDirect<Boolean> liveDataManualForceUpdate = new LiveDataSetDirect<>();
    /**
     * Invites keyed by device id, filled by addUpdateInvite. upgradeInviteDevices copies this map;
     * starting a batch does not remove invites from it.
     */
    private Map<Integer, Update2MobileInvite> mapDeviceUpgrade;
    /**
     * Device id to running upgrade record. An entry exists from setDeviceUpgrading until
     * setDeviceUpgradeComplete. Every change is saved through saveUpgrade, and entries 15 minutes
     * old or older are dropped when the instance loads.
     */
    private Map<Integer, PwFirmwareUpgradeRecord> mDeviceUpgrading;
    /**
     * Device ids marked as failed by callers. This class only adds, removes and tests them.
     */
    private Set<Integer> mUpdateFailedSet;

    /**
     * Device id to the start time of an upgrade that passed the timeout. It is cleared when a new
     * upgrade starts or completes for that device, or by removeDeviceUpdateTimeout.
     */
    private Map<Integer, Long> mUpdateTimeoutMap;
    /**
     * A plain HashMap shared by the caller threads and the handler thread. Every read or write of
     * the map itself is inside synchronized on it, and the map is saved to BizSpConfig after
     * changes.
     */
    private final Map<Integer, PwBindUpgrade> mBindUpdateMap = new HashMap<>();

    /**
     * The one batch runner this instance tracks. upgradeInviteDevices replaces it and tells the
     * old one to exit. setDeviceUpgradeComplete forwards completions to it.
     */
    private InviteUpdateRunnable mInviteUpdateRunnable;
    private UpdateListener mUpdateListener = new UpdateListener() {
        @Override
        public void onFail(int deviceId, int err) {
            UpgradeResult event = new UpgradeResult(deviceId, false, err);
            liveDataUpgradeFail.postValue(event);
        }
    };
    /**
     * Created in the constructor, then quit and set to null in release. Public methods check
     * mHandler for null before posting.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * All three checks run on the one handler thread, one after another. handleBindFwUpdateCheck
     * blocks that thread until its worker checks finish, so progress polls for running upgrades
     * wait meanwhile.
     */
    private class InternalHandler extends Handler {
        public InternalHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int arg1 = msg.arg1;
            switch (msg.what) {
                case MSG_CHECK_UPDATE_TIMEOUT:
                    handleUpgradeTimeout(arg1);
                    break;
                case MSG_CHECK_UPDATE_PROGRESS:
                    handleUpgradeProgress(arg1, (Long) msg.obj);
                    break;
                case MSG_BIND_FW_UPDATE_CHECK:
                    handleBindFwUpdateCheck();
                    break;
            }
        }

        /**
         * Runs once per upgrade start, UPGRADE_TIMEOUT + 200 ms after it. Example: start at t,
         * message at t+900200, diff 900200 > 900000, so the device is marked and announced. The
         * record stays in mDeviceUpgrading. Because Math.abs is used, a clock that jumped backward
         * also counts as elapsed time.
         */
        private void handleUpgradeTimeout(int arg1) {
            int deviceId = arg1;
            PwFirmwareUpgradeRecord result = mDeviceUpgrading.get(deviceId);
            if (null == result) {
                return;
            }
            long now = System.currentTimeMillis();
            long beginTime = result.getUpgradeStartTime();
            long diffTotal = Math.abs(now - beginTime);
            // A leftover message from an earlier start of the same device checks the current
            // record's start time, so it marks nothing unless this upgrade is also over 15 minutes
            // old.
            if(diffTotal > UPGRADE_TIMEOUT){
                LogUtil.log(TAG + "[update]updateFirmwareTimeout: " + deviceId + ",beginTime=" + beginTime + ",curr=" + now);
                mUpdateTimeoutMap.put(deviceId, beginTime);
                livedataUpdateTimeout.postValue(deviceId);
            }
        }

        /**
         * Ends the polling chain once the record is gone or older than 15 minutes. Otherwise it
         * picks version comparison or progress queries, depending on the flag captured when the
         * upgrade started.
         */
        private void handleUpgradeProgress(int arg1, long objLong) {
            int deviceId = arg1;
            PwFirmwareUpgradeRecord result = mDeviceUpgrading.get(deviceId);
            if (null == result) {
                return;
            }
            long beginTime = result.getUpgradeStartTime();
            long now = System.currentTimeMillis();
            long diffTotal = Math.abs(now - beginTime);
            if(diffTotal > UPGRADE_TIMEOUT){
                return;
            }
            boolean supportUpdateProgress = result.isSupportUpdateProgress();
            if(!supportUpdateProgress) {
                checkFirmwareVersion(deviceId, result);
            } else {
                updateUpgradeProgress(deviceId);
            }
        }

        /**
         * Used for devices that cannot report progress. It waits until 2 minutes after the start,
         * then every 30 seconds compares the device's firmware version with the one recorded at
         * the start. Any non-empty version that differs counts as completion. If either recorded
         * version is empty, it returns without rescheduling, so polling stops for this device and
         * only the timeout check remains.
         */
        private void checkFirmwareVersion(int deviceId, PwFirmwareUpgradeRecord result) {
            String shortNewVersion = result.getShortNewVersion();
            String currentVersion = result.getCurrentVersion();
            if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(shortNewVersion)) {
                LogUtil.logWarn("[update]checkFirmwareVersion:dev=[" + deviceId + "]upgrade from=[" + currentVersion + "] to=[" + shortNewVersion + "] App can not check.");
                return;
            }
            long now = System.currentTimeMillis();
            long beginTime = result.getUpgradeStartTime();
            long diffTotal = Math.abs(now - beginTime);
            // Example: started 50 seconds ago gives diffTotal 50000, so the next check is
            // scheduled in 70000 ms, exactly 2 minutes after the start.
            if(diffTotal < (120_000) ){
                long delay = (120_000) - diffTotal;
                sendUpgradeProgressDelay(deviceId, beginTime, delay);
                return;
            }

            String currFwVersion = null;
            // An offline device skips the comparison and falls through to a 30-second retry.
            if(DeviceManager.getDataSource().isOnline(deviceId)) {
                // Tries the cached full version first and queries the device only when the cache
                // is empty.
                currFwVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                if (TextUtils.isEmpty(currFwVersion)) {
                    currFwVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(deviceId);
                }
                if (!TextUtils.isEmpty(currFwVersion) && !TextUtils.equals(currentVersion, currFwVersion)) {
                    setDeviceUpgradeComplete(deviceId);
                    LogUtil.log(TAG + "[update]checkFirmwareVersion:dev=[" + deviceId + "],shortVersion=[" + shortNewVersion + "],before=[" + currentVersion + "],currVersion=[" + currFwVersion + "] upgrade complete.");
                    return;
                }
            }
            sendUpgradeProgressDelay(deviceId, beginTime, 30_000);
        }

        /**
         * Polls the device's update state. While queries fail, it reschedules every second. If the
         * device stays silent more than 20 seconds, the record's state is forced to 3. An
         * unsupported result stops polling. On success it updates the state and download
         * fractions, may declare completion, saves, and polls again in 3 seconds.
         */
        private void updateUpgradeProgress(int deviceId) {
            PwFirmwareUpgradeRecord result = mDeviceUpgrading.get(deviceId);
            if(null == result){
                return;
            }
            long now = System.currentTimeMillis();
            long beginTime = result.getUpgradeStartTime();

            ResponseObject<DeviceUpdateProgress> upgradeStateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
            if (null == upgradeStateResult || (!upgradeStateResult.isSuc() && !upgradeStateResult.isUnsupported())) {
                // The first failure time is kept in CacheManager per device. A stored time earlier
                // than this upgrade's start belongs to an older run and is treated as none, which
                // starts a fresh window at now.
                long lastTime = CacheManager.getDeviceUpgradeStateGetFailTime(deviceId);
                if(lastTime < beginTime){
                    lastTime = 0;
                }
                if(lastTime > 0) {
                    long diffTotal = Math.abs(now - lastTime);
                    // Example: first failure stored at t, poll at t+21000 gives diff 21000 >
                    // 20000, so the state becomes 3. Later failing polls keep it at 3 without
                    // logging again.
                    if (diffTotal > UPGRADE_DEVICE_NO_RESPONSE_TIME && result.getUpdateState() != 3) {
                        result.setUpdateState(3);
                        LogUtil.log(TAG + "[update]handleUpgradeProgress: dev=[" + deviceId + "] timeDiff=[" + diffTotal + "]ms change to install.");
                    }
                } else {
                    CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, now);
                }
                sendUpgradeProgressDelay(deviceId, beginTime, 1_000);
                return;
            }
            else if(upgradeStateResult.isUnsupported()) {
                LogUtil.log(TAG + "[update]handleUpgradeProgress: dev=[" + deviceId + "] unsupport getDeviceUpdateState.");
                return;
            }

            // A successful answer clears the failure time, so the next failure starts a new
            // 20-second window.
            CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, 0l);
            DeviceUpdateProgress response = upgradeStateResult.getResponseObject0();
            LogUtil.logInfo(TAG + "[update]handleUpgradeProgress: content=[" + response + "]");
            int updateResult = response.getUpdateResult();
            int upgradeState = response.getUpgradeState();
            long initDiffTime = 0;
            // Remembers when the device first reported upgradeState 0 during this upgrade.
            // initDiffTime is how long it has stayed at 0. Any other state clears the stored time,
            // so the window restarts.
            if(upgradeState == 0) {
                long lastBeginTime = CacheManager.getDeviceUpgradeStateInitTime(deviceId);
                if(lastBeginTime < beginTime){
                    lastBeginTime = 0;
                }
                if(lastBeginTime <= 0){
                    CacheManager.putDeviceUpgradeStateInitTime(deviceId, now);
                } else {
                    initDiffTime = now - lastBeginTime;
                }
            }else {
                CacheManager.putDeviceUpgradeStateInitTime(deviceId, 0l);
            }
            long diffTotal = Math.abs(now - beginTime);
            // Result fields are acted on only more than 20 seconds after the start. The state and
            // download fractions below are updated in every case.
            if(diffTotal > UPGRADE_DEVICE_NO_RESPONSE_TIME){
                // A failed or successful result raises a native event with the matching command
                // constant. This method still reschedules the next poll afterward.
                if (updateResult == SdkCameraUpdate.UPDATE_FAILED) {
                    PwSdk.getCbNative().onEvent(50000002, deviceId, SdkCameraUpdate.UPGRADE_FAILED_CMD);
                } else if (updateResult == SdkCameraUpdate.UPDATE_SUCCESS) {
                    PwSdk.getCbNative().onEvent(50000002, deviceId, SdkCameraUpdate.UPGRADE_SUCCESS_CMD);
                }
                else if(upgradeState == 0){
                    // Example: start at t, state first 0 at t+25000, poll at t+46000. Then
                    // diffTotal 46000 > 40000 and initDiffTime 21000 > 20000, so the upgrade is
                    // declared complete. Otherwise a changed full firmware version also counts as
                    // completion.
                    if(diffTotal > (UPGRADE_DEVICE_NO_RESPONSE_TIME + UPGRADE_DEVICE_NO_RESPONSE_TIME) && initDiffTime > UPGRADE_DEVICE_NO_RESPONSE_TIME){
                        setDeviceUpgradeComplete(deviceId);
                        LogUtil.log(TAG + "[update]handleUpgradeProgress: dev=[" + deviceId + "] InitDuration=[" + initDiffTime + "]ms update complete.");
                    } else {
                        String shortNewVersion = result.getShortNewVersion();
                        String currentVersion = result.getCurrentVersion();
                        if (!TextUtils.isEmpty(currentVersion)) {
                            String currFwVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(deviceId);
                            if (!TextUtils.isEmpty(currFwVersion) && !TextUtils.equals(currentVersion, currFwVersion)) {
                                setDeviceUpgradeComplete(deviceId);
                                LogUtil.log(TAG + "[update]handleUpgradeProgress:dev=[" + deviceId + "],shortVersion=[" + shortNewVersion + "],before=[" + currentVersion + "],currVersion=[" + currFwVersion + "] upgrade complete.");
                            }
                        }
                    }
                }
            }

            int updateState = result.getUpdateState();
            LogUtil.logInfo("[update]handleUpgradeProgress: last=[" + result + "]");
            // When the device reports 1, a recorded state of 2 or 3 is kept. Example: the record
            // is 3 after the device went silent and the device now reports 1, so the record stays
            // 3. In all other cases the device's state is copied.
            if(upgradeState == 1 && (updateState == 2 || updateState == 3)) {
                result.setUpdateState(updateState);
            }else {
                result.setUpdateState(upgradeState);
            }
            // Fractions are computed only when the total is at least 512 bytes. Stage 0 and stage
            // 1 go to separate fields. Example: 3072 of 4096 bytes stores 0.75.
            if(response.getTotalBytes() >= 512) {
                double percent = (double) response.getReceivedBytes() / (double) response.getTotalBytes();
                if (response.getDownloadStag() == 0) {
                    result.setDownload0(percent);
                } else if (response.getDownloadStag() == 1) {
                    result.setDownload1(percent);
                }
            }
            // If this pass completed the upgrade, the record is already out of the map. The saved
            // snapshot then omits it, and the poll scheduled below returns at once.
            saveUpgrade(new HashMap<>(mDeviceUpgrading));

            sendUpgradeProgressDelay(deviceId, beginTime, 3_000);
        }

        /**
         * The start time travels in obj so the message matches the others. handleMessage casts it
         * back to Long.
         */
        private void sendUpgradeProgressDelay(int deviceId, long beginTime, long delay) {
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPDATE_PROGRESS;
            msg.arg1 = deviceId;
            msg.obj = beginTime;
            sendMessageDelayed(msg, delay);
        }

        //region 绑定后检测强制升级
        private void handleBindFwUpdateCheck() {
            // Works in three phases. First, under the lock, it drops entries with key 0, null
            // values, or a show count of 7 or more, and copies the unchecked ones. Next, each
            // copied device is checked on the global executor while this thread waits. Last, it
            // applies the results, notifies the SDK, prunes and saves again, and may raise the
            // dialog flag or schedule a retry.
            LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() begin.");
            Map<Integer, PwBindUpgrade> copy = new HashMap<>();
            synchronized (mBindUpdateMap) {
                Iterator<Map.Entry<Integer, PwBindUpgrade>> it1 = mBindUpdateMap.entrySet().iterator();
                while (it1.hasNext()) {
                    Map.Entry<Integer, PwBindUpgrade> entry1 = it1.next();
                    PwBindUpgrade bindUpgrade = entry1.getValue();
                    boolean containKey = entry1.getKey() != 0;
                    if (!containKey || null == bindUpgrade || bindUpgrade.getShowCount() >= 7) {
                        it1.remove();
                        continue;
                    }
                    if (!bindUpgrade.isChecked()) {
                        copy.put(entry1.getKey(), bindUpgrade);
                    }
                }
                BizSpConfig.setBindFwUpdate(AppContext.getAppContext(), mBindUpdateMap);
            }
            if (copy.isEmpty()) {
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() empty end.");
                return;
            }
            final Map<Integer, BindUpdateInfo> resultMap = new HashMap<>();
            // Each worker counts down once after storing its result, so await returns when every
            // device has been checked. An interrupt is only logged, and the pass goes on with
            // whatever results exist.
            final CountDownLatch latch = new CountDownLatch(copy.size());
            LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() will check size=" + copy.size());
            for (Integer key : copy.keySet()) {
                ThreadExeUtil.execGlobal("CheckBindUpdate", new Runnable() {
                    @Override
                    public void run() {
                        BindUpdateInfo checkResult = handleSingleBindCheck(key);
                        // resultMap is a plain HashMap written by several workers, hence the lock.
                        synchronized (resultMap) {
                            resultMap.put(key, checkResult);
                        }
                        latch.countDown();
                    }
                });
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                LogUtil.logError(TAG + "[update]handleBindFwUpdateCheck() check interrupted", e);
            }
            LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() check threads complete.");

            HashMap<Integer, PwBindUpgrade> notifyUpdateMap = new HashMap<>();
            boolean needRetry = false;
            synchronized (mBindUpdateMap) {
                Iterator<Map.Entry<Integer, BindUpdateInfo>> it2 = resultMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry<Integer, BindUpdateInfo> entry2 = it2.next();
                    Integer key = entry2.getKey();
                    BindUpdateInfo value = entry2.getValue();
                    // Outcomes are handled in order. A null result drops the entry. needRetry
                    // keeps it unchecked and schedules a new pass in 3 seconds. A check failure
                    // without retry keeps it unchecked for a later pass. An empty updateVer means
                    // no newer firmware, so the entry is dropped. Otherwise the entry is marked
                    // checked, its checked count rises by one, and the type and target version are
                    // stored.
                    if (null == value) {
                        LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() dev=" + key + " value is null.");
                        mBindUpdateMap.remove(key);
                    } else if (value.isNeedRetry()) {
                        needRetry = true;
                    } else if (value.isCheckFail()) {
                        // do nothing
                    } else if (TextUtils.isEmpty(value.updateVer)) {
                        mBindUpdateMap.remove(key);
                    } else {
                        PwBindUpgrade bindUpgrade = mBindUpdateMap.get(key);
                        if (bindUpgrade == null || bindUpgrade.isChecked()) {
                            continue;
                        }
                        bindUpgrade.setChecked(true);
                        bindUpgrade.setCheckedCount(bindUpgrade.getCheckedCount() + 1);
                        int type = 0;
                        try {
                            // A type that is not numeric is logged and left as 0.
                            type = Integer.parseInt(value.upgradeType);
                        } catch (NumberFormatException e) {
                            LogUtil.logError("[update]handleBindFwUpdateCheck() parseInt Exception:" + value.upgradeType, e);
                        }
                        bindUpgrade.setUpgradeType(type);
                        bindUpgrade.setUpgradeVer(value.updateVer);
                    }
                }
                BizSpConfig.setBindFwUpdate(AppContext.getAppContext(), mBindUpdateMap);
                // Copied under the lock so the notify loop can run without holding it. The values
                // are the same objects, so the show counts changed below also land in
                // mBindUpdateMap and are saved by the last block.
                notifyUpdateMap.putAll(mBindUpdateMap);
            }
            boolean needShow = false;
            for (PwBindUpgrade bindUpgrade : notifyUpdateMap.values()) {
                int deviceId = bindUpgrade.getDeviceId();
                String updateVer = bindUpgrade.getUpgradeVer();
                if (!bindUpgrade.isChecked()) {
                    continue;
                }

                int notifyType = 0;
                // A dialog-type entry that has never been shown passes its own type and raises
                // needShow. Its show count is advanced later by addBindFwUpdateDialogShowCount.
                // Any other entry passes type 0, and its show count moves up by one only while
                // below the checked count. Example: checkedCount 2 and showCount 1 gives showCount
                // 2.
                if(bindUpgrade.getShowCount() < 1 && bindUpgrade.isDialogUpgrade()){
                    notifyType = bindUpgrade.getUpgradeType();
                    needShow = true;
                } else {
                    int showCount = bindUpgrade.getShowCount();
                    if(showCount < bindUpgrade.getCheckedCount()){
                        showCount++;
                        bindUpgrade.setShowCount(showCount);
                    }
                }
                synchronized (mBindUpdateMap) {
                    // The entry may have been removed, for example by removeBindCheck, while the
                    // lock was released. Such a device is not notified.
                    if (!mBindUpdateMap.containsKey(deviceId)) {
                        DebugLogger.log("[update]handleBindFwUpdateCheck() notify dev=" + deviceId + " not contains.");
                        continue;
                    }
                }
                DebugLogger.log("[update]handleBindFwUpdateCheck() addDeviceForceUpdateInfo dev=[" + deviceId + "], showCount=[" + bindUpgrade.getShowCount() + "],checkedCount=[" + bindUpgrade.getCheckedCount() + "]");
                PwSdkManager.getInstance().addDeviceForceUpdateInfo(deviceId, updateVer, notifyType);
            }
            synchronized (mBindUpdateMap) {
                Iterator<Map.Entry<Integer, PwBindUpgrade>> ite = mBindUpdateMap.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry<Integer, PwBindUpgrade> next = ite.next();
                    PwBindUpgrade bindUpgrade = next.getValue();
                    if (bindUpgrade == null) {
                        ite.remove();
                        continue;
                    }
                    // Entries whose show count has reached 7 are dropped here, and the first phase
                    // of the next pass also skips them.
                    if (bindUpgrade.getShowCount() >= 7) {
                        ite.remove();
                    }
                }
                DebugLogger.log("[update]handleBindFwUpdateCheck() save bind fw update. needShow=" + needShow + ", retry=" + needRetry + ",save size=" + mBindUpdateMap.size());
                BizSpConfig.setBindFwUpdate(AppContext.getAppContext(), mBindUpdateMap);
            }
            if(needShow){
                liveDataManualForceUpdate.postValue(true);
            }
            // One delayed pass covers every device that asked for a retry. notifyBindFwUpdateCheck
            // collapses any pending request into it.
            if (needRetry) {
                notifyBindFwUpdateCheck(3_000);
            }
        }

        /**
         * Encodes the outcome in the returned object. A non-null updateVer means newer firmware
         * exists. No flags and no version means the caller drops the device. checkFail with
         * needRetry asks for a pass in 3 seconds. checkFail alone keeps the device for a later
         * pass.
         */
        private BindUpdateInfo handleSingleBindCheck(int deviceId) {
            LogUtil.log(TAG + "[update]handleSingleBindCheck() called with: dev = [" + deviceId + "]");
            BindUpdateInfo update = new BindUpdateInfo();
            update.deviceId = deviceId;
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
            long minsX2 = Math.abs(System.currentTimeMillis() - bindTime);
            // The device is unknown. If the device list is non-empty and the bind was more than 2
            // minutes ago, the device is given up. Otherwise it is retried. Example: bound 90
            // seconds ago gives minsX2 90000, not over 120000, so it is retried.
            if (null == device) {
                int size = ListFormatUtil.count(DataRepoDevices.getInstance().getDeviceList());
                if(size > 0 && minsX2 > (120_000)) {
                    LogUtil.log(TAG + "[update]handleSingleBindCheck() fail. dev = [" + deviceId + "], info == null, remove check.");
                    return update;
                }
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() fail. dev = [" + deviceId + "], info == null, will continue.");
                update.mCheckFail = true;
                update.mNeedRetry = true;
                return update;
            }
            boolean isOnline = DeviceManager.getDataSource().isOnline(deviceId);
            // Offline more than 30 seconds after binding fails without retry. A device offline
            // within those 30 seconds still goes on to the queries below.
            if(!isOnline && minsX2 > (30_000)) {
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() fail. dev = [" + deviceId + "] is offline.");
                update.mCheckFail = true;
                update.mNeedRetry = false;
                return update;
            }
            // The product key is derived from the device parameter by ProductUtil before the
            // latest firmware lookup.
            String product = ProductUtil.getProduct(device.getDeviceParam());
            CspDeviceFirmwareVersionResult fwInfo = PwSdkManager.getInstance().getDeviceLastFwVersionInfo(deviceId, product);
            if (null == fwInfo) {
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() fail. dev = [" + deviceId + "], fwInfo == null.");
                return update;
            }

            String lastVer = fwInfo.getFirmwareVersion();
            String upgradeType = fwInfo.getUpgradeType();
            if (TextUtils.isEmpty(lastVer)) {
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() fail. dev = [" + deviceId + "], lastVer == null.");
                return update;
            }
            String currVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
            if (TextUtils.isEmpty(currVer)) {
                LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() fail. dev = [" + deviceId + "] curVer is null, will continue.");
                update.mCheckFail = true;
                update.mNeedRetry = true;
                return update;
            }

            // Only when BizFirmware.isGtFirmwareVersion(lastVer, currVer) returns true are the
            // version fields filled. Otherwise updateVer stays null and the caller drops the
            // device.
            boolean needUpdate = BizFirmware.isGtFirmwareVersion(lastVer, currVer);
            LogUtil.log(TAG + "[update]handleBindFwUpdateCheck() dev = [" + deviceId + "] curr=[" + currVer + "],last=[" + lastVer + "],need update=[" + needUpdate + "]");
            if (needUpdate) {
                update.currVer = currVer;
                update.updateVer = lastVer;
                update.upgradeType = upgradeType;
            }
            return update;
        }
        //endregion
    }


    /**
     * An immutable event posted on liveDataUpgradeFail.
     */
    public static class UpgradeResult {
        private int deviceId;
        private boolean result;
        private int errorCode;

        public UpgradeResult(int deviceId, boolean result, int errorCode) {
            this.deviceId = deviceId;
            this.result = result;
            this.errorCode = errorCode;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public boolean isResult() {
            return result;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * The result of one bind check, also accepted by startForceUpdate. Both flags default to
     * false.
     */
    public static class BindUpdateInfo {

        private int deviceId;
        private String currVer;
        private String updateVer;
        private String upgradeType;

        private boolean mNeedRetry;
        private boolean mCheckFail;

        public BindUpdateInfo() {
        }

        public BindUpdateInfo(int deviceId, String currVer, String updateVer, String upgradeType) {
            this.deviceId = deviceId;
            this.currVer = currVer;
            this.updateVer = updateVer;
            this.upgradeType = upgradeType;
        }

        public String getCurrVer() {
            return currVer;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getUpdateVer() {
            return updateVer;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        /**
         * True only when upgradeType is exactly the string "2". A null type gives false.
         */
        public boolean isForceUpdate() {
            return "2".equals(upgradeType);
        }

        public boolean isNeedRetry() {
            return mNeedRetry;
        }

        public boolean isCheckFail() {
            return mCheckFail;
        }

        public void setNeedRetry(boolean needRetry) {
            mNeedRetry = needRetry;
        }

        public void setCheckFail(boolean checkFail) {
            mCheckFail = checkFail;
        }

        @Override
        public String toString() {
            return "ForceUpdateInfo{" +
                    "deviceId=" + deviceId +
                    ", currVer='" + currVer + '\'' +
                    ", updateVer='" + updateVer + '\'' +
                    ", upgradeType=" + upgradeType +
                    '}';
        }
    }

    /**
     * Uses concurrent collections because the handler thread, the batch runner and callers all
     * touch them. The HandlerThread is started before continueUpdate and setupCheckBindUpdate,
     * because both post to mHandler.
     */
    private DataRepoDeviceUpgrade() {
        // The identity hash keeps thread names distinct when clearInstance is followed by a new
        // instance.
        String tag = DataRepoDeviceUpgrade.class.getSimpleName() + "-" + Integer.toHexString(hashCode());
        mapDeviceUpgrade = new ConcurrentHashMap<>();
        mDeviceUpgrading = new ConcurrentHashMap<>();
        mUpdateFailedSet = new ConcurrentSkipListSet<>();
        mUpdateTimeoutMap = new ConcurrentHashMap<>();
        Map<Integer, PwFirmwareUpgradeRecord> upgradeMap = loadUpgrade();
        if(upgradeMap == null){
            LogUtil.log("[DataRepoDeviceUpgrade]" + TAG + ": loadUpgrade fail.");
        }else if(!upgradeMap.isEmpty()){
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<Integer, PwFirmwareUpgradeRecord>> iterator = upgradeMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, PwFirmwareUpgradeRecord> entry = iterator.next();
                Integer key = entry.getKey();
                PwFirmwareUpgradeRecord value = entry.getValue();
                if(null == key || null == value){
                    continue;
                }
                long beginTime = value.getUpgradeStartTime();
                long diffTotal = Math.abs(now - beginTime);
                // Example: a saved record started 10 minutes ago is kept and polled again. One
                // started 20 minutes ago is dropped, so it never gets a timeout mark.
                if(diffTotal < UPGRADE_TIMEOUT){
                    mDeviceUpgrading.put(key, value);
                }
            }
        }
        LogUtil.logInfo( "[DataRepoDeviceUpgrade]" + TAG + ": load size=" + mDeviceUpgrading.size());
        // Pairs with the lock in release, so the thread and handler fields are set and cleared
        // under the same monitor.
        synchronized (this) {
            mHandlerThread = new HandlerThread(tag);
            mHandlerThread.start();
            mHandler = new InternalHandler(mHandlerThread.getLooper());
        }
        continueUpdate();

        setupCheckBindUpdate();
    }

    /**
     * Quits this instance's handler thread and drops it. The next getInstance builds a fresh
     * instance that reloads only the persisted upgrade records and bind checks. Invites, failure
     * marks and timeout marks held in memory are lost.
     */
    public static void clearInstance() {
        if (null != sInstance) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (null != sInstance) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /*
     * 实例化方法
     * */
    public static DataRepoDeviceUpgrade getInstance() {
        // Double-checked locking. The volatile field makes the unlocked first read see a fully
        // built instance.
        if (null == sInstance) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (null == sInstance) {
                    sInstance = new DataRepoDeviceUpgrade();
                }
            }
        }
        return sInstance;
    }

    // 恢复已保存的升级记录：立即查询进度，并在剩余超时时间后检查超时
    private void continueUpdate() {
        // For every restored record, polls progress immediately and schedules a timeout check for
        // the rest of the 15 minutes plus 200 ms.
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, PwFirmwareUpgradeRecord> entry : mDeviceUpgrading.entrySet()) {
            int deviceId = entry.getKey();
            Message timeoutMsg = Message.obtain();
            timeoutMsg.what = MSG_CHECK_UPDATE_TIMEOUT;
            timeoutMsg.arg1 = deviceId;
            long beginTime = entry.getValue().getUpgradeStartTime();
            long remain = 0;
            // Example: started 5 minutes ago gives remain 900000 - 300000 = 600000 and delay
            // 600200. A start time in the future or past the limit leaves remain 0, so the check
            // runs after 200 ms.
            if (now > beginTime && now < beginTime + UPGRADE_TIMEOUT) {
                remain = UPGRADE_TIMEOUT - (now - beginTime);
            }
            long delay = remain + 200;
            LogUtil.log("[DataRepoDeviceUpgrade]" + TAG + ": load dev=" + deviceId + ",begin=" + beginTime + ",curr=" + now + ",delay=" + delay);
            Message progressMsg = Message.obtain();
            progressMsg.what = MSG_CHECK_UPDATE_PROGRESS;
            progressMsg.arg1 = deviceId;
            progressMsg.obj = beginTime;
            mHandler.sendMessage(progressMsg);
            mHandler.sendMessageDelayed(timeoutMsg, delay);
        }
    }

    /**
     * Removes pending messages and quits the thread. After this, the methods that post messages
     * skip posting because mHandler is null.
     */
    private void release() {
        LogUtil.log(TAG + TAG + " release." + Integer.toHexString(hashCode()));
        synchronized (this) {
            if (null != mHandlerThread) {
                mHandlerThread.quit();
            }
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }

    /*
     * 是否需要升级强制升级
     * */
    public boolean isNeedUpgrade(int deviceId) {
        // True whenever any invite is stored for the device, whatever its dialog flag.
        if (mapDeviceUpgrade == null) {
            return false;
        }
        if (null != mapDeviceUpgrade.get(deviceId)) {
            return true;
        }
        return false;
    }

    /*
     * 是否需要弹框
     * */
    public boolean isNeedUpdateInvite(int deviceId) {
        // Decided entirely by the stored invite's needDialog. No invite gives false.
        Update2MobileInvite update2MobileInvite = mapDeviceUpgrade.get(deviceId);
        if (update2MobileInvite != null) {
            return update2MobileInvite.needDialog();
        }
        return false;
    }

    /*
     * 获得设备的邀请升级的实体类
     * */
    public Update2MobileInvite getDeviceUpdateInvite(int deviceId) {
        return mapDeviceUpgrade.get(deviceId);
    }

    /*
     * 增加设备邀请
     * */
    public void addUpdateInvite(int deviceId, Update2MobileInvite update2MobileInvite) {
        // Null invites are ignored. A new invite replaces the device's previous one.
        if (update2MobileInvite != null) {
            mapDeviceUpgrade.put(deviceId, update2MobileInvite);
            LogUtil.logFormat(TAG + "[update]repo addUpdateInvite(%d, %s)", deviceId, update2MobileInvite.getSoftwareVersion());
        }
    }

    /*
     * 移除设备邀请
     * */
    public void removeUpdateInvite(int deviceId) {
        LogUtil.logFormat(TAG + " removeUpdateInvite - deviceId:", deviceId);
        mapDeviceUpgrade.remove(deviceId);
    }

    /*
     * 检查固件版本并设置是否需要强制升级
     * */
    public void checkDeviceLastFwVersionInfo(int deviceId) {
        // Fetches the latest firmware info for a known device and hands it to
        // compareDeviceVersion. An unknown device returns without any query.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (null == device) {
            LogUtil.log(TAG + " checkDeviceLastFwVersionInfo deviceId：" + deviceId + " device is null");
            return;
        }
        String product = device.getDeviceParam();
        CspDeviceFirmwareVersionResult result = PwSdkManager.getInstance().getDeviceLastFwVersionInfo(deviceId, product);
        LogUtil.log(TAG + " checkDeviceLastFwVersionInfo product：" + product + " fwVerInfo: " + result);
        compareDeviceVersion(deviceId, result);
    }

    /**
     * Registers force-update info with the SDK only when every piece is present and
     * BizFirmware.isGtFirmwareVersion(lastVer, currVer) is true. Otherwise it only logs. A type
     * that cannot be parsed is passed as 0.
     */
    private void compareDeviceVersion(int deviceId, CspDeviceFirmwareVersionResult fwInfo) {
        if (null == fwInfo) {
            LogUtil.log("[" + TAG + "]compareDeviceVersion dev=[" + deviceId + "] fwInfo is null.");
            return;
        }
        String lastVer = fwInfo.getFirmwareVersion();
        if (TextUtils.isEmpty(lastVer)) {
            LogUtil.log("[" + TAG + "]compareDeviceVersion dev=[" + deviceId + "] lastVer is null.");
            return;
        }
        String currVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
        if (TextUtils.isEmpty(currVer)) {
            LogUtil.log("[" + TAG + "]compareDeviceVersion dev=[" + deviceId + "] currVer is null.");
            return;
        }
        boolean needUpdate = BizFirmware.isGtFirmwareVersion(lastVer, currVer);
        String type = fwInfo.getUpgradeType();

        LogUtil.log("[" + TAG + "]compareDeviceVersion dev=[" + deviceId + "] curr=" + currVer + ",last=" + lastVer + ",type=" + type + ",needUpdate=" + needUpdate);
        if (needUpdate) {
            int upgradeType = 0;
            try {
                upgradeType = Integer.parseInt(type);
            } catch (Exception e) {
                LogUtil.log("[" + TAG + "]compareDeviceVersion dev=[" + deviceId + "] parse type fail.e=" + e);
            }
            PwSdkManager.getInstance().addDeviceForceUpdateInfo(deviceId, lastVer, upgradeType);
        }
    }

    /**
     * 批量升级
     */
    public boolean upgradeInviteDevices() {
        // Works on a copy of the invites and keeps only those that want a dialog and belong to a
        // known device. For low-power devices it starts hub task 2002 before the runner checks
        // their battery. Any previous runner is told to exit, and a new one starts on the global
        // executor. It always returns true, and failures arrive later through liveDataUpgradeFail.
        LogUtil.log(TAG + "[update]upgradeInviteDevices() all size=" + mapDeviceUpgrade.size());
        HashMap<Integer, Update2MobileInvite> frameList = new HashMap<>(mapDeviceUpgrade);
        Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = frameList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Update2MobileInvite> entry = iterator.next();
            Update2MobileInvite invite = entry.getValue();
            if (null == invite || !invite.needDialog()) {
                iterator.remove();
            } else {
                Integer deviceId = entry.getKey();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (null == device) {
                    LogUtil.logFormat(TAG + "[update]upgradeInviteDevices(%d==null) not update.", deviceId);
                    iterator.remove();
                } else if(device.isLowPower()) {
                    LogUtil.logFormat(TAG + "[update]upgradeInviteDevices(%d) request battery.", deviceId);
                    TaskHubRegistry.getOrCreateHub(deviceId).startTask(2002);
                }
            }
        }
        LogUtil.log("TAG + [update]upgradeInviteDevices() invite size=" + frameList.size());
        // exit only sets a flag that the old runner reads at the top of its loop.
        if (null != mInviteUpdateRunnable) {
            mInviteUpdateRunnable.exit();
        }
        mInviteUpdateRunnable = new InviteUpdateRunnable(frameList, mUpdateListener);
        ThreadExeUtil.execGlobal("UpdateInviteFirmware", mInviteUpdateRunnable);
        return true;
    }


    /*
     * 增加部分详细升级的错误信息
     * */
    public void addDeviceUpdateFailed(int deviceId) {
        mUpdateFailedSet.add(deviceId);
    }

    /*
     * 移除部分详细升级的错误信息
     * */
    public void removeDeviceUpdateFailed(int deviceId) {
        mUpdateFailedSet.remove(deviceId);
    }

    /**
     * 移除升级超时的设备
     */
    public void removeDeviceUpdateTimeout(int deviceId) {
        mUpdateTimeoutMap.remove(deviceId);
    }

    /**
     * Reports only the marks set through addDeviceUpdateFailed.
     */
    public boolean isDeviceUpdateFailed(int deviceId) {
        return mUpdateFailedSet.contains(deviceId);
    }

    /**
     * 是否超时
     */
    public boolean isDeviceUpdateTimeout(int deviceId) {
        // Reports only devices marked by the handler's timeout check and not yet cleared.
        return mUpdateTimeoutMap.containsKey(deviceId);
    }

    /**
     * A snapshot list, so callers can iterate while the map changes.
     */
    public List<Integer> getAllUpdateTimeout() {
        return new ArrayList<>(mUpdateTimeoutMap.keySet());
    }

    /**
     * Replaces any earlier record for the device and clears its timeout mark. It then polls
     * progress at once, schedules the timeout check at 15 minutes plus 200 ms, and saves. If the
     * handler has been released, the record is still stored and saved, but nothing polls it.
     */
    public void setDeviceUpgrading(int deviceId, long beginTime, String currFwVersion, String shortNewVersion,
                                   boolean supportUpdateProgress) {
        PwFirmwareUpgradeRecord result = new PwFirmwareUpgradeRecord(deviceId, currFwVersion, shortNewVersion,
                beginTime, supportUpdateProgress);
        mDeviceUpgrading.put(deviceId, result);
        mUpdateTimeoutMap.remove(deviceId);

        liveDataDeviceUpdating.postValue(mDeviceUpgrading);

        if (null != mHandler) {
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPDATE_PROGRESS;
            msg.arg1 = deviceId;
            msg.obj = beginTime;
            mHandler.sendMessage(msg);

            msg = Message.obtain();
            msg.what = MSG_CHECK_UPDATE_TIMEOUT;
            msg.arg1 = deviceId;
            mHandler.sendMessageDelayed(msg, UPGRADE_TIMEOUT + 200);
        }

        saveUpgrade(new HashMap<>(mDeviceUpgrading));
    }

    /**
     * Removing the record ends its polling chain and its timeout check, since both return when no
     * record is found. The batch runner is told so it can stop waiting and start its next device.
     */
    public void setDeviceUpgradeComplete(int deviceId) {
        mDeviceUpgrading.remove(deviceId);
        mUpdateTimeoutMap.remove(deviceId);

        saveUpgrade(new HashMap<>(mDeviceUpgrading));

        liveDataDeviceUpdating.postValue(mDeviceUpgrading);
        if(null != mInviteUpdateRunnable){
            mInviteUpdateRunnable.onUpdateComplete(deviceId);
        }
    }

    /*
     * 是否升级中并超时
     * */
    public boolean isUpdateTimeOut(int deviceId) {
        // Checks the device's upgrade record against the 15-minute limit using >=, where the
        // handler's timeout check uses >. A device with no record is never reported as timed out.
        PwFirmwareUpgradeRecord result = mDeviceUpgrading.get(deviceId);
        if (null == result) {
            return false;
        }
        long now = System.currentTimeMillis();
        long beginTime = result.getUpgradeStartTime();
        long diffTotal = Math.abs(now - beginTime);
        if(diffTotal >= UPGRADE_TIMEOUT){
            return true;
        }
        return false;
    }

    /*
     * 是否升级中
     * */
    public boolean isUpgrading(int deviceId) {
        return mDeviceUpgrading.containsKey(deviceId);
    }

    /**
     * Returns 0 when no upgrade is recorded for the device.
     */
    public long getUpgradeBeginTime(int deviceId) {
        PwFirmwareUpgradeRecord result = mDeviceUpgrading.get(deviceId);
        if (null != result) {
            return result.getUpgradeStartTime();
        }
        return 0;
    }

    @Nullable
    public PwFirmwareUpgradeRecord getUpgradeInfo(int deviceId) {
        return mDeviceUpgrading.get(deviceId);
    }

    /**
     * Saved under the current user name. Without an app context or a user name, nothing is saved.
     */
    protected void saveUpgrade(HashMap<Integer, PwFirmwareUpgradeRecord> upgradeMap) {
        LogUtil.log("[DataRepoDeviceUpgrade]saveUpgrade() called with: upgradeMap = [" + upgradeMap + "]");
        Context context = PwSdk.getAppContext();
        if (null == context) {
            LogUtil.log("[DataRepoDeviceUpgrade]loadUpgrade: context is null");
            return;
        }
        String account = AppClient.getInstance(context).getUserName();
        if (null == account) {
            LogUtil.log("[DataRepoDeviceUpgrade]loadUpgrade: account is null.");
            return;
        }
        BizSpConfig.setDeviceUpgrade(context, account, upgradeMap);
    }

    /**
     * Returns null only when there is no context or user name, which the constructor logs. Returns
     * an empty map when nothing is stored for the account.
     */
    protected Map<Integer, PwFirmwareUpgradeRecord> loadUpgrade() {
        Context context = PwSdk.getAppContext();
        if (null == context) {
            LogUtil.log("[DataRepoDeviceUpgrade]loadUpgrade: context is null");
            return null;
        }
        String account = AppClient.getInstance(context).getUserName();
        if (null == account) {
            LogUtil.log(TAG + ":loadUpgrade: account is null.");
            return null;
        }
        LogUtil.logInfo(TAG + ":loadUpgrade: account=" + account);
        Map<Integer, PwFirmwareUpgradeRecord> upgrade = BizSpConfig.getDeviceUpgrade(context, account);
        if(null == upgrade){
            upgrade = new HashMap<>();
        }
        return upgrade;
    }

    /**
     * Receives the batch runner's per-device failures.
     */
    protected interface UpdateListener {
        void onFail(int deviceId, int err);
    }

    //region 绑定后检测强制升级
    private void setupCheckBindUpdate() {
        // If nothing is stored, the in-memory list is cleared. Otherwise every restored entry's
        // checked flag is reset so the immediate pass checks each device again. That reset is also
        // what lets checkedCount, and so showCount, grow across loads.
        Map<Integer, PwBindUpgrade> updateMap = BizSpConfig.getBindFwUpdate(AppContext.getAppContext());
        if (null == updateMap) {
            synchronized (mBindUpdateMap) {
                mBindUpdateMap.clear();
            }
            return;
        }
        for (PwBindUpgrade upgrade : updateMap.values()) {
            upgrade.setChecked(false);
        }
        synchronized (mBindUpdateMap) {
            mBindUpdateMap.putAll(updateMap);
        }
        notifyBindFwUpdateCheck(0);
    }

    /**
     * Called by the batch runner for force-API invites. The device is removed and the list saved
     * in one locked step.
     */
    private void removeBindCheck(int deviceId) {
        LogUtil.log(TAG + "[update]removeBindCheck() dev = [" + deviceId + "]");
        synchronized (mBindUpdateMap) {
            mBindUpdateMap.remove(deviceId);
            BizSpConfig.setBindFwUpdate(AppContext.getAppContext(), mBindUpdateMap);
        }
    }

    /**
     * Skips the call when the same absTime is already stored and the entry has been checked at
     * most once. Otherwise it stores a fresh PwBindUpgrade and saves. Any pending check, including
     * a delayed retry, is then replaced by one that runs now.
     */
    public void addBindFwUpdateCheck(int deviceId, int absTime) {
        LogUtil.log(TAG + "[update]addBindFwUpdateCheck() called with: dev = [" + deviceId + "],abs=[" + absTime + "]");
        synchronized (mBindUpdateMap) {
            PwBindUpgrade bindUpgrade = mBindUpdateMap.get(deviceId);
            if (null != bindUpgrade && bindUpgrade.getCheckedCount() <= 1 && bindUpgrade.getAbsTime() == absTime) {
                LogUtil.log(TAG + "[update]addBindFwUpdateCheck() duplicated info. saved=" + bindUpgrade);
                return;
            }
            mBindUpdateMap.put(deviceId, new PwBindUpgrade(deviceId, absTime, 0));
            BizSpConfig.setBindFwUpdate(PwSdk.getAppContext(), mBindUpdateMap);
        }

        if (null != mHandler) {
            mHandler.removeMessages(MSG_BIND_FW_UPDATE_CHECK);
            Message message = Message.obtain();
            message.what = MSG_BIND_FW_UPDATE_CHECK;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Removing queued checks first keeps at most one pass pending, at the newest delay.
     */
    public void notifyBindFwUpdateCheck(long delay) {
        LogUtil.log(TAG + "[update]refreshForceFwUpdateCheck() delay=" + delay);
        if (null != mHandler) {
            mHandler.removeMessages(MSG_BIND_FW_UPDATE_CHECK);
            Message message = Message.obtain();
            message.what = MSG_BIND_FW_UPDATE_CHECK;
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Marks unshown dialog-type entries as shown once and saves them. This stops
     * handleBindFwUpdateCheck from requesting the dialog for them again.
     */
    public void addBindFwUpdateDialogShowCount() {
        LogUtil.log(TAG + "[update]addBindFwUpdateDialogShowCount() called.");
        synchronized (mBindUpdateMap) {
            Iterator<PwBindUpgrade> iterator = mBindUpdateMap.values().iterator();
            while (iterator.hasNext()) {
                PwBindUpgrade upgrade = iterator.next();
                int before = upgrade.getShowCount();
                if (before < 1 && upgrade.isDialogUpgrade()) {
                    upgrade.setShowCount(before + 1);
                }
                LogUtil.log(TAG + "[update]addBindFwUpdateDialogShowCount() dev=" + upgrade.getDeviceId() + ",type=" + upgrade.getUpgradeType() + ",before=" + before + ",after=" + upgrade.getShowCount() + ",check=" + upgrade.getCheckedCount());
            }

            BizSpConfig.setBindFwUpdate(AppContext.getAppContext(), mBindUpdateMap);
        }
    }
    //endregion

    public boolean startForceUpdate(BindUpdateInfo info) {
        // When the build supports progress, it probes the update state once more if the first
        // answer is null or a timeout error. It then tries the forced start twice at most. On
        // success, the record is stored with null versions. If progress is unsupported,
        // version-based polling therefore returns at its first check, and only the 15-minute
        // timeout applies.
        if (null == info) {
            LogUtil.log(TAG + "[update]startForceUpdate() info is null.");
            return false;
        }
        int deviceId = info.getDeviceId();
        LogUtil.log(TAG + "[update]startForceUpdate() called with: info = [" + info + "]");
        boolean supportUpdateProgress = false;
        if (GlobalBuildConfig.support_update_progress) {
            ResponseObject<DeviceUpdateProgress> upgradeStateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
            if (upgradeStateResult == null || (!upgradeStateResult.isSuc() && !upgradeStateResult.isUnsupported() && upgradeStateResult.isTimeOutError())) {
                upgradeStateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
            }
            if (null != upgradeStateResult) {
                if (upgradeStateResult.isSuc()) {
                    supportUpdateProgress = true;
                } else if (upgradeStateResult.isUnsupported()) {
                    supportUpdateProgress = false;
                }
            }
        }
        LogUtil.log(TAG + "[update]startForceUpdate() dev = [" + info + "],progress=[" + supportUpdateProgress + "]");
        boolean startSuc = PwSdkManager.getInstance().startDeviceUpdate(deviceId, true);
        if (!startSuc) {
            // 重试
            startSuc = PwSdkManager.getInstance().startDeviceUpdate(deviceId, true);
        }
        if (startSuc) {
            long now = System.currentTimeMillis();
            DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, now, null, null, supportUpdateProgress);
        }
        LogUtil.log(TAG + "[update]startForceUpdate() called with: dev = [" + info + "],ret=[" + startSuc + "]");
        return startSuc;
    }


    /**
     * Upgrades the invited devices one at a time. Each device passes power, version and
     * progress-support checks before it starts, and each failure is reported through the listener.
     * The loop then waits until the started device leaves mDeviceUpgrading or passes the timeout.
     */
    static class InviteUpdateRunnable implements Runnable {
        private Map<Integer, Update2MobileInvite> mUpdateMap;
        private UpdateListener mUpdateListener;
        /**
         * Read and written from different threads. mThreadEnd is set only when run returns.
         */
        private volatile boolean mThreadExit;
        private volatile boolean mThreadEnd;
        /**
         * 0 means no device is in progress. It is set after a successful start and cleared by
         * onUpdateComplete, or when the record disappears or times out.
         */
        private volatile int mUpdatingDeviceId;

        public InviteUpdateRunnable(HashMap<Integer, Update2MobileInvite> updateMap, UpdateListener listener){
            // The runner keeps its own concurrent copy, so onUpdateComplete can remove entries
            // from another thread while run iterates.
            this.mUpdateMap = new ConcurrentHashMap<>(updateMap);
            this.mUpdateListener = listener;
        }

        private void postUpgradeFail(int deviceId, int reason) {
            if(null != mUpdateListener) {
                mUpdateListener.onFail(deviceId, reason);
            }
        }

        public void exit() {
            mThreadExit = true;
        }

        /**
         * Removing the device also drops invites not yet started. Clearing the id releases the
         * wait loop at once.
         */
        public void onUpdateComplete(int deviceId) {
            mUpdateMap.remove(deviceId);
            if(mUpdatingDeviceId == deviceId){
                mUpdatingDeviceId = 0;
            }
        }

        @Override
        public void run() {
            LogUtil.log(TAG + "[update]Thread run invite size=" + mUpdateMap.size() + ",exit=" + mThreadExit);
            while(!mThreadExit && !mUpdateMap.isEmpty()){
                // Sleeps in 50 ms steps while the current device is still recorded and within 15
                // minutes. A timed-out device is left behind and the next one starts.
                if(mUpdatingDeviceId != 0){
                    DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
                    boolean isUpgrading = instance.isUpgrading(mUpdatingDeviceId);
                    boolean isTimeout = instance.isUpdateTimeOut(mUpdatingDeviceId);
                    if(isUpgrading && !isTimeout) {
                        ThreadExeUtil.sleep(50);
                        continue;
                    }
                    LogUtil.log(TAG + "[update]invite update:run device=" + mUpdatingDeviceId + " update end.");
                    mUpdatingDeviceId = 0;
                }

                // Takes one entry and removes it. Devices start in the map's iteration order, not
                // in the order they were invited.
                Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = mUpdateMap.entrySet().iterator();
                Update2MobileInvite invite = null;
                Integer deviceId = null;
                if(iterator.hasNext()){
                    Map.Entry<Integer, Update2MobileInvite> next = iterator.next();
                    iterator.remove();
                    invite = next.getValue();
                    deviceId = next.getKey();
                }
                // Possible when another thread empties the map between the loop's isEmpty check
                // and this read. The failure is then reported with device id 0.
                if(null == deviceId || null == invite){
                    LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + "," + "invite=" + invite);
                    postUpgradeFail(0, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if(null == device){
                    LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + "," + "device is null.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                // A low-power device fails with UPGRADE_FAIL_POWER_LOW when its power state is
                // unknown or below 30 percent. Example: 25 percent is reported as a low-power
                // failure and skipped.
                if(device.isLowPower()) {
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerState(deviceId);
                    if(null == powerState){
                        LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + "," + "powerState is null.");
                        postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    } else {
                        int batteryPersent = powerState.getBatteryPersent();
                        LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + "," + "BatteryPersent=" + batteryPersent);
                        if (batteryPersent < 30) {
                            postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                            continue;
                        }
                    }
                }
                String newFwVer = invite.getSoftwareVersion();
                if(TextUtils.isEmpty(newFwVer)){
                    LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + "," + "ver=" + newFwVer);
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                //region 升级进度提示
                boolean supportUpdateProgress = false;
                // A null state after the possible retry skips the device. A failed answer that is
                // not unsupported is only logged, and the device starts without progress polling.
                if(GlobalBuildConfig.support_update_progress) {
                    ResponseObject<DeviceUpdateProgress> upgradeStateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                    if (upgradeStateResult == null || (!upgradeStateResult.isSuc() && !upgradeStateResult.isUnsupported() && upgradeStateResult.isTimeOutError())) {
                        upgradeStateResult = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                    }
                    if (null != upgradeStateResult) {
                        if (upgradeStateResult.isSuc()) {
                            supportUpdateProgress = true;
                        } else if (!upgradeStateResult.isUnsupported()) {
                            LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + " getDeviceUpdateState fail.");
                        }
                    } else{
                        LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                        postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                        continue;
                    }
                }
                //endregion

                boolean forceApi = invite.isForceApi();
                // For force-API invites the device's bind check is removed whether or not the
                // start succeeds.
                boolean startSuc = PwSdkManager.getInstance().startDeviceUpdate(deviceId, forceApi);
                if(forceApi) {
                    DataRepoDeviceUpgrade.getInstance().removeBindCheck(deviceId);
                }
                if(!startSuc){
                    LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + " start update fail.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                LogUtil.log(TAG + "[update]invite update:run device=" + deviceId + " start update, progress=[" + supportUpdateProgress + "]");
                // Set before the record is stored, so the next loop pass waits on this device.
                mUpdatingDeviceId = deviceId;
                PwSdk.PwModuleDevice.clearUpdate(deviceId);

                long now = System.currentTimeMillis();
                // The cached full version taken just before the record is stored becomes the
                // baseline that checkFirmwareVersion compares against.
                String currentVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, now, currentVersion, newFwVer, supportUpdateProgress);
            }

            LogUtil.log(TAG + "[update]invite update:run @" + Integer.toHexString(hashCode()) + " exit.");
            // Both flags are set on every exit path of the loop, whether it was asked to exit or
            // ran out of devices.
            mThreadExit = true;
            mThreadEnd = true;
        }
    }
}
