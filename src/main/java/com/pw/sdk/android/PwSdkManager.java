/*
 * A process-wide singleton that the app goes through to reach the SDK's device, account and
 * configuration features. init must run first. It stores the application context, builds a
 * four-thread worker pool, creates a device manager on that pool, creates an account manager, and
 * sets the inited flag. Most later methods check inited and/or mDeviceManager, log, and then
 * either delegate to the device manager or call PwNativeApi directly; before init they return
 * null, false, -1 or 0. A separate group of methods fetches app-wide configuration strings by
 * fixed key through nGetAppCommonConf and turns them into switches, counts, file caches or maps.
 */
package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;
import common.util.core.file.FileIoUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.account.AccountManager;
import com.pw.sdk.android.account.ItfAccountManager;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.ItfDeviceManager;
import com.pw.sdk.android.device.PwDeviceManager;
import com.pw.sdk.android.device.request.PwDeviceRequest;
import com.pw.sdk.android.device.source.PwDeviceDataSource;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;
import com.pw.sdk.core.model.UserEnvInfo;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.sys.ParamInit;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK管理类，SDK功能通过此类的方法实现。
 */
public class PwSdkManager {

    /**
     * Used as the bracketed prefix in the three log helpers, for example "[PwSdkManager]init
     * success.", and as the Android log tag in the prompt-tone and third-party card methods.
     */
    private static final String TAG = "PwSdkManager";
    /**
     * App日志输出 tag
     */
    public static final String APP_LOG_TAG = "PwLog";
    /**
     * A compile-time constant false, so logDebug never writes anything. Java still evaluates the
     * arguments, so the message strings passed to logDebug are built and discarded, and any
     * TimeFormatUtil.formatTime calls inside them still run.
     */
    private static final boolean DEBUG = false;
    /**
     * SDK管理实例
     */
    private static volatile PwSdkManager instance;
    /**
     * 工作线程池
     */
    private ExecutorService mWorkThreadPool = null;
    /**
     * app 全局Context
     */
    private Context mAppContext;
    /**
     * 标志是否初始化成功
     */
    private boolean inited = false;

    /**
     * 设备管理器
     */
    private ItfDeviceManager mDeviceManager;

    /**
     * 账号管理器
     */
    private ItfAccountManager mAccountManager;

    /**
     * An empty marker type that init accepts as a parameter; the init body does not read the
     * provider.
     */
    public interface ManagerProvider {
    }

    /**
     * Private so that getInstance is the only way to create the manager. The identity hash is
     * logged in hex, which lets the log show whether more than one instance was ever created.
     */
    private PwSdkManager() {
        logInfo("PwSdkManager: instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * 获取SDK管理类实例
     *
     * @return 返回SDK管理实例
     */
    public static PwSdkManager getInstance() {
        // The first unsynchronised check keeps every call after creation lock-free. Because
        // instance is volatile, a thread that sees it as non-null also sees a fully constructed
        // object.
        if (null == instance) {
            synchronized (PwSdkManager.class) {
                // The second check is needed because two threads can both pass the outer check.
                // Only the first one to enter the lock creates the object; the second finds it
                // already set and reuses it.
                if (null == instance) {
                    instance = new PwSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gated by DEBUG, so these messages appear only if that constant is changed to true and the
     * code is rebuilt.
     */
    private void logDebug(String msg) {
        if (DEBUG) {
            Log.d(APP_LOG_TAG, "[" + TAG + "]" + msg);
        }
    }

    /**
     * Logged at error level under APP_LOG_TAG. Unlike logDebug it is not gated, so init failures
     * are always visible.
     */
    private void logError(String msg) {
        Log.e(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    /**
     * Info-level output is not gated by DEBUG. Guard failures such as "not init." and
     * "mDeviceManager is null" therefore always reach the log.
     */
    private void logInfo(String msg) {
        Log.i(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    /**
     * 初始化SDK.
     *
     * @param context interface param
     * @return true表示初始化成功，其他情况都是失败。
     */
    public boolean init(Context context, ManagerProvider provider) {
        // Holding the instance lock makes concurrent init calls run one after another, so the pool
        // and managers are built at most once.
        logDebug("init() called with: context = [" + context + "]");
        synchronized (this) {
            // A non-null mAppContext is what marks init as done. A repeated call returns true at
            // once and keeps the first pool and managers, even if it passes a different context.
            if (null != mAppContext) {
                logInfo("init repeated.");
                return true;
            }

            // A null context returns false before any field is set, so a later call with a valid
            // context can still succeed.
            if (null == context) {
                logError("init fail. Context is null.");
                return false;
            }

            // The application context is stored rather than the caller's context. It outlives any
            // single screen and is what the managers and file helpers below receive.
            mAppContext = context.getApplicationContext();

            // Four worker threads, created once and handed to the device manager. Work the manager
            // submits shares this pool.
            mWorkThreadPool = Executors.newFixedThreadPool(4);
            PwDeviceRequest request = new PwDeviceRequest();
            PwDeviceDataSource source = new PwDeviceDataSource(mAppContext);
            // The device manager is built from a fresh request object, a data source bound to the
            // application context, and the shared pool. Most device calls in this class go through
            // it.
            mDeviceManager =
                    new PwDeviceManager(mAppContext, request, source, mWorkThreadPool);

            // Wraps the AppClient singleton for this context. getUserId and getUserServerName are
            // later read from this account manager.
            mAccountManager = new AccountManager(AppClient.getInstance(mAppContext));
            mAccountManager = new AccountManager(AppClient.getInstance(mAppContext));
            // Set last, inside the lock, after both managers are assigned. Nothing in this class
            // clears them afterwards, so inited being true means both managers exist.
            inited = true;
        }
        logInfo("init success.");
        return true;
    }

    /**
     * 删除设备缓存信息, 清除设备本地数据
     */
    public void deleteDeviceFromCache(int dev) {
        // Only checks mDeviceManager, not inited. Before init the call is logged and ignored.
        logDebug(" deleteDeviceFromCache called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("deleteDeviceFromCache(" + dev + ") mDeviceManager is null");
            return;
        }

        mDeviceManager.deleteDeviceFromCache(dev);
    }

    /**
     * Must only be called after init, because mDeviceManager is used here without a null check.
     */
    public void clearCacheForLogout() {
        mDeviceManager.clearCacheForLogout();
    }

    //###################### 以下为SDK业务接口.  ###########################

    public boolean addDeviceForceUpdateInfo(int dev, String newVer, int type) {
        // Builds an Update2MobileInvite and dispatches it synchronously through the native
        // callback's onEvent with event code 15. It returns true once dispatched; false only means
        // init has not run.
        logDebug("addDeviceForceUpdateInfo() called with: dev = [" + dev + "], newVer = [" + newVer + "], type = [" + type + "]");
        if (!inited) {
            logInfo("addDeviceForceUpdateInfo not init.");
            return false;
        }

        Update2MobileInvite invite = Update2MobileInvite.newInstance(dev, newVer, type, true);
        PwSdk.getCbNative().onEvent(15, invite);
        return true;
    }

    /**
     * Returns a three-state Boolean: null when the SDK is not ready, otherwise whatever the device
     * manager reports for this device.
     */
    public Boolean checkCloudPlanAvailable(int dev) {
        logDebug("checkCloudPlanAvailable() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("checkCloudPlanAvailable: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("checkCloudPlanAvailable: (" + dev + ") deviceManager is null.");
            return null;
        }

        Boolean ret = mDeviceManager.checkCloudPlanAvailable(dev);
        logDebug("checkCloudPlanAvailable() returned: " + ret);
        return ret;
    }

    /**
     * Same guards and null meaning as the non-cache variant, but asks the manager for its cached
     * answer.
     */
    public Boolean checkCloudPlanAvailableFromCache(int dev) {
        logDebug("checkCloudPlanAvailableFromCache() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("checkCloudPlanAvailableFromCache: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("checkCloudPlanAvailableFromCache: (" + dev + ") deviceManager is null.");
            return null;
        }

        Boolean ret = mDeviceManager.checkCloudPlanAvailableFromCache(dev);
        logDebug("checkCloudPlanAvailableFromCache() returned: " + ret);
        return ret;
    }

    /**
     * null means not ready; otherwise the manager's Boolean result for the device's TF card.
     */
    public Boolean checkTfCardAvailable(int dev) {
        logDebug("checkTfCardAvailable() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("checkTfCardAvailable: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("checkTfCardAvailable: (" + dev + ") deviceManager is null.");
            return null;
        }

        Boolean ret = mDeviceManager.checkTfCardAvailable(dev);
        logDebug("checkTfCardAvailable() returned: " + ret);
        return ret;
    }

    /**
     * False covers both the not-ready cases and a false result from the manager. The outcome is
     * logged at info level so it shows without DEBUG.
     */
    public boolean clearCachedTfCardInfo(int dev) {
        logDebug("clearCachedTfCardInfo() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("clearCachedTfCardInfo: (" + dev + ") not init.");
            return false;
        }

        if (null == mDeviceManager) {
            logInfo("clearCachedTfCardInfo: (" + dev + ") deviceManager is null.");
            return false;
        }

        boolean ret = mDeviceManager.clearCachedTfCardInfo(dev);
        logInfo("clearCachedTfCardInfo: (" + dev + ") return=[" + ret + "]");
        return ret;
    }

    /**
     * Only inited is checked. That is enough because inited being true implies both managers were
     * created. The current user id is read from the account manager on every call and passed along
     * with dev, year and month.
     */
    public RecordCalendar getAlarmCalendar(int dev, int year, int month) {
        logDebug("getAlarmCalendar called. dev=" + dev);
        if (!inited) {
            logInfo("getAlarmCalendar not init.");
            return null;
        }

        int mUserId = mAccountManager.getUserId();
        RecordCalendar ret = mDeviceManager.getAlarmCalendar(mUserId, dev, year, month);
        logDebug("getAlarmCalendar dev=" + dev + ", ret=" + ret);
        return ret;
    }

    /**
     * Guarded only by the device manager check; before init it returns null, the same as the
     * failure path.
     */
    public PwModAlarmState getAlarmState(int dev, PwDevice device) {
        logDebug("getAlarmState() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getAlarmState(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModAlarmState ret = mDeviceManager.getAlarmState(dev, device);
        logDebug("getAlarmState() returned: " + ret);
        return ret;
    }

    /**
     * Returns false both when the manager is missing and when the manager reports failure.
     */
    public boolean setAlarmState(int dev, PwDevice device, PwModAlarmState state) {
        logDebug("setAlarmState() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setAlarmState(" + dev + ") mDeviceManager is null");
            return false;
        }

        return mDeviceManager.setAlarmState(dev, device, state);
    }

    /**
     * Returns the raw ResponseObject wrapper rather than an AlarmTrackTypeState, so callers unpack
     * and check it themselves.
     */
    public ResponseObject getAlarmTrackTypeState(int dev) {
        logDebug("getAlarmTrackTypeState called. dev=" + dev);
        if (!inited) {
            logInfo("getAlarmTrackTypeState not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getAlarmTrackTypeState DeviceManager is null.");
            return null;
        }

        ResponseObject ret = mDeviceManager.getAlarmTrackTypeState(dev);
        logDebug("setAlarmTrackTypeState dev=" + dev + ", result = " + ret);
        return ret;
    }

    /**
     * Cache-only counterpart of getAlarmTrackTypeState. It returns the typed model directly, or
     * null when the SDK is not ready or nothing is cached.
     */
    public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int dev) {
        logDebug("getAlarmTrackTypeState called. dev=" + dev);
        if (!inited) {
            logInfo("getAlarmTrackTypeState not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getAlarmTrackTypeState DeviceManager is null.");
            return null;
        }

        AlarmTrackTypeState ret = mDeviceManager.getAlarmTrackTypeStateFromCache(dev);
        logDebug("setAlarmTrackTypeState dev=" + dev + ", result = " + ret);
        return ret;
    }

    /**
     * The write goes straight to the native API, not through the device manager; the manager check
     * only acts as a readiness guard. It returns the native result code, or -1 before init.
     */
    public int setAlarmTrackTypeState(int dev, int state) {
        logDebug("setAlarmTrackTypeState called. dev=" + dev);
        if (!inited) {
            logInfo("setAlarmTrackTypeState not init.");
            return -1;
        }

        if (null == mDeviceManager) {
            logInfo("setAlarmTrackTypeState DeviceManager is null.");
            return -1;
        }

        ResponseBase ret = PwNativeApi.nSetAlarmTrackTypeState(dev, state);
        int resCode = ret.getResCode();
        logDebug("setAlarmTrackTypeState dev=" + dev + ", result = " + ret);
        return resCode;
    }

    /**
     * Only the device manager is checked. Before init this returns null, the same as when no file
     * name is known.
     */
    public String getAlarmVoiceFileName(int dev) {
        logDebug("getAlarmVoiceFileName() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getAlarmVoiceFileName(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.getAlarmVoiceFileName(dev);
    }

    /**
     * Returns the native-style response wrapper for the alarm voice state; null before init.
     */
    public ResponseObject getAlarmVoiceState(int dev) {
        logDebug("getAlarmVoiceState() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getAlarmVoiceState(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.getAlarmVoiceState(dev);
    }

    /**
     * Fire-and-forget: no result is returned, so callers cannot learn here whether the voice was
     * applied.
     */
    public void setAlarmVoice(int dev, PwModAlarmVoice voice) {
        logDebug("setAlarmVoice() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setAlarmVoice(" + dev + ") mDeviceManager is null");
            return;
        }

        mDeviceManager.setAlarmVoice(dev, voice);
    }

    /**
     * Unlike most methods here, the device is identified by a String rather than an int.
     */
    public ResponseObject getAutoUpdateInfo(String dev) {
        logDebug("getAutoUpdateInfo called. dev=" + dev);
        if (!inited) {
            logInfo("getAutoUpdateInfo not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getAutoUpdateInfo DeviceManager is null.");
            return null;
        }

        ResponseObject ret = mDeviceManager.getAutoUpdateInfo(dev);
        logDebug("getAutoUpdateInfo dev=" + dev + ", result = " + ret);
        return ret;
    }

    /**
     * Returns -1 when not ready; otherwise the manager's int result, with enable and updateTime
     * passed through unchanged.
     */
    public int setAutoUpdateInfo(String dev, boolean enable, int updateTime) {
        logDebug("setAutoUpdateInfo called. dev=" + dev);
        if (!inited) {
            logInfo("setAutoUpdateInfo not init.");
            return -1;
        }

        if (null == mDeviceManager) {
            logInfo("setAutoUpdateInfo DeviceManager is null.");
            return -1;
        }

        int ret = mDeviceManager.setAutoUpdateInfo(dev, enable, updateTime);
        logDebug("setAutoUpdateInfo dev=" + dev + ", result = " + ret);
        return ret;
    }

    /**
     * Reads the device's voice-prompt language as a PwModLanguage; null before init.
     */
    public PwModLanguage getCameraVoice(int dev) {
        logDebug("getCameraVoice() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getCameraVoice(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.getCameraVoice(dev);
    }

    /**
     * False when the manager is missing or when the manager reports failure.
     */
    public boolean setCameraVoice(int dev, PwModLanguage language) {
        logDebug("setCameraVoice() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setCameraVoice(" + dev + ") mDeviceManager is null");
            return false;
        }

        return mDeviceManager.setCameraVoice(dev, language);
    }

    /**
     * Plain getter. Whether it hits the cache or the server is decided inside the device manager.
     */
    public CloudOrderInfo getCloudOrder(int dev) {
        logDebug("getCloudOrder() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getCloudOrder(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.getCloudOrder(dev);
    }

    /**
     * The debug and info messages reuse the getCloudOrder text, so log lines from this method and
     * getCloudOrder look the same.
     */
    public CloudOrderInfo getCloudOrderFromCache(int dev) {
        logDebug("getCloudOrder() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getCloudOrder(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.getCloudOrderFromCache(dev);
    }

    /**
     * Asks the manager for a refreshed cloud order; null only when the manager is missing or the
     * manager returns null.
     */
    public CloudOrderInfo refreshCloudOrder(int dev) {
        logDebug("refreshCloudOrder() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("refreshCloudOrder(" + dev + ") mDeviceManager is null");
            return null;
        }

        return mDeviceManager.refreshCloudOrder(dev);
    }

    /**
     * Returns the manager's sync result, or false when no manager exists yet.
     */
    public boolean syncCloudOrder(int dev) {
        logDebug("syncCloudOrder() called with: dev = [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("syncCloudOrder(" + dev + ") mDeviceManager is null");
            return false;
        }

        boolean ret = mDeviceManager.syncCloudOrder(dev);
        logDebug("syncCloudOrder() dev = [" + dev + "] ret=" + ret);
        return ret;
    }

    public void setAllCloudOrderCacheExpired() {
        logDebug("setAllCloudOrderCacheExpired");
        if (null == mDeviceManager) {
            logInfo("setAllCloudOrderCacheExpired mDeviceManager is null");
            return;
        }

        // The current wall-clock time in milliseconds is captured once here and passed to the
        // manager as the expiry point for every cached cloud order.
        long now = System.currentTimeMillis();
        mDeviceManager.setAllCloudOrderCacheExpired(now);
    }

    /**
     * Returns 0 when not ready. Callers therefore cannot tell "SDK not ready" apart from a real
     * zero-day result.
     */
    public int getCloudOrderRemainDays(int dev) {
        logDebug("getCloudOrderRemainDays() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getCloudOrderRemainDays: (" + dev + ") not init.");
            return 0;
        }

        if (null == mDeviceManager) {
            logInfo("getCloudOrderRemainDays: (" + dev + ") deviceManager is null.");
            return 0;
        }

        int ret = mDeviceManager.getCloudOrderRemainDays(dev);
        logDebug("getCloudOrderRemainDays() returned: " + ret);
        return ret;
    }

    /**
     * Cache-based counterpart; 0 again doubles as the not-ready value.
     */
    public int getCloudOrderRemainDaysFromCache(int dev) {
        logDebug("getCloudOrderRemainDaysFromCache() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + dev + ") not init.");
            return 0;
        }

        if (null == mDeviceManager) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + dev + ") deviceManager is null.");
            return 0;
        }

        int ret = mDeviceManager.getCloudOrderRemainDaysFromCache(dev);
        logDebug("getCloudOrderRemainDaysFromCache() returned: " + ret);
        return ret;
    }

    /**
     * Guarded only by the manager check; returns the AI detection settings, or null.
     */
    public PwModDeviceAIDetection getDeviceAIDetection(int dev) {
        logDebug("getDeviceAIDetection() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceAIDetection(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModDeviceAIDetection ret = mDeviceManager.getDeviceAIDetection(dev);
        logDebug("getDeviceAIDetection() returned: " + ret);
        return ret;
    }

    /**
     * Cache-only read of the same settings.
     */
    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int dev) {
        logDebug("getDeviceAIDetectionFromCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceAIDetectionFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModDeviceAIDetection ret = mDeviceManager.getDeviceAIDetectionFromCache(dev);
        logDebug("getDeviceAIDetectionFromCache() returned: " + ret);
        return ret;
    }

    /**
     * userId comes from the caller here rather than from the account manager. -1 means no manager;
     * other values are the manager's result.
     */
    public int setDeviceAIDetection(int dev, int userId, int enableAIHuman, int enableShowHuman) {
        logDebug("setDeviceAIDetection() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setDeviceAIDetection(" + dev + ") mDeviceManager is null");
            return -1;
        }

        int ret = mDeviceManager.setDeviceAIDetection(dev, userId, enableAIHuman, enableShowHuman);
        logDebug("setDeviceAIDetection() returned: " + ret);
        return ret;
    }

    /**
     * Writes only the cached copy of the AI detection settings, with nothing returned.
     */
    public void setDeviceAIDetectionToCache(int dev, int userId, int enableAIHuman, int enableShowHuman) {
        logDebug("setDeviceAIDetectionToCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setDeviceAIDetectionToCache(" + dev + ") mDeviceManager is null");
            return;
        }

        mDeviceManager.setDeviceAIDetectionToCache(dev, userId, enableAIHuman, enableShowHuman);
    }

    /**
     * The full firmware version is the version field of the device's Wi-Fi info. It is null when
     * the manager is missing or the manager returns no Wi-Fi info.
     */
    public String getDeviceFirmwareFullVersion(int dev) {
        logDebug("getDevFirmwareFullVersion() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDevFirmwareFullVersion(" + dev + ") mDeviceManager is null");
            return null;
        }

        String ret = null;
        PwModDevWifiInfo wifiInfo = mDeviceManager.getWifiInfo(dev);
        if (null != wifiInfo) {
            ret = wifiInfo.getmVersion();
        }
        logDebug("getDevFirmwareFullVersion() returned: " + ret);
        return ret;
    }

    public String getDeviceFirmwareFullVersionFromCache(int dev) {
        logDebug("getDeviceFirmwareFullVersionFromCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceFirmwareFullVersionFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        String ret = null;
        // Same derivation as getDeviceFirmwareFullVersion, but from the cached Wi-Fi info, so it
        // can return an older version than the device now runs.
        PwModDevWifiInfo wifiInfo = mDeviceManager.getWifiInfoFromCache(dev);
        if (null != wifiInfo) {
            ret = wifiInfo.getmVersion();
        }
        logDebug("getDevFirmwareFullVersion() returned: " + ret);
        return ret;
    }

    /**
     * The pure version comes straight from the manager. startDeviceUpdate uses it on its forced
     * path.
     */
    public String getDeviceFirmwarePureVersion(int dev) {
        logDebug("getFirmwarePureVersion() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getFirmwarePureVersion(" + dev + ") mDeviceManager is null");
            return null;
        }

        String ret = mDeviceManager.getFirmwarePureVersion(dev);
        logDebug("getFirmwarePureVersion() returned: " + ret);
        return ret;
    }

    /**
     * Cache-based pure version. Its log messages reuse the non-cache method's text.
     */
    public String getDeviceFirmwarePureVersionFromCache(int dev) {
        logDebug("getFirmwarePureVersion() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getFirmwarePureVersion(" + dev + ") mDeviceManager is null");
            return null;
        }

        String ret = mDeviceManager.getFirmwarePureVersionFromCache(dev);
        logDebug("getFirmwarePureVersion() returned: " + ret);
        return ret;
    }

    /**
     * The device's function features; logged together with the device id for tracing.
     */
    public PwDeviceFuncFeatures getDeviceFuncFeatures(int dev) {
        logDebug("getDeviceFuncFeatures() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceFuncFeatures(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwDeviceFuncFeatures ret = mDeviceManager.getFuncFeatures(dev);
        logDebug("getDeviceFuncFeatures() dev=" + dev + ",returned: " + ret);
        return ret;
    }

    /**
     * Cache-only feature lookup; null when the manager is missing or has nothing cached.
     */
    public PwDeviceFuncFeatures getDeviceFuncFeaturesFromCache(int dev) {
        logDebug("getDeviceFuncFeaturesFromCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceFuncFeaturesFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwDeviceFuncFeatures ret = mDeviceManager.getFuncFeaturesFromCache(dev);
        logDebug("getDeviceFuncFeaturesFromCache() returned: " + ret);
        return ret;
    }

    /**
     * Checks both inited and the manager; null in either not-ready case.
     */
    public PwModLowPowerState getDevicePowerState(int dev) {
        logDebug("getDevicePowerState() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getDevicePowerState: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getDevicePowerState: (" + dev + ") deviceManager is null.");
            return null;
        }

        PwModLowPowerState ret = mDeviceManager.getPowerState(dev);
        logDebug("getDevicePowerState() returned: " + ret);
        return ret;
    }

    /**
     * The "ForCache" name maps to the manager's getPowerStateForCache; only the manager check
     * guards it.
     */
    public PwModLowPowerState getDevicePowerStateForCache(int dev) {
        logDebug("getDevicePowerStateForCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDevicePowerStateForCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModLowPowerState ret = mDeviceManager.getPowerStateForCache(dev);
        logDebug("getDevicePowerStateForCache() returned: " + ret);
        return ret;
    }

    /**
     * 获取设备WiFi信息
     *
     * @param dev the dev
     * @return the wifi info
     */
    public PwModDevWifiInfo getDeviceWifiInfo(int dev) {
        // Delegates to the manager's getWifiInfo; whether that reads the cache or the server is
        // the manager's choice.
        logDebug("getDeviceWifiInfo() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceWifiInfo(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModDevWifiInfo ret = mDeviceManager.getWifiInfo(dev);
        logDebug("getDeviceWifiInfo() returned: " + ret);
        return ret;
    }

    /**
     * 获取设备WiFi信息
     * 只从本地缓存获取
     *
     * @param dev the dev
     * @return the wifi info
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromCache(int dev) {
        // Cache-only read. It is the source used by getDeviceFirmwareFullVersionFromCache.
        logDebug("getDeviceWifiInfoFromCache() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceWifiInfoFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModDevWifiInfo ret = mDeviceManager.getWifiInfoFromCache(dev);
        logDebug("getDeviceWifiInfoFromCache() returned: " + ret);
        return ret;
    }

    /**
     * 获取设备WiFi信息
     * 强制从服务端更新
     *
     * @param dev the dev
     * @return the wifi info
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromServer(int dev) {
        // Asks the manager for a server-side refresh. Its log lines reuse the getDeviceWifiInfo
        // text.
        logDebug("getDeviceWifiInfo() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceWifiInfo(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModDevWifiInfo ret = mDeviceManager.getWifiInfoFromServer(dev);
        logDebug("getDeviceWifiInfo() returned: " + ret);
        return ret;
    }

    /**
     * 查询摄像机上报警截图列表
     *
     * @param dev       the dev
     * @param indexTime the index time
     * @return the ipc tf alarm index
     */
    public PwModAlarmIndex getIpcTfAlarmIndex(int dev, long indexTime) {
        // formatTime runs while the debug string is built, even though DEBUG suppresses the
        // output.
        logDebug("getIpcTfAlarmIndex() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(indexTime) + "]");
        if (!inited) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") deviceManager is null.");
            return null;
        }

        // indexTime is passed unchanged to the manager as the lookup time for the device's TF-card
        // alarm index.
        PwModAlarmIndex ret = mDeviceManager.getIpcTfAlarmIndex(dev, indexTime);
        logDebug("getIpcTfAlarmIndex() returned: " + ret);
        return ret;
    }

    /**
     * 查询摄像机上报警截图列表（本地缓存）
     *
     * @param dev       the dev
     * @param indexTime the index time
     * @return the ipc tf alarm index
     */
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int dev, long indexTime) {
        logDebug("getIpcTfAlarmIndexFromCache() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(indexTime) + "]");
        if (!inited) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") deviceManager is null.");
            return null;
        }

        // Same inputs as getIpcTfAlarmIndex, but answered only from locally cached data.
        PwModAlarmIndex ret = mDeviceManager.getIpcTfAlarmIndexFromCache(dev, indexTime);
        logDebug("getIpcTfAlarmIndexFromCache() returned: " + ret);
        return ret;
    }

    /**
     * 查询摄像机上找到一个从指定时间的的报警时间
     *
     * @param dev       the dev
     * @param indexTime the index time
     * @return the ipc tf alarm index
     */
    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int dev, long indexTime) {
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(indexTime) + "]");
        if (!inited) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + dev + ") deviceManager is null.");
            return null;
        }

        // Asks the cache for the alarm entry found from indexTime onward; null when the SDK is not
        // ready or nothing matches.
        PwModAlarmIndex ret = mDeviceManager.findIpcTfAlarmIndexAfterTimeFromCache(dev, indexTime);
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() returned: " + ret);
        return ret;
    }

    /**
     * 设备检查更新
     *
     * @param dev the dev
     * @return the response object
     */
    public ResponseObject getDeviceUpdateState(int dev) {
        // Returns the raw response wrapper from the manager's update-state query; null before
        // init.
        logDebug("getDeviceUpdateState() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getDeviceUpdateState(" + dev + ") mDeviceManager is null");
            return null;
        }

        ResponseObject ret = mDeviceManager.getUpdateState(dev);
        logDebug("getDeviceUpdateState() returned: " + ret);
        return ret;
    }

    /**
     * Takes one of two paths. A forced update re-sends the device's current pure firmware version.
     * A normal update uses the newer version reported by the device module. Either way an empty
     * version returns false before any native call.
     */
    public boolean startDeviceUpdate(int dev, boolean force) {
        logInfo("[update]startDeviceUpdate called. dev=[" + dev + "],force=[" + force + "]");
        if (!inited) {
            logInfo("[update]startDeviceUpdate not init.");
            return false;
        }

        if (force) {
            // getInstance returns this same singleton, so this is the pure-version lookup above
            // with its own manager guard.
            String fwPureVersion = getInstance().getDeviceFirmwarePureVersion(dev);
            logInfo("[update]startDeviceUpdate fwPureVersion=[" + fwPureVersion + "]");
            if (TextUtils.isEmpty(fwPureVersion)) {
                logInfo("[update]startDeviceUpdate fwPureVersion is empty.");
                return false;
            }
            // The forced path succeeds or fails purely on the native call's Boolean result.
            return PwNativeApi.nForceUpdate(dev, fwPureVersion);
        }

        // The new version comes from the device module rather than from this class's manager.
        String newFwVersion = PwSdk.PwModuleDevice.getNewFirmwareInfo(dev);
        if (TextUtils.isEmpty(newFwVersion)) {
            // Formatted with the default locale; newFwVersion is printed as-is and may be null.
            logInfo(String.format(Locale.getDefault(), "[update]startDeviceUpdate :%d failed. newFwVersion is %s",
                    dev, newFwVersion));
            return false;
        }
        return PwNativeApi.nStartUpdate(dev, newFwVersion);
    }

    /**
     * Turns a firmware version string into a config key, fetches that config, and returns the text
     * for the app's current language. Null or empty input is returned unchanged.
     */
    public String getNewFirmwareVersionInfo(String version) {
        logDebug("getNewFirmwareVersionInfo() called with: dev =  [" + version + "]");
        if (TextUtils.isEmpty(version)) {
            return version;
        }

        // The context is needed for the language lookup below, so before init this returns null.
        if (null == mAppContext) {
            logInfo("getNewFirmwareVersionInfo(" + version + ") mAppContext is null");
            return null;
        }

        // 去掉版本号中最后一个 v/V 之前的前缀
        if (version.contains("v")) {
            // Lowercase v is tested first. A string containing both letters is cut after its last
            // lowercase v even if an uppercase V appears later; for example "V1.2v3" becomes "3".
            version = version.substring(version.lastIndexOf("v") + 1);
        } else if (version.contains("V")) {
            version = version.substring(version.lastIndexOf("V") + 1);
        }
        String pureVersion = version.trim();
        // Example: "fw_v1.2.3 " is cut to "1.2.3 " and trimmed to "1.2.3", giving the key
        // "firmware_version_1_2_3". A version with no dot, such as "123", maps to
        // "firmware_version_default".
        String confKey = "firmware_version_" + (pureVersion.contains(".") ? pureVersion.replace(".", "_") : "default");
        // The config value is expected to be a JSON object keyed by formatted language code.
        String confValue = PwNativeApi.nGetAppCommonConf(confKey);
        // A null or empty config value is returned unchanged, without a language lookup.
        if (TextUtils.isEmpty(confValue)) {
            logDebug("getNewFirmwareVersionInfo() param:" + confKey + ".returned: " + confValue);
            return confValue;
        }

        String language = BizLanguage.getFormattedLanguage(mAppContext);
        // Picks the entry for the app's formatted language out of the parsed config object.
        String ret = JSONUtil.getString(JSONUtil.newJSONObject(confValue), language);
        logDebug("getNewFirmwareVersionInfo() param:" + confKey + ".returned: " + ret);
        return ret;
    }

    /**
     * 云端查询告警索引
     *
     * @param dev       the dev
     * @param indexTime the index time
     * @return the ipc cloud alarm index
     */
    public PwModAlarmIndex getIpcCloudAlarmIndex(int dev, long indexTime) {
        // indexTime is the search start passed to the manager's cloud alarm index query.
        logDebug("getIpcCloudAlarmIndex() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(indexTime) + "]");
        if (!inited) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") deviceManager is null.");
            return null;
        }

        PwModAlarmIndex ret = mDeviceManager.getIpcCloudAlarmIndex(dev, indexTime);
        logDebug("getIpcCloudAlarmIndex() returned: " + ret);
        return ret;
    }

    /**
     * 查询告警索引（本地缓存）
     *
     * @param dev           the dev
     * @param iStartRecTime the i start rec time
     * @return the ipc cloud alarm index from cache
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int dev, long iStartRecTime) {
        // Cache-only counterpart; iStartRecTime plays the same role as indexTime in the other
        // alarm index methods.
        logDebug("getIpcCloudAlarmIndexFromCache() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(iStartRecTime) + "]");
        if (!inited) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") deviceManager is null.");
            return null;
        }

        PwModAlarmIndex ret = mDeviceManager.getIpcCloudAlarmIndexFromCache(dev, iStartRecTime);
        logDebug("getIpcCloudAlarmIndexFromCache() returned: " + ret);
        return ret;
    }

    /**
     * 查询告警索引(从云端刷新，不用本地缓存)
     *
     * @param dev       the dev
     * @param startTime the start time
     * @return the ipc cloud alarm index without cache
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int dev, long startTime) {
        // Asks the manager to bypass its cache for this query.
        logDebug("getIpcCloudAlarmIndexWithoutCache() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(startTime) + "]");
        if (!inited) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") deviceManager is null.");
            return null;
        }

        PwModAlarmIndex ret = mDeviceManager.getIpcCloudAlarmIndexWithoutCache(dev, startTime);
        logDebug("getIpcCloudAlarmIndexWithoutCache() returned: " + ret);
        return ret;
    }

    /**
     * Drops the cached cloud alarm index for this device and time so that a later lookup has to
     * fetch it again.
     */
    public void removeCloudAlarmIndexCache(int dev, long indexTime) {
        logDebug("removeCloudAlarmIndexCache() called with: dev =  [" + dev + "], searchTime = [" + TimeFormatUtil.formatTime(indexTime) + "]");
        if (!inited) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") not init.");
            return;
        }

        if (null == mDeviceManager) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") deviceManager is null.");
            return;
        }

        mDeviceManager.removeCloudAlarmIndexCache(dev, indexTime);
        logDebug("removeCloudAlarmIndexCache() end.");
    }

    public void updateSharedPermission(int uid, int dev) {
        // Runs on the global executor under the name "ShareDeviceInfo", so the caller does not
        // block. The returned permission info is discarded; only the manager's work during the
        // fetch matters. uid is passed in as the shareId.
        ThreadExeUtil.execGlobal("ShareDeviceInfo", new Runnable() {
            @Override
            public void run() {
                getSharePermissionInfo(uid, dev);
            }
        });

    }

    /**
     * Returns null when not ready; otherwise the manager's permission info for this share id and
     * device.
     */
    public PwModShareParamInfo getSharePermissionInfo(int shareId, int dev) {
        logDebug("getSharePermissionInfo() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getSharePermissionInfo: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getSharePermissionInfo(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModShareParamInfo ret = mDeviceManager.getSharePermissionInfo(shareId, dev);
        logDebug("getSharePermissionInfo() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * mAccountManager is checked only as a readiness marker; the account manager is not used here.
     */
    public PwModShareParamInfo getSharePermissionInfoFromCache(int shareId, int dev) {
        logDebug("getSharePermissionInfoFromCache() called with: dev =  [" + dev + "]");
        if (null == mAccountManager) {
            logInfo("getSharePermissionInfoFromCache(" + dev + ") accountManager is null");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getSharePermissionInfoFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModShareParamInfo ret = mDeviceManager.getSharePermissionInfoFromCache(shareId, dev);
        logDebug("getSharePermissionInfoFromCache()  shareId=" + shareId + " dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * 获取云存储服务器签名
     *
     * @param dev        the dev
     * @param credentialTime the credential time
     * @return the server credential
     */
    public PwServerCredential getCloudStorageServerSign(int dev, long credentialTime) {
        // credentialTime is passed through unchanged to the manager's cloud-storage signing call.
        logDebug("getCloudStorageServerSign() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getCloudStorageServerSign: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getCloudStorageServerSign(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwServerCredential ret = mDeviceManager.getCloudStorageServerSign(dev, credentialTime);
        logDebug("getCloudStorageServerSign() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * Gets value added service.
     *
     * @param dev  the dev
     * @param type the type
     * @return the value added service
     */
    public ValueAddedServiceMsg getValueAddedService(int dev, int type) {
        // Calls the native API directly. The first response object is cast to
        // ValueAddedServiceMsg, and a null wrapper yields null. The result is logged at info
        // level.
        logDebug("getValueAddedService called. dev=" + dev + ",type=" + type);
        if (!inited) {
            logInfo("getValueAddedService not init.");
            return null;
        }

        ValueAddedServiceMsg result = null;
        ResponseObject ret = PwNativeApi.nGetValueAddedService(dev, type);
        if (null != ret) {
            result = (ValueAddedServiceMsg) ret.getResponseObject0();
        }
        logInfo("getValueAddedService dev=" + dev + ", result=" + result);
        return result;
    }

    /**
     * Native code 0 is success; any other code becomes false.
     */
    public boolean setValueAddedService(int dev, ValueAddedServiceMsg param) {
        logDebug("setValueAddedService called. dev=" + dev + ",param=" + param);
        if (!inited) {
            logInfo("setValueAddedService not init.");
            return false;
        }

        int ret = PwNativeApi.nSetValueAddedService(dev, param);
        logDebug("setValueAddedService dev=" + dev + ", ret=" + ret);
        return (ret == 0);
    }
    //VCM Start
    public ClientVcmMsg getVoiceCoilMotor(int dev) {
        // The current user id is read from the account manager and sent along with the device id.
        logDebug("getVoiceCoilMotor() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getVoiceCoilMotor: (" + dev + ") not init.");
            return null;
        }

        if (mDeviceManager == null) {
            logInfo("getVoiceCoilMotor(" + dev + ") mDeviceManager is null");
            return null;
        }
        int mUserId = mAccountManager.getUserId();
        ClientVcmMsg clientVcmMsg = mDeviceManager.getVoiceCoilMotor(mUserId, dev);
        logDebug("getVoiceCoilMotor() dev=" + dev + " returned:" + clientVcmMsg);
        return clientVcmMsg;
    }

    /**
     * Cache read keyed by the same user id and device as the non-cache variant.
     */
    public ClientVcmMsg getVoiceCoilMotorFromCache(int dev) {
        logDebug("getVoiceCoilMotorFromCache() called with: dev =  [" + dev + "]");
        if (null == mAccountManager) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") accountManager is null");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        int mUserId = mAccountManager.getUserId();
        ClientVcmMsg clientVcmMsg = mDeviceManager.getVoiceCoilMotorFromCache(mUserId, dev);
        logDebug("getVoiceCoilMotorFromCache() dev=" + dev + " returned:" + clientVcmMsg);
        return clientVcmMsg;
    }

    /**
     * Sends defocus to the manager together with the current user id. -1 means not ready; other
     * values are the manager's status.
     */
    public int setVoiceCoilMotor(int dev, int defocus) {

        logDebug("setVoiceCoilMotor() called with: dev =  [" + dev + "], focusMode = [" + defocus + "]");
        if (!inited) {
            logInfo("setVoiceCoilMotor: (" + dev + ") not init.");
            return -1;
        }

        if (null == mDeviceManager) {
            logInfo("setVoiceCoilMotor(" + dev + ") mDeviceManager is null");
            return -1;
        }

        int mUserId = mAccountManager.getUserId();
        int setStatus = mDeviceManager.setVoiceCoilMotor(mUserId, dev, defocus);
        logDebug("setVoiceCoilMotor() dev=" + dev + " returned:" + setStatus);
        return setStatus;
    }

    //VCM END
    /**
     * @param imagePath  广告文件s3 key
     * @param updateTime 更新时间（秒）
     * @return 返回本地下载文件的路径，失败返回null
     */
    public String downloadAdImage(String imagePath, int updateTime) {
        // Keeps one local file per image key. The file is reused only if it was written after
        // updateTime (in seconds); otherwise it is deleted and downloaded again. Returns the local
        // path, or null when the key is empty, the SDK is not ready, or the download fails.
        logDebug("downloadAdImage called with: imagePath=[" + imagePath + "],updateInSec=[" + updateTime + "].");
        if (TextUtils.isEmpty(imagePath)) {
            logInfo("downloadAdImage imagePath is empty.");
            return null;
        }

        if (!inited) {
            logInfo("downloadAdImage sdkManager not init.");
            return null;
        }

        String localPath = SdkFileUtil.genAdImageFilePath(mAppContext, imagePath);
        File localFile = new File(localPath);
        if (localFile.exists()) {
            long localModifyTime = localFile.lastModified();
            long localModifyTimeSec = localModifyTime / 1000;
            // The check uses strict less-than on whole seconds. For example, a file modified at
            // 2,000,000 ms is 2000 s, so it is reused for updateTime 1000. A file at 1,000,500 ms
            // is 1000 s, so with updateTime 1000 it counts as stale and is fetched again.
            if ((long) updateTime < localModifyTimeSec) {
                logInfo("downloadAdImage() from local["
                        + TimeFormatUtil.formatTime(localModifyTime)
                        + "],update=[" + TimeFormatUtil.formatTime(updateTime * 1000L) + "].");
                return localPath;
            }

            // Deleting the stale file first means the existence check after the download can only
            // see a newly written file.
            localFile.delete();
        }

        // The bucket name includes the connected server code, so the image is fetched from the
        // bucket for the server the client is connected to.
        String bucketName = String.format(
                "calviza-%s-webservice-perm", AppClient.getInstance(mAppContext).getConnectedServerCode());
        String ret = null;
        if (PwNativeApi.nDownloadS3File(bucketName, imagePath, localPath)) {
            if (localFile.exists()) {
                // The file's timestamp is reset to the download time, so the next freshness check
                // compares updateTime against when this copy arrived.
                localFile.setLastModified(System.currentTimeMillis());
                ret = localPath;
            }
        }
        logDebug("downloadAdImage() returned:" + ret);
        return ret;
    }

    /**
     * Returns the raw JSON string stored under the ad-control config key, without parsing it.
     */
    public String getAdControlConf() {
        logDebug("getAdControlConf called.");
        if (!inited) {
            logInfo("getAdControlConf not init.");
            return null;
        }

        String ret = PwNativeApi.nGetAppCommonConf("app_conf_2_sdk_ad_control");
        logDebug("getAdControlConf() returned: " + ret);
        return ret;
    }

    /**
     * Raw gateway config string; its debug line reuses the getAdControlConf text.
     */
    public String getAppConfGateway() {
        logDebug("getAppConfGateway called.");
        if (!inited) {
            logInfo("getAppConfGateway not init.");
            return null;
        }

        String ret = PwNativeApi.nGetAppCommonConf("app_conf_3_gateway");
        logDebug("getAdControlConf() returned: " + ret);
        return ret;
    }

    /**
     * A one-hour file cache in front of the advertisement list config. A cached file younger than
     * an hour is read back; otherwise it is deleted and the config is fetched and written again.
     */
    public String getAdvertisementList() {
        logDebug("getAdvertisementList called.");
        if (!inited) {
            logInfo("getAdvertisementList not init.");
            return null;
        }
        String ret = null;
        String localPath = SdkFileUtil.genAdFilePath(mAppContext);
        File localFile = new File(localPath);
        if (localFile.exists()) {
            long localModifyTime = localFile.lastModified();
            long nowTime = System.currentTimeMillis();
            long interval = 60 * 60 * 1000; //one hour
            // Math.abs also accepts a timestamp up to an hour in the future. For example, a file
            // written 30 minutes ago is read from disk, while one written 61 minutes ago triggers
            // a refetch.
            if (Math.abs(nowTime - localModifyTime) <= interval) {
                // If reading fails and returns null, ret stays null and the code falls through to
                // a fresh fetch.
                byte[] localData = FileIoUtil.readBytes(localFile);
                if (null != localData) {
                    ret = new String(localData);
                    logInfo("getAdvertisementList from cache["
                            + TimeFormatUtil.formatTime(localModifyTime) + "].");
                }
            }
        }

        if (ret == null) {
            // The old file is removed before refetching, so a failed fetch leaves no stale cache
            // behind.
            FileIoUtil.deleteFile(localFile);
            ret = PwNativeApi.nGetAppCommonConf("advertisement_list_v2");
            // A null result writes nothing, so the next call tries the fetch again. An empty
            // string is still written and served from the file for the next hour.
            if (null != ret) {
                FileIoUtil.writeBytes(localFile, ret.getBytes());
                localFile.setLastModified(System.currentTimeMillis());
            }
        }

        logInfo("getAdvertisementList() returned:" + ret);
        return ret;
    }

    /**
     * 获取AI体验次数
     */
    public int getAiDetectionCount() {
        // Return codes: 0 when the config, the ai_experience section, support_app,
        // user_counting_rules or a rule's app array is missing; -1 when the feature is disabled,
        // the region does not match, or the app code is not listed; -2 when client info is
        // missing; otherwise the computed count.
        String jsonResult = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
        if (TextUtils.isEmpty(jsonResult)) {
            LogUtil.log("PwSdkManager getAiDetectionCount: count not result!");
            return 0;
        } else {
            LogUtil.log("PwSdkManager getAiDetectionCount: result = " + jsonResult);
        }
        JSONObject jsonObject = JSONUtil.newJSONObject(jsonResult);
        if (null == jsonObject) {
            LogUtil.log("PwSdkManager jsonObject json is null");
            return 0;
        }
        JSONObject ai_experience_config = jsonObject.optJSONObject("ai_experience");

        if (null == ai_experience_config) {
            LogUtil.log("PwSdkManager ai_experience json is null");
            return 0;
        }
        //判断是否打开禁用配置(ai_experience)
        String state = ai_experience_config.optString("state");
        // Only the exact string "enable" turns the feature on; a missing state reads as an empty
        // string and disables it.
        if (!"enable".equals(state)) {
            LogUtil.log("PwSdkManager getAiDetectionCount: state not enable!");
            return -1;
        }
        String region = ai_experience_config.optString("region");
        String serverCode = AppClient.getInstance(mAppContext).getConnectedServerCode();
        // Server code "sh" is treated as domestic. Region "foreign" excludes it and region
        // "domestic" excludes every other server; any other region value, including empty, allows
        // both.
        if(("sh".equals(serverCode)&&"foreign".equals(region))
                ||(!"sh".equals(serverCode)&&"domestic".equals(region))){
            LogUtil.log("PwSdkManager getAiDetectionCount: country not enable!");
            return -1;
        }
        // Here support_app is a JSON array of app codes; the capability exploration config below
        // uses an object instead.
        JSONArray support_app = ai_experience_config.optJSONArray("support_app");
        ParamInit paramInit = AppClient.getInstance(mAppContext).getClientInfo();
        boolean hasCode = false;
        if (null == paramInit) {
            LogUtil.log("PwSdkManager getAiDetectionCount: paramInit == null!");
            return -2;
        }
        int code = paramInit.getAppCode();
        //判断是否是灰度的code
        if (null == support_app) {
            LogUtil.log("PwSdkManager support_app is null");
            return 0;
        }
        // A linear scan that stops at the first entry equal to this app's code.
        for (int i = 0; i < support_app.length(); i++) {
            int grayCode = support_app.optInt(i);
            if (code == grayCode) {
                hasCode = true;
                break;
            }
        }
        if(hasCode){
            // Rules are tried in order and the first rule whose app list contains this app's code
            // decides the count. A rule with no app array ends the search with 0, even if a later
            // rule would match.
            JSONArray user_counting_rules = ai_experience_config.optJSONArray("user_counting_rules");
            if (null == user_counting_rules) {
                LogUtil.log("PwSdkManager user_counting_rules json is null");
                return 0;
            }
            for (int i = 0; i < user_counting_rules.length(); i++) {
                boolean isCode = false;
                JSONObject userRules = user_counting_rules.optJSONObject(i);
                JSONArray apps = userRules.optJSONArray("app");
                if (null == apps) {
                    LogUtil.log("PwSdkManager app json is null");
                    return 0;
                }
                //判断是否是灰度的code
                for (int j = 0; j < apps.length(); j++) {
                    int grayCode = apps.optInt(j);
                    if (code == grayCode) {
                        isCode = true;
                        break;
                    }
                }
                if (isCode) {
                    int baseCount = userRules.optInt("base_count");
                    int baseTime = userRules.optInt("base_time");
                    int interval = userRules.optInt("interval");
                    int incremental = userRules.optInt("incremental");
                    long currTime = System.currentTimeMillis();
                    // The count is base_count plus one incremental step per full interval elapsed
                    // since base_time, in seconds. Example: base_count 100, base_time 1,000,000,
                    // now 1,086,400, interval 86,400, incremental 5 gives one step, so 105. An
                    // interval of 0 yields base_count, and the division truncates toward zero.
                    int count = (int) (currTime / 1000) - baseTime;
                    int humanCount = interval == 0 ? 0 : count / interval;
                    int addCount = humanCount * incremental;
                    count = baseCount + addCount;
                    LogUtil.log("PwSdkManager success getAiDetectionCount: count = " + count);
                    return count;
                }
            }
            LogUtil.log("PwSdkManager getAiDetectionCount: isCode = false");
            return -1;
        }
        LogUtil.log("PwSdkManager getAiDetectionCount: country not hasCode!");
        return -1;
    }

    /**
     * 获取浮窗触发概率
     */
    public double getAiDetectionProbability() {
        // Reads the same config as getAiDetectionCount but skips the state, region and app checks.
        // Missing config or section gives 0; a missing dialog_probability gives optDouble's NaN
        // instead.
        String jsonResult = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
        if (TextUtils.isEmpty(jsonResult)) {
            LogUtil.log("PwSdkManager getAiDetectionCount: count not result!");
            return 0;
        } else {
            LogUtil.log("PwSdkManager getAiDetectionCount: result = " + jsonResult);
        }
        JSONObject jsonObject = JSONUtil.newJSONObject(jsonResult);
        if (null == jsonObject) {
            LogUtil.log("PwSdkManager jsonObject json is null");
            return 0;
        }
        JSONObject ai_experience_config = jsonObject.optJSONObject("ai_experience");
        if (null == ai_experience_config) {
            LogUtil.log("PwSdkManager ai_experience json is null");
            return 0;
        }
        return ai_experience_config.optDouble("dialog_probability");
    }

    /**
     * Returns the whole custom-menu config string unparsed, which may be null or empty; the caller
     * extracts what it needs.
     */
    public String getReferralBonus() {
        String jsonResult = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
        LogUtil.log("PwSdkManager getReferralBonusVisibilityProbability: result = " + jsonResult);
        return jsonResult;
    }

    /**
     * 获取能力探索开关
     *
     * @return boolean
     */
    public boolean getSkillsExploreSwitch() {
        // True only when capability_exploration is enabled, the region matches the connected
        // server, and a key for this app's code and country suffix exists with a minimum version
        // no higher than the installed version code.
        String jsonResult = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
        if (TextUtils.isEmpty(jsonResult)) {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch: not result!");
            return false;
        } else {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch: result = " + jsonResult);
        }
        JSONObject jsonObject = JSONUtil.newJSONObject(jsonResult);
        if (null == jsonObject) {
            LogUtil.log("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject ai_experience_config = jsonObject.optJSONObject("capability_exploration");

        if (null == ai_experience_config) {
            LogUtil.log("PwSdkManager capability_exploration json is null");
            return false;
        }
        //判断是否打开禁用配置(capability_exploration)
        String state = ai_experience_config.optString("state");
        if (!"enable".equals(state)) {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch: state not enable!");
            return false;
        }
        String region = ai_experience_config.optString("region");
        String serverCode = AppClient.getInstance(mAppContext).getConnectedServerCode();
        if (("sh".equals(serverCode) && "foreign".equals(region))
                || (!"sh".equals(serverCode) && "domestic".equals(region))) {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch: country not enable!");
            return false;
        }
        // Unlike in getAiDetectionCount, support_app here is an object whose keys are
        // "<appCode>_cn" or "<appCode>_en" and whose values are minimum version codes.
        JSONObject support_app = ai_experience_config.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance(mAppContext).getClientInfo();
        boolean hasCode = false;
        if (null == paramInit) {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch: paramInit == null!");
            return false;
        }
        int code = paramInit.getAppCode();
        //判断是否是灰度的support_app
        if (null == support_app) {
            LogUtil.log("PwSdkManager getSkillsExploreSwitch support_app : null ");
            return false;
        }
        Iterator iterator = support_app.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            LogUtil.log("PwSdkManager getSkillsExploreSwitch support_app : key : " + key);

            String country = "";
            // Server code "sh", compared without regard to case, selects the "_cn" suffix;
            // anything else, including empty, selects "_en". The suffix is recomputed on every
            // loop pass but does not change.
            if (!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)) {
                country = "_cn";
            } else {
                country = "_en";
            }

            // Example: app code 12 on server "sh" matches the key "12_cn". With value 300, an
            // installed version 250 returns false, while 310 sets hasCode and ends with true.
            if ((String.valueOf(code) + country).equals(key)) {
                int buildVersion = AppUtils.getAppVersionCode(mAppContext);
                int versionNumber = support_app.optInt(key);
                LogUtil.log("PwSdkManager getSkillsExploreSwitch support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                // A matching key whose minimum version is above the installed version ends the
                // method at once with false.
                if (buildVersion < versionNumber) {
                    return false;
                }
                hasCode = true;
            }
        }
        if (hasCode) {
            return true;
        }
        LogUtil.log("PwSdkManager getSkillsExploreSwitch: country not hasCode!");
        return false;
    }


    /**
     * 获取三方卡包
     *
     * @return List<HashMap<String, String>>
     */
    public List<HashMap<String, String>> getThirdPartyCardMacList() {
        // The config is a JSON array of flat string-to-string objects. The anonymous TypeToken
        // keeps the generic list type for Gson. An empty config gives null, and malformed JSON
        // surfaces to the caller as Gson's JsonSyntaxException.
        String jsonResult = PwNativeApi.nGetAppCommonConf("3rd_party_4g_card_range");
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        Gson gson = new Gson();
        List<HashMap<String, String>> array = gson.fromJson(jsonResult, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
        Log.i(TAG, "getThirdPartyCardMicList: array : " + array);
        return array;
    }

    /**
     * Builds a map from tone id to language descriptions for each tone whose scene is ALARM and
     * whose state is enable. It returns that map as JSON text, for example {"3":{"en":"Beep"}},
     * since Gson writes the Integer keys as strings. Tones without language_des are skipped, a
     * repeated id keeps the last one seen, and an empty result gives null.
     */
    public String getPromptToneData4Sp() {
        String promptToneList = getPromptToneList();
        // getPromptToneList already turns empty into null, so the empty-string test here is a
        // second guard.
        if (null == promptToneList || "".equals(promptToneList)) {
            Log.d(TAG, "AlarmSoundManager: responseData is null");
            return null;
        }

        // The list is expected to be an object holding a "prompt_tone" array; if that array is
        // missing, the method returns null.
        JSONArray promptTones = JSONUtil.getJSONArray(JSONUtil.newJSONObject(promptToneList), "prompt_tone");
        if (null == promptTones) {
            return null;
        }
        Map<Integer, Map<String, String>> bizData = new HashMap<>();
        for (int i = 0; i < promptTones.length(); i++) {
            JSONObject tone = JSONUtil.getJSONObject(promptTones, i);
            // The literals come first in these comparisons, so a missing scene or state simply
            // fails the match.
            if ("ALARM".equals(JSONUtil.getString(tone, "scene"))
                    && "enable".equals(JSONUtil.getString(tone, "state"))) {
                Map<String, String> descriptions = new HashMap<>();
                JSONObject languageDes = JSONUtil.getJSONObject(tone, "language_des");
                if (null != languageDes) {
                    Iterator<String> keys = languageDes.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        descriptions.put(key, JSONUtil.getString(languageDes, key));
                    }
                    bizData.put(JSONUtil.getInt(tone, "id"), descriptions);
                }
            }
        }
        if (bizData.size() == 0) {
            Log.d(TAG, "AlarmSoundManager: bizData is null");
            return null;
        }
        return new Gson().toJson(bizData);
    }

    /**
     * Normalises an empty config to null, so callers only need a null check.
     */
    public String getPromptToneList() {
        String ret = PwNativeApi.nGetAppCommonConf("prompt_tone_list");
        Log.d(TAG, "getPromptToneList: " + ret);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        return null;
    }

    /**
     * Returns the manager's response wrapper for the sensor write, or null when the SDK is not
     * ready.
     */
    @Nullable
    public ResponseObject setIpcSensor(int devId, int value) {
        logDebug("setIpcSensor called.");
        if (!inited) {
            logInfo("setIpcSensor not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("setIpcSensor(" + devId + ") mDeviceManager is null");
            return null;
        }

        ResponseObject ret = mDeviceManager.setIpcSensor(devId, value);
        logDebug("setIpcSensor() returned: " + ret);
        return ret;
    }

    /**
     * Returns the manager's response wrapper for the sensor read, or null before init or without a
     * manager.
     */
    @Nullable
    public ResponseObject getIpcSensor(int devId) {
        logDebug("getIpcSensor called.");
        if (!inited) {
            logInfo("getIpcSensor not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getIpcSensor(" + devId + ") mDeviceManager is null");
            return null;
        }

        ResponseObject ret = mDeviceManager.getIpcSensor(devId);
        logDebug("getIpcSensor() returned: " + ret);
        return ret;
    }

    /**
     * 获取设备最新固件版本信息
     *
     * @param dev 设备id
     * @return ret
     */
    public CspDeviceFirmwareVersionResult getDeviceLastFwVersionInfo(int dev, String product) {
        // Only inited is checked, which implies the device manager exists. This call always goes
        // to the manager, whereas getDevLastFwVerFromCacheOrServer checks CacheManager first.
        logDebug("getDeviceLastFwVersionInfo called.");
        if (!inited) {
            logInfo("getDeviceLastFwVersionInfo not init.");
            return null;
        }

        CspDeviceFirmwareVersionResult ret = mDeviceManager.getDeviceLastFwVersionInfo(dev, product);
        logDebug("getDeviceLastFwVersionInfo product=" + product + " ret=" + ret);
        return ret;
    }

    /**
     * Readiness is checked through inited alone; the device manager is used only on a cache miss.
     */
    public CspDeviceFirmwareVersionResult getDevLastFwVerFromCacheOrServer(int dev, String product) {
        if (!inited) {
            LogUtil.log("PwSdkManager getDeviceLastFwVersionInfoFromCacheOrServer not init.");
            return null;
        }
        // The cache is keyed by ProductUtil.getProduct(product), not by dev. Any device of the
        // same product shares the cached result, and only a miss goes to the device manager.
        CspDeviceFirmwareVersionResult ret = CacheManager.getLastFwVersionInfo(ProductUtil.getProduct(product));
        if (null == ret) {
            ret = mDeviceManager.getDeviceLastFwVersionInfo(dev, product);
        }
        LogUtil.log("PwSdkManager getDeviceLastFwVersionInfoFromCacheOrServer product=" + product + " ret=" + ret);
        return ret;
    }

    /**
     * Only the list size is logged, not the zones themselves; null when the SDK is not ready.
     */
    public List<PwModAlarmZone> getAlarmZones(int dev) {
        logDebug("getAlarmZones() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getAlarmZones: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getAlarmZones: (" + dev + ") deviceManager is null.");
            return null;
        }

        List<PwModAlarmZone> ret = mDeviceManager.getAlarmZones(dev);
        logDebug("getAlarmZones() returned: " + (null == ret ? "null" : ret.size()));
        return ret;
    }

    /**
     * The app context is handed to the manager along with the time payload and downloadType; the
     * response wrapper is returned as-is.
     */
    public ResponseObject download264(int dev, PwModPwTime payload, int downloadType) {
        logDebug("download264() called with: dev =  [" + dev + "], time = [" + payload + "], secPerRed = [" + downloadType + "]");
        if (!inited) {
            logInfo("download264: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("download264(" + dev + ") mDeviceManager is null");
            return null;
        }

        ResponseObject ret = mDeviceManager.download264(mAppContext, dev, payload, downloadType);
        logDebug("download264() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * Also needs the account manager, because the user's server name is passed to the manager with
     * the context, device, time payload and downloadType.
     */
    public String load264(int dev, PwModPwTime payload, int downloadType) {
        logDebug("load264() called with: dev =  [" + dev + "], time = [" + payload + "]");
        if (!inited) {
            logInfo("load264: (" + dev + ") not init.");
            return null;
        }

        if (null == mAccountManager) {
            logInfo("load264(" + dev + ") mAccountManager is null");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("load264(" + dev + ") mDeviceManager is null");
            return null;
        }

        String deviceServer = mAccountManager.getUserServerName();
        String ret = mDeviceManager.load264(mAppContext, deviceServer, dev, payload, downloadType);
        logDebug("load264() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * channel is passed through to select which channel's record parameters the manager returns.
     */
    public PwModRecordParam getRecordParam(int dev, int channel) {
        logDebug("getRecordParam() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getRecordParam: (" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getRecordParam(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModRecordParam ret = mDeviceManager.getRecordParam(dev, channel);
        logDebug("getRecordParam() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * mAccountManager is checked only as a readiness marker; the read itself uses the device
     * manager's cache.
     */
    public PwModRecordParam getRecordParamFromCache(int dev, int channel) {
        logDebug("getRecordParamFromCache() called with: dev =  [" + dev + "]");
        if (null == mAccountManager) {
            logInfo("getRecordParamFromCache(" + dev + ") accountManager is null");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getRecordParamFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModRecordParam ret = mDeviceManager.getRecordParamFromCache(dev, channel);
        logDebug("getRecordParamFromCache() dev=" + dev + " returned:" + ret);
        return ret;
    }

    /**
     * 设置App绑定信息
     *
     * @param dev  interface param
     * @param info interface param
     * @return ret
     */
    public boolean putAppBindInfo(int dev, ParamAppBindInfo info) {
        // Returns false both when no manager exists and when the manager reports failure.
        logDebug("putAppBindInfo() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("putAppBindInfo(" + dev + ") mDeviceManager is null");
            return false;
        }

        boolean ret = mDeviceManager.putAppBindInfo(dev, info);
        logDebug("putAppBindInfo() returned: " + ret);
        return ret;
    }

    /**
     * Writes only the cached IP for the device; the ip is passed as an int exactly as received.
     */
    public boolean updateDeviceIpInfoToCache(int dev, int ip) {
        logDebug("updateCachedDeviceIp() called with: dev =  [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("updateCachedDeviceIp(" + dev + ") mDeviceManager is null");
            return false;
        }

        boolean ret = mDeviceManager.updateCachedDeviceIp(dev, ip);
        logDebug("updateCachedDeviceIp() returned: " + ret);
        return ret;
    }

    /**
     * Calls the native PTZ move directly with motion and speed; readiness is the only check.
     */
    public boolean putPtzCollectionMove(int dev, int motion, int speed) {
        logDebug("putPtzCollectionMove called. dev=" + dev);
        if (!inited) {
            logInfo("putPtzCollectionMove not init.");
            return false;
        }

        boolean ret = PwNativeApi.nPtzCollectionMove(dev, motion, speed);
        logDebug("putPtzCollectionMove dev=" + dev + " ret=" + ret);
        return ret;
    }

    /**
     * Returns the smart-mode night vision settings from the manager, or null when the SDK is not
     * ready.
     */
    public PwModSmartModeNightVision getNewNightVisionSetting(int dev) {
        logDebug("getNewNightVisionSetting() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getNewNightVisionSetting(" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getNewNightVisionSetting(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModSmartModeNightVision ret = mDeviceManager.getNewNightVisionSetting(dev);
        logDebug("getNewNightVisionSetting() returned: " + ret);
        return ret;
    }

    /**
     * Cache-only counterpart with the same guards.
     */
    public PwModSmartModeNightVision getNewNightVisionSettingFromCache(int dev) {
        logDebug("getNewNightVisionSettingFromCache() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getNewNightVisionSettingFromCache(" + dev + ") not init.");
            return null;
        }

        if (null == mDeviceManager) {
            logInfo("getNewNightVisionSettingFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModSmartModeNightVision ret = mDeviceManager.getNewNightVisionSettingFromCache(dev);
        logDebug("getNewNightVisionSettingFromCache() returned: " + ret);
        return ret;
    }

    /**
     * -1 when not ready; otherwise the manager's int result for writing the settings.
     */
    public int setNewNightVisionSetting(int dev, PwModSmartModeNightVision vision) {
        logDebug("setNewNightVisionSetting() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("setNewNightVisionSetting() not init.");
            return -1;
        }

        if (null == mDeviceManager) {
            logInfo("setNewNightVisionSetting(" + dev + ") mDeviceManager is null");
            return -1;
        }

        int ret = mDeviceManager.setNewNightVisionSetting(dev, vision);
        logDebug("setNewNightVisionSetting() returned: " + ret);
        return ret;
    }

    /**
     * Guarded only by the manager check; returns null before init.
     */
    public PwModSuperNightVision getSuperNightVision(int dev) {
        logDebug("getSuperNightVision() called with: deviceId = [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getSuperNightVision(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModSuperNightVision ret = mDeviceManager.getSuperNightVision(dev);
        logDebug("getSuperNightVision() returned: " + ret);
        return ret;
    }

    /**
     * Cache-only read of the super night vision settings.
     */
    public PwModSuperNightVision getSuperNightVisionFromCache(int dev) {
        logDebug("getSuperNightVisionFromCache() called with: deviceId = [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("getSuperNightVisionFromCache(" + dev + ") mDeviceManager is null");
            return null;
        }

        PwModSuperNightVision ret = mDeviceManager.getSuperNightVisionFromCache(dev);
        logDebug("getSuperNightVisionFromCache() returned: " + ret);
        return ret;
    }

    /**
     * The requested state is logged at info level before the write, so it appears even without
     * DEBUG.
     */
    public int setSuperNightVision(int dev, int type, int state) {
        logDebug("setSuperNightVision() called with: deviceId = [" + dev + "]");
        if (null == mDeviceManager) {
            logInfo("setSuperNightVision(" + dev + ") mDeviceManager is null");
            return -1;
        }

        logInfo("setSuperNightVision(" + dev + ") superNightVisionState is " + state);
        int ret = mDeviceManager.setSuperNightVision(dev, type, state);
        logDebug("setSuperNightVision() returned: " + ret);
        return ret;
    }

    /**
     * Returns null without logging when the manager is missing; otherwise the cached order for the
     * device.
     */
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderFromCache(int dev) {
        logDebug("getSuperStarLightOrderFromCache called. dev=" + dev);
        if (null == mDeviceManager) {
            return null;
        }

        PwSuperStarLightOrderFromServer ret = mDeviceManager.getSuperStarLightOrderFromCache(dev);
        logDebug("getSuperStarLightOrderFromCache dev=" + dev + ", result = " + ret);
        return ret;
    }

    /**
     * Goes straight to the native API and casts the first response object; a null wrapper gives
     * null.
     */
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderFromServer(int dev) {
        logDebug("getSuperStarLightOrderFromServer called. dev=" + dev);
        if (!inited) {
            logInfo("getSuperStarLightOrderFromServer not init.");
            return null;
        }

        PwSuperStarLightOrderFromServer result = null;
        ResponseObject ret = PwNativeApi.nGetSuperStarLightOrderFromServer(dev);
        if (null != ret) {
            result = (PwSuperStarLightOrderFromServer) ret.getResponseObject0();
        }
        logDebug("getSuperStarLightOrderFromServer dev=" + dev + ", result = " + result);
        return result;
    }

    /**
     * Goes through the manager, unlike getSuperStarLightOrderFromServer, which calls the native
     * API directly.
     */
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderSyncFromServer(int dev) {
        logDebug("getSuperStarLightOrderSyncFromServer called. dev= " + dev);
        if (null == mDeviceManager) {
            return null;
        }

        PwSuperStarLightOrderFromServer ret = mDeviceManager.getSuperStarLightOrderSyncFromServer(dev);
        logDebug("getSuperStarLightOrderSyncFromServer dev= " + dev + ", result = " + ret);
        return ret;
    }

    /**
     * Example: a snooze end time of 1,700,000,600 s with the current time at 1,700,000,000 s gives
     * 600 > 0, so true. An end time equal to now gives false.
     */
    public boolean getSnoozeAlarmState(int dev) {
        logDebug("getSnoozeAlarmState() called with: dev =  [" + dev + "]");
        if (!inited) {
            logInfo("getSnoozeAlarmState: (" + dev + ") not init.");
            return false;
        }

        if (null == mDeviceManager) {
            logInfo("getSnoozeAlarmState(" + dev + ") mDeviceManager is null");
            return false;
        }

        // 免打扰截止时间（秒）晚于当前时间即为开启
        return mDeviceManager.getSnoozeAlarmTime(dev) - System.currentTimeMillis() / 1000L > 0L;
    }

    /**
     * Must be called after init, because the manager is used without a null check.
     */
    public void setSnoozeAlarmState(int dev, int snoozeTime) {
        mDeviceManager.setSnoozeAlarmState(dev, snoozeTime);
    }

    /**
     * On a failed response this returns a default-constructed PwModWhiteLightOnTime rather than
     * null; only the not-ready path returns null.
     */
    public PwModWhiteLightOnTime getWhiteLightTime(int dev, int mode) {
        logDebug("getWhiteLightTime called. dev=" + dev);
        if (!inited) {
            logInfo("getValueAddedService not init.");
            return null;
        }

        PwModWhiteLightOnTime result = new PwModWhiteLightOnTime();
        ResponseObject ret = PwNativeApi.nGetWhiteLightTime(dev, mode);
        if (ret.isSuc()) {
            result = (PwModWhiteLightOnTime) ret.getResponseObject0();
        } else {
            LogUtil.log("PwSdkManager getWhiteLightTime: response fail ");
        }
        return result;
    }

    /**
     * Returns the native code unchanged, where 0 means success; -1 is also used when not ready.
     */
    public int setWhiteLightTime(int dev, int mode, int startTime, int endTime, int duration) {
        logDebug("getWhiteLightTime called. dev=" + dev);
        if (!inited) {
            logInfo("getValueAddedService not init.");
            return -1;
        }

        int ret = PwNativeApi.nSetWhiteLightTime(dev, mode, startTime, endTime, duration);
        if (ret == 0) {
            LogUtil.log("PwSdkManager getWhiteLightTime: response suc ");
        } else {
            LogUtil.log("PwSdkManager getWhiteLightTime: response fail ");
        }
        return ret;
    }

    /**
     * info is serialised to JSON with Gson and passed to the system module with the account and
     * user id; the module's int result is returned, or -1 when not ready.
     */
    public int setUserEnvInfo(String account, int userId, UserEnvInfo info) {
        logDebug("setUserEnvInfo() called with: info = [" + info + "]");
        if (!inited) {
            logInfo("setUserEnvInfo: () not init.");
            return -1;
        }

        int ret = PwSdk.PwModuleSystem.setUserEnvInfo(account, userId, new Gson().toJson(info));
        logDebug("setUserEnvInfo() returned: " + ret);
        return ret;
    }

}
