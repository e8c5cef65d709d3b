/*
 * Runs a timed search of the local network for wired cameras and lets the user pick one to bind. A
 * search resets the result list, posts the searching state, starts a 15-second countdown, and
 * hands the phone's IP and subnet mask to the SDK's bind module. Each SDK result is filtered,
 * de-duplicated by MAC and posted through LiveData, whose observers update the scan animation,
 * countdown text and device list. Lifecycle events start the search on create and stop it on stop.
 * Navigation happens by posting a WorkFlowBind step to the activity-scoped VmBind.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.common.AdapterSearchedDevices;
import com.pw.app.ipcpro.viewholder.VhBindWireSearch;
import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkInfo;
import common.debug.log.core.DebugLogger;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;

public class PresenterBindWireSearch extends PresenterAndroidBase {
    /**
     * Search states posted to liveDataSearchState. The state observer acts only on STATE_DOING and
     * STATE_FINISH, so a posted STATE_TIMEOUT would change nothing on screen.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;

    private VmBind vm;

    /**
     * Lock held by addWireDevice so that its read-check-add-post on the shared device list runs as
     * one step.
     */
    public final Object syncSearchDevice = new Object();
    /**
     * The three LiveData below carry search state, seconds left and found devices. Views change
     * only in the observers set up in initDataEvent.
     */
    public LiveDataSetDirect<Integer> liveDataSearchState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataSearchTime = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwSearchedDevice>> searchDevice = new LiveDataSetDirect<>();

    /**
     * Countdown that drives the on-screen seconds. Its finish reports the same done state that
     * stopSearch posts.
     */
    private class SearchTimer extends CountDownTimer {

        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Posts done and a zero count when the full time runs out, even if the SDK has not yet
            // reported success or failure.
            liveDataSearchState.postValue(STATE_FINISH);
            liveDataSearchTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 14500 ms shows 14 and 999 ms shows 0. With 500 ms
            // ticks, most seconds are posted twice.
            liveDataSearchTime.postValue((int) (millisUntilFinished / 1000));
        }
    }

    private VhBindWireSearch vh;
    CountDownTimer searchTimer;
    private AdapterSearchedDevices adapter;

    private void startSearch() {
        // Clears results first, so a repeated search shows no old devices and the MAC check in
        // addWireDevice starts from an empty list.
        clearWireDevices();

        liveDataSearchState.postValue(STATE_DOING);

        // 15000 ms total with a tick every 500 ms. The countdown runs beside the SDK search, and
        // the SDK callbacks can end the search sooner.
        searchTimer = new SearchTimer(15000, 500);
        searchTimer.start();

        // The SDK is initialised, given the network range and the callback, and only then told to
        // start.
        PwSdk.PwModuleBind.initSearch(1);

        // The phone's own IP and subnet mask define the LAN range the SDK searches.
        NetworkInfo networkInfo = new NetworkInfo(mFragmentActivity);
        String ip = networkInfo.getIp();
        String subMask = networkInfo.getSubMask();
        DebugLogger.logFormat("presenterBindWireSearch: ip: %s, subMask: %s", ip, subMask);

        PwSdk.PwModuleBind.setSearchData(new ParamSearch(ip, subMask));
        PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {
            @Override
            public void onConnectFailed() {
                super.onConnectFailed();
                stopSearch();
            }

            @Override
            public void onSuc() {
                super.onSuc();
                stopSearch();
            }

            @Override
            public void onWireDeviceSearchResult(PwSearchedDevice device) {
                super.onWireDeviceSearchResult(device);
                DebugLogger.log("onWireDeviceSearchResult: " + new Gson().toJson(device));
                String mac = device.getMac();
                // Results whose MAC begins with this prefix are dropped and never reach the list.
                if(mac.startsWith("DC07C1"))return;
                addWireDevice(device);
            }
        });
        PwSdk.PwModuleBind.startSearch();
    }

    /**
     * Marks the search done for the UI, cancels the countdown, then stops and releases the SDK
     * search off the calling thread. Any of the SDK callbacks, a list item tap, the try-other
     * button or onStop can call it.
     */
    private void stopSearch() {
        liveDataSearchState.postValue(STATE_FINISH);
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        // Stop must come before release, and both run together in one task on the global executor.
        ThreadExeUtil.execGlobal("StopSearch", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleBind.stopSearch();
                PwSdk.PwModuleBind.releaseSearch();
            }
        });
    }

    /**
     * Same teardown as stopSearch but posts no done state, so leaving with the back button does
     * not flip the screen to its finished look.
     */
    private void stopSearchBack() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        ThreadExeUtil.execGlobal("StopSearch", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleBind.stopSearch();
                PwSdk.PwModuleBind.releaseSearch();
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        // Taken from the activity rather than the fragment, so the chosen device and workflow
        // steps are shared with the other bind screens.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    /**
     * Adds a result only if no listed device has the same MAC. The list object held by the
     * LiveData is changed in place and then posted again. For example, a second result with the
     * same MAC leaves the list as it is and posts nothing.
     */
    public void addWireDevice(PwSearchedDevice device) {
        synchronized (syncSearchDevice) {
            boolean find = false;
            List<PwSearchedDevice> listSource = searchDevice.getValue();
            // Covers the case where no list has been set yet.
            if (listSource == null) {
                listSource = new ArrayList<>();
            }
            for (PwSearchedDevice d : listSource) {
                if (d.getMac().equals(device.getMac())) {
                    find = true;
                    break;
                }
            }
            // Posting only on a real addition avoids redrawing the list for repeated results.
            if (!find) {
                listSource.add(device);
                searchDevice.postValue(listSource);
            }
        }
    }

    public void clearWireDevices() {
        // Uses setValueDirect rather than postValue, so the cleared list replaces the old one
        // before the next steps in startSearch run.
        searchDevice.setValueDirect(new ArrayList<>());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        liveDataSearchState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state == null) return;
                // When finished, the retry and try-other buttons appear only if nothing was found.
                // With one or more devices they stay hidden and the list is the way forward.
                if (state == STATE_FINISH) {
                    vh.vScan.stopAnge();
                    vh.vState.setText(R.string.str_done);
                    vh.vShowCount.setVisibility(View.GONE);

                    List<PwSearchedDevice> listDevice = searchDevice.getValue();
                    if (listDevice != null && listDevice.size() > 0) {
                        vh.vLayoutButton.setVisibility(View.GONE);
                    } else {
                        vh.vLayoutButton.setVisibility(View.VISIBLE);
                    }
                } else if (state == STATE_DOING) {
                    vh.vScan.startAnge();
                    vh.vState.setText(R.string.str_searching);
                    vh.vShowCount.setVisibility(View.VISIBLE);

                    // Buttons stay hidden while a search runs, so a retry cannot be started
                    // mid-search from this layout.
                    vh.vLayoutButton.setVisibility(View.GONE);
                }
            }
        });
        liveDataSearchTime.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {
                if (time == null) return;
                // Shows whole seconds as posted by SearchTimer.onTick.
                vh.vCount.setText(String.format("%d", time));
            }
        });
        searchDevice.observe(owner, new Observer<List<PwSearchedDevice>>() {
            @Override
            public void onChanged(List<PwSearchedDevice> devices) {
                if (devices == null) return;
                // The list shows nothing until onInitView has bound the adapter to the
                // RecyclerView.
                BaseQuickAdapter baseQuickAdapter = (AdapterSearchedDevices) vh.vRecyclerView.getAdapter();
                if (baseQuickAdapter == null) return;
                // replaceData hands the whole current list to the adapter each time, not just the
                // newest device.
                baseQuickAdapter.replaceData(devices);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Stops without posting done and returns the workflow to step 1.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                stopSearchBack();
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        });
        // Stops the search and asks the user about the cable. Confirm and ignore both post
        // workflow step 1, so the answer does not change where the user goes.
        vh.vTryOther.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                stopSearch();
                String content = ResourceUtils.getString2(mFragmentActivity, R.string.str_unplug_cable);
                String confirm = ResourceUtils.getString2(mFragmentActivity, R.string.str_unpluged);
                String cancel = ResourceUtils.getString2(mFragmentActivity, R.string.str_ignore);
                DialogConfirmOrCancel.getInstance()
                        .setContentText(content)
                        .setConfirmText(confirm)
                        .setCancelText(cancel)
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                vm.workFlowBind.postValue(new WorkFlowBind(1));
                            }
                        })
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                vm.workFlowBind.postValue(new WorkFlowBind(1));
                            }
                        })
                        .show(mFragmentActivity)
                ;
            }
        });
        vh.vSearchAgain.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Runs the full start sequence again, including clearing the list and creating a
                // new countdown.
                startSearch();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Ties the search to the fragment lifecycle: it starts once on create and is stopped on
        // every stop.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startSearch();
            }

            @Override
            public void onStop() {
                stopSearch();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vRecyclerView.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        // Vertical list with custom dividers. The adapter starts empty and is filled by the
        // searchDevice observer.
        vh.vRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mFragmentActivity, DividerItemDecoration.VERTICAL));
        adapter = new AdapterSearchedDevices(new ArrayList<>());
        adapter.bindToRecyclerView(vh.vRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The search is stopped before any choice is handled, so no results arrive after a
                // device is picked.
                stopSearch();
                PwSearchedDevice device = (PwSearchedDevice) adapter.getItem(position);
                PwDevice pd = new PwDevice();
                // The product type fills a temporary PwDevice only to learn its features, such as
                // 4G support.
                DeviceDataUtil.parseParams(device.getProductType(), pd);
                // 4G devices go on only when the stored country code is exactly "CN". For example,
                // "US" shows the dialog and does not advance, while a non-4G device always goes to
                // step 41.
                if(pd.isSupport4g()){
                    String countryCode = DataRepoCountryCode.getInstance().get();
                    if(TextUtils.equals(countryCode, "CN")){
                        vm.setWireDeviceInfo(device);
                        vm.workFlowBind.postValue(new WorkFlowBind(41));
                    }else {
                        String content = ResourceUtils.getString2(mFragmentActivity, R.string.str_please_choose_china_before_adding_a_4g_camera);
                        DialogConfirmOrCancel.getInstance()
                                .setContentText(content)
                                .show(mFragmentActivity)
                        ;
                    }
                }else {
                    vm.setWireDeviceInfo(device);
                    vm.workFlowBind.postValue(new WorkFlowBind(41));
                }
            }
        });
        // Layout shown by the adapter while the device list is empty.
        adapter.setEmptyView(R.layout.layout_page_bind_device_wire_search_empty);
        // The retry and try-other buttons get the theme's small corner radius.
        int radiusSize = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vSearchAgain, radiusSize);
        ViewRadius.setRadius(vh.vTryOther, radiusSize);
    }
}
