/*
 * Implements the device manager by pairing a live request layer (mRequest) with a per-device local
 * cache (mLocalData). Most getters either ask the device or server first, store a successful
 * result and then return what the cache holds, so a failed request falls back to the last stored
 * value; or, in the FromCache variants, read the cache alone. Cloud orders are reconciled across
 * three sources, the camera (IPC), the server and the cache, using a per-device dirty timestamp
 * that refreshCloudOrder and setAllCloudOrderCacheExpired move forward. Firmware checks read the
 * version string that getWifiInfoFromServer writes to AppStorage, so a wifi-info fetch has to come
 * first for that value to be current.
 */
package com.pw.sdk.android.device;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import base.io.util.file.FileUtils;
import sdkbase.util.common.net.PwIntIpUtil;
import common.util.core.time.TimeFormatUtil;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizCloudOrder;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.request.ItfDeviceRequest;
import com.pw.sdk.android.device.source.ItfDeviceDataSource;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.ModelUpgradeConditionInfo;
import com.pw.sdk.core.jni.RecordCalendar;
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
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Every field is final and set once in the constructor. Cached values live in mLocalData,
 * AppStorage, DeviceStorage and CacheManager rather than in this object.
 */
public class PwDeviceManager implements ItfDeviceManager {
    private static final String TAG = "PwDeviceManager";
    /**
     * Application context used to build AppClient, AppStorage and DeviceStorage instances on
     * demand. Holding the application context means the manager does not keep a shorter-lived
     * context alive.
     */
    private final Context mContext;
    /**
     * Live queries to the device or server. Object results come back wrapped in a ResponseObject,
     * with isSuc and getResponseObject0 carrying the outcome and the payload.
     */
    private final ItfDeviceRequest mRequest;
    /**
     * Per-device cache, keyed by device id and, depending on the value, also by query time,
     * channel, share user or motor index.
     */
    private final ItfDeviceDataSource mLocalData;

    public PwDeviceManager(Context context, ItfDeviceRequest request,
                           ItfDeviceDataSource localData, ExecutorService executor) {
        // All four arguments are required. Any null one aborts construction with
        // InvalidParameterException.
        if (context == null || request == null || localData == null
                || executor == null) {
            throw new InvalidParameterException("PwDeviceManager constructor params invalid.");
        }
        mContext = context.getApplicationContext();
        mRequest = request;
        mLocalData = localData;
    }

    @Override
    public ResponseObject download264(Context appContext, int deviceId, PwModPwTime time, int retryCount) {
        // The response starts as a failure, so each early return below reports failure without any
        // further setup.
        ResponseObject response = new ResponseObject();
        response.setSuc(false);
        if (appContext == null) {
            DebugLogger.i("download264() called with: deviceId = [" + deviceId + "], appContext is null.");
            return response;
        }
        if (time == null) {
            DebugLogger.i("download264() called with: deviceId = [" + deviceId + "], time is null.");
            return response;
        }
        // The caller's context is replaced by its application context before it is handed to the
        // file helpers.
        appContext = appContext.getApplicationContext();
        // The local folder is derived from the logged-in user's server name, the device id and the
        // clip time. load264 builds the same path from a server name the caller passes in.
        String folder = SdkFileUtil.create264Folder(appContext, AppClient.getInstance(appContext).getUserServerName(), deviceId, time);
        String file = SdkFileUtil.gen264FileName(time, retryCount, false);
        String local_path = String.format("%s%s", folder, file);
        DebugLogger.d("download264 file: " + file);
        // The path is set before the disk check, so a valid file already on disk is returned with
        // its path and no network work.
        response.setResponseObject0(local_path);
        if (SdkFileUtil.isValid264File(local_path)) {
            response.setSuc(true);
            return response;
        } else {
            // A file that fails the validity check is deleted so the download below writes into an
            // empty location.
            FileUtils.deleteFile(local_path);
        }
        // Calendar months are zero-based while PwModPwTime months are not, hence the minus one:
        // month 3 becomes Calendar.MONTH 2. The milliseconds field is not set and keeps whatever
        // getInstance captured.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, time.getYear());
        calendar.set(Calendar.MONTH, time.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, time.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, time.getSecond());
        // The clip time is mapped by AlarmIndexUtil to the time used for the credential request,
        // and getCloudStorageServerSign keys its cache on that mapped time.
        long requestTime = AlarmIndexUtil.get264CredentialTime(calendar.getTimeInMillis());
        DebugLogger.d("download264 getCloudStorageServerSign" + " time=[" + TimeFormatUtil.getDate(requestTime) + "]");
        PwServerCredential credential = getCloudStorageServerSign(deviceId, requestTime);
        // Without a credential the method returns null rather than a failure response, so callers
        // must handle a null result as well as isSuc() == false.
        if (credential == null) {
            DebugLogger.e("download264 getCloudStorageServerSign" + " is null.");
            ResponseBase response264 = new ResponseObject();
            response264.setSuc(false);
            response264.setError(-1L);
            return null;
        }
        String bucketId = credential.getBucketId();
        // Folder names come from the clip time: month 3, day 9 and hour 5 give a date folder
        // ending in 0309 and an hour folder ending in 0309_05. The year is zero-padded to four
        // digits.
        String date = String.format(Locale.getDefault(), "%04d%02d%02d",
                time.getYear(), time.getMonth(), time.getDay());
        String hrs = String.format(Locale.getDefault(), "%04d%02d%02d_%02d",
                time.getYear(), time.getMonth(), time.getDay(), time.getHour());
        // The cloud object path is bucket/date/date_hour/file, reusing the file name of the local
        // copy.
        String cloud_path = String.format(Locale.getDefault(), "%s/%s/%s/%s",
                bucketId, date, hrs, file);
        // downloadCloudStorage writes into local_path. Its return value replaces the response
        // built above.
        response = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, cloud_path,
                local_path, credential, false);
        // A null result from the download is turned into a failure with error -1, so the logging
        // and return below always have an object.
        if (response == null) {
            DebugLogger.e("download264 response" + " is null.");
            response = new ResponseObject();
            response.setSuc(false);
            response.setError(-1L);
        }
        if (response.isSuc()) {
            // The path is set again on success because the response object was replaced by the
            // download result.
            response.setResponseObject0(local_path);
        }
        DebugLogger.e("download264 result=" + response.isSuc() +
                ",path=" + response.getResponseObject0() + ",error=" + response.getError());
        return response;
    }

    @Override
    public List<PwModAlarmZone> getAlarmZones(int deviceId) {
        List<PwModAlarmZone> zones;
        ResponseObject response = mRequest.getAlarmZones(deviceId);
        // Only result code 0 with an AlarmZoneListResponse payload counts as success. The zone
        // list from it is cached as is; any other outcome falls back to the cached list.
        if (response.getResCode() == 0
                && response.getResponseObject0() instanceof AlarmZoneListResponse) {
            zones = ((AlarmZoneListResponse) response.getResponseObject0()).result;
            mLocalData.setAlarmZonesCache(deviceId, zones);
        } else {
            zones = mLocalData.getAlarmZones(deviceId);
        }
        if (zones == null) {
            LogUtil.i("[PwDeviceManager]getAlarmZones: (" + deviceId + ") cache is null.");
            return null;
        }
        return zones;
    }

    @Override
    public void clearCacheForLogout() {
        // Only the data source cache is cleared here. The firmware version kept in AppStorage and
        // the entries written through DeviceStorage and CacheManager are not touched by this call.
        mLocalData.clearAllCache();
    }

    @Override
    public boolean clearCachedTfCardInfo(int deviceId) {
        // Both the TF card state and the TF alarm index are dropped for the device. The method
        // returns true unconditionally.
        mLocalData.setTfState(deviceId, null);
        mLocalData.removeTfIndex(deviceId);
        return true;
    }

    @Override
    public void deleteDeviceFromCache(int deviceId) {
        mLocalData.deleteDeviceCache(deviceId);
    }

    @Override
    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int deviceId, long queryTimestamp) {
        PwModAlarmIndex index = null;
        do {
            index = mLocalData.getTfAlarmIndex(deviceId, queryTimestamp);
            // An index whose last record time, with 0 as the default, comes out as 0 is treated as
            // empty and discarded so that the loop keeps searching.
            if (AlarmIndexUtil.getLastRecordTime(0, index) == 0) {
                DebugLogger.w("PwDeviceManager:findIpcTfAlarmIndexAfterTimeFromCache:"
                        + TimeFormatUtil.getDate(queryTimestamp)
                        + ":" + index + " index is empty.");
                index = null;
            }
            queryTimestamp += 24 * 3600000;
        } while (index == null && queryTimestamp <= System.currentTimeMillis());
        return index;
    }

    @Override
    public RecordCalendar getAlarmCalendar(int userId, int deviceId, int year,
                                           int month) {
        RecordCalendar response = null;
        // Uses the cached firmware version only. No device query is made to refresh it before the
        // comparison.
        String curFwPureVer = getFirmwarePureVersionFromCache(deviceId);
        // Devices below firmware 5.30.80 are not asked at all, and null is returned.
        if (BizFirmware.isGeFirmwareVersion(curFwPureVer, "5.30.80")) {
            response = mRequest.getAlarmCalendar(userId, deviceId, year, month);
        } else {
            DebugLogger.e("[PwDeviceManager]getAlarmCalendar dev=[" + deviceId + "]"
                    + " fw ver[" + curFwPureVer + "] is low.");
        }
        return response;
    }

    @Override
    public PwModAlarmState getAlarmState(int deviceId, PwDevice device) {
        PwModAlarmState alarmState = mLocalData.getAlarmState(deviceId);
        if (alarmState == null) {
            LogUtil.i("[PwDeviceManager]getAlarmState from sdk : [" + deviceId + "]");
            ResponseObject response = mRequest.getAlarmState(deviceId, device);
            if (response != null && response.isSuc()) {
                PwModAlarmState sdkAlarmState = (PwModAlarmState) response.getResponseObject0();
                if (sdkAlarmState != null) {
                    mLocalData.setAlarmState(deviceId, sdkAlarmState);
                }
            }
            alarmState = mLocalData.getAlarmState(deviceId);
        } else {
            LogUtil.i("[PwDeviceManager]getAlarmState from cache : [" + deviceId + "]" + ", alarmState : " + alarmState);
        }
        return alarmState;
    }

    @Override
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        // A successful response refreshes the cached track type state. The raw response is
        // returned either way and may be null.
        ResponseObject response = mRequest.getAlarmTrackTypeState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmTrackTypeState state = (AlarmTrackTypeState) response.getResponseObject0();
            mLocalData.setAlarmTrackTypeState(deviceId, state);
        }
        return response;
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int deviceId) {
        return mLocalData.getAlarmTrackTypeState(deviceId);
    }

    @Override
    public String getAlarmVoiceFileName(int deviceId) {
        ResponseObject response = mRequest.getAlarmVoiceFileName(deviceId);
        PwModAlarmVoice result = null;
        if (response != null && response.isSuc()) {
            result = (PwModAlarmVoice) response.getResponseObject0();
        }
        // Returns an empty string rather than null when the request fails or carries no voice
        // object.
        if (result == null) {
            LogUtil.i("[PwDeviceManager]getAlarmVoiceFileName" + " fail [" + deviceId + "]");
            return "";
        }
        return result.getVoiceFileName();
    }

    @Override
    public ResponseObject getAlarmVoiceState(int deviceId) {
        ResponseObject response = mRequest.getAlarmVoiceFileName(deviceId);
        if (response != null && response.isSuc()) {
            PwModAlarmVoice state = (PwModAlarmVoice) response.getResponseObject0();
            if (state != null) {
                mLocalData.setAlarmVoice(deviceId, state);
            }
        }
        return response;
    }

    @Override
    public ResponseObject getUpdateState(int deviceId) {
        return mRequest.getUpdateState(deviceId);
    }

    @Override
    public ResponseObject getAutoUpdateInfo(String packageName) {
        // A null or empty package name returns null without calling the native layer.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return PwNativeApi.nGetAutoUpdateInfo(packageName);
    }

    @Override
    public PwModLanguage getCameraVoice(int deviceId) {
        PwModLanguage response = mRequest.getCameraVoice(deviceId);
        LogUtil.i("[PwDeviceManager]getCameraVoice" + " fail [" + deviceId + "]");
        return response;
    }

    @Override
    public CloudOrderInfo getCloudOrder(int deviceId) {
        // The cached order and the dirty stamp are both read before any request, and freshness is
        // judged from these values.
        CloudOrderInfo orderInfo = mLocalData.getCloudOrder(deviceId);
        long cloudOrderDirtyTime = mLocalData.getCloudOrderDirtyTime(deviceId);
        // A device with no dirty stamp gets the current time stored. The local cloudOrderDirtyTime
        // keeps its old value, though, so on this call any cached order with a positive get time
        // still counts as fresh; the new stamp takes effect on later calls.
        if (cloudOrderDirtyTime <= 0) {//dirty数据时间未设置
            mLocalData.setCloudOrderDirty(deviceId, System.currentTimeMillis());
        }
        // The cache is fresh only when the order was fetched after the last dirty mark. With a
        // dirty mark at 100 and a get time of 150 it is fresh; refreshCloudOrder moving the mark
        // to the current time makes it stale.
        boolean notDirty = (orderInfo != null && orderInfo.getOrderGetTime() > cloudOrderDirtyTime);
        boolean isDirty = !notDirty;
        // The camera is queried on every call, whether or not the cache is fresh.
        ResponseObject response = PwNativeApi.nGetCloudOrderFromIpc(deviceId);
        if (response.isSuc()) {//1.设备上cloud
            CloudOrderInfo ipcOrder = (CloudOrderInfo) response.getResponseObject0();
            // The camera's order is cached first, so it is what gets returned when the cache was
            // fresh or the server query below fails.
            mLocalData.setCloudOrder(deviceId, ipcOrder);
            DebugLogger.d("[CloudOrder]getCloudOrderFromIpc.dev=" + deviceId + ",end=" + ipcOrder.getOrderEndTime());
            int curIpcIndexType = ipcOrder.getIpcIndexType();
            String userName = AppClient.getInstance(mContext).getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(mContext, userName);
            // The camera's cloud video index type is stored per device in DeviceStorage under the
            // current user name.
            deviceStorage.setCloudVideoIndexType(deviceId, curIpcIndexType);
            // The upload flag is kept so it can be copied onto the server order below.
            boolean isUploadEnable = ipcOrder.isCloudUploadEnable();
            // The server is asked only when the cached order is stale.
            if (isDirty) {
                //非cache时，查询服务器
                CloudOrderInfo serverOrder = null;
                ResponseObject responseServer = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1);
                if (responseServer.isSuc()) {
                    serverOrder = (CloudOrderInfo) responseServer.getResponseObject0();
                    long serverEndTime = serverOrder.getOrderEndTime();
                    DebugLogger.d("[CloudOrder]RefreshCloudOrderFromServer.dev=" + deviceId + ",end=" + serverEndTime);
                    //Server最新，则Ipc需要同步
                    if (serverOrder.getOrderStartTime() != ipcOrder.getOrderStartTime()
                            || serverEndTime != ipcOrder.getOrderEndTime()) {
                        PwNativeApi.nGetCloudOrderFromServer(deviceId, 2);
                        DebugLogger.d("[CloudOrder]SyncCloudOrderToIpc.dev=" + deviceId + ",end=" + serverEndTime);
                    }
                    // For an order with a positive end time, the camera's index type and upload
                    // flag are copied onto the server order so that the cached copy keeps them.
                    if (serverEndTime > 0) {
                        //加单情形时
                        serverOrder.setIpcIndexType(curIpcIndexType);
                        serverOrder.setCloudUploadEnable(isUploadEnable);
                    }
                    //缓存服务器的订单
                    mLocalData.setCloudOrder(deviceId, serverOrder);
                }
            }
        } else {
            // When the camera query fails, the server order is fetched and cached regardless of
            // whether the cache was dirty.
            ResponseObject responseServer = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1);
            if (responseServer.isSuc()) {
                CloudOrderInfo serverOrder = (CloudOrderInfo) responseServer.getResponseObject0();
                //Cache服务器
                mLocalData.setCloudOrder(deviceId, serverOrder);
                DebugLogger.d("[CloudOrder]getCloudOrderFromServerGet.dev=" + deviceId + ",end=" + serverOrder.getOrderEndTime());
            }
        }
        // Returns whatever was last written to the cache, which is the previous cached order if
        // every query failed.
        CloudOrderInfo info = mLocalData.getCloudOrder(deviceId);
        return info;
    }

    @Override
    public CloudOrderInfo getCloudOrderFromCache(int deviceId) {
        return mLocalData.getCloudOrder(deviceId);
    }

    @Override
    public int getCloudOrderRemainDays(int deviceId) {
        // Goes through getCloudOrder, so it may query the camera and the server. The FromCache
        // variant below makes no requests.
        CloudOrderInfo orderInfo = getCloudOrder(deviceId);
        return BizCloudOrder.getOrderRemainDay(orderInfo);
    }

    @Override
    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrderFromCache(deviceId);
        return BizCloudOrder.getOrderRemainDay(orderInfo);
    }

    @Override
    public PwServerCredential getCloudStorageServerSign(int deviceId, long queryTimeMills) {
        // Credentials are cached per user id, device id, connected server code and query time. A
        // switch of server code therefore misses the cache and causes a new request.
        AppClient appClient = AppClient.getInstance(mContext);
        int userId = appClient.getUserId();
        String serverCode = appClient.getConnectedServerCode();
        PwServerCredential credential = mLocalData
                .loadCloudStorageCredential(userId, deviceId, serverCode, queryTimeMills);
        if (credential == null) {
            ResponseObject response = mRequest.getCloudStorageServerSign(deviceId, queryTimeMills);
            if (response != null && response.isSuc()) {
                credential = (PwServerCredential) response.getResponseObject0();
            }
            if (credential != null) {
                // The server code is stamped on the credential before it is stored, so the cached
                // entry records which server it was requested from.
                credential.setRequestServerCode(serverCode);
                mLocalData.storeCloudStorageCredential(userId, deviceId, serverCode, credential);
            }
        }
        if (credential == null) {
            LogUtil.i("[PwDeviceManager]getCloudStorageServerSign: (" + deviceId + ") is null.");
        } else {
            DebugLogger.d("getCloudStorageServerSign: time=["
                    + TimeFormatUtil.getDate(queryTimeMills)
                    + "],credential=" + credential.getAwsFilePath()
                    + "," + credential.getEffectiveVideoStartTime()
                    + "," + credential.getEffectiveVideoEndTime());
        }
        return credential;
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        PwModDeviceAIDetection data = null;
        // No cache fallback: a failed request returns null even when a value is cached. The cache
        // is updated only on success.
        ResponseObject response = mRequest.getDeviceAIDetection(deviceId);
        if (response != null && response.isSuc()) {
            data = (PwModDeviceAIDetection) response.getResponseObject0();
            mLocalData.setDeviceAIDetection(deviceId, data);
        }
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getDeviceAIDetection: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int deviceId) {
        PwModDeviceAIDetection deviceAIDetection = mLocalData.getDeviceAIDetection(deviceId);
        if (deviceAIDetection == null) {
            LogUtil.i("[PwDeviceManager]getDeviceAIDetectionFromCache: (" + deviceId + ") cache is null.");
        }
        return deviceAIDetection;
    }

    @Override
    public ResponseObject getIpcSensor(int deviceId) {
        return mRequest.getIpcSensor(deviceId);
    }

    @Override
    public PwDeviceFuncFeatures getFuncFeatures(int deviceId) {
        ResponseObject funcFeatures = mRequest.getFuncFeatures(deviceId);
        if (funcFeatures.isSuc()) {
            PwDeviceFuncFeatures features = (PwDeviceFuncFeatures) funcFeatures.getResponseObject0();
            mLocalData.setFuncFeatures(deviceId, features);
        } else {
            // An unsupported response caches an empty PwDeviceFuncFeatures, so later cache reads
            // return a default object instead of null. Other failures leave the previous cache
            // entry in place.
            if (funcFeatures.isUnsupported()) {
                PwDeviceFuncFeatures feature = new PwDeviceFuncFeatures();
                mLocalData.setFuncFeatures(deviceId, feature);
            }
        }
        PwDeviceFuncFeatures features = mLocalData.getFuncFeatures(deviceId);
        if (features == null) {
            LogUtil.i("[PwDeviceManager]getFuncFeatures: (" + deviceId + ") cache is null.");
        }
        return features;
    }

    @Override
    public PwDeviceFuncFeatures getFuncFeaturesFromCache(int deviceId) {
        PwDeviceFuncFeatures result = mLocalData.getFuncFeatures(deviceId);
        if (result == null) {
            LogUtil.i("[PwDeviceManager]getFuncFeaturesFromCache: (" + deviceId + ") cache is null.");
        }
        return result;
    }

    @Override
    public CspDeviceFirmwareVersionResult getDeviceLastFwVersionInfo(int deviceId, String product) {
        // The product string is mapped by ProductUtil before the upgrade conditions are fetched.
        // That mapped value is also the key under which the result is cached, so the cache is per
        // product, not per device.
        String param = ProductUtil.getProduct(product);
        LogUtil.i(TAG + " getDeviceLastFwVersionInfo - deviceId: " + deviceId + " product: " + product + " param: " + param);
        List<ModelUpgradeConditionInfo> upgradeConditionInfoList =
                PwSdk.PwModuleDevice.getUpgradeCondition(param);
        LogUtil.i(TAG + " getDeviceLastFwVersionInfo - upgradeConditionInfoList: " + upgradeConditionInfoList);
        CspDeviceFirmwareVersionResult fwVersionResult =
                convertModelUpgradeCondition(deviceId, upgradeConditionInfoList);
        // convertModelUpgradeCondition returns null unless exactly one condition matches, so only
        // an unambiguous result is cached.
        if (fwVersionResult != null) {
            //存储最新升级信息到本地
            CacheManager.putLastFwVersionInfo(param, fwVersionResult);
        }
        return fwVersionResult;
    }

    @Override
    public String getFirmwarePureVersion(int deviceId) {
        // Refreshes the wifi info first because getWifiInfoFromServer writes the firmware version
        // into AppStorage. If that request fails, the previously stored version is used.
        getWifiInfo(deviceId);
        return BizFirmware.getFwPureVersion(new AppStorage(mContext)
                .getDeviceFirmwareVersion(deviceId));
    }

    @Override
    public String getFirmwarePureVersionFromCache(int deviceId) {
        return BizFirmware.getFwPureVersion(new AppStorage(mContext)
                .getDeviceFirmwareVersion(deviceId));
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long queryRecordTimeMills) {
        // A null from the request falls back to the cached index for that time. A non-null one
        // replaces the cache entry.
        PwModAlarmIndex index = mRequest.getIpcCloudAlarmIndex(deviceId, queryRecordTimeMills);
        if (index == null) {
            index = mLocalData.getCloudAlarmIndex(deviceId, queryRecordTimeMills);
        } else {
            mLocalData.setCloudAlarmIndex(deviceId, queryRecordTimeMills, index);
        }
        return index;
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int deviceId, long queryRecordTimeMills) {
        return mLocalData.getCloudAlarmIndex(deviceId, queryRecordTimeMills);
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int deviceId, long queryRecordTimeMills) {
        // 不更新Cache缓存
        return mRequest.getIpcCloudAlarmIndex(deviceId, queryRecordTimeMills);
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long queryTimeMills) {
        PwModAlarmIndex index = mRequest.getIpcTfAlarmIndex(deviceId, queryTimeMills);
        // A successful index is stored and then read back, so the result is always the cache's
        // view for that time and falls back to the old entry on failure.
        if (index != null) {
            mLocalData.setTfAlarmIndex(deviceId, queryTimeMills, index);
        }
        index = mLocalData.getTfAlarmIndex(deviceId, queryTimeMills);
        return index;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int deviceId, long queryTimeMills) {
        return mLocalData.getTfAlarmIndex(deviceId, queryTimeMills);
    }

    @Override
    public PwModSmartModeNightVision getNewNightVisionSetting(int deviceId) {
        // Returns the request result directly, null on failure, with no fallback to the cached
        // setting.
        PwModSmartModeNightVision data = mRequest.getNewNightVisionSetting(deviceId);
        if (data != null) {
            mLocalData.setSmartModeNightVision(deviceId, data);
        }
        LogUtil.i(TAG + " getNewNightVisionSetting vision = " + data);
        return data;
    }

    @Override
    public PwModSmartModeNightVision getNewNightVisionSettingFromCache(int deviceId) {
        PwModSmartModeNightVision data = mLocalData.getSmartModeNightVision(deviceId);
        LogUtil.i("[PwDeviceManager]getNewNightVisionSettingFromCache data = " + data);
        return data;
    }

    @Override
    public PwModLowPowerState getPowerStateForCache(int deviceId) {
        PwModLowPowerState powerState = mLocalData.getPowerState(deviceId);
        if (powerState == null) {
            LogUtil.i("[PwDeviceManager]getPowerStateForCache: (" + deviceId + ") cache is null.");
        }
        return powerState;
    }

    @Override
    public PwModLowPowerState getPowerState(int deviceId) {
        // A successful response refreshes the cache. The returned value always comes from the
        // cache, so a failed request yields the previously cached state.
        ResponseObject powerState = mRequest.getPowerState(deviceId);
        if (powerState != null && powerState.isSuc()) {
            PwModLowPowerState state = (PwModLowPowerState) powerState.getResponseObject0();
            mLocalData.setPowerState(deviceId, state);
        }
        PwModLowPowerState result = mLocalData.getPowerState(deviceId);
        if (result == null) {
            LogUtil.i("[PwDeviceManager]getPowerState: (" + deviceId + ") cache is null.");
        }
        return result;
    }

    @Override
    public PwModRecordParam getRecordParam(int deviceId, int channel) {
        ResponseObject responseObject = mRequest.getRecordParam(
                deviceId, channel);
        DebugLogger.e(TAG + " getRecordParam: response: " + responseObject.isSuc());
        if (responseObject.isSuc()) {
            PwModRecordParam paramInfo = (PwModRecordParam) responseObject.getResponseObject0();
            DebugLogger.e(TAG + " getRecordParam: paramInfo: " + paramInfo.hashCode());
            // The setter takes the channel before the device id, the reverse of the getter's
            // argument order.
            mLocalData.setRecordParamInfo(paramInfo, channel, deviceId);
        }
        // The cache read means a failed request returns the previously cached parameters for this
        // device and channel.
        return getRecordParamFromCache(deviceId, channel);
    }

    @Override
    public PwModRecordParam getRecordParamFromCache(int deviceId, int channel) {
        PwModRecordParam data = mLocalData.getRecordParam(deviceId, channel);
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getRecordParamFromCache: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public PwModShareParamInfo getSharePermissionInfo(int shareUserId, int deviceId) {
        ResponseObject responseObject = mRequest.getSharePermissionInfo(
                shareUserId, deviceId);
        DebugLogger.e(TAG + " getSharePermissionInfo: response: " + (responseObject.isSuc()));
        // As with record parameters, a failed request returns whatever is cached for this sharee
        // and device.
        if (responseObject.isSuc()) {
            PwModShareParamInfo paramInfo = (PwModShareParamInfo) responseObject.getResponseObject0();
            DebugLogger.e(TAG + " getSharePermissionInfo: paramInfo: " + paramInfo.hashCode());
            mLocalData.setSharePermission(paramInfo, shareUserId, deviceId);
        }
        return getSharePermissionInfoFromCache(shareUserId, deviceId);
    }

    @Override
    public PwModShareParamInfo getSharePermissionInfoFromCache(int shareUserId, int deviceId) {
        PwModShareParamInfo data = mLocalData.getSharePermission(shareUserId, deviceId);
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getSharePermissionInfoFromCache: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        // A cached 0 means no value is known yet, and only then is the device queried.
        int snoozeAlarmState = mLocalData.getSnoozeAlarmTime(deviceId);
        if (snoozeAlarmState == 0) {
            LogUtil.i("[PwDeviceManager]getSnoozeAlarmState from sdk : [" + deviceId + "]" + ", snoozeAlarmState : " + snoozeAlarmState);
            ResponseInt response = mRequest.getSnoozeAlarmState(deviceId);
            if (response != null && response.isSuc()) {
                int sdkSnoozeAlarmState = response.getResponseInt0();
                // A device reply of 0 is replaced by the current time in seconds, so the cache
                // becomes non-zero and later calls skip the request. setSnoozeAlarmState writes
                // the same field, so a non-zero value set there also suppresses the request.
                if (sdkSnoozeAlarmState == 0) {
                    sdkSnoozeAlarmState = (int) (System.currentTimeMillis() / 1000);
                }
                mLocalData.setSnoozeAlarmTime(deviceId, sdkSnoozeAlarmState);
            }
            snoozeAlarmState = mLocalData.getSnoozeAlarmTime(deviceId);
        } else {
            LogUtil.i("[PwDeviceManager]getSnoozeAlarmState from cache : [" + deviceId + "]" + ", snoozeAlarmState : " + snoozeAlarmState);
        }
        return snoozeAlarmState;
    }

    @Override
    public PwModSuperNightVision getSuperNightVision(int deviceId) {
        // Returns the request result directly, null on failure. Only a non-null result is cached.
        PwModSuperNightVision data = mRequest.getSuperNightVisionSetting(deviceId);
        if (data != null) {
            mLocalData.setSuperNightVision(deviceId, data);
        }
        LogUtil.i(TAG + " getSuperNightVision vision = " + data);
        return data;
    }

    @Override
    public PwModSuperNightVision getSuperNightVisionFromCache(int deviceId) {
        PwModSuperNightVision data = mLocalData.getSuperNightVision(deviceId);
        LogUtil.i("[PwDeviceManager]getSuperNightVisionFromCache" + " data = " + data);
        return data;
    }

    @Override
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderFromCache(int deviceId) {
        PwSuperStarLightOrderFromServer serverOrderInfo = mLocalData
                .getSuperStarLightOrderSyncFromServer(deviceId);
        LogUtil.i(TAG + " getSuperStarLightOrderFromCache : " + serverOrderInfo);
        return serverOrderInfo;
    }

    @Override
    public PwSuperStarLightOrderFromServer getSuperStarLightOrderSyncFromServer(int deviceId) {
        PwSuperStarLightOrderFromServer serverOrderInfo = mLocalData
                .getSuperStarLightOrderSyncFromServer(deviceId);
        // The server order from PwSdkManager replaces the value just read from the cache.
        // beforeInfoIpc is the camera's value-added service of type 2.
        serverOrderInfo = PwSdkManager.getInstance().getSuperStarLightOrderFromServer(deviceId);
        ValueAddedServiceMsg beforeInfoIpc = PwSdkManager.getInstance().getValueAddedService
                (deviceId, 2);

        // With no server order, every path below returns null. If the camera still reports an
        // order, an attempt is made to close it on the camera.
        if (null == serverOrderInfo) {
            LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer Server order info null");
            if (null == beforeInfoIpc) {
                LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer IPC no order, Server no order ");
                return null;
            }

            // IPC开通服务端没有
            if (beforeInfoIpc.getOrderType() != 1
                    && (!beforeInfoIpc.getStartPwTime().isZeroTime() || !beforeInfoIpc.getEndPwTime().isZeroTime()
                    || beforeInfoIpc.getOrderType() == 2)) {
                // The camera's order is cleared to type 0 with zero start and end times and pushed
                // back to the camera.
                beforeInfoIpc.setOrderType(0);
                beforeInfoIpc.setStartPwTime(0L);
                beforeInfoIpc.setEndPwTime(0L);

                LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer Server order info DeviceId  close order ");
                boolean infoIpcChange = PwSdkManager.getInstance().setValueAddedService
                        (deviceId, beforeInfoIpc);
                LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer IPC order : " + infoIpcChange);
                // After a successful close, super night vision is reapplied with the camera's
                // current spot light state and mode 0. A failed read of that setting only logs.
                if (infoIpcChange) { // 设置成功
                    PwModSuperNightVision alarmSetting = PwSdkManager.getInstance().getSuperNightVision(deviceId);
                    if (null == alarmSetting) {
                        LogUtil.i("[PwDeviceManager]getSuperStarLightOrderSyncFromServer" + " IPC close" +
                                " getSuperNightVisionSetting  deviceId = [" + deviceId + "]" + " get fail.");
                    } else {
                        int spotLightState = alarmSetting.getSpotLightState();
                        int response = PwSdkManager.getInstance().setSuperNightVision(
                                deviceId, spotLightState, 0);
                        LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer" + " IPC close" +
                                " setSuperNightVision  = " + response);
                        if (response == 0) {
                            LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer"
                                    + " IPC close setSuperNightVision success!");
                        }
                    }
                    // The service is re-read only for logging: a null result or order type 1 is
                    // logged as a successful close.
                    ValueAddedServiceMsg infoIpcChange1 = PwSdkManager.getInstance()
                            .getValueAddedService(deviceId, 2);
                    if (null == infoIpcChange1 || infoIpcChange1.getOrderType() == 1) {
                        LogUtil.i(TAG + " getSuperStarLightOrderSyncFromServer close success infoIpcChange : " + infoIpcChange1);
                    }
                }
            }
            return null;
        }
        ValueAddedServiceMsg orderMsg = new ValueAddedServiceMsg();
        // The order pushed to the camera has vas type 2 and flag 1, and defaults to order type 0.
        orderMsg.setVasType(2);
        orderMsg.setFlag(1);
        orderMsg.setOrderType(0);

        // A started order with no end time becomes type 2. Start 1000 with end 0 gives type 2,
        // while start 1000 with end 2000 stays type 0.
        if (serverOrderInfo.getEndTime() == 0 && serverOrderInfo.getStartTime() > 0) {
            orderMsg.setOrderType(2);
        }
        // 服务端返回秒级别 IPC需要毫秒级别
        orderMsg.setStartPwTime(serverOrderInfo.getStartTime() * 1000L);
        // The 1000L factor keeps the multiplication in long arithmetic, so 1000 seconds becomes
        // 1,000,000 ms without int overflow.
        orderMsg.setEndPwTime(serverOrderInfo.getEndTime() * 1000L);

        LogUtil.i(TAG + " getSuperStarLightOrder Server order info DeviceId \uff1a "
                + deviceId + " OrderType : " + orderMsg.getOrderType() + " StartTime : "
                + serverOrderInfo.getStartTime() + " EndTime : " + serverOrderInfo.getEndTime());
        boolean infoIpcChange = PwSdkManager.getInstance().setValueAddedService(deviceId, orderMsg);
        LogUtil.i(TAG + " getSuperStarLightOrder IPC order : " + infoIpcChange);
        if (infoIpcChange) {
            // The camera's service is re-read to confirm the push, where any order type other than
            // 1 counts as synced.
            ValueAddedServiceMsg infoIpcChange1 = PwSdkManager.getInstance().getValueAddedService(deviceId, 2);
            if (null != infoIpcChange1 && infoIpcChange1.getOrderType() != 1) {
                LogUtil.i(TAG + " getSuperStarLightOrder sync success infoIpcChange : " + infoIpcChange1);
                mLocalData.setSuperStarLightOrderSyncFromServer(deviceId, serverOrderInfo);
            }
        }
        // The server order is cached whether or not the camera accepted it, and the result is
        // returned through a cache read.
        mLocalData.setSuperStarLightOrderSyncFromServer(deviceId, serverOrderInfo);
        return mLocalData.getSuperStarLightOrderSyncFromServer(deviceId);
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotor(int deviceId, int index) {
        // The request and the cache are both keyed by the motor index. A failed request returns
        // the cached entry for that index.
        ResponseObject response = mRequest.getVoiceCoilMotor(index);
        if (response.isSuc()) {
            ClientVcmMsg vcmMsg = (ClientVcmMsg) response.getResponseObject0();
            mLocalData.setVoiceCoilMotor(index, vcmMsg);
        }
        return getVoiceCoilMotorFromCache(deviceId, index);
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotorFromCache(int deviceId, int index) {
        ClientVcmMsg clientVcmMsg = mLocalData.getVoiceCoilMotor(index);
        if (clientVcmMsg == null) {
            LogUtil.i("[PwDeviceManager]getVoiceCoilMotorFromCache: (" + index + ") cache is null.");
        }
        return clientVcmMsg;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoFromCache(int deviceId) {
        PwModDevWifiInfo data = mLocalData.getWifiInfo(deviceId);
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getWifiInfoFromCache: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public PwModDevWifiInfo getWifiInfo(int deviceId) {
        // Refreshing from the server also updates the stored firmware version. The returned value
        // is read from the cache, so it falls back to older data on failure.
        getWifiInfoFromServer(deviceId);
        PwModDevWifiInfo data = mLocalData.getWifiInfo(deviceId);
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getDeviceWifiInfo: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoFromServer(int deviceId) {
        ResponseObject responseObject = mRequest.getDeviceWifiInfo(deviceId);
        PwModDevWifiInfo data = null;
        if (responseObject != null && responseObject.isSuc()) {
            data = (PwModDevWifiInfo) responseObject.getResponseObject0();
            // The wifi info is cached, and its version string becomes the firmware version stored
            // in AppStorage, which getFirmwarePureVersion and getAlarmCalendar read.
            mLocalData.setWifiInfo(deviceId, data);
            String mVersion = data.getmVersion();
            new AppStorage(mContext).setDeviceFirmwareVersion(deviceId, mVersion);
            LogUtil.i(TAG + "  getWifiInfoFromServer: sever version :" + mVersion);
        }
        if (data == null) {
            LogUtil.i("[PwDeviceManager]getWifiInfoFromServer: (" + deviceId + ") cache is null.");
        }
        return data;
    }

    @Override
    public String load264(Context appContext, String userServer, int deviceId,
                          PwModPwTime time, int retryCount) {
        if (appContext == null) {
            DebugLogger.i("load264() called with: deviceId = [" + deviceId + "], appContext is null.");
            return null;
        }
        if (time == null) {
            DebugLogger.i("load264() called with: deviceId = [" + deviceId + "], time is null.");
            return null;
        }
        appContext = appContext.getApplicationContext();
        String folder = SdkFileUtil.create264Folder(appContext, userServer, deviceId, time);
        String file = SdkFileUtil.gen264FileName(time, retryCount, false);
        String local_path = String.format("%s%s", folder, file);
        if (SdkFileUtil.isValid264File(local_path)) {
            DebugLogger.e("load264 file=[" + file + "] from disk.");
            return local_path;
        }
        DebugLogger.d("load264 file=[" + file + "] not found on disk.");
        return null;
    }

    @Override
    public boolean putAppBindInfo(int deviceId, ParamAppBindInfo param) {
        boolean response = mRequest.putAppBindInfo(deviceId, param);
        LogUtil.i(TAG + " putAppBindInfo response = " + response);
        return response;
    }

    @Override
    public CloudOrderInfo refreshCloudOrder(int deviceId) {
        // Moves the dirty mark to the current time, so any cached order fetched earlier becomes
        // stale and getCloudOrder consults the server whenever the camera query succeeds.
        long currentTimeMills = System.currentTimeMillis();
        mLocalData.setCloudOrderDirty(deviceId, currentTimeMills);
        return getCloudOrder(deviceId);
    }

    @Override
    public void removeCloudAlarmIndexCache(int deviceId, long queryTimeMills) {
        mLocalData.removeCloudAlarmIndex(deviceId, queryTimeMills);
    }

    @Override
    public boolean setAlarmState(int deviceId, PwDevice device,
                                 PwModAlarmState data) {
        // The cache is updated only after the device accepts the new state. A rejected request
        // leaves the old cached value.
        boolean response = mRequest.setAlarmState(deviceId, device, data);
        if (response) {//success
            mLocalData.setAlarmState(deviceId, data);
        }
        return response;
    }

    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice state) {
        boolean response = mRequest.setAlarmVoice(deviceId, state);
        if (response) {
            mLocalData.setAlarmVoice(deviceId, state);
        }
    }

    @Override
    public void setAllCloudOrderCacheExpired(long dirtyTimeMills) {
        LogUtil.i("[PwDeviceManager]setAllCloudOrderCacheExpired() from = [" + TimeFormatUtil.getDate(dirtyTimeMills) + "]");
        // Marks the cached orders in the data source as dirty from the given time, making older
        // orders stale for getCloudOrder.
        mLocalData.setAllCloudOrderCacheExpired(dirtyTimeMills);
    }

    @Override
    public int setAutoUpdateInfo(String packageName, boolean autoUpdateSwitch, int type) {
        // Returns -1 for a null or empty package name without calling the native layer.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        return PwNativeApi.nSetAutoUpdateInfo(packageName, autoUpdateSwitch, type);
    }

    @Override
    public boolean setCameraVoice(int deviceId, PwModLanguage clientVcmMsg) {
        return mRequest.setCameraVoice(deviceId, clientVcmMsg);
    }

    @Override
    public int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman,
                                    int enableShowAIHuman) {
        int response = mRequest.setDeviceAIDetection(deviceId, userId, enableAIHuman,
                enableShowAIHuman);
        // 0 means success, and only then is the cached AI detection entry patched.
        if (response == 0) {
            setDeviceAIDetectionToCache(deviceId, userId, enableAIHuman, enableShowAIHuman);
        }
        return response;
    }

    @Override
    public void setDeviceAIDetectionToCache(int deviceId, int userId, int enableAIHuman, int enableShowAIHuman) {
        PwModDeviceAIDetection ipcData = mLocalData.getDeviceAIDetection(deviceId);
        if (null == ipcData) {
            // The user id is used only when no entry is cached yet. An existing entry keeps
            // its user id, and only the two AI human flags are updated.
            ipcData = new PwModDeviceAIDetection(deviceId, userId, enableAIHuman, enableShowAIHuman);
        } else {
            ipcData.setEnableAIHuman(enableAIHuman);
            ipcData.setEnableShowHuman(enableShowAIHuman);
        }
        // The entry is written back even when an existing object was modified in place, so the
        // data source stores the updated values.
        mLocalData.setDeviceAIDetection(deviceId, ipcData);
    }

    @Override
    public ResponseObject setIpcSensor(int deviceId, int enable) {
        return mRequest.setIpcSensor(deviceId, enable);
    }

    @Override
    public int setNewNightVisionSetting(int deviceId, PwModSmartModeNightVision vision) {
        // No cache update: the cached smart night vision stays as it was until the next
        // getNewNightVisionSetting call.
        int intRet = mRequest.setNewNightVisionSetting(deviceId, vision);
        LogUtil.i(TAG + " setNewNightVisionSetting response = " + intRet);
        return intRet;
    }

    @Override
    public void setSnoozeAlarmState(int deviceId, int endTime) {
        // Writes the cache only. No request is sent to the device.
        mLocalData.setSnoozeAlarmTime(deviceId, endTime);
    }

    @Override
    public int setSuperNightVision(int deviceId, int spotLightState, int mode) {
        // No cache update: the cached super night vision stays as it was until the next
        // getSuperNightVision call.
        int intRet = mRequest.setSuperNightVision(deviceId, spotLightState, mode);
        LogUtil.i(TAG + " setNewNightVisionSetting response = " + intRet);
        return intRet;
    }

    @Override
    public int setVoiceCoilMotor(int deviceId, int index, int angle) {
        return mRequest.setVoiceCoilMotor(deviceId, index, angle);
    }

    @Override
    public boolean syncCloudOrder(int deviceId) {
        return mRequest.syncCloudOrder(deviceId);
    }

    @Override
    public boolean updateCachedDeviceIp(int deviceId, int deviceIpValue) {
        // Only an existing cached entry is updated. With nothing cached it returns false and
        // creates no entry.
        PwModDevWifiInfo info = mLocalData.getWifiInfo(deviceId);
        if (info == null) {
            LogUtil.i("[PwDeviceManager]updateCachedDeviceIp: (" + deviceId + ") cache is null.");
            return false;
        }
        // The integer IP value is converted to its text form by PwIntIpUtil before it is stored.
        info.setmDeviceIP(PwIntIpUtil.changeLongToIp(deviceIpValue));
        mLocalData.setWifiInfo(deviceId, info);
        return true;
    }

    @Override
    public Boolean checkCloudPlanAvailable(int deviceId) {
        // Goes through getCloudOrder, so it may query the camera and the server. A null order
        // gives a null result rather than false.
        CloudOrderInfo orderInfo = getCloudOrder(deviceId);
        if (orderInfo == null) {
            LogUtil.i("[PwDeviceManager]checkCloudPlanAvailable:" + " (" + deviceId + ") cache is null.");
            return null;
        }
        boolean result = false;
        long nowSecond = System.currentTimeMillis();
        long endTime = orderInfo.getOrderEndTime();
        // The order end time is in seconds, so the current time is divided by 1000 before
        // subtracting. With end 5000 and a current time of 4,000,000 ms the remainder is 1000
        // seconds and the plan is available.
        long remainMills = endTime - nowSecond / 1000;
        LogUtil.i("checkCloudPlanAvailable:endTime=" + endTime +
                ",remainTime : " + remainMills / 60 + " min");
        // Both a positive end time and a positive remainder are needed, so an order with end time
        // 0 is never available.
        if (endTime > 0 && remainMills > 0) {
            result = true;
        }
        return result;
    }

    @Override
    public Boolean checkCloudPlanAvailableFromCache(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrderFromCache(deviceId);
        if (orderInfo == null) {
            LogUtil.i("[PwDeviceManager]checkCloudPlanAvailable:" + " (" + deviceId + ") cache is null.");
            return null;
        }
        boolean result = false;
        // Cache-only variant: available when the end time lies after the current time in seconds,
        // which also rules out an end time of 0.
        long nowSecond = System.currentTimeMillis() / 1000;
        long endTime = orderInfo.getOrderEndTime();
        long remainMills = endTime - nowSecond;
        result = (endTime > nowSecond);
        LogUtil.i("checkCloudPlanAvailable:" + " deviceId : " + deviceId +
                ", remainTime : " + remainMills + " sec");
        return result;
    }

    @Override
    public Boolean checkTfCardAvailable(int deviceId) {
        ResponseObject responseObject = mRequest.getTfState(deviceId);
        PwModTfState tfState = null;
        // A success with a PwModTfState payload refreshes the cache. Any other outcome falls back
        // to the cached state.
        if (responseObject.isSuc() && responseObject.getResponseObject0() instanceof PwModTfState) {
            tfState = (PwModTfState) responseObject.getResponseObject0();
            mLocalData.setTfState(deviceId, tfState);
        } else {
            tfState = mLocalData.getTfState(deviceId);
        }
        if (tfState == null) {
            LogUtil.i("[PwDeviceManager]checkTfCardAvailable:" + " (" + deviceId + ") cache is null.");
            return null;
        }
        // Status 1 means the card is available. A missing state returns null rather than false.
        return tfState.getmStatus() == 1;
    }

    public CspDeviceFirmwareVersionResult convertModelUpgradeCondition(int deviceId, List<ModelUpgradeConditionInfo> upgradeConditionInfoList) {
        // A null or empty condition list gives null, so nothing gets cached by
        // getDeviceLastFwVersionInfo.
        if (CollectUtil.isEmpty(upgradeConditionInfoList)) {
            LogUtil.i(TAG + " convertModelUpgradeCondition - upgradeConditionInfoList is null");
            return null;
        }

        // The version is first read from cache. If it is empty, a wifi-info fetch refreshes the
        // stored version and it is read again; if still empty, no match is possible and null is
        // returned.
        String curFwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        LogUtil.i(TAG + " convertModelUpgradeCondition - curFwPureVer: " + curFwPureVer);
        if (TextUtils.isEmpty(curFwPureVer)) {
            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfo(deviceId);
            DebugLogger.e(TAG + " convertModelUpgradeCondition getDeviceWifiInfo devWifiInfo: " + devWifiInfo);
            curFwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
            LogUtil.i(TAG + " convertModelUpgradeCondition - curFwPureVer 1: " + curFwPureVer);
            if (TextUtils.isEmpty(curFwPureVer)) {
                LogUtil.i(TAG + " convertModelUpgradeCondition - getDeviceFirmwarePureVersion is null");
                return null;
            }
        }

        //根据匹配条件获取最新版本的升级信息
        int matchCount = 0;
        ModelUpgradeConditionInfo matchUpgradeConditionInfoItem = null;
        for (ModelUpgradeConditionInfo upgradeConditionInfo : upgradeConditionInfoList) {
            LogUtil.i(TAG + " convertModelUpgradeCondition - loop list upgradeConditionInfo: " + upgradeConditionInfo);

            boolean isMatchVersion = true;

            // Conditions without a range, or whose range does not split into exactly two
            // comma-separated parts, are skipped.
            if (TextUtils.isEmpty(upgradeConditionInfo.verRange)) {
                continue;
            }

            String[] rangeArray = upgradeConditionInfo.verRange.split(",");
            if (rangeArray.length != 2) {
                continue;
            }

            //当前固件版本在当前数组中的区间，后一版本-前一版本
            if (rangeArray[0].startsWith("0.")) {//上界
                isMatchVersion = BizFirmware.isLess(curFwPureVer, rangeArray[1]);
            } else if (rangeArray[1].startsWith("0.")) {//下界
                isMatchVersion = BizFirmware.isGreaterOrEqual(curFwPureVer, rangeArray[0]);
            } else {
                if (BizFirmware.isGreaterOrEqual(curFwPureVer, rangeArray[0])
                        && BizFirmware.isLess(curFwPureVer, rangeArray[1])) {
                    isMatchVersion = true;
                } else {
                    isMatchVersion = false;
                }
            }

            // Matches are counted, and the last matching condition is kept.
            if (isMatchVersion) {
                LogUtil.i(TAG + " convertModelUpgradeCondition - matched upgradeConditionInfo: " + upgradeConditionInfo);
                matchCount++;
                matchUpgradeConditionInfoItem = upgradeConditionInfo;
            }
        }

        LogUtil.i(TAG + " convertModelUpgradeCondition - match result matchCount: " + matchCount
                + "\n" + " matchUpgradeConditionInfoItem: " + matchUpgradeConditionInfoItem);

        // Exactly one match yields a result with its upgrade version and type. Zero or several
        // matches return null, so overlapping ranges produce no upgrade info.
        if (matchCount == 1) {
            CspDeviceFirmwareVersionResult fwVersionResult = new CspDeviceFirmwareVersionResult();
            fwVersionResult.setFirmwareVersion(matchUpgradeConditionInfoItem.upgradeVer);
            fwVersionResult.setUpgradeType(matchUpgradeConditionInfoItem.upgradeType);
            return fwVersionResult;
        }

        return null;
    }

}
