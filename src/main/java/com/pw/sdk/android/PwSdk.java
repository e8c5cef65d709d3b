package com.pw.sdk.android;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import android.content.Context;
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

public class PwSdk {

    private static final String TAG = "PwLog";

    enum StateInit {
        NONE, INITING, INITED
    }

    /**
     * This field is volatile so that every thread sees the latest init state.
     */
    private static volatile StateInit initStatus = StateInit.NONE;
    /**
     * The semaphore has one permit, so at most one holder can have it at a time.
     */
    private static final Semaphore sInitSemaphore = new Semaphore(1);
    /**
     * This field is volatile because the callback tasks read the context from worker threads.
     */
    private static volatile Context sAppContext = null;


    /**
     * This is the shared registry every callback reads. Its fields are looked up each time an
     * event is handled, so a subscriber registered later still gets later events.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();


    /**
     * This is the single native callback sink. Each overload is chosen by argument shape, and ids
     * are only meaningful within their overload: 104 means init success in onEvent(int) but an
     * init error in onErr(int). Ids not listed in a switch are ignored.
     */
    private static final ICbSys cbNative = new ICbSys() {
        @Override
        public void onErr(final int errCode, final int data1) {
            // Native errors are re-posted to the global executor, so subscribers never run on the
            // native thread. Subscriber lists are read when the task runs, not when the error
            // arrives.
            ThreadExeUtil.execGlobal("SysOnErr", new Runnable() {
                @Override
                public void run() {

                    switch (errCode) {
                        // data1 is passed to stream subscribers unchanged.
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

        @Override
        public void onEvent(final int evId) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                    switch (evId) {
                        // 与命令服务器断开
                        case 12: {
                            // On disconnect the device client is marked offline before
                            // reconnecting and before subscribers hear of it. A subscriber
                            // querying state in onMgrDisconnect therefore already sees the offline
                            // flag.
                            AppClient.getInstance(sAppContext).getDeviceClient().setMgrOffline();
                            AppClient.getInstance(sAppContext).reConnect();

                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onMgrDisconnect();
                                }
                            }
                            break;
                        }
                        case 13: {
                            // A pending reconnect is cancelled first. Server time is then
                            // refreshed in the background before connect subscribers are notified.
                            AppClient.getInstance(sAppContext).cancelReConnect();

                            BizTime.updateSvrTimeAsync();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onMgrConnect();
                                }
                            }

                            break;
                        }
                        case 1204: {
                            // The 4G disconnect marks the 4G link offline. The matching connect
                            // event (1304) only notifies subscribers and changes no client state.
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
                            // Binding is stopped before the bind callback runs, whichever bind
                            // outcome arrived. The bind callback itself is kept for later events.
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
                        case 5001:
                            // A forced logout is only forwarded; no client state is changed here.
                            DebugLogger.debug("BIZ_FORCE_LOGOUT");
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onNeedLogout();
                                }
                            }
                            break;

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

                        case 106: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onServerConnectFail();
                                // Init failure is one-shot: the init callback is cleared after it
                                // fires, so a repeated failure reaches no one. Success (104) and
                                // the unhandled-event branch leave it registered.
                                pwSdkCb.cbPwInit = null;
                            }
                            break;
                        }

                        case 300: {
                            if (pwSdkCb.cbPwLogin != null) {
                                // Every login outcome, here and in onErr, fires the login callback
                                // once and then clears it. Later duplicate results for the same
                                // attempt are dropped.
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

                        case 307: {
                            DebugLogger.info("XMN_EVN_NEED_RELOGIN called.");

                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber pwMgrSubscriber : pwSdkCb.cbPwMgrSubscriber) {
                                    pwMgrSubscriber.onNeedReLogin();
                                }
                            }
                            break;
                        }

                        case 503: {
                            // The check is on the list reference, so an empty list simply notifies
                            // no one.
                            if (null != pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                for (PwSdkCb.PwDeviceRefreshSubscriber pwUpdate : pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                    pwUpdate.onRefresh();
                                }
                            }

                            break;
                        }

                        case 701: {
                            // The subscriber is read into a local once. If cbPwUnion is reassigned
                            // or cleared on another thread between the null check and the call,
                            // the call still has a non-null target.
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

                        case 40000018: {
                            // This loop has no emptiness guard. An empty list notifies no one, but
                            // a null list throws inside the executor task.
                            for (PwSdkCb.PwNoNetConnectSubscriber subscriber : pwSdkCb.cbPwNoNetConnectSubscriber) {
                                subscriber.onLocalOutline();
                            }
                            break;
                        }

                    }
                }
            });
        }

        @Override
        public void onErr(final int errCode) {
            ThreadExeUtil.execGlobal("SysOnErr", new Runnable() {
                @Override
                public void run() {

                    switch (errCode) {
                        case 102: {
                            if (pwSdkCb.cbPwInit != null) {
                                pwSdkCb.cbPwInit.onFolderCreateFail();
                                pwSdkCb.cbPwInit = null;
                            }
                            break;
                        }

                        // These three init errors are forwarded with their code, and the init
                        // callback is then cleared like the other init failures.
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
                        // Both codes map to the same account-verification failure.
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

                        // Error code 201 in this overload reports login success and clears the
                        // login callback. It is unrelated to event 201 in onEvent(int).
                        case 201: {
                            if (pwSdkCb.cbPwLogin != null) {
                                pwSdkCb.cbPwLogin.onSuc();
                                pwSdkCb.cbPwLogin = null;
                            }
                            break;
                        }
                        // Bind errors pass their code through and keep the bind callback
                        // registered.
                        case 411:
                        case 10000:
                        case 10001:
                        case 10002: {
                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onErr(errCode);
                            }
                            break;
                        }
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

        @Override
        public void onEvent(final int eventCode, final boolean data) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onEvent(final int eventCode, final int deviceId) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                    switch (eventCode) {

                        // 设备上下线状态
                        case 10: {
                            DebugLogger.infoFormat("XMN_EVN_DEVICE_OFFLINE, deviceId:%d", deviceId);

                            // The data source is updated before subscribers are notified, so they
                            // read the new online state.
                            DeviceManager.getDataSource().setOnLine(deviceId, false);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber subscriber : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    subscriber.offline(deviceId);
                                }
                            }

                            break;
                        }
                        case 11: {
                            DebugLogger.infoFormat("XMN_EVN_DEVICE_ONLINE, deviceId:%d", deviceId);

                            DeviceManager.getDataSource().setOnLine(deviceId, true);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber subscriber : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    subscriber.online(deviceId);
                                }
                            }

                            // The network type is fetched in the background only when the data
                            // source has none for this device, so repeated online events do not
                            // refetch it.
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
                            // newVer is logged even when it is null, which means no pending
                            // firmware.
                            DebugLogger.info("device:" + deviceId + "=>newVer("+newVer+")");
                            if (newVer != null)
                            {
                                // This call resolves to the enclosing callback's onEvent(int,
                                // Object) overload, not to anything on the Runnable. It runs
                                // synchronously on this worker thread, so the firmware invite is
                                // stored and upgrade subscribers are told before the version
                                // reporting below begins.
                                onEvent(15, newVer);
                            }
                            // 设置固件版本号
                            PwModDevWifiInfo info = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
                            // Firmware version reporting needs cached Wi-Fi info for the device.
                            // With no cache entry nothing is reported, and the next online event
                            // tries again.
                            KeyValueStorage storage = Storage.getAppStorage(PwSdk.getAppContext());
                            if (ObjectUtil.isNotNull(info)) {
                                String serverCode = AppClient.getInstance(sAppContext).getConnectedServerCode();
                                String initInfo = info.getmVersion();
                                String uuid = info.getmUuid();


                                // The storage key joins uuid, firmware version and server code
                                // with no separator, so each device, version and server
                                // combination is reported once. For example, uuid "A1", version
                                // "2.0" and server "cn" give the key "A12.0cn". An empty stored
                                // value means not yet reported.
                                if (storage.getString(uuid + initInfo + serverCode).equals("")) {
                                    DebugLogger.info("begin nSetIpcFirmwareVersion: " + uuid);
                                    // The key is written only when the native call returns 0. A
                                    // failed report leaves no entry, so it is tried again on the
                                    // device's next online event.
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
                        case 203: {
                            // A device id received during binding ends the bind before the id is
                            // handed to the bind callback.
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
                            // The subscriber is read once into a local, like the other union
                            // events, before the null check.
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
                        case 40000001: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onVideoFramePacket(deviceId);
                                }
                            }
                            break;
                        }
                        case 40000010: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onDecodeSlow(deviceId);
                                }
                            }
                            break;
                        }
                        case 40000017: {
                            for (PwSdkCb.PwMediaSubscriber mPwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                mPwMediaSubscriber.onLocalPlayStop(deviceId);
                            }
                            break;
                        }
                        case 22:
                        case 23: {
                            // Both ids, 22 and 23, report the same old-password notice to the same
                            // subscribers.
                            List<PwSdkCb.PwDeviceStreamPswdBeOldSubscriber> subscribers = pwSdkCb.
                                    cbPwDeviceStreamPswdBeOldSubscriber;

                            if (subscribers != null) {
                                for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber : subscribers) {
                                    subscriber.onOldPwd(deviceId);
                                }
                            }
                            break;
                        }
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
                        case 40000002: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onFirstFramePacket(param1, param2);
                                }
                            }
                            break;
                        }
                        case 40000004: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    // param2 is turned into a boolean, so any non-zero value means
                                    // true.
                                    pwMediaSubscriber.onStreamSecurity(param1, param2 != 0);
                                }
                            }
                            break;
                        }
                        case 40000007: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    // The third argument is always true for this event.
                                    pwMediaSubscriber.onRecordStop(param1, param2, true);
                                }
                            }
                            break;
                        }
                        case 40000016: {
                            if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaFileSubscriber mPwMediaFileSubscriber : pwSdkCb.cbMediaFileSubscriber) {
                                    mPwMediaFileSubscriber.onFilePlayEnd(param1, param2);
                                }
                            }
                            break;
                        }
                        case 50000002: {
                            // This list is dereferenced without a null check, unlike the upgrade
                            // list used in onEvent(int, Object).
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

        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final int param3) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case 40000005: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onStreamPanTilt(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case 40000015: {
                            // The media list is read once into a local, and the same reference is
                            // checked and iterated.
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
                        case 40000013: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSeiNightVision(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case 40000014: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSeiTfState(param1, param2, param3);
                                }
                            }
                            break;
                        }
                        case 40000011: {
                            List<PwSdkCb.PwMediaSubscriber> subcriber = pwSdkCb.cbPwMediaSubscriber;
                            if (!subcriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : subcriber) {
                                    pwMediaSubscriber.onSensorChanged(param1, param2, param3);
                                }
                            }

                            break;
                        }
                        case 40000019: {
                            // This loop has no emptiness guard; an empty list notifies no one.
                            for (PwSdkCb.PwSurfaceSubscriber mPwSurfaceSubscriber : pwSdkCb.mPwSurfaceSubscriberList) {
                                mPwSurfaceSubscriber.onSurfaceDisplayChanged(param1, param2, param3);
                            }
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final int param3,
                            final int param4) {
            // The log line runs on the native thread before dispatch, so it records events even
            // when no subscriber handles them.
            DebugLogger.debug("PwLog:onEvent() called with: " + "eventCode = [" + msgId + "], data0 = [" + param1 + "], data1 = [" + param2 + "], data2 = [" + param3 + "], data3 = [" + param4 + "]");
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        case 40000006: {
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber pwMediaSubscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    pwMediaSubscriber.onFrameSizeChanged(param1, param2, param3, param4);
                                }
                            }
                            break;
                        }

                        // Alarm data goes to alarm subscribers as four raw ints, unchanged.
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
                        // All five counters are forwarded in order, unchanged.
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

        @Override
        public void onEvent(final int msgId,
                            final int param1,
                            final int param2,
                            final long param3) {
            ThreadExeUtil.execGlobal("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (msgId) {
                        // The long third value is passed through without narrowing.
                        case 40000003: {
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

        // This overload only logs. Nothing is dispatched to subscribers, and the log runs on the
        // calling thread.
        @Override
        public void onEvent(final int eventCode, final int param1, final String obj) {
            DebugLogger.info("[PwSdk]onEvent(id=" + eventCode
                    + ",data0=" + param1
                    + ",data1=" + obj + ");");
        }

        @Override
        public void onEvent(final int eventCode,
                            final int param1,
                            final int param2,
                            final String obj) {
            // This overload posts under its own task name, so its tasks can be told apart from
            // SysOnEvent tasks.
            ThreadExeUtil.execGlobal("NativeCbIIIJ", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000012: {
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
            // Unlike every other overload, this one runs on the thread native code called from.
            // Subscriber work done here blocks that thread.
            switch (evId) {
                case 40000008: {
                    PwStreamViewAngle temp = null;
                    // A payload of the wrong type or null is logged and dropped instead of being
                    // cast.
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
                    // The view angle is stored per device and channel. A later event for the same
                    // pair takes the place of the earlier one in the data source.
                    DeviceManager.getDataSource().setViewAngle(id, channel, temp);
                    break;
                }
                // Event 15 arrives both from native code and from the device-online branch, which
                // passes an Update2MobileInvite. The invite is saved to the data source before
                // subscribers are notified.
                case 15: {
                    // 固件升级
                    Update2MobileInvite inv = (Update2MobileInvite) obj;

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

                case 21: {
                    // A wrong-type or null payload is logged and dropped before any subscriber is
                    // called.
                    SdkCameraUpdate inv = null;
                    if (obj instanceof SdkCameraUpdate) {
                        inv = (SdkCameraUpdate) obj;
                    }
                    if (inv == null) {
                        DebugLogger.warn("onEvent(" + evId + "," + obj + ") data invalid.");
                        return;
                    }
                    int id = inv.getCameraId();
                    List<PwSdkCb.PwDeviceUpgradeSubscriber> subscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;

                    if (subscribers != null) {
                        for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : subscribers) {
                            // The upgrade result goes through the same onUpgradeResult callback as
                            // event 50000002, using the camera id and the command value.
                            subscriber.onUpgradeResult(id, inv.getCmd());
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onEvent(final int evId, final long timeStamp) {
        }

        @Override
        public void onEvent(final int evId, final String param1) {
        }
    };
    
}
