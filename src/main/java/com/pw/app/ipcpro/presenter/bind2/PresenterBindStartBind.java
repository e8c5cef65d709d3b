/*
 * Runs the camera-binding screen: it starts one of two Wi-Fi bind paths, counts down a 200-second
 * timeout and switches the layout to success or failure. onAfterInit picks the path when the
 * fragment is created: startOldApBind when VmBind holds no AP device info, otherwise trySendLang,
 * which sends a voice pack and then hands over to startNewBind. Results arrive three ways:
 * mBindCallback from the SDK, polling of the MAC bind state in BindTimer, and
 * DataRepoBindNetState's AP status thread. The first two meet in onAfterBindSuc, which lets only
 * one post-bind flow run at a time. A Handler on the main looper checks internet access once, 90
 * seconds in, and shows a dialog if the check fails.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;
import common.crypto.impl.digest.Md5Util;
import common.util.base.net.IpFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhBindStartBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.constant.PwStringLangPack;
import com.pw.sdk.android.ext.itf.OnEventResult;
import com.pw.sdk.android.ext.itf.OnNoParameterResult;
import com.pw.sdk.android.ext.model.datarepo.bind.DataRepoBindNetState;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.param.bind.ParamBind;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.wifi.CleanScreenHandler;
import com.un.utila.network.GatewayHelper;
import com.un.utila.network.WifiConnectionHelper;
import com.un.utila.res.AssetLoader;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

public class PresenterBindStartBind extends PresenterAndroidBase implements IBindGuideFinish {
    /**
     * Values of liveDataBindState; the observer in initDataEvent maps each one to a prompt text,
     * and STATE_TIMEOUT also tears down the bind.
     */
    public static final int STATE_DOING = 0x00;
    public static final int STATE_FINISH = 0x01;
    public static final int STATE_TIMEOUT = 0x02;
    /**
     * Message codes for mHandler: MSG_CHECK_NETWORK runs the delayed internet check, and
     * MSG_SHOW_NETWORK, sent from the check's worker thread, shows the no-internet dialog on the
     * main thread.
     */
    public static final int MSG_CHECK_NETWORK = 1;
    public static final int MSG_SHOW_NETWORK = 2;
    private static final String TAG = "PresenterBindStartBind";

    /**
     * 200 s in total. It is the BindTimer length and the AP status thread timeout, and TIMEOUT_MS
     * / 1000 = 200 is the progress bar maximum.
     */
    private static final int TIMEOUT_MS = 200 * 1000;
    /**
     * Delay between registerNetWorkCheck and the single internet check: 90 s after the bind
     * starts.
     */
    private static final int CHECK_DELAY = 90 * 1000;
    /**
     * Carries STATE_DOING, STATE_FINISH or STATE_TIMEOUT. It is posted from worker threads and the
     * timer, and observed on the main thread.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Whole seconds left on the countdown, posted on each BindTimer tick and set to 0 when it
     * finishes.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    VhBindStartBind vh;
    VmBind vm;
    /**
     * Countdown made by startBindCountdown; stopBindCountdown, onDestroy and the timer's own MAC
     * poll cancel it.
     */
    BindTimer bindTimer;
    private Handler mHandler;
    /**
     * Non-null once the no-internet dialog has been shown. This file sets it only in showDialog
     * and never resets it, so each presenter shows that dialog at most once.
     */
    private WeakReference<DialogSingleButton> mNoNetDialogRef;
    /**
     * Guards mNetworkChecked and mNoNetDialogRef between the main-thread handler and the checks.
     */
    private final Object mObjLock = new Object();
    /**
     * Set by the first checkNetWork run so that later MSG_CHECK_NETWORK messages do nothing;
     * registerNetWorkCheck sets it back to false.
     */
    private volatile boolean mNetworkChecked = false;
    private boolean oldBind;

    /**
     * Acts only for bind version 0, the path where startNewBind called requestBindDevice itself.
     * It stops that request and clears the AP device info. Other versions keep their device info.
     */
    private void checkStopAppBindTask() {
        PwBindApDevice bindApDevice = vm.getApDeviceInfo();
        if (bindApDevice != null && bindApDevice.getBindVer() == 0) {//stop ver=0 task
            PwSdk.PwModuleBind.stopBindDevice();
            vm.setApDeviceInfo(null);
            LogUtil.i("stop bind device ver=0");
        }
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity fa, int deviceId) {
        ActivityMatchTwoLens.start(fa, deviceId);
    }

    /**
     * True while BizFlowBind.doAfterBind is running. Both mBindCallback and the BindTimer poll can
     * report the same device, so a second report is dropped until the flow calls back.
     */
    private boolean isDoAfterBinding = false;

    /**
     * Shared success path. It runs the post-bind business flow for deviceId and, when that
     * finishes, calls onBindSuc.
     */
    private void onAfterBindSuc(int deviceId) {
        LogUtil.i("[%s]onAfterBindSuc() deviceId = %d", TAG, deviceId);
        if (isDoAfterBinding) {
            LogUtil.i("[%s]isDoAfterBinding, return", TAG);
            return;
        }
        // Set before the async call so that a report arriving during doAfterBind returns early.
        isDoAfterBinding = true;
        BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
            @Override
            public void onBindResult(int deviceId) {
                // Cleared before onBindSuc so that a later bind through this presenter can run the
                // flow again.
                isDoAfterBinding = false;
                onBindSuc(deviceId);
            }
        });

    }

    /**
     * Stops the countdown before switching to the failure layout, so the timer cannot later post
     * STATE_TIMEOUT over it. The bind callbacks come on the SDK's thread; the layout changes on
     * the main thread.
     */
    private void onBindFailed() {
        stopBindCountdown();
        DataRepoBindNetState.getInstance().stopApNetThread();
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vh.ll_connect_fail.setVisibility(View.VISIBLE);
                vh.ll_connecting.setVisibility(View.GONE);
                vh.vTitle.setText("");
            }
        });
    }

    /**
     * Final success steps: stop the AP status thread, log the analytics event, queue the cloud
     * purchase prompt, run the bind success guide, then post WorkFlowBind(0) to VmBind.
     */
    private void onBindSuc(final int deviceId) {
        LogUtil.i("PresenterBindStartBind:onBindSuc begin");
        DataRepoBindNetState.getInstance().stopApNetThread();
        FirebaseEvents.logDeviceBindSuccess();
        //The dialog to purchase cloud service for the first time after binding successfully
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 1 s on the global worker thread before the cloud purchase query, so
                    // the prompt comes after the guide started below.
                    Thread.sleep(1000);
                    LogUtil.i("PresenterBindStartBind:onBindSuc begin deviceBindSuccessCloudDialog");
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);
                    LogUtil.i("PresenterBindStartBind:onBindSuc end deviceBindSuccessCloudDialog");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Clears the device id that onReceiveDeviceId or the timer poll stored before refreshing
        // the device list.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        BindSuccessGuideImpl impl = new BindSuccessGuideImpl();
        impl.bindSuccessGuide(mFragmentActivity, deviceId);
        vm.workFlowBind.postValue(new WorkFlowBind(0));

        LogUtil.i("PresenterBindStartBind:onBindSuc finish");
    }
    /**
     * Arms the one-off internet check for CHECK_DELAY after onCreate.
     */
    private void registerNetWorkCheck() {
        LogUtil.i("[PresenterBindStartBind]registerNetWorkCheck() called");
        // 重置网络检查状态
        mNetworkChecked = false;
        // mHandler is created in initData, so a call before that sets no timer.
        if (mHandler != null) {
            // 开启检查网络的计时，CHECK_DELAY毫秒后检查一次
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, CHECK_DELAY);
        }
    }

    /**
     * SDK bind callback passed to startOldApBind and, for bind version 0, to requestBindDevice.
     * Its three rejection callbacks lead to the failure layout; onReceiveDeviceId leads to
     * success.
     */
    final PwSdkCb.PwBindCb mBindCallback = new PwSdkCb.PwBindCb() {

        @Override
        public void onBindAppDenied() {
            LogUtil.e(TAG + ":Bind Device:onBindAppDenied");
            onBindFailed();
        }

        @Override
        public void onBindByOther() {
            LogUtil.e(TAG + ":Bind Device:onBindByOther");
            onBindFailed();
        }

        @Override
        public void onBindBySelf() {
            LogUtil.e(TAG + ":Bind Device:onBindBySelf");
            onBindFailed();
        }

        @Override
        public void onErr(int i) {
            // Only logs, so after an error the countdown keeps running until a later callback, the
            // MAC poll or the timeout.
            LogUtil.e(TAG + ":Bind Device:onErr errorCode=%d", i);
        }

        @Override
        public void onReceiveDeviceId(final int i) {
            LogUtil.i(TAG + ":Bind Device:onReceiveDeviceId deviceId=" + i);
            // Stops the countdown first, so BindTimer can no longer post STATE_TIMEOUT or run its
            // own poll while the device list refreshes.
            stopBindCountdown();
            final OnNoParameterResult onNoParameterResult = new OnNoParameterResult() {
                @Override
                public void onResult() {
                    LogUtil.i(TAG + ":onReceiveDeviceId, onNoParameterResult:" + i);
                    onAfterBindSuc(i);
                }
            };
            // Records the new device id before the refresh. onBindSuc clears it again once the
            // post-bind flow finishes.
            DataRepoDeviceSetting.getInstance().setDeviceId(i);
            // Reloads the device list and calls onAfterBindSuc when it is done.
            DataRepoDevices.getInstance().getDevices(true, onNoParameterResult, true);
        }

        @Override
        public void onSuc() {
            LogUtil.i(TAG + ":startBind: onSuc");
        }

        @Override
        public void onUnhandleEvent(int i) {
            LogUtil.i(TAG + ":startBind: onUnhandleEvent: " + i);

        }
    };

    /**
     * New AP bind, run on a global worker thread. It resets the search module, builds
     * ParamBind.BuilderIpcAp2 from the stored Wi-Fi info, the DHCP gateway and the device MAC id,
     * sets a search callback and starts the search. onConnectFailed and onSocketCreateFailed call
     * this method again, so each such failure repeats the whole sequence.
     */
    private void startNewBind(@NonNull final PwBindApDevice bindApDevice, final PwSdkCb.PwBindCb cb) {
        ThreadExeUtil.execGlobal("StartBind", new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG + ":startNewBind");
                LogUtil.i(TAG + ":startNewBind: MacId: %s, ApSsid: %s, BindVer: %d, Lang: %s,  Version: %s", bindApDevice.getMacId(), bindApDevice.getApSsid(), bindApDevice.getBindVer(), bindApDevice.getLang(), bindApDevice.getVersion());
                // Stop, release, then init(6) in that order, so a search left over from
                // trySendLang or an earlier retry is torn down before the new parameters are set.
                PwSdk.PwModuleBind.stopSearch();
                LogUtil.i(TAG + ":stopSearch");
                PwSdk.PwModuleBind.releaseSearch();
                LogUtil.i(TAG + ":releaseSearch");
                PwSdk.PwModuleBind.initSearch(6);
                LogUtil.i(TAG + ":initSearch");
                GatewayHelper gatewayHelper = new GatewayHelper(mFragmentActivity);
                gatewayHelper.getGateway();
                PwModApWifi wifiInfo = vm.getApWifiInfo();
                // Without stored Wi-Fi info nothing is set or started. The countdown keeps running
                // and ends in STATE_TIMEOUT.
                if (wifiInfo == null) {
                    LogUtil.e("Unexpected:BIND_IPC_AP_TYPE3 wifiInfo==null");
                    return;
                }
                LogUtil.i("%s:wifiInfo:[%s], password:[%s]", TAG, wifiInfo.getSsid(), "***");
                WifiManager wifiManager = ContextCompat.getSystemService(mFragmentActivity.getApplicationContext(), WifiManager.class);
                LogUtil.i(TAG + ":WifiManager: " + wifiManager);
                if (wifiManager == null) {
                    LogUtil.w(TAG + ":WifiManager: is null.");
                    return;
                }
                // The gateway is taken from the phone's current DHCP lease and passed as a dotted
                // string through IpFormatter.formatIp.
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                LogUtil.i(TAG + ":dhcpInfo: " + dhcpInfo);

                //数据转换byte转string
                String strBssid = "";
                // Each byte becomes unpadded lowercase hex followed by a colon; Formatter maps a
                // negative byte by adding 256. For example, the bytes 0x0a, 0xff give "a:ff:", and
                // the trim below turns that into "a:ff".
                byte[] bssidBits = wifiInfo.getBssid();
                if (bssidBits != null) {
                    for (byte bits : bssidBits) {
                        strBssid += String.format("%x:", bits);
                    }
                }
                //去掉最后一个":"符号
                if (!strBssid.isEmpty()) {
                    strBssid = strBssid.substring(0, strBssid.length() - 1);
                }
                LogUtil.i(TAG + ":strBssid: " + strBssid);
                LogUtil.i(TAG + ":Language: " + Locale.getDefault().getLanguage());


                // The time zone is sent in seconds from the raw offset, which leaves out daylight
                // saving. A UTC+8 zone has a raw offset of 28,800,000 ms, which gives 28800.
                PwSdk.PwModuleBind.setApBindData(
                        new ParamBind.BuilderIpcAp2(1,
                                wifiInfo.getSsid(),
                                wifiInfo.getPsw(),
                                "",
                                "",
                                Locale.getDefault().getLanguage(),
                                strBssid,
                                TimeZone.getDefault().getRawOffset() / 1000,// 单位为秒
                                IpFormatter.formatIp(dhcpInfo.gateway),
                                bindApDevice.getMacId()
                        ).build()
                );
                LogUtil.i(TAG + ":setApBindData");
                // Search callback for this attempt. The two failure callbacks start over,
                // onDisconnect toggles the platform Wi-Fi helper, and onSendBindFinish starts
                // polling the device's bind status.
                PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {

                    @Override
                    public void onConnectFailed() {
                        super.onConnectFailed();
                        LogUtil.i(TAG + ":PwModuleBind SearchCallback onConnectFailed");
                        startNewBind(bindApDevice, cb);
                    }

                    @Override
                    public void onDisconnect() {
                        super.onDisconnect();
                        LogUtil.i(TAG + ":PwModuleBind SearchCallback onDisconnect");
                        // Android 10 and later use CleanScreenHandler, earlier versions use
                        // WifiConnectionHelper. Each is enabled and then disabled at once.
                        if (ExternalStorageChecker.isAndroid10OrLater()) {
                            LogUtil.i(TAG + ":PwModuleBind SearchCallback isGeAndroid10 onDisconnect");
                            CleanScreenHandler.getInstance().enable();
                            CleanScreenHandler.getInstance().disable();
                        } else {
                            LogUtil.i(TAG + ":PwModuleBind SearchCallback not GeAndroid10 onDisconnect");
                            WifiConnectionHelper.getInstance().enable();
                            WifiConnectionHelper.getInstance().disable();
                        }
                    }

                    @Override
                    public void onSendBindFinish() {
                        super.onSendBindFinish();
                        LogUtil.i(TAG + ":PwModuleBind SearchCallback onSendBindFinish");
                        // Once the bind data is sent, DataRepoBindNetState polls the device for up
                        // to TIMEOUT_MS. Only EVENT_SUC is handled here, and it carries the
                        // device's reported status.
                        DataRepoBindNetState.getInstance().startApNetThread(mFragmentActivity, TIMEOUT_MS, new OnEventResult() {
                            @Override
                            public void onResult(int event, Object obj) {
                                LogUtil.i(TAG + ":bind device, onResult ,event=%d", event);

                                if (event == DataRepoBindNetState.EVENT_SUC) {
                                    PwBindApDevice bindApDevice = (PwBindApDevice) obj;
                                    LogUtil.i(TAG + ":bind device, EVENT_SUC ,ipc status=%d", bindApDevice.getBindStatus());
                                    String content = null;
                                    // Maps the device's bind status to one of four messages. Any
                                    // status not listed leaves content null.
                                    switch (bindApDevice.getBindStatus()) {
                                        case 3:
                                            content = ResourceUtils.getString2(mFragmentActivity, R.string.str_connect_router_auth_fail);
                                            break;
                                        case 4:
                                            content = ResourceUtils.getString2(mFragmentActivity, R.string.str_connect_wifi_psw_err);
                                            break;
                                        case 5:
                                        case 6:
                                            content = ResourceUtils.getString2(mFragmentActivity, R.string.str_can_not_connect_router);
                                            break;
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 17:
                                        case 19:
                                            content = ResourceUtils.getString2(mFragmentActivity, R.string.str_connect_server_err);
                                            break;
                                    }
                                    // Without a matching message no dialog is shown, and the bind
                                    // carries on under the countdown.
                                    if (content != null) {
                                        LogUtil.i(TAG + ":bind device,EVENT_SUC content: " + content);
                                        DialogConfirmOrCancel.getInstance()
                                                .setContentText(content)
                                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_retry))
                                                .setOnCancelEvent(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Cancel switches the Wi-Fi helper in the same way
                                                        // as onDisconnect, then posts WorkFlowBind(0).
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                            CleanScreenHandler.getInstance().enable();
                                                            CleanScreenHandler.getInstance().disable();
                                                        } else {
                                                            WifiConnectionHelper.getInstance().enable();
                                                            WifiConnectionHelper.getInstance().disable();
                                                        }
                                                        vm.workFlowBind.postValue(new WorkFlowBind(0));
                                                    }
                                                })

                                                .setOnConfirmEvent(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Retry posts WorkFlowBind(10), the same value as
                                                        // the back and retry buttons.
                                                        vm.workFlowBind.postValue(new WorkFlowBind(10));
                                                    }
                                                })
                                                .show(mFragmentActivity);
                                    }
                                    LogUtil.i(TAG + ":bind device,EVENT_SUC finished");
                                }
                            }
                        });
                    }

                    @Override
                    public void onSocketCreateFailed() {
                        super.onSocketCreateFailed();
                        LogUtil.i(TAG + ":PwModuleBind SearchCallback onSocketCreateFailed");
                        startNewBind(bindApDevice, cb);
                    }

                    @Override
                    public void onWifiSearchResult(PwModApWifi info) {
                        super.onWifiSearchResult(info);
                        LogUtil.i(TAG + ":PwModuleBind SearchCallback onWifiSearchResult");
                    }
                });
                // The search is started only after the data and callback are set, so the callbacks
                // above see this attempt's parameters.
                PwSdk.PwModuleBind.startSearch();
                // For bind version 0 the app also requests the bind with the SDK callback.
                // checkStopAppBindTask later stops only this kind of request, and the BindTimer
                // poll skips it.
                if (bindApDevice.getBindVer() == 0) {
                    int result = PwSdk.PwModuleBind.requestBindDevice(cb);
                    LogUtil.i(TAG + ":bind device ver=0,result=%d", result);
                }
            }
        });
    }

    /**
     * Older AP bind, used when VmBind has no AP device info. It runs on the calling thread
     * (onCreate calls it on the main thread) and reports through bindCb alone.
     */
    private void startOldApBind(PwSdkCb.PwBindCb bindCb) {
        // Sets up the bind module before its parameters are built. The timeout path later calls
        // stopBind and releaseBind.
        PwSdk.PwModuleBind.initBind(9);
        LogUtil.i(TAG + ":initBind finished");
        GatewayHelper gatewayHelper = new GatewayHelper(mFragmentActivity);
        String g = gatewayHelper.getGateway();
        LogUtil.i(TAG + ":gateWay:" + g);
        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            LogUtil.w(TAG + ":Unexpected:BIND_IPC_AP_TYPE2 wifiInfo==null");
            return;
        }
        LogUtil.i(TAG + ":wifiInfo:" + wifiInfo);

        //wifi
        WifiManager wifiManager = ContextCompat.getSystemService(mFragmentActivity.getApplicationContext(), WifiManager.class);
        LogUtil.i(TAG + ":WifiManager:" + wifiManager);
        if (wifiManager == null) {
            LogUtil.w(TAG + ":WifiManager: NULL Exception.");
            return;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // This path does not check dhcpInfo for null before the gateway is read below.
        LogUtil.i(TAG + ":dhcpInfo:" + dhcpInfo.toString());

        //数据转换byte转string
        String strBssid = "";
        byte[] bssidBits = wifiInfo.getBssid();
        if (bssidBits != null) {
            for (byte bits : bssidBits) {
                strBssid += String.format("%x:", bits);
            }
        }
        //去掉最后一个":"符号
        if (!strBssid.isEmpty()) {
            strBssid = strBssid.substring(0, strBssid.length() - 1);
        }
        LogUtil.i(TAG + ":strBssid:" + strBssid);
        LogUtil.i(TAG + ":getSsid():" + wifiInfo.getSsid());
        LogUtil.i(TAG + ":getPsw():" + "***");
        // Same fields as BuilderIpcAp2 except the MAC id; the gateway is supplied through the
        // setter below instead of the constructor.
        ParamBind.BuilderIpcAp ap = new ParamBind.BuilderIpcAp(1,
                wifiInfo.getSsid(),
                wifiInfo.getPsw(),
                "",
                "",
                Locale.getDefault().getLanguage(),
                strBssid,
                TimeZone.getDefault().getRawOffset() / 1000);// 单位为秒

        LogUtil.i(TAG + ":setApGateway:" + IpFormatter.formatIp(dhcpInfo.gateway));
        ap.setApGateway(IpFormatter.formatIp(dhcpInfo.gateway));
        ParamBind bind = ap.build();
        // Parameters must be set before startBind, which then reports through bindCb.
        PwSdk.PwModuleBind.setBindData(bind);
        PwSdk.PwModuleBind.startBind(bindCb);
        LogUtil.i(TAG + ":PwSdk.PwModuleBind.startBind.");
    }

    /**
     * Monitor on which trySendLang waits while the voice pack is sent; any of the four search
     * callbacks wakes it.
     */
    final Object syncSendLang = new Object();

    /**
     * On a global worker thread, sends a voice pack matching the phone's language to the device,
     * then starts the new bind. If the device info is missing or reports an empty language, it
     * goes straight to startNewBind.
     */
    private void trySendLang(final PwSdkCb.PwBindCb bindCb) {
        ThreadExeUtil.execGlobal("TrySendLang", new Runnable() {
            @Override
            public void run() {
                PwBindApDevice bindApDevice = vm.getApDeviceInfo();
                if (bindApDevice == null || bindApDevice.getLang().isEmpty()) {
                    startNewBind(bindApDevice, bindCb);
                    return;
                }

                // Resets the search module with init(7) for the voice-pack send; startNewBind
                // resets it again with init(6).
                PwSdk.PwModuleBind.stopSearch();
                PwSdk.PwModuleBind.releaseSearch();
                PwSdk.PwModuleBind.initSearch(7);
                GatewayHelper gatewayHelper = new GatewayHelper(mFragmentActivity);
                PwModApWifi wifiInfo = vm.getApWifiInfo();
                if (wifiInfo == null) {
                    LogUtil.e("Unexpected:BIND_IPC_AP_TYPE3 wifiInfo==null");
                    return;
                }
                // Uses getSystemService without the null check that the other two paths make.
                WifiManager mWifiManager = (WifiManager) mFragmentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
                String strBssid = "";
                byte[] bssidBits = wifiInfo.getBssid();
                if (bssidBits != null) {
                    for (byte bits : bssidBits) {
                        strBssid += String.format("%x:", bits);
                    }
                }
                //去掉最后一个":"符号
                if (!strBssid.isEmpty()) {
                    strBssid = strBssid.substring(0, strBssid.length() - 1);
                }
                ParamBind.BuilderIpcAp2 ap2 = new ParamBind.BuilderIpcAp2(1,
                        wifiInfo.getSsid(),
                        wifiInfo.getPsw(),
                        "",
                        "",
                        Locale.getDefault().getLanguage(),
                        strBssid,
                        TimeZone.getDefault().getRawOffset() / 1000,// 单位为秒
                        IpFormatter.formatIp(dhcpInfo.gateway),
                        bindApDevice.getMacId()
                );
                // Builds the asset name from the lowercase language code through PwStringLangPack,
                // for example "Voice" + <pack name> + ".zip", read from the assets folder "lang/".
                String voiceName = "Voice" + PwStringLangPack.getStringRes(Locale.getDefault().getLanguage().toLowerCase()) + ".zip";
                // The whole file is loaded into memory; its length and MD5 travel with the data so
                // the device can check what it receives.
                byte[] voiceData = AssetLoader.readAsset(mFragmentActivity, "lang/" + voiceName);
                ParamBind bind = ap2.build();
                bind.voiceFileName = voiceName;
                bind.voiceDataLength = voiceData.length;
                bind.voiceData = voiceData;
                bind.voiceDataMD5 = Md5Util.md5(voiceData);
                LogUtil.i("voice file name=%s,length=%d,md5=%s", bind.voiceFileName, bind.voiceDataLength, bind.voiceDataMD5);
                PwSdk.PwModuleBind.setApBindData(bind);
                // Success, connect failure, socket failure and send failure all notify the same
                // monitor, so the worker continues whatever the outcome.
                PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {
                    @Override
                    public void onSuc() {
                        super.onSuc();
                        synchronized (syncSendLang) {
                            syncSendLang.notify();
                        }
                    }

                    @Override
                    public void onConnectFailed() {
                        super.onConnectFailed();
                        synchronized (syncSendLang) {
                            syncSendLang.notify();
                        }
                    }

                    @Override
                    public void onSocketCreateFailed() {
                        super.onSocketCreateFailed();
                        synchronized (syncSendLang) {
                            syncSendLang.notify();
                        }
                    }

                    @Override
                    public void onSendLangFailed() {
                        super.onSendLangFailed();
                        synchronized (syncSendLang) {
                            syncSendLang.notify();
                        }
                    }
                });
                PwSdk.PwModuleBind.startSearch();
                // Waits at most 10 s. A timeout and an interrupt are handled the same way as a
                // callback: the code moves on to startNewBind.
                synchronized (syncSendLang) {
                    try {
                        syncSendLang.wait(10 * 1000);
                    } catch (InterruptedException e) {
                    }
                }
                // Runs on the same worker thread and queues the new bind as its own task.
                startNewBind(bindApDevice, bindCb);
            }
        });
    }

    /**
     * Removes every pending message, so neither a scheduled check nor a queued dialog runs after
     * onDestroy.
     */
    private void unregisterNetWorkCheck() {
        LogUtil.i("[PresenterBindStartBind]unregisterNetWorkCheck() called");
        if (mHandler != null) {
            // 去掉检查网络的计时
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so VmBind and its AP device and Wi-Fi info are shared with the
        // other bind screens.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Bound to the main looper, so showDialog always runs on the UI thread, even when
        // MSG_SHOW_NETWORK comes from a worker.
        mHandler = new Handler(Looper.getMainLooper()) {
            /**
             * 显示无法连接外网Dialog
             */
            private void showDialog() {
                // Skips the dialog when the activity is gone or finishing; the message is simply
                // dropped.
                Activity activity = mFragmentActivity;
                if (activity == null) {
                    LogUtil.i("[" + TAG + "]showDialog() activity is null.");
                    return;
                }
                if (activity.isFinishing()) {
                    LogUtil.i("[" + TAG + "]showDialog() activity isFinishing.");
                    return;
                }

                String strContent = ResourceUtils.getString2(mFragmentActivity, R.string.str_internet_available_please_check);
                String strKnow = ResourceUtils.getString2(mFragmentActivity, R.string.str_i_know);

                // Checking and setting mNoNetDialogRef in one locked block means two show messages
                // cannot open two dialogs.
                synchronized (mObjLock) {
                    if (mNoNetDialogRef != null) {
                        LogUtil.i("[" + TAG + "]showDialog dialog=[" + mNoNetDialogRef.get() + "] exists.");
                        return;
                    }

                    DialogSingleButton dialog = DialogSingleButton.getInstance()
                            .setContentText(strContent).setConfirmText(strKnow);

                    mNoNetDialogRef = new WeakReference<>(dialog);

                    dialog.show(mFragmentActivity);

                    LogUtil.i("[" + TAG + "]showDialog dialog=[" + dialog + "] show.");
                }
            }

            // The first call sets mNetworkChecked under the lock and starts a background probe;
            // later calls return at once.
            public void checkNetWork() {
                synchronized (mObjLock) {
                    // 已检查过网络，不再检查
                    if (mNetworkChecked) {
                        return;
                    }
                    mNetworkChecked = true;
                }

                LogUtil.i("[" + TAG + "]checkNetWork() called");

                ThreadExeUtil.execGlobal("CheckNetwork", new Runnable() {
                    @Override
                    public void run() {
                        AppClient appClient = AppClient.getInstance(vm.getApplication());
                        String acc = appClient.getUserServerName();
                        String pwd = appClient.getAccountClient().getPasswd();
                        String code = null;
                        // 最多请求2次
                        for (int i = 0; i < 2; i++) {
                            code = PwSdk.PwModuleUser.getAccountDeleteVerifyCode(acc, pwd);
                            LogUtil.i("[" + TAG + "]CheckNetwork code=" + code);
                            if (!TextUtils.isEmpty(code)) {
                                break;
                            }
                        }
                        // Only the failure case posts a message; success stays silent.
                        if (TextUtils.isEmpty(code)) {
                            mHandler.sendEmptyMessage(MSG_SHOW_NETWORK);
                        }
                    }
                });
            }


            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHECK_NETWORK: {
                        checkNetWork();
                        break;
                    }
                    case MSG_SHOW_NETWORK: {
                        showDialog();
                        break;
                    }
                }
            }
        };

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Turns bind state into prompt text. On STATE_TIMEOUT it shows a modal progress dialog,
        // stops and releases the bind on a worker thread, and then switches to the failure layout.
        liveDataBindState.observe(lifecycleOwner, integer -> {
            if (integer == null) return;
            switch (integer) {
                case STATE_FINISH:
                    LogUtil.i(TAG + ":BindState STATE_FINISH");
                    vh.vPrompt.setText(R.string.str_done);
                    break;
                case STATE_TIMEOUT:
                    LogUtil.i(TAG + ":BindState STATE_TIMEOUT");
                    vh.vPrompt.setText(R.string.str_timeout);
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                        @Override
                        public void run() {
                            // Stops and releases the bind module, closes the modal dialog, then
                            // posts the layout change to the UI thread.
                            PwSdk.PwModuleBind.stopBind();
                            PwSdk.PwModuleBind.releaseBind();
                            DialogProgressModal.getInstance().close();
                            LogUtil.i(TAG + ":BindTimeOut isSupportYouTubeUrl false, show dialog");
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.ll_connect_fail.setVisibility(View.VISIBLE);
                                    vh.ll_connecting.setVisibility(View.GONE);
                                    vh.vTitle.setText("");
                                }
                            });
                        }
                    });
                    break;
                case STATE_DOING:
                    LogUtil.i(TAG + ":BindState STATE_DOING");
                    vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                    break;
            }
        });
        // Turns the seconds left into the counter text and into elapsed progress.
        liveDataBindTime.observe(lifecycleOwner, integer -> {
            if (integer == null) return;
            // Elapsed seconds: with 150 s left, the bar shows 200 - 150 = 50 of 200.
            vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - integer);
            vh.vCount.setText(String.format("%d", integer));
        });
    }

    @Override
    public void initViewEvent() {
        // Back: on a worker thread it stops the countdown, cancels any app-driven bind request and
        // the search, closes the modal dialog, then posts WorkFlowBind(10). The countdown stop
        // posts STATE_FINISH.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                    @Override
                    public void run() {
                        stopBindCountdown();
                        checkStopAppBindTask();
                        PwSdk.PwModuleBind.stopSearch();
                        PwSdk.PwModuleBind.releaseSearch();
                        DialogProgressModal.getInstance().close();
                        vm.workFlowBind.postValue(new WorkFlowBind(10));
                    }
                });
            }
        });
        vh.vContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A boolean resource chooses the feedback screen: the mall feedback activity or
                // ActivityFeedback with the PresenterFeedback.key extra set to true.
                boolean useMall = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback);
                if (useMall) {
                    ActivityNav.start((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        // Retry on the failure layout posts the same WorkFlowBind(10) as the back button, without
        // stopping anything first.
        vh.vRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowBind(10));
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The bind is started from the fragment's lifecycle onCreate rather than here, and is torn
        // down in onDestroy.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                PwBindApDevice bindApDevice = vm.getApDeviceInfo();
                // Arms the 90 s internet check before either path starts.
                registerNetWorkCheck();
                // No AP device info means the old path, started at once; otherwise the language
                // send runs first, then the new bind.
                if (bindApDevice == null) {
                    LogUtil.i(TAG + ":onCreate, start old bind without fetching device info");
                    setOldBind(true);
                    startOldApBind(mBindCallback);
                    startBindCountdown();
                    return;
                }
                LogUtil.i(TAG + ":onCreate, start new bind with fetching device info");
                setOldBind(false);
                trySendLang(mBindCallback);
                startBindCountdown();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Cancels the countdown and clears pending handler messages so neither touches
                // views after destruction; the SDK bind itself is not stopped here.
                if (bindTimer != null) {
                    bindTimer.cancel();
                }
                unregisterNetWorkCheck();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // One progress step per second of the 200 s timeout, matching the values posted by
        // liveDataBindTime.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

    /**
     * Records which path onCreate chose.
     */
    public void setOldBind(boolean oldBind) {
        this.oldBind = oldBind;
    }

    /**
     * Dialog telling the user this camera was already added. Its button stops the countdown, stops
     * and releases the bind on a worker thread, then posts WorkFlowBind(0).
     */
    public void showHasBindDeviceDialog() {
        String content = ResourceUtils.getString2(mFragmentActivity, R.string.str_have_added_this_camera);
        DialogSingleButton.getInstance()
                .setContentText(content)
                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                .setOnSingleEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                            @Override
                            public void run() {
                                stopBindCountdown();
                                PwSdk.PwModuleBind.stopBind();
                                PwSdk.PwModuleBind.releaseBind();
                                DialogProgressModal.getInstance().close();
                                vm.workFlowBind.postValue(new WorkFlowBind(0));
                            }
                        });
                    }
                })
                .show(mFragmentActivity);
    }

    /**
     * Posts STATE_DOING and starts a new 200 s timer that ticks every 500 ms; each call creates a
     * new BindTimer.
     */
    public void startBindCountdown() {
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    /**
     * Posts STATE_FINISH even when no timer exists, so callers can use it only to switch the
     * prompt.
     */
    public void stopBindCountdown() {
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * Countdown that feeds liveDataBindTime, polls the device's MAC bind state and posts
     * STATE_TIMEOUT when it ends.
     */
    private class BindTimer extends CountDownTimer {
        /**
         * Tick counter; the poll runs on ticks 0, 6, 12 and so on, about every 3 s at the 500 ms
         * interval.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            checkStopAppBindTask();
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, so several ticks can post the same value; 199,700 ms
            // left gives 199.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            if (checkCount % 6 == 0) {
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwBindApDevice bindApDevice = vm.getApDeviceInfo();
                        boolean isOldBind = (bindApDevice == null);
                        LogUtil.i(TAG + ":bind count down:" + checkCount + ",useOldBind:" + isOldBind);
                        // The old path and bind version 0 are left to mBindCallback; only other
                        // versions are polled by MAC.
                        if (isOldBind) return;
                        if (bindApDevice.getBindVer() == 0) {
                            LogUtil.i(TAG + ":bind count down:" + checkCount + " bind by APP.");
                            return;
                        }
                        String macId = bindApDevice.getMacId();
                        // A non-zero result is taken as the device id under which the MAC is now
                        // bound; 0 means it is not bound yet.
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, macId);
                        LogUtil.i("%s: bind mac=%s,deviceId=%d", TAG, macId, deviceId);
                        // On a hit the timer cancels itself without posting STATE_FINISH, then
                        // follows the same success path as onReceiveDeviceId through
                        // onAfterBindSuc, whose flag blocks a duplicate run.
                        if (deviceId != 0) {
                            BindTimer.this.cancel();
                            checkStopAppBindTask();
                            final OnNoParameterResult onNoParameterResult = new OnNoParameterResult() {
                                @Override
                                public void onResult() {
                                    onAfterBindSuc(deviceId);
                                }
                            };
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            DataRepoDevices.getInstance().getDevices(true, onNoParameterResult, true);
                        }
                    }
                });
            }
            checkCount++;
        }
    }
}
