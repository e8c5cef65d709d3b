package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamNetInit;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class PwSdk {

    private static volatile Context sAppContext = null;

    private static volatile StateInit initStatus = StateInit.NONE;
    private static final Semaphore sInitSemaphore = new Semaphore(1);

    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public enum ResultCode {
        FAILED(-1),
        SUCCESS(1),
        NOT_SUPPORT(0);

        private int code;

        private ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Changes the code on the shared enum constant, for every user of that constant.
         */
        public void setCode(int code) {
            this.code = code;
        }
    }


    enum StateInit {
        NONE,
        INITING,
        INITED
    }

    public static class PwModuleSystem {
        public static void init(Context context, String devPlatform, int devType, String clientInfo,
                                String businessDomainTag, String uniqueId, String customIp,
                                int providerType, PwSdkCb.PwInitCb cbPwInit) {

            // Fixes sdkType at 5 and passes customIp through.
            init(
                    context,
                    devPlatform,
                    devType,
                    5,
                    clientInfo,
                    businessDomainTag,
                    uniqueId,
                    customIp,
                    providerType,
                    cbPwInit
            );
        }

        public static void init(Context context, String devPlatform, int devType, int sdkType, String clientInfo,
                                String businessDomainTag, String uniqueId, int providerType,
                                PwSdkCb.PwInitCb cbPwInit) {
            // Passes an empty customIp, so the callback finds the login server IP by server code.
            init(
                    context,
                    devPlatform,
                    devType,
                    sdkType,
                    clientInfo,
                    businessDomainTag,
                    uniqueId,
                    "",
                    providerType,
                    cbPwInit
            );
        }

        public static void init(final Context context, final String devPlatform, final int devType, final int sdkType, final String clientInfo,
                                final String businessDomainTag, final String uniqueId, final String customIp,
                                final int providerType, final PwSdkCb.PwInitCb cbPwInit) {

            // The check and the switch to INITING happen under one lock, so only one caller starts
            // an init. Later calls return at once until the state goes back to NONE.
            synchronized(PwSdk.class) {
                if(initStatus != StateInit.NONE) {
                    return;
                }

                DebugLogger.log("init initStatus=INITING");
                initStatus = StateInit.INITING;
            }

            try {
                // The permit is held from here until the config callback ends, so waitForInit and
                // setUnInitedStatus block for the whole async init.
                sInitSemaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            BizTime.init(sAppContext);

            if(PwMetaConfig.initAppTypeMeta(sAppContext)) {
                DebugLogger.log("init meta config suc");
            }
            else {
                DebugLogger.log("init meta config error");
            }

            // The native system callback is set before any native event or net registration below.
            PwNativeApi.nXmSysSetCallback(cbNative);

            pwSdkCb.cbPwInit = cbPwInit;

            ParamGlobalConfig paramGlobalConfig = new ParamGlobalConfig();
            String[] paths = SdkFileUtil.getGreenFilePath(context);
            paramGlobalConfig.setFilePathGreenOri(paths[0]);
            paramGlobalConfig.setFilePathGreenYuv(paths[1]);
            PwNativeApi.nSetGlobalConfig(paramGlobalConfig);


            final AppClient appClient = AppClient.getInstance(context);
            appClient.init(devPlatform, devType, clientInfo, customIp, businessDomainTag, uniqueId, sdkType, providerType);

            cbNative.onEvent(100);

            int result = PwNativeApi.nRegisterNetSdkCallback();
            DebugLogger.log("init nSetAppCallback(). result = " + result);

            // Only a clientInfo of "CN", in any case, triggers the net type setup.
            if("CN".equalsIgnoreCase(clientInfo)) {
                appClient.initNetType();
            }

            ICallback callback = new ICallback<String>() {
                @Override
                public void onCallback(String key, int code, String msg, Object object) {
                    DebugLogger.log("init requestInitConfig(). code = " + code);

                    final String serverCode = appClient.getServerCode(clientInfo);

                    cbPwInit.onServerDomain(serverCode);

                    // The IP is taken from customIp if given, else from a lookup by server code. A
                    // non-empty result is saved for that server code; an empty one falls back to
                    // the IP saved earlier.
                    String MediaMgrIp;

                    if(TextUtils.isEmpty(customIp)) {
                        MediaMgrIp = BizIpUtil.getLoginServerIp(serverCode);
                    }
                    else {
                        MediaMgrIp = customIp;

                    }

                    if(!TextUtils.isEmpty(MediaMgrIp)) {
                        appClient.saveLoginServerIp(serverCode, MediaMgrIp);
                    }
                    else {
                        MediaMgrIp = appClient.getLoginServerIp(serverCode);
                    }

                    // With no IP at all, the state goes back to NONE and the permit is released,
                    // so waiters wake and a later init can run again.
                    if(TextUtils.isEmpty(MediaMgrIp)) {
                        DebugLogger.log("init MediaMgrIp error. serverCode = " + serverCode);
                        initStatus = StateInit.NONE;
                        sInitSemaphore.release();
                        return;
                    }



                    // The ping result is only logged; netInit runs whatever it returns.
                    boolean netPingCode = ping(MediaMgrIp, 3, false);
                    DebugLogger.log("init ping ip=[" + MediaMgrIp + "] result=" + netPingCode);

                    // The timeout passed here is 3999.
                    if(netInit(MediaMgrIp, 3999)) {
                        // INITED is set and the permit released before event 105 and the DynamoDB
                        // setup. waitForInit can therefore return true while that setup is still
                        // running.
                        initStatus = StateInit.INITED;
                        DebugLogger.log("init initStatus=INITED");

                        appClient.setConnectedServerCode(serverCode);

                        sInitSemaphore.release();
                        cbNative.onEvent(105);

                        globalInitDynamoDBClient(serverCode);
                    }
                    else {
                        initStatus = StateInit.NONE;
                        DebugLogger.log("init initStatus=NONE");

                        sInitSemaphore.release();
                    }
                }
            };

            appClient.requestInitConfig(clientInfo, appClient.getClientInfo(), callback);
        }

        /**
         * 离开sdk的时候，调用这个接口释放资源
         */
        public static void release() {
            PwNativeApi.nRelease();

        }

        /**
         * 功能:清理网络模块
         */
        public static boolean netCleanUp() {
            return PwNativeApi.nNetCleanUp();
        }

        /**
         * Waits for any init in progress to finish before resetting to NONE, so the reset cannot
         * be overwritten by the init callback.
         */
        public static void setUnInitedStatus() {
            try {
                sInitSemaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                DebugLogger.log("setUnInitedStatus1 initStatus=NONE");
                initStatus = StateInit.NONE;
            }

            DebugLogger.log("setUnInitedStatus2 initStatus=NONE");
            initStatus = StateInit.NONE;
            sInitSemaphore.release();
        }

        /**
         * Acquires and at once releases the permit, so this blocks until no init holds it, then
         * reports whether init succeeded. If interrupted, it reports the current state without
         * waiting.
         */
        public static boolean waitForInit() {
            try {
                sInitSemaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.log("waitForInit InterruptedException e=" + e);
                return initStatus == StateInit.INITED;
            }

            sInitSemaphore.release();
            return initStatus == StateInit.INITED;
        }

        /**
         * 功能:连接网络
         */
        public static boolean netInit(String ip, int timeout) {
            return PwNativeApi.nNetInit(new ParamNetInit(ip, timeout));
        }

        /**
         * Sets up the native callbacks and connects to the given IP directly, without the server
         * config request or the state and semaphore used by init.
         */
        public static boolean noNetnetInit(String ip, int timeout) {
            if(PwMetaConfig.initAppTypeMeta(sAppContext)) {
                DebugLogger.log("INIT meta config suc");
            }
            else {
                DebugLogger.log("INIT meta config error");
            }

            PwNativeApi.nXmSysSetCallback(cbNative);
            cbNative.onEvent(100);

            int result = PwNativeApi.nRegisterNetSdkCallback();
            DebugLogger.log("init no net init registerCallback=" + result);
            boolean ret = netInit(ip, timeout);
            DebugLogger.log("init no net netInit=" + ret);
            return ret;
        }

        public static boolean ping(String ip, int timeout, boolean isDebug) {
            return PwNativeApi.nPing(ip, timeout, isDebug);
        }

        public static boolean isLocalMode() {
            return sLocalMode.get();
        }

        private static final AtomicBoolean sLocalMode = new AtomicBoolean();

        /**
         * The flag is set before the local user is installed. exitLocalMode clears the user before
         * the flag, so isLocalMode is true whenever the local identity is in place.
         */
        public static void enterLocalMode() {
            DebugLogger.log("PwLog:enterLocalMode() called");
            sLocalMode.set(true);
            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.setUserName(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }


        public static void exitLocalMode() {
            DebugLogger.log("PwLog:exitLocalMode() called");
            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.setUserName(null);
            appClient.setUserId(0);

            sLocalMode.set(false);
        }

        public static void showSdkLog(boolean isDebug) {
            showSdkLog(isDebug, null);
        }

        public static void showSdkLog(boolean isDebug, ICbLogger cb) {
            ParamLogSetup param = new ParamLogSetup();
            param.setDEnable(isDebug);
            showSdkLog(param, cb);
        }

        /**
         * A null cb selects the native default logger. The log config is applied after the logger
         * is chosen.
         */
        public static void showSdkLog(ParamLogSetup param, ICbLogger cb) {
            if(cb == null) {
                PwNativeApi.nXmEnableDefaultLogger();
            }
            else {
                PwNativeApi.nXmSetLogger(cb);
            }

            PwNativeApi.nXmSetLogConfig(param);
        }

        /**
         * Retries getUtcTime once if the first call fails. Returns 0 when no time object comes
         * back, even after a failed retry.
         */
        public static long getLongUtcTime() {
            ResponseObject response = getUtcTime();

            if(!response.isSuc()) {
                response = getUtcTime();
            }

            KeepLiveNetUtcTime utcTime = (KeepLiveNetUtcTime) response.getResponseObject0();

            if(utcTime != null) {
                return utcTime.getNetUtcTime();
            }
            else {
                return 0;
            }
        }

        public static ResponseObject getUtcTime() {
            ResponseObject response = PwNativeApi.nGetUtcTime();
            return response;
        }

        public static byte[] aesDecrypt(byte[] data, int keyID, String value) {
            return PwNativeApi.nAesDecrypt(data, keyID, value);
        }

        public static void globalInitDynamoDBClient(String serverCode) {
            PwSysDynamoDBConfig config;


            // isCN is true for every server code except "sh", compared ignoring case.
            boolean isCN = !StringUtils.equalsIgnoreCase(serverCode, "sh");

            config = PwNativeApi.nGetPwSysDynamoDBConfig(isCN);

            String so = config.getSoKey();
            String ac = config.getAccessKeyId();
            String se = config.getSecretAccessKey();

            // Only the first 6 characters of each value are logged. The so key is logged only when
            // it is longer than 6, the other two when they are at least 6.
            StringBuffer sb = new StringBuffer();
            sb.append("so:");
            if(so != null && so.length() > 6) {
                sb.append(so.substring(0, 6));
            }

            sb.append(",");
            sb.append("acc=");
            if(ac != null && ac.length() >= 6) {
                sb.append(ac.substring(0, 6));
            }

            sb.append(",");
            sb.append("sec=");
            if(se != null && se.length() >= 6) {
                sb.append(se.substring(0, 6));
            }

            DebugLogger.log("globalInitDynamoDBClient:" + sb);

            // The decryption key is derived from a fixed prefix joined with the so key, so a
            // different so key gives a different key for both values.
            String k0 = "<KEY_SALT>" + so;
            k0 = EncryptUtil.getRealKey(k0);

            ac = EncryptUtil.decrypt(ac, k0);
            se = EncryptUtil.decrypt(se, k0);

            // If either decrypted value is blank, the native DynamoDB client is not set up at all.
            if(StringUtils.isBlank(ac) || StringUtils.isBlank(se)) {
                return;
            }

            DebugLogger.log("globalInitDynamoDBClient:serverCode=" + serverCode);
            // The region comes from the server code that init connected to.
            String ddbRegion = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(serverCode);

            DebugLogger.log("globalInitDynamoDBClient:ddbRegion=" + ddbRegion);
            PwNativeApi.nGlobalInitDynamoDBClient(ddbRegion, ac, se);

            DebugLogger.log("globalInitDynamoDBClient:End");
        }

        public static int setDDBUtcTime(long utcTime) {
            return PwNativeApi.nSetDynamoDBClientUTCTime(utcTime);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        /**
         * Uses the network UTC time when available, else the local clock in whole seconds. For
         * example, 1700000000123 ms gives 1700000000.
         */
        public static long getCurrentTimeSecond() {
            ResponseObject response = getUtcTime();
            if (response.isSuc()) {
                KeepLiveNetUtcTime r = (KeepLiveNetUtcTime) response.getResponseObject0();
                if (r != null) {
                    return r.getNetUtcTime();
                }
            }

            return System.currentTimeMillis() / 1000;
        }

        //设置用户编号、视频上传类型、时区等
        public static int setUserEnvInfo(String uid, int pushedVido, String iana) {
            return PwNativeApi.nSetUserEnvInfo(uid, pushedVido, iana);
        }

        public static long getNetSdkLastError() {
            return PwNativeApi.nGetLastError();
        }

        /**
         * Returns true only when the installed version is higher than latestVersion. Equal
         * versions and a missing current version give false. latestVersion must not be null, since
         * it is split directly.
         */
        public static boolean appUpgrade(int tpye, String latestVersion) {
            String curVersion = PwNativeApi.nGetAppVersion(tpye);
            if(StringUtils.isBlank(curVersion)) return false;
            // The dot is escaped because split takes a regex. For example, "1.2.10" gives ["1",
            // "2", "10"].
            String[] curVersions =  curVersion.split("\\.");
            String[] lastVersions = latestVersion.split("\\.");
            int curSize = curVersions.length, lastSize = lastVersions.length;
            int size = Math.min(curSize, lastSize);
            // Segments are compared as numbers, so "1.2.10" beats "1.2.9". If either segment is
            // not a number, the pair is compared by characters instead, for example "2a" against
            // "2b".
            for (int i = 0; i < size; i++) {
                String curEle = curVersions[i];
                String lastEle = lastVersions[i];
                try {
                    int curEleInt = Integer.parseInt(curEle);
                    int lastEleInt = Integer.parseInt(lastEle);
                    if (curEleInt > lastEleInt) {
                        return true;
                    } else if (curEleInt < lastEleInt) {
                        return false;
                    }
                } catch (Exception e) {
                    int result = compareTo(curEle, lastEle);
                    if (result > 0) {
                        return true;
                    } else if (result < 0) {
                        return false;
                    }
                }
            }
            // When every shared segment is equal, the longer version wins. For example, "1.2.1"
            // beats "1.2", but "1.2" against "1.2.0" gives false.
            if (curSize > lastSize) {
                return true;
            } else if (curSize < lastSize) {
                return false;
            } else {
                return false;
            }
        }

        /**
         * Orders strings by UTF-16 code units. A string that is a prefix of the other comes first:
         * "ab" against "abc" gives -1.
         */
        public static int compareTo(String left, String right) {
            int len1 = left.length();
            int len2 = right.length();
            int lim = Math.min(len1, len2);
            char v1[] = left.toCharArray();
            char v2[] = right.toCharArray();

            int k = 0;
            while (k < lim) {
                char c1 = v1[k];
                char c2 = v2[k];
                if (c1 != c2) {
                    return c1 - c2;
                }
                k++;
            }
            return len1 - len2;
        }
    }


    public static class PwModuleSubscriber {

        /**
         * @Title: registerSurfaceSubscriber
         * @Description: 注册surfaceview接口，接收surfaceview相关回调
         * @param subscriber
         */
        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            // Null subscribers are ignored. Of the lists here, only the surface list checks for
            // duplicates and locks on the list itself.
            if(subscriber == null) return;

            synchronized(pwSdkCb.mPwSurfaceSubscriberList) {
                if(!pwSdkCb.mPwSurfaceSubscriberList.contains(subscriber)) {
                    pwSdkCb.mPwSurfaceSubscriberList.add(subscriber);
                }
            }
        }

        /**
         * @Title: unregisterSurfaceSubscriber
         * @Description: 注销surfaceview接口，不再接收surfaceview相关回调
         * @param subscriber
         */
        public static void unregisterSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            synchronized(pwSdkCb.mPwSurfaceSubscriberList) {
                pwSdkCb.mPwSurfaceSubscriberList.remove(subscriber);
            }
        }

        public static void registerNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.add(subscriber);
        }

        public static void unregisterNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.remove(subscriber);
        }

        /**
         * @Description: 注册Mgr相关回调接口
         * @param subscriber
         */
        public static void registerMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.add(subscriber);
        }

        /**
         * @Description: 注销Mgr相关回调接口
         * @param subscriber
         */
        public static void unregisterMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.remove(subscriber);
        }

        public static void registerMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.add(subscriber);
        }

        public static void unregisterMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.remove(subscriber);
        }

        public static void registerDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.add(subscriber);
        }

        public static void unregisterDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.remove(subscriber);
        }

        public static void registerDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.add(subscriber);
        }

        public static void registerStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.add(subscriber);
        }

        public static void unregisterStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.remove(subscriber);
        }

        public static void registerDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.add(subscriber);
        }

        public static void unregisterDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.remove(subscriber);
        }

        public static void register4gMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.add(subscriber);
        }

        public static void unRegister4GMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.remove(subscriber);
        }

        public static void registerMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.add(subscriber);
        }

        public static void unregisterMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.remove(subscriber);
        }

        public static void registerDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            pwSdkCb.cbPwDeviceUpgradeSubscriber.add(subscriber);
        }
        public static void unregisterDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            pwSdkCb.cbPwDeviceUpgradeSubscriber.remove(subscriber);
        }

        public static void registerDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.add(subscriber);
        }
        public static void unregisterDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.remove(subscriber);
        }

        public static void registerDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.add(subscriber);
        }
        public static void unregisterDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.remove(subscriber);
        }
    }

}
