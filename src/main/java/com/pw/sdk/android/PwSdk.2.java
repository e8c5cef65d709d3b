package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.ClassUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwModVoiceBindData;
import com.pw.sdk.core.model.PwRecognitionResult;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.app.ParamSetStreamRotation;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.player.ParamTouchEvent;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamStreamSetup;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"JniMissingFunction", "unused"})
public class PwSdk {

    // Volatile so a context set on one thread is seen by SDK calls made on others.
    private volatile static Context sAppContext = null;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static ICbSys getCbNative() {
        return cbNative;
    }

    // Shared by all modules; bind callbacks are written into it before their native calls start.
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    // Accepts only an Application, so the stored context is application-scoped and does not hold
    // an Activity.
    public static void setAppContext(Application appContext) {
        Log.i("PwLog", "PwLog:setAppContext(" + appContext + ")");
        sAppContext = appContext;
    }

    public static class PwModuleWatchBird {

        /**
         * 获取 Watch Bird 图片识别列表
         */
        public static List<PwRecognitionResult> imageRecognition(String cover, String openId, String secretKey) {

            return PwNativeApi.nImageRecognition(cover, openId, secretKey);
        }
    }


    public static class PwModuleBind {

        public static void initBind(int type) {
            PwNativeApi.nXmBindInit(type);
        }

        public static void startBind(PwSdkCb.PwBindCb cbPwBind) {
            // The callback sits in a single shared slot and replaces any earlier one. It is stored
            // before the native start so results produced by that start reach it.
            PwSdk.pwSdkCb.cbPwBind = cbPwBind;
            PwNativeApi.nXmBindStart();
        }

        public static int requestBindDevice(PwSdkCb.PwBindCb pwBindCb) {
            // Same single shared slot as startBind; the last caller's callback receives the
            // results.
            PwSdk.pwSdkCb.cbPwBind = pwBindCb;
            return PwNativeApi.nRequestBindDevice();
        }

        public static void stopBindDevice() {
            PwNativeApi.nStopBindDevice();
        }

        public static void stopBind() {
            PwNativeApi.nXmBindStop();
        }

        public static void releaseBind() {
            PwNativeApi.nXmBindRelease();
        }

        /**
         * 设置绑定数据，并补全用户信息
         *
         * @param data 绑定参数
         */
        public static void setBindData(ParamBind data) {
            // Client state is read through the context stored by setAppContext, so that must have
            // been called first.
            AppClient client = AppClient.getInstance(sAppContext);

            // 未指定服务器时使用当前连接的服务器
            if (TextUtils.isEmpty(data.serverCode)) {
                data.serverCode = client.getConnectedServerCode();
            }

            data.userId = client.getUserId();
            // mgrIp is filled in only when the caller left it 0. userId and partnerKey are always
            // overwritten with the client's values.
            if (data.mgrIp == 0) {
                data.mgrIp = client.getMgrIp();
            }
            data.partnerKey = client.getPartnerKey();
            LogUtil.log("setBindData: param: " + ClassUtil.readClassAttr(data));

            PwNativeApi.nXmBindSetData(data);
        }

        public static PwModQrInfo getBindQrInfo(String qrCode) {
            return PwNativeApi.nGetBindQrInfo(qrCode);
        }

        public static PwModVoiceBindData getVoiceBindData() {
            AppClient client = AppClient.getInstance(sAppContext);
            // mgrIp and userId are read from the client at call time, not cached.
            return new PwModVoiceBindData(client.getMgrIp(), client.getUserId());
        }

        /**
         * AP绑定信息设置函数
         */
        public static void setApBindData(ParamBind data) {
            AppClient client = AppClient.getInstance(sAppContext);
            // 未指定服务器时使用当前连接的服务器
            if (TextUtils.isEmpty(data.serverCode)) {
                data.serverCode = client.getConnectedServerCode();
            }
            data.userId = client.getUserId();
            // Unlike setBindData, every field here is overwritten from the client, including a
            // non-zero mgrIp.
            data.mgrIp = client.getMgrIp();
            data.partnerKey = client.getPartnerKey();
            data.userSvrName = client.getUserServerName();
            data.userName = client.getUserName();

            PwNativeApi.nSetBindData(data);
        }

        public static void initSearch(int type) {
            PwNativeApi.nXmLANSearchInit(type);
        }

        public static void startSearch() {
            PwNativeApi.nXmSearchStart();
        }

        public static void stopSearch() {
            PwNativeApi.nXmSearchStop();
        }

        public static void releaseSearch() {
            PwNativeApi.nXmSearchRelease();
        }

        public static void setSearchData(ParamSearch data) {
            PwNativeApi.nXmSearchSetData(data);
        }

        public static void setSearchCallback(OnLanSearchResult cb) {
            DebugLogger.log("[BIND]:setSearchCallback() called " +
                    (cb == null ? "null" : cb.getClass()));

            PwNativeApi.nSetLanSearchCallback(cb);
        }

        public static String analysis4GUuid(String code) {
            return PwNativeApi.nAnalysis4GUuid(code);
        }

        @Deprecated
        public static int checkMacBindState(String mac) {
            // Returns 0 when the request fails, the user has no IPC device, or the device list is
            // empty.
            ResponseObject response = netGetUserRightAbs();
            if (!response.isSuc()) {// 请求失败，默认返回 0
                return 0;
            }
            // Assumes a successful response carries a PwSdkUserRightAbs.
            PwSdkUserRightAbs userRightAbs = (PwSdkUserRightAbs) response.getResponseObject0();
            if (!userRightAbs.hasIpcDevice()) { // 没有 IPC 设备，默认返回 0
                return 0;
            }
            List<PwDevice> list = PwModuleDevice.getDeviceList();
            if (list == null || list.isEmpty()) {
                return 0;
            }
            // The first device whose MAC matches wins. A return of 0 therefore cannot tell "not
            // bound" from "lookup failed".
            for (PwDevice device : list) {
                if (TextUtils.equals(mac, device.getMac())) {
                    return device.getDeviceId();
                }
            }

            return 0;
        }

        public static ResponseObject netGetUserRightAbs() {
            return PwNativeApi.nNetGetUserRightAbs();
        }

        public static boolean getIpcBindLog(int userId, int peerDevId) {
            return PwNativeApi.nXmGetIpcBindLog(userId, peerDevId);
        }

        public static String get4gCameraSecretKey(String uuid) {
            return PwNativeApi.nGet4gCameraScretKey(uuid);
        }

        /**
         * 设置绑定时返回的渠道和区域
         */
        public static boolean setDeviceBindArea(String bindArea, String cp1, String cp2, String cp3) {
            return PwNativeApi.nSetDeviceBindArea(bindArea, cp1, cp2, cp3);
        }
    }

    public static class PwModuleMedia {

        /**
         * Global switch read by setupStreamHandler. It is not volatile, so it is meant to be set
         * on the thread that sets up streams.
         */
        private static boolean sMontageEnabled = false;

        /**
         * 抓拍
         */
        public static boolean capture(int deviceId, int channel, String capturePath, boolean enhanceEnable) {
            // The flag passed on is the inverse of the argument, gated by the build switch. With
            // support_capture_enhance on, false gives true and true gives false; with it off, the
            // result is always false.
            enhanceEnable = GlobalBuildConfig.support_capture_enhance && !enhanceEnable;

            return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, capturePath, enhanceEnable));
        }

        /**
         * 抓拍；支持超级夜视的设备不做增强
         */
        public static boolean capture(int deviceId, int channel, String capturePath, boolean enhanceEnable,
                                      boolean superNightVision) {
            boolean supportEnhance = GlobalBuildConfig.support_capture_enhance;
            boolean enhance = false;
            // Same inversion as the four-argument overload. A device with super night vision
            // always gets false, whatever the build switch or argument says.
            boolean expectedEnhance = supportEnhance ? !enhanceEnable : false;
            if (superNightVision) {
                LogUtil.logFormat("[PwSdk] deviceId(%d) supportSuperNightVision,set enhance false.", deviceId);
            } else {
                enhance = expectedEnhance;
            }
            return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, capturePath, enhance));
        }

        public static boolean captureLensUnit(int deviceId, String capturePath, boolean enhanceEnable) {
            return PwNativeApi.nCaptureLensUnit(capturePath, deviceId, enhanceEnable);
        }

        public static void setSurfaceBgColor(int deviceId, int r, int g, int b) {
            PwNativeApi.nSetSurfaceBgColor(deviceId, r, g, b);
        }


        public static boolean captureMatchLen(int deviceId, int channel, String capturePath, boolean enhanceEnable) {
            return PwNativeApi.nCaptureMatchLen(new ParamRecord(deviceId, channel, capturePath));
        }

        /**
         * 切换解码方式
         */
        public static boolean changeDecodeType(int deviceId, int type) {
            // type 为 0 时传 100，否则传 200
            int target = type == 0 ? 100 : 200;
            boolean result = PwNativeApi.nChangeDecodeType(deviceId, target);
            // The log shows the caller's type, not the mapped value actually sent.
            LogUtil.log("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], decodeType = [" + type
                    + "] return = [" + result + "]");
            return result;
        }

        /**
         * 设置清晰度
         */
        public static void setDefinition(int deviceId, int definition) {
            // Only 0, 1, 10, 11, 20 and 21 are recognised. Other values are still passed on to the
            // native call; they are only logged as a warning.
            if (definition != 0 && definition != 1
                    && definition != 10 && definition != 11
                    && definition != 20 && definition != 21) {
                DebugLogger.warn(String.format(Locale.CHINA, "%s:setDefinition(%d, %d) definition undefined.",
                        "PwLog", deviceId, definition));
            } else {
                DebugLogger.debug(String.format(Locale.CHINA, "%s:setDefinition(%d, %d).",
                        "PwLog", deviceId, definition));
            }
            DebugLogger.log("PwLog setDefinition nSetStreamType result: " + PwNativeApi.nSetStreamType(deviceId, definition));
        }


        public static boolean setForceSensor(int deviceId, int forceType) {
            return PwNativeApi.nSetForceSensor(deviceId, forceType);
        }


        public static boolean removeForceSensor(int deviceId) {
            return PwNativeApi.nRemoveForceSensor(deviceId);
        }


        public static int setRecordParam(int userId, int peerDevId, int storageId, int quality) {
            LogUtil.log("PwLog PwSDK setRecordParam [deviceId]: " + userId +
                    " [userId]: " + peerDevId +
                    " [storage]: " + storageId +
                    " [clarity]: " + quality);
            int result = PwNativeApi.nSetRecordParam(userId, peerDevId, storageId, quality);
            return result;
        }


        /**
         * 设置全局多画面（magic show）开关
         */
        public static void setMontageEnabled(boolean enable) {
            DebugLogger.log("PwModuleMedia: global magic show " +
                    (enable ? "enabled." : "disabled."));
            sMontageEnabled = enable;
        }

        public static boolean isMontageEnabled() {
            return sMontageEnabled;
        }


        public static void setUnitScaleType(int deviceId, int scaleValue) {
            PwNativeApi.nSetUnitScaleType(deviceId, 2, scaleValue);
        }

        public static void setViewPort(int deviceId, float centerX, float centerY) {
            PwNativeApi.nSetViewPort(deviceId, centerX, centerY);
        }

        public static PwModViewPort getViewPort(int deviceId, int playerIndex) {
            return PwNativeApi.nGetViewPort(deviceId, playerIndex);
        }

        /**
         * 开始录像
         */
        public static void startRecord(int deviceId, int channel, String picPath) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, channel, picPath));
        }

        public static void startRecordFile(int deviceId, String filePath, int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, 0, filePath, fileType, 1));
        }

        public static void startRecordFile(int deviceId, int channel, String filePath,
                                           int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, channel, filePath,
                    fileType, 1));
        }

        public static void startRecordFile(int deviceId, String[] filePaths,
                                           int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, filePaths,
                    fileType, 1));
        }

        public static int stopRecordFile(int deviceId, boolean saveVideo) {
            return PwNativeApi.nStopRecord(new ParamRecord(deviceId, 0, 1, saveVideo));
        }

        public static int stopRecordFile(int deviceId, int channel, boolean saveVideo) {
            return PwNativeApi.nStopRecord(new ParamRecord(deviceId, channel, 1,
                    saveVideo));
        }

        /**
         * 开始录像
         */
        public static void startRecord(ParamRecord record) {
            PwNativeApi.nStartRecord(record);
        }

        /**
         * 停止录像
         */
        public static int stopRecord(int deviceId) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            int lensNum = device != null ? device.getLensNum() : 1;
            int result = 0;

            // Every lens is stopped. A missing device counts as one lens; a lens count of 0 stops
            // nothing and returns 0.
            for (int index = 0; index < lensNum; index++) {
                int code = PwNativeApi.nStopRecord(new ParamRecord(deviceId, index));
                // 只返回第一个镜头的结果
                if (index == 0) {
                    result = code;
                }
            }

            return result;
        }

        /**
         * 按键触摸
         */
        public static boolean touchEventPattern(int deviceId, int playerId, int downIndex,
                                                int[] x, int[] y, int[] id, int[] mSize, int size) {
            return PwNativeApi.nTouchEventPattern(new ParamTouchEvent(deviceId, playerId, downIndex,
                    x, y, id, mSize, size));
        }

        /**
         * 初始化stream句柄
         */
        public static void setupStreamHandler(ParamStreamSetup setup) {
            // The list order is the channel order handed to the native handler: the original setup
            // first, then the extra clones, then any full-time zoom entry.
            List<ParamStreamSetup> paramList = new ArrayList<>();
            paramList.add(setup);

            int deviceId = setup.getDeviceId();
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            boolean expectedMagicShow = setup.isMagicShowEnable();
            boolean aoMagicShow;
            int chanelCount = 1;

            if (device != null) {
                aoMagicShow = device.isFishEyeGun();
                if (device.isSupportFishEye()) { // 支持鱼眼
                    // Fisheye devices always request magic show, but that request only takes
                    // effect when the global switch is on.
                    expectedMagicShow = true;
                }
                // 单目枪球按两路处理
                if (device.isSupportMonoGunBall()) {
                    chanelCount = 2;
                } else {
                    chanelCount = device.getChannelNum();
                }
            } else {
                DebugLogger.logFormat("[Stream]InitHandler:dev=%d info is null.", deviceId);
                aoMagicShow = false;
            }

            // 先关闭，之后按全局开关设置
            setup.setMagicShowEnable(false);

            // Holds only the last clone added. With three or more channels, the second entry keeps
            // magic show off, and only the third can later receive aoMagicShow.
            ParamStreamSetup sashimiSetup = null;

            // The original setup is always first in the list. With no device the count is 1 and no
            // clone is added. Counts above 3 still add at most two clones, and a count of 0 adds
            // none.
            if (chanelCount >= 2) {
                sashimiSetup = setup.clone();
                paramList.add(sashimiSetup);
            }

            if (chanelCount >= 3) {
                sashimiSetup = setup.clone();
                paramList.add(sashimiSetup);
            }

            // 如果是全时变焦枪球
            if (device != null && device.isFullTimeZoomGunBall()) {
                ParamStreamSetup setup2 = setup.clone();
                // This entry takes aoMagicShow directly, so unlike the others it is not gated by
                // the global switch.
                setup2.setMagicShowEnable(aoMagicShow);
                paramList.add(setup2);
            }

            // 根据全局开关设置多画面
            DebugLogger.log("[Stream]InitHandler: magic show " + (sMontageEnabled ? "enable" : "disable"));

            // sMontageEnabled is read here at setup time. Toggling it later affects only handlers
            // set up afterwards.
            if (sMontageEnabled) {
                // 开启多画面，请使用期待值
                setup.setMagicShowEnable(expectedMagicShow);

                if (sashimiSetup != null) {
                    sashimiSetup.setMagicShowEnable(aoMagicShow);
                }
            }

            DebugLogger.logFormat("[Stream]InitHandler:dev=%d,paramList.size&chanelCount=%d,m1=%b,m2=%b",
                    deviceId, paramList.size(), expectedMagicShow, aoMagicShow
            );

            /// init player config.
            int deviceLensType = 0x00;

            // A non-negative lens type on the setup overrides the device's own. A negative one
            // falls back to the device, and with no device it stays 0.
            if (setup.getLensType() >= 0) {
                deviceLensType = setup.getLensType();
                DebugLogger.logFormat("[Stream]InitHandler:deviceLensType = %d custom.", deviceLensType);
            } else if (device != null) {
                deviceLensType = device.getDeviceLensType();
                DebugLogger.logFormat("[Stream]InitHandler:deviceLensType = %d devType", deviceLensType);
            }

            ParamPlayerInitConfig config = new ParamPlayerInitConfig(deviceId);
            config.setLensType(deviceLensType);

            if (device != null) {
                config.setDeviceParam(device.getDeviceParam());
                config.setUnitCapturePixels(device.getUnitCapturePixels());
            }

            DebugLogger.log("[Stream]InitHandler:config=" + config);

            PwNativeApi.nInitStreamHandler(deviceId, config, paramList);
        }

        /**
         * 释放stream句柄
         */
        public static void releaseStreamHandler(int deviceId) {
            LogUtil.log("[PwLog]releaseStreamHandler() called with: deviceId = [" + deviceId + "]");
            // Release and cache clearing both use a setup built from the device id alone.
            PwNativeApi.nReleaseStreamHandler(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 清理stream句柄
         */
        public static boolean clearMediaCache(int deviceId) {
            return PwNativeApi.nClearMediaCache(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 设置音频开关
         *
         * @param deviceId 设备id
         */
        public static void setAudioEnable(int deviceId, boolean enable) {
            DebugLogger.log("PwLog:setAudioEnable() called with: deviceId = [" + deviceId +
                    "], isAudioEnable = [" + enable + "]");

            ParamStreamSetup setup = new ParamStreamSetup(deviceId);
            setup.setAudioEnable(enable);
            PwNativeApi.nSetAudioEnable(setup);
        }

        /**
         * 设置画面旋转
         *
         * @param deviceId 设备id
         */
        public static void setStreamRotation(int deviceId, int angle) {
            ParamSetStreamRotation setStreamRotation = new ParamSetStreamRotation(deviceId, angle);
            PwNativeApi.nCallNativeVoid(new ParamNativeCall(11000, setStreamRotation));
        }

        /**
         * 设置切换画面
         *
         * @param deviceId 设备id
         */
        public static void switchVideoModel(int deviceId, int model) {
            PwNativeApi.nSwitchVideoModel(deviceId, model);
        }

        /**
         * 设置缩略图
         *
         * @param deviceId       设备id
         * @param filePathList   图片路径
         */
        public static boolean setThumbPathList(int deviceId, List<String> filePathList) {
            return PwNativeApi.nSetThumbPathList(deviceId, filePathList);
        }
    }
}
