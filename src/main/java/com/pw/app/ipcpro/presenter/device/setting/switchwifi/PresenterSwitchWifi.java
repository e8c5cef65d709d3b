/*
 * Switches a device to another WiFi network in polled steps. startScanWiFi asks the view model to
 * start a scan. A zero scan result starts a 60-second SearchTimer and a MSG_GET_WIFI_LIST poll
 * after 3 seconds. Each list emission appends networks that are not device hotspots and posts the
 * next poll, until vm.requestFinish() is true and a manual "other WiFi" entry closes the list.
 * Choosing a network opens a password dialog, saves the password locally and sends it to the
 * device. A zero reply starts MSG_GET_CONNECT_STATE polls every 5 seconds until a final state or
 * the query limit. The view model's state (0–4) decides which panel shows and whether late list
 * results are ignored.
 */
package com.pw.app.ipcpro.presenter.device.setting.switchwifi;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.component.device.setting.switchwifi.AdapterWifiList;
import com.pw.app.ipcpro.viewholder.VhSwitchWifi;
import com.pw.app.ipcpro.viewmodel.device.setting.switchwifi.VmSwitchWifi;
import com.pw.rv.util.RecyclerViewUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringArrayResult;
import com.pw.sdk.android.ext.model.base.biz.ModelWifiPasswordSet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwModIPCWiFiItem;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class PresenterSwitchWifi extends PresenterAndroidBase {

    private static final String TAG = "PresenterSwitchWifi";

    private int deviceId;
    private int userId;
    private String mSwitchWiFiSSID;
    VhSwitchWifi vh;
    VmSwitchWifi vm;

    /**
     * The two message codes drive the main-thread polling loops: list fetching (step 2) and
     * connection status (step 3).
     */
    private static final int MSG_GET_WIFI_LIST = 10;
    private static final int MSG_GET_CONNECT_STATE = 11;

    /**
     * 60 000 ms scan timeout. If it runs out before any list arrives or the list finishes,
     * onFinish switches the screen to the failed state 2.
     */
    private static final int TIMEOUT_MS = 60 * 1000;

    private SearchTimer mSearchTimer;

    /**
     * Nulling the field after cancelling lets the scan-result observer see null and build a fresh
     * timer for the next scan.
     */
    private void cancelSearchTimer() {
        if (null != mSearchTimer) {
            mSearchTimer.cancel();
            mSearchTimer = null;
        }
    }


    /**
     * Only onFinish does work; the one-second ticks are ignored.
     */
    private class SearchTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LogUtil.d("[SwitchWiFi] SearchTimer.onFinish()");
            // Removing the pending poll stops further list requests, and the list observer also
            // returns early once the state is 2, so the failed panel stays.
            mHandler.removeMessages(MSG_GET_WIFI_LIST);
            updateViewState(2);
        }
    }

    /**
     * Bound to the main looper so that view model calls, adapter changes and view updates made
     * from messages all run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_CONNECT_STATE:
                    /*
                     * Step 3. 轮询获取连接状态
                     */
                    vm.getIPCWifiConnectStatus(deviceId, userId);
                    break;
                case MSG_GET_WIFI_LIST:
                    /*
                     * Step 2. 轮询获取WIFI列表
                     */
                    if (vm.requestFinish()) {
                        // 结束获取列表通知
                        LogUtil.d("[SwitchWiFi]requestWiFiListFinish()");
                        // The list is complete, so the timeout is cancelled; otherwise onFinish
                        // would still switch to the failed panel when the 60 seconds run out.
                        cancelSearchTimer();
                        // 最后添加一个[Other WIFI]选项，用于用户手动输入网络名称和密码
                        String anotherWifi = ResourceUtils.getString(mFragmentActivity, R.string.str_other_wifi);
                        // rssi -1 marks this manual-entry item; the item click handler checks it
                        // and opens the dialog with an empty SSID.
                        PwModIPCWiFiItem noWifiItem = new PwModIPCWiFiItem(anotherWifi, "", -1, 0);
                        mAdapter.addData(noWifiItem);
                        updateViewState(4);
                        // Returning here posts no further getWiFiList request, which ends the step
                        // 2 loop.
                        return;
                    }
                    // The reply comes through the getLiveDataWiFiList observer, which posts the
                    // next MSG_GET_WIFI_LIST and so keeps the loop going.
                    vm.getWiFiList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 输入密码弹窗
     */
    private void showInputPasswordDialog(String ssid) {
        // Passwords saved earlier are looked up by SSID to prefill the dialog; when nothing is
        // stored, an empty set is used.
        ModelWifiPasswordSet pwObj = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
        if (pwObj == null) {
            pwObj = new ModelWifiPasswordSet();
        }
        String pw = pwObj.getPsw(ssid);

        DialogFragmentInputWifiNameAndPassword.getInstance()
                .setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
                .setNameHint(mFragmentActivity.getString(R.string.str_wifi))
                .setSsid(ssid)
                .setNameEditDisabled(true)
                .setPasswordHint(mFragmentActivity.getString(R.string.str_password))
                .setPassword(pw)
                .setResultListener(new OnStringArrayResult() {
                    @Override
                    public void onResult(String[] result) {
                        // The result is expected as exactly [ssid, password]; any other shape is
                        // dropped without feedback.
                        if (null == result || result.length != 2) {
                            return;
                        }
                        String ssid = result[0];
                        String psw = result[1];
                        if (TextUtils.isEmpty(ssid)){
                            ToastUtil.show(mFragmentActivity,R.string.str_ssid_should_not_null);
                            return;
                        }


                        // 保存WiFi密码到本地
                        ModelWifiPasswordSet wifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                        if (null == wifiPasswordSet) {
                            wifiPasswordSet = new ModelWifiPasswordSet();
                        }
                        wifiPasswordSet.setPsw(ssid, psw);
                        BizSpConfig.setWifiPasswordSet(mFragmentActivity, wifiPasswordSet);

                        setIPCWifiPassword(ssid, psw);
                        // Kept so a successful connection (state 6) can return it in the
                        // "wifiName" extra.
                        mSwitchWiFiSSID = ssid;
                    }
                })
                .show(mFragmentActivity);

    }

    /**
     * 连接WIFI密码
     */
    private void setIPCWifiPassword(String value, String pswValue) {
        // The outcome arrives through the getLiveDataSetPasswordState observer.
        vm.setIPCWifiPassword(deviceId, userId, value, pswValue);
    }

    /**
     * 开始扫描WiFi
     */
    @SuppressLint("NotifyDataSetChanged")
    private void startScanWiFi() {
        vm.init();
        updateViewState(1);
        //清空列表
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

        // The scan outcome arrives through the getLiveDataScanWifiResult observer.
        vm.notifyScanWiFiList();
    }

    /**
     * States 0 and 1 show the scanning panel, 2 shows the failed panel, and 3 and 4 show the list
     * panel. Other values are stored and pause the animation but leave visibility as it was.
     */
    private void updateViewState(int state) {
        LogUtil.d("[SwitchWiFi] updateViewState state = " + state);
        vm.setState(state);
        // 扫描中播放动画，其余状态停止
        if (state > 1) {
            if (vh.ivScan.isAnimating()) {
                vh.ivScan.pauseAnimation();
            }
        } else {
            if (!vh.ivScan.isAnimating()) {
                vh.ivScan.playAnimation();
            }
        }
        switch (state) {
            case 0:
            case 1:
                vh.llScanWiFi.setVisibility(View.VISIBLE);
                vh.llWiFiList.setVisibility(View.GONE);
                vh.llScanWiFiFailed.setVisibility(View.GONE);
                break;
            case 2:
                vh.llScanWiFi.setVisibility(View.GONE);
                vh.llWiFiList.setVisibility(View.GONE);
                vh.llScanWiFiFailed.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                vh.llScanWiFi.setVisibility(View.GONE);
                vh.llWiFiList.setVisibility(View.VISIBLE);
                vh.llScanWiFiFailed.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        userId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        vm.setDeviceInfo(deviceId, userId);

        // Made ready ahead of time; cancelSearchTimer nulls it, so the scan-result observer
        // rebuilds one for later scans.
        mSearchTimer = new SearchTimer(TIMEOUT_MS, 1000);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.getLiveDataScanWifiResult().observe(owner, new Observer<Integer>() {
            /**
             * 通知扫描WiFi网络事件
             */
            @Override
            public void onChanged(Integer result) {
                LogUtil.dFormat("[SwitchWiFi][%s]notify scan wifi result = %d", TAG, result);
                // Only 0 starts the timeout and the first list poll, 3000 ms later; any other
                // result goes straight to the failed panel.
                if (result == 0) {
                    if (mSearchTimer == null) {
                        mSearchTimer = new SearchTimer(TIMEOUT_MS, 1000);
                    }
                    mSearchTimer.start();
                    mHandler.sendEmptyMessageDelayed(MSG_GET_WIFI_LIST,
                            3000);
                } else {
                    updateViewState(2);
                }
            }
        });
        vm.getLiveDataWiFiList().observe(owner, new Observer<List<PwModIPCWiFiItem>>() {
            @Override
            public void onChanged(List<PwModIPCWiFiItem> pwModIPCWiFiItems) {
                // Once the timer has marked the scan failed, list results that arrive late must
                // not bring the list panel back.
                if (vm.getState() == 2) {
                    // 如果已进入扫描失败状态，则不处理
                    return;
                }

                if (pwModIPCWiFiItems == null) {
                    LogUtil.d("[SwitchWiFi]getLiveDataWiFiList() onChanged pwModIPCWiFiItems == null");
                    // A null list means no data yet. Once the list is showing (state 3 or more)
                    // the next poll is sent at once; before that it waits 3 seconds.
                    if (vm.getState() >= 3) {
                        mHandler.sendEmptyMessage(MSG_GET_WIFI_LIST);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_GET_WIFI_LIST, 3000);
                    }
                    return;
                }
                LogUtil.d("[SwitchWiFi]getLiveDataWiFiList.onChanged() " + GsonUtils.toJson(pwModIPCWiFiItems, GsonUtils.getListType(PwModIPCWiFiItem.class)));

                // 发现WIFI后开始显示列表
                if (vm.getState() < 3) {
                    updateViewState(3);
                }
                // 发现WIFI后取消超时记时
                cancelSearchTimer();
                // 设备热点的SSID前缀
                String[] supportAPPrefixArray = ResourceUtils.getStringArray(mFragmentActivity, R.array.support_ap_prefix);

                // Items are appended, not replaced, on each emission. Null items and items whose
                // SSID starts with any entry of support_ap_prefix are skipped.
                for (PwModIPCWiFiItem item : pwModIPCWiFiItems) {
                    if (item == null) {
                        continue;
                    }
                    boolean isSupportAP = false;

                    for (String ap : supportAPPrefixArray) {
                        if (item.getSsid().startsWith(ap)) {
                            isSupportAP = true;
                            break;
                        }
                    }
                    // 设备热点不加入列表
                    if (isSupportAP) {
                        continue;
                    }
                    mAdapter.addData(item);
                }
                // The next poll follows immediately, and the loop ends only in the requestFinish
                // branch of the handler.
                mHandler.sendEmptyMessage(MSG_GET_WIFI_LIST);
            }
        });

        vm.getLiveDataSetPasswordState().observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                LogUtil.d("[SwitchWiFi] setIPCWifiPassword code = " + state);
                // -1, 1 and 2 show a one-button dialog, and 3 shows a connecting toast. 0 starts
                // step 3: a status poll 5 seconds later, a reset query count and a modal progress
                // dialog. Other values are ignored.
                switch (state) {
                    case -1:
                        DialogSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_wifi_pw_timeout_try_again))
                                .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_confirm))
                                .show(mFragmentActivity);
                        break;
                    case 1:
                        DialogSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_already_connected_this_wifi))
                                .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_confirm))
                                .show(mFragmentActivity);
                        break;
                    case 2:
                        DialogSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_wifi_name_or_psd_exceeds_limit))
                                .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_confirm))
                                .show(mFragmentActivity);
                        break;
                    case 3:
                        ToastUtil.show(mFragmentActivity, R.string.str_wifi_connecting);
                        break;
                    case 0:
                        mHandler.sendEmptyMessageDelayed(MSG_GET_CONNECT_STATE, 5000);
                        // Resetting the count makes the query limit apply to each password attempt
                        // separately.
                        vm.setQueryConnectStateCount(0);
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        break;
                }
            }
        });

        vm.getLiveDataConnectState().observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer connectState) {
                LogUtil.d("[SwitchWiFi] getLiveDataConnectState result = " + connectState);
                // -1, 0 and 1 are not final: another poll is posted 5 seconds later while the
                // count is below the maximum. At the limit the progress dialog closes and a
                // failure toast shows. 6 is success, and every other value closes the dialog with
                // an error toast.
                switch (connectState) {
                    case -1:
                    case 0:
                    case 1:
                        // 如果查询次数没到上限
                        if (vm.getQueryConnectStateCount() < vm.getMaxQueryConnectStateCount()) {
                            mHandler.sendEmptyMessageDelayed(MSG_GET_CONNECT_STATE,
                                    5 * 1000);
                            return;
                        }
                        LogUtil.d("[SwitchWiFi] getLiveDataConnectState timeout.");
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity,
                                ResourceUtils.getString(mFragmentActivity, R.string.str_wifi_connection_failed));
                        break;
                    case 2:
                        // 路由器认证失败
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity,
                                R.string.str_connect_router_auth_fail);
                        break;
                    case 3:
                        // 密码错误
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity,
                                R.string.str_connect_wifi_psw_err);
                        break;
                    case 6:
                        // 连接成功
                        DialogProgressModal.getInstance().close();
                        Intent intent = new Intent();
                        intent.putExtra("wifiName", mSwitchWiFiSSID);
                        // Hands the chosen SSID back to the calling activity with result code 1000
                        // under the "wifiName" extra.
                        mFragmentActivity.setResult(1000, intent);
                        mFragmentActivity.finish();
                        break;
                    case 7:
                    case 4:
                    case 5:
                    case 8:
                    default:
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity,
                                R.string.str_can_not_connect_router);
                        break;
                }
            }
        });

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentActivity.finish();
            }
        });
        vh.tvRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                startScanWiFi();
            }
        });
        vh.tvWiFiNotFound.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The "not found" link opens the dialog with an empty SSID, the same way as the
                // manual-entry list item.
                showInputPasswordDialog("");
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        startScanWiFi();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // On destroy the timer is cancelled, the animation is stopped, and every queued
                // handler message is removed, so no poll or timeout runs against the finished
                // activity.
                if (mSearchTimer != null) {
                    mSearchTimer.cancel();
                }
                LottieAnimationView ivScan = vh.ivScan;
                if (ivScan != null && ivScan.isAnimating()) {
                    vh.ivScan.cancelAnimation();
                }
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Created in onInitView; the handler, the observers and startScanWiFi all use it.
     */
    private AdapterWifiList mAdapter;

    @Override
    public void onInitView() {
        super.onInitView();
        int dpToPx = DisplayUtils.dpToPx(mFragmentActivity, 8.0F);
        ViewRadius.setRadius(vh.rvWiFiList, dpToPx);
        vh.rvWiFiList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
        mAdapter = new AdapterWifiList();
        RecyclerViewUtils.setup(mFragmentActivity, vh.rvWiFiList, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwModIPCWiFiItem data = mAdapter.getItem(position);
                if (null == data) {
                    return;
                }
                String ssid = data.getSsid();
                // 最后一项[Other WIFI]的rssi为-1，需由用户手动输入网络名称
                if (data.getRssi() == -1) {
                    showInputPasswordDialog("");
                } else {
                    showInputPasswordDialog(ssid);
                }
            }
        });
    }


}
