package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.constant.PwSdkType;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceAbilitySet;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Static entry point to the SDK; the nested module classes read the shared app context held here.
 */
public class PwSdk {

    /**
     * Read without locking from any thread. getDeviceList returns null while it is null, and the
     * schedule, wifi-info and storage calls pass it on as it stands.
     */
    private static volatile Context sAppContext       = null;

    /**
     * 设备相关
     */
    public static class PwModuleDevice {


        /**
         * 获得当前账号下所有共享设备信息
         *
         * @param deviceId 要获取的设备ID
         * @return 共享设备的信息集合
         */
        public static List<PwModShareDeviceInfo> getShareDeviceList(int deviceId) {
            List<PwModShareDeviceInfo> sdkShareDevices= PwNativeApi.nGetShareDeviceList(deviceId);
            return sdkShareDevices;
        }



        public static String getDeviceServerCode(int deviceId) {
            PwDeviceDataV5 deviceData = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (deviceData != null) {
                return deviceData.getLoginServerCode();
            }
            return null;
        }

        public static List<PwModShareDeviceInfo> getShareAllTime(int devId) {
            List<PwModShareDeviceInfo> sdkShareDevices= PwNativeApi.nGetShareAllTime(devId);
            return sdkShareDevices;
        }


        public static int getStreamEncrypt(int devId) {
            int encrypt = PwNativeApi.nGetStreamEncrypt(devId);
            return encrypt;
        }


        public static String getDeviceModel(int devId) {
            PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(devId);
            String deviceParam = null;
            if (sdkDevice != null) {
                deviceParam = sdkDevice.getDeviceParams();
            }
            return deviceParam;
        }

        /**
         * 0 means no owner is known. A cache miss, keyed by share name, falls back to the native
         * query, and that result is cached even when it is 0. For a device not in the data source,
         * the native result is not cached.
         */
        public static int getOwnerUserId(int deviceId) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (pwDevice != null) {
                ownerId = CacheManager.getDeviceOwnerUserId(pwDevice.getShareName());
            }
            if (ownerId == 0) {
                ownerId = PwNativeApi.nGetOwnerUserId(deviceId, 1, 1);
                if (pwDevice != null) {
                    CacheManager.setDeviceOwnerId(pwDevice.getShareName(), ownerId);
                }
            }
            return ownerId;
        }


        /**
         * Returns the text after the first "_V". For example, "X_V1.2.3" gives "1.2.3". Returns
         * null when there is no wifi info or no marker.
         */
        public static String getFirmwareVersion(int deviceId) {
            String firmwareVersion = null;
            PwModDevWifiInfo wifiInfo = DeviceManager.getDataSource().getDeviceWifiInfo(deviceId);
            if (wifiInfo != null) {
                String newVersion = wifiInfo.getmVersion();
                if (newVersion != null && newVersion.contains("_V")) {
                    int index = newVersion.indexOf("_V");
                    firmwareVersion = newVersion.substring(index + 2);
                }
            }
            return firmwareVersion;
        }

        /**
         * 获取固件的版本号
         * @param deviceId
         * @return 版本号
         */
        private static String getFirmVer(int deviceId) {
            // Asks the server on every call, with no cache. The result is the third dot-separated
            // field, so "a.b.c.d" gives "c". Fewer than three fields gives "".
            PwModDevWifiInfo deviceWifiInfo1 = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
            String firmwareVer = "";
            if (ObjectUtil.isNotNull(deviceWifiInfo1)) {
                String deviceVer = deviceWifiInfo1.getmVersion();
                String[] s = deviceVer.split("\\.");
                if (s.length >= 3) {
                    firmwareVer = s[2];
                }
            }
            return firmwareVer;
        }

        public static String getNewFirmwareInfo(int devId) {
            Update2MobileInvite update2MobileInvite = DeviceManager.getDataSource().getNewFirmwareVersion(devId);
            String version = null;
            if (update2MobileInvite != null) {
                version = update2MobileInvite.getSoftwareVersion();
                DebugLogger.infoFormat("[PwSdk]getFirmwareInfo(%d, %s)", devId, version);
            } else {
                DebugLogger.infoFormat("[PwSdk]getFirmwareInfo(%d, null)", devId);
            }
            return version;
        }

        @Nullable
        public static List<PwDevice> getDeviceList() {
            long totalStart = SystemClock.elapsedRealtime();
            DebugLogger.info("[PwSdk]getDeviceList start.");
            Context appContext = sAppContext;
            if (appContext == null) {
                DebugLogger.error("[PwSdk]getDeviceList serverCode is null.");
                return null;
            }
            // Captured by every worker task and handed to the device conversion. An empty code
            // ends the call before any request.
            String connectedServerCode = AppClient.getInstance(appContext).getConnectedServerCode();
            if (TextUtils.isEmpty(connectedServerCode)) {
                DebugLogger.error("[PwSdk]getDeviceList serverCode is null.");
                return null;
            }
            int sdkType = PwSdkType.getSdkType();
            //分别获取我自己的设备和分享给我的设备信息
            int shareType;
            List<ParamQueryDeviceByIdReq> deviceReqList = null;
            // Two passes, shareType 0 then 1: first the account's own devices, then the devices
            // shared to it. A failed page request ends only the current pass, so the other pass
            // still runs.
            for (int i = 0; i < 2; i++) {
                shareType = i == 0 ? 0 : 1;
                int offset = 0;
                int dvget = 0;
                // Paging: offset moves by each page size until the collected count reaches the
                // reported total. With total 45 and pages of 20, 20 and 5, offsets are 0, 20 and
                // 40, and dvget reaches 45 and stops. An empty page ends the pass, so a total
                // larger than what is returned cannot loop forever.
                while (true) {
                    PwDeviceFreshList ptlDeviceNewCount = getDeviceList(
                            offset, shareType);
                    if (ObjectUtil.isNull(ptlDeviceNewCount)) {
                        LogUtil.debug("getDeviceList:type=[" + shareType +
                                "],offset=[" + offset + "], request fail.");
                        break;
                    }
                    // The list is created only once a page arrives. If both passes fail on their
                    // first request it stays null and the method returns null, while an account
                    // with no devices gets an empty list.
                    if (deviceReqList == null) {
                        //免去多次判空，懒加载
                        deviceReqList = new ArrayList<>();
                    }
                    LogUtil.debug("getDeviceList:type=[" + shareType +
                            "],Total=[" + ptlDeviceNewCount.getTotal()
                            + "],size=[" + ptlDeviceNewCount.getSize() + "]");
                    if (ptlDeviceNewCount.getSize() > 0) {
                        for (int deviceId : ptlDeviceNewCount.getDeviceList()) {
                            // Id 0 is skipped, so the request list can be shorter than the sum of
                            // page sizes.
                            if (deviceId != 0) {
                                deviceReqList.add(
                                        new ParamQueryDeviceByIdReq(
                                                deviceId, sdkType, shareType));
                            }
                        }
                        // dvget counts every id in the page, including skipped zeros, so paging
                        // still matches the server total.
                        dvget += ptlDeviceNewCount.getSize();
                        if (dvget < ptlDeviceNewCount.getTotal()) {
                            offset += ptlDeviceNewCount.getSize();
                            continue;
                        }
                    }
                    break;
                }
            }
            if (deviceReqList == null) {
                LogUtil.debug("[PwSdk]getDeviceList failed. deviceReqList == null");
                return null;
            }
            final int size = deviceReqList.size();
            final List<PwDevice> deviceList = new ArrayList<>();
            // Requests run in batches of 30, and each batch is awaited before the next starts, so
            // at most 30 are in flight. For example, 65 requests run as batches of 30, 30 and 5.
            final int POOL_SIZE = 30;
            if (size > 0) {
                for (int i = 0; i < size; i += POOL_SIZE) {
                    int numRequest = Math.min(POOL_SIZE, size - i);
                    // The latch is sized to this batch. run must reach countDown on every path, or
                    // the await below blocks this thread forever.
                    CountDownLatch countDownLatch = new CountDownLatch(numRequest);
                    for (int j = 0; j < numRequest; j++) {
                        final ParamQueryDeviceByIdReq deviceReq = deviceReqList.get(i + j);
                        ThreadExeUtil.execGlobal(
                                "DeviceMsgRequest-" + deviceReq.getDeviceId(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        PwDevice device = requestDeviceMsg(deviceReq);
                                        if (device != null) {
                                            // Tasks add from pool threads into a plain ArrayList,
                                            // so access is locked on the list itself. The result
                                            // order follows completion, not request order.
                                            synchronized (deviceList) {
                                                deviceList.add(device);
                                            }
                                        }
                                        countDownLatch.countDown();
                                    }

                                    public PwDevice requestDeviceMsg(
                                            ParamQueryDeviceByIdReq deviceReq) {
                                        PwDeviceDataV5 pwDeviceData = getDeviceMsgById(deviceReq);
                                        PwDevice sdkDevice = DeviceDataUtil
                                                .convertFromDeviceData(pwDeviceData, deviceReq.getOwnType(), connectedServerCode);
                                        if (sdkDevice == null) {
                                            return null;
                                        }
                                        // This runs before setSdkDevice, so the stored device
                                        // already carries the zoom flag.
                                        getAllAbilitySet(sdkDevice);
                                        checkThird4gIccIdList(appContext, sdkDevice);
                                        DeviceManager.getDataSource()
                                                .setSdkDevice(sdkDevice.getDeviceId(), pwDeviceData, sdkDevice);
                                        return sdkDevice;
                                    }

                                    @Nullable
                                    private PwDeviceDataV5 getDeviceMsgById(
                                            ParamQueryDeviceByIdReq deviceReq) {
                                        ResponseObject responseObject = PwModuleDevice.getDeviceMsgById(deviceReq);
                                        if (responseObject == null || !responseObject.isSuc()) {
                                            return null;
                                        }
                                        return (PwDeviceDataV5) responseObject.getResponseObject0();
                                    }

                                    private void checkThird4gIccIdList(Context context, PwDevice pwDevice) {
                                        // The ICCID is queried only for 4G devices the account
                                        // owns.
                                        if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                                            PwModuleDevice.getThird4gIccId(context, pwDevice);
                                        }
                                    }

                                    private void getAllAbilitySet(PwDevice device) {
                                        String mac = device.getMac();
                                        PwDeviceAbilitySet abilitySet = PwModuleDevice.getAllAbilitySet(mac);
                                        if (abilitySet != null) {
                                            JSONObject jsonObject = JSONUtil.newJSONObject(abilitySet.getApp());
                                            if (jsonObject != null) {
                                                String zoomWay = jsonObject.optString("zoomWay");
                                                // Only the string "1" enables ten-fold physical
                                                // zoom. A missing key or any other value sets false.
                                                boolean b = "1".equals(zoomWay);
                                                LogUtil.debugFormat("[%s]getAllAbilitySet() deviceId = %d, deviceMac:%s ,supportTenPhysicZoom = %b",
                                                        "PwLog", device.getDeviceId(), mac, b);
                                                device.setSupportTenPhysicZoom(b);
                                            }
                                        }
                                    }
                                }
                        );
                    }
                    try {
                        // Blocks until every task of the batch has counted down. An interrupt is
                        // logged and swallowed, and the loop goes on to the next batch, so the
                        // list may then be short.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            final long totalSpend = SystemClock.elapsedRealtime() - totalStart;
            int total = deviceList.size();
            // Success only when every queued request produced a device. One missing device makes
            // the whole call return null, even though the devices that did load were already
            // stored in the data source.
            if (size <= total) {
                LogUtil.debug("[PwSdk]getDeviceList success. size=[" + total + "],spend=["
                        + totalSpend + "ms]");
                return deviceList;
            } else {
                LogUtil.debug("[PwSdk]getDeviceList failed. total=[" + size
                        + "],Get=[" + deviceList.size() + "],spend=[" + totalSpend + "ms]");
                return null;
            }
        }

        /**
         * Owner id stays 0 for own devices and for devices not in the data source. Only shared
         * devices send the owner id. A device missing from the data source is logged and still
         * queried.
         */
        public static PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int localOwnerId = 0;
            if (pwDevice == null) {
                DebugLogger.error("[PwSdk]getDeviceWifiInfo(" + deviceId + ") info is null.");
            } else if (pwDevice.isShared()) {
                localOwnerId = getOwnerUserId(deviceId);
            }
            ResponseObject responseWifiInfo = PwNativeApi.nGetDeviceWifiInfo(deviceId, localOwnerId);
            // One retry, and only for a timeout that is not an unsupported answer.
            if (!responseWifiInfo.isSuc() && !responseWifiInfo.isUnsupported() && responseWifiInfo.isTimeOutError()) {
                responseWifiInfo = PwNativeApi.nGetDeviceWifiInfo(deviceId, localOwnerId);
            }
            PwModDevWifiInfo devWifiInfo = null;
            // On success the info is written to the in-memory source, the cache and the stored
            // firmware version. Returns null on failure.
            if (responseWifiInfo.isSuc()) {
                devWifiInfo = (PwModDevWifiInfo) responseWifiInfo.getResponseObject0();
                DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, devWifiInfo);
                CacheManager.setDeviceWifiInfo(deviceId, devWifiInfo);

                AppStorage storage = new AppStorage(sAppContext);
                storage.setDeviceFirmwareVersion(deviceId, devWifiInfo.getmVersion());
            }
            LogUtil.debug("[PwSdk]:getDeviceWifiInfo() wifiInfo = " + devWifiInfo
                    + ", deviceId = " + deviceId);
            return devWifiInfo;
        }

        public static PwModDevWifiInfo getDeviceWifiInfoFromCache(int deviceId) {
            // Cache first, then the device. Whatever comes back, even null, is written to the
            // in-memory source.
            PwModDevWifiInfo devWifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (devWifiInfo == null) {
                devWifiInfo = getDeviceWifiInfo(deviceId);
            }
            DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, devWifiInfo);
            return devWifiInfo;
        }


        public static PwDeviceMotorSpeed getDeviceMotorSpeed(int deviceId) {
            // At most two attempts, back to back. Returns null when both fail or the payload is
            // null.
            int retryCount = 2;
            while (retryCount > 0) {
                ResponseObject response = PwNativeApi.nGetMotorSpeed(deviceId);
                LogUtil.debug("PwLog getDeviceMotorSpeed nGetMotorSpeed-response: " + response
                        + "\n retry: " + (2 - retryCount));
                if (response != null && response.isSuc() && response.getResponseObject0() != null) {
                    return (PwDeviceMotorSpeed) response.getResponseObject0();
                }
                retryCount--;
            }
            return null;
        }

        public static ResponseObject getDeviceMsgById(ParamQueryDeviceByIdReq param) {
            ResponseObject response = null;
            if (param == null) {
                LogUtil.debug("[PwLog]getDeviceMsgById() called with: param = null");
                return null;
            }
            // Up to three attempts with no delay. Returns the last response, which may be a
            // failure or null.
            for (int i = 0; i < 3; i++) {
                response = PwNativeApi.nGetDeviceMsgById(param);
                if (response != null && response.isSuc()) {
                    break;
                }
            }
            return response;
        }

        public static boolean getTalkState(int deviceId) {
            return PwNativeApi.nGetTalkState(deviceId);
        }

        public static ResponseInt getSnoozeAlarmInterval(int deviceId) {
            return PwNativeApi.nGetSnoozeAlarmInterval(deviceId);
        }


        public static ResponseInt getDownloadLanguageState(int deviceId) {
            return PwNativeApi.nGetDownloadLanguageState(deviceId);
        }

        public static PwModLanguage getLanguage(int deviceId) {
            return new PwModLanguage(PwNativeApi.nGetLanguage(deviceId));
        }

        public static ResponseObject getNightVision(int deviceId) {
            return PwNativeApi.nGetNightVision(deviceId);
        }

        public static ResponseInt getInfaredNightLight(int deviceId) {
            return PwNativeApi.nGetInfaredNightLight(deviceId);
        }

        /**
         * 获取LED灯的各项状态
         *
         * @return 获取到的状态集合，查询失败会返回null
         */
        public static PwModLedState getLedState(int deviceId) {
            DebugLogger.info("device = " + deviceId + " getLedState start.");
            ResponseObject response = getLightW(deviceId);
            final PwModLedState led;
            if (response.isSuc()) {
                led = (PwModLedState) response.getResponseObject0();
            } else {
                led = null;
                DebugLogger.info("device = " + deviceId + " getLedState failed.");
            }
            return led;
        }

        public static ResponseObject getLightW(int deviceId) {
            return (ResponseObject) PwNativeApi.nGetLightW(new ParamDeviceBase(deviceId, 2));
        }


        /**
         * 获取LED灯的各项状态D
         *
         * @return 获取到的状态集合，查询失败会返回null
         */
        public static PwModLedStateD getLedStateD(int deviceId) {
            DebugLogger.info("device = " + deviceId + " getLedStateD start.");
            PwModLedStateD led = PwNativeApi.nGetLedStateD(deviceId);
            if (led == null) {
                DebugLogger.info("device = " + deviceId + " getLedStateD failed.");
            }
            return led;
        }

        /**
         * Returns null when the night-vision query fails.
         */
        public static PwModNightVisionInfo getNightVisionState(int deviceId) {
            DebugLogger.info("device = " + deviceId + " getNightVisionState start.");
            ResponseObject response = getNightVision(deviceId);
            final PwModNightVisionInfo nightVision;
            if (response.isSuc()) {
                nightVision = (PwModNightVisionInfo) response.getResponseObject0();
            } else {
                nightVision = null;
                DebugLogger.info("device = " + deviceId + " getNightVisionState failed.");
            }
            return nightVision;
        }

        public static int getOnvifState(int deviceId) {
            return PwNativeApi.nGetOnvifState(deviceId);
        }

        public static ResponseObject getLowPowerDeviceStatistic(int deviceId) {
            return (ResponseObject) PwNativeApi.nGetLowPowerDeviceStatistic(new ParamDeviceBase(deviceId, 2));
        }

        public static ResponseInt getLowPowerLight(int deviceId) {
            return (ResponseInt) PwNativeApi.nGetLowPowerLight(new ParamDeviceBase(deviceId, 2));
        }

        public static ResponseObject getLowPowerBattery(int deviceId) {
            return (ResponseObject) PwNativeApi.nGetLowPowerBattery(new ParamDeviceBase(deviceId, 2));
        }

        @Nullable
        public static PwModPtzGuard getPtzGuard(int devId) {
            return PwNativeApi.nGetPtzGuard(devId);
        }

        public static boolean getPtzMoveTrack(int devId) {
            return PwNativeApi.nGetPtzMoveTrack(devId);
        }


        public static PwModScheduleList getPushScheduleList(int deviceId) {
            return PwNativeApi.nGetPushScheduleList(deviceId, AppClient.getInstance(sAppContext).getUserId());
        }

        public static PwModScheduleList getScheduleList(int deviceId) {
            return PwNativeApi.nGetScheduleList(deviceId, AppClient.getInstance(sAppContext).getUserId());
        }

        public static PwModNetCfg getNetCfg(int deviceId) {
            return PwNativeApi.nGetNetCfg(deviceId);
        }

        public static PwModStorageLocation getStorageLocation(int deviceId) {
            return new PwModStorageLocation(PwNativeApi.nGetStorageLocation(deviceId));
        }

        public static ResponseObject getIPCWiFiList(int deviceId, int state, int timeOut,
                                                    int isShared) {
            return PwNativeApi.nGetIPCWiFiList(deviceId, state, timeOut, isShared);
        }

        public static int getIPCWifiConnectStatus(int devId, int isShared) {
            return PwNativeApi.nGetIPCWifiConnectStatus(devId, isShared);
        }

        public static ResponseObject getFwParams(int deviceId) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int localOwnerId = 0;
            if (pwDevice == null) {
                DebugLogger.info("[PwSdk]getFwParams(" + deviceId + ") info is null.");
            } else if (pwDevice.isShared()) {
                localOwnerId = getOwnerUserId(deviceId);
            }
            // Retried once when the answer is null or a timeout.
            ResponseObject response = PwNativeApi.nGetFwParams(deviceId, localOwnerId, 1);
            if (response == null || (!response.isSuc() && response.isTimeOutError())){
                response = PwNativeApi.nGetFwParams(deviceId, localOwnerId, 1);
            }
            return response;
        }

        /**
         * 获取当前zoom值
         * @param deviceId 设备ID
         * @return zoom档位，结果码为1时返回0，其他失败返回-1
         */
        public static int getNewZoomLevel(int deviceId){
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int localOwnerId = 0;
            if (pwDevice.isShared()) {
                Log.i("PwLog", "getNewZoomLevel: is share");
                localOwnerId = getOwnerUserId(deviceId);
                ResponseInt responseShare = PwNativeApi.nGetNewZoomLevelShare(deviceId, localOwnerId);
                if (responseShare.getResCode()==0){
                    Log.i("PwLog", "getNewZoomLevel: responseShare level = " + responseShare.getResponseInt0());
                    return responseShare.getResponseInt0();
                }else {
                    if (responseShare.getResCode()==1){
                        return 0;
                    }
                    return -1;
                }
            }else {
                ResponseInt response = PwNativeApi.nGetNewZoomLevel(deviceId);
                if (response.getResCode()==0){
                    Log.i("PwLog", "getNewZoomLevel: response level = " + response.getResponseInt0());
                    return response.getResponseInt0();
                }else {
                    if (response.getResCode()==1){
                        return 0;
                    }
                    return -1;
                }
            }

        }

        /**
         * Unlike getFirmwareVersion, this cuts at the last "_V" and returns "" rather than null.
         * For example, "A_V1_V2" gives "2" here, but "1_V2" there.
         */
        public static String getFirmwareVerFromCache(int deviceId) {
            PwModDevWifiInfo pwModDevWifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            String firmVer = "";
            if (pwModDevWifiInfo != null) {
                String version = pwModDevWifiInfo.getmVersion();
                if (!TextUtils.isEmpty(version) && version.contains("_V")) {
                    int idx = version.lastIndexOf("_V") + 2;
                    firmVer = version.substring(idx);
                }
            }
            return firmVer;
        }

        public static int getSupportShareCardPlay(int deviceId, String deviceMac) {
            // A null or -1 cached value counts as unknown and triggers a query.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            DebugLogger.infoFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=", cacheValue, deviceMac);
            if (ObjectUtil.isNull(cacheValue) || cacheValue == -1) {
                int result = PwNativeApi.nGetSupportShareCardPlay(deviceMac);
                // A -1 answer is retried once after 20 ms. The result is cached even if it is
                // still -1, so the next call queries again.
                if (result == -1) {
                    ThreadExeUtil.sleep(20L);
                    result = PwNativeApi.nGetSupportShareCardPlay(deviceMac);
                }
                DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, result);
                DebugLogger.infoFormat("getSupportShareCardPlay====mac=%s============result=%d", deviceMac, result);
                return result;
            } else {
                return (int) cacheValue;
            }
        }

        public static int getSupportShareCardPlayFromCache(int deviceId, String deviceMac) {
            // Reads the cached value before updateSupportShareCardPlay runs, so the caller gets
            // the older value. Returns -1 when nothing is cached.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            updateSupportShareCardPlay(deviceId, deviceMac);
            return cacheValue == null ? -1 : cacheValue;
        }
    }
}
