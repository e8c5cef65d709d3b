package com.pw.app.ipcpro.presenter.device.play;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaCommonCamera;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.GridSectionAverageGapItemDecoration;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.utila.res.ResourceUtils;
import base.lang.util.BooleanUtils;
import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    VhRealPlaySplit vh;
    PlayArea playAreaGroup;
    boolean isSplit = false;
    private PwDevice device;
    private AdapterPlayFunction mFunctionAdapter;
    private AdapterCloudVideoList cloudVideoAdapter;

    private void initBottomFunctionBarView() {
        init4gTrafficView();

        mFunctionAdapter = new AdapterPlayFunction(mFragmentActivity, new ArrayList<>());
        mFunctionAdapter.setGroupMode(isSplit);

        // Any non-zero received-frame count counts as a first frame, which the adapter uses to
        // decide item availability.
        int deviceFrameReceived = vm.getDeviceFrameReceived(vm.getDeviceId());
        mFunctionAdapter.setAlreadyGetFirstFrame(deviceFrameReceived != 0);

        initFunctionBarData();
        mFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelFunctionItem item = (ModelFunctionItem) adapter.getItem(position);
                if (null == item) {
                    return;
                }
                int status = item.getStatus();
                // Status 2 marks a function the user may not use; every function id is blocked
                // here before dispatch.
                if (2 == status) {
                    ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                switch (item.getFuncId()) {
                    case 100:
                        functionSort();
                        break;
                    case 1:
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.debug("[PresenterRealPlaySplit]func cloud click.");
                        toCloudVideoListPage(vm.getDeviceId(), currentTimeMillis, false);
                        break;
                    case 0:
                        vm.liveDataToPlayback.postValue(true);
                        break;
                    case 2:
                        functionPtz();
                        break;
                    case 4:
                        functionCapture();
                        break;
                    case 3:
                        functionTalk();
                        break;
                    case 9:
                        functionNightVision();
                        break;
                    case 6:
                        functionLight();
                        break;
                    case 5:
                        functionRecord();
                        break;
                    case 7: {
                        // Gun-ball devices without mono gun-ball, and vertical devices, start
                        // tracing at once with no human-detection prompt.
                        if (null != device && ((device.isSupportGunBall() && !device.isSupportMonoGunBall()) || device.isVer())) {
                            functionTrace();
                            return;
                        }

                        if (null != device && device.isVer()) {
                            functionTrace();
                            return;
                        }
                        //人体侦测开启提示相关
                        Boolean isMoveTraceEnable = vm.isMoveTraceEnable.getValue();
                        // Trace does nothing until the move-trace state has been loaded.
                        if (null == isMoveTraceEnable) {
                            return;
                        }
                        PwModDeviceAIDetection aiDetectionFromCache = vm.getAIDetectionFromCache(vm.getDeviceId());
                        // When move trace is on and AI human detection is enabled, the user must
                        // confirm first; tracing runs only from the confirm button.
                        if (isMoveTraceEnable && null != aiDetectionFromCache && aiDetectionFromCache.getEnableAIHuman() == 1) {
                            DialogAlertConfirmOrCancel.getInstance()
                                    .setTitleText(ResourceUtils.getString(mFragmentActivity, R.string.str_reminder))
                                    .setConfirmText(ResourceUtils.getString(mFragmentActivity, R.string.str_title_disable))
                                    .setCancelText(ResourceUtils.getString(mFragmentActivity, R.string.str_not_yet))
                                    .setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_human_detection_close_notice))
                                    .setOnConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            functionTrace();
                                        }
                                    })
                                    .setOnCancelClickListener(null)
                                    .show(mFragmentActivity);
                            return;
                        }
                        functionTrace();
                        break;
                    }
                    case 8:
                        functionAlarm();
                        break;

                    case 13:
                        functionSwitchFishEyeMode();
                        break;
                    case 14:
                        // Switching the union preview mode is ignored while the play area is
                        // split.
                        if (isSplit) {
                            LogUtil.debug("[PresenterRealPlaySplit]onItemClick() FUNC_UNION_ORIGINAL isSplit.");
                            return;
                        }
                        functionSwitchPreviewMode(status);
                        break;
                    case 12:
                        functionPositReset();
                        break;
                    case 15:
                        TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0, device.getDeviceId(), false, null, false);
                        break;
                    case 16:
                        funcLendMatch();
                        break;
                }
            }
        });

        LinearLayoutManager manager = new SafeLinearLayoutManager(mFragmentActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vGallery.setLayoutManager(manager);
        vh.vGallery.setAdapter(mFunctionAdapter);

        // In dark mode the background alpha is E6, so it is slightly transparent; light mode uses
        // opaque white.
        if (isDark) {
            vh.vGallery.setBackgroundColor(Color.parseColor("#E61E1F20"));
        } else {
            vh.vGallery.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    private void initCloudAdapterView() {
        PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        // Without client info no cloud adapter is created, and cloudVideoAdapter stays unset.
        if (null == modClientInfo) {
            LogUtil.debug("[PresenterRealPlaySplit] : initCloudAdapterView modClientInfo is null");
            return;
        }
        cloudVideoAdapter = new AdapterCloudVideoList(
                new ArrayList<>(),
                false,
                null == modClientInfo ? "" : modClientInfo.getAccount(),
                vm.getDeviceId()
        );

        cloudVideoAdapter.bindToRecyclerView(vh.vCloudVideoList);

        GridLayoutManager manager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header item (view type 0) or an empty list spans all 3 columns; other items
                // take 1, giving three videos per row.
                if (cloudVideoAdapter.getItemViewType(position) == 0
                        || cloudVideoAdapter.getData().size() == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(0, 4, 4, 0, 0));
        vh.vCloudVideoList.setLayoutManager(manager);

        cloudVideoAdapter.setEmptyView(R.layout.layout_page_play_empty_cloud_video);
        cloudVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.debug("[PresenterRealPlaySplit]onItemClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                int deviceId = vm.getDeviceId();
                Object item = adapter.getItem(position);
                if (item instanceof ItemSelectedAlarmContent) {
                    int firstIndex = ((ItemSelectedAlarmContent) item).getData().getFirstIndex();
                    // The alarm item's first index is turned into a timestamp relative to the
                    // current time before opening the cloud list.
                    long ts = DataAdapterAlarmIndex.formatIndexDateMilli(System.currentTimeMillis(), firstIndex);
                    toCloudVideoListPage(deviceId, ts, true);
                }
            }
        });
    }

    private volatile boolean loadCloudAvailableCompleted;
    private Handler handlerCloudVideo;

    private Boolean cloudAvailable = false;

    private void initCloudView() {
        loadCloudAvailableCompleted = false;
        ThreadExeUtil.execGlobal("getCloudOrderInfo", new Runnable() {
            @Override
            public void run() {
                final int deviceId = vm.getDeviceId();
                Boolean isAvailable = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
                // The device may have changed while the blocking plan check ran; a result for an
                // old device is dropped, so the flag and the message are never sent for it.
                if (deviceId != vm.getDeviceId()) {
                    return;
                }
                cloudAvailable = isAvailable;
                // The flag is volatile and set before message 1 is sent, so the handler, running
                // on another thread, sees the finished state.
                loadCloudAvailableCompleted = true;
                handlerCloudVideo.sendEmptyMessage(1);
            }
        });
    }


    private void initDefaultFunctionListOrder(int userId) {
        // The 4G traffic purchase entry, at weight 1, is shown only for owned 4G devices matching
        // either MAC list condition.
        if ((null != device && !device.isShared() && device.isSupport4g())
                && (!TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity, device.getMac()) || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac()))) {
            mFunctionList.add(new ModelFunctionItem(15, 1, 1));
        }

        mFunctionList.add(new ModelFunctionItem(0, 1, 2));
        // The cloud entry needs online mode, an owned device and a device that is not 4G.
        if (!vm.isLocalMode() && (null != device && !device.isShared() && !TrafficTipsChecker.is4GDevice(mFragmentActivity, device.getMac()))) {
            mFunctionList.add(new ModelFunctionItem(1, 1, 3));
        }

        // PTZ is offered for any gun-ball, vertical, tilt, pan or rotate-capable device; it may
        // later be removed for mono gun-ball.
        if (null != device &&
                (device.isSupportGunBall()
                        || device.isVer()
                        || device.isTilt()
                        || device.isPan()
                        || device.isSupportRotate())) {
            mFunctionList.add(new ModelFunctionItem(2, 1, 4));
        }
        mFunctionList.add(new ModelFunctionItem(3, 1, 5));


        if (null != device && device.isSupportFishEye()) {
            mFunctionList.add(new ModelFunctionItem(13, 1, 6));
        }

        if (null != device && (device.isUnitGun()
                || device.isSupportUnitGunBall())) {
            // Union state maps to the status of item 14: 0 gives 1, 1 gives 3, 2 gives 4, and any
            // other value gives 1.
            int orientation = 0;
            // A unit gun with union disabled is forced to state 1. When enabled, it uses the saved
            // state, and a negative saved value falls back to 0.
            if (device.isUnitGun()) {
                if (!device.isUnitEnabled()) {
                    orientation = 1;
                } else {
                    orientation = BizSpConfig.getSpAccountUnionState(mFragmentActivity, userId);
                    if (orientation < 0) {
                        orientation = 0;
                    }
                }
            } else if (device.isSupportUnitGunBall()) {
                // A unit gun-ball with union disabled uses the saved state, and a negative value
                // falls back to 2. When enabled, it keeps 0.
                if (!device.isUnitEnabled()) {
                    orientation = BizSpConfig.getSpAccountUnionState(mFragmentActivity, userId);
                    if (orientation < 0) {
                        orientation = 2;
                    }
                }
            }

            DebugLogger.debug("default union state: %d", orientation);

            if (orientation == 0) {
                mFunctionList.add(new ModelFunctionItem(14, 1, 6));
            } else if (orientation == 1) {
                mFunctionList.add(new ModelFunctionItem(14, 3, 6));
            } else if (orientation == 2) {
                mFunctionList.add(new ModelFunctionItem(14, 4, 6));
            } else {
                mFunctionList.add(new ModelFunctionItem(14, 1, 6));
            }
        }

        mFunctionList.add(new ModelFunctionItem(4, 1, 7));
        mFunctionList.add(new ModelFunctionItem(5, 1, 8));
        // Light, trace, linkage, alarm and night vision are added only for devices the user owns,
        // not for shared ones.
        if (null != device && !device.isShared()) {
            if (device.isSupportLampW() || device.isSupportLampD()) {
                mFunctionList.add(new ModelFunctionItem(6, 1, 9));
            }


            // Move-track devices show trace as active (3) when move trace is enabled, else 1.
            if (device.isSupportMoveTrack()) {
                LogUtil.info("[PresenterRealPlaySplit]initDefaultFunctionListOrder() called isSupportMoveTrack");
                mFunctionList.add(new ModelFunctionItem(7, BooleanUtils.isTrue(vm.isMoveTraceEnable.getValue()) ? 3 : 1, 11));
            } else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {

                if (!device.isLinkageDisabled()) {
                    mFunctionList.add(new ModelFunctionItem(16, 1, 10));
                }
                String version = vm.getFirmwareFromCache(vm.getDeviceId());
                Integer state = vm.liveDataLinkageState.getValue();

                // Trace status is 2 when the firmware lacks trace support. The click handler
                // treats status 2 as "no permission" and shows a toast instead of tracing.
                int traceValue = 2;
                if (BizFirmwareAbility.isSupportTrace(version)) {

                    // A non-zero linkage state gives status 3; a null or zero state gives 1.
                    if (state != null && state != 0) {
                        traceValue = 3;
                    } else {
                        traceValue = 1;
                    }
                }

                int i = traceValue;
                mFunctionList.add(new ModelFunctionItem(7, i, 11));
            }


            mFunctionList.add(new ModelFunctionItem(8, 1, 13));
            if (null != device && (device.isSupportNightVision() || device.isQuanZhi())) {
                mFunctionList.add(new ModelFunctionItem(9, 1, 14));
            }
        }
        if (null != device && (device.isSupportGunBall() || device.isTilt() || device.isPan())) {
            mFunctionList.add(new ModelFunctionItem(12, 1, 12));
        }

        // The sort entry always opens function ordering (id 100), and its weight keeps it at the
        // end.
        mFunctionList.add(new ModelFunctionItem(100, 1, 999));
    }

    List<ModelFunctionItem> mFunctionList;

    private void initFunctionBarData() {
        mFunctionList = new ArrayList<>();
        int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
        String strInfo = BizSpConfig.getFunctionList(mFragmentActivity, userId, device.getDeviceId());

        // A saved JSON order, for this user and device, replaces the defaults. Only a null or
        // empty saved value builds the default list.
        if (null == strInfo || "".equals(strInfo)) {
            initDefaultFunctionListOrder(userId);
        } else {
            mFunctionList = GsonUtils.fromJson(strInfo, new TypeToken<List<ModelFunctionItem>>() {
            }.getType());
        }
        sharedDevFuncUpdate(userId);

        Comparator<ModelFunctionItem> comparator = new Comparator<ModelFunctionItem>() {
            @Override
            public int compare(ModelFunctionItem o1, ModelFunctionItem o2) {
                // Sorts ascending by weight, the third constructor argument, so the sort entry
                // added with weight 999 ends up last.
                return o1.getWeight() > o2.getWeight() ? 1 : -1;
            }
        };
        Collections.sort(mFunctionList, comparator);

        DebugLogger.debug("initFunctionBarData, before remove FUNC_PTZ. list size: %d, device.isSupportMonoGunBall:%b", mFunctionList.size(), device.isSupportMonoGunBall());

        if (device.isSupportMonoGunBall()) {
            Integer sensorId = vm.getIpcSensorId(vm.getDeviceId());
            // With no sensor id or sensor 1, the first PTZ item is removed from the list itself,
            // so the adapter never receives it.
            if (sensorId == null || sensorId == 1) {
                Iterator<ModelFunctionItem> iterator = mFunctionList.iterator();
                while (iterator.hasNext()) {
                    ModelFunctionItem next = iterator.next();
                    // 2: 云台功能
                    if (next.getFuncId() == 2) {
                        DebugLogger.log("initFunctionBarData, remove FUNC_PTZ.");
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        DebugLogger.debug("initFunctionBarData, after remove FUNC_PTZ. list size: %d", mFunctionList.size());

        mFunctionAdapter.replaceData(mFunctionList);

        // Sensor 0 keeps PTZ in the list but hides it in the adapter. This must run after
        // replaceData, which would otherwise reset the shown data.
        if (device.isSupportMonoGunBall()) {
            if (vm.getIpcSensorId(device.getDeviceId()) != null) {
                if (vm.getIpcSensorId(device.getDeviceId()) == 0) {
                    mFunctionAdapter.hideFunctionByFuncId(2);
                }
            }
        }
    }

    /**
     * 当前播放区是否为普通摄像头，或分组播放区正在显示
     */
    private boolean isCurrentCommonBallOrGroup() {
        return playArea instanceof PlayAreaCommonCamera || (null != playAreaGroup && playAreaGroup.getVisibility() == View.VISIBLE);
    }

}
