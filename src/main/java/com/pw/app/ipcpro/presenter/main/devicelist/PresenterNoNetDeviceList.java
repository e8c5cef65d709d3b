/*
 * Runs the local-mode device list screen: it watches Wi-Fi through a broadcast receiver and, each
 * time Wi-Fi comes up, starts a LAN search through the SDK bind module with a 60-second countdown.
 * A found device becomes a ModelNoNetDevice posted to the shared DataRepoDeviceNoNet LiveData. The
 * observer of that LiveData rebuilds the single-item list and, when the camera is not yet
 * connected, connects to it, may prompt for an AP password and then runs a second search tracked
 * by ipcSyncTime and vm.isSyncing. Search setup is serialized on mSearchLock, while stopSearch
 * clears the vm flags on its own queued task. Lifecycle callbacks register and unregister the
 * receiver and subscriber, refresh on every resume and stop all searching on stop.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import base.lang.util.BooleanUtil;
import base.util.common.net.IpUtil;
import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.common.adapter.GuidePageViewPagerAdapter;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.viewholder.VhNoNetDeviceList;
import com.pw.app.ipcpro.viewholder.VhNoNetEmptyDevice;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmNoNetDeviceList;
import com.pw.rv.util.RvUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelNoNetDevice;
import com.pw.sdk.android.ext.model.base.item.PlayMultiItemEntity;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationOutline;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetUtil;
import com.un.utila.net.NetworkChecker;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterNoNetDeviceList extends PresenterAndroidBase {
    private static final String TAG = "PresenterNoNetDeviceList";

    /**
     * vh holds the list views, mVmActivity is the activity-scoped model whose Wi-Fi and camera
     * LiveData drive every flow here, and vm carries the isSearching and isSyncing flags and the
     * search start time.
     */
    VhNoNetDeviceList vh;
    VmNoNetLogin mVmActivity;
    VmNoNetDeviceList vm;

    /**
     * Static, so it is shared by every instance of this presenter. It stays 0 until the dot row
     * has been laid out once, and until then the red dot does not move while the pager scrolls.
     */
    private static int length; // 每个小红点右侧偏移的间距
    /**
     * Assigned by the PageChange constructor rather than here, so the red dot that moves is the
     * one passed to the most recently created PageChange.
     */
    private View redPoint;

    private AdapterMultiDevice mAdapter;

    NetUtil mNetUtil;
    /**
     * Held for the whole setup in both startSearch and startSearchApIpcSyncTime, so the SDK's
     * shared init, data, callback and start calls for one search never interleave with those of
     * the other.
     */
    private final Object mSearchLock = new Object();
    private final Object mSyncLock = new Object();
    /**
     * searchAp times the device search and ipcSyncTime times the second search. SearchAp.onFinish
     * compares itself with ipcSyncTime to decide which flag and stop type apply.
     */
    SearchAp searchAp;
    SearchAp ipcSyncTime;
    /**
     * 60 × 1000 = 60000 ms, so each timer calls onFinish 60 s after it is started unless it is
     * cancelled first.
     */
    private static final int INT_SEARCH_TIME_COUNTDOWN = 60 * 1000;
    private OnNetWorkChangeReceiver netWorkChangeReceiver;

    /**
     * Stop types for stopSearch: 1 clears only isSearching, 2 clears only isSyncing, and any other
     * value, including 0, clears both.
     */
    public static final int INT_TCP_SEARCH_ALL = 0;
    public static final int INT_TCP_SEARCH_AP = 1;
    public static final int INT_TCP_SYNC_TIME = 2;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        // The observer is bound to the activity lifecycle, so the receiver and subscriber
        // registered in onCreate are always undone in onDestroy of the same activity.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                netWorkListener();
                // The subscriber must be registered before any connection attempt, because a later
                // drop is only reported back through it.
                PwSdk.PwModuleSubscriber.registerNoNetConnectSubscriber(mNoNetConnectSubscriber);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Runs on every resume, so returning to the screen either restarts a stale search
                // or reconnects a known but offline device.
                refresh();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                unRegisterReceivers();
                PwSdk.PwModuleSubscriber.unregisterNoNetConnectSubscriber(mNoNetConnectSubscriber);
            }

            @Override
            public void onStop() {
                super.onStop();
                // Clears both flags and stops the SDK search. The countdown timers keep running,
                // but when they finish onFinish sees the cleared flags and does nothing.
                stopSearch(INT_TCP_SEARCH_ALL);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 创建adapter
        mAdapter = new AdapterMultiDevice(mFragmentActivity, new ArrayList<>());

        RvUtil.setup(mFragmentActivity, vh.vDeviceList, mAdapter);
        // The empty view is shown while no device is in the list. The guide pager and dots below
        // are built inside it.
        mAdapter.setEmptyView(R.layout.layout_page_no_net_empty_device);

        vh.vDeviceList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity, 10));

        //轮播
        View view = mAdapter.getEmptyView();
        // getEmptyView can be null, and in that case the guide pager and dots are skipped
        // entirely.
        if (view != null) {
            VhNoNetEmptyDevice vhNoNetEmptyDevice = new VhNoNetEmptyDevice(view);

            //设置圆角
            int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_icon_small);
            ViewRadius.setRadius(vhNoNetEmptyDevice.vFlTip, radius);

            //设置适配器
            GuidePageViewPagerAdapter guidePageViewPagerAdapter = new GuidePageViewPagerAdapter(mFragmentActivity);
            vhNoNetEmptyDevice.viewPager.setAdapter(guidePageViewPagerAdapter);

            //增加小圆点
            for (int i = 0; i < 3; i++) {
                // 创建点（ImageView或View）
                View imageView = new View(mFragmentActivity);
                imageView.setBackgroundResource(R.drawable.shape_view_page_point_normal);

                //设置布局参数
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(mFragmentActivity, 6.0F), DisplayUtils.dp2px(mFragmentActivity, 6.0F)
                );
                // Each dot is 6 dp wide with 5 dp on either side. In a horizontal row,
                // neighbouring left edges are therefore 5 + 6 + 5 = 16 dp apart, and that is the
                // value the layout listener measures into length.
                imageParams.leftMargin = DisplayUtils.dp2px(mFragmentActivity, 5.0F);
                imageParams.rightMargin = DisplayUtils.dp2px(mFragmentActivity, 5.0F);
                imageView.setLayoutParams(imageParams);

                //把小圆点添加到LinearLayout中
                vhNoNetEmptyDevice.ll_point.addView(imageView);
            }

            // 监听layout的变化,获取到小圆点之间的间隔
            vhNoNetEmptyDevice.ll_point.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Recomputed on every global layout pass, because the listener is never
                    // removed. Measuring the spacing instead of computing it keeps length in
                    // pixels for the current density.
                    length = vhNoNetEmptyDevice.ll_point.getChildAt(1).getLeft() - vhNoNetEmptyDevice.ll_point.getChildAt(0).getLeft();
                }
            });

            //红色的小圆点
            vhNoNetEmptyDevice.viewPager.addOnPageChangeListener(new PageChange(vhNoNetEmptyDevice.red_point));
        }
    }

    @Override
    public void initViewEvent() {
        // Pull-to-refresh uses the same refresh path as onResume. That path clears the spinner
        // itself once it finishes or times out.
        vh.vRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // A throttled listener, so rapid taps do not open several quit dialogs.
        vh.vExit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                showQuitDialog();
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Taken from the activity's ViewModelProvider, so the Wi-Fi and camera LiveData are shared
        // with anything else scoped to the same activity.
        mVmActivity = new ViewModelProvider(mFragmentActivity).get(VmNoNetLogin.class);
    }

    //检查网络连接状态
    private void netWorkListener() {
        // mNetUtil must exist before the receiver is registered, because onReceive and startSearch
        // both read it.
        mNetUtil = new NetUtil(mFragmentActivity);
        netWorkChangeReceiver = new OnNetWorkChangeReceiver();
        registerReceivers(netWorkChangeReceiver);
    }

    /**
     * When the SDK reports onLocalOutline, posting false lets the camera observer below call
     * refreshOnLine(false), which marks the listed device offline.
     */
    PwSdkCb.PwNoNetConnectSubscriber mNoNetConnectSubscriber = new PwSdkCb.PwNoNetConnectSubscriber() {

        @Override
        public void onLocalOutline() {
            mVmActivity.liveDataIpcConnected.postValue(false);
            LogUtil.info(TAG + "[Local]ipc disconnect");
        }
    };

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        //设备缩略图变化
        DataRepoDevices.getInstance().liveDataDeviceThumb.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                notifyListItemChanged((AdapterMultiDevice) vh.vDeviceList.getAdapter(), value);
            }
        });

        // Every Wi-Fi change, connected or not, first marks the camera disconnected and posts a
        // null device, which empties the list through updateDataList. A fresh 60 s timer and
        // search follow only when Wi-Fi is connected.
        mVmActivity.liveDataWifiConnected.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean wifiConnected) {
                LogUtil.info(TAG + "[Local]liveDataWifiConnected observe=" + wifiConnected);
                mVmActivity.liveDataIpcConnected.postValue(false);
                DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.postValue(null);

                if (BooleanUtil.isTrue(wifiConnected)) {
                    stopSearchCountdown(searchAp);
                    // The old timer is cancelled before being replaced, so at most one searchAp
                    // countdown can fire onFinish for the device search.
                    searchAp = new SearchAp(INT_SEARCH_TIME_COUNTDOWN, 1000);
                    startSearchCountdown(INT_SEARCH_TIME_COUNTDOWN, 1000, searchAp);
                    startSearch();
                }
            }
        });

        mVmActivity.liveDataIpcConnected.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIpcConnected) {
                LogUtil.info(TAG + "[Local]liveDataIpcConnected observe=" + isIpcConnected);
                // A null value, for example before anything has been posted, is ignored and the
                // list is left as it is.
                if (isIpcConnected != null) {
                    refreshOnLine(isIpcConnected);
                }
            }
        });

        DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.observe(mFragmentActivity,
                new Observer<ModelNoNetDevice>() {
                    @Override
                    public void onChanged(ModelNoNetDevice dev) {
                        // Called for each posted value, including null, and on the main thread
                        // because the observer is bound to the activity.
                        updateDataList(dev);
                    }
                });
    }

    /**
     * 获取广播接收
     */
    class OnNetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //wifi连接发生改变
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The filter also matches two Wi-Fi actions, but only CONNECTIVITY_ACTION is acted
                // on. Its result is published through liveDataWifiConnected so the observer above
                // restarts or clears the search.
                boolean connected = mNetUtil.isWifiConnected();
                LogUtil.info(TAG + "OnNetWorkChangeReceiver - onReceive() CONNECTIVITY_ACTION. wifi connected=" + connected);
                mVmActivity.liveDataWifiConnected.postValue(connected);
            }
        }
    }

    public void registerReceivers(OnNetWorkChangeReceiver receiver) {
        // Keeps this exact instance, because unRegisterReceivers must pass the same object that
        // was registered.
        this.netWorkChangeReceiver = receiver;

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        mFragmentActivity.registerReceiver(receiver, filter);
    }

    /**
     * 注销广播接收
     */
    public void unRegisterReceivers() {
        // Called only from onDestroy, after onCreate registered the receiver. Android throws
        // IllegalArgumentException if the receiver was never registered.
        mFragmentActivity.unregisterReceiver(netWorkChangeReceiver);
    }

    /**
     * 执行搜索
     */
    public void startSearch() {
        LogUtil.info(TAG + "startSearch called.");

        // Setup runs on a background task and may sleep, so the caller, usually the main-thread
        // Wi-Fi observer, returns immediately.
        ThreadExeUtil.execGlobal("startSearch", new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchLock) {
                    if (vm.isSearching) {
                        // stopSearch only queues its work on another task, so the running search
                        // is stopped here before the search is set up again below.
                        vm.isSearching = false;
                        vm.currentSearchedDevice = null;
                        PwSdk.PwModuleBind.stopSearch();
                        PwSdk.PwModuleBind.releaseSearch();
                        ThreadExeUtil.sleep(200);
                    }

                    String gateWay = mNetUtil.getGateway();
                    LogUtil.info(TAG + "startSearch gateway=" + gateWay);
                    // On an empty gateway the task returns with isSearching false. The countdown
                    // then ends without effect, and the next refresh sees no search running and
                    // tries again.
                    if (StringUtils.isEmpty(gateWay)) {
                        LogUtil.error(TAG + "startSearch gateway empty");
                        return;
                    }

                    PwSdk.PwModuleBind.initSearch(2);
                    PwSdk.PwModuleBind.setSearchData(new ParamSearch(gateWay));
                    PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {
                        @Override
                        public void onConnectFailed() {
                            super.onConnectFailed();
                            LogUtil.info(TAG + "startSearch OnLanSearchResult - onConnectFailed");
                            // Each failure callback stops the countdown and the search only while
                            // isSearching is still true, so a callback that arrives after a stop
                            // does not queue a second one.
                            if (vm.isSearching) {
                                stopSearchCountdown(searchAp);
                                stopSearch(INT_TCP_SEARCH_AP);
                            }
                        }

                        @Override
                        public void onDisconnect() {
                            super.onDisconnect();
                            LogUtil.info(TAG + "startSearch OnLanSearchResult - onDisconnect - vm.isSearching: " + vm.isSearching);
                            if (vm.isSearching) {
                                stopSearchCountdown(searchAp);
                                stopSearch(INT_TCP_SEARCH_AP);
                            }
                        }

                        @Override
                        public void onSocketCreateFailed() {
                            super.onSocketCreateFailed();
                            LogUtil.info(TAG + "startSearch OnLanSearchResult - onSocketCreateFailed");
                        }

                        @Override
                        public void onSuc() {
                            super.onSuc();
                            LogUtil.info(TAG + "startSearch OnLanSearchResult - onSuc - isSearching: " + vm.isSearching);
                        }

                        @Override
                        public void onUnhandleCmd() {
                            super.onUnhandleCmd();
                            LogUtil.info(TAG + "startSearch OnLanSearchResult - onUnhandleCmd");

                            // The toast must be shown from the UI thread, because the callback is
                            // not assumed to arrive there.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mFragmentActivity, R.string.str_search_device_in_lan_fail);
                                }
                            });

                            if (vm.isSearching) {
                                stopSearchCountdown(searchAp);
                                stopSearch(INT_TCP_SEARCH_AP);
                            }
                        }

                        @Override
                        public void onWireDeviceSearchResult(PwSearchedDevice device) {
                            super.onWireDeviceSearchResult(device);
                            LogUtil.info(TAG + "[startSearch OnLanSearchResult - onWireDeviceSearchResult device: " + device);
                            if (ObjectUtil.isNotNull(device)) {
                                // The device is posted to the repository before the search is
                                // stopped, so the list updates even though stopSearch then clears
                                // currentSearchedDevice on its queued task.
                                addWiFiDevice(device);
                                vm.currentSearchedDevice = device; // 更新当前已搜索到的设备类

                                stopSearchCountdown(searchAp); // stop countdown
                                stopSearch(INT_TCP_SEARCH_AP);
                            }
                        }
                    });
                    PwSdk.PwModuleBind.startSearch();
                    // Set only after startSearch has been issued. The start time recorded next is
                    // what refresh compares against its 6 s limit.
                    vm.isSearching = true;
                    vm.setSearchStartTime(SystemClock.elapsedRealtime());
                }
            }
        });
    }

    /**
     * Copies the searched device's network fields into a new model and posts it. That post
     * triggers updateDataList, and through it the connection attempt.
     */
    public void addWiFiDevice(PwSearchedDevice device) {
        LogUtil.info(TAG + "addWiFiDevice enter device:" + device);
        // Locks on the shared LiveData object. Any other code that builds or posts a device under
        // the same monitor is therefore serialized with this method.
        synchronized (DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice) {
            if (device == null) {
                return;
            }

            ModelNoNetDevice modelNoNetDevice = new ModelNoNetDevice();

            //基础信息
            modelNoNetDevice.setMac(device.getMac());
            modelNoNetDevice.setIp(device.getIp());
            modelNoNetDevice.setGateway(device.getGateway());
            modelNoNetDevice.setProductType(device.getProductType());
            modelNoNetDevice.setSubmask(device.getSubmask());
            modelNoNetDevice.setTcpport(device.getTcpport());
            // The MAC doubles as the display name, because the search result supplies no separate
            // name here.
            modelNoNetDevice.setDeviceName(device.getMac());

            //根据mac生成一个虚拟的device_id
            modelNoNetDevice.setDeviceId(CameraDeviceUtil.getDeviceIdByUUid(device.getMac()));
            //解析DeviceParams
            modelNoNetDevice.setDeviceParam(modelNoNetDevice.getProductType());
            // Product type is both stored as the device parameter and parsed into the model's
            // capability fields before the model is published.
            DeviceDataUtil.parseParams(modelNoNetDevice.getProductType(), modelNoNetDevice);
            DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.postValue(modelNoNetDevice);
        }
    }

    /**
     * stopSearch Countdown
     */
    class SearchAp extends CountDownTimer {
        public SearchAp(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.info(TAG + "SearchAp Timer onFinish.");
            // Each timer ends only its own search, and only if it is still running.
            if (this == ipcSyncTime) {
                if (vm.isSyncing) {
                    stopSearch(INT_TCP_SYNC_TIME);
                }
            } else if (vm.isSearching) { // 如果存在搜索则停止搜索
                stopSearch(INT_TCP_SEARCH_AP);
            }
        }
    }

    /**
     * startSearchCountdown
     *
     * @param start countdown duration in ms
     * @param end   tick interval in ms
     */
    public void startSearchCountdown(long start, long end, SearchAp searchTimer) {
        // Each call starts the given timer. With 60000 and 1000 it ticks every second and calls
        // onFinish after 60 s.
        searchTimer.start();
    }

    /**
     * stopSearchCountdown
     */
    public void stopSearchCountdown(SearchAp searchTimer) {
        // The timer is null before its first creation, for example when the user exits before any
        // search has started.
        if (searchTimer != null) {
            LogUtil.info(TAG + "[Local]stopSearchCountdown-------->");
            searchTimer.cancel();
        }
    }

    /**
     * stop search
     */
    private void stopSearch(int search_type) {
        LogUtil.info(TAG + "[Local]stopSearch called. stopType=" + search_type);

        ThreadExeUtil.execGlobal("stopSearch", new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG + "[Local]stopSearch start. stopType=" + search_type);

                // 1、setting searching bool
                if (search_type == INT_TCP_SEARCH_AP) {
                    vm.isSearching = false;
                } else if (search_type == INT_TCP_SYNC_TIME) {
                    vm.isSyncing = false;
                } else {
                    vm.isSyncing = false;
                    vm.isSearching = false;
                }

                // 2、setting currentSearchedDevice
                if (vm.currentSearchedDevice != null) {
                    vm.currentSearchedDevice = null;
                }
                PwSdk.PwModuleBind.stopSearch();
                PwSdk.PwModuleBind.releaseSearch();

                LogUtil.info(TAG + "[Local]stopSearch end. stopType=" + search_type);
            }
        });
    }

    /**
     * 刷新函数
     */
    private void refresh() {
        // Reads the LiveData with getValue on a background task. It then decides whether to
        // restart discovery or to reconnect, and waits for a device before clearing the refresh
        // spinner.
        ThreadExeUtil.execGlobal("NoNetRefresh", new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG + "[Local]NoNetRefresh Thread start.");

                long start = SystemClock.elapsedRealtime();
                Boolean wifiConnected = mVmActivity.liveDataWifiConnected.getValue();
                Boolean isIpcConnected = mVmActivity.liveDataIpcConnected.getValue();
                ModelNoNetDevice dev = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();

                LogUtil.info(TAG + "[Local]NoNetRefresh Thread wifiConnected=" + wifiConnected + ",ipcConn=" + isIpcConnected + ",dev=" + dev);

                if (BooleanUtil.isTrue(wifiConnected)) {
                    if (dev == null) {
                        long searchStartTime = vm.getSearchStartTime();

                        // For example, a search started 7000 ms ago gives 7000 > 6 × 1000 = 6000,
                        // so discovery restarts. One started 3000 ms ago is left alone unless
                        // isSearching is already false.
                        if ((SystemClock.elapsedRealtime() - searchStartTime) > (searchTimeout * 1000)
                                || !vm.isSearching) {
                            // Reposting the Wi-Fi state routes the request back through the Wi-Fi
                            // observer, which resets the list, the timer and the search in one
                            // place.
                            mVmActivity.liveDataWifiConnected.repost();
                            LogUtil.info(TAG + "[Local]NoNetRefresh Thread search device.");
                        }
                    } else if (!BooleanUtil.isTrue(isIpcConnected)) {
                        // A device is known but the camera is offline. connectIpcMgr reconnects
                        // and posts the result, which updates the online flag.
                        connectIpcMgr(dev);
                        LogUtil.info(TAG + "[Local]NoNetRefresh Thread refresh online.");
                    }
                }

                //直到搜索到设备或者timeout
                while (true) {
                    long current = SystemClock.elapsedRealtime();
                    if (current - start < (searchCountdown * 1000)) {
                        ModelNoNetDevice dev2 = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                        if (dev2 == null) {
                            ThreadExeUtil.sleep(20);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                // The spinner is only touched while the activity is still alive, because this task
                // can outlive it.
                if (null != mFragmentActivity && !mFragmentActivity.isFinishing()) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vh.vRefresh.setRefreshing(false);
                        }
                    });
                }

                LogUtil.info(TAG + "[Local]NoNetRefresh Thread end.");
            }
        });
    }

    /**
     * Both values are seconds: refresh multiplies them by 1000 for its stale-search check and its
     * wait loop.
     */
    private final static int searchTimeout = 6;
    private final static int searchCountdown = 6;

    /**
     * updateDataList
     *
     * @param dev the current device, or null to clear the list
     */
    public synchronized void updateDataList(ModelNoNetDevice dev) {
        LogUtil.info(TAG + "[Local]updateDataList start.");

        // 1、change local device data
        DataRepoDevices.getInstance().changeLocalDevice(dev);

        AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
        // The adapter is null until onInitView has installed it. In that case only the repository
        // has been updated.
        if (adapter == null) {
            LogUtil.error(TAG + "[Local]updateDataList Unexpected:adapter is null");
            return;
        }

        ArrayList<ModelNoNetDevice> dataList = new ArrayList<>();

        // A null device empties the list and skips the online logic entirely.
        if (dev == null) {
            adapter.replaceData(dataList);
            return;
        }

        Boolean wifiConnected = mVmActivity.liveDataWifiConnected.getValue();
        LogUtil.info(TAG + "[Local]updateDataList wifiConnected=" + wifiConnected);
        if (BooleanUtil.isTrue(wifiConnected)) {
            Boolean isIpcConnected = mVmActivity.liveDataIpcConnected.getValue();
            LogUtil.info(TAG + "[Local]updateDataList isIpcConnected=" + isIpcConnected);
            if (BooleanUtil.isTrue(isIpcConnected)) {
                // The device is marked online only when both Wi-Fi and the camera connection are
                // up. With Wi-Fi down it is always shown offline.
                dev.setOnline(true);
            } else {
                // The online flag is not set here. The connection result is posted to
                // liveDataIpcConnected, and refreshOnLine updates the row when it arrives.
                createConnectionWithIPC(dev);
            }
        } else {
            dev.setOnline(false);
        }

        dataList.add(dev);
        adapter.replaceData(dataList);
    }

    /**
     * @param dev the device to connect to
     */
    void createConnectionWithIPC(ModelNoNetDevice dev) {
        // Wi-Fi is checked again because the state may have changed since updateDataList read it.
        // Without Wi-Fi no connection is attempted.
        Boolean wifiConnected = mVmActivity.liveDataWifiConnected.getValue();
        LogUtil.info(TAG + "[Local]createConnectionWithIPC() connected=" + wifiConnected);
        if (BooleanUtil.isTrue(wifiConnected)) {
            ThreadExeUtil.execGlobal("NoNetConnect", new Runnable() {
                @Override
                public void run() {
                    // connectIpcMgr blocks, so it runs on a background task. The dialog and the
                    // second search are started back on the UI thread only after it succeeds.
                    boolean ret = connectIpcMgr(dev);
                    if (ret) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 检测是否设置了密码
                                if ("0".equals(mVmActivity.liveDataCurrentTab.getValue())) {
                                    LogUtil.info(TAG + "[Local]您的AP尚未设置密码，请前往设置以保证安全.");
                                    popApSetting(dev.getDeviceId());
                                }

                                startSearchApIpcSyncTime();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * popup ap setting
     */
    private void popApSetting(int deviceId) {
        LogUtil.info(TAG + "[Local]popApSetting call deviceId: " + deviceId);

        // Queries the device's AP settings. The dialog appears only when info is returned and it
        // reports no encryption.
        PwModApInfo pwModApInfo = PwSdk.PwModuleDevice.getApInfo(deviceId);
        if (pwModApInfo != null && !pwModApInfo.ismEncrypt()) {
            LogUtil.debug(TAG + ":hintToast:Encrypt:" + pwModApInfo.ismEncrypt());

            DialogConfirmOrCancel.getInstance()
                    .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.you_has_not_set_ap_psw))
                    .setOnConfirmEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            // The id is stored in DataRepoDeviceSetting before navigating, so the
                            // password screen opens with this device already selected.
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            ActivityNav.start(mFragmentActivity, ActivityNoNetWifiPsw.class);
                        }
                    }).show(mFragmentActivity);
        }
    }

    public void startSearchApIpcSyncTime() {
        LogUtil.info(TAG + "startSearchApIpcSyncTime called.");
        // Any previous sync timer is cancelled and replaced. Since the new timer starts before the
        // background setup, its 60 s also covers the 200 ms delay and any wait for mSearchLock.
        stopSearchCountdown(ipcSyncTime);
        ipcSyncTime = new SearchAp(INT_SEARCH_TIME_COUNTDOWN, 1000);
        startSearchCountdown(INT_SEARCH_TIME_COUNTDOWN, 1000, ipcSyncTime);

        ThreadExeUtil.execGlobal("startSearchApIpcSyncTime", new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchLock) {
                    // Like startSearch, this runs on its own task and holds the same lock. Any
                    // running device search is stopped first, because the SDK search is shared.
                    ThreadExeUtil.sleep(200);

                    // 1、停止正在进行的搜索
                    if (vm.isSearching) {
                        // A running device search is torn down inline, not through stopSearch, so
                        // the SDK is already free before the new search is initialized below.
                        vm.isSearching = false;
                        vm.currentSearchedDevice = null;
                        PwSdk.PwModuleBind.stopSearch();
                        PwSdk.PwModuleBind.releaseSearch();
                        ThreadExeUtil.sleep(200);
                    }

                    // 2、get network gateWay
                    NetUtil netUtil = new NetUtil(mFragmentActivity);
                    String gateWay = netUtil.getGateway();
                    LogUtil.info(TAG + "startSearchApIpcSyncTime gateway=" + gateWay);
                    // On an empty gateway isSyncing stays false, so the sync timer's later
                    // onFinish does nothing.
                    if (StringUtils.isEmpty(gateWay)) {
                        LogUtil.error("startSearchApIpcSyncTime empty. gateway=" + gateWay);
                        return;
                    }

                    // 3、設置ipGateWay并搜索
                    PwSdk.PwModuleBind.initSearch(9);
                    PwSdk.PwModuleBind.setSearchData(new ParamSearch(gateWay));
                    PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {
                        // Unlike the device search, every callback here, including onSuc and a
                        // search result, ends the sync search while isSyncing is true. Any single
                        // response is enough to finish it.
                        @Override
                        public void onConnectFailed() {
                            super.onConnectFailed();
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onConnectFailed.");
                            if (vm.isSyncing) {
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }

                        @Override
                        public void onDisconnect() {
                            super.onDisconnect();
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onDisconnect.");
                            if (vm.isSyncing) {
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }

                        @Override
                        public void onSocketCreateFailed() {
                            super.onSocketCreateFailed();
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onSocketCreateFailed.");
                            if (vm.isSyncing) {
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }

                        @Override
                        public void onSuc() {
                            super.onSuc();
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onSuc.");
                            if (vm.isSyncing) {
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }

                        @Override
                        public void onUnhandleCmd() {
                            super.onUnhandleCmd();
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onUnhandleCmd.");
                            if (vm.isSyncing) {
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }

                        @Override
                        public void onWireDeviceSearchResult(PwSearchedDevice dev) {
                            super.onWireDeviceSearchResult(dev);
                            LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onWireDeviceSearchResult.dev=[" + dev + "]");
                            if (vm.isSyncing) {
                                LogUtil.info(TAG + "startSearchApIpcSyncTime setSearchCallback - onWireDeviceSearchResult stop search.");
                                stopSearchCountdown(ipcSyncTime);
                                stopSearch(INT_TCP_SYNC_TIME);
                            }
                        }
                    });
                    PwSdk.PwModuleBind.startSearch();
                    // Set after the SDK search starts. A callback arriving before this line sees
                    // false and leaves the search to the timer.
                    vm.isSyncing = true;
                }
            }
        });
    }

    private boolean connectIpcMgr(ModelNoNetDevice dev) {
        // A null device returns false without posting anything, so the camera state in the UI is
        // left unchanged.
        if (dev == null) {
            return false;
        }

        String devIp = dev.getIp();
        int tcpport = dev.getTcpport();
        String mac = dev.getMac();

        // Blocking call using the parsed IP, the TCP port and the derived device id. Its boolean
        // result is both returned and posted.
        boolean result = PwSdk.PwModuleUser.noNetConnect(2, IpUtil.parseIp(devIp), tcpport, dev.getDeviceId());
        LogUtil.info(TAG + "[Local]connectIpcMgr() ip=" + devIp + ":" + tcpport + ",result=" + result + ",mac=" + mac);
        // Posting the result lets the camera observer call refreshOnLine, which is how a reconnect
        // made from refresh also updates the row.
        mVmActivity.liveDataIpcConnected.postValue(result);

        return result;
    }

    /**
     * Moves the red dot along with the pager and stops pull-to-refresh from reacting while the
     * user drags between guide pages.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        public PageChange(View view) {
            redPoint = view;
            redPoint.requestLayout();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //当滚动的时候调用--->不断的设置红色的小圆点跟随手指去移动
            float marginLeft = length * (position + positionOffset);
            //设置红色小圆点的偏移
            redPoint.setTranslationX(marginLeft);
        }

        @Override
        public void onPageSelected(int position) {
            // Pull-to-refresh is enabled again once a page is selected after dragging.
            vh.vRefresh.setEnabled(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Pull-to-refresh is disabled while dragging, so the swipe is not also read as a
                // pull-to-refresh gesture.
                vh.vRefresh.setEnabled(false);
            }
        }
    }

    /**
     * 刷新在线状态
     *
     * @param isOnLine whether the device is online
     */
    @SuppressLint("NotifyDataSetChanged")
    private synchronized void refreshOnLine(boolean isOnLine) {
        LogUtil.info(TAG + "[Local]refreshOnLine: " + isOnLine);
        AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
        List<PlayMultiItemEntity> dataList = null;
        if (adapter != null) {
            dataList = adapter.getData();
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        ModelNoNetDevice device = (ModelNoNetDevice) dataList.get(0);
        // The repository is updated before the item, so other screens reading DataRepoDevices see
        // the same online state as the row.
        DataRepoDevices.getInstance().refreshDevices(device.getDeviceId(), isOnLine);
        device.setOnline(isOnLine);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param adapter  the device list adapter
     * @param deviceId id of the device whose item changed
     */
    private void notifyListItemChanged(AdapterMultiDevice adapter, int deviceId) {
        if (adapter == null) {
            return;
        }

        // Iterates over a copy of the adapter data. getItem(i) then confirms the live list still
        // holds the same object at that index before that row is redrawn.
        List<PlayMultiItemEntity> dataList = new ArrayList<>(adapter.getData());
        for (int i = 0; i < dataList.size(); i++) {
            PlayMultiItemEntity obj = dataList.get(i);
            if (obj instanceof ModelNoNetDevice) {
                if (deviceId == ((ModelNoNetDevice) obj).getDeviceId()) {
                    if (obj.equals(adapter.getItem(i))) { // 过滤部分特殊
                        // The position is offset by the header count, because the adapter's row
                        // positions include its header views.
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                }
            }
        }
    }

    // 退出本地模式
    private void showQuitDialog() {
        // With a network available the app exits local mode at once. Otherwise the user first
        // confirms through a dialog. Both paths cancel both timers, stop all searching, log out,
        // clean up and finish, and only this path sets result 1.
        if (NetworkChecker.isNetworkAvailable(mFragmentActivity)) {
            DialogProgressModal.getInstance().show(mFragmentActivity);

            ThreadExeUtil.execGlobal("noNetLogout", new Runnable() {
                @Override
                public void run() {
                    stopSearchCountdown(searchAp);
                    stopSearchCountdown(ipcSyncTime);
                    stopSearch(INT_TCP_SEARCH_ALL);
                    BizFlowUser.logout(mFragmentActivity);
                    // The SDK network cleanup follows logout, and local mode is exited last, after
                    // the activity has been asked to finish.
                    PwSdk.PwModuleSystem.netCleanUp();
                    DialogProgressModal.getInstance().close();
                    mFragmentActivity.setResult(1);
                    mFragmentActivity.finish();
                    PwSdk.PwModuleSystem.exitLocalMode();
                }
            });
        } else {
            DialogConfirmOrCancel.getInstance()
                    .setContentText(mFragmentActivity.getString(R.string.do_not_connect_wifi_to_the_camera))
                    .setOnConfirmEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            DialogProgressModal.getInstance().show(mFragmentActivity);

                            // Same teardown as the direct path, run on a background task behind a
                            // modal progress dialog, except that no activity result is set.
                            ThreadExeUtil.execGlobal("noNetLogout", new Runnable() {
                                @Override
                                public void run() {
                                    stopSearchCountdown(searchAp);
                                    stopSearchCountdown(ipcSyncTime);
                                    stopSearch(INT_TCP_SEARCH_ALL);
                                    BizFlowUser.logout(mFragmentActivity);
                                    PwSdk.PwModuleSystem.netCleanUp();
                                    DialogProgressModal.getInstance().close();
                                    mFragmentActivity.finish();
                                    PwSdk.PwModuleSystem.exitLocalMode();
                                }
                            });
                        }
                    }).show(mFragmentActivity);
        }
    }
}
