package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.IOnGetDevicesResult;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRegister;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PwSdk {
    enum StateInit{
        NONE,
        INITING,
        INITED
    }

    private static volatile StateInit initStatus = StateInit.NONE;

    private static volatile Context sAppContext = null;
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public static class PwModuleUser {

        /**
         * 获取应用通用配置
         */
        public static PwCommonWebResponse getAppCommonConf(String keyServerRegion) {
            ResponseObject ret = null;
            int mayRetryNum = 3;
            int retryNum = mayRetryNum;
            // At most 3 native calls, stopping at the first success. The loop always runs at least
            // once, so ret is set afterwards and holds the last attempt.
            while (retryNum-- > 0) {
                // A null region key is only logged and is still passed to the native call.
                if (null == keyServerRegion) {
                    Log.i("PwLog", "getAppCommonConf: null");
                }
                ret = PwNativeApi.nGetAppCommonConfToObj(keyServerRegion);
                if (ret.isSuc()) {
                    break;
                }
                LogUtil.error("getAppCommonConf() errot: " + ret.getError());
            }

            if (!ret.isSuc()) {
                return null;
            }

            // The cast expects the native response object to be a PwCommonWebResponse.
            return (PwCommonWebResponse) ret.getResponseObject0();
        }

        /**
         * 获取Web用户活动信息
         */
        public static PwCommonWebResponse getWebUserActivity(String keyActivity) {
            ResponseObject ret = null;
            int mayRetryNum = 3;
            int retryNum = mayRetryNum;
            while (retryNum-- > 0) {
                if (null == keyActivity) {
                    Log.i("PwLog", "getWebUserActivity: null");
                }
                ret = PwNativeApi.nGetWebUserActivity(keyActivity);
                if (ret.isSuc()) {
                    break;
                }
                LogUtil.error("getWebUserActivity() error: " + ret.getError());
            }

            if (!ret.isSuc()) {
                // Only error -3 stamps the DDB UTC time with the current UTC time. Every other
                // failure just returns null.
                if (ret.getError() == -3) {
                    PwModuleSystem.setDDBUtcTime(PwModuleSystem.getLongUtcTime());
                }
                return null;
            }
            return (PwCommonWebResponse) ret.getResponseObject0();
        }

        /**
         * 设置Web用户活动信息
         */
        public static int setWebUserActivity(String keyServerRegion, String value) {
            return PwNativeApi.nSetWebUserActivity(keyServerRegion, value);
        }

        /**
         * 获取消息模板
         */
        public static PwCommonWebResponse getWebMessageTemplate(long templateId, String value) {
            ResponseObject ret = null;
            int mayRetryNum = 3;
            int retryNum = mayRetryNum;
            while (retryNum-- > 0) {
                ret = PwNativeApi.nGetWebMessageTemplate(templateId, value);
                if (ret.isSuc()) {
                    break;
                }
                LogUtil.error("getWebMessageTemplate() errot: " + ret.getError());
            }

            if (!ret.isSuc()) {
                return null;
            }

            return (PwCommonWebResponse) ret.getResponseObject0();
        }

        /**
         * 获取注册时间
         */
        public static ResponseInt getUserRegisterTime() {
            return PwNativeApi.nGetUserRegisterTime();
        }

        /**
         * 获取注销账号验证码
         */
        public static String getAccountDeleteVerifyCode(String acc, String pwd) {
            // The name is converted to platform form and lowercased, and the password is sent
            // hashed.
            String username = AppTypeUtils.toPlatformUsername(acc).toLowerCase();
            String psw_md5 = sdklib.security.base.hash.HashUtil.hash(pwd);
            ParamFreeClientValidCheck param = new ParamFreeClientValidCheck();
            param.setUserName(username);
            param.setPass(psw_md5);
            return (String) PwNativeApi.nNetVerifyAccount(param).getResponseObject0();
        }


        /**
         * 获取注销账号请求
         *
         * @param user_id
         * @param serverRegion 区域标识
         * @return
         */
        public static Request getUserSubDeleteAccount(String user_id, String serverRegion) {
            String url = "";
            // Only "sh" selects the first endpoint. Any other value, including null, selects the
            // second.
            if ("sh".equals(serverRegion)) {
                url = "https://billing-cn.example:20001/Api/Api_cancellation_account";
            } else {
                url = "https://billing-intl.example/Api/Api_cancellation_account";
            }
            // The body is the raw user_id string sent with the form media type.
            RequestBody body = RequestBody.create(PwHttpClient.getFormMediaType(), user_id);
            Request request = PwHttpClient.getPostRequest(url, body);
            return request;
        }


        /**
         * 检查该账号是否存在
         */
        public static boolean isAccountExist(String acc) {
            acc = AppTypeUtils.toPlatformUsername(acc);
            ParamRegister param = new ParamRegister(acc);
            return PwNativeApi.nIsAccountExist(param);
        }

        /**
         * 创建账号。邮箱或手机号账号走注册流程，其它账号创建自定义账号。
         */
        public static int signup(String userName, String pwd, String requestId) {
            // Classify the raw name as email or phone before toPlatformUsername rewrites it,
            // because the branch below depends on the unconverted form.
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(userName);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(userName);
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;

            // Email and phone accounts pass the plain password with requestId as the third field.
            // Custom accounts pass hash(pwd) and hash(hash(pwd) + requestId). With requestId "42",
            // the third field is hash(hash(pwd) + "42").
            if (isEmailAccount || isPhoneAccount) {
                //邮箱/手机号注册使用明文密码
                ParamRegister param = new ParamRegister(userName, pwd, requestId);
                return PwNativeApi.nSignUp(param);
            }

            // From here on, pwd holds the hash, which both fields below are built from.
            pwd = sdklib.security.base.hash.HashUtil.hash(pwd);
            String userPwdMd5 = sdklib.security.base.hash.HashUtil.hash(pwd + requestId);
            ParamRegister param = new ParamRegister(userName, pwd, userPwdMd5);
            return PwNativeApi.nCreateCustomAccount(param);
        }

        /**
         * 登陆重连机制 使用原登陆信息重新登录。
         *
         * @return true表示重连成功。
         */
        public static boolean relogin() {
            return relogin(null);
        }

        public static boolean relogin(PwSdkCb.PwLoginCb cb) {
            boolean accountOk = false;
            boolean deviceOk = false;

            // Capture the stored name and password before logout() runs, so login uses the same
            // credentials afterwards.
            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.cancelReConnect();
            int lastUserId = appClient.getUserId();
            String userName = appClient.getUserName();
            String userPassword = appClient.getAccountClient().getPasswd();
            //清空上次登陆的数据
            if (lastUserId != 0) {
                logout();
            }

            //登录
            login(userName, userPassword, cb);

            accountOk = appClient.getAccountClient().isLoginSuccess();
            deviceOk = appClient.getDeviceClient().isConnected();
            // Report true only when both the account login and the device connection succeeded.
            return accountOk && deviceOk;
        }

        /**
         * 登陆
         */
        public static void login(String userName, String passwd, PwSdkCb.PwLoginCb cb) {
            // The callback is stored before any check, so it replaces the previous one even if
            // this login fails.
            pwSdkCb.cbPwLogin = cb;

            AppClient appClient = AppClient.getInstance(sAppContext);
            DebugLogger.info("[PwSdk]login: acc=" + userName);
            // A null account is only logged and is still passed to the account login.
            if (userName == null) {
                DebugLogger.error("[PwSdk]login: account is null.");
            } else {
                userName = userName.toLowerCase();
            }

            boolean login = appClient.getAccountClient().login(userName, passwd);
            // If account login fails, return without device login, push registration or callbacks.
            // The callback has already been stored above.
            if (!login)
                return;

            //连接领地服务器.失败后多尝试几次.
            boolean devConnected = false;
            // Up to 4 device login attempts, each failure followed by a 500 ms sleep. The worst
            // case blocks about 2000 ms (4 × 500) plus the call time.
            int retryTimes = 4;
            for (int i = 0; i < retryTimes; ++i) {
                devConnected = appClient.getDeviceClient().login();
                if (devConnected) {
                    break;
                }
                ThreadExeUtil.sleep(500);
            }
            
            // The push token is registered after every successful account login, whether or not
            // the device connection succeeded, and before any error or event is reported.
            registerPushToken();
            
            // Failure reports only onErr(400). Success emits events 300, 13 and 503, in that
            // order.
            if (!devConnected) {
                cbNative.onErr(400);
                return;
            }

            cbNative.onEvent(300);
            cbNative.onEvent(13);
            cbNative.onEvent(503);
        }

        /**
         * 登出
         */
        public static void logout() {
            // Reconnect is cancelled first so it cannot run during teardown. The native logout
            // uses the user id still held by appClient.
            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.cancelReConnect();
            DeviceManager.userLogout();
            PwNativeApi.nLogout(appClient.getUserId());
            //退出登录后设置云存订单缓存过期
            PwSdkManager.getInstance().setAllCloudOrderCacheExpired();

            appClient.getDeviceClient().setMgr4gOffline();

            appClient.getDeviceClient().logout();
        }

        /**
         * 绑定push_token.
         *
         * @param pushType
         * @param pushToken
         * @return
         */
        public static boolean setPushToken(int pushType, String pushToken) {
            //cache push token
            PushManager.getInstance().updatePushToken(pushType, pushToken);
            // Cache the token first so registerPushToken reads the new value. The result is false
            // when the cached token is empty.
            return registerPushToken();
        }

        /**
         * 注销当前push_token.
         *
         * @return
         */
        public static boolean unregisterPushToken() {
            // Unregistering sends an empty token with the current push type for the current user.
            int type = PushManager.getInstance().getPushType();
            String pushToken = "";
            ParamPushToken param = new ParamPushToken(type, pushToken);
            AppClient appClient = AppClient.getInstance(sAppContext);
            param.setUserId(appClient.getUserId());
            param.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(param);
        }
        
        /**
         * 注册push_token.
         *
         * @return
         */
        private static boolean registerPushToken() {
            PushManager pushManager = PushManager.getInstance();
            int type = pushManager.getPushType();
            String pushToken = pushManager.getPushToken();
            // An empty token returns false without calling native code.
            if (TextUtils.isEmpty(pushToken)) {
                DebugLogger.info("PwLog:registerPushToken fail. token is empty.");
                return false;
            }
            DebugLogger.debug("PwLog:registerPushToken " + type);
            ParamPushToken param = new ParamPushToken(type, pushToken);
            AppClient appClient = AppClient.getInstance(sAppContext);
            param.setUserId(appClient.getUserId());
            param.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(param);
        }

        /**
         * 发送注册验证码
         * <p>
         * 本接口默认优先使用邮箱，不存在邮箱再使用手机号。若只想使用某一种渠道，请使用接口 {@link #getVerifyCode(String, int)}
         *
         * @param userName
         * @return
         * @see #getVerifyCode(String, int)
         */
        public static String getVerifyCode(String userName) {
            return getVerifyCode(userName, -1);
        }

        /**
         * 发送注册验证码
         *
         * @return 验证码结果，发送失败返回空字符串
         */
        public static String getVerifyCode(String userName, int responseChannel) {
            int languageType = 2, appType = 0;
            // Null, empty or over-56-character names report onErr(208) and return null. A failed
            // send further down returns "" instead.
            if (TextUtils.isEmpty(userName) || userName.length() > 56) {
                cbNative.onErr(208);
                return null;
            }

            // Lowercase before classifying, so the email/phone checks see the lowercased name.
            userName = userName.toLowerCase();
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(userName);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(userName);
            // -1 means auto: 2 for email accounts, 1 for everything else.
            if (responseChannel == -1) {
                responseChannel = isEmailAccount ? 2 : 1;//邮箱|短信
            }
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;

            ParamInit paramInit = AppClient.getInstance(sAppContext).getClientInfo();
            if (ObjectUtil.isNull(paramInit)) {
                DebugLogger.info("[appClient]getVerifyCode paramInit is null ");
            }

            // Language code mapping: zh 0, en 1, ja 2, pt 3, anything else 1. The initial value of
            // 2 is always overwritten.
            String language = paramInit.getLanguage();
            if (TextUtils.equals("zh", language)) {
                languageType = 0;
            } else if (TextUtils.equals("en", language)) {
                languageType = 1;
            } else if (TextUtils.equals("ja", language)) {
                languageType = 2;
            } else if (TextUtils.equals("pt", language)) {
                languageType = 3;
            } else {
                languageType = 1;
            }
            appType = paramInit.getAppCode();

            if (isEmailAccount || isPhoneAccount) {
                // A positive result is returned as its decimal string, e.g. 1234 becomes "1234".
                // Zero or a negative result becomes "".
                long ret = PwNativeApi.nSendNotification(userName, languageType, appType, 1, responseChannel);
                return ret > 0 ? String.valueOf(ret) : "";
            }

            //自定义账号触发函数
            return PwNativeApi.nGetCustomVerifyCode(userName, languageType, appType);
        }

        /**
         * 账号验证码校验
         */
        public static int isVerifyCode(String userName, String pwd, String requestId) {
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;
            ParamRegister param = new ParamRegister(userName, pwd, requestId);
            return checkVerifyCode(param);
        }

        public static int checkVerifyCode(ParamRegister param) {
            return PwNativeApi.nCheckVerifyCode(param);
        }

        /**
         * 修改账户密码(需要原有密码以及新密码)
         */
        public static int modifyPsw(String userName, String oldPwd, String newPwd) {
            userName = AppTypeUtils.toPlatformUsername(userName);// 转成平台对应用户名;
            ParamRegister param = ParamRegister.createModifyPswParam(userName, oldPwd, newPwd);
            return modifyPsw(param);
        }

        public static int modifyPsw(ParamRegister param) {
            return PwNativeApi.nModifyPsw(param);
        }


        public static int deleteAccount(ParamRegister param) {
            String userName = param.getAccount();
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;
            userName = userName.toLowerCase();

            String pwd = param.getPsw();
            pwd = sdklib.security.base.hash.HashUtil.hash(pwd);

            String requestId = param.getVerifyCode();

            // The deletion proof is hash(lowercased platform name + hash(pwd) + verify code). For
            // name "a", it is hash("a" + hash(pwd) + code), so the plain password never reaches
            // the native call.
            String loginNameMd5 = userName + pwd + requestId;
            loginNameMd5 = sdklib.security.base.hash.HashUtil.hash(loginNameMd5);

            ParamRegister param2 = new ParamRegister(userName, loginNameMd5);
            return PwNativeApi.nDeleteAccount(param2);
        }

        /**
         * 重置用户密码(已知用户名，不知原有密码的时候使用)
         */
        public static int resetPsw(String userName, String pwd, String requestId) {
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;
            ParamRegister param = new ParamRegister(userName, pwd, requestId);
            return resetPsw(param);
        }

        public static int resetPsw(ParamRegister param) {
            return PwNativeApi.nResetPsw(param);
        }

        /**
         * 获取用户前缀账号
         */
        public static String getPrefixAccount() {
            AppClient appClient = AppClient.getInstance(sAppContext);
            return appClient.getUserServerName();
        }

        /**
         * 获取用户的注册信息
         */
        public static PwModClientInfo getClientInfo() {
            PwModClientInfo clientInfo = new PwModClientInfo();

            AppClient appClient = AppClient.getInstance(sAppContext);
            int userId = appClient.getUserId();
            clientInfo.setUserId(userId);
            clientInfo.setAccount(appClient.getUserName());

            return clientInfo;
        }

        public static int setPlayGroup(int type, String drawingData) {
            return PwNativeApi.nSetPlayGroup(type, drawingData);
        }

        public static int setUserNickName(int userId, String nickName) {
            return PwNativeApi.nSetUserNickName(userId, nickName);
        }

        public static int setProfilePicture(int userId, byte[] data, int userIcon) {
            return PwNativeApi.nSetProfilePicture(userId, data, userIcon);
        }

        public static byte[] getAppProfilePicture(int userId) {
            return PwNativeApi.nGetAppProfilePicture(userId);
        }

        public static PwModUserAppInfo getAppUserInfo(int userId) {
            return PwNativeApi.nGetAppUserInfo(userId);
        }

        /**
         * 开启或关闭用户日志上传
         *
         * @param isEnabled true for being enabled.
         */
        public static int enableUserLogUpload(String userId, boolean isEnabled) {
            return PwNativeApi.nEnableUserLogUpload(userId, isEnabled);
        }

        /**
         * @return 是否开启了用户日志上传, userId为空时返回false
         */
        public static boolean getUserLogConfig(String userId) {
            // A null or empty userId returns false without calling native code.
            if (StringUtils.isEmpty(userId)) {
                return false;
            }
            return PwNativeApi.nGetUserLogConfig(userId).isLogUploadEnabled();
        }

        /**
         * 获取图片上传服务器
         *
         * @param type
         * @return
         */
        public static ProtoApplyHostResponse requestGetPictureServerHost(int type) {
            ResponseObject resp = PwNativeApi.nNetGetPictureServerHost(type);
            Object obj = resp.getResponseObject0();

            DebugLogger.verbose("nNetGetPictureServerHost. host = " + obj + ",err=" + resp.getError());
            // Any other result, including null, yields null.
            if (obj instanceof ProtoApplyHostResponse) {
                ProtoApplyHostResponse ret = (ProtoApplyHostResponse) obj;
                return ret;
            } else {
                DebugLogger.info("requestGetPictureServerHost content instance error.");
            }
            return null;
        }

        /**
         * 初始化网络图片服务器参数
         *
         * @param serverIp   服务器ip 域名
         * @param port       端口
         * @param token
         * @param expireTime
         * @return
         */
        public static boolean netPictureServerParamInit(String serverIp, String port, String token, int expireTime) {
            // Empty ip, port or token returns false with no native call. expireTime is not
            // checked.
            if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(port) || TextUtils.isEmpty(token)) {
                return false;
            }

            ResponseObject resp = PwNativeApi.nNetPictureServerParamInit(serverIp, port, token, expireTime);
            return resp.isSuc();
        }

        /**
         * 上传反馈日志
         *
         * @param text 反馈内容
         * @param img  图片凭证的url链接
         * @return
         */
        public static boolean uploadFeedBackLog2Cloud(String text, String img) {
            return PwNativeApi.nUploadFeedBackLog2Cloud(text, img);
        }

        /**
         * 建立基础网络连接, 需要重新登录时通知上层
         */
        public static boolean netBaseConnect(int type, int netParam1, int netParam2, int netParam3) {
            boolean connected = PwNativeApi.nNetBaseConnect(new ParamNetConnect("net_base_connect", type, netParam1, netParam2, netParam3));
            DebugLogger.info("[PWSDK]netBaseConnect:type = " + type + ", result = " + connected);
            if (!connected) {
                long lastError = PwNativeApi.nGetLastError();
                // Only these four last-error codes raise event 307, followed by a 1 s sleep before
                // returning false. Other failures return false silently.
                if (lastError == 1203L || lastError == 1206L || lastError == 1200L || lastError == 1202L) {
                    DebugLogger.info("NeedReloginNotification:" + lastError);
                    cbNative.onEvent(307);
                    ThreadExeUtil.sleep(1000L);
                }
            }
            return connected;
        }

        /**
         * 建立本地连接(无网络)
         */
        public static boolean noNetConnect(int type, int netParam1, int netParam2, int netParam3) {
            // This makes the same native call as netBaseConnect but with the "LOCAL_CONN" tag, and
            // never raises the relogin event.
            boolean connected = PwNativeApi.nNetBaseConnect(new ParamNetConnect("LOCAL_CONN", type, netParam1, netParam2, netParam3));
            DebugLogger.info("[PWSDK]netBaseConnect:type = " + type + ", result = " + connected);
            return connected;
        }

        public static String netGet4GMgrIp() {
            return PwNativeApi.nGet4GMgrIp();
        }

        public static boolean netSwitch4GMgr(int switchType) {
            return PwNativeApi.nNetSwitch4GMgr(switchType);
        }

        /**
         * 直接切换区域
         *
         * @param deviceRegion   设备连接区域.有效区域参考标准协议
         * @param customLoginIp
         */
        public static boolean switchRegion(String deviceRegion, String customLoginIp) {

            boolean accountOk = false;
            boolean deviceOk = false;
            LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                    + "customLoginIp=[" + customLoginIp + "]");
            AppClient appClient = AppClient.getInstance(sAppContext);
            // Switching is refused unless a previous init has completed.
            if (initStatus != StateInit.INITED) {
                LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                        + "customLoginIp=[" + customLoginIp + "] not inited.");
                return false;
            }
            String newServerCode = appClient.requestDomain(deviceRegion, appClient.getClientInfo());
            String serverCode = appClient.getConnectedServerCode();
            boolean serverChanged = !TextUtils.equals(newServerCode, serverCode);
            // If the region maps to the server already in use, return true without logging out or
            // reconnecting.
            if (!serverChanged) {
                LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                        + "customLoginIp=[" + customLoginIp + "] svr not changed.");
                return true;
            }
            // The net type is re-initialised only for the "CN" region, compared
            // case-insensitively.
            if ("CN".equalsIgnoreCase(deviceRegion)) {
                appClient.initNetType();
            }

            //清空上次登陆的数据
            int lastUserId = appClient.getUserId();
            if (lastUserId != 0) {
                logout();
            }

            // The state drops to NONE only if cleanup succeeds. From here on, any early return
            // false leaves the user logged out, and INITED is only restored after netInit
            // succeeds.
            if (PwNativeApi.nNetCleanUp()) {
                initStatus = StateInit.NONE;
            }
            pwSdkCb.cbPwInit.onServerDomain(newServerCode);
            //检查IP
            if (TextUtils.isEmpty(customLoginIp)) {
                String bizLoginIp = BizIpUtil.getLoginServerIp(newServerCode);
                if (TextUtils.isEmpty(bizLoginIp)) {
                    bizLoginIp = appClient.getLoginServerIp(newServerCode);
                } else {
                    appClient.saveLoginServerIp(newServerCode, bizLoginIp);
                }
                customLoginIp = bizLoginIp;
            }
            if (TextUtils.isEmpty(customLoginIp)) {
                DebugLogger.error("[PwSdk][Login]switchRegion() login ip is empty. serverCode = " + newServerCode);
                return false;
            }
            // netInit is attempted only when the ping succeeds. A failed ping leaves netConfigOk
            // false.
            boolean ping = PwModuleSystem.ping(customLoginIp, 3, false);
            boolean netConfigOk = false;
            if (ping) {
                netConfigOk = PwModuleSystem.netInit(customLoginIp, 3999);
            }

            if (!netConfigOk) {
                DebugLogger.info("[PwSdk][Login]switchRegion net init fail. svr="
                        + newServerCode + ",ip=" + customLoginIp);
                return false;
            }
            // Mark INITED and record the server code only after the network init has succeeded.
            initStatus = StateInit.INITED;
            appClient.setConnectedServerCode(newServerCode);

            //重建dynamoClient内网络连接
            PwModuleSystem.globalInitDynamoDBClient(newServerCode);

            
            String userName = appClient.getUserName();
            String password = appClient.getAccountClient().getPasswd();
            // Log in again only when both a stored name and a stored password exist. Otherwise the
            // switch alone counts as success and returns true.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
                login(userName, password, null);

                accountOk = appClient.getAccountClient().isLoginSuccess();
                deviceOk = appClient.getDeviceClient().isConnected();

                DebugLogger.info("[PwSdk][Login]switchRegion end. svr="
                        + newServerCode + ","
                        + "ip=" + customLoginIp + ","
                        + "acc=" + userName + ""
                        + "login=" + accountOk + ","
                        + "mgr=" + deviceOk + ""
                );
                return accountOk && deviceOk;
            } else{
                DebugLogger.info("[PwSdk][Login]switchRegion end. svr="
                        + newServerCode + ","
                        + "ip=" + customLoginIp + ","
                        + "acc=" + userName + ","
                        + "hasPsw=" + (null != password) + ""
                );
                return true;
            }

        }

        /**
         * 切换区域(同 switchRegion)
         *
         * @param deviceRegion
         * @param customServerIp
         * @return
         */
        public static boolean switchRegionWithoutLogin(String deviceRegion, String customServerIp) {
            // This simply delegates, so it still logs in when stored credentials exist.
            return switchRegion(deviceRegion, customServerIp);
        }

        /**
         * 是否操作同一个服务器
         *
         * @param deviceRegion
         * @return
         */
        public static boolean isSameServer(String deviceRegion) {
            // This compares server codes only and changes no connection state.
            AppClient appClient = AppClient.getInstance(sAppContext);
            String newServerCode = appClient.requestDomain(deviceRegion, appClient.getClientInfo());
            String serverCode = appClient.getConnectedServerCode();
            return TextUtils.equals(newServerCode, serverCode);
        }

        /**
         * 获取摄像机列表
         */
        public static void getDevicesIpc(IOnGetDevicesResult cb) {
            // This only logs. cb is never invoked.
            Log.i("PwLog", "getDevicesIpc() called with: cb = [" + cb + "]");
        }

        /**
         * 摄像机列表是否需要刷新
         *
         * @return 0:不需要刷新
         */
        public static int refreshDevicesIpc() {
            // Always returns 0.
            return 0;
        }

        /**
         * 获取订阅记录
         * @param user_id 用户id
         * @param app_id
         * @param app_version 应用版本号
         *
         * @return Request
         */
        public static Request getUserSubInfor(String user_id, String app_id, String app_version, String regionCode, String key, String serverRegion){
            String formBody = "name=" + AppClient.getInstance(sAppContext).getUserName() + "&user_id="+ user_id +"&app_id="+ app_id +"&app_version="+ app_version +
                    "&region="+ regionCode + "&key=" + key;
            String url = "";
            // Only "sh" selects the first endpoint. Any other value, including null, selects the
            // second.
            if ("sh".equals(serverRegion)) {
                url = "https://billing-cn.example:20001/Api/Api_GetSubscriptionInfo";
            } else {
                url = "https://billing-intl.example/Api/Api_GetSubscriptionInfo";
            }
            RequestBody body=RequestBody.create(PwHttpClient.getFormMediaType(), formBody);
            Request  request = PwHttpClient.getPostRequest(url, body);
            return request;
        }
    }
}
