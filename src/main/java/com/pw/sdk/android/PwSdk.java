/*
 * Exposes the native camera SDK (PwNativeApi) to Java through static nested modules for binding,
 * media, alarms, devices, users, system setup and subscriptions. Most of these modules fill in
 * user, owner and server data from AppClient, DeviceManager and the caches before they call native
 * code. Native callbacks arrive through the single ICbSys instance cbNative, which switches on
 * event or error codes, updates shared device state and fans out to the subscriber lists and
 * one-shot callbacks held in pwSdkCb. setAppContext has to run before PwModuleSystem.init, because
 * init reads sAppContext. The requestInitConfig callback inside init moves initStatus to INITED
 * and releases the init semaphore. login then connects the device manager and replays its success
 * events through cbNative.
 */
package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.android.thread.AsyncTaskExecutor;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.un.utila.storage.KeyValueStorage;
import java.util.List;
import java.util.concurrent.Semaphore;
import android.app.Application;
import android.text.TextUtils;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.util.ClassUtil;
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
import java.util.Locale;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModCloudInfo;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.un.utila.path.PathUtil;
import base.file.util.io.FileUtil;
import common.biz.util.time.DateUtil;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.util.Calendar;
import base.file.util.io.FileHelper;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.model.PwDeviceAbilitySet;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.param.response.ResponseInt;
import java.util.Arrays;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.constant.ConstantSdkNativeSystemEvent;
import com.pw.sdk.core.constant.PwConstDevice;
import com.pw.sdk.core.constant.PwSdkType;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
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
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import logging.android.base.PwAndroidLog;
import logging.core.common.log.PwLogger;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.jni.ModelUpgradeConditionInResponse;
import com.pw.sdk.core.jni.ModelUpgradeConditionInfo;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamSetLensRotation;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.TimeZone;
import base.net.address.util.NetAddressUtil;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.core.model.PwFwParams;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.device.ParamBaseDevice;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamEncrypt;
import com.pw.sdk.core.param.device.ParamNVControl;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.core.cb.IOnGetDevicesResult;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRegister;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamNetInit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 主要对外接口，按 PwModuleXXX 模块类划分各功能接口
 */
@SuppressWarnings({"JniMissingFunction", "unused"})
public class PwSdk {

    // Log tag constant. Many methods below write the literal "PwLog" instead of using it.
    private static final String TAG = "PwLog";

    // Three-phase init state. init moves NONE to INITING under the class lock, and the
    // requestInitConfig callback moves it to INITED or back to NONE. switchRegion,
    // switchRegionByDevice and setUnInitedStatus also reset it to NONE.
    enum StateInit {
        NONE, INITING, INITED
    }

    // Written from the init callback and from the region-switch paths, and read by waitForInit and
    // switchRegion. Because it is volatile, each write is visible to readers on any thread.
    private static volatile StateInit initStatus = StateInit.NONE;
    // Single-permit gate around initialisation. init acquires the permit before it starts, and its
    // callback releases it on each of its three outcomes: no login IP, netInit success, and
    // netInit failure. waitForInit and setUnInitedStatus acquire the permit to wait for an init
    // that is in flight.
    private static final Semaphore sInitSemaphore = new Semaphore(1);
    // Stays null until setAppContext runs. Nearly every module method passes it to
    // AppClient.getInstance, and getDeviceList returns null when it is still unset.
    private static volatile Context sAppContext = null;


    // Shared, mutable holder of every subscriber list and of the single callbacks cbPwInit,
    // cbPwLogin, cbPwBind and cbPwUnion. Login and most init results clear their callback after
    // firing it, so a duplicate event later does nothing. Bind and union callbacks stay registered
    // until they are replaced.
    public static PwSdkCb pwSdkCb = new PwSdkCb();


    // Registered with native code by nXmSysSetCallback in init and noNetnetInit. Java code also
    // calls it directly (deleteDevice, login, getVerifyCode, netBaseConnect) so that synthetic
    // events go through the same dispatch as native ones.
    private static final ICbSys cbNative = new ICbSys() {
        // Two-argument error path. Code 707 reports a stream disconnect and 708 a security error
        // to every media subscriber, passing data1 through unchanged. Any other code is dropped
        // inside the task.
        @Override
        public void onErr(final int errCode, final int data1) {
            ThreadExeUtil.execGlobal("SysOnErr", new Runnable() {
                @Override
                public void run() {

                    switch (errCode) {
                        case 707: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamDisconnect(data1);
                                }
                            }
                            break;
                        }
                        case 708: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onSecurityErr(data1);
                                }
                            }
                            break;
                        }

                    }
                }
            });
        }

        // Single-argument event dispatch, covering command-server link changes, the 4G manager
        // link, bind outcomes, forced logout, init and login results, device-list refresh and
        // union state. Each event is handed to ThreadExeUtil.execGlobal under the name
        // "SysOnEvent" rather than handled inside the caller's stack frame.
        @Override
        public void onEvent(final int evId) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                    switch (evId) {
                        // 与命令服务器断开
                        case 12: {
                            // Marks the device manager offline first and starts reconnection, then
                            // notifies subscribers. A subscriber that checks the connection state
                            // therefore already sees it as offline.
                            AppClient.getInstance(sAppContext).getDeviceClient().setMgrOffline();
                            AppClient.getInstance(sAppContext).reConnect();

                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onMgrDisconnect();
                                }
                            }
                            break;
                        }
                        // Cancels the reconnection started by event 12 and refreshes the server
                        // time asynchronously before notifying. login() fires this event itself
                        // once the device client has connected.
                        case 13: {
                            AppClient.getInstance(sAppContext).cancelReConnect();

                            BizTime.updateSvrTimeAsync();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onMgrConnect();
                                }
                            }

                            break;
                        }
                        // Only the 4G manager has an offline flag to clear. The matching connect
                        // event 1304 below notifies subscribers without touching any state.
                        case 1204: {
                            AppClient.getInstance(sAppContext).getDeviceClient().setMgr4gOffline();
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPw4GMgrSubscribers) {
                                    pwMgrSubscriber.onMgrDisconnect();
                                }
                            }
                            break;
                        }
                        case 1304: {
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPw4GMgrSubscribers) {
                                    pwMgrSubscriber.onMgrConnect();
                                }
                            }
                            break;
                        }

                        // 绑定
                        case 201: {
                            // Each of the three bind outcomes (201 bound by another user, 202
                            // bound by self, 200 denied) stops the native bind first, so that no
                            // further bind events follow, and then reports once to cbPwBind. The
                            // callback is not cleared.
                            PwModuleBind.stopBind();

                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onBindByOther();
                            }
                            break;
                        }
                        case 202: {
                            PwModuleBind.stopBind();

                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onBindBySelf();
                            }
                            break;
                        }
                        case 200: {
                            PwModuleBind.stopBind();

                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onBindAppDenied();
                            }
                            break;
                        }
                        // Only asks subscribers to log out. No client or cache state is cleared
                        // here.
                        case 5001:
                            DebugLogger.debug("BIZ_FORCE_LOGOUT");
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onNeedLogout();
                                }
                            }
                            break;

                        // Init success does not clear cbPwInit, so later init events still reach
                        // it. init() fires 105 after netInit succeeds, and that code arrives here
                        // through the onUnhandleEvent branch below.
                        case 104: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onSuc();
                            }
                            break;
                        }
                        case 101:
                        case 103:
                        case 105:
                        case 109:
                        case 511: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onUnhandleEvent(evId);
                            }
                            break;
                        }

                        // A server connection failure is final for this init callback, so it is
                        // cleared after it fires.
                        case 106: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onServerConnectFail();
                                pwSdkCb.cbPwInit = null;
                            }
                            break;
                        }

                        // Fired by login() after the device client connects. The login callback is
                        // one-shot and is cleared here, as are the callbacks in 303 and 304.
                        case 300: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onSuc();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        case 303: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onAccountNotExist();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        case 304: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onAccountVerifyError();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }

                        // netBaseConnect fires this event when the native connection fails with
                        // one of four specific last-error codes.
                        case 307: {
                            DebugLogger.info("XMN_EVN_NEED_RELOGIN called.");

                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onNeedReLogin();
                                }
                            }
                            break;
                        }

                        // Fired by login() and by a successful deleteDevice so that device lists
                        // reload. The null check here guards the list reference itself, not its
                        // contents.
                        case 503: {
                            if (null != pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                for (PwSdkCb.PwDeviceRefreshSubscriber pwUpdate : pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                    pwUpdate.onRefresh();
                                }
                            }

                            break;
                        }

                        // Each union branch (701 stop, 702 start, 704 success) reads cbPwUnion
                        // once into a local, so the null check and the call both use the same
                        // reference even if startUnion replaces the field in between.
                        case 701: {
                            PwSdkCb.PwUnionSubscriber pwUnionSubscriber = PwSdk.pwSdkCb.cbPwUnion;
                            if (null != pwUnionSubscriber) {
                                pwUnionSubscriber.onStop();
                            }
                        }
                        break;

                        case 702: {
                            PwSdkCb.PwUnionSubscriber pwUnionSubscriber = PwSdk.pwSdkCb.cbPwUnion;
                            if (null != pwUnionSubscriber) {
                                pwUnionSubscriber.onStart();
                            }
                        }
                        break;

                        case 704: {
                            PwSdkCb.PwUnionSubscriber pwUnionSubscriber = PwSdk.pwSdkCb.cbPwUnion;
                            if (null != pwUnionSubscriber) {
                                pwUnionSubscriber.onSuc();
                            }
                        }
                        break;

                        // No emptiness check is needed here, because iterating an empty list calls
                        // nothing.
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_LOCAL_TCP_OUTLINE: {
                            for (PwSdkCb.PwNoNetConnectSubscriber subscriber : pwSdkCb.cbPwNoNetConnectSubscriber) {
                                subscriber.onLocalOutline();
                            }
                            break;
                        }

                    }
                }
            });
        }

        // One-argument error dispatch. Init errors (102, 101, 103, 104) and login errors (205,
        // 206, 208, 209, 201, 400, 203) fire their callback and clear it. Bind errors and union
        // error 800 leave their callback registered. Note that 201 here reports a login success.
        @Override
        public void onErr(final int errCode) {
            ThreadExeUtil.execGlobal("SysOnErr", new Runnable() {
                @Override
                public void run() {

                    switch (errCode) {
                        // A folder creation failure gets its own init callback method. The other
                        // three init error codes share onErr below.
                        case 102: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onFolderCreateFail();
                                pwSdkCb.cbPwInit = null;
                            }
                            break;
                        }

                        case 101:
                        case 103:
                        case 104: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onErr(errCode);
                                pwSdkCb.cbPwInit = null;
                            }
                            break;
                        }

                        case 205: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onUnsupportThirdLogin();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        // Both codes map to an account verification error. getVerifyCode raises
                        // 208 for an empty or over-long user name, so a pending login callback
                        // receives that rejection as well.
                        case 208:
                        case 209: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onAccountVerifyError();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        case 206: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onLoginFail();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }

                        case 201: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onSuc();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        // All four codes go to the bind callback, which is kept so that later bind
                        // events still arrive.
                        case 411:
                        case 10000:
                        case 10001:
                        case 10002: {
                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onErr(errCode);
                            }
                            break;
                        }
                        // login() raises 400 when the device client fails every connection
                        // attempt. The login callback then receives the code through onErr and is
                        // cleared.
                        case 400:
                        case 203: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onErr(errCode);
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }

                        case 800: {
                            PwSdkCb.PwUnionSubscriber pwUnionSubscriber = pwSdkCb.cbPwUnion;
                            if (pwUnionSubscriber != null) {
                                pwUnionSubscriber.onErr(errCode);
                            }
                            break;
                        }
                    }
                }
            });
        }

        // Events with a boolean payload are submitted as an empty task, so no subscriber ever sees
        // them.
        @Override
        public void onEvent(final int eventCode, final boolean data) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Per-device events: presence, bind result, playback stop, cloud file completion, low
        // battery, union data, howling, video packets, stale stream password and stream connect.
        // The same numeric code can mean something different in another overload; for example, 400
        // here is a stream connect but a login error in onErr.
        @Override
        public void onEvent(final int eventCode, final int deviceId) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                    switch (eventCode) {

                        // 设备上下线状态
                        case 10: {
                            // The cached online flag is updated before subscribers are told, so
                            // isOnline queries made from a callback see the new state.
                            DebugLogger.infoFormat("XMN_EVN_DEVICE_OFFLINE, deviceId:%d", deviceId);

                            DeviceManager.getDataSource().setOnLine(deviceId, false);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber subscriber : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    subscriber.offline(deviceId);
                                }
                            }

                            break;
                        }
                        // On reconnect, four things happen: the online flag is set, subscribers
                        // are notified, the network type is fetched if it is unknown, any pending
                        // firmware upgrade is re-raised, and the firmware version is reported to
                        // native code once per uuid, version and server.
                        case 11: {
                            DebugLogger.infoFormat("XMN_EVN_DEVICE_ONLINE, deviceId:%d", deviceId);

                            DeviceManager.getDataSource().setOnLine(deviceId, true);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber subscriber : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    subscriber.online(deviceId);
                                }
                            }

                            // updateDeviceNetType goes through getFwParams, which can issue a
                            // second request on timeout, so the fetch is queued on
                            // AsyncTaskExecutor instead of holding up this dispatch.
                            if (!DeviceManager.getDataSource().checkHasNetType(deviceId)) {
                                AsyncTaskExecutor.getInstance().addTask("updateDeviceNetType", new Runnable() {
                                    @Override
                                    public void run() {
                                        PwModuleDevice.updateDeviceNetType(deviceId);
                                    }
                                });
                            }

                            // 检测固件升级
                            Update2MobileInvite newVer = DeviceManager.getDataSource().getNewFirmwareVersion(deviceId);
                            // A non-null result means an upgrade invite was cached for this device
                            // earlier, through event 15.
                            DebugLogger.info("device:" + deviceId + "=>newVer("+newVer+")");
                            if (newVer != null)
                            {
                                // newVer is an Update2MobileInvite, so this resolves to the
                                // onEvent(int, Object) overload. That overload caches the invite
                                // again and tells upgrade subscribers synchronously, inside this
                                // task.
                                onEvent(15, newVer);
                            }
                            // 设置固件版本号
                            PwModDevWifiInfo info = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                            // The storage key is uuid + version + serverCode concatenated. For
                            // example, uuid "A1", version "3.2" and server "sh" give "A13.2sh".
                            // The native call is made only when nothing non-empty is stored under
                            // that key. A result of 0 stores the version, so later online events
                            // for the same triple skip the call. A failure stores nothing, so the
                            // next online event tries again.
                            KeyValueStorage storage = Storage.getAppStorage(PwSdk.getAppContext());
                            if (ObjectUtil.isNotNull(info)) {
                                String serverCode = AppClient.getInstance(sAppContext).getConnectedServerCode();
                                String initInfo = info.getmVersion();
                                String uuid = info.getmUuid();


                                if (storage.getString(uuid + initInfo + serverCode).equals("")) {
                                    DebugLogger.info("begin nSetIpcFirmwareVersion: " + uuid);
                                    if (PwNativeApi.nSetIpcFirmwareVersion(uuid, initInfo) == 0) {
                                        DebugLogger.info("nSetIpcFirmwareVersion success: uuid: " + uuid + " version: " + initInfo + " serverCode: " + serverCode);
                                        storage.putString(uuid + initInfo + serverCode, initInfo);
                                    } else {
                                        DebugLogger.info("nSetIpcFirmwareVersion fail: " + uuid);
                                    }
                                }
                            }

                            break;
                        }
                        case 17: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onLocalAreaNetworkRealPlay(deviceId);
                                }
                            }
                            break;
                        }
                        // Stops the native bind before delivering the new device id, matching the
                        // bind outcome events in onEvent(int).
                        case 203: {
                            PwModuleBind.stopBind();

                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onReceiveDeviceId(deviceId);
                            }
                            break;
                        }
                        case 405: {
                            for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                pwMediaSubscriber.onPlayStopBySdk(deviceId);
                            }
                            break;
                        }
                        case 456: {
                            for (PwSdkCb.PwMediaFileSubscriber subscriber : pwSdkCb.cbMediaFileSubscriber) {
                                subscriber.onCloudFileFinished(deviceId);
                            }
                            break;
                        }
                        case 544: {
                            List<PwSdkCb.PwDeviceLowBatterySubscriber> subscribers = pwSdkCb.cbPwDeviceLowBatterySubscriber;

                            if (subscribers != null) {
                                for (PwSdkCb.PwDeviceLowBatterySubscriber subscriber : subscribers) {
                                    subscriber.onLow(deviceId);
                                }
                            }
                            break;
                        }
                        case 706: {
                            Log.i("Union", "onEvent: ");
                            PwSdkCb.PwUnionSubscriber pwUnionSubscriber = PwSdk.pwSdkCb.cbPwUnion;
                            if (null != pwUnionSubscriber) {
                                pwUnionSubscriber.onReceive(deviceId);
                            }
                        }
                        break;
                        case 4100: {
                            if (!pwSdkCb.cbPwDeviceHowlingSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceHowlingSubscriber subscriber : pwSdkCb.cbPwDeviceHowlingSubscriber) {
                                    subscriber.onHowling(deviceId);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_PACKET: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onVideoFramePacket(deviceId);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_DECODE_SLOW: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onDecodeSlow(deviceId);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_LOCAL_DISCONNECT: {
                            for (PwSdkCb.PwMediaSubscriber mPwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                mPwMediaSubscriber.onLocalPlayStop(deviceId);
                            }
                            break;
                        }
                        // Codes 22 and 23 both report an outdated stream password for the device.
                        case 22:
                        case 23: {
                            List<PwSdkCb.PwDeviceStreamPswdBeOldSubscriber> subscribers = pwSdkCb.
                                    cbPwDeviceStreamPswdBeOldSubscriber;

                            if (subscribers != null) {
                                for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber : subscribers) {
                                    subscriber.onOldPwd(deviceId);
                                }
                            }
                            break;
                        }
                        // Codes 400 and 401 both notify a stream connect for the device.
                        case 400:
                        case 401: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamConnect(deviceId);
                                }
                            }
                            break;
                        }

                    }
                }
            });

        }

        // Three-argument events: bit rate, first video packet, stream security, automatic record
        // stop, file play end, and upgrade result 50000002.
        @Override
        public void onEvent(final int evId,
                            final int param1,
                            final int param2) {

            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (evId) {
                        case 404: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamBps(param1, param2);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_FIRST_VIDEO_PACKET: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onFirstFramePacket(param1, param2);
                                }
                            }
                            break;
                        }
                        // The security flag is derived as param2 != 0, so any non-zero value
                        // reports true.
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_SECURITY: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamSecurity(param1, param2 != 0);
                                }
                            }
                            break;
                        }
                        // The trailing true tells subscribers that the recording stopped
                        // automatically rather than at their request.
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_RECORD_AUTO_STOP: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onRecordStop(param1, param2, true);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_FILE_PLAY_END: {
                            if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaFileSubscriber mPwMediaFileSubscriber : pwSdkCb.cbMediaFileSubscriber) {
                                    mPwMediaFileSubscriber.onFilePlayEnd(param1, param2);
                                }
                            }
                            break;
                        }
                        // Unlike upgrade event 21 in onEvent(int, Object), this branch reports the
                        // two raw integers as device id and result.
                        case 50000002: {
                            List<PwSdkCb.PwDeviceUpgradeSubscriber> subscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;

                            if (!subscribers.isEmpty()) {
                                for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : subscribers) {
                                    subscriber.onUpgradeResult(param1, param2);
                                }
                            }
                            break;
                        }
                    }
                }
            });

        }

        // Four-argument events: pan/tilt position, SEI calibration, a new definition (code
        // 50000001), SEI night-vision and TF state, sensor changes, and surface display changes.
        // All except the surface change go to the media subscribers.
        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final int param3) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_PAN_TILT: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamPanTilt(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SEI_CALIBRATION: {
                            List<PwSdkCb.PwMediaSubscriber> pwMediaSubscriberList = pwSdkCb.cbPwMediaSubscriber;
                            if (!pwMediaSubscriberList.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwMediaSubscriberList) {
                                    pwMediaSubscriber.onSeiCalibration(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case 50000001: {
                            List<PwSdkCb.PwMediaSubscriber> mediaSubscribers = pwSdkCb.cbPwMediaSubscriber;
                            if (!mediaSubscribers.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : mediaSubscribers) {
                                    pwMediaSubscriber.onNewDefinition(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SEI_NIGHT_VISION: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSeiNightVision(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SEI_TF_STATE: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSeiTfState(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SENSOR_CHANGED: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSensorChanged(param1, param2, param3);
                                }
                            }

                            break;
                        }
                        // Surface changes go to the separate surface list, which
                        // PwModuleSubscriber keeps free of duplicates.
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_SURFACE_DISPLAY_CHANGED: {
                            for (PwSdkCb.PwSurfaceSubscriber mPwSurfaceSubscriber : pwSdkCb.mPwSurfaceSubscriberList) {
                                mPwSurfaceSubscriber.onSurfaceDisplayChanged(param1, param2, param3);
                            }
                            break;
                        }
                    }
                }
            });
        }

        // Five-argument events are logged before they are handed off, so the raw values appear in
        // the log even for codes with no case below.
        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final int param3,
                            final int param4) {
            DebugLogger.debug("PwLog:onEvent() called with: " + "eventCode = [" + msgId + "], data0 = [" + param1 + "], data1 = [" + param2 + "], data2 = [" + param3 + "], data3 = [" + param4 + "]");
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_VIDEO_SIZE_CHANGED: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onFrameSizeChanged(param1, param2, param3, param4);
                                }
                            }
                            break;
                        }

                        // Code 14 delivers a device alarm with its four integers unchanged.
                        case 14: {
                            if (!pwSdkCb.cbPwDeviceAlarmSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceAlarmSubscriber alarmSubscriber : pwSdkCb.cbPwDeviceAlarmSubscriber) {
                                    alarmSubscriber.onAlarm(param1, param2, param3, param4);
                                }
                            }
                            break;
                        }
                    }
                }
            });

        }

        // Six-argument events; only 406, the outgoing video count statistic, is handled.
        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final int param3,
                            final int param4,
                            final int param5) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case 406: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onOutVideoCountStatistic(param1, param2, param3, param4, param5);
                                }
                            }
                            break;
                        }
                    }
                }

            });


        }

        // The long argument carries the stream time in the single handled case.
        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final long param3) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_STREAM_TIME: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamTime(param1, param2, param3);
                                }
                            }
                            break;
                        }
                    }
                }
            });

        }

        // Events with an integer and a string payload are only logged. No subscriber receives
        // them.
        @Override
        public void onEvent(final int eventCode, final int param1, final String obj) {
            DebugLogger.info("[PwSdk]onEvent(id=" + eventCode
                    + ",data0=" + param1
                    + ",data1=" + obj + ");");
        }

        // Only the thumbnail event is handled. The string argument is passed through as the third
        // value of onGetThumbnail.
        @Override
        public void onEvent(final int eventCode,
                            final int param1,
                            final int param2,
                            final String obj) {
            ThreadExeUtil.execGlobal("NativeCbIIIJ", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_THUMBNAIL: {
                            LogUtil.log("[PwLog]onEvent() SYSTEM_EVENT_GET_THUMBNAIL data0 = [" + param1 + "], data1 = [" + param2 + "], data2 = [" + obj + "]");
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onGetThumbnail(param1, param2, obj);
                                }
                            }
                            break;
                        }
                    }

                }
            });

        }

        // Handled on the calling thread.
        @Override
        public void onEvent(final int evId, final Object obj) {
            // Unlike the other overloads, this one runs synchronously on the caller's thread with
            // no hand-off. The onEvent(15, newVer) call from the online branch relies on that, so
            // the invite is cached before that branch continues.
            switch (evId) {
                // Caches the view angle per device and channel. ptzMove later reads this cache to
                // size its pan/tilt steps. A payload of any other type is logged and ignored.
                case ConstantSdkNativeSystemEvent.SYSTEM_EVENT_GET_VIEW_ANGLE: {
                    PwStreamViewAngle temp = null;
                    if (obj instanceof PwStreamViewAngle) {
                        temp = (PwStreamViewAngle) obj;
                    }
                    if (temp == null) {
                        DebugLogger.warn("onEvent(" + evId + "," + obj + ") data invalid.");
                        return;
                    }
                    DebugLogger.info("[PwSdk]GetViewAngle:" + temp);
                    int id = temp.getDeviceId();
                    int channel = temp.getChannelId();
                    DeviceManager.getDataSource().setViewAngle(id, channel, temp);
                    break;
                }
                case 15: {
                    // 固件升级
                    Update2MobileInvite inv = (Update2MobileInvite) obj;

                    // Event 15 casts without a type check, so callers must pass an
                    // Update2MobileInvite. The invite is cached in DeviceManager, and clearUpdate
                    // removes it later.
                    int id = inv.getDeviceId();
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(id, inv);

                    List<PwSdkCb.PwDeviceUpgradeSubscriber> subscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;

                    if (subscribers != null) {
                        for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : subscribers) {
                            subscriber.onNeedUpgrade(id, inv);
                        }
                    }
                    break;
                }

                // A camera update result is reported to upgrade subscribers as the camera id plus
                // its command value.
                case 21: {
                    SdkCameraUpdate cameraUpdate = null;
                    if (obj instanceof SdkCameraUpdate) {
                        cameraUpdate = (SdkCameraUpdate) obj;
                    }
                    if (cameraUpdate == null) {
                        DebugLogger.warn("onEvent(" + evId + "," + obj + ") data invalid.");
                        return;
                    }
                    int id = cameraUpdate.getCameraId();
                    List<PwSdkCb.PwDeviceUpgradeSubscriber> subscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;

                    if (subscribers != null) {
                        for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : subscribers) {
                            subscriber.onUpgradeResult(id, cameraUpdate.getCmd());
                        }
                    }
                    break;
                }
            }
        }

        // Events with a long or a string payload are accepted and ignored.
        @Override
        public void onEvent(final int evId, final long timeStamp) {
        }

        @Override
        public void onEvent(final int evId, final String param1) {
        }
    };

    // Returns null until setAppContext has been called.
    public static Context getAppContext() {
        return sAppContext;
    }

    public static ICbSys getCbNative() {
        return cbNative;
    }

    // Must run before PwModuleSystem.init, because init passes sAppContext, not its own context
    // argument, to BizTime and PwMetaConfig.
    public static void setAppContext(Application appContext) {
        Log.i("PwLog", "PwLog:setAppContext(" + appContext + ")");
        sAppContext = appContext;
    }

    // Thin wrapper that forwards the cover, openId and secret key to native image recognition.
    public static class PwModuleWatchBird {

        /**
         * 获取 Watch Bird 图片识别列表
         */
        public static List<PwRecognitionResult> imageRecognition(String cover, String openId, String secretKey) {

            return PwNativeApi.nImageRecognition(cover, openId, secretKey);
        }
    }


    // Bind and LAN search flow: init, set data, start with a callback, then stop and release.
    // Native bind events reach the callback through cbNative, which stops the bind on a final
    // outcome.
    public static class PwModuleBind {

        public static void initBind(int type) {
            PwNativeApi.nXmBindInit(type);
        }

        /**
         * The callback is stored before the native start, so events that arrive immediately find
         * it.
         */
        public static void startBind(PwSdkCb.PwBindCb cbPwBind) {
            PwSdk.pwSdkCb.cbPwBind = cbPwBind;
            PwNativeApi.nXmBindStart();
        }

        /**
         * Registers the same bind callback slot as startBind, then returns the native request
         * result.
         */
        public static int requestBindDevice(PwSdkCb.PwBindCb pwBindCb) {
            PwSdk.pwSdkCb.cbPwBind = pwBindCb;
            return PwNativeApi.nRequestBindDevice();
        }

        public static void stopBindDevice() {
            PwNativeApi.nStopBindDevice();
        }

        /**
         * Called from cbNative on every bind outcome, and also available to callers who cancel.
         */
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
            // Fills the caller's ParamBind in place. The server code is filled only when empty and
            // the manager IP only when zero. The user id and partner key are always overwritten
            // with the current session's values.
            AppClient client = AppClient.getInstance(sAppContext);

            // 未指定服务器时使用当前连接的服务器
            if (TextUtils.isEmpty(data.serverCode)) {
                data.serverCode = client.getConnectedServerCode();
            }

            data.userId = client.getUserId();
            if (data.mgrIp == 0) {
                data.mgrIp = client.getMgrIp();
            }
            data.partnerKey = client.getPartnerKey();
            LogUtil.log("setBindData: param: " + ClassUtil.readClassAttr(data));

            PwNativeApi.nXmBindSetData(data);
        }

        /**
         * Parses a scanned QR string into bind info through native code.
         */
        public static PwModQrInfo getBindQrInfo(String qrCode) {
            return PwNativeApi.nGetBindQrInfo(qrCode);
        }

        /**
         * Packs the current manager IP and user id for voice-based binding.
         */
        public static PwModVoiceBindData getVoiceBindData() {
            AppClient client = AppClient.getInstance(sAppContext);
            return new PwModVoiceBindData(client.getMgrIp(), client.getUserId());
        }

        /**
         * AP绑定信息设置函数
         */
        public static void setApBindData(ParamBind data) {
            // Unlike setBindData, always overwrites the manager IP and also fills the user server
            // name and user name. It then hands the data to nSetBindData rather than
            // nXmBindSetData.
            AppClient client = AppClient.getInstance(sAppContext);
            // 未指定服务器时使用当前连接的服务器
            if (TextUtils.isEmpty(data.serverCode)) {
                data.serverCode = client.getConnectedServerCode();
            }
            data.userId = client.getUserId();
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

        /**
         * Returns the id of the first device in the account list whose MAC equals mac. It returns
         * 0 when the rights request fails, the user has no IPC device, the list is null or empty,
         * or nothing matches. The list comes from the full, networked getDeviceList. Because
         * TextUtils.equals treats two nulls as equal, a null mac matches a device whose MAC is
         * also null.
         */
        @Deprecated
        public static int checkMacBindState(String mac) {
            ResponseObject response = netGetUserRightAbs();
            if (!response.isSuc()) {// 请求失败，默认返回 0
                return 0;
            }
            PwSdkUserRightAbs userRightAbs = (PwSdkUserRightAbs) response.getResponseObject0();
            if (!userRightAbs.hasIpcDevice()) { // 没有 IPC 设备，默认返回 0
                return 0;
            }
            List<PwDevice> list = PwModuleDevice.getDeviceList();
            if (list == null || list.isEmpty()) {
                return 0;
            }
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

    // Media operations: capture, recording, stream handlers and display settings. The montage flag
    // is read only when a stream handler is set up, so changing it affects later setups, not
    // existing ones.
    public static class PwModuleMedia {

        private static boolean sMontageEnabled = false;

        /**
         * 抓拍
         */
        public static boolean capture(int deviceId, int channel, String capturePath, boolean enhanceEnable) {
            // The caller's flag is inverted. The native enhance flag is true only when the build
            // supports capture enhancement and enhanceEnable is false. For example, support true
            // with enhanceEnable false sends true, and support true with enhanceEnable true sends
            // false.
            enhanceEnable = GlobalBuildConfig.support_capture_enhance && !enhanceEnable;

            return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, capturePath, enhanceEnable));
        }

        /**
         * 抓拍；支持超级夜视的设备不做增强
         */
        public static boolean capture(int deviceId, int channel, String capturePath, boolean enhanceEnable,
                                      boolean superNightVision) {
            // Computes the same inverted flag as the shorter overload, but sends false whenever
            // the device supports super night vision, whatever the caller asked for.
            boolean supportEnhance = GlobalBuildConfig.support_capture_enhance;
            boolean enhance = false;
            boolean expectedEnhance = supportEnhance ? !enhanceEnable : false;
            if (superNightVision) {
                LogUtil.logFormat("[PwSdk] deviceId(%d) supportSuperNightVision,set enhance false.", deviceId);
            } else {
                enhance = expectedEnhance;
            }
            return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, capturePath, enhance));
        }

        /**
         * Here enhanceEnable goes to native code as given, without the inversion used by capture.
         */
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
            LogUtil.log("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], decodeType = [" + type
                    + "] return = [" + result + "]");
            return result;
        }

        /**
         * 设置清晰度
         */
        public static void setDefinition(int deviceId, int definition) {
            // The accepted definitions are 0, 1, 10, 11, 20 and 21. Any other value is only logged
            // as a warning and still sent to nSetStreamType, and the native result is only logged.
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


        /**
         * Logs the parameters and returns the native result unchanged.
         */
        public static int setRecordParam(int deviceId, int userId, int storageId, int quality) {
            LogUtil.log("PwLog PwSDK setRecordParam [deviceId]: " + deviceId +
                    " [userId]: " + userId +
                    " [storage]: " + storageId +
                    " [clarity]: " + quality);
            return PwNativeApi.nSetRecordParam(deviceId, userId, storageId, quality);
        }


        /**
         * 设置全局多画面（magic show）开关
         */
        public static void setMontageEnabled(boolean enable) {
            // Only flips the static flag. setupStreamHandler applies it when a handler is next
            // built.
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

        /**
         * Single-lens variant that always records channel 0.
         */
        public static void startRecordFile(int deviceId, String filePath, int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, 0, filePath, fileType, 1));
        }

        public static void startRecordFile(int deviceId, int channel, String filePath,
                                           int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, channel, filePath,
                    fileType, 1));
        }

        /**
         * Multi-path variant that passes one output path per entry of the filePaths array in a
         * single ParamRecord.
         */
        public static void startRecordFile(int deviceId, String[] filePaths,
                                           int fileType) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, filePaths,
                    fileType, 1));
        }

        /**
         * Stops channel 0 only. Use the channel overload, or stopRecord, for other lenses.
         */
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
            // Sends the caller's record parameters unchanged.
            PwNativeApi.nStartRecord(record);
        }

        /**
         * 停止录像
         */
        public static int stopRecord(int deviceId) {
            // An unknown device counts as having one lens.
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            int lensNum = device != null ? device.getLensNum() : 1;
            int result = 0;

            // Stops every lens and keeps only lens 0's code. With 3 lenses there are three native
            // calls and the first call's result is returned. A lens count of 0 makes no call and
            // returns 0.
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
            // Wraps the touch arrays into one event for the native player. The arrays are expected
            // to hold at least size entries.
            return PwNativeApi.nTouchEventPattern(new ParamTouchEvent(deviceId, playerId, downIndex,
                    x, y, id, mSize, size));
        }

        /**
         * 初始化stream句柄
         */
        public static void setupStreamHandler(ParamStreamSetup setup) {
            // Builds the list of per-channel stream setups that nInitStreamHandler receives. The
            // first entry is always the caller's setup.
            List<ParamStreamSetup> paramList = new ArrayList<>();
            paramList.add(setup);

            int deviceId = setup.getDeviceId();
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            boolean expectedMagicShow = setup.isMagicShowEnable();
            boolean aoMagicShow;
            // Defaults for an unknown device: one channel and no fish-eye gun magic show.
            int chanelCount = 1;

            // A fish-eye device always expects magic show on the main view, whatever the caller
            // requested.
            if (device != null) {
                aoMagicShow = device.isFishEyeGun();
                if (device.isSupportFishEye()) { // 支持鱼眼
                    expectedMagicShow = true;
                }
                // 单目枪球按两路处理
                if (device.isSupportMonoGunBall()) {
                    // Otherwise the device's channel count is used. For example, a count of 3
                    // yields the main setup plus two clones below.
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

            // The main setup's magic show was switched off just above, so every clone starts with
            // it off. sashimiSetup ends up holding the last clone added.
            ParamStreamSetup sashimiSetup = null;

            // Only channels 2 and 3 get clones, so the list never holds more than three channel
            // entries however many channels the device reports.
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
                // A full-time zoom gun-ball device gets one more entry, whose magic show follows
                // the fish-eye gun flag whether or not montage is enabled.
                ParamStreamSetup setup2 = setup.clone();
                setup2.setMagicShowEnable(aoMagicShow);
                paramList.add(setup2);
            }

            // 根据全局开关设置多画面
            DebugLogger.log("[Stream]InitHandler: magic show " + (sMontageEnabled ? "enable" : "disable"));

            // With montage enabled, the main view gets the expected flag and only the last channel
            // clone gets the fish-eye gun flag; a middle clone keeps false. With montage disabled,
            // every channel entry keeps false. For example, three channels with montage on give
            // [expected, false, fishEyeGun].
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

            // A non-negative lens type on the setup overrides the device's lens type. With no
            // override and no device info, lens type 0 is used.
            if (setup.getLensType() >= 0) {
                deviceLensType = setup.getLensType();
                DebugLogger.logFormat("[Stream]InitHandler:deviceLensType = %d custom.", deviceLensType);
            } else if (device != null) {
                deviceLensType = device.getDeviceLensType();
                DebugLogger.logFormat("[Stream]InitHandler:deviceLensType = %d devType", deviceLensType);
            }

            // Device parameters and capture pixel info are added only when the device is known.
            ParamPlayerInitConfig config = new ParamPlayerInitConfig(deviceId);
            config.setLensType(deviceLensType);

            if (device != null) {
                config.setDeviceParam(device.getDeviceParam());
                config.setUnitCapturePixels(device.getUnitCapturePixels());
            }

            DebugLogger.log("[Stream]InitHandler:config=" + config);

            // The player config and the list of setups go to native code in one call, keyed by
            // device id.
            PwNativeApi.nInitStreamHandler(deviceId, config, paramList);
        }

        /**
         * 释放stream句柄
         */
        public static void releaseStreamHandler(int deviceId) {
            LogUtil.log("[PwLog]releaseStreamHandler() called with: deviceId = [" + deviceId + "]");
            // Release and cache clearing both build a release-only setup from the device id.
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

            // Sends a fresh setup carrying only the device id and the audio flag.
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

    /**
     * 告警设置模块和告警消息相关接口
     */
    public static class PwModuleAlarm {
        /**
         * Lock that serialises getIpcTfAlarmIndex, so at most one TF index request runs at a time.
         */
        private static final Object mTfIndexObj = new Object();

        /**
         * 上传本地文件到云存储
         *
         * @param devId         设备ID
         * @param srcFilePath   云存储文件路径
         * @param destFilePath  本地文件路径
         * @param fileName      未使用
         * @param serverSign 云存储服务器
         */
        public static int updateCloudStorage(int devId, String srcFilePath, String destFilePath, String fileName, PwServerCredential serverSign) {
            // Returns -10 when the credential is null and -11 when its bucket name is null,
            // without calling native code. Otherwise it returns the native upload result. fileName
            // is not read.
            if (serverSign == null){
                DebugLogger.log("updateCloudStorage. deviceId(" + devId + "), credential is null.");
                return -10;
            }
            String bucketName = serverSign.getBucketName();
            if (bucketName == null){
                DebugLogger.log("updateCloudStorage. deviceId(" + devId + "), bucketName is null.");
                return -11;
            }

            String bucketId = serverSign.getBucketId();
            ParamDownloadCloudStorage params = new ParamDownloadCloudStorage();
            AppClient appClient = AppClient.getInstance(sAppContext);
            DeviceStorage deviceStorage = new DeviceStorage(sAppContext, appClient.getUserName());
            String[] dateAndName = srcFilePath.split("/");

            // srcFilePath, the cloud key, goes into the file-and-path field, and destFilePath, the
            // local file, goes into the source-path field.
            params.setFileAndPathName(srcFilePath);
            params.setSrcFilePathName(destFilePath);
            params.setServer(serverSign.getServer());
            params.setRegion(serverSign.getRegion());
            params.setAccessKey(serverSign.getAccessKeyId());
            params.setHost(serverSign.getHost());
            params.setBucketName(bucketName);
            params.setBucketId(bucketId);
            params.setSecretKey(serverSign.getSecretAccessKey());
            params.setSessionToken(serverSign.getSessionToken());
            params.setIndexType(deviceStorage.getCloudVideoIndexType(devId));
            // The index type comes from the per-user DeviceStorage for this device.
            params.setDateTimeDay(Integer.parseInt(dateAndName[1]));


            DebugLogger.log("updateCloudStorage: cloudFilePath = [" + srcFilePath + "], storePath = [" + destFilePath + "]");
            return PwNativeApi.nUploadCloudStorage(new ParamDeviceObj(devId, params));
        }

        /**
         * 下载云端文件到指定本地路径，下载完成后需要手动到对应路径获取文件数据。
         * @param devId         设备ID
         * @param cloudFilePath 云端文件路径
         * @param destFilePath  文件下载到路径
         * @param serverSign    调用getCloudStorageServerSign()的返回值
         * @param isIndex       true：文件是云端文件索引 false：其他类型文件
         */
        public static ResponseObject downloadCloudStorage(int devId, String cloudFilePath, String destFilePath, PwServerCredential serverSign, boolean isIndex) {
            // Unlike updateCloudStorage, a missing credential or bucket returns null instead of an
            // error code.
            if (serverSign == null){
                DebugLogger.log("downloadCloudStorage. deviceId(" + devId + "), credential is null.");
                return null;
            }
            String bucketName = serverSign.getBucketName();
            if (bucketName == null){
                DebugLogger.log("downloadCloudStorage. deviceId(" + devId + "), bucketName is null.");
                return null;
            }

            String bucketId = serverSign.getBucketId();
            ParamDownloadCloudStorage params = new ParamDownloadCloudStorage();
            AppClient appClient = AppClient.getInstance(sAppContext);
            DeviceStorage deviceStorage = new DeviceStorage(sAppContext, appClient.getUserName());
            String[] dateAndName = cloudFilePath.split("/");

            params.setFileAndPathName(cloudFilePath);
            params.setSrcFilePathName(destFilePath);
            params.setServer(serverSign.getServer());
            params.setRegion(serverSign.getRegion());
            params.setAccessKey(serverSign.getAccessKeyId());
            params.setHost(serverSign.getHost());
            params.setBucketName(bucketName);
            params.setBucketId(bucketId);
            params.setSecretKey(serverSign.getSecretAccessKey());
            params.setSessionToken(serverSign.getSessionToken());
            params.setIndexType(deviceStorage.getCloudVideoIndexType(devId));
            // Two fields are set here that updateCloudStorage does not set: the index flag and the
            // server code from the credential.
            params.setIndex(isIndex);
            params.setDateTimeDay(Integer.parseInt(dateAndName[1]));
            params.setServerCode(serverSign.getRequestServerCode());


            DebugLogger.log("downloadCloudStorage: cloudFilePath = [" + cloudFilePath + "], storePath = [" + destFilePath + "]");
            // A failure is only logged. The response is returned unchanged so callers can read its
            // error.
            ResponseObject ret = PwNativeApi.nDownloadCloudStorage(new ParamDeviceObj(devId, params));
            if (!ret.isSuc()){
                DebugLogger.log("PwLog:downloadCloudStorage(" + cloudFilePath + ") failed.");
            }
            return ret;
        }


        /**
         * 获取TF卡索引
         *
         * @param devId         设备ID
         * @param timestamp     时间
         */
        public static PwModAlarmIndex getIpcTfAlarmIndex(int devId, long timestamp) {
            // Shared devices query with the owner's user id, obtained through getOwnerUserId. Own
            // or unknown devices use the two-argument form.
            synchronized (mTfIndexObj) {
                DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d start.", devId);
                PwModAlarmIndex tmp;
                ParamGetAlarmIndex para;
                PwDevice device = DeviceManager.getDataSource().getDevice(devId);
                if (ObjectUtil.isNotNull(device)) {
                    if (device.isShared()) {
                        int ownId = PwModuleDevice.getOwnerUserId(devId);
                        DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d,ownerUserId=%d", devId, ownId);
                        para = new ParamGetAlarmIndex(devId, ownId, timestamp);
                    } else {
                        para = new ParamGetAlarmIndex(devId, timestamp);
                    }
                } else {
                    para = new ParamGetAlarmIndex(devId, timestamp);
                }
                tmp = PwNativeApi.nGetIpcTfAlarmIndex(para);

                if (null != tmp) {
                    DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d end.", devId);
                    return tmp;
                }
                // A null first result is retried once, and only when the cached state says the
                // device is online. An offline device returns null straight away.
                if (!DeviceManager.getDataSource().isOnline(devId)) {
                    DebugLogger.log("PwSdk：getIpcTfAlarmIndex dev=[" + devId + "] device offline result is null.");
                    return tmp;
                }
                tmp = PwNativeApi.nGetIpcTfAlarmIndex(para);
                if (tmp == null) {
                    DebugLogger.log("PwSdk：getIpcTfAlarmIndex dev=[" + devId + "] retry end result is null.");
                } else {
                    DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d retry end.", devId);
                }
                return tmp;
            }
        }

        /**
         * 获取云索引<br>
         *
         * @param devId         设备ID
         * @param searchTime          查询日期内的时间戳
         */
        public static PwModAlarmIndex getIpcCloudAlarmIndex(int devId, long searchTime) {
            // Downloads the day's cloud index file for searchTime to a per-user local path, then
            // parses it. With no credential, nothing is downloaded and the local path stays null
            // when passed to the parser.
            DebugLogger.log("getIpcCloudAlarmIndex() called with: deviceId = [" + devId + "], searchTime = [" + searchTime + "]");

            String formatDay = DateUtil.formatDate(searchTime);
            // The credential is looked up by a time derived from searchTime through
            // AlarmIndexUtil, and the same derivation is used by the delete methods below.
            long credentialTime = AlarmIndexUtil.getIndexCredentialTime(searchTime);
            PwServerCredential serverSign = PwSdkManager.getInstance().getCloudStorageServerSign(devId, credentialTime);

            String srcPathNameWithFile = null;
            String destPathNameWithFile = null;
            // A credential without a bucket name ends the lookup with null.
            if (serverSign != null) {
                if (serverSign.getBucketName() == null) {
                    return null;
                }

                // The server key is "<bucketId>/<day>/calviza_day_<day>.index", with the same
                // formatted day in both places.
                srcPathNameWithFile = String.format("%s/%s/calviza_day_%s.index",
                        serverSign.getBucketId(), formatDay, formatDay);

                String userServerName = AppClient.getInstance(sAppContext).getUserServerName();

                destPathNameWithFile = String.format(Locale.getDefault(),
                        "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                        PathUtil.getRootDir(sAppContext), userServerName, formatDay, devId, formatDay);

                // 确保文件夹已存在
                FileUtil.prepareDirectory(destPathNameWithFile);

                // Held only around the download so the index-editing methods in PwModuleDevice
                // don't read or rewrite the same file while it is being written.
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                PwModuleAlarm.downloadCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, serverSign, true);
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            CloudIndexParser indexParser = new CloudIndexParser();
            // 忽略不计时间，只提取日期
            Calendar beginTime = Calendar.getInstance();
            // Time is used here only as a Date holding searchTime. For example, a searchTime at
            // 14:30:15 gives a beginTime of 00:00:00 on the same local day.
            Time rangeStart = new Time(searchTime);
            beginTime.setTime(rangeStart);

            beginTime.set(Calendar.HOUR_OF_DAY, 0);
            beginTime.set(Calendar.MINUTE, 0);
            beginTime.set(Calendar.SECOND, 0);
            long mstime = beginTime.getTime().getTime();

            // The parser receives that day's start. The local path is stored on the result so
            // callers can find the file later.
            PwModAlarmIndex pwModAlarmIndex = indexParser.parseIndexFile(destPathNameWithFile, mstime, false);
            if (pwModAlarmIndex != null){
                pwModAlarmIndex.setPath(destPathNameWithFile);
            }
            DebugLogger.log("PwLog:" + "getIpcCloudAlarmIndex(), result = " + pwModAlarmIndex);
            return pwModAlarmIndex;
        }

        public static ResponseObject getAlarmZones(int devId) {
            return PwNativeApi.nGetAlarmZones(devId);
        }

        public static boolean setAlarmZones(int devId, int alert, PwModAlarmZone alarmZone) {
            return PwNativeApi.nSetAlarmZone(devId, alert, alarmZone);
        }
    }

    /**
     * 设备相关模块
     */
    public static class PwModuleDevice {

        /**
         * 初始化 Link ai 服务
         * @param host 服务地址
         * @param port 服务端口
         */
        public static boolean LinkAiServerInit(String host, int port){
            // Starts the native link to the given AI host and port; LinkAiServerDestroy closes it.
            return PwNativeApi.nAiServerInit(host, port);
        }

        /**
         * 断开连接 Link ai 服务
         */
        public static boolean LinkAiServerDestroy(){
            return PwNativeApi.nAiServerDestroy();
        }

        public static boolean SetPwApPsw(int devId,String resId){
            return PwNativeApi.nSetPwApPsw(devId, resId);
        }

        /**
         * 添加 PTZ 守卫设置
         *
         * @param devId    设备ID
         * @param para     守卫配置
         */
        public static boolean addPtzGuard(int devId, PwModGuardCFG para) {
            return PwNativeApi.nAddPtzGuard(devId, AppClient.getInstance(sAppContext).getUserId(), para);
        }

        /**
         * 删除 PTZ 守卫设置
         *
         * @param devId       设备ID
         * @param timerName   守卫名称
         */
        public static boolean delPtzGuard(int devId, String timerName) {
            return PwNativeApi.nDelPtzGuard(devId, AppClient.getInstance(sAppContext).getUserId(), timerName);
        }

        /**
         * 设备分享用户
         *
         * @param devId       设备ID
         * @param para        用户实体类
         */
        public static int addShareAccount(int devId, ParamShareDevice para) {
            // Rewrites the caller's ParamShareDevice in place: the share user name and the
            // sharer's server name are converted to platform form, and the partner key and the
            // owner's own password are added. A null para returns 2 without calling native code.
            if (para != null) {
                AppClient appClient = AppClient.getInstance(sAppContext);
                para.setShareUserName(AppTypeUtils.toPlatformUsername(para.getShareUserName()));
                para.setPartnerKey(appClient.getPartnerKey()); //用户所属平台partnerKey
                para.setUserServerName(AppTypeUtils.toPlatformUsername(appClient.getUserServerName()));//用户所属平台serverName
                para.setOwnerPass(appClient.getAccountClient().getPasswd());//自身密码

                return PwNativeApi.nAddShareAccount(devId, para);
            }

            return 2;
        }

        // 判断 云订单 是否存在
        public static boolean checkCloudOrderExist(ResponseObject resp) {
            // True only for a successful response whose cloud info reports a non-zero number of
            // remaining days. A null or failed response, or null info, gives false.
            if (ObjectUtil.isNull(resp)){
                return false;
            }
            boolean hasCloud = false;
            if (resp.isSuc()) {
                PwModCloudInfo info = (PwModCloudInfo)resp.getResponseObject0();
                if ( (null != info) && (info.getmDayRemain() != 0) ) {
                    hasCloud = true;
                    LogUtil.logMessage("PwLog" + "checkCloudOrderExist: Is hasCloud");
                }
            }
            return hasCloud;
        }

        // 删除指定时间段的云存索引
        public static boolean deleteCloudFile(int devId, ParamCloudDeleteTime cloudDeleteTime){
            // Clears a time range in one day's cloud index. Steps: check for a cloud plan,
            // download the index, read its header and slots, zero the slots covering start to end,
            // write the file back, upload it, then drop the cached index. Any failure before the
            // upload returns false.
            PwSdkManager pwSdkManager = PwSdkManager.getInstance();
            if ( ! pwSdkManager.checkCloudPlanAvailable(devId) ){
                LogUtil.logMessage("PwLog" + "deleteCloudFile: Not Have Cloud! ");
                return false;
            }

            // Day string with zero-padded year, month and day. For example, year 2, month 3, day 4
            // formats as "00020304"; the same string is used in the server key and the local path.
            String day = String.format(Locale.getDefault(), "%04d%02d%02d", cloudDeleteTime.year, cloudDeleteTime.month, cloudDeleteTime.day);
            DebugLogger.log(String.format(Locale.CHINA, "%s:deleteCloudFile(%d,%s(%02d:%02d:%02d,%02d:%02d:%02d)).",
                    "PwLog", devId, day, cloudDeleteTime.startHour, cloudDeleteTime.startMinute, cloudDeleteTime.startSecond, cloudDeleteTime.endHour, cloudDeleteTime.endMinute, cloudDeleteTime.endSecond));

            String srcPathNameWithFile = null;
            String destPathNameWithFile = null;
            String indexFileName = null;

            long credentialTime;
            // The credential time is derived from the range start, so a range that crosses
            // midnight uses the start day's credential.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.YEAR, cloudDeleteTime.year);
            // Calendar.MONTH is zero-based, while the day string above prints the raw month
            // number. One is subtracted here so both refer to the same month.
            time.set(Calendar.MONTH, cloudDeleteTime.month - 1);
            time.set(Calendar.DAY_OF_MONTH, cloudDeleteTime.day);
            time.set(Calendar.HOUR_OF_DAY, cloudDeleteTime.startHour);
            time.set(Calendar.MINUTE, cloudDeleteTime.startMinute);
            time.set(Calendar.SECOND, cloudDeleteTime.startSecond);
            credentialTime = AlarmIndexUtil.getIndexCredentialTime(time.getTimeInMillis());
            PwServerCredential serverSign = pwSdkManager.getCloudStorageServerSign(devId, credentialTime);

            if (serverSign != null) {
                if (serverSign.getBucketName() == null) {
                    return false;
                }

                // The bucket id becomes indexFileName, which is later passed to
                // updateCloudStorage.
                indexFileName = serverSign.getBucketId();
                srcPathNameWithFile = String.format("%s/%s/calviza_day_%s.index",
                        indexFileName, day, day);

                if (ObjectUtil.isNull(sAppContext)){
                    return false;
                }
                String userServerName = AppClient.getInstance(sAppContext).getUserServerName();

                destPathNameWithFile = String.format(Locale.getDefault(),
                        "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                        PathUtil.getRootDir(sAppContext), userServerName, day, devId, day);

                FileUtil.prepareDirectory(destPathNameWithFile);
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                PwModuleAlarm.downloadCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, serverSign, true);
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            // Without a credential no path was built, so the method gives up here.
            if (destPathNameWithFile == null) {
                return false;
            }
            FileInputStream inFile = null;
            try {
                inFile = new FileInputStream(destPathNameWithFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (inFile == null) {
                return false;
            }

            // Slot buffer size. With a 10-second cycle, second-of-day 86399 maps to slot 8639, the
            // last byte of this 8640-byte buffer.
            int indexLength = 8640;
            byte[] indexHead = new byte[20];
            byte[] tmp = new byte[indexLength];

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // Reads the 16-byte header. Byte 16 of the 20-byte array is set to zero after it,
                // and only 16 bytes are written back later.
                inFile.read(indexHead, 0, 16);
                indexHead[16] = '\0';
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            // 这里匹配索引文件头部标识
            if (indexHead[0] != 'V'){
                // A header that doesn't start with 'V' is treated as invalid. The stream is closed
                // and nothing is changed.
                try {
                    inFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }

            // 这里获取索引文件的归档周期
            int nCycleTime = 10;

            // Header bytes 3 and 4, when both are ASCII digits, give the cycle length in seconds.
            // For example, '0' and '6' give 6. Otherwise the default of 10 stays.
            if (indexHead[3] >= 0x30 && indexHead[3] <= 0x39 && indexHead[4] >= 0x30 && indexHead[4] <= 0x39) {
                nCycleTime = (indexHead[3] - 0x30) * 10 + (indexHead[4] - 0x30);
            }

            int idxLen = 0;

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // idxLen is the number of slot bytes actually read, and it bounds both the
                // clamping and the write-back below.
                idxLen = inFile.read(tmp, 0, indexLength);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            CloudIndexParser cloudIndexParser = new CloudIndexParser();
            // When the parser recognises the slots as the format its guess6MinsEventIdx check
            // detects, the cycle is reset to 10 seconds, whatever the header said.
            if (cloudIndexParser.guess6MinsEventIdx(tmp, idxLen)){
                nCycleTime = 10;
            }

            FileOutputStream outFile = null;
            try {
                // Opening a FileOutputStream truncates the local index file, so from here until
                // the write completes the file holds no data.
                outFile = new FileOutputStream(destPathNameWithFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (outFile == null) {
                return false;
            }

            // Each slot index is a second of day divided by the cycle. For example, with cycle 10,
            // a start of 01:00:00 gives 360 and an end of 01:00:30 gives 363.
            int nIdx = (cloudDeleteTime.startHour * 3600 + cloudDeleteTime.startMinute * 60 + cloudDeleteTime.startSecond) / nCycleTime;
            int nIdxEnd = (cloudDeleteTime.endHour * 3600 + cloudDeleteTime.endMinute * 60 + cloudDeleteTime.endSecond) / nCycleTime;
            // Clamping keeps the start within the slots read, makes the end at least one past the
            // start, and keeps the end within the slots read. With cycle 10 and start equal to end
            // at 01:00:00, the range 360..361 is cleared.
            nIdx = nIdx > (idxLen - 1) ? (idxLen - 1) : nIdx;
            nIdxEnd = nIdxEnd < nIdx + 1 ? nIdx + 1 : nIdxEnd;
            nIdxEnd = nIdxEnd > (idxLen - 1) ? (idxLen - 1) : nIdxEnd;
            DebugLogger.log("checkHaveCloudIndex(" +nIdx+ "," +nIdxEnd+ ")");
            // Inclusive range, so both endpoint slots are zeroed.
            for (int i = nIdx; i <= nIdxEnd; i++) {
                tmp[i] = '\0';
            }

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // The original 16-byte header is written back first, then exactly the slot bytes
                // that were read.
                outFile.write(indexHead, 0, 16);
                outFile.write(tmp, 0, idxLen);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            int nRet;
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            // The upload result decides the return value. 0 means success.
            nRet = PwModuleAlarm.updateCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, indexFileName, serverSign);
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();

            // The cached index for this credential time is removed so the next lookup downloads
            // the edited file.
            pwSdkManager.removeCloudAlarmIndexCache(devId, credentialTime);
            return (nRet == 0);
        }

        // 清除当前设备升级信息
        public static boolean clearUpdate(int devid) {
            // Only drops the cached upgrade invite, which event 15 stored, and always returns
            // true.
            DebugLogger.logFormat("[PwSdk][update]clearUpdate:%d", devid);
            DeviceManager.getDataSource().removeUpdateFirmwareInfo(devid);
            return true;
        }


        /**
         * 上传图片给物联云AI服务器进行识别
         * @param devId      设备ID
         * @param data       图片数据
         * @param width      图片宽度
         * @param height     图片高度
         */
        public static PwAIDetectionResult aiDetectionResult(int devId, byte[] data, int width, int height) {
            // Returns null when the native detection fails. The error code is only logged.
            ResponseObject resp = PwNativeApi.nAiDetect(devId, data, width, height);
            if (!resp.isSuc()) {
                DebugLogger.logFormat("aiDetectionResult(%d) fail. error=%d", devId, resp.getError());
                return null;
            }
            return (PwAIDetectionResult) resp.getResponseObject0();
        }

        /**
         * 获取AI服务器地址
         * @param resourceId  MAC地址或resourceId
         */
        public static PwAIDetectionServeAddress aiGetServerAddress(String resourceId) {
            // Returns null on failure, and the response code is logged.
            ResponseObject resp = PwNativeApi.nGetServerAddr(resourceId);
            if (!resp.isSuc()) {
                LogUtil.logMessage("PwLog aiGetServerAddress failed code : " + resp.getResCode());
                return null;
            }
            return (PwAIDetectionServeAddress) resp.getResponseObject0();
        }

        /**
         * 批量删除云存索引
         */
        public static boolean deleteCloudFileWithIndex(int deviceId, Calendar atCalendar, final int[] indexArray)
        {
            // Zeroes individual slots, not a time range. Calendar.MONTH is zero-based, so one is
            // added to print the calendar month; for example, a MONTH value of 0 prints as "01".
            final String dayString = String.format(Locale.getDefault(),"%04d%02d%02d",
                    atCalendar.get(Calendar.YEAR),atCalendar.get(Calendar.MONTH) + 1,
                    atCalendar.get(Calendar.DAY_OF_MONTH));
            DebugLogger.log(String.format(Locale.CHINA,"%s:deleteCloudFile(%d,%s(%s))."
                    ,"PwLog",deviceId,dayString,Arrays.toString(indexArray)));
            // The credential time is derived from the full calendar instant, as deleteCloudFile
            // does from the range start.
            final long indexCredential = AlarmIndexUtil.getIndexCredentialTime(atCalendar.getTimeInMillis());
            String save2LocalPath = null;
            String bucketName = null;
            String fileKey = null;
            final PwServerCredential fileCredential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId,indexCredential);
            // A missing credential leaves save2LocalPath null, and the method then returns false
            // below; so does a credential without a bucket name.
            if(fileCredential != null)
            {
                if(fileCredential.getBucketName() ==null)
                {
                    return false;
                }
                else
                {
                    bucketName = fileCredential.getBucketId();
                    // The server key has the form "<bucket>/<day>/calviza_day_<day>.index", with
                    // the same eight-digit day string in both places.
                    fileKey = String.format("%s/%s/calviza_day_%s.index",bucketName, dayString, dayString);
                    if(ObjectUtil.isNull(sAppContext))
                    {
                        return false;
                    }
                    else
                    {
                        final String userServerName = AppClient.getInstance(sAppContext).getUserServerName();
                        // The local file mirrors the server key under the user's record folder for
                        // this device.
                        save2LocalPath = String.format(Locale.getDefault(),
                                "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                                PathUtil.getRootPath(sAppContext),
                                userServerName,dayString,deviceId,
                                dayString);
                        FileHelper.prepareFilePath(save2LocalPath);
                        // The download is held under the shared index lock like the other index
                        // readers.
                        SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                        PwModuleAlarm.downloadCloudStorage(deviceId,fileKey,save2LocalPath,fileCredential,true);
                        SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
                    }
                }
            }
            if(save2LocalPath == null)
            {
                return false;
            }

            FileInputStream inStream = null;
            try
            {
                inStream = new FileInputStream(save2LocalPath);
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if(inStream == null)
            {
                return false;
            }
            // A 20-byte header buffer of which 16 bytes are read and later written back, with byte
            // 16 set to zero, as in deleteCloudFile.
            final byte[] indexFileHead = new byte[20];
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                inStream.read(indexFileHead,0,16);
                indexFileHead[16] = 0;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            // 0x56 is the ASCII code of 'V', the same header check as deleteCloudFile.
            if(indexFileHead[0] != 0x56)
            {
                //索引文件无效
                try
                {
                    inStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                return false;
            }
            int indexDataLength = 0;
            // 1440 * 6 is 8640 bytes, the same slot buffer size as deleteCloudFile.
            byte[] indexBuffer = new byte[1440 * 6];
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                indexDataLength = inStream.read(indexBuffer, 0, 1440 * 6);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    inStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            FileOutputStream outputStream = null;
            try
            {
                // Opening the output stream truncates the file before the edited data is written.
                outputStream = new FileOutputStream(save2LocalPath);
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if(outputStream == null)
            {
                return false;
            }
            //将索引值置0，再次上传至服务器
            for(int character : indexArray)
            {
                // An index at or beyond the number of bytes read is skipped. Indexes must be
                // non-negative. For example, indexes {5, 9000} with 8640 bytes read clear slot 5
                // only.
                if(character < indexDataLength)
                    indexBuffer[character] = 0;
            }
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                outputStream.write(indexFileHead,0,16);
                outputStream.write(indexBuffer,0,indexDataLength);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    outputStream.close();
                }
                catch(IOException e2)
                {
                    e2.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            int updateResult = -1;
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            // bucketName here holds the bucket id and goes into the fileName argument, which
            // updateCloudStorage does not read.
            updateResult = PwModuleAlarm.updateCloudStorage(deviceId, fileKey, save2LocalPath, bucketName, fileCredential);
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            return updateResult == 0;
        }

        /**
         * 删除设备
         * @param deviceId 设备Id
         * @return 是否删除成功
         */
        public static boolean deleteDevice(int deviceId)
        {
            // The device must be in the DeviceManager cache. A cache miss returns false without
            // any request.
            boolean result = false;
            PwDevice deviceBrief = DeviceManager.getDataSource().getDevice(deviceId);
            if(deviceBrief == null)
            {
                DebugLogger.log("deleteDevice(" + deviceId + "). device is null.");
                return result;
            }
            int ownerType = deviceBrief.getOwnerType();
            // An owner deletes by MAC and needs a non-null MAC. For a shared device, its share
            // expiry is set first, then the share is removed. Any other owner type leaves
            // result false and nothing is changed.
            if(ownerType == PwConstDevice.PwConstDeviceOwnerType.OWNER)
            {
                String mac = deviceBrief.getMac();
                if(mac == null)
                {
                    DebugLogger.log("deleteDevice(" + deviceId + "). mac is null");
                    return false;
                }
                result = PwNativeApi.nDeleteDevice(mac);
            }
            else if(ownerType == PwConstDevice.PwConstDeviceOwnerType.SHARE)
            {
                int mineUserId = AppClient.getInstance(sAppContext).getUserId();
                final String currentUserAccount = AppClient.getInstance(sAppContext).getUserServerName();
                final int expireTime = 0;
                final int privilegeType = 1;
                final long effectTime = 0L;
                // The expiry call's result is only logged; the share deletion below runs whatever
                // it returned.
                boolean resultCode = PwNativeApi.nSetShareExpire(deviceId,deviceBrief.getMac(),currentUserAccount,
                        expireTime,privilegeType,effectTime);
                DebugLogger.log("deleteShareDevice(" + deviceId + "res first permission : " + resultCode + ").");
                result = PwNativeApi.nDeleteShareDevice(deviceId,mineUserId);
                DebugLogger.log("deleteShareDevice(" + deviceId + "res delete device : " + result + ").");
            }
            // On success the device leaves the cache and two events go through cbNative. Event 204
            // has no case in onEvent(int), so only refresh event 503 reaches subscribers.
            if(result)
            {
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceId);
                cbNative.onEvent(204);
                cbNative.onEvent(503);
            }
            return result;
        }

        /**
         * 获取AP信息。<p> 该接口为阻塞方式获取设备AP信息 </p>
         */
        public static PwModApInfo getApInfo(int deviceId)
        {
            // Blocking call that returns whatever native code returns.
            return PwNativeApi.nGetApInfo(deviceId);
        }

        /**
         * 获取下载报警图片
         */
        public static ResponseObject downloadPicture(int deviceId,PicIndexData picIndexData)
        {
            // A null picIndexData returns null without a request.
            ResponseObject responseObject = null;
            if(picIndexData != null)
            {
                responseObject = PwNativeApi.nNetDownLoadPicture(deviceId,picIndexData);
            }
            else
            {
                DebugLogger.log("PwLog:downloadPicture failed. picIndexData is null.");
            }
            return responseObject;
        }

        /**
         * 获取设备支持的AI能力
         */
        public static int getDevAICapSet(int deviceId)
        {
            // A result of -1 gets one retry. Whatever the final value is, -1 included, it is
            // stored in shared preferences and returned, and getDevAICapSetFromCache reads it back
            // from there.
            int result = PwNativeApi.nGetDevAICapSet(deviceId);
            if(result == -1)
            {
                result = PwNativeApi.nGetDevAICapSet(deviceId);
            }
            else if(result == -2)
                result = 0; // this error is stored as no AI capability
            LogUtil.logFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, result);
            SharedPreferenceUtil.setDevAICap(sAppContext,deviceId,result);
            return result;
        }

        //获取人脸识别配置信息
        public static ResponseObject getDeviceAIDetection(int deviceId)
        {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        /**
         * 获取设备是否支持分享用户卡回放，结果写入缓存
         * @param  deviceId 设备ID
         * @param  devMac 设备Mac
         * @return 查询结果(-1 失败)
         **/
        public static int forceGetSupportShareCardPlay(int deviceId, final String devMac)
        {
            // The cached value is only logged. The native query always runs, which is what
            // separates this from getSupportShareCardPlay.
            Integer cuCode = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            DebugLogger.logFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue="
                    +cuCode,devMac);
            // A -1 gets one retry after 20 ms. The final value, -1 included, overwrites the cache.
            int result = PwNativeApi.nGetSupportShareCardPlay(devMac);
            if(result == -1)
            {
                ThreadExeUtil.sleep(20L);
                // 第二次接口返回都有可能返回 -1
                result = PwNativeApi.nGetSupportShareCardPlay(devMac);
            }
            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, result);
            return result;
        }

        /**
         * 格式化TF卡
         * @param  deviceId 设备ID
         * @return 是否成功
         **/
        public static boolean formatTfCard(int deviceId)
        {
            // In local mode the owner id sent is 0, otherwise the logged-in user's id.
            int ownerUserId = AppClient.getInstance(sAppContext).getUserId();
            boolean isLocal = PwModuleSystem.isLocalMode();
            if (isLocal) {//本地设备ownerId=0
                ownerUserId =0 ;
            }
            boolean success = PwNativeApi.nFormatTfCard(deviceId,ownerUserId);
            DebugLogger.log(
                    "[PwSdk]formatTfCard() dev = [" + deviceId + "],user=["
                            + ownerUserId + "],local=[" + isLocal + "],return=["
                            + success + "]");
            return success;
        }

        public static ResponseObject getAlarmNormal(int deviceId)
        {
            return PwNativeApi.nGetAlarmNormal(deviceId);
        }

        /**
         * 获取设置报警静音配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmVoice(int deviceId)
        {
            return PwNativeApi.nGetAlarmVoice(deviceId);
        }

        public static ResponseObject getAlarmCombind(int deviceId)
        {
            return PwNativeApi.nGetAlarmCombind(deviceId);
        }

        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(int deviceId)
        {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceId);
        }

        /**
         * 获取低电量报警配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmLowPower(int deviceId)
        {
            return PwNativeApi.nGetAlarmLowPower(deviceId);
        }

        /**
         * 获取报警屏蔽配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmSuppression(int deviceId)
        {
            return PwNativeApi.nGetAlarmSuppression(deviceId);
        }

        /**
         * 获取所有的设备能力集，最多尝试3次
         * @param  deviceMac 设备Mac
         * @return  PwDeviceAbilitySet 所有能力
         */
        public static PwDeviceAbilitySet getAllAbilitySet(String deviceMac)
        {
            // Makes up to three attempts. The loop stops early on success or on error code 1, and
            // any other failure tries again.
            ResponseObject respObj = null;
            for (int retryNum = 3; retryNum > 0; retryNum--)
            {
                respObj = PwNativeApi.nGetAllAbilitySet(deviceMac);
                if (respObj.isSuc())
                {
                    break;
                }
                else if (respObj.getError() == 1L)
                {
                    break;
                }
                else
                {
                    continue;
                }
            }
            // The last response decides the result: its ability set on success, otherwise null.
            if (respObj.isSuc())
            {
                return (PwDeviceAbilitySet) respObj.getResponseObject0();
            }
            else
            {
                return null;
            }
        }

        /**
         * 获取设备工作环境
         * @param  devId 设备ID
         * @return 工作环境，失败返回-1
         */
        public static int getDevWorkEnv(int devId)
        {
            // Two attempts; the first non-negative value is returned. The logged retry number runs
            // 1 then 2.
            int _env = -1;
            for(int retry = 2; retry > 0; retry--)
            {
                _env = PwNativeApi.nGetDevWorkEnv(devId);
                LogUtil.log("PwLog getDevWorkEnv nGetDevWorkEnv-result: " + _env
                        + "\n retry: " + (3 - retry));
                if(_env >= 0)
                    return _env;
            }
            return -1;
        }

        /**
         * 获取设备业务类型
         * @param  devId 设备ID
         * @return 业务类型
         */
        public static String getBusinessType(int devId)
        {
            // Two attempts; the first non-empty type is returned, otherwise null.
            String _entity = null;
            for(int retry = 2; retry > 0; retry--)
            {
                _entity = PwNativeApi.nGetBusinessType(devId);
                LogUtil.log("PwLog getBusinessType nGetBusinessType-result: " + _entity
                        + "\n retry: " + (3 - retry));
                if(!TextUtils.isEmpty(_entity))
                    return _entity;
            }
            return null;
        }

        public static ResponseInt getCloudRecordingTime(int deviceId)
        {
            return PwNativeApi.nGetCloudRecordingTime(deviceId);
        }

        public static ResponseInt getCardRecordingTime(int deviceId)
        {
            return PwNativeApi.nGetCardRecordingTime(deviceId);
        }

        /**
         * 获取设备App版本号
         * @param  firmwareVersion 固件版本号
         * @return App版本号
         */
        public static String getDeviceAppVersion(String firmwareVersion)
        {
            // A null firmware version is logged but still sent. Up to two attempts return the
            // first non-empty app version, otherwise null.
            String _entity = null;
            for(int retry = 2; retry > 0; retry--)
            {
                if(firmwareVersion == null)
                    DebugLogger.logFormat("PwLog", " getDeviceAppVersion: firmware_version null");
                _entity = PwNativeApi.nGetDeviceAppVersion(firmwareVersion);
                DebugLogger.log("PwLog getDeviceAppVersion() retry: " + retry + " appVer: " + _entity);
                if(!TextUtils.isEmpty(_entity))
                    return _entity;
            }
            return null;
        }

        // 4G 设备相关
        public static PwMod4GDeviceParams get4gDeviceParamsFromCache(int deviceId,int paramType)
        {
            // Reads only the DeviceManager copy, which get4gDeviceParams fills. paramType is not
            // used by this method.
            PwMod4GDeviceParams pwMod4GDeviceParams = DeviceManager.getDataSource().get4GDeviceParams(deviceId);

            return pwMod4GDeviceParams;
        }


        public static PwMod4GDeviceParams get4gDeviceParams(int deviceId,int paramType)
        {
            // Shared devices query with the owner's user id; own or unknown devices send 0.
            PwMod4GDeviceParams deviceParams = null;
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            int _mineUserID = 0;
            if(device != null)
            {
                boolean _shared = device.isShared();
                if(_shared)
                    _mineUserID = getOwnerUserId(deviceId);
            }
            else
            {
                DebugLogger.logError("[PwSdk]get4gDeviceParams(" + deviceId + ") info is null.");
            }
            ResponseObject response = PwNativeApi.nGet4gDeviceParams(deviceId,paramType, _mineUserID);
            // Retries once when the response is null, or when it failed with a timeout and was not
            // marked unsupported. Other failures are returned without a retry.
            if(response == null || (!response.isSuc() && !response.isUnsupported() && response.isTimeOutError()))
            {
                response = PwNativeApi.nGet4gDeviceParams(deviceId,paramType, _mineUserID);
            }
            if(response != null)
            {
                deviceParams = (PwMod4GDeviceParams) response.getResponseObject0();
            }
            // Successful parameters are written to both DeviceManager and CacheManager.
            if (deviceParams != null)
            {
                DeviceManager.getDataSource().set4GDeviceParams(deviceId,deviceParams);
                CacheManager.setDevice4GInfo(deviceId, deviceParams);
            }
            LogUtil.log("[PwSdk]:get4gDeviceParams() dev=" + deviceId + ",deviceParams = "
                    + deviceParams);
            return deviceParams;
        }


        /**
         * 获取设备固件版本
         * @param  deviceId 设备ID
         * @return 固件版本
         */
        public static String getDevFirmwareVer(int deviceId)
        {
            // Fetches from the server only when the cached version is null or empty. The fetched
            // value, which can be an empty string, is cached in either case.
            String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
            DebugLogger.log("[PwSdk]getFirmVersion() firmVersion: " + firmVersion );
            // The fallback goes through getFirmVer, which keeps the third dot-separated part of
            // the reported version.
            if( ("".equals(firmVersion)||firmVersion == null) ) {
                firmVersion = getFirmVer(deviceId);
                DeviceManager.getDataSource().setFirmVersion(deviceId, firmVersion);
            }
            return firmVersion;
        }

        /**
         * 获取设备Cache的AI能力
         */
        public static int getDevAICapSetFromCache(int deviceId)
        {
            // Reads the value stored by getDevAICapSet, with no network call.
            int devAICap =  SharedPreferenceUtil.getDevAICap(getAppContext(),deviceId);
            LogUtil.log("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        /**
         * 获取云存订单信息
         */
        public static CloudOrderInfo getCloudOrder(int deviceId)
        {
            return PwSdkManager.getInstance().getCloudOrder(deviceId);
        }

        /**
         * Returns the raw cached order response. getCloudOrder goes through PwSdkManager instead.
         */
        @Deprecated
        public static ResponseObject getCloudOrderCache(int deviceId)
        {
            ResponseObject cache = CacheManager.getDeviceCloudOrder(deviceId);
            LogUtil.log("PwLoggetCloudOrderCache: Cache : " + cache);
            return cache;
        }

        @Deprecated
        public static CloudOrderInfo getCloudOrderTryCache(int deviceId)
        {
            return PwSdkManager.getInstance().getCloudOrder(deviceId);
        }

        /**
         * 获取设备简洁信息
         * @param cpId 设备Id
         * @return PwDevice
         */
        public static PwDevice getDeviceIpcBrief(int cpId)
        {
            return DeviceManager.getDataSource().getDevice(cpId);
        }


        /**
         * 获得当前账号下所有共享设备信息
         *
         * @param deviceId 要获取的设备ID
         * @return 共享设备的信息集合
         */
        public static List<PwModShareDeviceInfo> getShareDeviceList(int deviceId) {
            return PwNativeApi.nGetShareDeviceList(deviceId);
        }



        /**
         * Returns null when the device's SDK data is not cached.
         */
        public static String getDeviceServerCode(int deviceId) {
            PwDeviceDataV5 deviceData = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (deviceData != null) {
                return deviceData.getLoginServerCode();
            }
            return null;
        }

        public static List<PwModShareDeviceInfo> getShareAllTime(int devId) {
            return PwNativeApi.nGetShareAllTime(devId);
        }


        public static int getStreamEncrypt(int devId) {
            return PwNativeApi.nGetStreamEncrypt(devId);
        }


        /**
         * Returns the cached device parameters string, or null when the device is unknown.
         */
        public static String getDeviceModel(int devId) {
            PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(devId);
            String deviceParam = null;
            if (sdkDevice != null) {
                deviceParam = sdkDevice.getDeviceParams();
            }
            return deviceParam;
        }

        /**
         * The owner id is cached per share name. A cached 0, or an unknown device, triggers the
         * native query. For a known device the fetched id is stored back, even when it is 0.
         */
        public static int getOwnerUserId(int deviceId) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (pwDevice != null) {
                ownerId = CacheManager.getDeviceOwnerUserId(pwDevice.getShareName());
            }
            // A zero is treated as "not cached", so a device whose owner id really is 0 queries
            // native code on every call.
            if (ownerId == 0) {
                ownerId = PwNativeApi.nGetOwnerUserId(deviceId, 1, 1);
                if (pwDevice != null) {
                    CacheManager.setDeviceOwnerId(pwDevice.getShareName(), ownerId);
                }
            }
            return ownerId;
        }


        /**
         * Keeps the text after the first "_V". For example, "IPC_V2.1.3" gives "2.1.3". Returns
         * null when there is no wifi info or no "_V".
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
            // Fetches the wifi info from the server, not the cache, and keeps the third
            // dot-separated element. For example, "a.b.c.d" gives "c", and fewer than three parts
            // give "".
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

        /**
         * Returns the software version from the cached upgrade invite, or null when none is
         * cached.
         */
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

        /**
         * Collects own devices (share type 0) and then devices shared with the user (type 1) page
         * by page, fetches each device's details in parallel batches of 30, and caches every
         * converted device. Returns the list only when every requested id converted. It returns
         * null when the context or server code is missing, or when every page request failed.
         */
        @Nullable
        public static List<PwDevice> getDeviceList() {
            long totalStart = SystemClock.elapsedRealtime();
            DebugLogger.info("[PwSdk]getDeviceList start.");
            Context appContext = sAppContext;
            if (appContext == null) {
                DebugLogger.error("[PwSdk]getDeviceList serverCode is null.");
                return null;
            }
            String connectedServerCode = AppClient.getInstance(appContext).getConnectedServerCode();
            if (TextUtils.isEmpty(connectedServerCode)) {
                DebugLogger.error("[PwSdk]getDeviceList serverCode is null.");
                return null;
            }
            // The SDK type goes into every per-device request built below.
            int sdkType = PwSdkType.getSdkType();
            //分别获取我自己的设备和分享给我的设备信息
            int shareType;
            // Stays null only while every page request has failed. A successful empty page creates
            // an empty list, so an account with no devices returns an empty list rather than null.
            List<ParamQueryDeviceByIdReq> deviceReqList = null;
            // Pass 0 pages through the user's own devices and pass 1 through devices shared with
            // the user.
            for (int i = 0; i < 2; i++) {
                shareType = i == 0 ? 0 : 1;
                int offset = 0;
                int dvget = 0;
                // Pages continue until the accumulated count reaches the reported total, a page
                // comes back empty, or a request fails. For example, a total of 75 reads pages of
                // 50 and 25.
                while (true) {
                    PwDeviceFreshList ptlDeviceNewCount = getDeviceList(
                            offset, shareType);
                    // A failed page ends only the current pass. Ids already collected in it are
                    // kept.
                    if (ObjectUtil.isNull(ptlDeviceNewCount)) {
                        LogUtil.debug("getDeviceList:type=[" + shareType +
                                "],offset=[" + offset + "], request fail.");
                        break;
                    }
                    if (deviceReqList == null) {
                        //免去多次判空，懒加载
                        deviceReqList = new ArrayList<>();
                    }
                    LogUtil.debug("getDeviceList:type=[" + shareType +
                            "],Total=[" + ptlDeviceNewCount.getTotal()
                            + "],size=[" + ptlDeviceNewCount.getSize() + "]");
                    if (ptlDeviceNewCount.getSize() > 0) {
                        for (int deviceId : ptlDeviceNewCount.getDeviceList()) {
                            // A zero id is skipped, but the page's full size still counts towards
                            // the total.
                            if (deviceId != 0) {
                                deviceReqList.add(
                                        new ParamQueryDeviceByIdReq(
                                                deviceId, sdkType, shareType));
                            }
                        }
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
            // Batch size. For example, 75 ids run as batches of 30, 30 and 15, each awaited before
            // the next starts.
            final int POOL_SIZE = 30;
            if (size > 0) {
                for (int i = 0; i < size; i += POOL_SIZE) {
                    int numRequest = Math.min(POOL_SIZE, size - i);
                    // One latch count per request in the batch. countDown sits in finally, so a
                    // failing request still releases the wait.
                    CountDownLatch countDownLatch = new CountDownLatch(numRequest);
                    for (int j = 0; j < numRequest; j++) {
                        final ParamQueryDeviceByIdReq deviceReq = deviceReqList.get(i + j);
                        // Each request adds to the shared list under its monitor, so results
                        // arrive in completion order, not page order.
                        ThreadExeUtil.execGlobal(
                                "DeviceMsgRequest-" + deviceReq.getDeviceId(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            PwDevice device = requestDeviceMsg(deviceReq);
                                            if (device != null) {
                                                synchronized (deviceList) {
                                                    deviceList.add(device);
                                                }
                                            }
                                        } finally {
                                            countDownLatch.countDown();
                                        }
                                    }

                                    // Fetches and converts one device. A null conversion drops the
                                    // device and, in the end, makes the whole call return null.
                                    public PwDevice requestDeviceMsg(
                                            ParamQueryDeviceByIdReq deviceReq) {
                                        PwDeviceDataV5 pwDeviceData = getDeviceMsgById(deviceReq);
                                        PwDevice sdkDevice = DeviceDataUtil
                                                .convertFromDeviceData(pwDeviceData, deviceReq.getOwnType(), connectedServerCode);
                                        if (sdkDevice == null) {
                                            return null;
                                        }
                                        // Ability and ICCID lookups run before the device is
                                        // cached, so cached devices already carry the ten-times
                                        // physical zoom flag.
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

                                    // The ICCID lookup runs only for 4G devices the user owns.
                                    private void checkThird4gIccIdList(Context context, PwDevice pwDevice) {
                                        if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                                            PwModuleDevice.getThird4gIccId(context, pwDevice);
                                        }
                                    }

                                    // Sets the ten-times physical zoom flag from the app ability
                                    // JSON. A "zoomWay" of "1" means true. Missing abilities or
                                    // unparsable JSON leave the flag untouched.
                                    private void getAllAbilitySet(PwDevice device) {
                                        String mac = device.getMac();
                                        PwDeviceAbilitySet abilitySet = PwModuleDevice.getAllAbilitySet(mac);
                                        if (abilitySet != null) {
                                            JSONObject jsonObject = JSONUtil.newJSONObject(abilitySet.getApp());
                                            if (jsonObject != null) {
                                                String zoomWay = jsonObject.optString("zoomWay");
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
                        // Waits for the current batch before starting the next, so at most 30
                        // requests run at once.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            final long totalSpend = SystemClock.elapsedRealtime() - totalStart;
            int total = deviceList.size();
            // Succeeds only when every requested id produced a device. For example, 75 requested
            // and 74 converted returns null.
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
         * Shared devices query with the owner's user id; own or unknown devices send 0.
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
            // One retry, only on a timeout that is not marked unsupported.
            if (!responseWifiInfo.isSuc() && !responseWifiInfo.isUnsupported() && responseWifiInfo.isTimeOutError()) {
                responseWifiInfo = PwNativeApi.nGetDeviceWifiInfo(deviceId, localOwnerId);
            }
            PwModDevWifiInfo devWifiInfo = null;
            // On success the info is cached in DeviceManager and CacheManager, and its version
            // string is saved in AppStorage.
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

        /**
         * Uses the CacheManager copy and falls back to a server query. DeviceManager is updated
         * even when the result is null.
         */
        public static PwModDevWifiInfo getDeviceWifiInfoFromCache(int deviceId) {
            PwModDevWifiInfo devWifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (devWifiInfo == null) {
                devWifiInfo = getDeviceWifiInfo(deviceId);
            }
            DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, devWifiInfo);
            return devWifiInfo;
        }


        /**
         * Two attempts; returns the first successful, non-null speed, otherwise null.
         */
        public static PwDeviceMotorSpeed getDeviceMotorSpeed(int deviceId) {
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

        /**
         * Up to three attempts. Returns the last response, which may be null or a failure, so
         * callers must check it. A null param returns null straight away.
         */
        public static ResponseObject getDeviceMsgById(ParamQueryDeviceByIdReq param) {
            ResponseObject response = null;
            if (param == null) {
                LogUtil.debug("[PwLog]getDeviceMsgById() called with: param = null");
                return null;
            }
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
            // Returns null when the light query fails.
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
            // Returns the native result as is, null included.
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

        /**
         * Shared devices use the owner's id. A null response, or a failed one with a timeout, gets
         * one retry; unlike getDeviceWifiInfo, the unsupported flag is not checked. The result can
         * still be null.
         */
        public static ResponseObject getFwParams(int deviceId) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int localOwnerId = 0;
            if (pwDevice == null) {
                DebugLogger.info("[PwSdk]getFwParams(" + deviceId + ") info is null.");
            } else if (pwDevice.isShared()) {
                localOwnerId = getOwnerUserId(deviceId);
            }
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
            // Shared devices use the share variant with the owner's id. Result code 0 returns the
            // level, result code 1 returns 0, and any other code returns -1.
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            int localOwnerId = 0;
            if (pwDevice != null && pwDevice.isShared()) {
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
         * Unlike getFirmwareVersion, this keeps the text after the last "_V". For example,
         * "A_V1_V2" gives "2" here but "1_V2" there. It returns an empty string, not null, when
         * nothing is found.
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

        /**
         * The cache is trusted unless it is null or -1. On a miss the native query runs with one
         * retry after 20 ms, and the result, -1 included, is cached.
         */
        public static int getSupportShareCardPlay(int deviceId, String deviceMac) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            DebugLogger.infoFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=", cacheValue, deviceMac);
            if (ObjectUtil.isNull(cacheValue) || cacheValue == -1) {
                int result = PwNativeApi.nGetSupportShareCardPlay(deviceMac);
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

        /**
         * Returns the cached value at once, or -1 on a miss, and schedules a background refresh.
         * The refreshed value is seen only by a later call.
         */
        public static int getSupportShareCardPlayFromCache(int deviceId, String deviceMac) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            updateSupportShareCardPlay(deviceId, deviceMac);
            return cacheValue == null ? -1 : cacheValue;
        }
        /**
         * 获取SD卡录像信息
         *
         * @param deviceId 设备Id
         * @return SD卡录像信息
         */
        public static PwModTfRecord getTfRecord(int deviceId) {
            return PwNativeApi.nGetTfRecord(deviceId);
        }

        /**
         * 获取SD卡状态信息, 分享设备使用主人的用户Id
         *
         * @param deviceId 设备Id
         * @return 状态
         */
        public static PwModTfState getTfState(int deviceId) {
            // Shared devices query with the owner's user id, others with 0.
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerUserId = 0;
            if (ObjectUtil.isNotNull(device) && device.isShared()) {
                ownerUserId = getOwnerUserId(deviceId);
            }
            return PwNativeApi.nGetTfState(deviceId, ownerUserId);
        }

        /**
         * 获取第三方4G卡的ICCID并缓存
         *
         * @param context 上下文
         * @param device  设备
         */
        public static void getThird4gIccId(Context context, PwDevice device) {
            // Two lazily filled caches in AppStorage: the third-party card MAC list, fetched once
            // when it is empty, and the per-MAC ICCID.
            AppStorage appStorage = new AppStorage(context);
            Log.i("PwLog", "run: getSpThirdPartyCard : " + appStorage.getSpThirdPartyCard());
            // The list is refetched whenever the stored value is empty, including after an empty
            // fetch.
            if (TextUtils.isEmpty(appStorage.getSpThirdPartyCard())) {
                Log.i("PwLog", "run: getSpThirdPartyCard  null");
                appStorage.setSpThirdPartyCard(PwSdkManager.getInstance().getThirdPartyCardMacList());
            }
            String spThirdCardInfo = appStorage.getSpThirdCardInfo(device.getMac());
            Log.i("PwLog", " spThirdCardInfo : " + spThirdCardInfo);
            // The 4G query runs only when no ICCID is stored for this MAC. A null result or a null
            // ICCID stores nothing, so the next call tries again.
            if (TextUtils.isEmpty(spThirdCardInfo)) {
                int userId = AppClient.getInstance(context).getUserId();
                PwMod4GDeviceParams params = get4gDeviceParams(device.getDeviceId(), userId);
                if (params == null) {
                    return;
                }
                String iccid = params.getIccid();
                if (iccid == null) {
                    return;
                }
                Log.i("PwLog", "onChangeWithCheck: iccId \uff1a" + iccid);
                appStorage.setSpThirdCardInfo(device.getMac(), iccid);
            }
        }

        /**
         * 获取设备时区, 失败时重试一次
         *
         * @param deviceId 设备Id
         * @return 时区, 获取失败为null
         */
        @Nullable
        public static PwModTimeZone getTimeZone(int deviceId) {
            // -1 gets one retry.
            int result = PwNativeApi.nGetTimeZone(deviceId);
            if (result == -1) {
                result = PwNativeApi.nGetTimeZone(deviceId);
            }
            PwLogger.d("[PwSdk]getTimeZone() dev = [" + deviceId + "], result = [" + result + "]");
            // Values the lookup table doesn't know and that are above 5000 are read as 10000 plus
            // an offset in seconds. For example, 13600 gives an offset of 3600 seconds. Unknown
            // values of 5000 or less return null and are not cached.
            PwModTimeZone timeZone = PwModTimeZone.getTimeZone(result);
            // 未匹配的值减去 10000 后作为偏移秒数
            if (timeZone == null && result > 5000) {
                timeZone = new PwModTimeZone();
                result -= 10000;
                timeZone.setmTimeOffsetSec(result);
            }
            // Only a resolved zone is cached. getVideoBitRate reads that cache.
            if (timeZone != null) {
                DeviceManager.getDataSource().setTimeZone(deviceId, timeZone);
            }
            return timeZone;
        }

        /**
         * 获取视频通道状态等
         *
         * @param deviceId 设备Id
         * @return union
         */
        public static PwDeviceUnion getUnion(int deviceId) {
            return PwNativeApi.nGetUnion(deviceId);
        }

        /**
         * 获取SDK内置的设备升级条件
         *
         * @param deviceId
         * @return
         */
        public static List<ModelUpgradeConditionInfo> getUpgradeCondition(String deviceId) {
            // Despite its name, deviceId is the product string handed to ProductUtil.getProduct.
            // Two attempts return the first non-empty condition list, otherwise null.
            if (TextUtils.isEmpty(deviceId)) {
                PwAndroidLog.i("PwLog getUpgradeCondition - product is null");
                return null;
            }
            for (int i = 2; i > 0; i--) {
                String product = ProductUtil.getProduct(deviceId);
                ResponseObject response = PwNativeApi.nGetUpgradeCondition(product);
                PwAndroidLog.i("PwLog getUpgradeCondition - product: " + deviceId + " param: " + product +
                        "\n response: " + response + "\n retry: " + (3 - i));
                if (response.isSuc()) {
                    Object object = response.getResponseObject0();
                    if (object != null) {
                        ModelUpgradeConditionInResponse data = (ModelUpgradeConditionInResponse) object;
                        if (!CollectUtil.isEmpty(data.list)) {
                            return data.list;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 获取码率
         *
         * @param deviceId 设备Id
         * @return BitRate
         */
        public static PwModVideoBitRate getVideoBitRate(int deviceId) {
            // End time conversion: the native end timestamp is in seconds, the offset is added in
            // milliseconds, and a GMT calendar reads the fields, so they show the local wall-clock
            // time for that offset. For example, an offset of 28800 seconds yields fields 8 hours
            // ahead of UTC.
            PwModTimeZone pwModTimeZone = DeviceManager.getDataSource().getTimeZone(deviceId);
            PwModVideoBitRate pwModVideoBitRate = PwNativeApi.nGetVideoBitRate(deviceId);
            int timeOffset;
            // With no cached device zone, the phone's raw offset is used. getRawOffset excludes
            // daylight saving.
            if (pwModTimeZone == null) {
                TimeZone tz = Calendar.getInstance().getTimeZone();
                timeOffset = tz.getRawOffset();
            }else {
                timeOffset = pwModTimeZone.getmTimeOffsetSec()*1000;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // 生成时间
            Date date = new Date(pwModVideoBitRate.getEndTimeStamp() * 1000L + timeOffset);
            calendar.setTime(date);
            PwModPwTime pwModPwTime = new PwModPwTime(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.DAY_OF_YEAR));
            pwModVideoBitRate.setmEndTime(pwModPwTime);
            return pwModVideoBitRate;
        }

        /**
         * 获取视频参数
         *
         * @param deviceId 设置Id
         * @return 视频参数
         */
        public static ResponseObject getVideoFrameParam(int deviceId) {
            return PwNativeApi.nGetVideoFrameParam(deviceId);
        }

        /**
         * 获取当前视角类型
         *
         * @param deviceId 设备id
         * @return 视角类型
         */
        public static ResponseInt getVisualAngleType(int deviceId) {
            // Converts the device's rotation angle into the visual angle type that
            // setVisualAngleType accepts, so a value read here and written back round-trips to the
            // same angle.
            int angle = PwNativeApi.nGetVisualAngleType(new ParamDeviceBase(deviceId, 2));
            Locale locale = Locale.getDefault();
            PwLogger.d(String.format(locale, "getVisualAngleType result = %d", angle));
            boolean success = true;
            int form = 2;

            // -1 means the native read failed. It yields type 0 with success false.
            if (angle != -1) {
                // 角度归一化到 [0, 360)
                angle = angle % 360;
                if (angle < 0) {
                    angle += 360;
                }
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
                if (pwDevice != null) {
                    // Precedence is ((pan or tilt) and not low power) or unit gun. Those devices
                    // report 4 for angles strictly between 85 and 95, otherwise 2; for example, 90
                    // gives 4.
                    if ((pwDevice.isPan() || pwDevice.isTilt()) && !pwDevice.isLowPower() || pwDevice.isUnitGun()) {
                        if (angle > 85 && angle < 95) {
                            form = 4;
                        }
                    } else if (angle == 90 || (angle > 85 && angle < 95)) {
                        // Other devices map about 90 degrees to 1, about 180 to 4 and about 270 to
                        // 0, and anything else stays 2. For example, a native -90 normalises to
                        // 270 and gives 0. The abs check is always true inside that range.
                        form = 1;
                    } else if ((angle > 175 && angle < 185)) {
                        form = 4;
                    } else if (Math.abs(angle) >= 5 && angle > 265 && angle < 275) {
                        form = 0;
                    }
                } else {
                    // An unknown device fails with type 0 even after a valid read.
                    form = 0;
                    success = false;
                }
            }else{
                form = 0;
                success = false;
            }
            ResponseInt responseInt = new ResponseInt();
            responseInt.setSuc(success);
            responseInt.setResponseInt0(form);
            return responseInt;
        }

        /**
         * 获取 音量和指示灯
         *
         * @param deviceId
         * @return
         */
        public static ResponseObject getVolumeAndStateLed(int deviceId) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2);
            return (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(paramDeviceBase);
        }

        /**
         * 获取zoom等级
         *
         * @param deviceId id
         * @return zoom等级, 失败为-1
         */
        public static int getZoomLevel(int deviceId) {
            // Returns -1 on any failure.
            ResponseInt response = PwNativeApi.nGetZoomLevel(deviceId);
            return response.isSuc() ? response.getResponseInt0() : -1;
        }

        /**
         * 镜头回正
         *
         * @param id id
         * @return 操作结果
         */
        public static boolean lensDirect(int id, String channelId) {
            return PwNativeApi.nLensDirect(id, channelId);
        }

        /**
         * 图像校正
         *
         * @param deviceId 设备Id
         * @param ptz      ptz目标
         * @return true:操作成功, false:操作失败
         */
        public static boolean lensLinkagePtzMove(int deviceId, PtzPositionTarget ptz) {
            // A null target fails without calling native code.
            if (ptz == null) {
                PwLogger.d("PwLog:lensLinkagePtzMove fail. dev=" + deviceId);
                return false;
            }
            boolean result = PwNativeApi.nPtzMovePixel(deviceId, ptz);
            PwLogger.i("PwLoglensLinkagePtzMove :nPtzMovePixel() returned: " + result);
            return result;
        }

        /**
         * 获取局域网状态下设备报警联动状态
         *
         * @param deviceId 设备Id
         * @return 操作结果
         */
        public static ResponseObject netGetDevAlarmLinkageState(int deviceId) {
            return PwNativeApi.nNetGetDevAlarmLinkageState(deviceId);
        }

        /**
         * 获取重置结果
         *
         * @param deviceId 设备id
         * @return 查询结果
         */
        public static ResponseObject netQueryResetPtzResult(int deviceId) {
            return PwNativeApi.nNetQueryResetPtzResult(deviceId);
        }

        /**
         * 复位显示面板/球机
         *
         * @param deviceId 设备id
         * @return true 成功, false 失败
         */
        public static boolean netResetPtz(int deviceId) {
            return PwNativeApi.nNetResetPtz(deviceId);
        }

        /**
         * 设置局域网状态下设备报警联动状态
         *
         * @param deviceId    设备Id
         * @param audibleFlag 是否打开警笛
         * @param lightFlag   是否打开灯光
         * @param duration    时长
         * @return 操作结果
         */
        public static boolean netSetDevAlarmLinkageState(int deviceId, int audibleFlag, int lightFlag, int duration) {
            return PwNativeApi.nNetSetDevAlarmLinkageState(deviceId, audibleFlag, lightFlag, duration);
        }

        /**
         * 通知ipc扫描wifi
         *
         * @param deviceId 设备id
         * @param channel  设备channel
         * @return 调用结果
         */
        public static int notifyIPCScanWiFi(int deviceId, int channel){
            return PwNativeApi.nNotifyIPCScanWiFi(deviceId, channel);
        }

        /**
         * 获取设备是否在线
         *
         * @param deviceId
         * @return true 在线, 反之离线
         */
        public static boolean onLineStatus(int deviceId) {
            return PwNativeApi.nOnLineState(deviceId);
        }

        /**
         * 解析图片列表
         *
         * @param contentLength 总长度
         * @param oid
         * @param command       命令字
         * @return
         */
        public static ResponseObject parsePictureList(int contentLength, byte[] oid, int command) {
            return PwNativeApi.nParsePictureList(contentLength, oid, command);
        }

        /**
         * 设置自定义镜头位置
         *
         * @param deviceId     设备Id
         * @param cameraFlag   摄像头标志
         * @param cameraStaX 相机水平X坐标
         * @param cameraStaY 相机垂直Y坐标
         */
        public static boolean ptzCustomLensLocation(int deviceId, int cameraFlag, int cameraStaX, int cameraStaY) {
            PwLogger.d("PwLog:ptzCustomLensLocation() called with: deviceId = [" + deviceId + "], x = [" + cameraStaX + "], cameraFlag = [" + cameraFlag + "], y = [" + cameraStaY + "]");
            return PwNativeApi.nPtzCustomLensLocation(deviceId, cameraFlag, new PwModGPoint(cameraStaX, cameraStaY));
        }

        /**
         * ptz 命令移动至指定目标对象;
         *
         * @param deviceId device id;
         * @param target target ref use;
         * @return ptz goto result;
         */
        public static boolean ptzGoto(int deviceId, PwModGPoint target) {
            return PwNativeApi.nPtzGoto(deviceId, target);
        }

        /**
         * ptz 命令移动;
         *
         * @param devId           device id;
         * @param gPoint          target ref use;
         * @param channel         channel number;
         * @param mustMove        重复命令 是否需要执行;
         * @return native result;
         */
        public static boolean ptzMove(int devId, PwModGPoint gPoint, int channel, boolean mustMove) {
            // Replaces the caller's point's x and y with signed step sizes before sending, so the
            // same gPoint object is changed.
            if (gPoint == null) {
                PwLogger.dFormat("[PwSdk]ptzMove(%d) gPoint is null.", devId);
                return false;
            } else {
                boolean isStopDev = gPoint.isSupportStop();
                int x = gPoint.getX();
                int y = gPoint.getY();

                // Default step of 10 on both axes, used when no view angle is known.
                int dX = 10;
                int dY = 10;

                // Devices that support stop get full-range steps: 360 horizontally and 180
                // vertically.
                if (isStopDev) {
                    dX = 360;
                    dY = 180;
                } else {
                    PwDevice device = DeviceManager.getDataSource().getDevice(devId);
                    // Gun-ball and ten-times physical zoom devices size their steps from the view
                    // angle cached by the SYSTEM_EVENT_GET_VIEW_ANGLE event. With no cached angle,
                    // the defaults stay.
                    if (device != null && device.isSupportGunBall() || device != null && device.isSupportTenPhysicZoom()) {
                        PwStreamViewAngle angle = DeviceManager.getDataSource().getViewAngle(devId, channel);
                        if (angle != null) {
                            long duration = gPoint.getTouchDuration();
                            // Taps of 300 ms or less, or longer than 700 ms, use a divisor of 12;
                            // taps between those use 6, giving larger steps. Each step is at least
                            // 3. For example, a 60-degree angle with a 200 ms tap gives 5.
                            boolean isNormal = duration <= 300 || duration > 700;
                            int div = isNormal ? 12 : 6;
                            dX = (int) Math.max(angle.getViewVirAngle() / div, 3);
                            dY = (int) Math.max(angle.getViewAngleVer() / div, 3);
                            // 放大时按缩放倍数减小步长
                            int zoom = gPoint.getZoom();
                            // When zoomed in beyond 1x, the step is capped at a quarter of the
                            // zoomed angle, with a minimum of 1. For example, a 60-degree angle at
                            // zoom 4 gives a cap of 3.75, so a step of 5 becomes 3.
                            if (device.isSupportTenPhysicZoom() && zoom > 1) {
                                float x1 = angle.getViewVirAngle() / zoom;
                                float y1 = angle.getViewAngleVer() / zoom;

                                float x2 = x1 / 4;
                                float y2 = y1 / 4;

                                if (dX > x2) dX = (int) Math.max(x2, 1);
                                if (dY > y2) dY = (int) Math.max(y2, 1);
                            }
                        }
                    }
                }
                // Only the sign of each input survives. A zero axis stays zero, and any other
                // value becomes plus or minus the step.
                if (x != 0) {
                    x = (x <= 0 ? -dX : dX);
                    gPoint.setX(x);
                }
                if (y != 0) {
                    y = (y <= 0 ? -dY : dY);
                    gPoint.setY(y);
                }

                // do ptz move;
                PwLogger.d("PwLog:PtzMove(" + devId + "," + gPoint.getX() + "," + gPoint.getY() + ",zoom=[" + gPoint.getZoom() + "],d=[" + gPoint.getTouchDuration() + "ms])");

                // mustMove is passed through unchanged, with the mutated point.
                return PwNativeApi.nPtzMove(devId, gPoint, channel, mustMove);
            }
        }

        /**
         * ptz 移动到指定位置;
         *
         * @param devId device id;
         * @param x     水平方向;
         * @param y     俯仰方向;
         * @param cid   channel id;
         * @return ptz move result;
         */
        public static boolean ptzMoveValue(int devId, int x, int y, int cid) {
            // Sends raw values with none of ptzMove's step scaling and mustMove false.
            PwAndroidLog.i("[PwLog]ptzMoveValue() called with: deviceId = [" + devId + "], x = [" + x + "], y = [" + y + "], channelId = [" + cid + "]");
            return PwNativeApi.nPtzMove(devId, new PwModGPoint(x, y), cid, false);
        }

        /**
         * ptz 复位;
         *
         * @param id device id;
         * @return ptz reset result;
         */
        public static boolean ptzReset(int id) {
            return PwNativeApi.nPtzReset(id);
        }

        /**
         * ptz 停止移动;
         *
         * @param deviceId device id;
         * @return ptz stop result;
         */
        public static boolean ptzStop(int deviceId) {
            return PwNativeApi.nPtzStop(deviceId);
        }

        /**
         * 发送事件反馈
         *
         * @param deviceId 设备Id
         * @return true:操作成功, false:操作失败
         */
        public static boolean putAiFeedback(int deviceId) {
            return PwNativeApi.nAiFeedback(deviceId);
        }

        /**
         * 重启设备
         *
         * @param deviceId 设备Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean rebootDevice(int deviceId) {
            return PwNativeApi.nRebootDevice(deviceId);
        }

        /**
         * 移除分享
         *
         * @param deviceId    设备Id
         * @param sharedMotherId 要移除的用户Id
         * @return true 成功, false 失败,
         */
        public static boolean removeShare(int deviceId, int sharedMotherId) {
            return PwNativeApi.nRemoveShare(deviceId, sharedMotherId);
        }

        /**
         * 重命名设备
         *
         * @param deviceId 设备Id
         * @param nick     新名字
         * @return 结果 0为成功，失败为1
         */
        public static int rename(int deviceId, String nick) {
            // Maps the boolean result to 0 for success and 1 for failure.
            return PwNativeApi.nRename(new ParamRename(deviceId, nick)) ? 0 : 1;
        }

        /**
         * 获取ipc event发送授权
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestGetLoginSeverLicence(int contentLength) {
            return PwNativeApi.nNetGetLoginSeverLicence(contentLength);
        }

        /**
         * 获取图片列表
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestGetPictureList(int contentLength, int contentUnit, int contentPeriod) {
            return PwNativeApi.nNetGetPictureList(contentLength, contentUnit, contentPeriod);
        }

        /**
         * 获取用于图片传输的token
         *
         * @param contentLength
         * @param mPictureName
         * @return
         */
        public static ResponseObject requestGetPictureServerToken(int contentLength, String mPictureName) {
            return PwNativeApi.nNetGetPictureServerToken(contentLength, mPictureName);
        }

        /**
         * 获取图片服务器授权
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestPictureServerAuthToken(int contentLength) {
            return PwNativeApi.nNetPictureServerAuthToken(contentLength);
        }

        /**
         * 发送设备报警
         *
         * @param deviceId 设备Id
         * @param pid      产品Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean sendDeviceAlarm(int deviceId, String pid) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSendDeviceAlarm(deviceId, userId, pid);
        }

        /**
         * 通知native连接nail的ip
         *
         * @param devId device id
         * @param ip    连接的ip
         * @return
         */
        public static boolean sendNailDevIp(int devId, int ip) {
            return PwNativeApi.nSendNailDevIp(devId, ip);
        }

        /**
         * 断网状态发送设备报警
         *
         * @param deviceId 设备Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean sendNoNetDeviceAlarm(int deviceId) {
            // Sends with user id 0 and an empty product id, as there is no logged-in user without
            // a network.
            return PwNativeApi.nSendDeviceAlarm(deviceId, 0, "");
        }

        /**
         * 通知ipc日志上传
         *
         * @param deviceId 设备id
         * @return 结果
         */
        public static boolean sendNoticeOfUploadIpcLog(int deviceId) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(deviceId);
        }

        /**
         * 发送语音数据
         *
         * @param deviceId 设备Id
         * @param bytes    bytes
         * @return true:操作成功, false:操作失败
         */
        public static boolean sendTalkData(int deviceId, byte[] bytes) {
            // Copies the voice bytes into a direct ByteBuffer, the kind of buffer JNI code can
            // address without a Java array. bytes must not be null.
            ParamDeviceObj param = new ParamDeviceObj();
            param.setDeviceId(deviceId);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            param.setParamObj0(buffer);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40002, param));
        }

        /**
         * 设置联动设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmCombind(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmCombind(deviceId, userId, params);
        }

        /**
         * 设置电池设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmLowPower(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmLowPower(deviceId, userId, params);
        }

        /**
         * 设置设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmNormal(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmNormal(deviceId, userId, params);
        }

        /**
         * 设置报警设置时间间隔
         *
         * @param mDeviceId            设备id
         * @param mPwModAlarmTimeInter 报警时间间隔
         * @return whether is succeed
         */
        public static boolean setAlarmSettingTimeInterval(int mDeviceId, PwModAlarmTimeInterval mPwModAlarmTimeInter) {
            ParamDeviceObj mParamDeviceObj = new ParamDeviceObj(mDeviceId, mPwModAlarmTimeInter, -1);
            return PwNativeApi.nSetAlarmSettingTimeInterval(mParamDeviceObj);
        }

        /**
         * 设置报警抑制
         *
         * @param deviceId    设备Id
         * @param time_period 时长
         * @param level       等级
         * @return 操作结果
         */
        public static int setAlarmSuppression(int deviceId, int time_period, int level) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmSuppression(deviceId, userId, time_period, level);
        }

        /**
         * 设置报警声音
         *
         * @param deviceId 设备Id
         * @return 操作结果
         */
        public static int setAlarmVoice(int deviceId, PwModAlarmVoice pwModAlarmVoice) {
            return PwNativeApi.nSetAlarmVoice(deviceId, pwModAlarmVoice);
        }

        /**
         * 设置卡录像录制时间
         *
         * @param deviceId 设备Id
         * @param rt       录制时间
         * @return 操作结果
         */
        public static boolean setCardRecordingTime(int deviceId, int rt) {
            return PwNativeApi.nSetCardRecordingTime(deviceId, rt);
        }

        /**
         * 设置云录制时间
         *
         * @param deviceId 设备Id
         * @param rt       录制时间
         * @return 操作结果
         */
        public static boolean setCloudRecordingTime(int deviceId, int rt) {
            return PwNativeApi.nSetCloudRecordingTime(deviceId, rt);
        }

        /**
         * 设置音频语言
         *
         * @param wordId
         * @return
         */
        public static boolean setDevWordEnv(int contentLength, int contentUnit, int wordId) {
            // Two attempts; returns true on the first success.
            for (int i = 2; i > 0; i--) {

                boolean result = PwNativeApi.nSetDevWordEnv(contentLength, contentUnit, wordId);
                PwAndroidLog.i("PwLog setDevWordEnv nSetDevWordEnv-wordEnv: " + wordId + " result: " + result
                        + "\n retry: " + (3 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 设置设备AI检测
         */
        public static int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman) {
            return PwNativeApi.nSetDeviceAIDetection(deviceId, userId, enableAIHuman, enableShowHuman);
        }

        /**
         * 设置电机转速
         *
         * @param deviceId
         * @param pwDeviceMotorSpeed
         * @return
         */
        public static boolean setDeviceMotorSpeed(int deviceId, PwDeviceMotorSpeed pwDeviceMotorSpeed) {
            PwAndroidLog.i("PwLog setDeviceMotorSpeed deviceId: " + deviceId + " deviceMotorSpeed: " + pwDeviceMotorSpeed);
            // A null speed fails at once. Otherwise there are two attempts.
            if (pwDeviceMotorSpeed == null) {
                return false;
            }
            for (int i = 2; i > 0; i--) {
                boolean result = PwNativeApi.nSetMotorSpeed(deviceId, pwDeviceMotorSpeed);
                PwAndroidLog.i("PwLog setDeviceMotorSpeed nSetMotorSpeed-ret: " + result
                        + "\n retry: " + (2 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 设置云录制状态
         *
         * @param deviceId 设备Id
         * @param enable   是否开启云录制
         * @return 操作结果
         */
        public static boolean setEnableCloud(int deviceId, boolean enable) {
            return PwNativeApi.nSetEnableCloud(deviceId, enable);
        }

        /**
         * 设置ipc wifi password
         *
         * @param deviceId 设备id
         * @param channel  设备channel
         * @param bssid    wifi的ssid
         * @param password wifi password
         * @return 调用结果
         */
        public static int setIPCWifiPassword(int deviceId, int channel, String bssid, String password) {
            return PwNativeApi.nSetIPCWifiPassword(deviceId, channel, bssid, password);
        }

        /**
         * 设置设备红外灯\夜灯
         *
         * @param deviceId deviceId
         * @param state    开关
         * @return 操作结果
         */
        public static boolean setInfaredNightLight(int deviceId, int state) {
            return PwNativeApi.nSetInfaredNightLight(deviceId, state);
        }

        /**
         * 设置设备声音设置(语言)
         *
         * @param deviceId 设备Id
         * @param language 多语言
         * @return 操作结果
         */
        public static boolean setLanguage(int deviceId, PwModLanguage language) {
            // Sends only the language value from the model.
            return PwNativeApi.nSetLanguage(deviceId, language.getmLanguage());
        }

        /**
         * 设置LED灯
         *
         * @param deviceId 设备Id
         * @param state    LED灯设置项
         * @return true为成功，false为失败
         */
        public static boolean setLedState(int deviceId, PwModLedState state) {
            // Builds the LED control from the model. User-facing brightness is mapped into the
            // device range, and the start and end clock times become seconds of the day.
            int userId = AppClient.getInstance(sAppContext).getUserId();
            ParamLedControl ledStateParam = new ParamLedControl(deviceId, userId, state.getmMode());
            int[] ints = ledStateParam.getValue();

            // Brightness 0 stays 0. Any other value becomes b * 7 / 10 + 30 in integer division,
            // and results of 95 or more become 100. For example, 50 gives 65, and 93 gives 95,
            // which becomes 100.
            int bright = state.getmBright() == 0 ? 0 : state.getmBright() * 7 / 10 + 30;
            ints[0] = bright >= 95 ? 100 : bright;
            ints[1] = state.getmLightDuraSec();
            // Hours are clamped to 0..23 and minutes to 0..59 before conversion. For example,
            // 25:70 becomes 23:59, which is 86340 seconds.
            int mHourStart = Math.max(Math.min(state.getmHourStart(), 23), 0);
            int mMinStart = Math.max(Math.min(state.getmMinStart(), 59), 0);
            ints[2] = mHourStart * 3600 + mMinStart * 60;

            int mHourEnd = Math.max(Math.min(state.getmHourEnd(), 23), 0);
            int mMinEnd = Math.max(Math.min(state.getmMinEnd(), 59), 0);
            ints[3] = mHourEnd * 3600 + mMinEnd * 60;
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, ledStateParam));
        }

        /**
         * 设置灯光
         *
         * @param deviceId 设备Id
         * @param state    LED对象
         * @return 结果
         */
        public static boolean setLedStateD(int deviceId, PwModLedStateD state) {
            return PwNativeApi.nSetLedStateD(deviceId, state);
        }

        /**
         * 设置镜头偏转
         *
         * @param devId    设备id
         * @param rotation 设置的偏转值
         * @return true:操作成功, false:操作失败
         */
        public static boolean setLensRotation(int devId, int rotation) {
            // Wraps the rotation in a generic native call and returns its boolean result.
            ParamSetLensRotation param = new ParamSetLensRotation(devId, rotation);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, param));
        }
        /**
         * Like unionPtzGoto, but uses the given device object instead of a cache lookup. Because
         * of that, device must not be null. Devices with neither pan nor tilt are refused.
         */
        static public boolean unionPtzGotoNoNet(PwDevice device, PwModPointInFrame point) {
            if (!device.isPan() && !device.isTilt()) {
                DebugLogger.i("unionPtzGoto(" + device + ") device not support.");
                return false;
            }
            // Map the tapped position in the frame to pan/tilt angles
            int x = (int) (point.getmPoint().getX() * 360.0f / point.getmScreen().getmWid() + 0);
            int y = (int) (90 - point.getmPoint().getY() * 180.0f / point.getmScreen().getmHei());
            // Screen x maps to 0..360 degrees and is clamped to 5..355; screen y maps to +90 at
            // the top and -90 at the bottom and is clamped to ±113. For example, a 1000×600 screen
            // tapped at (500, 150) gives (180, 45).
            int gx = Math.max(Math.min(x, 355), 5);
            int gy = Math.max(Math.min(y, 113), -113);
            PwModGPoint pwPoint = new PwModGPoint(gx, gy);
            return PwNativeApi.nPtzGoto(device.getDeviceId(), pwPoint);
        }

        /**
         * Looks the device up in the cache and fails when it is unknown or has neither pan nor
         * tilt.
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
            // Uses the same mapping and clamps as unionPtzGotoNoNet.
            int gx = Math.max(Math.min(x, 355), 5);
            int gy = Math.max(Math.min(y, 113), -113);
            return PwNativeApi.nPtzGoto(deviceId, new PwModGPoint(gx, gy));
        }

        /**
         * startTalk and stopTalk each wrap the device id in a generic native call and return its
         * boolean result.
         */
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

        /**
         * Delegates with an empty product id.
         */
        public static boolean sendDeviceAlarm(int deviceId) {
            return sendDeviceAlarm(deviceId, "");
        }

        /**
         * Runs forceGetSupportShareCardPlay in the background and returns at once.
         */
        public static void updateSupportShareCardPlay(int deviceId, String mac) {
            ThreadExeUtil.execGlobal("ShareCardPlay", () -> PwModuleDevice.forceGetSupportShareCardPlay(deviceId, mac));
        }

        /**
         * Derives the device's network type from the IP reported in its firmware parameters and
         * caches it. The online event queues this when no type is cached. A failed or unexpected
         * response leaves the cache unchanged.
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
            // value1 of the firmware parameters is read as an integer IP, and AppClient classifies
            // it.
            int ip = ((PwFwParams) responseObject).getValue1();
            int netType = AppClient.getInstance(sAppContext).parseNetType(ip);
            DebugLogger.f("updateDeviceNetType(%d) ip=%d, type=%d", deviceId, ip, netType);
            DeviceManager.getDataSource().setNetType(deviceId, netType);
        }

        /**
         * Requests one page of up to 50 device ids for the given ownership type, starting at
         * offset.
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

            // Three attempts. Returns null when none succeeded.
            int retry = 3;
            ResponseObject response = null;
            for (int i = 0; i < retry; i++) {
                response = PwNativeApi.nGetMainDeviceList(param);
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
         * The device must be in the cache, because it is dereferenced without a null check. Shared
         * devices go through the share variant with the owner's id.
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
         * Always uses the non-share native call, and logs under the setNewZoomLevel name.
         */
        public static boolean setZoomRate(int deviceId, int level) {
            LogUtil.d("setNewZoomLevel: " + level);
            return PwNativeApi.nSetNewZoomLevel(deviceId, level);
        }

        /**
         * Sets the default stream encryption key material. An unknown device, or a missing first
         * key, fails.
         */
        public static boolean setStrmEncryptDefault(int deviceId) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                return false;
            }
            boolean isOwner = device.isOwner();
            AppClient appClient = AppClient.getInstance(sAppContext);
            // Owners use their account name and shared devices use the share name. Either way it
            // is lowercased before use, and the device MAC goes in second.
            String firstKey = isOwner ? appClient.getUserName() : device.getShareName();
            if (firstKey == null) {
                DebugLogger.e("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + isOwner);
                return false;
            }
            ParamEncrypt param = new ParamEncrypt(deviceId, firstKey.toLowerCase(), device.getMac());

            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, param));
        }

        /**
         * Device id 0 is refused. Other ids get the fixed "_local_" first key with the caller's
         * key.
         */
        public static boolean setNoNetStrmEncrypt(int deviceId, String encryptKey) {
            boolean result = false;
            if (deviceId == 0) {
                return result;
            }
            String firstKey = "_local_";
            ParamEncrypt param = new ParamEncrypt(deviceId, firstKey, encryptKey);

            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, param));
        }

        /**
         * After a successful set, the zone is cached. The numbering matches getTimeZone: values
         * above 5000 that the table doesn't know become offsets of timeNo minus 10000 seconds.
         */
        public static boolean setTimeZoneNo(int deviceId, int timeNo) {
            boolean result = PwNativeApi.nSetTimeZoneNo(deviceId, timeNo);
            LogUtil.d("[PwSdk]setTimeZoneNo() dev = [" + deviceId + "], timeZoneNo = [" + timeNo + "],ret=[" + result + "]");
            if (result) {
                PwModTimeZone zone = PwModTimeZone.getTimeZone(timeNo);

                // Numbers above 5000 carry an offset in seconds relative to 10000
                if (zone == null) {
                    if (timeNo > 5000) {
                        zone = new PwModTimeZone();
                        zone.setmTimeOffsetSec(timeNo - 10000);
                    }
                }
                // An unknown zone of 5000 or less is passed to the cache as null.
                DeviceManager.getDataSource().setTimeZone(deviceId, zone);
            }
            return result;
        }

        public static boolean setTimeZoneNo(int deviceId, PwModTimeZone timeZone) {
            return setTimeZoneNo(deviceId, timeZone.getmTimeNo());
        }

        /**
         * Converts a visual angle type into the rotation angle sent to the device. It is the
         * inverse of getVisualAngleType for the same device family.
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
            final int AV_TYPE_ROTATE_270 = 4;

            // A throwaway device object, filled only to read capability flags from productType.
            PwDevice device = new PwDevice();
            DeviceDataUtil.parseParams(productType, device);
            int deviceVal = -1;
            // PTZ devices that are not low power, and unit guns, accept only type 2 (sent as 270
            // degrees) and type 4 (sent as 90). Any other type is refused.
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
                // Other devices accept four types: 0 is sent as 270, 1 as 90, 2 as 0 and 4 as 180.
                // Any other type is refused.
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
         * Only cached devices owned by the user may change the angle. The product type comes from
         * the cached device parameters.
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

        /**
         * Refuses unknown devices and any owner type above 0.
         */
        public static boolean setVolumeInfo(int deviceId, PwModDevVolInfo volumeInfo) {
            DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ").");
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ") device is null.");
                return false;
            }
            // Only owner types of 0 or below pass.
            if (device.getOwnerType() > 0) {
                DebugLogger.i("PwLog:setVolumeInfo(" + deviceId + ") not owner.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volumeInfo, 2));
        }

        /**
         * Offline variant with no cache or ownership checks.
         */
        public static boolean setNoNetVolumeInfo(int deviceId, PwModDevVolInfo volumeInfo) {
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volumeInfo, 2));
        }

        /**
         * Same brightness and time mapping as setLedState, but sent with user id 0.
         */
        public static boolean setNoNetLedState(int deviceId, PwModLedState ledState) {
            ParamLedControl param = new ParamLedControl(deviceId, 0, ledState.getmMode());
            int[] values = param.getValue();
            // Scale brightness into the device range; start/end times are seconds of the day
            values[0] = ledState.getmBright() == 0 ? 0 : ledState.getmBright() * 7 / 10 + 30;
            values[0] = values[0] >= 95 ? 100 : values[0];
            values[1] = ledState.getmLightDuraSec();
            values[2] = Math.max(Math.min(ledState.getmHourStart(), 23), 0) * 3600 + Math.max(Math.min(ledState.getmMinStart(), 59), 0) * 60;
            values[3] = Math.max(Math.min(ledState.getmHourEnd(), 23), 0) * 3600 + Math.max(Math.min(ledState.getmMinEnd(), 59), 0) * 60;
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, param));
        }

        /**
         * Sends the light mode with the current user's id.
         */
        public static boolean setLowPowerLight(int deviceId, int mode) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetLowPowerLight(new ParamDeviceObj(deviceId, new ParamLedControl(deviceId, userId, mode), 2));
        }

        public static boolean setShareExpire(int deviceId, String shareCode, String userName, int maxMinutes, int maxOnlineNum, long delayTimestamp) {
            return PwNativeApi.nSetShareExpire(deviceId, shareCode, userName, maxMinutes, maxOnlineNum, delayTimestamp);
        }

        /**
         * Copies the night-vision model's four fields into a control parameter with the current
         * user id.
         */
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
         * Moves the whole session to the server of the given device: logout, network cleanup,
         * network init against that server's login IP, DynamoDB setup, then login with the stored
         * credentials. Returns true only when both the account login and the device manager
         * connection succeed.
         */
        public static boolean switchRegionByDevice(int deviceId, String ip) {
            String serverCode = getDeviceServerCode(deviceId);
            DebugLogger.i("[PwSdk][Login]switchRegionByDevice: dev=[" + deviceId + "],serverCode=[" + serverCode + "]");
            if (TextUtils.isEmpty(serverCode)) {
                return false;
            }
            // The session is logged out before cleanup, so a later failure leaves the user logged
            // out.
            PwModuleUser.logout();
            if (PwNativeApi.nNetCleanUp()) {
                PwSdk.initStatus = StateInit.NONE;
            }

            AppClient appClient = AppClient.getInstance(sAppContext);
            String account = appClient.getUserName();
            String password = appClient.getAccountClient().getPasswd();

            // With no IP given, BizIpUtil is asked first, and a hit is saved for this server code.
            // Otherwise the IP stored in AppClient is used. An empty result fails.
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

            // A failed network init returns false, leaving initStatus NONE when the cleanup
            // succeeded. switchRegion then refuses to run until init succeeds again.
            boolean netInit = PwModuleSystem.netInit(ip, 3999);
            if (netInit) {
                PwSdk.initStatus = StateInit.INITED;
            } else {
                DebugLogger.e("[Login]switchRegionByDevice netInit error. ip = " + ip);
                return false;
            }
            appClient.setConnectedServerCode(serverCode);
            PwModuleSystem.globalInitDynamoDBClient(serverCode);
            // Login runs with a null callback, so its events reach subscribers only.
            PwModuleUser.login(account, password, null);
            boolean isLogin = appClient.getAccountClient().isLoginSuccess();
            boolean isMgrOn = appClient.getDeviceClient().isConnected();
            DebugLogger.i("[PwSdk][Login]switchRegionByDevice: dev=[" + deviceId + "],serverCode=[" + serverCode + "],ip=[" + ip + "],acc=[" + account + "]" +
                    ",login=[" + isLogin + "],mgr=[" + isMgrOn + "]");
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
         * Starts union playback for a device. A null device reports -1 through cbUnion, which must
         * then be non-null, and returns false.
         */
        public static boolean startUnion(PwDevice dev, String ip, String key, PwSdkCb.PwUnionSubscriber cbUnion) {
            DebugLogger.d("startUnion() called with: device = [" + dev + "], path = [" + key + "], cbPwUnion = [" + cbUnion + "]");
            if (dev == null) {
                cbUnion.onErr(-1);
                return false;
            }
            // The callback is stored before any native call so that union events find it.
            PwSdk.pwSdkCb.cbPwUnion = cbUnion;

            int deviceId = dev.getDeviceId();
            String barrelCorrect = AppClient.getInstance(sAppContext).getBarrelCorrectAll();

            ParamPtzUnion ptzUnion = new ParamPtzUnion(dev.isSupportRotate(), dev.isUpHoisting(), dev.isTilt(), 1, ip, key, barrelCorrect);
            AppClient appClient = AppClient.getInstance(sAppContext);
            int userId = appClient.getUserId();
            String account = appClient.getUserName();
            // Shared devices authenticate with the share name, own devices with the account name.
            String shareToken = dev.isShared() ? dev.getShareName() : account;
            ParamPlay paramPlay = new ParamPlay(deviceId, userId, shareToken, dev.getMac(), appClient.getNetType(), dev.getChannelNum());

            // The stream handler is set up before the union starts, with audio off and magic show
            // following fish-eye support.
            ParamStreamSetup streamSetup = new ParamStreamSetup.BuilderMediaCodec(deviceId).build();
            streamSetup.setAudioEnable(false);
            streamSetup.setMagicShowEnable(dev.isSupportFishEye());
            PwModuleMedia.setupStreamHandler(streamSetup);

            boolean result = PwNativeApi.nStartUnion(deviceId, ptzUnion, paramPlay);
            DebugLogger.d("startUnion() returned: " + result);
            return result;
        }

        /**
         * Releases the stream handler before stopping the native union, reversing the setup order
         * of startUnion.
         */
        public static boolean stopUnion(int deviceId) {
            PwModuleMedia.releaseStreamHandler(deviceId);
            return PwNativeApi.nStopUnion(deviceId);
        }

        public static boolean stopUpdate(int deviceId) {
            return PwNativeApi.nStopUpdate(deviceId);
        }
    }

    // Account operations: login, logout, registration, verification codes, push tokens, region
    // switching and web configuration lookups.
    public static class PwModuleUser {
        /**
         * Returns the login response unchanged. The ping below is only a diagnostic, and its
         * result is only logged.
         */
        static public ResponseObject accountLogin(ParamLogin param) {
            LogUtil.d("[PwLog]accountLogin() param = [" + param + "]");
            ResponseObject resp = PwNativeApi.nNetLogin(param);
            boolean isNeedPing = false;
            if (resp != null) {
                if (!resp.isSuc()) {
                    long error = resp.getError();
                    // Errors 102, 103 and 104 skip the ping. Any other failure, or a null
                    // response, pings the login server with a timeout of 3.
                    if (!(error == 102L || error == 104L || error == 103L)) {
                        isNeedPing = true;
                    }
                }
            } else {
                isNeedPing = true;
            }

            // Check whether the login server is reachable when the failure is not an account error
            if (isNeedPing) {
                if (sAppContext != null) {
                    int ip = AppClient.getInstance(sAppContext).getLoginServerIp();
                    String host = NetAddressUtil.toHost(ip);
                    long t = SystemClock.elapsedRealtime();
                    // Blocking. The variable holds ping's result, not an error flag.
                    boolean isError = PwModuleSystem.ping(host, 3, false);
                    DebugLogger.i("[PwSdk]accountLogin ping(" + host + ") spend=" + (SystemClock.elapsedRealtime() - t) + "ms, result=" + isError);
                }
            }

            return resp;
        }


        /**
         * 获取应用通用配置
         */
        public static PwCommonWebResponse getAppCommonConf(String keyServerRegion) {
            // Up to three attempts. The loop body always runs at least once, so ret is never null
            // afterwards. A null key is logged but still sent.
            ResponseObject ret = null;
            int mayRetryNum = 3;
            int retryNum = mayRetryNum;
            while (retryNum-- > 0) {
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

            return (PwCommonWebResponse) ret.getResponseObject0();
        }

        /**
         * 获取Web用户活动信息
         */
        public static PwCommonWebResponse getWebUserActivity(String keyActivity) {
            // Three attempts like getAppCommonConf.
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
                // Error -3 after the last attempt resets the DynamoDB client's UTC time from the
                // server clock before null is returned.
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
            // Three attempts. Null when all fail.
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
            // The user name is converted to platform form and lowercased, and the password is sent
            // as its MD5 digest.
            String username = AppTypeUtils.toPlatformUsername(acc).toLowerCase(Locale.ROOT);
            String psw_md5 = common.crypto.impl.digest.Md5Util.md5(pwd);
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
            // Region "sh" selects one billing endpoint and any other region the other. The body is
            // the user id sent as-is with the form media type.
            String url = "";
            if ("sh".equals(serverRegion)) {
                url = "https://billing-cn.example:20001/Api/Api_cancellation_account";
            } else {
                url = "https://billing-intl.example/Api/Api_cancellation_account";
            }
            RequestBody body = RequestBody.create(PwHttpClient.getFormMediaType(), user_id);
            return PwHttpClient.getPostRequest(url, body);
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
            // Email and phone accounts register with the plain password. Other names become custom
            // accounts with a hashed password.
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(userName);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(userName);
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;

            if (isEmailAccount || isPhoneAccount) {
                //邮箱/手机号注册使用明文密码
                ParamRegister param = new ParamRegister(userName, pwd, requestId);
                return PwNativeApi.nSignUp(param);
            }

            // For custom accounts, the stored password is md5(pwd), and the third value is
            // md5(md5(pwd) + requestId).
            pwd = common.crypto.impl.digest.Md5Util.md5(pwd);
            String userPwdMd5 = common.crypto.impl.digest.Md5Util.md5(pwd + requestId);
            ParamRegister param = new ParamRegister(userName, pwd, userPwdMd5);
            return PwNativeApi.nCreateCustomAccount(param);
        }

        /**
         * 登陆重连机制 使用原登陆信息重新登录。
         *
         * @return true表示重连成功。
         */
        public static boolean relogin() {
            // Relogin without a callback.
            return relogin(null);
        }

        /**
         * Logs in again with the stored account and password. Returns true only when both the
         * account and the device manager report success after login returns.
         */
        public static boolean relogin(PwSdkCb.PwLoginCb cb) {
            boolean accountOk = false;
            boolean deviceOk = false;

            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.cancelReConnect();
            int lastUserId = appClient.getUserId();
            // The credentials are read before logout, so the values used are the ones held before
            // the old session is cleared.
            String userName = appClient.getUserName();
            String userPassword = appClient.getAccountClient().getPasswd();
            //清空上次登陆的数据
            if (lastUserId != 0) {
                logout();
            }

            //登录
            login(userName, userPassword, cb);

            // login has returned by this point, so these flags show the outcome of this attempt.
            accountOk = appClient.getAccountClient().isLoginSuccess();
            deviceOk = appClient.getDeviceClient().isConnected();
            return accountOk && deviceOk;
        }

        /**
         * 登陆
         */
        public static void login(String userName, String passwd, PwSdkCb.PwLoginCb cb) {
            // Stored first so that the result events fired below, or by native code, find the
            // callback.
            pwSdkCb.cbPwLogin = cb;

            AppClient appClient = AppClient.getInstance(sAppContext);
            DebugLogger.info("[PwSdk]login: acc=" + userName);
            // A null account is only logged. It is still passed to the account client.
            if (userName == null) {
                DebugLogger.error("[PwSdk]login: account is null.");
            } else {
                userName = userName.toLowerCase(Locale.ROOT);
            }

            // When the account login fails, the method returns without firing any login event from
            // here.
            boolean login = appClient.getAccountClient().login(userName, passwd);
            if (!login)
                return;

            //连接领地服务器.失败后多尝试几次.
            boolean devConnected = false;
            // Up to four attempts, with a 500 ms sleep after each failure, adding up to 2 s of
            // waiting when all fail.
            int retryTimes = 4;
            for (int i = 0; i < retryTimes; ++i) {
                devConnected = appClient.getDeviceClient().login();
                if (devConnected) {
                    break;
                }
                ThreadExeUtil.sleep(500);
            }
            
            // The push token is registered whether or not the device manager connected.
            registerPushToken();
            
            // On failure, onErr(400) hands the code to the login callback's onErr and clears it.
            if (!devConnected) {
                cbNative.onErr(400);
                return;
            }

            // On success three events fire in order: 300 (login success, which clears the
            // callback), 13 (device manager connected) and 503 (refresh device lists).
            cbNative.onEvent(300);
            cbNative.onEvent(13);
            cbNative.onEvent(503);
        }

        /**
         * 登出
         */
        public static void logout() {
            // Teardown order: cancel reconnection, clear device data, native logout with the
            // current user id, expire cloud order caches, then mark the 4G manager offline and log
            // the device client out.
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
            // The new token is cached first, so registration sends it. Returns false when the
            // cached token is empty.
            return registerPushToken();
        }

        /**
         * 注销当前push_token.
         *
         * @return
         */
        public static boolean unregisterPushToken() {
            // Clears the registration by sending an empty token with the current push type and
            // user.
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
            // Sends the cached token with the current user id and server name. An empty token is
            // refused.
            PushManager pushManager = PushManager.getInstance();
            int type = pushManager.getPushType();
            String pushToken = pushManager.getPushToken();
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
            // Passing -1 lets the channel be picked from the account type.
            return getVerifyCode(userName, -1);
        }

        /**
         * 发送注册验证码
         *
         * @return 验证码结果，发送失败返回空字符串
         */
        public static String getVerifyCode(String userName, int responseChannel) {
            // Returns null for an empty name or a name longer than 56 characters, after raising
            // error 208 through cbNative. Missing client info returns an empty string.
            int languageType = 2, appType = 0;
            if (TextUtils.isEmpty(userName) || userName.length() > 56) {
                cbNative.onErr(208);
                return null;
            }

            userName = userName.toLowerCase(Locale.ROOT);
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(userName);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(userName);
            // With -1, email accounts use channel 2 and all other accounts channel 1.
            if (responseChannel == -1) {
                responseChannel = isEmailAccount ? 2 : 1;//邮箱|短信
            }
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;

            ParamInit paramInit = AppClient.getInstance(sAppContext).getClientInfo();
            if (ObjectUtil.isNull(paramInit)) {
                DebugLogger.info("[appClient]getVerifyCode paramInit is null ");
                return "";
            }

            // Language codes: zh 0, en 1, ja 2, pt 3; any other language falls back to 1.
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

            // Email and phone accounts get a notification; a positive result is returned as text,
            // anything else as an empty string. Custom accounts go through the native custom code
            // call.
            if (isEmailAccount || isPhoneAccount) {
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


        /**
         * The platform-form, lowercased user name is sent with md5(userName + md5(password) +
         * verifyCode) instead of the password.
         */
        public static int deleteAccount(ParamRegister param) {
            String userName = param.getAccount();
            userName = AppTypeUtils.toPlatformUsername(userName);//转成平台对应用户名;
            userName = userName.toLowerCase(Locale.ROOT);

            String pwd = param.getPsw();
            pwd = common.crypto.impl.digest.Md5Util.md5(pwd);

            String requestId = param.getVerifyCode();

            // For example, name "u", password digest "D" and code "7" hash the string "uD7".
            String loginNameMd5 = userName + pwd + requestId;
            loginNameMd5 = common.crypto.impl.digest.Md5Util.md5(loginNameMd5);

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
            // Returns the host only when the response holds a ProtoApplyHostResponse. Otherwise
            // returns null.
            ResponseObject resp = PwNativeApi.nNetGetPictureServerHost(type);
            Object obj = resp.getResponseObject0();

            DebugLogger.verbose("nNetGetPictureServerHost. host = " + obj + ",err=" + resp.getError());
            if (obj instanceof ProtoApplyHostResponse) {
                return (ProtoApplyHostResponse) obj;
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
            // An empty IP, port or token fails without a native call.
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
            // When the connection fails with last error 1200, 1202, 1203 or 1206, event 307 asks
            // subscribers to log in again, followed by a 1 s pause.
            boolean connected = PwNativeApi.nNetBaseConnect(new ParamNetConnect("net_base_connect", type, netParam1, netParam2, netParam3));
            DebugLogger.info("[PWSDK]netBaseConnect:type = " + type + ", result = " + connected);
            if (!connected) {
                long lastError = PwNativeApi.nGetLastError();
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
            // Same native connect under the local connection name, with no relogin handling.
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

            // Moves the session to the server for deviceRegion and logs in again when credentials
            // are stored. Requires initStatus INITED. An unchanged server returns true without any
            // change.
            boolean accountOk = false;
            boolean deviceOk = false;
            LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                    + "customLoginIp=[" + customLoginIp + "]");
            AppClient appClient = AppClient.getInstance(sAppContext);
            if (initStatus != StateInit.INITED) {
                LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                        + "customLoginIp=[" + customLoginIp + "] not inited.");
                return false;
            }
            // requestDomain resolves the region to a server code using the client info.
            String newServerCode = appClient.requestDomain(deviceRegion, appClient.getClientInfo());
            String serverCode = appClient.getConnectedServerCode();
            boolean serverChanged = !TextUtils.equals(newServerCode, serverCode);
            if (!serverChanged) {
                LogUtil.info("[PwSdk][Login]switchRegion() region=[" + deviceRegion + "],"
                        + "customLoginIp=[" + customLoginIp + "] svr not changed.");
                return true;
            }
            // For region "CN", regardless of case, the network type is initialised again, as init
            // does for a CN client.
            if ("CN".equalsIgnoreCase(deviceRegion)) {
                appClient.initNetType();
            }

            //清空上次登陆的数据
            int lastUserId = appClient.getUserId();
            if (lastUserId != 0) {
                logout();
            }

            // initStatus goes back to NONE only when the cleanup reports success.
            if (PwNativeApi.nNetCleanUp()) {
                initStatus = StateInit.NONE;
            }
            // cbPwInit must still be set here. Event 106 and the init error codes clear it.
            pwSdkCb.cbPwInit.onServerDomain(newServerCode);
            //检查IP
            if (TextUtils.isEmpty(customLoginIp)) {
                // A caller-supplied IP wins. Otherwise BizIpUtil is asked first, with its answer
                // saved, and then the IP stored in AppClient.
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
            // The network is initialised only after a successful ping. A failed ping returns false
            // and leaves initStatus NONE when the cleanup succeeded.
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
            // The new server is recorded and the DynamoDB client rebuilt before any login attempt.
            initStatus = StateInit.INITED;
            appClient.setConnectedServerCode(newServerCode);

            //重建dynamoClient内网络连接
            PwModuleSystem.globalInitDynamoDBClient(newServerCode);

            
            String userName = appClient.getUserName();
            String password = appClient.getAccountClient().getPasswd();
            // Without both a stored name and a password there is no login, and the call still
            // returns true.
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
            // Delegates unchanged, so it still logs in when credentials are stored.
            return switchRegion(deviceRegion, customServerIp);
        }

        /**
         * 是否操作同一个服务器
         *
         * @param deviceRegion
         * @return
         */
        public static boolean isSameServer(String deviceRegion) {
            // Asks requestDomain for the region's server code and compares it with the connected
            // one; two nulls count as the same.
            AppClient appClient = AppClient.getInstance(sAppContext);
            String newServerCode = appClient.requestDomain(deviceRegion, appClient.getClientInfo());
            String serverCode = appClient.getConnectedServerCode();
            return TextUtils.equals(newServerCode, serverCode);
        }

        /**
         * 获取摄像机列表
         */
        public static void getDevicesIpc(IOnGetDevicesResult cb) {
            Log.i("PwLog", "getDevicesIpc() called with: cb = [" + cb + "]");
        }

        /**
         * 摄像机列表是否需要刷新
         *
         * @return 0:不需要刷新
         */
        public static int refreshDevicesIpc() {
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
            // Only the user name is URL-encoded. The other fields go into the form body as given.
            // Region "sh" picks one billing endpoint, any other region the other.
            String formBody = "name=" + Uri.encode(AppClient.getInstance(sAppContext).getUserName()) + "&user_id="+ user_id +"&app_id="+ app_id +"&app_version="+ app_version +
                    "&region="+ regionCode + "&key=" + key;
            String url = "";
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

    // Result codes: FAILED -1, SUCCESS 1, NOT_SUPPORT 0.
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

        public void setCode(int code) {
            this.code = code;
        }
    }

    // SDK lifecycle, network setup, local mode, logging, time and DynamoDB client setup.
    public static class PwModuleSystem {
        /**
         * Delegates with an SDK type of 5 and the given custom IP.
         */
        public static void init(Context context, String devPlatform, int devType, String clientInfo,
                                String businessDomainTag, String uniqueId, String customIp,
                                int providerType, PwSdkCb.PwInitCb cbPwInit) {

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

        /**
         * Delegates with an empty custom IP, so the login IP comes from BizIpUtil or the stored
         * value.
         */
        public static void init(Context context, String devPlatform, int devType, int sdkType, String clientInfo,
                                String businessDomainTag, String uniqueId, int providerType,
                                PwSdkCb.PwInitCb cbPwInit) {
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

        /**
         * Full initialisation. Only one init can run from NONE at a time. The network part
         * finishes asynchronously in the requestInitConfig callback, which sets INITED or NONE and
         * releases the semaphore.
         */
        public static void init(final Context context, final String devPlatform, final int devType, final int sdkType, final String clientInfo,
                                final String businessDomainTag, final String uniqueId, final String customIp,
                                final int providerType, final PwSdkCb.PwInitCb cbPwInit) {

            // The check and the move to INITING happen under the class lock, so a second
            // concurrent call sees INITING and returns.
            synchronized(PwSdk.class) {
                if(initStatus != StateInit.NONE) {
                    return;
                }

                DebugLogger.log("init initStatus=INITING");
                initStatus = StateInit.INITING;
            }

            try {
                // Holds the permit for the whole asynchronous init. waitForInit blocks until the
                // callback releases it.
                sInitSemaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            // Both of these use sAppContext, not the context argument, so setAppContext must have
            // run already.
            BizTime.init(sAppContext);

            if(PwMetaConfig.initAppTypeMeta(sAppContext)) {
                DebugLogger.log("init meta config suc");
            }
            else {
                DebugLogger.log("init meta config error");
            }

            // The callback is registered before cbPwInit is stored. Native events in that gap find
            // the init callback slot still holding whatever was there before.
            PwNativeApi.nXmSysSetCallback(cbNative);

            pwSdkCb.cbPwInit = cbPwInit;

            // The two file paths from SdkFileUtil go into the native global config before
            // AppClient is initialised.
            ParamGlobalConfig paramGlobalConfig = new ParamGlobalConfig();
            String[] paths = SdkFileUtil.getGreenFilePath(context);
            paramGlobalConfig.setFilePathGreenOri(paths[0]);
            paramGlobalConfig.setFilePathGreenYuv(paths[1]);
            PwNativeApi.nSetGlobalConfig(paramGlobalConfig);


            final AppClient appClient = AppClient.getInstance(context);
            appClient.init(devPlatform, devType, clientInfo, customIp, businessDomainTag, uniqueId, sdkType, providerType);

            // Event 100 has no case in onEvent(int), so it reaches no subscriber.
            cbNative.onEvent(100);

            int result = PwNativeApi.nRegisterNetSdkCallback();
            DebugLogger.log("init nSetAppCallback(). result = " + result);

            if("CN".equalsIgnoreCase(clientInfo)) {
                appClient.initNetType();
            }

            // Runs when requestInitConfig completes. The code value is logged but does not change
            // the flow.
            ICallback callback = new ICallback<String>() {
                @Override
                public void onCallback(String key, int code, String msg, Object object) {
                    DebugLogger.log("init requestInitConfig(). code = " + code);

                    final String serverCode = appClient.getServerCode(clientInfo);

                    cbPwInit.onServerDomain(serverCode);

                    String MediaMgrIp;

                    // A custom IP overrides the BizIpUtil lookup. A non-empty choice is saved for
                    // the server code, and an empty one falls back to the stored IP.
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

                    // Without any login IP, init ends in NONE and releases the permit. cbPwInit
                    // gets nothing beyond onServerDomain.
                    if(TextUtils.isEmpty(MediaMgrIp)) {
                        DebugLogger.log("init MediaMgrIp error. serverCode = " + serverCode);
                        initStatus = StateInit.NONE;
                        sInitSemaphore.release();
                        return;
                    }



                    // The ping result is only logged. netInit runs either way.
                    boolean netPingCode = ping(MediaMgrIp, 3, false);
                    DebugLogger.log("init ping ip=[" + MediaMgrIp + "] result=" + netPingCode);

                    // Timeout of 3999 for the network init.
                    if(netInit(MediaMgrIp, 3999)) {
                        initStatus = StateInit.INITED;
                        DebugLogger.log("init initStatus=INITED");

                        appClient.setConnectedServerCode(serverCode);

                        // The permit is released before event 105 fires and before the DynamoDB
                        // client is built, so waitForInit can return INITED while that setup is
                        // still running.
                        sInitSemaphore.release();
                        cbNative.onEvent(105);

                        globalInitDynamoDBClient(serverCode);
                    }
                    else {
                        // A failed network init goes back to NONE so that init can be called
                        // again.
                        initStatus = StateInit.NONE;
                        DebugLogger.log("init initStatus=NONE");

                        sInitSemaphore.release();
                    }
                }
            };

            // Starts the asynchronous config request that finishes init in the callback above.
            appClient.requestInitConfig(clientInfo, appClient.getClientInfo(), callback);
        }

        /**
         * 离开sdk的时候，调用这个接口释放资源
         */
        public static void release() {
            // Frees native resources. initStatus is not changed.
            PwNativeApi.nRelease();

        }

        /**
         * 功能:清理网络模块
         */
        public static boolean netCleanUp() {
            // Cleans up the native network only. Unlike the region switches, it does not reset
            // initStatus.
            return PwNativeApi.nNetCleanUp();
        }

        /**
         * Waits for any init that is in flight by taking the permit, then marks the SDK
         * uninitialised. Nothing on the network side is torn down.
         */
        public static void setUnInitedStatus() {
            try {
                sInitSemaphore.acquire();
            } catch (InterruptedException e) {
                // If interrupted, initStatus is set to NONE without holding the permit.
                e.printStackTrace();
                DebugLogger.log("setUnInitedStatus1 initStatus=NONE");
                initStatus = StateInit.NONE;
                return;
            }

            DebugLogger.log("setUnInitedStatus2 initStatus=NONE");
            initStatus = StateInit.NONE;
            sInitSemaphore.release();
        }

        /**
         * Returns at once with false when init was never started, because the permit is free and
         * the status is NONE. During init it blocks until the callback releases the permit.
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
            // Wraps the IP and timeout into the native network init and returns its result.
            return PwNativeApi.nNetInit(new ParamNetInit(ip, timeout));
        }

        /**
         * Offline setup: registers the native callbacks and runs netInit without touching
         * initStatus or the semaphore.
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

        /**
         * Read by formatTfCard to send owner id 0.
         */
        public static boolean isLocalMode() {
            return sLocalMode.get();
        }

        /**
         * Local-mode flag, atomic so that readers on any thread see the latest set.
         */
        private static final AtomicBoolean sLocalMode = new AtomicBoolean();

        /**
         * Sets the flag first, then installs the local user name and id on AppClient.
         */
        public static void enterLocalMode() {
            DebugLogger.log("PwLog:enterLocalMode() called");
            sLocalMode.set(true);
            AppClient appClient = AppClient.getInstance(sAppContext);
            appClient.setUserName(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }


        /**
         * Clears the user name and id before the flag, the reverse of enterLocalMode.
         */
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
         * A null logger enables the native default logger. Otherwise cb receives native log
         * output. The config is applied either way.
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
         * One retry. Returns 0 when no time object is available.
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
            return PwNativeApi.nGetUtcTime();
        }

        public static byte[] aesDecrypt(byte[] data, int keyID, String value) {
            return PwNativeApi.nAesDecrypt(data, keyID, value);
        }

        /**
         * Decrypts the DynamoDB access key and secret key and initialises the native client for
         * the region mapped from serverCode. It returns silently when either key decrypts to
         * blank.
         */
        public static void globalInitDynamoDBClient(String serverCode) {
            PwSysDynamoDBConfig config;


            // isCN is true for any server code other than "sh", case ignored, null included.
            boolean isCN = !StringUtils.equalsIgnoreCase(serverCode, "sh");

            config = PwNativeApi.nGetPwSysDynamoDBConfig(isCN);

            String so = config.getSoKey();
            String ac = config.getAccessKeyId();
            String se = config.getSecretAccessKey();

            // Only the first 6 characters of each value go to the log, and a shorter value leaves
            // its field empty.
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

            // The decryption key is derived by EncryptUtil.getRealKey from a fixed prefix joined
            // with the config's soKey.
            String k0 = "<KEY_SALT>" + so;
            k0 = EncryptUtil.getRealKey(k0);

            ac = EncryptUtil.decrypt(ac, k0);
            se = EncryptUtil.decrypt(se, k0);

            // If either key decrypts to blank, the native client is not initialised.
            if(StringUtils.isBlank(ac) || StringUtils.isBlank(se)) {
                return;
            }

            DebugLogger.log("globalInitDynamoDBClient:serverCode=" + serverCode);
            // The region comes from the PwMapServerCode2DDBRegion lookup for this server code.
            String ddbRegion = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(serverCode);

            DebugLogger.log("globalInitDynamoDBClient:ddbRegion=" + ddbRegion);
            PwNativeApi.nGlobalInitDynamoDBClient(ddbRegion, ac, se);

            DebugLogger.log("globalInitDynamoDBClient:End");
        }

        /**
         * Passes the UTC time to the native DynamoDB client. getWebUserActivity uses this after
         * error -3.
         */
        public static int setDDBUtcTime(long utcTime) {
            return PwNativeApi.nSetDynamoDBClientUTCTime(utcTime);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        /**
         * Falls back to the phone clock in seconds when the server time is unavailable, whereas
         * getLongUtcTime returns 0.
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
         * Compares the current native app version with latestVersion, dot by dot. Returns true
         * only when the current version is greater, and false when it is smaller or equal.
         * latestVersion must not be null, and a blank current version returns false.
         */
        public static boolean appUpgrade(int tpye, String latestVersion) {
            String curVersion = PwNativeApi.nGetAppVersion(tpye);
            if(StringUtils.isBlank(curVersion)) return false;
            String[] curVersions =  curVersion.split("\\.");
            String[] lastVersions = latestVersion.split("\\.");
            int curSize = curVersions.length, lastSize = lastVersions.length;
            int size = Math.min(curSize, lastSize);
            // Numeric parts compare as integers. For example, current "1.10.0" against "1.9.5"
            // gives 10 > 9, so true.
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
                    // If either part is not a number, the parts compare character by character
                    // with compareTo.
                    int result = compareTo(curEle, lastEle);
                    if (result > 0) {
                        return true;
                    } else if (result < 0) {
                        return false;
                    }
                }
            }
            // When the shared prefix is equal, the longer version counts as greater. For example,
            // "1.2.1" against "1.2" gives true, and "1.2" against "1.2.1" gives false.
            if (curSize > lastSize) {
                return true;
            } else if (curSize < lastSize) {
                return false;
            } else {
                return false;
            }
        }

        /**
         * Returns the difference of the first differing chars, otherwise the length difference.
         * For example, "b2" against "b10" gives '2' - '1' = 1.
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


    // Adds and removes listeners in the shared pwSdkCb lists that cbNative iterates.
    public static class PwModuleSubscriber {

        /**
         * @Title: registerSurfaceSubscriber
         * @Description: 注册surfaceview接口，接收surfaceview相关回调
         * @param subscriber
         */
        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            // A null surface subscriber is ignored.
            if(subscriber == null) return;

            // Only surface registration checks for duplicates, under the list's monitor.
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

        /**
         * These register methods append without a duplicate check, so a listener added twice is
         * called twice for every event.
         */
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
