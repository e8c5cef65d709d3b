package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.net.address.util.NetAddressUtil;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.constant.PwSdkType;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwFwParams;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamBaseDevice;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamEncrypt;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamNVControl;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

/**
 * Static entry point to the native SDK. Most methods read sAppContext through AppClient, so it
 * must be set before any module call is made.
 */
public class PwSdk {

    private static volatile Context sAppContext = null;
    enum StateInit {
        NONE, INITING, INITED
    }
    /**
     * switchRegionByDevice resets this to NONE after a successful native cleanup and sets it to
     * INITED after netInit succeeds.
     */
    private static volatile StateInit initStatus = StateInit.NONE;
    /**
     * Shared by all callers; startUnion replaces its union subscriber, so only the most recent
     * subscriber gets union events.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public static class PwModuleUser {
        /**
         * Returns the native response unchanged. The ping below only adds a log line, and it
         * blocks the calling thread while it runs.
         */
        static public ResponseObject accountLogin(ParamLogin param) {
            LogUtil.d("[PwLog]accountLogin() param = [" + param + "]");
            ResponseObject resp = PwNativeApi.nNetLogin(param);
            boolean isNeedPing = false;
            if (resp != null) {
                if (!resp.isSuc()) {
                    long error = resp.getError();
                    // Error codes 102, 103 and 104 skip the ping. Any other failure, or a null
                    // response, triggers it.
                    if (!(error == 102L || error == 104L || error == 103L)) {
                        isNeedPing = true;
                    }
                }
            } else {
                isNeedPing = true;
            }

            // Check whether the login server is reachable when the failure is not an account error
            if (isNeedPing) {
                // Without a context the ping is skipped, and the response is still returned.
                if (sAppContext != null) {
                    String ip = AppClient.getInstance(sAppContext).getLoginServerIp();
                    String host = NetAddressUtil.toHost(ip);
                    long t = SystemClock.elapsedRealtime();
                    boolean isError = PwModuleSystem.ping(host, 3, false);
                    DebugLogger.i("[PwSdk]accountLogin ping(" + host + ") spend=" + (SystemClock.elapsedRealtime() - t) + "ms, result=" + isError);
                }
            }

            return resp;
        }
    }

    public static class PwModuleDevice {
        /**
         * Uses the device passed in instead of the cached one, so device must be non-null. Only
         * pan or tilt devices are accepted.
         */
        static public boolean unionPtzGotoNoNet(PwDevice device, PwModPointInFrame point) {
            if (!device.isPan() && !device.isTilt()) {
                DebugLogger.i("unionPtzGoto(" + device + ") device not support.");
                return false;
            }
            // Map the tapped position in the frame to pan/tilt angles
            int x = (int) (point.getmPoint().getX() * 360.0f / point.getmScreen().getmWid() + 0);
            int y = (int) (90 - point.getmPoint().getY() * 180.0f / point.getmScreen().getmHei());
            // The clamps keep the target within 5..355 and -113..113. A zero width or height gives
            // Infinity or NaN, and the int cast plus the clamp turn that into an edge value.
            int gx = Math.max(Math.min(x, 355), 5);
            int gy = Math.max(Math.min(y, 113), -113);
            PwModGPoint pwPoint = new PwModGPoint(gx, gy);
            return PwNativeApi.nPtzGoto(device.getDeviceId(), pwPoint);
        }

        /**
         * Looks the device up in the cache and returns false if it is unknown, before any native
         * call.
         */
        static public boolean unionPtzGoto(int deviceId, PwModPointInFrame point) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                DebugLogger.i("unionPtzGoto(" + device + ") device info not found.");
                return  false;
            }
            if (!device.isPan() && !device.isTilt()) {
                DebugLogger.i("unionPtzGoto(" + device + ") device not support.");
                return false;
            }
            // Map the tapped position in the frame to pan/tilt angles
            int x = (int) (point.getmPoint().getX() * 360.0f / point.getmScreen().getmWid() + 0);
            int y = (int) (90 - point.getmPoint().getY() * 180.0f / point.getmScreen().getmHei());
            int gx = Math.max(Math.min(x, 355), 5);
            int gy = Math.max(Math.min(y, 113), -113);
            return PwNativeApi.nPtzGoto(deviceId, new PwModGPoint(gx, gy));
        }

        public static boolean startTalk(int deviceId) {
            ParamBaseDevice device = new ParamBaseDevice(deviceId);
            ParamNativeCall param = new ParamNativeCall(40001, device);
            return PwNativeApi.nCallNativeBoolean(param);
        }

        public static boolean stopTalk(int deviceId) {
            ParamBaseDevice device = new ParamBaseDevice(deviceId);
            ParamNativeCall param = new ParamNativeCall(40003, device);
            return PwNativeApi.nCallNativeBoolean(param);
        }

        public static boolean sendDeviceAlarm(int deviceId) {
            return sendDeviceAlarm(deviceId, "");
        }

        public static void updateSupportShareCardPlay(int deviceId, String mac) {
            // Runs on the global executor and returns before the query finishes.
            ThreadExeUtil.execGlobal("ShareCardPlay", () -> PwModuleDevice.forceGetSupportShareCardPlay(deviceId, mac));
        }

        /**
         * getFwParams must return a non-null response. The cached net type is only changed when
         * the call succeeds and carries PwFwParams.
         */
        public static void updateDeviceNetType(int deviceId) {
            ResponseObject fwParams = getFwParams(deviceId);
            if (!fwParams.isSuc()) {
                DebugLogger.f("updateDeviceNetType(%d) fail. error=%d", deviceId, fwParams.getError());
                return;
            }
            Object responseObject = fwParams.getResponseObject0();
            if (!(responseObject instanceof PwFwParams)) {
                return;
            }
            int ip = ((PwFwParams) responseObject).getValue1();
            int netType = AppClient.getInstance(sAppContext).parseNetType(ip);
            DebugLogger.f("updateDeviceNetType(%d) ip=%d, type=%d", deviceId, ip, netType);
            DeviceManager.getDataSource().setNetType(deviceId, netType);
        }

        /**
         * Requests one page of up to 50 devices. The call is retried up to three times in a row
         * with no delay. Returns null if every attempt fails.
         */
        public static PwDeviceFreshList getDeviceList(int offset, int ownType) {
            String account = AppClient.getInstance(PwSdk.getAppContext()).getUserName();
            ParamDeviceFreshListReq param = new ParamDeviceFreshListReq();
            param.setUserName(account);
            param.setCount(50);
            param.setDeviceType(PwSdkType.getSdkType());
            param.setOffset(offset);
            param.setOrderBy(2);
            param.setDesc(0);
            param.setOwnType(ownType);

            int retry = 3;
            ResponseObject response = null;
            for (int i = 0; i < retry; i++) {
                response = PwNativeApi.nGetMainDeviceList(param);
                // The native call is expected never to return null; a null would throw here.
                if (response.isSuc()) {
                    break;
                }
            }
            if (response.isSuc()) {
                return (PwDeviceFreshList) response.getResponseObject0();
            }
            else {
                LogUtil.d("[PwSdk]getDeviceList() response.isSuc() == false. ownType = " + ownType);
                return null;
            }
        }

        public static boolean setTfRecord(int deviceId, PwModTfRecord record) {
            return PwNativeApi.nSetTfRecord(deviceId, AppClient.getInstance(sAppContext).getUserId(), record);
        }

        public static boolean setScheduleList(int deviceId, PwModScheduleList list) {
            return PwNativeApi.nSetScheduleList(deviceId, AppClient.getInstance(sAppContext).getUserId(), list);
        }

        public static boolean setPushScheduleList(int deviceId, PwModScheduleList list) {
            return PwNativeApi.nSetPushScheduleList(deviceId, AppClient.getInstance(sAppContext).getUserId(), list);
        }

        public static boolean setZoomLevel(int deviceId, int level) {
            return PwNativeApi.nSetZoomLevel(deviceId, level);
        }

        /**
         * The device must already be cached, or this throws. Shared devices go through the share
         * call with the owner's user id.
         */
        public static boolean setNewZoomLevel(int deviceId, int level) {
            LogUtil.d("setNewZoomLevel: " + level);
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device.isShared()) {
                Log.i("PwLog", "setNewZoomLevel: is share");
                return PwNativeApi.nSetNewZoomLevelShare(deviceId, level, getOwnerUserId(deviceId));
            } else {
                return PwNativeApi.nSetNewZoomLevel(deviceId, level);
            }

        }

        /**
         * Always takes the non-share path, even for shared devices.
         */
        public static boolean setZoomRate(int deviceId, int level) {
            LogUtil.d("setNewZoomLevel: " + level);
            return PwNativeApi.nSetNewZoomLevel(deviceId, level);
        }

        /**
         * The first key is the account name for owners and the share name otherwise. It is
         * lowercased, so the key does not depend on letter case. Returns false if the device is
         * not cached or the name is null.
         */
        public static boolean setStrmEncryptDefault(int deviceId) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                return false;
            }
            boolean isOwner = device.isOwner();
            AppClient appClient = AppClient.getInstance(sAppContext);
            String firstKey = isOwner ? appClient.getUserName() : device.getShareName();
            if (firstKey == null) {
                DebugLogger.e("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + isOwner);
                return false;
            }
            ParamEncrypt param = new ParamEncrypt(deviceId, firstKey.toLowerCase(), device.getMac());

            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, param));
        }

        public static boolean setNoNetStrmEncrypt(int deviceId, String encryptKey) {
            boolean result = false;
            // Device id 0 is rejected without calling native code.
            if (deviceId == 0) {
                return result;
            }
            String firstKey = "_local_";
            // A fixed first key is used, and the caller's key takes the place of the MAC.
            ParamEncrypt param = new ParamEncrypt(deviceId, firstKey, encryptKey);

            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, param));
        }

        /**
         * The cached time zone is only updated when the device accepted the number.
         */
        public static boolean setTimeZoneNo(int deviceId, int timeNo) {
            boolean result = PwNativeApi.nSetTimeZoneNo(deviceId, timeNo);
            LogUtil.d("[PwSdk]setTimeZoneNo() dev = [" + deviceId + "], timeZoneNo = [" + timeNo + "],ret=[" + result + "]");
            if (result) {
                PwModTimeZone zone = PwModTimeZone.getTimeZone(timeNo);

                // Numbers above 5000 carry an offset in seconds relative to 10000
                if (zone == null) {
                    // For example, 13600 stores +3600 s and 6400 stores -3600 s. An unknown number
                    // of 5000 or less leaves zone null, and that null is still stored.
                    if (timeNo > 5000) {
                        zone = new PwModTimeZone();
                        zone.setmTimeOffsetSec(timeNo - 10000);
                    }
                }
                DeviceManager.getDataSource().setTimeZone(deviceId, zone);
            }
            return result;
        }

        /**
         * timeZone must be non-null.
         */
        public static boolean setTimeZoneNo(int deviceId, PwModTimeZone timeZone) {
            return setTimeZoneNo(deviceId, timeZone.getmTimeNo());
        }

        /**
         * productType is parsed into a throwaway PwDevice only to read its capabilities.
         * Unsupported types return false without a native call.
         */
        public static boolean setVisualAngleType(int deviceId, String productType, int visualAngleType) {
            DebugLogger.i("setVisualAngleType() called with: deviceId = [" + deviceId + "], productType = [" + productType + "], visualAngleType = [" + visualAngleType + "]");
            final int DEGREE_0 = 0;
            final int DEGREE_90 = 90;
            final int DEGREE_180 = 180;
            final int DEGREE_270 = 270;

            final int AV_TYPE_NORMAL = 0;
            final int AV_TYPE_ROTATE_90 = 1;
            final int AV_TYPE_ROTATE_180 = 2;
            // The rotate-270 code is 4, not 3.
            final int AV_TYPE_ROTATE_270 = 4;

            PwDevice device = new PwDevice();
            DeviceDataUtil.parseParams(productType, device);
            int deviceVal = -1;
            // Non-low-power pan, tilt or gun devices accept only the 180 and 270 rotations. Every
            // other device accepts all four and maps them to a different set of degrees.
            if (!device.isLowPower() && (device.isPan() || device.isTilt() || device.isUnitGun())) {
                switch (visualAngleType) {
                    case AV_TYPE_ROTATE_180:
                        deviceVal = DEGREE_270;
                        break;
                    case AV_TYPE_ROTATE_270:
                        deviceVal = DEGREE_90;
                        break;
                    default:
                        DebugLogger.f("setVisualAngleType(%d, %s, %d) Y not support.", deviceId, productType, visualAngleType);
                        return false;
                }
            } else {
                switch (visualAngleType) {
                    case AV_TYPE_NORMAL:
                        deviceVal = DEGREE_270;
                        break;
                    case AV_TYPE_ROTATE_90:
                        deviceVal = DEGREE_90;
                        break;
                    case AV_TYPE_ROTATE_180:
                        deviceVal = DEGREE_0;
                        break;
                    case AV_TYPE_ROTATE_270:
                        deviceVal = DEGREE_180;
                        break;
                    default:
                        DebugLogger.f("setVisualAngleType(%d, %s, %d) not support.", deviceId, productType, visualAngleType);
                        return false;
                }
            }

            DebugLogger.d(String.format("setVisualAngleType(%d, %d).", deviceId, deviceVal));
            return PwNativeApi.nSetVisualAngleType(new ParamDeviceInt(deviceId, deviceVal, 2));
        }

        /**
         * Only cached devices owned by this account may change the angle.
         */
        public static boolean setVisualAngleType(int deviceId, int visualAngleType) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                DebugLogger.i("setVisualAngleType() called with: deviceId = [" + deviceId + "] device is null.");
                return false;
            }
            if (!device.isOwner()) {
                DebugLogger.i("setVisualAngleType() called with: deviceId = [" + deviceId + "] device not owner.");
                return false;
            }
            return setVisualAngleType(deviceId, device.getDeviceParam(), visualAngleType);
        }

        public static boolean setVolumeInfo(int deviceId, PwModDevVolInfo volumeInfo) {
            DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ").");
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ") device is null.");
                return false;
            }
            // An owner type above zero counts as not owned. The NoNet variant below skips both
            // checks.
            if (device.getOwnerType() > 0) {
                DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ") not owner.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volumeInfo, 2));
        }

        public static boolean setNoNetVolumeInfo(int deviceId, PwModDevVolInfo volumeInfo) {
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volumeInfo, 2));
        }

        /**
         * User id 0 is sent. getValue() must have at least four slots, or the writes below throw.
         */
        public static boolean setNoNetLedState(int deviceId, PwModLedState ledState) {
            ParamLedControl param = new ParamLedControl(deviceId, 0, ledState.getmMode());
            int[] values = param.getValue();
            // Scale brightness into the device range; start/end times are seconds of the day
            values[0] = ledState.getmBright() == 0 ? 0 : ledState.getmBright() * 7 / 10 + 30;
            values[0] = values[0] >= 95 ? 100 : values[0];
            // The duration is sent unchanged.
            values[1] = ledState.getmLightDuraSec();
            // Hours are clamped to 0..23 and minutes to 0..59, then converted to seconds of the
            // day. For example, 07:30 becomes 27000 and the maximum is 86340.
            values[2] = Math.max(Math.min(ledState.getmHourStart(), 23), 0) * 3600 + Math.max(Math.min(ledState.getmMinStart(), 59), 0) * 60;
            values[3] = Math.max(Math.min(ledState.getmHourEnd(), 23), 0) * 3600 + Math.max(Math.min(ledState.getmMinEnd(), 59), 0) * 60;
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, param));
        }

        public static boolean setLowPowerLight(int deviceId, int mode) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetLowPowerLight(new ParamDeviceObj(deviceId, new ParamLedControl(deviceId, userId, mode), 2));
        }

        public static boolean setShareExpire(int deviceId, String shareCode, String userName, int maxMinutes, int maxOnlineNum, long delayTimestamp) {
            return PwNativeApi.nSetShareExpire(deviceId, shareCode, userName, maxMinutes, maxOnlineNum, delayTimestamp);
        }

        public static boolean setNightVision(int deviceId, PwModNightVisionInfo nvInfo) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            ParamNVControl param = new ParamNVControl(deviceId, userId, nvInfo.getMode(), nvInfo.getSpotLight(), nvInfo.getInfraredLight(), nvInfo.getSpotlightLevel());
            return PwNativeApi.nSetNightVision(deviceId, new ParamDeviceObj(deviceId, param));
        }

        public static boolean setPtzMoveTrack(int deviceId, boolean open) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetPtzMoveTrack(deviceId, userId, open);
        }

        public static boolean setStorageLocation(int deviceId, PwModStorageLocation location) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetStorageLocation(deviceId, userId, location.getmStorageLocation());
        }

        public static boolean setSnoozeAlarmInterval(int deviceId, long second) {
            return PwNativeApi.nSetSnoozeAlarmInterval(deviceId, second);
        }

        /**
         * Moves the session to the device's region. The order is: log out, clean up native
         * networking, resolve the IP, init on port 3999, record the server code, init the DynamoDB
         * client, then log in again. An empty server code returns false before anything is torn
         * down. Later failures leave the app logged out.
         */
        public static boolean switchRegionByDevice(int deviceId, String ip) {
            String serverCode = getDeviceServerCode(deviceId);
            DebugLogger.i("[PwSdk][Login]switchRegionByDevice: dev=[" + deviceId + "],serverCode=[" + serverCode + "]");
            if (TextUtils.isEmpty(serverCode)) {
                return false;
            }
            PwModuleUser.logout();
            // If cleanup fails, initStatus keeps its old value, but netInit still runs.
            if (PwNativeApi.nNetCleanUp()) {
                PwSdk.initStatus = StateInit.NONE;
            }

            AppClient appClient = AppClient.getInstance(sAppContext);
            String account = appClient.getUserName();
            // Credentials are read after logout, so logout must leave them stored.
            String password = appClient.getAccountClient().getPasswd();

            // A caller-supplied IP wins. Otherwise the BizIpUtil lookup is tried first and cached
            // on success, with the previously saved IP as the fallback.
            if (TextUtils.isEmpty(ip)) {
                ip = BizIpUtil.getLoginServerIp(serverCode);
                if (TextUtils.isEmpty(ip)) {
                    ip = appClient.getLoginServerIp(serverCode);
                } else {
                    appClient.saveLoginServerIp(serverCode, ip);
                }
                if (TextUtils.isEmpty(ip)) {
                    DebugLogger.e("[Login]switchRegionByDevice: init login ip error. serverCode = " + serverCode);
                    return false;
                }
            }

            boolean netInit = PwModuleSystem.netInit(ip, 3999);
            if (netInit) {
                PwSdk.initStatus = StateInit.INITED;
            } else {
                DebugLogger.e("[Login]switchRegionByDevice netInit error. ip = " + ip);
                return false;
            }
            appClient.setConnectedServerCode(serverCode);
            PwModuleSystem.globalInitDynamoDBClient(serverCode);
            PwModuleUser.login(account, password, null);
            boolean isLogin = appClient.getAccountClient().isLoginSuccess();
            boolean isMgrOn = appClient.getDeviceClient().isConnected();
            DebugLogger.i("[PwSdk][Login]switchRegionByDevice: dev=[" + deviceId + "],serverCode=[" + serverCode + "],ip=[" + ip + "],acc=[" + account + "]" +
                    ",login=[" + isLogin + "],mgr=[" + isMgrOn + "]");
            // Success requires both the account login and the device manager connection.
            return isLogin && isMgrOn;
        }

        public static boolean setVideoBitRate(int deviceId, PwModVideoBitRate param) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetVideoBitRate(deviceId, userId, param);
        }

        public static boolean setVideoFrameParam(int deviceId, PwModVideoFrameParam param) {
            return PwNativeApi.nSetVideoFrameParam(deviceId, param);
        }


        public static boolean setOnvifPassword(int deviceId, String password) {
            return PwNativeApi.nSetOnvifPassword(deviceId, password);
        }

        public static boolean setOnvifState(int deviceId, boolean start) {
            return PwNativeApi.nSetOnvifState(deviceId, start);
        }

        /**
         * cbUnion must be non-null, since it is called even when dev is null. It is registered
         * before the native start so that events raised during the start are delivered to it.
         */
        public static boolean startUnion(PwDevice dev, String ip, String key, PwSdkCb.PwUnionSubscriber cbUnion) {
            DebugLogger.d("startUnion() called with: device = [" + dev + "], path = [" + key + "], cbPwUnion = [" + cbUnion + "]");
            if (dev == null) {
                cbUnion.onErr(-1);
                return false;
            }
            PwSdk.pwSdkCb.cbPwUnion = cbUnion;

            int deviceId = dev.getDeviceId();
            String barrelCorrect = AppClient.getInstance(sAppContext).getBarrelCorrectAll();

            // All barrel corrections known to AppClient are passed along.
            ParamPtzUnion ptzUnion = new ParamPtzUnion(dev.isSupportRotate(), dev.isUpHoisting(), dev.isTilt(), 1, ip, key, barrelCorrect);
            AppClient appClient = AppClient.getInstance(sAppContext);
            int userId = appClient.getUserId();
            String account = appClient.getUserName();
            // Shared devices use the share name as the token; owned devices use the account name.
            String shareToken = dev.isShared() ? dev.getShareName() : account;
            ParamPlay paramPlay = new ParamPlay(deviceId, userId, shareToken, dev.getMac(), appClient.getNetType(), dev.getChannelNum());

            ParamStreamSetup streamSetup = new ParamStreamSetup.BuilderMediaCodec(deviceId).build();
            // The stream handler is set up with audio off, and it must exist before nStartUnion
            // starts the stream.
            streamSetup.setAudioEnable(false);
            streamSetup.setMagicShowEnable(dev.isSupportFishEye());
            PwModuleMedia.setupStreamHandler(streamSetup);

            boolean result = PwNativeApi.nStartUnion(deviceId, ptzUnion, paramPlay);
            DebugLogger.d("startUnion() returned: " + result);
            return result;
        }

        /**
         * The stream handler is released before the native stop.
         */
        public static boolean stopUnion(int deviceId) {
            PwModuleMedia.releaseStreamHandler(deviceId);
            return PwNativeApi.nStopUnion(deviceId);
        }

        public static boolean stopUpdate(int deviceId) {
            return PwNativeApi.nStopUpdate(deviceId);
        }
    }

}
