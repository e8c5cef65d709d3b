/*
 * Stand-in for the maker's native SDK: a Robolectric shadow of PwNativeApi that answers the natives
 * of the app's jobs from the in-memory cloud and cameras of NativeCloud (accounts, devices,
 * settings, shares, alarm pictures, TF and cloud recordings) and sends the ICbSys events the Java
 * side waits for; streams, players, talk and PTZ keep their state in NativePlayer and
 * NativePlayback. Registered in src/test/resources/robolectric.properties. Natives not written here
 * return 0, false or null.
 * Lens matching of a two-lens camera is a plain stand-in answer: the camera takes the lens position
 * the user marks and accepts it; no picture matching is computed.
 */
package com.pw.sdk.api;

import base.util.common.net.IpUtil;

import com.pw.sdk.api.NativeCloud.Account;
import com.pw.sdk.api.NativeCloud.Device;
import com.pw.sdk.api.NativeCloud.Picture;
import com.pw.sdk.api.NativeCloud.Share;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.constant.ConstantSdkNativeSystemEvent;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.jni.ClientQueryPtzResetResult;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.IpcSwitchSensor;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicSvrTokenRet;
import com.pw.sdk.core.jni.PictureDownloadData;
import com.pw.sdk.core.jni.PictureIndex;
import com.pw.sdk.core.jni.PictureIndexListResponse;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwFwParams;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModIPCWiFiItem;
import com.pw.sdk.core.model.PwModIPCWiFiListData;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.model.PwNetLogin;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.model.PwUserConfig;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamBaseDevice;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamNVControl;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamNetInit;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayBack;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Implements(PwNativeApi.class)
public class ShadowPwNativeApi {

    // register result codes (PwConstAccount.PwConstRegisterResult)
    private static final int OK = 0;
    private static final int FAIL = 1;
    private static final int ACCOUNT_EXIST = 10000100;
    private static final int PSW_WRONG = 10000104;
    private static final int VERIFY_CODE_NULL = 10000801;
    private static final int VERIFY_CODE_WRONG = 10000802;
    private static final int PSW_LENGTH_ERROR = 20000209;
    // login errors: account missing, wrong password
    private static final long ERR_ACCOUNT_NOT_EXIST = 103;
    private static final long ERR_PSW_WRONG = 104;
    private static final long ERR_NOT_LOGGED_IN = 1203;

    private static <T> ResponseObject<T> suc(T value) {
        ResponseObject<T> response = new ResponseObject<>();
        response.setSuc(true);
        response.setResCode(0);
        response.setResponseObject0(value);
        return response;
    }

    /** A success as the app's request tasks read it: no result code (they read a code of 0 as "no answer"). */
    private static <T> ResponseObject<T> sucTask(T value) {
        ResponseObject<T> response = new ResponseObject<>();
        response.setSuc(true);
        response.setResponseObject0(value);
        return response;
    }

    private static <T> ResponseObject<T> fail(long error) {
        ResponseObject<T> response = new ResponseObject<>();
        response.setSuc(false);
        response.setError(error);
        response.setResCode((int) error);
        return response;
    }

    private static ResponseInt sucInt(int value) {
        ResponseInt response = new ResponseInt();
        response.setSuc(true);
        response.setResCode(0);
        response.setResponseInt0(value);
        return response;
    }

    private static ResponseInt failInt() {
        ResponseInt response = new ResponseInt();
        response.setError(FAIL);
        response.setResCode(FAIL);
        return response;
    }

    // ---- system ----

    @Implementation
    protected static synchronized void nXmSysSetCallback(ICbSys sd) {
        NativeCloud.callback = sd;
    }

    @Implementation
    protected static int nRegisterNetSdkCallback() {
        return 0;
    }

    @Implementation
    protected static synchronized boolean nNetInit(ParamNetInit param) {
        NativeCloud.netIp = param.getIp();
        return true;
    }

    @Implementation
    protected static synchronized boolean nNetCleanUp() {
        NativeCloud.netIp = null;
        NativeCloud.sessionUserId = 0;
        return true;
    }

    /**
     * The stand-in's cloud is always reachable; nothing goes on the network.
     */
    @Implementation
    protected static boolean nPing(String host, int val, boolean flag) {
        return true;
    }

    @Implementation
    protected static synchronized boolean nNetBaseConnect(Object param) {
        ParamNetConnect connect = (ParamNetConnect) param;
        if ("LOCAL_CONN".equals(connect.getTag())) {
            // the camera whose hotspot the phone is on, at param1 (its address), linked under the app's id param3
            Device dev = NativeCloud.onHotspot(connect.getParam1());
            if (dev != null) {
                NativeCloud.localLinks.put(connect.getParam3(), dev);
            }
            return dev != null;
        }
        boolean loggedIn = NativeCloud.sessionUserId != 0;
        NativeCloud.lastError = loggedIn ? 0 : ERR_NOT_LOGGED_IN;
        return loggedIn;
    }

    @Implementation
    protected static synchronized long nGetLastError() {
        return NativeCloud.lastError;
    }

    @Implementation
    protected static ResponseObject nGetUtcTime() {
        return suc(new KeepLiveNetUtcTime(NativeCloud.wallClockMs() / 1000));
    }

    /**
     * The stand-in has no configuration store credentials: PwSdk then sets up no client.
     */
    @Implementation
    protected static PwSysDynamoDBConfig nGetPwSysDynamoDBConfig(boolean type) {
        return new PwSysDynamoDBConfig();
    }

    @Implementation
    protected static synchronized ResponseObject nGetAppCommonConfToObj(String key) {
        String value = NativeCloud.webStore.get("conf:" + key);
        return value == null ? fail(FAIL) : suc(new PwCommonWebResponse(value));
    }

    @Implementation
    protected static synchronized String nGetAppCommonConf(String key) {
        String value = NativeCloud.webStore.get("conf:" + key);
        return value == null ? "" : value;
    }

    @Implementation
    protected static synchronized ResponseObject nGetWebUserActivity(String key) {
        String value = NativeCloud.webStore.get("activity:" + NativeCloud.sessionUserId + ":" + key);
        return value == null ? fail(FAIL) : suc(new PwCommonWebResponse(value));
    }

    @Implementation
    protected static synchronized int nSetWebUserActivity(String key, String value) {
        if (NativeCloud.sessionUserId == 0) {
            return FAIL;
        }
        NativeCloud.webStore.put("activity:" + NativeCloud.sessionUserId + ":" + key, value);
        return OK;
    }

    @Implementation
    protected static synchronized ResponseObject nGetWebMessageTemplate(long templateId, String request) {
        String value = NativeCloud.webStore.get("template:" + templateId);
        return value == null ? fail(FAIL) : suc(new PwCommonWebResponse(value));
    }

    // ---- accounts ----

    @Implementation
    protected static synchronized ResponseObject nNetLogin(ParamLogin param) {
        Account account = NativeCloud.accountByName(param.getUserName());
        if (account == null) {
            NativeCloud.event(303);
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (param.getPass() == null || !account.pswMd5.equals(NativeCloud.md5(param.getPass()))) {
            NativeCloud.event(304);
            return fail(ERR_PSW_WRONG);
        }
        NativeCloud.sessionUserId = account.id;
        // Once logged in, the cloud tells the app that its device list is there to fetch.
        NativeCloud.event(503);
        PwNetLogin login = new PwNetLogin();
        login.setUserId(account.id);
        login.setMgrIp(ipToInt(NativeCloud.netIp));
        return suc(login);
    }

    @Implementation
    protected static synchronized boolean nLogout(int userId) {
        NativeCloud.sessionUserId = 0;
        return true;
    }

    @Implementation
    protected static synchronized boolean nIsAccountExist(ParamRegister param) {
        return NativeCloud.accountByName(param.getAccount()) != null;
    }

    /**
     * Sends a verification code by mail or SMS; the app shows the code it gets back.
     */
    @Implementation
    protected static synchronized long nSendNotification(String userName, int lang, int appType, int style, int channel) {
        return Long.parseLong(NativeCloud.newCode(userName));
    }

    @Implementation
    protected static synchronized String nGetCustomVerifyCode(String userName, int lang, int appType) {
        return NativeCloud.newCode(userName);
    }

    private static int checkCode(String account, String code) {
        String sent = NativeCloud.codes.get(account.toLowerCase());
        if (code == null || code.isEmpty()) {
            return VERIFY_CODE_NULL;
        }
        return code.equals(sent) ? OK : VERIFY_CODE_WRONG;
    }

    private static Account newAccount(String name, String pswMd5) {
        Account account = new Account();
        account.id = NativeCloud.nextUserId++;
        account.name = name.toLowerCase();
        account.pswMd5 = pswMd5;
        account.registerSec = NativeCloud.wallClockMs() / 1000;
        NativeCloud.accounts.put(account.id, account);
        return account;
    }

    /**
     * Email and phone sign-up: plain password and the code sent.
     */
    @Implementation
    protected static synchronized int nSignUp(ParamRegister param) {
        if (NativeCloud.accountByName(param.getAccount()) != null) {
            return ACCOUNT_EXIST;
        }
        int code = checkCode(param.getAccount(), param.getVerifyCode());
        if (code != OK) {
            return code;
        }
        if (param.getPsw() == null || param.getPsw().length() < 6 || param.getPsw().length() > 18) {
            return PSW_LENGTH_ERROR;
        }
        newAccount(param.getAccount(), NativeCloud.md5(param.getPsw()));
        NativeCloud.codes.remove(param.getAccount().toLowerCase());
        return OK;
    }

    /**
     * Custom account: the password's hash and hash(hash + code) as proof of the code.
     */
    @Implementation
    protected static synchronized int nCreateCustomAccount(ParamRegister param) {
        if (NativeCloud.accountByName(param.getAccount()) != null) {
            return ACCOUNT_EXIST;
        }
        String sent = NativeCloud.codes.get(param.getAccount().toLowerCase());
        if (sent == null) {
            return VERIFY_CODE_NULL;
        }
        if (!NativeCloud.md5(param.getPsw() + sent).equals(param.getVerifyCode())) {
            return VERIFY_CODE_WRONG;
        }
        newAccount(param.getAccount(), param.getPsw());
        NativeCloud.codes.remove(param.getAccount().toLowerCase());
        return OK;
    }

    @Implementation
    protected static synchronized int nCheckVerifyCode(ParamRegister param) {
        return checkCode(param.getAccount(), param.getVerifyCode());
    }

    @Implementation
    protected static synchronized int nResetPsw(ParamRegister param) {
        Account account = NativeCloud.accountByName(param.getAccount());
        if (account == null) {
            return FAIL;
        }
        int code = checkCode(param.getAccount(), param.getVerifyCode());
        if (code != OK) {
            return code;
        }
        account.pswMd5 = NativeCloud.md5(param.getPsw());
        NativeCloud.codes.remove(account.name);
        return OK;
    }

    @Implementation
    protected static synchronized int nModifyPsw(ParamRegister param) {
        Account account = NativeCloud.accountByName(param.getAccount());
        if (account == null) {
            return FAIL;
        }
        if (param.getPsw() == null || !account.pswMd5.equals(NativeCloud.md5(param.getPsw()))) {
            return PSW_WRONG;
        }
        account.pswMd5 = NativeCloud.md5(param.getNewPsw());
        return OK;
    }

    /**
     * Checks name and password hash before an account is deleted and sends the code to confirm.
     */
    @Implementation
    protected static synchronized ResponseObject nNetVerifyAccount(ParamFreeClientValidCheck param) {
        Account account = NativeCloud.accountByName(param.getUserName());
        if (account == null || !account.pswMd5.equals(param.getPass())) {
            return fail(PSW_WRONG);
        }
        return suc(NativeCloud.newCode(account.name));
    }

    /**
     * The proof is hash(name + password hash + code).
     */
    @Implementation
    protected static synchronized int nDeleteAccount(ParamRegister param) {
        Account account = NativeCloud.accountByName(param.getAccount());
        String sent = account == null ? null : NativeCloud.codes.get(account.name);
        if (sent == null) {
            return VERIFY_CODE_NULL;
        }
        if (!NativeCloud.md5(account.name + account.pswMd5 + sent).equals(param.getPsw())) {
            return VERIFY_CODE_WRONG;
        }
        for (Device dev : new ArrayList<>(NativeCloud.devices.values())) {
            dev.shares.remove(account.id);
            if (dev.ownerId == account.id) {
                unbind(dev);
            }
        }
        NativeCloud.accounts.remove(account.id);
        NativeCloud.codes.remove(account.name);
        if (NativeCloud.sessionUserId == account.id) {
            NativeCloud.sessionUserId = 0;
        }
        return OK;
    }

    @Implementation
    protected static synchronized int nSetUserNickName(int userId, String nickName) {
        Account account = NativeCloud.account(userId);
        if (account == null) {
            return FAIL;
        }
        account.nickName = nickName;
        return OK;
    }

    @Implementation
    protected static synchronized PwModUserAppInfo nGetAppUserInfo(int userId) {
        Account account = NativeCloud.account(userId);
        return account == null ? null : new PwModUserAppInfo(account.nickName, "", account.registerSec);
    }

    @Implementation
    protected static synchronized int nSetProfilePicture(int userId, byte[] data, int size) {
        Account account = NativeCloud.account(userId);
        if (account == null || data == null) {
            return FAIL;
        }
        account.picture = java.util.Arrays.copyOf(data, Math.min(size, data.length));
        return OK;
    }

    @Implementation
    protected static synchronized byte[] nGetAppProfilePicture(int userId) {
        Account account = NativeCloud.account(userId);
        return account == null ? null : account.picture;
    }

    @Implementation
    protected static synchronized ResponseInt nGetUserRegisterTime() {
        Account account = NativeCloud.account(NativeCloud.sessionUserId);
        return account == null ? failInt() : sucInt((int) account.registerSec);
    }

    @Implementation
    protected static synchronized boolean nSetPushToken(ParamPushToken param) {
        Account account = NativeCloud.account(param.getUserId());
        if (account == null) {
            return false;
        }
        account.pushToken = param.getPushToken();
        return true;
    }

    /** The app's log archive for a feedback is stored in the cloud under the name the app gives it. */
    @Implementation
    protected static synchronized boolean nUploadFeedBackLog2Cloud(String logFile, String destName) {
        if (NativeCloud.account(NativeCloud.sessionUserId) == null || logFile == null || destName == null) {
            return false;
        }
        try {
            NativeCloud.cloudObjects.put("feedback/" + destName, Files.readAllBytes(new File(logFile).toPath()));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Implementation
    protected static PwUserConfig nGetUserLogConfig(String userId) {
        return new PwUserConfig();
    }

    // ---- device list ----

    @Implementation
    protected static synchronized ResponseObject nGetMainDeviceList(ParamDeviceFreshListReq param) {
        Account account = NativeCloud.accountByName(param.getUserName());
        if (account == null) {
            return fail(FAIL);
        }
        List<Integer> ids = new ArrayList<>();
        for (Device dev : NativeCloud.devices.values()) {
            boolean own = param.getOwnType() == 0 ? dev.ownerId == account.id : dev.shares.containsKey(account.id);
            if (own) {
                ids.add(dev.id);
            }
        }
        int from = Math.min(param.getOffset(), ids.size());
        int to = Math.min(from + Math.max(param.getCount(), 0), ids.size());
        int[] page = new int[to - from];
        for (int i = from; i < to; i++) {
            page[i - from] = ids.get(i);
        }
        PwDeviceFreshList list = new PwDeviceFreshList();
        list.setTotal(ids.size());
        list.setDeviceList(page);
        return suc(list);
    }

    /** The cameras an NVR of the user's holds, by their serials (the app finds each by its MAC). */
    @Implementation
    protected static synchronized List<String> nGetNVRDevices(int nvrId, int userId) {
        Device nvr = NativeCloud.mine(nvrId);
        return nvr == null ? null : new ArrayList<>(nvr.nvrCameras);
    }

    @Implementation
    protected static synchronized ResponseObject nGetDeviceMsgById(ParamQueryDeviceByIdReq param) {
        Device dev = NativeCloud.mine(param.getDeviceId());
        if (dev == null) {
            return fail(FAIL);
        }
        PwDeviceDataV5 data = new PwDeviceDataV5();
        data.setDeviceId(dev.id);
        data.setDeviceSn(dev.sn);
        String name = dev.name;
        if (dev.ownerId != NativeCloud.sessionUserId) {
            // a shared device carries its owner's name after '@'
            Account owner = NativeCloud.account(dev.ownerId);
            name = name + "@" + (owner == null ? "" : owner.name);
        }
        data.setDeviceName(name);
        data.setDeviceParams(dev.params);
        data.setLoginServerCode(dev.serverCode);
        data.setManageServerIp(ipToInt(NativeCloud.netIp));
        return suc(data);
    }

    /**
     * The cloud keeps no ability sets of its own; error 1 tells PwSdk not to ask again.
     */
    @Implementation
    protected static ResponseObject nGetAllAbilitySet(String mac) {
        ResponseObject response = fail(1);
        response.setUnsupported(true);
        return response;
    }

    /**
     * Whether the account has cameras and when its device list last changed (seconds).
     */
    @Implementation
    protected static synchronized ResponseObject nNetGetUserRightAbs() {
        int userId = NativeCloud.sessionUserId;
        if (userId == 0) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        boolean hasDevice = false;
        for (Device dev : NativeCloud.devices.values()) {
            hasDevice |= NativeCloud.isVisible(dev, userId);
        }
        PwSdkUserRightAbs abs = new PwSdkUserRightAbs();
        abs.setIpcDevice(hasDevice);
        Long changed = NativeCloud.listChangedSec.get(userId);
        abs.setLastModifyTime(changed == null ? 0 : changed.intValue());
        return suc(abs);
    }

    /**
     * The super star-light service is paid: no order until one is bought.
     */
    @Implementation
    protected static synchronized ResponseObject nGetSuperStarLightOrderFromServer(int deviceId) {
        return NativeCloud.mine(deviceId) == null ? fail(FAIL) : suc(new PwSuperStarLightOrderFromServer());
    }

    @Implementation
    protected static synchronized boolean nRename(ParamRename param) {
        Device dev = NativeCloud.device(param.getDeviceId());
        if (dev == null || dev.ownerId != NativeCloud.sessionUserId || dev.ownerId == 0) {
            return false;
        }
        dev.name = param.getName();
        NativeCloud.listChanged(dev);
        return true;
    }

    private static void unbind(Device dev) {
        NativeCloud.listChanged(dev);
        dev.ownerId = 0;
        dev.shares.clear();
        dev.settings.clear();
        dev.pairing = false;
    }

    @Implementation
    protected static synchronized boolean nDeleteDevice(String sn) {
        Device dev = NativeCloud.findBySn(sn);
        if (dev == null || dev.ownerId == 0 || dev.ownerId != NativeCloud.sessionUserId) {
            return false;
        }
        unbind(dev);
        return true;
    }

    @Implementation
    protected static synchronized boolean nDeleteShareDevice(int deviceId, int userId) {
        Device dev = NativeCloud.device(deviceId);
        NativeCloud.listChanged(dev);
        return dev != null && dev.shares.remove(userId) != null;
    }

    @Implementation
    protected static synchronized int nGetOwnerUserId(int deviceId, int callUserId, int role) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? 0 : dev.ownerId;
    }

    @Implementation
    protected static synchronized boolean nOnLineState(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        // The state asked for also comes as the online/offline event the device list waits for.
        if (dev != null) {
            NativeCloud.event(dev.online ? 11 : 10, deviceId);
        }
        return dev != null && dev.online;
    }

    @Implementation
    protected static synchronized int nGetDeviceId(String sn) {
        Device dev = NativeCloud.findBySn(sn);
        return dev == null ? -1 : dev.id;
    }

    /**
     * The camera with this MAC answers with its id (the same serial here).
     */
    @Implementation
    protected static synchronized String nGetSSID(String mac) {
        Device dev = NativeCloud.findBySn(mac);
        return dev == null ? "" : dev.sn;
    }

    @Implementation
    protected static synchronized long nBindState(String sn) {
        Device dev = NativeCloud.findBySn(sn);
        return dev != null && dev.ownerId != 0 ? 1 : 0;
    }

    /**
     * Binds a camera the cloud knows to the logged-in account.
     */
    @Implementation
    protected static synchronized ResponseObject nAddDevice(String sn, String password, String sn2) {
        Device dev = NativeCloud.findBySn(sn);
        if (dev == null || NativeCloud.sessionUserId == 0) {
            return fail(FAIL);
        }
        if (dev.ownerId != 0 && dev.ownerId != NativeCloud.sessionUserId) {
            return fail(ACCOUNT_EXIST);
        }
        dev.ownerId = NativeCloud.sessionUserId;
        dev.pairing = false;
        NativeCloud.listChanged(dev);
        NativeCloud.event(503);
        return suc(null);
    }

    @Implementation
    protected static synchronized void nXmBindSetData(ParamBind param) {
        NativeCloud.bindData = param;
    }

    @Implementation
    protected static synchronized void nSetBindData(ParamBind param) {
        NativeCloud.bindData = param;
    }

    @Implementation
    protected static synchronized void nXmBindStart() {
        ParamBind data = NativeCloud.bindData;
        if (data == null || data.userId == 0) {
            return;
        }
        Device dev = null;
        if (data.bindType == ParamBind.TYPE_IPC_AP) {
            // the camera behind the phone's gateway (its hotspot), or any camera with a hotspot open
            dev = data.apGateway != null && !data.apGateway.isEmpty() ? NativeCloud.byHotspot(data.apGateway) : null;
            for (Device d : NativeCloud.devices.values()) {
                if (dev == null && data.apGateway == null && d.hotspot) {
                    dev = d;
                }
            }
            if (dev == null || NativeCloud.joinWifi(dev, data.ssid, data.psw) != 0) {
                return;
            }
            dev.hotspot = false;
        } else if (data.bindType == ParamBind.TYPE_LAN) {
            dev = NativeCloud.findBySn(data.macId);
            if (dev == null || !dev.wired) {
                return;
            }
        } else if (data.bindType == ParamBind.TYPE_4G) {
            for (Device d : NativeCloud.devices.values()) {
                if (d.pairing && d.secretKey != null && sha256(d.sn + d.secretKey).substring(0, 32).equals(data.ssid)) {
                    dev = d;
                }
            }
            if (dev == null) {
                return;
            }
        }
        if (dev != null) {
            dev.serverCode = data.serverCode;
            register(dev, data.userId);
        }
    }

    /**
     * The app asks the cloud to bind the camera it has just given its Wi-Fi and account (AP bind):
     * the camera has joined the Wi-Fi and named the logged-in account.
     */
    @Implementation
    protected static synchronized int nRequestBindDevice() {
        for (Device dev : NativeCloud.devices.values()) {
            if (dev.pairing && !dev.hotspot && dev.pendingUserId != 0 && dev.pendingUserId == NativeCloud.sessionUserId) {
                register(dev, dev.pendingUserId);
                return 0;
            }
        }
        return FAIL;
    }

    /**
     * The camera registers with the account and the cloud reports the outcome: 203 with the
     * device id, 202 if it was already this account's, 201 if another account has it.
     */
    private static void register(Device dev, int userId) {
        dev.pairing = false;
        dev.pendingUserId = 0;
        if (dev.ownerId == userId) {
            NativeCloud.event(202);
        } else if (dev.ownerId != 0) {
            NativeCloud.event(201);
        } else {
            dev.ownerId = userId;
            NativeCloud.listChanged(dev);
            NativeCloud.event(203, dev.id);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the QR code printed on a camera (NativeCloud.qrCode); null for any other text. */
    @Implementation
    protected static PwModQrInfo nGetBindQrInfo(String text) {
        String[] parts = text == null ? new String[0] : text.split(":");
        if (parts.length < 3 || !"PWQR".equals(parts[0]) || parts[1].isEmpty()) {
            return null;
        }
        PwModQrInfo info = new PwModQrInfo();
        info.setSzMac(parts[1]);
        NativeCloud.setField(info, "ulMacLen", parts[1].length());
        NativeCloud.setField(info, "ulBeApSmart", "AP".equals(parts[2]) ? 1 : 0);
        info.setUlBe4G(parts[2].startsWith("4G") ? 1 : 0);
        info.setUlBe4GInNet("4GNET".equals(parts[2]) ? 1 : 0);
        return info;
    }

    @Implementation
    protected static synchronized String nGet4gCameraScretKey(String mac) {
        Device dev = NativeCloud.findBySn(mac);
        return dev == null || dev.secretKey == null ? "" : dev.secretKey;
    }

    /**
     * Tells a 4G camera which account (by name) and region to register with; a camera already on
     * its 4G network registers at once.
     */
    @Implementation
    protected static synchronized boolean nSetDeviceBindArea(String uuid, String userName, String area, String lang) {
        Device dev = NativeCloud.findBySn(uuid);
        Account account = NativeCloud.accountByName(userName);
        if (dev == null || dev.secretKey == null || account == null) {
            return false;
        }
        dev.serverCode = area;
        if (dev.inNet && dev.ownerId == 0) {
            dev.pairing = false;
            dev.ownerId = account.id;
            NativeCloud.listChanged(dev);
        }
        return true;
    }

    // ---- search on the LAN or on a camera's hotspot ----

    @Implementation
    protected static synchronized void nXmLANSearchInit(int type) {
        NativeCloud.searchType = type;
        NativeCloud.searchData = null;
    }

    @Implementation
    protected static synchronized void nXmSearchSetData(ParamSearch param) {
        NativeCloud.searchData = param;
    }

    @Implementation
    protected static synchronized void nSetLanSearchCallback(OnLanSearchResult callback) {
        NativeCloud.searchCallback = callback;
    }

    @Implementation
    protected static synchronized void nXmSearchRelease() {
        NativeCloud.searchCallback = null;
    }

    /**
     * Runs the search set up: 1 finds the cameras on the home LAN; the others talk to the camera
     * behind the gateway (its hotspot): 2 finds the camera itself, 3 asks for the Wi-Fi networks it sees, 5 for its model and
     * the outcome of its last bind, 6 hands it the Wi-Fi and account of the bind data, after which
     * it joins that Wi-Fi, 7 sends it the voice pack of the bind data. Without a camera there the
     * connection fails.
     */
    private static final long ANSWER_DELAY_MS = 100;

    @Implementation
    protected static void nXmSearchStart() {
        OnLanSearchResult cb;
        List<Runnable> answers = new ArrayList<>();
        synchronized (ShadowPwNativeApi.class) {
            cb = NativeCloud.searchCallback;
            if (cb == null) {
                return;
            }
            int type = NativeCloud.searchType;
            ParamSearch search = NativeCloud.searchData;
            ParamBind data = NativeCloud.bindData;
            if (type == 1) {
                for (Device dev : NativeCloud.devices.values()) {
                    if (dev.wired && dev.online) {
                        PwSearchedDevice found = new PwSearchedDevice();
                        found.setMac(dev.sn);
                        NativeCloud.setField(found, "ip", NativeCloud.homeAddress(dev, 0));
                        NativeCloud.setField(found, "gateway", NativeCloud.homeAddress(dev, 1));
                        NativeCloud.setField(found, "submask", "255.255.255.0");
                        NativeCloud.setField(found, "tcpport", 6000);
                        NativeCloud.setField(found, "productType", dev.params);
                        answers.add(() -> cb.onWireDeviceSearchResult(found));
                    }
                }
                answers.add(cb::onSuc);
            } else {
                String gateway = type == 2 || type == 3 ? (search == null ? null : search.getGateway()) : (data == null ? null : data.gateway);
                Device dev = NativeCloud.byHotspot(gateway);
                if (dev == null || (type == 6 && data.macId != null && !data.macId.isEmpty() && !data.macId.equalsIgnoreCase(dev.sn))) {
                    answers.add(cb::onConnectFailed);
                } else if (type == 3) {
                    for (String ssid : dev.wifiInSight.keySet()) {
                        PwModApWifi wifi = new PwModApWifi();
                        wifi.setSsid(ssid);
                        wifi.setRssi(dev.wifiLevels.get(ssid));
                        answers.add(() -> cb.onWifiSearchResult(wifi));
                    }
                    answers.add(cb::onSuc);
                } else if (type == 2) {
                    PwSearchedDevice found = new PwSearchedDevice();
                    found.setMac(dev.sn);
                    NativeCloud.setField(found, "ip", gateway);
                    NativeCloud.setField(found, "gateway", gateway);
                    NativeCloud.setField(found, "submask", "255.255.255.0");
                    NativeCloud.setField(found, "tcpport", 6000);
                    NativeCloud.setField(found, "productType", dev.params);
                    answers.add(() -> cb.onWireDeviceSearchResult(found));
                    answers.add(cb::onSuc);
                } else if (type == 5) {
                    PwBindApDevice model = new PwBindApDevice();
                    model.setMacId(dev.sn);
                    model.setApSsid("CAM-" + dev.sn);
                    model.setLang(dev.lang);
                    model.setVersion(dev.firmware);
                    model.setIpcType(dev.params);
                    model.setBindStatus(dev.bindStatus);
                    answers.add(() -> cb.onGetDeviceModel(model));
                } else if (type == 6) {
                    dev.pendingUserId = data.userId;
                    dev.serverCode = data.serverCode;
                    if (NativeCloud.joinWifi(dev, data.ssid, data.psw) == 0) {
                        dev.hotspot = false;
                    }
                    answers.add(cb::onSendBindFinish);
                } else if (type == 7) {
                    // it takes the voice pack when the bytes are as long as said and have the MD5
                    // said, and answers once stored, while the app waits for the answer
                    boolean taken = data.voiceData != null && data.voiceData.length == data.voiceDataLength
                            && NativeCloud.md5(data.voiceData).equals(data.voiceDataMD5);
                    if (taken) {
                        dev.voicePack = data.voiceFileName;
                    }
                    answers.add(() -> new Thread(() -> {
                        try {
                            TimeUnit.MILLISECONDS.sleep(ANSWER_DELAY_MS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        if (taken) {
                            cb.onSuc();
                        } else {
                            cb.onSendLangFailed();
                        }
                    }).start());
                } else {
                    answers.add(cb::onUnhandleCmd);
                }
            }
        }
        // the camera answers over the network, after the app's thread has set up its page
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            try {
                // TimeUnit sleeps in real time (Robolectric fakes Thread.sleep in instrumented classes)
                TimeUnit.MILLISECONDS.sleep(ANSWER_DELAY_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (Runnable answer : answers) {
            answer.run();
        }
    }

    @Implementation
    protected static synchronized boolean nPutAppBindInfo(int userId, ParamAppBindInfo info) {
        Device dev = NativeCloud.findBySn(info.getUuid());
        if (dev == null || dev.ownerId != userId) {
            return false;
        }
        NativeCloud.put(dev, "appBindInfo", info);
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGetDeviceWifiInfo(int deviceId, int ownerId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return fail(FAIL);
        }
        PwModDevWifiInfo info = new PwModDevWifiInfo();
        info.setmUuid(dev.sn);
        info.setmVersion(dev.firmware);
        info.setmSsid(dev.wifiSsid);
        info.setmDeviceIP(NativeCloud.homeAddress(dev, 0));
        Integer level = dev.wifiLevels.get(dev.wifiSsid);
        info.setmWifiIntensity(level == null ? 0 : level);
        return suc(info);
    }

    /** The camera scans for Wi-Fi networks: it lists those it sees (-1 when it doesn't answer). */
    @Implementation
    protected static synchronized int nNotifyIPCScanWiFi(int deviceId, int channel) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return -1;
        }
        dev.wifiScan = new ArrayList<>(dev.wifiInSight.keySet());
        return OK;
    }

    /** A page of the networks the last scan found: count of them from fromIdx on, and how many there are. */
    @Implementation
    protected static synchronized ResponseObject nGetIPCWiFiList(int deviceId, int channel, int count, int fromIdx) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online || dev.wifiScan == null) {
            return fail(FAIL);
        }
        ArrayList<PwModIPCWiFiItem> page = new ArrayList<>();
        for (int i = fromIdx; i < dev.wifiScan.size() && i < fromIdx + count; i++) {
            String ssid = dev.wifiScan.get(i);
            page.add(new PwModIPCWiFiItem(ssid, "", dev.wifiLevels.get(ssid), 0));
        }
        PwModIPCWiFiListData data = new PwModIPCWiFiListData();
        NativeCloud.setField(data, "deviceId", deviceId);
        NativeCloud.setField(data, "state", 0);
        NativeCloud.setField(data, "fromIdx", fromIdx);
        NativeCloud.setField(data, "cnt", page.size());
        NativeCloud.setField(data, "listNum", dev.wifiScan.size());
        NativeCloud.setField(data, "wifiInfoList", page);
        return suc(data);
    }

    /**
     * The camera is told to move to another Wi-Fi: -1 it doesn't answer, 1 it is on that network
     * already, 2 the name (32 bytes) or password (64) is too long, 0 it tries to join (its outcome
     * is the connect status).
     */
    @Implementation
    protected static synchronized int nSetIPCWifiPassword(int deviceId, int channel, String ssid, String psw) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return -1;
        }
        if (ssid.equals(dev.wifiSsid)) {
            return 1;
        }
        if (ssid.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 32 || psw.length() > 64) {
            return 2;
        }
        if (!dev.wifiInSight.containsKey(ssid)) {
            dev.wifiSwitchState = 5;
        } else if (!dev.wifiInSight.get(ssid).equals(psw)) {
            dev.wifiSwitchState = 3;
        } else {
            dev.wifiSsid = ssid;
            dev.wifiSwitchState = 6;
        }
        return OK;
    }

    @Implementation
    protected static synchronized int nGetIPCWifiConnectStatus(int deviceId, int channel) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null || !dev.online ? -1 : dev.wifiSwitchState;
    }

    /**
     * The camera installs the firmware the cloud offers it and reports the upgrade done
     * (UPGRADE_SUCCESS_CMD) or failed (UPGRADE_FAILED_CMD, for another version).
     */
    @Implementation
    protected static synchronized boolean nStartUpdate(int deviceId, String version) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        // the app asks for the version as the cloud offered it, or as its upgrade conditions name it
        boolean offered = version != null && dev.offeredFirmware != null
                && (version.equals(dev.offeredFirmware) || dev.offeredFirmware.endsWith("_V" + version));
        if (offered) {
            dev.firmware = dev.offeredFirmware;
            dev.offeredFirmware = null;
        }
        if (NativeCloud.callback != null) {
            NativeCloud.callback.onEvent(50000002, deviceId, offered ? SdkCameraUpdate.UPGRADE_SUCCESS_CMD : SdkCameraUpdate.UPGRADE_FAILED_CMD);
        }
        return true;
    }

    /**
     * The cloud's upgrade conditions for a product: the firmware offered to its cameras, for the
     * versions below it (none when nothing is offered).
     */
    @Implementation
    protected static synchronized ResponseObject nGetUpgradeCondition(String product) {
        com.pw.sdk.core.jni.ModelUpgradeConditionInResponse conditions = new com.pw.sdk.core.jni.ModelUpgradeConditionInResponse();
        conditions.list = new ArrayList<>();
        java.util.Set<String> offered = new java.util.HashSet<>();
        for (Device dev : NativeCloud.devices.values()) {
            if (dev.offeredFirmware != null && dev.params.equalsIgnoreCase(product) && offered.add(dev.offeredFirmware)) {
                com.pw.sdk.core.jni.ModelUpgradeConditionInfo condition = new com.pw.sdk.core.jni.ModelUpgradeConditionInfo();
                condition.upgradeVer = dev.offeredFirmware.substring(dev.offeredFirmware.lastIndexOf("_V") + 2);
                condition.verRange = "0.0.0," + condition.upgradeVer;
                condition.upgradeType = dev.offeredForce ? "2" : "1";
                conditions.list.add(condition);
            }
        }
        return suc(conditions);
    }

    /**
     * The cameras report no upgrade progress: the app waits for the upgrade's result.
     */
    @Implementation
    protected static synchronized ResponseObject nGetUpdateState(int deviceId) {
        ResponseObject response = fail(FAIL);
        response.setUnsupported(true);
        return response;
    }

    @Implementation
    protected static synchronized ResponseObject nGetFwParams(int deviceId, int ownerId, int channel) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null || !dev.online ? fail(FAIL) : suc(NativeCloud.get(dev, "fwParams", PwFwParams.class));
    }

    @Implementation
    protected static synchronized ResponseObject nGetFuncFeatures(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? fail(FAIL) : suc(NativeCloud.get(dev, "funcFeatures", PwDeviceFuncFeatures.class));
    }

    @Implementation
    protected static synchronized boolean nRebootDevice(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev != null && dev.online;
    }

    @Implementation
    protected static synchronized int nGetSupportShareCardPlay(String mac) {
        Device dev = NativeCloud.findBySn(mac);
        return dev == null ? -1 : NativeCloud.getInt(dev, "shareCardPlay", 1);
    }

    // ---- sharing ----

    @Implementation
    protected static synchronized int nAddShareAccount(int deviceId, ParamShareDevice param) {
        Device dev = NativeCloud.device(deviceId);
        Account sharee = NativeCloud.accountByName(param.getShareUserName());
        if (dev == null || dev.ownerId == 0 || dev.ownerId != NativeCloud.sessionUserId) {
            return FAIL;
        }
        if (sharee == null || sharee.id == dev.ownerId) {
            return 2;
        }
        if (!dev.shares.containsKey(sharee.id)) {
            Share share = new Share();
            share.userId = sharee.id;
            share.userName = sharee.name;
            dev.shares.put(sharee.id, share);
            NativeCloud.listChanged(dev);
        }
        return OK;
    }

    private static List<PwModShareDeviceInfo> sharees(int deviceId, boolean withPermissionOnly) {
        Device dev = NativeCloud.device(deviceId);
        if (dev == null || dev.ownerId != NativeCloud.sessionUserId) {
            return null;
        }
        List<PwModShareDeviceInfo> list = new ArrayList<>();
        for (Share share : dev.shares.values()) {
            if (withPermissionOnly && !share.permissionSet) {
                continue;
            }
            PwModShareDeviceInfo info = new PwModShareDeviceInfo();
            info.setmShareeID(share.userId);
            info.setmShareeName(share.userName);
            list.add(info);
        }
        return list;
    }

    /**
     * Every account the device is shared with.
     */
    @Implementation
    protected static synchronized List<PwModShareDeviceInfo> nGetShareDeviceList(int deviceId) {
        return sharees(deviceId, false);
    }

    /**
     * The accounts whose share has permissions and an expiry set.
     */
    @Implementation
    protected static synchronized List<PwModShareDeviceInfo> nGetShareAllTime(int deviceId) {
        return sharees(deviceId, true);
    }

    @Implementation
    protected static synchronized boolean nSetShareExpire(int deviceId, String mac, String userName, int expire, int opType, long permission) {
        Device dev = NativeCloud.device(deviceId);
        Account account = NativeCloud.accountByName(userName);
        if (dev == null || account == null) {
            return false;
        }
        Share share = dev.shares.get(account.id);
        if (share == null) {
            // the device's own account (leaving a share) may set its entry too; opType 1 drops the
            // time record of a share the owner has removed
            return dev.ownerId == account.id || account.id == NativeCloud.sessionUserId
                    || (opType == 1 && dev.ownerId == NativeCloud.sessionUserId);
        }
        share.permissionSet = true;
        // the app sends how long the share lasts (0: for ever); the cloud keeps when it ends
        share.created = (int) (NativeCloud.wallClockMs() / 1000);
        share.expire = expire == 0 ? 0 : share.created + expire;
        share.opType = opType;
        share.permission = permission;
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGetShareExpire(int shareUserId, int deviceId) {
        Device dev = NativeCloud.device(deviceId);
        Share share = dev == null ? null : dev.shares.get(shareUserId);
        if (share == null) {
            return fail(102);
        }
        PwModShareParamInfo info = new PwModShareParamInfo(shareUserId, deviceId);
        info.setmCreateTime(share.created);
        info.setmExpireTime(share.expire);
        info.setmPermission(share.permission);
        return suc(info);
    }

    @Implementation
    protected static synchronized boolean nRemoveShare(int deviceId, int shareUserId) {
        Device dev = NativeCloud.device(deviceId);
        if (dev == null || dev.ownerId != NativeCloud.sessionUserId) {
            return false;
        }
        NativeCloud.listChanged(dev);
        return dev.shares.remove(shareUserId) != null;
    }

    // ---- settings: what is set is read back; a fresh camera has its factory values ----

    private static ResponseObject getObj(int deviceId, String key, Class<?> type) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? fail(FAIL) : suc(NativeCloud.get(dev, key, type));
    }

    /** A camera that is offline takes no setting: the set is refused, as the device does not answer. */
    private static boolean setObj(int deviceId, String key, Object value) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online || value == null) {
            return false;
        }
        NativeCloud.put(dev, key, value);
        return true;
    }

    private static int getInt(int deviceId, String key, int factoryValue) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? -1 : NativeCloud.getInt(dev, key, factoryValue);
    }

    private static ResponseInt getResponseInt(int deviceId, String key, int factoryValue) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? failInt() : sucInt(NativeCloud.getInt(dev, key, factoryValue));
    }

    private static boolean setInt(int deviceId, String key, int value) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        dev.settings.put(key, value);
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmNormal(int deviceId) {
        return getObj(deviceId, "alarmNormal", PwModAlarmState.class);
    }

    @Implementation
    protected static synchronized boolean nSetAlarmNormal(int deviceId, int userId, PwModAlarmState state) {
        return setObj(deviceId, "alarmNormal", state);
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmLowPower(int deviceId) {
        return getObj(deviceId, "alarmLowPower", PwModAlarmState.class);
    }

    @Implementation
    protected static synchronized boolean nSetAlarmLowPower(int deviceId, int userId, PwModAlarmState state) {
        return setObj(deviceId, "alarmLowPower", state);
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmCombind(int deviceId) {
        return getObj(deviceId, "alarmCombind", PwModAlarmState.class);
    }

    @Implementation
    protected static synchronized boolean nSetAlarmCombind(int deviceId, int userId, PwModAlarmState state) {
        return setObj(deviceId, "alarmCombind", state);
    }

    @Implementation
    protected static synchronized PwModAlarmTimeInterval nGetAlarmSettingTimeInterval(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "alarmTimeInterval", PwModAlarmTimeInterval.class);
    }

    @Implementation
    protected static synchronized boolean nSetAlarmSettingTimeInterval(Object param) {
        ParamDeviceObj obj = (ParamDeviceObj) param;
        return setObj(obj.getDeviceId(), "alarmTimeInterval", obj.getParamObj0());
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmVoice(int deviceId) {
        return getObj(deviceId, "alarmVoice", PwModAlarmVoice.class);
    }

    @Implementation
    protected static synchronized int nSetAlarmVoice(int deviceId, PwModAlarmVoice voice) {
        return setObj(deviceId, "alarmVoice", voice) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized PwModScheduleList nGetScheduleList(int deviceId, int userId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "schedule", PwModScheduleList.class);
    }

    @Implementation
    protected static synchronized boolean nSetScheduleList(int deviceId, int userId, PwModScheduleList list) {
        return setObj(deviceId, "schedule", list);
    }

    @Implementation
    protected static synchronized PwModScheduleList nGetPushScheduleList(int deviceId, int userId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "pushSchedule:" + userId, PwModScheduleList.class);
    }

    @Implementation
    protected static synchronized boolean nSetPushScheduleList(int deviceId, int userId, PwModScheduleList list) {
        return setObj(deviceId, "pushSchedule:" + userId, list);
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmSuppression(int deviceId) {
        return getObj(deviceId, "alarmSuppression", PwModDeviceAlarmSuppression.class);
    }

    @Implementation
    protected static synchronized int nSetAlarmSuppression(int deviceId, int userId, int enable, int prompt) {
        PwModDeviceAlarmSuppression value = new PwModDeviceAlarmSuppression();
        value.setDeviceId(deviceId);
        value.setUserId(userId);
        value.setEnableAlarmSuppression(enable);
        value.setPromptAlarmSuppression(prompt);
        return setObj(deviceId, "alarmSuppression", value) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmZones(int deviceId) {
        return getObj(deviceId, "alarmZones", AlarmZoneListResponse.class);
    }

    /**
     * Adds the zone, or replaces the one with the same id.
     */
    @Implementation
    protected static synchronized boolean nSetAlarmZone(int deviceId, int alert, PwModAlarmZone zone) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online || zone == null) {
            return false;
        }
        AlarmZoneListResponse zones = NativeCloud.get(dev, "alarmZones", AlarmZoneListResponse.class);
        if (zones.result == null) {
            zones.result = new ArrayList<>();
        }
        zones.result.removeIf(z -> z.getZoneId() == zone.getZoneId());
        zones.result.add(zone);
        NativeCloud.put(dev, "alarmZones", zones);
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGetAlarmTrackTypeState(int deviceId) {
        return getObj(deviceId, "alarmTrack", AlarmTrackTypeState.class);
    }

    @Implementation
    protected static synchronized ResponseObject nSetAlarmTrackTypeState(int deviceId, int trackType) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return fail(FAIL);
        }
        AlarmTrackTypeState state = NativeCloud.get(dev, "alarmTrack", AlarmTrackTypeState.class);
        state.setDeviceId(deviceId);
        state.setAlarmTrackType(trackType);
        NativeCloud.put(dev, "alarmTrack", state);
        return suc(state);
    }

    @Implementation
    protected static synchronized ResponseObject nNetGetDevAlarmLinkageState(int deviceId) {
        return getObj(deviceId, "alarmLinkage", ClientMgrAlarmlinkageState.class);
    }

    /** The lenses' linkage as the app sends it: tracking state, auto calibration, which lens the PTZ screen serves. */
    @Implementation
    protected static synchronized boolean nNetSetDevAlarmLinkageState(int deviceId, int linkage, int autoCalibration, int ptzScreen) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        ClientMgrAlarmlinkageState value = NativeCloud.get(dev, "alarmLinkage", ClientMgrAlarmlinkageState.class);
        value.setAlarmlinkageState(linkage);
        value.setAutoCalibration(autoCalibration);
        value.setMonoGunBallPtzScreen(ptzScreen);
        NativeCloud.put(dev, "alarmLinkage", value);
        return true;
    }

    @Implementation
    protected static synchronized PwModLedStateD nGetLedStateD(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "ledStateD", PwModLedStateD.class);
    }

    @Implementation
    protected static synchronized boolean nSetLedStateD(int deviceId, PwModLedStateD state) {
        return setObj(deviceId, "ledStateD", state);
    }

    /**
     * The light as the device keeps it: brightness in the device's range (30 to 100, 0 off),
     * start and end as seconds of the day.
     */
    @Implementation
    protected static synchronized boolean nSetLedState(ParamDeviceBase param) {
        ParamLedControl control = (ParamLedControl) ((ParamDeviceObj) param).getParamObj0();
        int[] v = control.getValue();
        PwModLedState state = new PwModLedState(control.getMode(), v[0], v[1], v[2] % 3600 / 60, v[2] / 3600,
                v[3] % 3600 / 60, v[3] / 3600);
        return setObj(param.getDeviceId(), "ledState", state);
    }

    /**
     * Reports the brightness back in the app's 0 to 100 range.
     */
    @Implementation
    protected static synchronized Object nGetLightW(Object param) {
        int deviceId = ((ParamDeviceBase) param).getDeviceId();
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return fail(FAIL);
        }
        PwModLedState state = NativeCloud.get(dev, "ledState", PwModLedState.class);
        int b = state.getmBright();
        state.setmBright(b == 0 ? 0 : b >= 100 ? 100 : Math.max(1, (b - 30) * 10 / 7));
        return suc(state);
    }

    @Implementation
    protected static synchronized ResponseObject nGetNightVision(int deviceId) {
        return getObj(deviceId, "nightVision", PwModNightVisionInfo.class);
    }

    @Implementation
    protected static synchronized boolean nSetNightVision(int deviceId, Object param) {
        ParamNVControl control = (ParamNVControl) ((ParamDeviceObj) param).getParamObj0();
        PwModNightVisionInfo info = new PwModNightVisionInfo();
        info.setMode(control.getMode());
        info.setSpotLight(control.getSpotLight());
        info.setInfraredLight(control.getInfraredLight());
        info.setSpotlightLevel(control.getSpotlightLevel());
        return setObj(deviceId, "nightVision", info);
    }

    @Implementation
    protected static synchronized ResponseObject nGetNewNightVisionSetting(int deviceId) {
        return getObj(deviceId, "smartNightVision", PwModSmartModeNightVision.class);
    }

    @Implementation
    protected static synchronized int nSetNewNightVisionSetting(int deviceId, Object param) {
        return setObj(deviceId, "smartNightVision", ((ParamDeviceObj) param).getParamObj0()) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized ResponseObject nGetSuperNightVisionSetting(int deviceId) {
        return getObj(deviceId, "superNightVision", PwModSuperNightVision.class);
    }

    @Implementation
    protected static synchronized int nSetSuperNightVision(int deviceId, int spotLightState, int state) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return FAIL;
        }
        PwModSuperNightVision value = NativeCloud.get(dev, "superNightVision", PwModSuperNightVision.class);
        value.setDeviceId(deviceId);
        value.setSpotLightState(spotLightState);
        value.setState(state);
        NativeCloud.put(dev, "superNightVision", value);
        return OK;
    }

    @Implementation
    protected static synchronized ResponseObject nGetWhiteLightTime(int deviceId, int userId) {
        return getObj(deviceId, "whiteLightTime", PwModWhiteLightOnTime.class);
    }

    @Implementation
    protected static synchronized int nSetWhiteLightTime(int deviceId, int userId, int start, int end, int enable) {
        PwModWhiteLightOnTime value = new PwModWhiteLightOnTime();
        value.setDevice_id(deviceId);
        value.setUser_id(userId);
        value.setStarttime_offset(start);
        value.setEndtime_offset(end);
        value.setEnable(enable);
        return setObj(deviceId, "whiteLightTime", value) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized ResponseInt nGetInfaredNightLight(int deviceId) {
        return getResponseInt(deviceId, "infraredNightLight", 0);
    }

    @Implementation
    protected static synchronized boolean nSetInfaredNightLight(int deviceId, int val) {
        return setInt(deviceId, "infraredNightLight", val);
    }

    @Implementation
    protected static synchronized int nGetBacklightOptimize(int deviceId) {
        return getInt(deviceId, "backlight", 0);
    }

    @Implementation
    protected static synchronized boolean nSetBacklightOptimize(int deviceId, int val) {
        return setInt(deviceId, "backlight", val);
    }

    @Implementation
    protected static synchronized int nGetLanguage(int deviceId) {
        return getInt(deviceId, "language", 0);
    }

    @Implementation
    protected static synchronized boolean nSetLanguage(int deviceId, int val) {
        return setInt(deviceId, "language", val);
    }

    @Implementation
    protected static synchronized ResponseInt nGetDownloadLanguageState(int deviceId) {
        return getResponseInt(deviceId, "languageDownload", 0);
    }

    /**
     * A fresh camera is on UTC: number 10000 carries offset 0 (PwModTimeZone's offset form).
     */
    @Implementation
    protected static synchronized int nGetTimeZone(int deviceId) {
        return getInt(deviceId, "timeZone", 10000);
    }

    @Implementation
    protected static synchronized boolean nSetTimeZoneNo(int deviceId, int timeZone) {
        return setInt(deviceId, "timeZone", timeZone);
    }

    @Implementation
    protected static synchronized PwModVideoBitRate nGetVideoBitRate(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "bitRate", PwModVideoBitRate.class);
    }

    @Implementation
    protected static synchronized boolean nSetVideoBitRate(int deviceId, int channel, PwModVideoBitRate bitRate) {
        return setObj(deviceId, "bitRate", bitRate);
    }

    @Implementation
    protected static synchronized ResponseObject nGetVideoFrameParam(int deviceId) {
        return getObj(deviceId, "frameParam", PwModVideoFrameParam.class);
    }

    @Implementation
    protected static synchronized boolean nSetVideoFrameParam(int deviceId, PwModVideoFrameParam param) {
        return setObj(deviceId, "frameParam", param);
    }

    @Implementation
    protected static synchronized ResponseObject nGetRecordParam(int deviceId, int channel) {
        return getObj(deviceId, "recordParam", PwModRecordParam.class);
    }

    @Implementation
    protected static synchronized int nSetRecordParam(int deviceId, int userId, int storage, int clarity) {
        return setObj(deviceId, "recordParam", new PwModRecordParam(deviceId, userId, storage, clarity)) ? OK : FAIL;
    }

    /**
     * A fresh camera records to its card (location 2).
     */
    @Implementation
    protected static synchronized int nGetStorageLocation(int deviceId) {
        return getInt(deviceId, "storageLocation", 2);
    }

    @Implementation
    protected static synchronized boolean nSetStorageLocation(int deviceId, int channels, int location) {
        return setInt(deviceId, "storageLocation", location);
    }

    @Implementation
    protected static synchronized ResponseInt nGetCloudRecordingTime(int deviceId) {
        return getResponseInt(deviceId, "cloudRecordingTime", 0);
    }

    @Implementation
    protected static synchronized boolean nSetCloudRecordingTime(int deviceId, int type) {
        return setInt(deviceId, "cloudRecordingTime", type);
    }

    @Implementation
    protected static synchronized ResponseInt nGetCardRecordingTime(int deviceId) {
        return getResponseInt(deviceId, "cardRecordingTime", 0);
    }

    @Implementation
    protected static synchronized boolean nSetCardRecordingTime(int deviceId, int type) {
        return setInt(deviceId, "cardRecordingTime", type);
    }

    @Implementation
    protected static synchronized int nGetOnvifState(int deviceId) {
        return getInt(deviceId, "onvif", 0);
    }

    @Implementation
    protected static synchronized boolean nSetOnvifState(int deviceId, boolean flag) {
        return setInt(deviceId, "onvif", flag ? 1 : 0);
    }

    @Implementation
    protected static synchronized boolean nSetOnvifPassword(int deviceId, String pwd) {
        return setObj(deviceId, "onvifPassword", pwd);
    }

    @Implementation
    protected static synchronized ResponseInt nGetSnoozeAlarmInterval(int deviceId) {
        return getResponseInt(deviceId, "snooze", 0);
    }

    @Implementation
    protected static synchronized boolean nSetSnoozeAlarmInterval(int deviceId, long val) {
        return setInt(deviceId, "snooze", (int) val);
    }

    @Implementation
    protected static synchronized ResponseInt nGetZoomLevel(int deviceId) {
        return getResponseInt(deviceId, "zoom", 0);
    }

    @Implementation
    protected static synchronized boolean nSetZoomLevel(int deviceId, int val) {
        return setInt(deviceId, "zoom", val);
    }

    @Implementation
    protected static synchronized ResponseInt nGetNewZoomLevel(int deviceId) {
        return getResponseInt(deviceId, "newZoom", 0);
    }

    @Implementation
    protected static synchronized boolean nSetNewZoomLevel(int deviceId, int val) {
        return setInt(deviceId, "newZoom", val);
    }

    @Implementation
    protected static synchronized ResponseInt nGetNewZoomLevelShare(int deviceId, int ownerId) {
        return getResponseInt(deviceId, "newZoom", 0);
    }

    @Implementation
    protected static synchronized boolean nSetNewZoomLevelShare(int deviceId, int ownerId, int val) {
        return setInt(deviceId, "newZoom", val);
    }

    @Implementation
    protected static synchronized int nGetVisualAngleType(Object param) {
        return getInt(((ParamDeviceBase) param).getDeviceId(), "visualAngle", 0);
    }

    @Implementation
    protected static synchronized boolean nSetVisualAngleType(Object param) {
        ParamDeviceInt value = (ParamDeviceInt) param;
        return setInt(value.getDeviceId(), "visualAngle", value.getValue());
    }

    @Implementation
    protected static synchronized Object nGetVolumeAndStateLed(Object param) {
        ResponseObject response = getObj(((ParamDeviceBase) param).getDeviceId(), "volume", PwModDevVolInfo.class);
        if (response.isSuc()) {
            // This request answers with the SDK's result codes (1 success, 0 not supported).
            response.setResCode(1);
        }
        return response;
    }

    @Implementation
    protected static synchronized boolean nSetVolumeAndStateLed(Object param) {
        ParamDeviceObj obj = (ParamDeviceObj) param;
        return setObj(obj.getDeviceId(), "volume", obj.getParamObj0());
    }

    @Implementation
    protected static synchronized Object nGetLowPowerLight(Object param) {
        return getResponseInt(((ParamDeviceBase) param).getDeviceId(), "lowPowerLight", 0);
    }

    @Implementation
    protected static synchronized boolean nSetLowPowerLight(Object param) {
        ParamDeviceObj obj = (ParamDeviceObj) param;
        return setInt(obj.getDeviceId(), "lowPowerLight", ((ParamLedControl) obj.getParamObj0()).getMode());
    }

    @Implementation
    protected static synchronized Object nGetLowPowerBattery(Object param) {
        Device dev = NativeCloud.mine(((ParamDeviceBase) param).getDeviceId());
        if (dev == null || !dev.online) {
            return fail(FAIL);
        }
        PwModLowPowerState state = new PwModLowPowerState();
        state.setBatteryPersent(dev.battery);
        return sucTask(state);
    }

    /** The working statistics the battery camera counted (NativeCloud.countWorking). */
    @Implementation
    protected static synchronized Object nGetLowPowerDeviceStatistic(Object param) {
        Device dev = NativeCloud.mine(((ParamDeviceBase) param).getDeviceId());
        if (dev == null || !dev.online) {
            return fail(FAIL);
        }
        return sucTask(NativeCloud.get(dev, "lowPowerStatistic", PwModLowpowerDeviceStatistic.class));
    }

    @Implementation
    protected static synchronized ResponseObject nGetMotorSpeed(int deviceId) {
        return getObj(deviceId, "motorSpeed", PwDeviceMotorSpeed.class);
    }

    @Implementation
    protected static synchronized boolean nSetMotorSpeed(int deviceId, PwDeviceMotorSpeed motor) {
        return setObj(deviceId, "motorSpeed", motor);
    }

    @Implementation
    protected static synchronized ResponseObject nGetVoiceCoilMotor(int deviceId) {
        return getObj(deviceId, "voiceCoilMotor", ClientVcmMsg.class);
    }

    @Implementation
    protected static synchronized int nSetVoiceCoilMotor(int deviceId, int oldVolume, int newVolume) {
        ClientVcmMsg msg = new ClientVcmMsg();
        msg.volume = newVolume;
        return setObj(deviceId, "voiceCoilMotor", msg) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized ResponseObject nGetIpcSensor(int deviceId, int channel) {
        return getObj(deviceId, "sensor", IpcSwitchSensor.class);
    }

    @Implementation
    protected static synchronized ResponseObject nSetIpcSensor(int deviceId, int channel, int sensor) {
        IpcSwitchSensor value = new IpcSwitchSensor();
        value.setSensorNum(sensor);
        return setObj(deviceId, "sensor", value) ? suc(value) : fail(FAIL);
    }

    /** The AI abilities the camera reports (ModelAICapSet's bits); a camera without AI reports none. */
    @Implementation
    protected static synchronized int nGetDevAICapSet(int deviceId) {
        return getInt(deviceId, "aiCap", 0);
    }

    @Implementation
    protected static synchronized ResponseObject nGetDeviceAIDetection(int deviceId) {
        return getObj(deviceId, "aiDetection", PwModDeviceAIDetection.class);
    }

    @Implementation
    protected static synchronized int nSetDeviceAIDetection(int deviceId, int channel, int enableAIHuman, int enableShowHuman) {
        return setObj(deviceId, "aiDetection", new PwModDeviceAIDetection(deviceId, channel, enableAIHuman, enableShowHuman)) ? OK : FAIL;
    }

    // ---- AI picture service: the app links to it and sends a picture; this stand-in has no
    // recognition model, so it finds no person, vehicle or pet in any picture it is sent ----

    /** The address of the AI picture service of the app's region. */
    @Implementation
    protected static synchronized ResponseObject nGetServerAddr(String region) {
        if (NativeCloud.account(NativeCloud.sessionUserId) == null) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        PwAIDetectionServeAddress address = new PwAIDetectionServeAddress();
        address.setIp("ai." + (region == null || region.isEmpty() ? "us" : region) + ".stand-in");
        address.setPort(19011);
        return suc(address);
    }

    @Implementation
    protected static synchronized boolean nAiServerInit(String host, int port) {
        NativeCloud.aiLinked = host != null && host.endsWith(".stand-in");
        return NativeCloud.aiLinked;
    }

    @Implementation
    protected static synchronized boolean nAiServerDestroy() {
        boolean wasLinked = NativeCloud.aiLinked;
        NativeCloud.aiLinked = false;
        return wasLinked;
    }

    /** Takes a JPEG picture over the link; the answer names the kinds found (none here). */
    @Implementation
    protected static synchronized ResponseObject nAiDetect(int userId, byte[] jpeg, int length, int kinds) {
        boolean isJpeg = jpeg != null && length >= 2 && length <= jpeg.length
                && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8;
        if (!NativeCloud.aiLinked || !isJpeg) {
            return fail(FAIL);
        }
        NativeCloud.aiPictures.add(java.util.Arrays.copyOf(jpeg, length));
        return suc(new PwAIDetectionResult(0, new ArrayList<>()));
    }

    /** The user reports the last answer as inaccurate. */
    @Implementation
    protected static synchronized boolean nAiFeedback(int position) {
        if (NativeCloud.aiPictures.isEmpty()) {
            return false;
        }
        NativeCloud.aiFeedbacks++;
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGetValueAddedService(int deviceId, int channel) {
        return getObj(deviceId, "valueAdded", ValueAddedServiceMsg.class);
    }

    @Implementation
    protected static synchronized int nSetValueAddedService(int deviceId, ValueAddedServiceMsg val) {
        return setObj(deviceId, "valueAdded", val) ? OK : FAIL;
    }

    @Implementation
    protected static synchronized boolean nGetPtzMoveTrack(int deviceId) {
        return getInt(deviceId, "moveTrack", 0) == 1;
    }

    @Implementation
    protected static synchronized boolean nSetPtzMoveTrack(int deviceId, int mode, boolean select) {
        return setInt(deviceId, "moveTrack", select ? 1 : 0);
    }

    @Implementation
    protected static synchronized int nGetDevWorkEnv(int deviceId) {
        return getInt(deviceId, "workEnv", 0);
    }

    @Implementation
    protected static synchronized boolean nSetDevWordEnv(int deviceId, int channel, int env) {
        return setInt(deviceId, "workEnv", env);
    }

    /** On DHCP the camera reports what its network's router leased it: address, /24 mask, router as gateway and DNS. */
    @Implementation
    protected static synchronized PwModNetCfg nGetNetCfg(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return null;
        }
        PwModNetCfg cfg = NativeCloud.get(dev, "netCfg", PwModNetCfg.class);
        if (cfg.ismDhcpEnable()) {
            cfg.setmIpv4(IpUtil.ipToInt(NativeCloud.homeAddress(dev, 0)));
            cfg.setmMask(IpUtil.ipToInt("255.255.255.0"));
            cfg.setmGateway(IpUtil.ipToInt(NativeCloud.homeAddress(dev, 1)));
            cfg.setmDnsAddr(new int[]{cfg.getmGateway(), 0});
        }
        return cfg;
    }

    @Implementation
    protected static synchronized PwModApInfo nGetApInfo(int deviceId) {
        Device dev = NativeCloud.reachable(deviceId);
        if (dev == null) {
            return null;
        }
        PwModApInfo info = NativeCloud.get(dev, "apInfo", PwModApInfo.class);
        info.setmSsid(dev.sn);
        return info;
    }

    @Implementation
    protected static synchronized boolean nSetPwApPsw(int deviceId, String psw) {
        Device dev = NativeCloud.reachable(deviceId);
        if (dev == null) {
            return false;
        }
        dev.settings.put("apPsw", psw);
        PwModApInfo info = NativeCloud.get(dev, "apInfo", PwModApInfo.class);
        info.setmEncrypt(psw != null && !psw.isEmpty());
        NativeCloud.put(dev, "apInfo", info);
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nGet4gDeviceParams(int deviceId, int channel, int ownerId) {
        return getObj(deviceId, "4gParams", PwMod4GDeviceParams.class);
    }

    // ---- live play: streams, player, capture, record, talk, PTZ (state in NativePlayer) ----

    /** A camera of the user that is online starts streaming: it connects, sends its head's pan/tilt and a first frame on each channel, then its frames. */
    @Implementation
    protected static synchronized boolean nStartRealPlay(ParamPlay param) {
        Device dev = NativeCloud.mine(param.getDeviceId());
        if (dev == null || !dev.online) {
            return false;
        }
        NativePlayer.streams.put(dev.id, param.getDefinition());
        if (NativeCloud.callback != null) {
            int[] head = NativePlayer.head(dev.id);
            NativeCloud.callback.onEvent(400, dev.id);
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_PAN_TILT, dev.id, head[0], head[1]);
            for (int channel = 0; channel < Math.max(1, param.getChannelNum()); channel++) {
                frameSize(dev.id, channel, param.getDefinition());
                NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_FIRST_VIDEO_PACKET, dev.id, channel);
                thumbnail(dev.id, channel);
            }
        }
        NativePlayer.sendFrames(dev.id);
        return true;
    }

    /** Where the player keeps each channel's cover picture (slots by channel). */
    @Implementation
    protected static synchronized boolean nSetThumbPathList(int deviceId, List<String> paths) {
        NativePlayer.thumbPaths.put(deviceId, new ArrayList<>(paths));
        return true;
    }

    /** The player saves a channel's first frame as its cover picture and tells the app where. */
    private static void thumbnail(int deviceId, int channel) {
        List<String> paths = NativePlayer.thumbPaths.get(deviceId);
        if (paths != null && channel < paths.size() && NativePlayer.writeFile(paths.get(channel), NativePlayer.JPEG)) {
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_THUMBNAIL, deviceId, channel, paths.get(channel));
        }
    }

    @Implementation
    protected static synchronized boolean nChangeToRealPlay(ParamPlay param) {
        return nStartRealPlay(param);
    }

    @Implementation
    protected static synchronized boolean nStopRealPlay(ParamPlay param) {
        NativePlayer.talking.remove(param.getDeviceId());
        return NativePlayer.streams.remove(param.getDeviceId()) != null;
    }

    /**
     * The definition of a running stream: 0 HD, 1 SD; 10 + d and 20 + d set the second and third
     * lens. The camera then sends frames of that size.
     */
    @Implementation
    protected static synchronized boolean nSetStreamType(int deviceId, int definition) {
        if (!NativePlayer.streams.containsKey(deviceId)) {
            return false;
        }
        int lens = definition / 10;
        if (lens == 0) {
            NativePlayer.streams.put(deviceId, definition);
        }
        frameSize(deviceId, lens, definition % 10);
        return true;
    }

    private static void frameSize(int deviceId, int stream, int definition) {
        if (NativeCloud.callback != null) {
            boolean sd = definition == 1;
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_SIZE_CHANGED, deviceId, stream, sd ? 640 : 1920, sd ? 360 : 1080);
        }
    }

    /** The size of the camera's main (HD) stream while it streams; {0, 0} when it doesn't. */
    @Implementation
    protected static synchronized int[] nGetMainStreamVideoSize(int deviceId, int channel) {
        return NativePlayer.streams.containsKey(deviceId) ? new int[]{1920, 1080} : new int[]{0, 0};
    }

    /** The device's picture plays: its live stream, or a card or cloud playback that shows a frame. */
    private static boolean plays(int deviceId) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        return NativePlayer.streams.containsKey(deviceId) || (session != null && session.position > 0);
    }

    /** A picture of the frame the device plays (live or played back) is written where the app asks. */
    @Implementation
    protected static synchronized boolean nCapture(ParamRecord param) {
        int deviceId = (Integer) NativeCloud.field(param, "deviceId");
        return plays(deviceId)
                && NativePlayer.writeFile((String) NativeCloud.field(param, "savePath"), NativePlayer.JPEG);
    }

    @Implementation
    protected static synchronized boolean nCaptureLensUnit(String imgPath, int channel, boolean captureSingle) {
        return !NativePlayer.streams.isEmpty() && NativePlayer.writeFile(imgPath, NativePlayer.JPEG);
    }

    /** A picture of one lens of a streaming device, for lens matching. */
    @Implementation
    protected static synchronized boolean nCaptureMatchLen(ParamRecord param) {
        int deviceId = (Integer) NativeCloud.field(param, "deviceId");
        return NativePlayer.streams.containsKey(deviceId)
                && NativePlayer.writeFile((String) NativeCloud.field(param, "savePath"), NativePlayer.JPEG);
    }

    /** Records what the device plays; a cloud file recording (a path a lens) records the files its player is fed next. */
    @Implementation
    protected static synchronized void nStartRecord(ParamRecord param) {
        int deviceId = (Integer) NativeCloud.field(param, "deviceId");
        String path = (String) NativeCloud.field(param, "savePath");
        String[] paths = (String[]) NativeCloud.field(param, "paths");
        if (plays(deviceId) && path != null) {
            NativePlayer.recordings.put(deviceId, new Object[]{SystemClock.uptimeMillis(), new String[]{path}});
        } else if (paths != null && NativePlayer.players.contains(deviceId)) {
            NativePlayer.recordings.put(deviceId, new Object[]{SystemClock.uptimeMillis(), paths});
        }
    }

    /** Ends a recording: the clips are written and the frames recorded are returned (0 when none ran). */
    @Implementation
    protected static synchronized int nStopRecord(ParamRecord param) {
        Object[] recording = NativePlayer.recordings.remove((Integer) NativeCloud.field(param, "deviceId"));
        if (recording == null) {
            return 0;
        }
        for (String path : (String[]) recording[1]) {
            NativePlayer.writeFile(path, NativePlayer.MP4);
        }
        return NativePlayer.framesSince((Long) recording[0]);
    }

    /** The device's player is set up (kept while the app switches its playback) and released. */
    @Implementation
    protected static synchronized void nInitStreamHandler(int ptrId, ParamPlayerInitConfig param, List<ParamStreamSetup> springStreamSetup) {
        NativePlayer.players.add(ptrId);
    }

    @Implementation
    protected static synchronized void nReleaseStreamHandler(ParamStreamSetup param) {
        NativePlayer.players.remove(param.getDeviceId());
    }

    @Implementation
    protected static synchronized boolean nGetTalkState(int deviceId) {
        return NativePlayer.talking.contains(deviceId);
    }

    /** Native calls by method id: 40001 starts talk to a streaming camera, 40003 ends it. */
    @Implementation
    protected static synchronized boolean nCallNativeBoolean(ParamNativeCall param) {
        Object body = param.getBody();
        int deviceId = body instanceof ParamBaseDevice ? ((ParamBaseDevice) body).getDeviceId() : 0;
        switch ((Integer) NativeCloud.field(param, "methodId")) {
            case 40001:
                return NativePlayer.streams.containsKey(deviceId) && NativePlayer.talking.add(deviceId) | true;
            case 40003:
                return NativePlayer.talking.remove(deviceId);
            default:
                return false;
        }
    }

    /** The head turns by (x, y) within its range and reports where it is. */
    @Implementation
    protected static synchronized boolean nPtzMove(int deviceId, PwModGPoint pos, int channel, boolean center) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        int[] head = NativePlayer.head(deviceId);
        return moveHead(deviceId, head[0] + pos.getX(), head[1] + pos.getY());
    }

    @Implementation
    protected static synchronized boolean nPtzGoto(int deviceId, PwModGPoint pos) {
        Device dev = NativeCloud.mine(deviceId);
        return dev != null && dev.online && moveHead(deviceId, pos.getX(), pos.getY());
    }

    /** The head turns to a saved position: the app hands its pan and tilt (DialogMyPosition). */
    @Implementation
    protected static synchronized boolean nPtzCollectionMove(int deviceId, int pan, int tilt) {
        Device dev = NativeCloud.mine(deviceId);
        return dev != null && dev.online && moveHead(deviceId, pan, tilt);
    }

    @Implementation
    protected static synchronized boolean nPtzReset(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev != null && dev.online && moveHead(deviceId, NativePlayer.PAN_HOME, NativePlayer.TILT_HOME);
    }

    /** The head drives to its end stops and back home; the reset then reads complete (motor direction 0). */
    @Implementation
    protected static synchronized boolean nNetResetPtz(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        moveHead(deviceId, NativePlayer.PAN_HOME, NativePlayer.TILT_HOME);
        dev.settings.put("ptzReset", 1);
        return true;
    }

    @Implementation
    protected static synchronized ResponseObject nNetQueryResetPtzResult(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return fail(FAIL);
        }
        ClientQueryPtzResetResult result = new ClientQueryPtzResetResult();
        result.complete = NativeCloud.getInt(dev, "ptzReset", 0) == 1;
        return suc(result);
    }

    /**
     * Lens matching: the point of the second lens's picture the user marked as where the first
     * lens looks (cameraFlag 3; 5 for the right camera of a unit gun-ball). The camera keeps it.
     */
    @Implementation
    protected static synchronized boolean nPtzCustomLensLocation(int deviceId, int cameraFlag, PwModGPoint point) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online || point == null) {
            return false;
        }
        dev.settings.put("lensLocation" + cameraFlag, new int[]{point.getX(), point.getY()});
        return true;
    }

    @Implementation
    protected static synchronized boolean nPtzStop(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev != null && dev.online;
    }

    private static boolean moveHead(int deviceId, int pan, int tilt) {
        int[] head = NativePlayer.head(deviceId);
        head[0] = Math.max(0, Math.min(355, pan));
        head[1] = Math.max(-113, Math.min(113, tilt));
        if (NativeCloud.callback != null && NativePlayer.streams.containsKey(deviceId)) {
            NativeCloud.callback.onEvent(ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_PAN_TILT, deviceId, head[0], head[1]);
        }
        return true;
    }

    /** The camera's guard (return) plans: added under a name, removed by name. */
    @Implementation
    protected static synchronized boolean nAddPtzGuard(int deviceId, int type, PwModGuardCFG guard) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || guard == null) {
            return false;
        }
        PwModPtzGuard guards = NativeCloud.get(dev, "ptzGuard", PwModPtzGuard.class);
        ArrayList<PwModGuardCFG> list = guards.getmGuard() == null ? new ArrayList<>() : guards.getmGuard();
        list.add(guard);
        NativeCloud.put(dev, "ptzGuard", new PwModPtzGuard(true, list.size(), list));
        return true;
    }

    @Implementation
    protected static synchronized boolean nDelPtzGuard(int deviceId, int type, String name) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return false;
        }
        PwModPtzGuard guards = NativeCloud.get(dev, "ptzGuard", PwModPtzGuard.class);
        ArrayList<PwModGuardCFG> list = guards.getmGuard() == null ? new ArrayList<>() : guards.getmGuard();
        boolean removed = list.removeIf(g -> name != null && name.equals(g.getmName()));
        NativeCloud.put(dev, "ptzGuard", new PwModPtzGuard(!list.isEmpty(), list.size(), list));
        return removed;
    }

    @Implementation
    protected static synchronized PwModPtzGuard nGetPtzGuard(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "ptzGuard", PwModPtzGuard.class);
    }

    /** Digital zoom of a render surface: a pinch of delta pixels changes it by delta / 200, within 1..4. */
    @Implementation
    protected static synchronized void nSetDeltaZoom(ParamPlayerConfig param) {
        int surface = (Integer) NativeCloud.field(param, "surfaceCode");
        float times = NativePlayer.zoomTimes.getOrDefault(surface, 1f) + (Integer) NativeCloud.field(param, "zoomDelta") / 200f;
        NativePlayer.zoomTimes.put(surface, Math.max(1f, Math.min(4f, times)));
    }

    @Implementation
    protected static synchronized void nSetZoomTimes(ParamPlayerConfig param) {
        float times = (Float) NativeCloud.field(param, "zoomTimes");
        NativePlayer.zoomTimes.put((Integer) NativeCloud.field(param, "surfaceCode"), Math.max(1f, Math.min(4f, times)));
    }

    @Implementation
    protected static synchronized void nResetZoom(ParamPlayerConfig param) {
        NativePlayer.zoomTimes.remove((Integer) NativeCloud.field(param, "surfaceCode"));
    }

    @Implementation
    protected static synchronized float nGetZoomTimes(ParamPlayerConfig param) {
        return NativePlayer.zoomTimes.getOrDefault((Integer) NativeCloud.field(param, "surfaceCode"), 1f);
    }

    @Implementation
    protected static float nGetMaxZoomTimes(ParamPlayerConfig param) {
        return 4f;
    }

    // ---- TF card and cloud recordings ----

    @Implementation
    protected static synchronized PwModTfState nGetTfState(int deviceId, int ownerId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null || !dev.online ? null : NativeCloud.tfState(dev);
    }

    @Implementation
    protected static synchronized boolean nFormatTfCard(int deviceId, int ownerId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online || dev.tfStatus != 1) {
            return false;
        }
        dev.tfDays.clear();
        return true;
    }

    @Implementation
    protected static synchronized PwModTfRecord nGetTfRecord(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? null : NativeCloud.get(dev, "tfRecord", PwModTfRecord.class);
    }

    @Implementation
    protected static synchronized boolean nSetTfRecord(int deviceId, int channel, PwModTfRecord record) {
        return setObj(deviceId, "tfRecord", record);
    }

    /**
     * The card's index of the day that holds param's time: one byte per 10 seconds.
     */
    @Implementation
    protected static synchronized PwModAlarmIndex nGetIpcTfAlarmIndex(ParamGetAlarmIndex param) {
        Device dev = NativeCloud.mine(param.getDeviceId());
        if (dev == null || !dev.online || dev.tfStatus != 1) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(param.getTimestamp());
        byte[] records = dev.tfDays.get(NativeCloud.dayKey(param.getTimestamp()));
        PwModAlarmIndex index = new PwModAlarmIndex();
        index.setYear(day.get(Calendar.YEAR));
        index.setMonth(day.get(Calendar.MONTH) + 1);
        index.setDay(day.get(Calendar.DAY_OF_MONTH));
        index.setType(0);
        index.setIndexData(records == null ? new byte[NativeCloud.RECORDS_PER_DAY] : records.clone());
        index.setUpdateTime(NativeCloud.wallClockMs());
        return index;
    }

    /**
     * The days of a month with recordings on the card: one byte per day (the day's number - 1), 1
     * when it has any; 32 bytes, as the app reads them.
     */
    @Implementation
    protected static synchronized ResponseObject nGetAlarmCalendar(int deviceId, int subId, int year, int month, int ownerId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return fail(FAIL);
        }
        byte[] days = new byte[32];
        for (int d = 1; d <= 31; d++) {
            byte[] records = dev.tfDays.get(String.format("%04d%02d%02d", year, month, d));
            if (records != null) {
                for (byte b : records) {
                    if (b != 0) {
                        days[d - 1] = 1;
                        break;
                    }
                }
            }
        }
        RecordCalendar calendar = new RecordCalendar();
        calendar.setDeviceId(deviceId);
        calendar.setUserId(ownerId);
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setRecords(days);
        return suc(calendar);
    }

    /**
     * The device's folder of the cloud storage.
     */
    @Implementation
    protected static synchronized ResponseObject nGetCloudStorageServerSign(long version, ParamDeviceBase param) {
        Device dev = NativeCloud.mine(param.getDeviceId());
        if (dev == null) {
            NativeCloud.lastError = FAIL;
            return fail(FAIL);
        }
        PwServerCredential credential = new PwServerCredential();
        credential.setDeviceId(dev.id);
        credential.setUserId(dev.ownerId);
        credential.setRequestServerCode(dev.serverCode);
        // "bucket name/bucket id/...": the credential gives both from its path
        NativeCloud.setField(credential, "awsFilePath", "cloud/" + NativeCloud.bucketId(dev) + "/");
        return suc(credential);
    }

    /**
     * Copies the object at the cloud key to the local file.
     */
    @Implementation
    protected static synchronized ResponseObject nDownloadCloudStorage(ParamDeviceBase param) {
        ParamDownloadCloudStorage p = (ParamDownloadCloudStorage) ((ParamDeviceObj) param).getParamObj0();
        byte[] data = NativeCloud.cloudObjects.get((String) NativeCloud.field(p, "fileAndPathName"));
        if (data == null || NativeCloud.mine(param.getDeviceId()) == null) {
            return fail(404);
        }
        File file = new File((String) NativeCloud.field(p, "srcFilePathName"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            return fail(FAIL);
        }
        return suc(null);
    }

    /**
     * Stores the local file under the cloud key.
     */
    @Implementation
    protected static synchronized int nUploadCloudStorage(ParamDeviceBase param) {
        ParamDownloadCloudStorage p = (ParamDownloadCloudStorage) ((ParamDeviceObj) param).getParamObj0();
        if (NativeCloud.mine(param.getDeviceId()) == null) {
            return FAIL;
        }
        try {
            byte[] data = Files.readAllBytes(new File((String) NativeCloud.field(p, "srcFilePathName")).toPath());
            NativeCloud.cloudObjects.put((String) NativeCloud.field(p, "fileAndPathName"), data);
            return OK;
        } catch (Exception e) {
            return FAIL;
        }
    }

    /**
     * Cloud storage is paid: a device has no order until one is bought, so start and end are 0.
     */
    @Implementation
    protected static synchronized ResponseObject nGetCloudOrderFromServer(int deviceId, int mode) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null ? fail(FAIL) : suc(cloudOrder(dev));
    }

    @Implementation
    protected static synchronized ResponseObject nGetCloudOrderFromIpc(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        return dev == null || !dev.online ? fail(FAIL) : suc(cloudOrder(dev));
    }

    /** The device's order as the cloud holds it (start and end in seconds), and whether it uploads. */
    private static CloudOrderInfo cloudOrder(Device dev) {
        CloudOrderInfo order = new CloudOrderInfo();
        if (dev.cloudPlanEndSec > 0) {
            NativeCloud.setField(order, "orderStartTime", dev.cloudPlanEndSec - dev.cloudPlanLoopDays * 86400L);
            NativeCloud.setField(order, "orderEndTime", dev.cloudPlanEndSec);
            NativeCloud.setField(order, "orderLoopDay", dev.cloudPlanLoopDays);
            NativeCloud.setField(order, "cloudType", 1);
        }
        NativeCloud.setField(order, "orderGetTime", NativeCloud.wallClockMs());
        order.setCloudUploadEnable(NativeCloud.getInt(dev, "cloudUpload", 1) == 1);
        return order;
    }

    @Implementation
    protected static synchronized boolean nSetEnableCloud(int deviceId, boolean enable) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !dev.online) {
            return false;
        }
        NativeCloud.put(dev, "cloudUpload", enable ? 1 : 0);
        return true;
    }

    // ---- playback: the card's recordings streamed by the camera, the cloud's files by the player (state in NativePlayback) ----

    /** The camera plays its card from the first recording at or after the start time: connected, first frames, the time, then its frames and time. */
    @Implementation
    protected static synchronized boolean nStartTfPlayback(ParamPlayBack param) {
        Device dev = NativeCloud.mine(param.getDeviceId());
        if (dev == null || !dev.online || dev.tfStatus != 1) {
            return false;
        }
        NativePlayback.Session session = new NativePlayback.Session();
        session.channels = param.getChannelNum();
        session.position = NativePlayback.nextOnCard(dev, param.getStartTime(), session.mode);
        NativePlayback.sessions.put(dev.id, session);
        if (session.position > 0) {
            NativePlayback.showFrames(dev.id, session);
        }
        NativePlayback.playCard(dev, session);
        return true;
    }

    @Implementation
    protected static synchronized boolean nChangeToTfPlayback(ParamPlayBack param) {
        NativePlayer.streams.remove(param.getDeviceId());
        return nStartTfPlayback(param);
    }

    @Implementation
    protected static synchronized boolean nStopTfPlayback(ParamPlayBack param) {
        NativePlayback.Session session = NativePlayback.sessions.get(param.getDeviceId());
        if (session == null || session.cloud) {
            return false;
        }
        NativePlayback.sessions.remove(param.getDeviceId());
        return true;
    }

    /** The running card playback jumps to the first recording at or after the time. */
    @Implementation
    protected static synchronized boolean nRelocatePlayback(int deviceId, long startTime, int creatorId) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        Device dev = NativeCloud.mine(deviceId);
        if (session == null || session.cloud || dev == null || !dev.online) {
            return false;
        }
        long position = NativePlayback.nextOnCard(dev, startTime, session.mode);
        boolean first = session.position == 0;
        session.position = position;
        if (first) {
            NativePlayback.showFrames(deviceId, session);
        } else {
            NativePlayback.showTime(deviceId, session);
        }
        NativePlayback.playCard(dev, session);
        return position > 0;
    }

    /** Mode 2 plays only the recordings of alarms, 1 all of them; the playback goes on from the time in the new mode. */
    @Implementation
    protected static synchronized boolean nSetTfPlayMode(int deviceId, long startTime, int creatorId, int playMode) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        if (session == null || session.cloud || (playMode != 1 && playMode != 2)) {
            return false;
        }
        session.mode = playMode;
        nRelocatePlayback(deviceId, startTime, creatorId);
        return true;
    }

    @Implementation
    protected static synchronized void nPausePlay(int deviceId) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        if (session != null) {
            session.paused = true;
        }
    }

    @Implementation
    protected static synchronized void nResumePlay(int deviceId) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        if (session != null) {
            session.paused = false;
        }
    }

    @Implementation
    protected static synchronized void nSetPlayRate(int deviceId, float rate) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        if (session != null && rate > 0) {
            session.rate = rate;
        }
    }

    /** The player waits for the cloud files the app downloads and hands it (nSetCloudPlaybackFile). */
    @Implementation
    protected static synchronized boolean nStartCloudPlayback(ParamPlayBack param) {
        if (NativeCloud.mine(param.getDeviceId()) == null) {
            return false;
        }
        NativePlayback.Session session = new NativePlayback.Session();
        session.cloud = true;
        session.channels = param.getChannelNum();
        NativePlayback.sessions.put(param.getDeviceId(), session);
        return true;
    }

    @Implementation
    protected static synchronized boolean nStopCloudPlayback(ParamPlayBack param) {
        NativePlayback.Session session = NativePlayback.sessions.get(param.getDeviceId());
        if (session == null || !session.cloud) {
            return false;
        }
        NativePlayback.sessions.remove(param.getDeviceId());
        return true;
    }

    /** A downloaded cloud file is played: the first one shows the first frames, each one its time. */
    @Implementation
    protected static synchronized boolean nSetCloudPlaybackFile(int deviceId, String path) {
        NativePlayback.Session session = NativePlayback.sessions.get(deviceId);
        long start = NativePlayback.fileStart(path);
        if (session == null || !session.cloud || start <= 0) {
            return false;
        }
        boolean first = session.position == 0;
        session.file = path;
        session.position = start;
        if (first) {
            NativePlayback.showFrames(deviceId, session);
        } else {
            NativePlayback.showTime(deviceId, session);
        }
        NativePlayback.playFile(deviceId, session, path);
        return true;
    }

    // ---- alarm pictures ----

    @Implementation
    protected static ResponseObject nNetGetPictureServerHost(int type) {
        ProtoApplyHostResponse host = new ProtoApplyHostResponse();
        host.host = "pictures.cloud.invalid";
        host.port = 443;
        return suc(host);
    }

    @Implementation
    protected static synchronized ResponseObject nNetGetLoginSeverLicence(int deviceId) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return fail(FAIL);
        }
        ProtoClientLicenseRet license = new ProtoClientLicenseRet();
        license.license = "licence-" + dev.id + "-" + NativeCloud.sessionUserId;
        license.pictureKey = NativeCloud.pictureKey(dev);
        return suc(license);
    }

    @Implementation
    protected static synchronized ResponseObject nNetGetPictureServerToken(int deviceId, String license) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null || !("licence-" + dev.id + "-" + NativeCloud.sessionUserId).equals(license)) {
            return fail(FAIL);
        }
        PicSvrTokenRet token = new PicSvrTokenRet();
        token.token = "token-" + dev.id + "-" + NativeCloud.sessionUserId;
        token.key = NativeCloud.pictureKey(dev);
        return suc(token);
    }

    @Implementation
    protected static ResponseObject nNetPictureServerParamInit(String url, String appId, String appKey, int expireTime) {
        return suc(null);
    }

    @Implementation
    protected static synchronized ResponseObject nNetPictureServerAuthToken(int deviceId) {
        return NativeCloud.mine(deviceId) == null ? fail(FAIL) : suc(null);
    }

    /**
     * The day's picture index of a device: the pictures' times (seconds) and kinds, one per line.
     */
    @Implementation
    protected static synchronized ResponseObject nNetGetPictureList(int deviceId, int dayStartSec, int offsetSec) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev == null) {
            return fail(FAIL);
        }
        StringBuilder sb = new StringBuilder();
        for (Picture picture : dev.pictures) {
            if (picture.ctime >= dayStartSec && picture.ctime < dayStartSec + 86400) {
                sb.append(picture.ctime).append(',').append(picture.kind).append('\n');
            }
        }
        return suc(new PictureIndex(sb.toString().getBytes()));
    }

    @Implementation
    protected static ResponseObject nParsePictureList(int deviceId, byte[] buffer, int buffSize) {
        PictureIndexListResponse list = new PictureIndexListResponse();
        list.result = new ArrayList<>();
        for (String line : new String(buffer, 0, buffSize).split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            PicIndexData data = new PicIndexData();
            data.ctime = Integer.parseInt(line.split(",")[0]);
            list.result.add(data);
        }
        return suc(list);
    }

    @Implementation
    protected static synchronized ResponseObject nNetDownLoadPicture(int deviceId, PicIndexData picIndexData) {
        Device dev = NativeCloud.mine(deviceId);
        if (dev != null) {
            for (Picture picture : dev.pictures) {
                if (picture.ctime == picIndexData.ctime) {
                    PictureDownloadData data = new PictureDownloadData();
                    data.data = picture.jpeg;
                    return suc(data);
                }
            }
        }
        return fail(404);
    }

    /** Decrypts a picture with the camera's picture key. */
    @Implementation
    protected static byte[] nAesDecrypt(byte[] data, int length, String key) {
        return NativeCloud.aes(javax.crypto.Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, length));
    }

    @Implementation
    protected static synchronized boolean nSendDeviceAlarm(int deviceId, int userId, String token) {
        Device dev = NativeCloud.device(deviceId);
        return dev != null && dev.online;
    }

    private static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int value = 0;
        try {
            for (String part : parts) {
                value = (value << 8) | (Integer.parseInt(part) & 0xff);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }
}
