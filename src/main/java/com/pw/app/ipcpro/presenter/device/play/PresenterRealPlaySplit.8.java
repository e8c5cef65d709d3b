package com.pw.app.ipcpro.presenter.device.play;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.geometry.GridCell;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.ZoomTimesListener;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogPtz;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.un.utila.display.DisplayUtils;
import com.un.utilax.livedata.ObserverCheck;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the split live-play screen. It registers LiveData observers on vm and the shared
 * repositories and reflects their values on the views held by vh and on playArea.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    private PwDevice device;

    private DialogPtz dialogPtz;

    private DialogTalk dialogTalk;

    private int ptzShowType;

    private ViewPTZ viewPtz;

    private ViewTalk viewTalk;

    private boolean shouldChangeBackToGroup = false;

    /*选择了哪个功能*/
    private int selectFunc = -1;

    VhRealPlaySplit vh;
    private AdapterPlayFunction mFunctionAdapter;

    boolean isSplit = false;

    private boolean isShowZoomControl = false;

    boolean isReturning = false;

    // 消息 101：隐藏校准提示
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 101 is sent only by the calibration observer, 1 second after its latest
            // update.
            if (msg.what == 101) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // The two alarm-zone icons are toggled together, so exactly one of them is visible.
        vm.mLiveDataAlarmShow.observe(owner, show -> {
            if (show) {
                vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                vh.vIconShowAlarmZone.setVisibility(View.GONE);
                List<PwModAlarmZone> alarmZones = vm.liveDataAlarmZones.getValue();
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.ShowAlarmZone(alarmZones);
                }
            } else {
                vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.hideAlarmZone();
                }
            }
        });

        /*
         * 视频流显示状态
         * */
        DataRepoPlay.getInstance().observeWorkFlowStream(owner, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream value) {
                // While isReturning is set, every stream state change is ignored.
                if (isReturning) {
                    return;
                }
                int currentState = value.getCurrentState();
                WorkFlowPlay playState = DataRepoPlay.getInstance().getWorkFlowPlay();
                LogUtil.debug("liveDataWorkFlowStream changed. workFlowStream = [" + currentState + "], type = [" + playState.getCurrentState() + "]");
                // 关联设备流状态发生改变
                if (1 == playState.getCurrentState()) {
                    WorkFlowStream streamState = PwPlayManager.getInstance().getStreamState(vm.getDeviceId());
                    if (streamState != null) {
                        currentState = streamState.getCurrentState();
                        value = streamState;
                    } else {
                        currentState = 10;
                        LogUtil.printf("[Play]observeWorkFlowStream SPLIT.dev=%d, state to INIT. deviceId=%d", playState.getSelectDeviceId(), vm.getDeviceId());
                    }
                }

                LogUtil.printf("[Play]stream changed.dev=%d, state=%d vm.getDeviceId=%d", playState.getSelectDeviceId(), currentState, vm.getDeviceId());

                // The mismatch check comes after the log line, so events for another selected
                // device are still logged before being dropped.
                if (playState.getSelectDeviceId() != vm.getDeviceId()) {
                    return;
                }

                // 视频流可用时需要展示
                if (currentState == 4) {
                    // Channels 0 to 5 are checked one by one, and only the ready ones lose their
                    // cover. While split and in play state 1, covers and player binding are left
                    // untouched.
                    for (int i = 0; i < 6; i++) {
                        if (value.isChannelStreamReady(i)) {
                            if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                                playArea.hideVideoCoverByChannelId(i);
                            }
                        }
                    }
                    // Rebinding follows the uncovering, so the player attaches to the cells that
                    // are now visible.
                    if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                        playArea.rebindPlayer();
                    }
                } else {
                    if (playArea != null && !(isSplit && 1 == playState.getCurrentState())) {
                        LogUtil.info("[PresenterRealPlaySplit][Play]observeWorkFlowStream showVideoCoverByChannelId");
                        // When the stream is not ready, only channel 0 gets a cover. Other
                        // channels keep their current cover state.
                        playArea.showVideoCoverByChannelId(0);
                    }
                }
            }
        });

        /*播放状态*/
        DataRepoPlay.getInstance().observeWorkFlowPlay(owner, new Observer<WorkFlowPlay>() {
            @Override
            public void onChanged(WorkFlowPlay workFlowPlay) {
                if (workFlowPlay == null) {
                    return;
                }

                final int deviceId = vm.getDeviceId();
                PwDevice mDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                // The page closes when the current device is no longer in the repository.
                if (mDevice == null) {
                    // 找不到当前设备时关闭页面
                    mFragmentActivity.finish();
                    return;
                }

                int currentState = workFlowPlay.getCurrentState();
                // isSplit is copied once, so every step below uses the same split value even if
                // the field changes meanwhile.
                boolean isCurrentSplit = isSplit;
                // Every play state change hides the zoom label and resets zoom, whatever the new
                // state is.
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                PlayArea mPlayArea = playArea;
                if (mPlayArea != null) {
                    mPlayArea.resetZoom();
                }
                if (currentState == 1) {
                    setSplitPlay(isCurrentSplit);
                    setLiveSettingView(mDevice);
                    // One-shot flag: it is cleared before the play area is rebuilt, so the rebuild
                    // happens once per request.
                    if (shouldChangeBackToGroup) {
                        shouldChangeBackToGroup = false;
                        setupPlayArea(isCurrentSplit);
                    }
                    if (vm.isLocalMode()) {
                        vh.vSplitSwitch.setVisibility(View.GONE);
                    } else {
                        vh.vSplitSwitch.setVisibility(View.VISIBLE);
                    }
                    PwSdkPlayerManager.getInstance().setPlayRate(vm.getDeviceId(), 1f);
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                    // 缩放
                    setZoomAndScreenScaled(false);
                    setControlPanelElement(true);
                }
                // 上面可能已重建播放区域，这里重新读取
                PlayArea playArea1 = playArea;
                if (playArea1 != null) {
                    playArea1.updateUIByPlayState(currentState);
                }

                // The battery layout shows only for low-power devices that are not shared, and
                // never in state 11.
                if (mDevice.isLowPower() && !mDevice.isShared() && currentState != 11) {
                    vh.vLayoutBattery.setVisibility(View.VISIBLE);
                } else {
                    vh.vLayoutBattery.setVisibility(View.GONE);
                }

                updateExtraViewState(mDevice, currentState, isCurrentSplit);

            }
        });

        vm.liveDataVideoFirstFrame.observe(owner, new ObserverCheck<GridCell>() {
            @Override
            public void onChangeWithCheck(@NonNull GridCell value) {
                final int index = value.getIndex();
                if (index == vm.getDeviceId()) {
                    // The first-frame flag is set at most once per adapter, so the list is
                    // refreshed only on the first frame of this device.
                    if (mFunctionAdapter != null && !mFunctionAdapter.isAlreadyGetFirstFrame()) {
                        mFunctionAdapter.setAlreadyGetFirstFrame(true);
                        mFunctionAdapter.notifyDataSetChanged();
                    }
                }
                // This runs for every first frame, whichever cell index it belongs to.
                sendCleanMsg();
            }
        });

        vm.extraState.observe(owner, new ObserverCheck<Integer>() {

            // 功能容器与额外布局在屏幕上的纵向距离，再加 104dp
            public int computeExtraTransY4GunBall() {
                int[] lo1 = new int[2];
                int[] lo2 = new int[2];

                vh.vExtraLayout.getLocationOnScreen(lo1);
                vh.vFuncContainer.getLocationOnScreen(lo2);

                // Worked example: if vFuncContainer is at y=1600 and vExtraLayout at y=1200, on a
                // 3.0 density screen this gives 400 + 104dp (about 312 px) = about 712 px.
                return lo2[1] - lo1[1] + DisplayUtils.dp2px(mFragmentActivity, 104.0F);
            }

            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                LogUtil.debug("extraState changed called with: state = [" + state + "],this=" + this);
                // The listener is removed first, so repeated state changes never stack duplicate
                // layout listeners.
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);
                // A height of 0 means the extra layout has not been measured yet. The listener is
                // re-added and this state is not applied now.
                if (vh.vExtraLayout.getHeight() == 0) {
                    DebugLogger.log("[Split]extraState: state=" + state + ",extraHeight=0.");
                    vh.vExtraLayout.getViewTreeObserver().addOnGlobalLayoutListener(mExtraLayoutListener);
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                vh.vExtraLayout.setVisibility(View.VISIBLE);
                vh.vFuncParentLayout.setVisibility(View.VISIBLE);
                // States without a case here (for example 2 or 3) only make the two layouts
                // visible.
                switch (state) {
                    case 1: {
                        hideFunctionBar(device);
                        break;
                    }
                    case 4: {
                        vh.vFuncParentLayout.setTranslationY(0);
                        vh.vExtraLayout.setTranslationY(0);
                        break;
                    }
                    case 5: {// 对讲
                        // The computed offset is only logged. The play area itself moves by a
                        // fixed -104dp.
                        LogUtil.info("PresenterRealPlaySplit:extraState：computeExtraTransY4GunBall() tansY: " + computeExtraTransY4GunBall());
                        vh.clPlayArea.setTranslationY(DisplayUtils.dp2px(mFragmentActivity, -104.0F));
                        // selectFunc 3 opens the talk dialog and 2 opens the PTZ dialog. Other
                        // values open nothing.
                        if (3 == selectFunc) {
                            showTalkDialog();
                        } else if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    }
                    case 6: {
                        // State 6 undoes the play-area shift applied in state 5.
                        vh.clPlayArea.setTranslationY(0);
                        hideFunctionBar(device);
                        break;
                    }
                    case 7: {// PTZ
                        if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    }
                }
            }

            private void hideFunctionBar(PwDevice device) {
            }
        });

        vm.splitModeSetEvent().observe(owner, isSplit -> {
            if (isSplit == null) return;
            // An unchanged value is ignored, so the play area is not rebuilt without a mode
            // change.
            if (isSplit == this.isSplit) return;
            // The field is set before the rebuild, because the stream observer reads isSplit to
            // decide on covers.
            this.isSplit = isSplit;
            setupPlayArea(this.isSplit);
            setSplitPlay(this.isSplit);
            PwDevice mDevice = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
            // The current play type from vm is used here, since this event carries no play state.
            updateExtraViewState(mDevice, vm.getPlayType(), this.isSplit);
        });

        DataRepoDevices.getInstance().liveDataDeviceRename.observe(owner, new ObserverCheck<PwDevice>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevice value) {
                if (value.getDeviceId() == vm.getDeviceId()) {
                    setTitleText(value.getDeviceName());
                }
            }
        });

        vm.liveDataZoomAndScreenScaled.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean scale) {
                if (scale) {
                    isShowZoomControl = true;
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isShowZoomControl = false;
                    // The zoom label reappears only when zoom is at least 1.1. For example, 1.0
                    // stays hidden and 1.5 is shown.
                    if (vm.getZoomTimes() >= 1.1F) {
                        if (vh.clZoomTimes.getVisibility() != View.VISIBLE) {
                            vh.clZoomTimes.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // A sensor reading switches the extra layout to state 1 only in single view with
                // play type 1. postValue delivers it on a later main-loop pass.
                if (!isSplit && vm.getPlayType() == 1) {
                    vm.extraState.postValue(1);
                }

            }
        });

        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                updateRecordState(state);
            }
        });

        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer image) {
                // The volume level goes to one of three widgets: the inline volume view, the talk
                // dialog for unit gun-ball devices with unit disabled, or the inline talk view.
                if (device.isVer()) {
                    LogUtil.printf("talk data=%d", image);
                    vh.vVolume.setVolumeImg(image);
                } else if (device.isSupportUnitGunBall() && !device.isUnitEnabled()) {
                    if (dialogTalk != null) {
                        LogUtil.printf("talk data=%d", image);
                        dialogTalk.setVolume(image);
                    }
                } else {
                    if (viewTalk != null) {
                        LogUtil.printf("talk data=%d", image);
                        viewTalk.setVolumeImg(image);
                    }
                }
            }
        });

        vm.isMoveTraceEnable.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable == null) return;
                LogUtil.info("[PresenterRealPlaySplit] isMoveTraceEnable state " + enable);
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    // Item 7 status: 3 when move tracing is on, 1 when off.
                    int pos = mAdapter.getItemPositionById(7);
                    if (pos < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(pos);
                    if (item == null) {
                        return;
                    }
                    if (enable) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(1);
                    }
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });

        vm.liveDataLinkageState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                LogUtil.info("[PresenterRealPlaySplit] liveDataLinkageState state " + state);
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    int pos = mAdapter.getItemPositionById(7);
                    if (pos < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(pos);
                    if (item == null) {
                        return;
                    }
                    // Missing trace support in the firmware forces status 2, whatever the linkage
                    // state is.
                    if (!BizFirmwareAbility.isSupportTrace(vm.getFirmwareFromCache(vm.getDeviceId()))) {
                        item.setStatus(2);
                    } else if (state != 0) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(1);
                    }
                    mAdapter.notifyItemChanged(pos);
                }
            }
        });

        vm.callTimeLimit.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer callTimeLimit) {
                if (callTimeLimit == null) return;
                AdapterPlayFunction mAdapter = (AdapterPlayFunction) vh.vGallery.getAdapter();
                if (mAdapter != null) {
                    // This holds a position, not an id. A limit of 0 or less clears the text; for
                    // example, 30 shows as "30".
                    int id = mAdapter.getItemPositionById(8);
                    if (id < 0) {
                        LogUtil.info("[PresenterRealPlaySplit] can not find target item ");
                        return;
                    }
                    ModelFunctionItem item = mAdapter.getItem(id);
                    if (callTimeLimit <= 0) {
                        item.setContent("");
                    } else {
                        item.setContent("" + callTimeLimit);
                    }
                    mAdapter.notifyItemChanged(id);
                }
            }
        });

        final Application app = mFragmentActivity.getApplication();

        RepoManager.getAlarmPictureRepo(app).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                updateAlarmPicture(bizAlarmPicture);
            }
        });

        DataRepoDevices.getInstance().liveListData4GTraffic.observe(owner, new Observer<Map<String, Data4GTraffic>>() {
            @Override
            public void onChanged(Map<String, Data4GTraffic> traffics) {
                if (traffics == null) {
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                for (String mac : traffics.keySet()) {
                    // MACs are matched case-insensitively. The loop goes on after a match, so
                    // every key equal to the MAC is applied.
                    if (mac.equalsIgnoreCase(device.getMac())) {
                        Data4GTraffic traffic = traffics.get(mac);
                        if (traffic != null) {
                            LogUtil.info("[PresenterRealPlaySplit]liveListData4GTraffic deviceId : " + device.getDeviceId() + ", remain traffic : " + traffic.getBalance()
                                    + ", traffic expiration time : " + traffic.getExpiration_time() + ", traffic follow up : " + traffic.getFollow_up());
                            update4gTrafficState(traffic);
                            update4GTrafficBalance(traffic);
                        }
                    }
                }
            }
        });

        getAiInviteDialogListening(owner);

        getPtzDirection(owner);

        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                // Calibration hints appear only in single view, and states of 0 or below are
                // ignored.
                if (isSplit) return;
                if (state > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    // Each update restarts the 1-second timer, so the hint hides one second after
                    // the last update. States above 3 show the hint with its previous text.
                    mHandler.removeMessages(101);
                    mHandler.sendEmptyMessageDelayed(101, 1000L);
                    switch (state) {
                        case 1:
                            vh.tvCalibration.setText(R.string.str_lens_auto_calibrating);
                            break;
                        case 2:
                            vh.tvCalibration.setText(R.string.str_camera_turning_to_collected_point);
                            break;
                        case 3:
                            vh.tvCalibration.setText(R.string.str_camera_turning_towards_last_stopped);
                            break;
                    }
                }
            }
        });
        vm.liveDataFirmware.observe(owner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String fwVer) {
                // Item 7 depends on firmware support, so a firmware change re-runs the linkage
                // observer.
                vm.liveDataLinkageState.refresh();
                checkEnableAiHumanDialog(fwVer);
            }
        });
        // The speed observers are registered only if PTZ speed is supported when this method runs.
        // Enabling support later adds none.
        if (vm.isSupportPtzSpeed()) {
            vm.liveDataGetPtz1Speed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe ptzShowType: " + ptzShowType +" deviceMotorSpeed: " + deviceMotorSpeed);
                    // ptzShowType 1 means the inline PTZ view and 2 means the PTZ dialog. Speed 1
                    // belongs to tab or channel 0, and a null speed falls back to 1.
                    if (ptzShowType == 1) {
                        if (viewPtz == null) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe viewPtz is null");
                            return;
                        }
                        if (viewPtz.getCurPtzTabIndex() == 0) {
                            if (deviceMotorSpeed != null) {
                                viewPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(0));
                            } else {
                                viewPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                    if (ptzShowType == 2) {
                        // A dialog that is being removed or is detached is not updated.
                        if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz1Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if (dialogPtz.getPtzChannel() == 0) {
                            if (deviceMotorSpeed != null) {
                                dialogPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(0));
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                }
            });
            vm.liveDataGetPtz2Speed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe ptzShowType: " + ptzShowType +" deviceMotorSpeed: " + deviceMotorSpeed);
                    // Same as the speed 1 observer, but for tab or channel 1 and speed type 1.
                    if (ptzShowType == 1) {
                        if (viewPtz == null) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe viewPtz is null");
                            return;
                        }
                        if (viewPtz.getCurPtzTabIndex() == 1) {
                            if (deviceMotorSpeed != null) {
                                viewPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(1));
                            } else {
                                viewPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                    if (ptzShowType == 2) {
                        if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                            LogUtil.info("PresenterRealPlaySplit liveDataGetPtz2Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if (dialogPtz.getPtzChannel() == 1) {
                            if (deviceMotorSpeed != null) {
                                dialogPtz.updatePtzSpeed(deviceMotorSpeed.getUiSpeedByType(1));
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                        return;
                    }
                }
            });

            vm.liveDataSetPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    // The progress dialog closes on both success and failure, before anything else
                    // happens.
                    DialogProgressModal.getInstance().close();
                    LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe ptzShowType: " + ptzShowType + " deviceMotorSpeed: " + deviceMotorSpeed);
                    if (deviceMotorSpeed != null) {
                        ToastUtil.showImmediately(mFragmentActivity, R.string.str_set_success);
                        if (ptzShowType == 1) {
                            if (viewPtz == null) {
                                LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe viewPtz is null");
                                return;
                            }
                            // On success, the new speed is re-sent to the get-speed LiveData of
                            // the active tab or channel, so its observer updates the display. Any
                            // tab or channel other than 0 goes to speed 2.
                            if (viewPtz.getCurPtzTabIndex() == 0) {
                                vm.liveDataGetPtz1Speed.dispatch(deviceMotorSpeed);
                            } else {
                                vm.liveDataGetPtz2Speed.dispatch(deviceMotorSpeed);
                            }
                            return;
                        }
                        if (ptzShowType == 2) {
                            if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                                LogUtil.info("PresenterRealPlaySplit liveDataSetPtzSpeed.observe DialogPtz is null or Detached");
                                return;
                            }
                            if (dialogPtz.getPtzChannel() == 0) {
                                vm.liveDataGetPtz1Speed.dispatch(deviceMotorSpeed);
                            } else {
                                vm.liveDataGetPtz2Speed.dispatch(deviceMotorSpeed);
                            }
                            return;
                        }
                    } else {
                        ToastUtil.showImmediately(mFragmentActivity, R.string.str_set_fail);
                    }
                }
            });
        }
    }
}
