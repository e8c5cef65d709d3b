/*
 * Drives the alarm list screen: it turns view-model and repository LiveData into header labels and
 * adapter rows, and turns picker clicks, pull-to-refresh and visibility changes into vm.start and
 * vm.refresh calls. Each load result reaches getAlarmIndexData through the workFlowAlarm observer,
 * which updates the labels, rebuilds the rows and then decides whether the empty page offers a
 * cloud subscription. Picture downloads, device removal and record-support results arrive through
 * their own observers and patch single rows or the subscribe prompt. The vm, vh, adapter and
 * vhEmptyAlarm fields are shared by all of these, and adapter and vhEmptyAlarm only exist once
 * onInitView has run.
 */
package com.pw.app.ipcpro.presenter.main.alarmlist;

import com.pw.sqlite.util.LogUtil;
import common.biz.util.FeatureUtil;
import common.biz.util.time.DateUtil;
import common.util.core.time.TimeFormatUtil;
import base.common.util.time.AlarmTimeUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.DialogDateSelect;
import com.pw.app.ipcpro.component.main.adapter.AdapterAlarmList;
import com.pw.app.ipcpro.component.main.alarmlist.DialogAlarmType;
import com.pw.app.ipcpro.component.main.alarmlist.DialogDeviceSelect;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.viewholder.VhAlarmList;
import com.pw.app.ipcpro.viewholder.VhEmptyAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmAlarmList;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogCommonListSingleSelect;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.workflow.WorkFlowAlarm;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Presenter for the alarm list fragment, using mFragment and mFragmentActivity from its base class
 * for dialogs, navigation and lifecycle hooks.
 */
public class PresenterAlarmList extends PresenterAndroidBase {

    private static final String TAG = "PresenterAlarmList";
    /**
     * Holds the selected device id, alarm date and type filter, and runs the loads; most handlers
     * here read its current device or date before calling start again.
     */
    VmAlarmList vm;
    VhAlarmList vh;
    /**
     * Created in onInitView and replaced on every resume with whatever adapter the RecyclerView
     * holds, so observers always patch the list that is on screen.
     */
    private AdapterAlarmList adapter;
    /**
     * Wraps the adapter's empty view, so it exists only after the empty layout has been set in
     * onInitView.
     */
    VhEmptyAlarm vhEmptyAlarm;

    @Override
    public void initDataEvent(@NonNull LifecycleOwner viewLifecycleOwner) {
        DataRepoAlarm liveDataAlarm = DataRepoAlarm.getInstance();
        DataRepoAlarm.Notification notification = liveDataAlarm.getStartedNotification();
        // A pending notification means the screen was opened from an alarm message, and the list
        // should jump to that message's device once the device list is known.
        if (notification != null) {
            String message = notification.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ObserverCheck<Integer> stateObserver = new ObserverCheck<Integer>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Integer aInt) {
                        // Other device-list states are ignored, because the message can only be
                        // matched to a device after the list has been fetched.
                        if (aInt != DataRepoDevices.STATE_GET_LIST) {
                            return;
                        }
                        // Removing the observer and clearing the stored notification makes the
                        // jump happen once, so later list reloads do not pull the user back to
                        // that device.
                        DataRepoDevices.getInstance().liveDataDeviceState.removeObserver(this);
                        DataRepoAlarm.getInstance().setStartedNotification(null);

                        //show it
                        int alarmDeviceId = DataRepoAlarm.getInstance().filterAlarmDeviceId(message);
                        // Zero means no device matched the message, and the current selection is
                        // left as it was.
                        if (alarmDeviceId != 0) {
                            DataRepoAlarm.getInstance().setSelectedDevice(alarmDeviceId, mFragmentActivity);
                            vm.start(alarmDeviceId, System.currentTimeMillis());
                        }
                    }
                };
                DataRepoDevices.getInstance().liveDataDeviceState.observe(viewLifecycleOwner, stateObserver);
            }
        }
        liveDataAlarm.liveDataNeedRefreshAlarm.observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needRefresh) {
                LogUtil.logFormat("[%s]liveDataNeedRefreshAlarm value=%b", TAG, needRefresh);
                // A null value carries no request and is skipped rather than unboxed.
                if (ObjectUtil.isNull(needRefresh)) {
                    return;
                }
                if (needRefresh) {
                    // Restarts the current device at today's date before refreshing, so a refresh
                    // request always shows the newest day.
                    vm.start(vm.getDeviceId(), System.currentTimeMillis());
                    vm.refresh();
                }
            }
        });

        //alarm indexMap data
        vm.workFlowAlarm.observe(viewLifecycleOwner, new Observer<WorkFlowAlarm>() {
            @Override
            public void onChanged(WorkFlowAlarm workFlowAlarm) {
                getAlarmIndexData(workFlowAlarm);
            }
        });


        //更新此设备，此日期下图片
        ObserverCheck<BizAlarmPicture> alarmPictureObserver = new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture alarmPicture) {
                // Fires when an alarm picture finishes downloading; only the matching row is
                // redrawn, not the whole list.
                final long createTime = alarmPicture.getCreateTime();
                LogUtil.logInfo("[PresenterAlarmList]alarmPictureObserver: " + alarmPicture.getDeviceId() + "," + createTime);

                int deviceId = alarmPicture.getDeviceId();
                if (deviceId != vm.getDeviceId()) {
                    return;
                }

                long alarmTime = vm.getAlarmTime();
                // Pictures for another device or another day are dropped, because those rows are
                // not shown.
                if (!AlarmTimeUtil.matches(alarmTime, createTime)) {
                    return;
                }

                ListIterator<MultiItemEntity> iterator = adapter.getData().listIterator();
                // offset counts every entry the iterator passes, skipped ones included, so when
                // the loop breaks it equals the matching row's position in the adapter data.
                int offset = -1;
                boolean breakEvent = false;
                while (iterator.hasNext()) {
                    offset++;
                    MultiItemEntity next = iterator.next();
                    int itemType = next.getItemType();
                    // Only entries of item type 1 that carry an ItemAlarmContent with data can
                    // hold a picture, so all other entries are passed over.
                    if (itemType != 1) {
                        continue;
                    }
                    if (!(next instanceof ItemAlarmContent)) {
                        continue;
                    }

                    ItemAlarmContent content = (ItemAlarmContent) next;
                    PwModAlarmItem alarmItem = content.getData();
                    if (alarmItem == null) {
                        continue;
                    }

                    int alarmIndex = alarmItem.getIndex();
                    // Integer division rounds the index down to a multiple of six, so for example
                    // index 13 becomes 12 before it is turned into a time.
                    alarmIndex = alarmIndex / 6 * 6;
                    long indexDateTime = DataAdapterAlarmIndex.formatIndexDateMilli(alarmTime, alarmIndex);
                    // A row matches when the time built from the rounded index and the selected
                    // date equals the picture's creation time exactly.
                    if (indexDateTime == createTime) {
                        breakEvent = true;
                        break;
                    }
                }
                if (breakEvent) {
                    // Adapter positions count header views before the data, so the header count is
                    // added to the data offset.
                    adapter.notifyItemChanged(offset + adapter.getHeaderLayoutCount());
                }
            }
        };
        RepoManager.getAlarmPictureRepo(vm.getApplication()).liveDataAlarmPicture.observe(viewLifecycleOwner, alarmPictureObserver);

        //dev removed
        ObserverCheck<Integer> deviceRemovedObserver = new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                //判断该设备是否被删除，已删除重新获取告警数据
                int mDeviceId = vm.getDeviceId();
                PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
                if (dev != null) {
                    return;
                }

                LogUtil.log("[PresenterAlarmList]liveDataRemoveDevice: dev=[" + mDeviceId + "] is removed.");
                // Starting with device id 0 keeps the selected date and clears the device, so the
                // list stops showing the removed device's alarms.
                vm.start(0, vm.getAlarmTime());
                vm.refresh();
            }
        };
        DataRepoDeviceBase.getInstance().liveDataRemoveDevice.observe(viewLifecycleOwner, deviceRemovedObserver);


        ObserverCheck<VmAlarmList.RecordSupport> recordSupportObserver = new ObserverCheck<VmAlarmList.RecordSupport>() {
            @Override
            public void onChangeWithCheck(@NonNull VmAlarmList.RecordSupport recordSupport) {
                // The prompt depends on whether the list is empty as well as on the record
                // support, so the adapter's current data is read here rather than passed in.
                List<MultiItemEntity> data = adapter.getData();
                boolean empty = data.isEmpty();
                setSubscribeUi(empty, recordSupport);
            }
        };
        vm.mLiveDataRecordSupport.observe(viewLifecycleOwner, recordSupportObserver);
    }

    /**
     * Shows the cloud subscribe prompt only when the list is empty, both TF and cloud recording
     * are supported, the device is known, and its MAC is in neither 4G list; each other case hides
     * it and returns early.
     */
    private void setSubscribeUi(boolean listIsEmpty, VmAlarmList.RecordSupport recordSupport) {
        LogUtil.log("[PresenterAlarmList]setSubscribeUi() called with: empty = [" + listIsEmpty + "], recordSupport = [" + recordSupport + "]");
        if (!listIsEmpty) {
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }
        if (recordSupport == null) {
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        Boolean tf = recordSupport.getTf();
        Boolean cloud = recordSupport.getCloud();
        boolean tfSupport = FeatureUtil.isSupported(tf);
        boolean cloudSupport = FeatureUtil.isSupported(cloud);

        // If either record type is unsupported, or its support is still unknown, the prompt stays
        // hidden.
        if (!tfSupport || !cloudSupport) {
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        int deviceId = recordSupport.getDeviceId();
        PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            LogUtil.log("[PresenterAlarmList]setSubscribeUi() dev=[" + deviceId + "] info is null.");

            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        String mac = device.getMac();

        // MACs in this list are treated as third-party 4G devices, and they get no subscribe
        // prompt.
        boolean thirdDev = TrafficTipsFor4G.get4GDeviceThirdMacList(vm.getApplication(), mac);
        if (thirdDev) {
            LogUtil.log("[PresenterAlarmList]setSubscribeUi() dev=[" + deviceId + "] mac=[" + mac + "] is third dev.");

            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }

        //云套餐不支持的设备
        boolean noSubscription = TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(mac);
        if (noSubscription) {
            LogUtil.log("[PresenterAlarmList]setSubscribeUi() dev=[" + deviceId + "] mac=[" + mac + "] is new cloud.");
            vhEmptyAlarm.vSubscribe.setVisibility(View.GONE);
            return;
        }


        vhEmptyAlarm.vSubscribe.setVisibility(View.VISIBLE);

    }

    @Override
    public void initViewEvent() {
        //consume clicks on the info layout
        vh.vInfoLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

            }
        });

        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                LogUtil.log("onRefresh: vPullLayout.");
                // Pull-to-refresh keeps the device but resets the date to today before reloading.
                vm.start(vm.getDeviceId(), System.currentTimeMillis());
                vm.refresh();

                // The spinner is stopped at once; load progress is shown by the info banner in
                // getAlarmIndexData, not by the pull layout.
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


        //date select
        vh.vSelectDate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                long alarmTime = vm.getAlarmTime();
                DialogDateSelect dialog = DialogDateSelect.newInstance(alarmTime)
                        .setListener(new DialogDateSelect.OnDateSelectListener() {
                            @Override
                            public void onDayClick(DialogDateSelect dialog, Calendar calendar) {
                                long timeInMillis = calendar.getTimeInMillis();
                                LogUtil.log("[PresenterAlarmList]onDayClick: time=" + TimeFormatUtil.format(calendar));
                                // A picked day keeps the current device and only changes the date
                                // passed to start.
                                vm.start(vm.getDeviceId(), timeInMillis);
                            }
                        });
                dialog.show(mFragmentActivity);
            }
        });

        //type select.
        vh.vSelectType.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogCommonListSingleSelect dialog = DialogAlarmType.newInstance()
                        .setOnIntResult(new OnIntResult() {
                            @Override
                            public void onResult(int alarmType) {
                                LogUtil.logFormat("[%s]alarm type select result=%d", TAG, alarmType);
                                // Only the filter changes here; the new rows come back through the
                                // workFlowAlarm observer.
                                vm.setAlarmFilter(alarmType);
                            }
                        });
                dialog.show(mFragmentActivity);
            }
        });

        //device select
        vh.vSelectCamera.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = vm.getDeviceId();
                DialogDeviceSelect dialog = DialogDeviceSelect.newInstance()
                        .setSelectDeviceId(deviceId)
                        .setSelectListener(new DialogDeviceSelect.OnDeviceSelectListener() {
                            @Override
                            public void onDeviceSelected(DialogDeviceSelect dialog, int deviceId) {
                                LogUtil.log("[PresenterAlarmList]onDeviceSelected() deviceId = [" + deviceId + "]");
                                // A picked device keeps the selected date, so switching cameras
                                // does not jump back to today.
                                vm.start(deviceId, vm.getAlarmTime());
                            }
                        });
                dialog.show(mFragmentActivity);

            }
        });

        vhEmptyAlarm.vSubscribeNow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                int deviceId = vm.getDeviceId();
                // Opens the cloud purchase flow for the device currently shown.
                CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, deviceId);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Lifecycle lifecycle = mFragment.getLifecycle();
        lifecycle.addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onResume() {
                super.onResume();
                // The adapter is read back from the RecyclerView rather than taken from the field,
                // and the null check covers a list that has no adapter yet.
                PresenterAlarmList.this.adapter = (AdapterAlarmList) vh.vAlarmList.getAdapter();

                if (ObjectUtil.isNotNull(PresenterAlarmList.this.adapter)) {
                    PresenterAlarmList.this.adapter.notifyDataSetChanged();
                }

                vm.getTfAndCloudAsync(vm.getDeviceId());

            }
        });
    }

    /**
     * When the fragment becomes visible, it follows the device of the latest alarm if that differs
     * from the shown device and still exists; otherwise, if no device is shown, it lets the view
     * model pick one.
     */
    public void onHiddenChanged(boolean hidden) {
        LogUtil.log("[PresenterAlarmList]onHiddenChanged() called with: hidden = [" + hidden + "]");

        int deviceId = vm.getDeviceId();
        if (!hidden) {
            int lastAlarmDeviceId = DataRepoAlarm.getInstance().getLastAlarmDeviceId();
            LogUtil.log("[PresenterAlarmList]onHiddenChanged() called with: lastAlarmDeviceId = [" + lastAlarmDeviceId + "], currDeviceId = [" + deviceId + "]");
            // A lastAlarmDeviceId of 0 means there was no alarm, so this branch is skipped and the
            // shown device is kept.
            if (deviceId != lastAlarmDeviceId && lastAlarmDeviceId != 0) {
                PwDevice device = DataRepoDevices.getInstance().getDevice(lastAlarmDeviceId);
                if (device != null) {
                    vm.start(lastAlarmDeviceId, System.currentTimeMillis());
                }
            } else if (deviceId == 0) {
                Context context = mFragmentActivity.getApplicationContext();
                int selectDeviceId = vm.selectDevice(context);
                LogUtil.log("[PresenterAlarmList]onHiddenChanged() called with: selectDeviceId = [" + selectDeviceId + "]");

                if (selectDeviceId != 0) {
                    vm.start(selectDeviceId, System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        ViewRadius.setRadius(vh.vClipCard, ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small));

        String account = AppClient.getInstance(AppProject.getContext()).getUserName();
        // Rows ask for their picture through this callback, and a finished download comes back
        // through the picture observer in initDataEvent.
        adapter = new AdapterAlarmList(mFragmentActivity, account, new ArrayList<MultiItemEntity>(), new AdapterAlarmList.Callback() {
            @Override
            public void downloadAlarmPicture(int deviceId, long alarmTime) {
                RepoManager.getAlarmPictureRepo(vm.getApplication()).downloadPicture(deviceId, alarmTime);
            }
        });

        RecyclerViewUtil.setup(mFragmentActivity, vh.vAlarmList, adapter);

        //empty view setup
        adapter.setEmptyView(R.layout.layout_page_empty_alarm);
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(mFragmentActivity, LinearLayout.VERTICAL);
        vh.vAlarmList.addItemDecoration(divider);

        View emptyView = adapter.getEmptyView();
        vhEmptyAlarm = new VhEmptyAlarm(emptyView);

        vh.vPullLayout.setTargetScrollWithLayout(false);

        // Until the first workflow result arrives, the header shows today's date and the default
        // type label.
        vh.vDate.setText(DateUtil.formatDate(Calendar.getInstance().getTimeInMillis()));
        vh.vType.setText(PwMapAlarmType.getStringRes(127));
    }

    /* alarm index indexMap. */
    private void getAlarmIndexData(WorkFlowAlarm workFlowAlarm) {
        if (workFlowAlarm == null) {
            return;
        }

        int deviceId = workFlowAlarm.getDeviceId();

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        final boolean deviceNull = device == null;
        LogUtil.logFormat("[Alarm]alarm work flow. deviceId=%d, deviceNull=%b", deviceId, deviceNull);
        // The same empty string blanks the device name for an unknown device and stays as the date
        // text when alarmDate is not positive.
        String date = "";
        if (deviceNull) {
            vh.vDeviceName.setText(date);
        } else {
            vh.vDeviceName.setText(device.getDeviceName());
        }


        long alarmDate = workFlowAlarm.getAlarmDate();

        if (alarmDate > 0) {
            date = DateUtil.formatDate(alarmDate);
        }
        vh.vDate.setText(date);

        int alarmType = workFlowAlarm.getAlarmFilter();
        vh.vType.setText(PwMapAlarmType.getStringRes(alarmType));

        int state = workFlowAlarm.getCurrentState();
        LogUtil.logFormat("alarm state=%d", state);

        // The adapter is told the device and date before any rows are replaced, so rows built
        // below belong to this snapshot.
        adapter.setShowInfo(deviceId, alarmDate);
        if (state == 0) {
            //loaded
            vh.vInfoLayout.setVisibility(View.GONE);
            // The adapter is taken from the RecyclerView, matching the one that onResume stores in
            // the field.
            AdapterAlarmList adapter2 = (AdapterAlarmList) vh.vAlarmList.getAdapter();
            adapter2.getEmptyView().setVisibility(View.VISIBLE);
            if (deviceNull) {
                vh.vAlarmCount.setText("0");
                adapter2.replaceData(new ArrayList<MultiItemEntity>());
            } else {
                // Returns the items for the selected alarm type; a null result is shown as zero
                // alarms and an empty list.
                List<PwModAlarmItem> listAlarmItem = vm.filter(alarmType);
                if (listAlarmItem == null) {
                    LogUtil.log("[Alarm]alarm listAlarmItem is null.");
                    vh.vAlarmCount.setText("0");
                    adapter2.replaceData(new ArrayList<MultiItemEntity>());
                } else {
                    int size = listAlarmItem.size();
                    LogUtil.log("[Alarm]alarm new size=" + size);
                    // The count shows the filtered alarm items, while the adapter receives the
                    // rows that transform builds from them, so the two sizes can differ.
                    vh.vAlarmCount.setText(String.format(Locale.getDefault(), "%d", size));
                    List<MultiItemEntity> indexItem = DataAdapterAlarmIndex.transform(listAlarmItem);
                    adapter2.replaceData(indexItem);
                }
            }

            List<MultiItemEntity> data = adapter2.getData();
            boolean empty = data.isEmpty();
            // The prompt is computed from the rows just set, so it matches what the user now sees.
            VmAlarmList.RecordSupport recordSupport = vm.getRecordSupport(deviceId);
            setSubscribeUi(empty, recordSupport);
        } else if (state == 1) {
            //loading
            AdapterAlarmList adapter2 = (AdapterAlarmList) vh.vAlarmList.getAdapter();
            // INVISIBLE hides the empty view while it keeps its space, so the loading banner does
            // not appear over a "no alarms" page.
            adapter2.getEmptyView().setVisibility(View.INVISIBLE);
            vh.vInfoLayout.setVisibility(View.VISIBLE);
            vh.vInfoText.setText(R.string.str_loading);
        }

    }
}
