package com.pw.app.ipcpro.presenter.device.play;

import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.SensorChangeListener;
import com.calviza.app.playarea.SensorClickListener;
import com.calviza.app.playarea.ZoomTimesListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaBallBall;
import com.calviza.app.playarea.PlayAreaCommonCamera;
import com.calviza.app.playarea.PlayAreaCommonGunBall;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.PlayAreaFishEyeBallCamera;
import com.calviza.app.playarea.PlayAreaFullTimeZoomGunBall;
import com.calviza.app.playarea.PlayAreaGroup;
import com.calviza.app.playarea.PlayAreaMonoGunball;
import com.calviza.app.playarea.PlayAreaNVR;
import com.calviza.app.playarea.PlayAreaUnUnitGun;
import com.calviza.app.playarea.PlayAreaUnUnitGunBall;
import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.PlayAreaUnitGunBall;
import com.calviza.app.playarea.PlayAreaVerticalCamera;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.component.aidetection.DialogExperienceInvitation;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DensityUtil;
import java.util.ArrayList;
import java.util.List;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    boolean isSplit = false;

    PlayArea playAreaGroup;

    VhRealPlaySplit vh;

    private boolean isMultipleScreens, isFold;

    private DialogExperienceInvitation mDialogAIInvitation = null;

    List<ModelFunctionItem> mFunctionList = null;

    private AdapterPlayFunction mFunctionAdapter;

    private PwDevice device;

    boolean deviceHasChangedInGroup;

    private void setPageViewData(int devId) {
        final PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
        // A device missing from the repository closes the page.
        if (null == device) {
            mFragmentActivity.finish();
            return;
        }
        // The battery indicator appears only for low-power devices the user owns, never for shared
        // ones.
        if (device.isLowPower() && !device.isShared()) {
            vh.vLayoutBattery.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutBattery.setVisibility(View.GONE);
        }
        if (device.isShared()) {
            // INVISIBLE rather than GONE, so the share button keeps its space in the layout.
            vh.vShare.setVisibility(View.INVISIBLE);
        } else {
            vh.vShare.setVisibility(View.VISIBLE);
        }
        setLiveSettingView(device);
        setTitleText(device.getDeviceName());
        DebugLogger.logFormatted("set pageview data, setTitle:%s", device.getDeviceName());
    }

    private void setPlayAreaToTop() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clPlayArea.getLayoutParams();
        // Only the top margin is cleared. The left, right and bottom margins keep their current
        // values.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        vh.clPlayArea.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setSplitPlay(boolean isEnable) {
        DebugLogger.log("PresenterRealPlaySplitsetSplitPlay  isSplit: " + isEnable);
        setSplitSwitchState(isEnable);
        if (isEnable) {
            // Entering split mode unfolds a folded panel and restores the fold icon, because
            // folding only applies to single view.
            if (isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                isFold = false;
                vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
            }

            // Dismisses a visible fold tip through its own click handler, so the same close logic
            // runs as when the user taps it.
            if (vh.vFoldTip.getVisibility() == View.VISIBLE) {
                vh.vFoldTip.performClick();
            }
        }

        // Runs in both directions, so the fold icon visibility always matches the new mode.
        checkShowFoldIcon();

        if (isEnable) {
            vh.clZoomTimes.setVisibility(View.INVISIBLE);
            // In split mode the zoom indicator is hidden and extra state 4 is posted, unless the
            // extra state is in the cancel state.
            if (!vm.extraState.isCancelState()) {
                vm.extraState.postValue(4);
            }
        }
        DataRepoPlay.getInstance().notifyStreamState();
        // The bottom function list is rebuilt in group mode, because the functions on offer change
        // with the mode.
        if (mFunctionAdapter != null) {
            mFunctionAdapter.setGroupMode(isEnable);
            mFunctionAdapter.notifyDataSetChanged();//分屏状态切换时，底部功能区刷新列表
        }
    }

    private void setSplitSwitchState(boolean isEnable) {
        int icoResId = isEnable ? R.drawable.vector_play_multi_devs : R.drawable.vector_play_single_dev;
        final AppCompatImageView fold = findViewById(R.id.vSplitSwitchIcon);
        // The icon view may not be found, so a null result is skipped.
        if (fold != null) fold.setImageResource(icoResId);
    }

    private void setZoomListener() {
        vm.setZoomListener(new VmPlay.ResetZoomListener() {
            @Override
            public void resetZoom() {
                // Resetting zoom always hides the zoom-times indicator, even when no play area
                // exists yet.
                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                if (playArea != null) {
                    playArea.resetZoom();
                }
            }
        });
    }

    /**
     * 设置当前播放区域
     *
     * @param isGroupPlay 是否为分屏（多设备）播放
     */
    private void setupPlayArea(boolean isGroupPlay) {
        DebugLogger.logFormatted("setupPlayArea0, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (ObjectUtil.isNull(device)) return;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //多目和单目的播放区域不一样
        int margin = (isSplit || !isMultipleScreens || !device.isSupportUnitGunBall() || device.isUnitEnabled()) ?
                DensityUtil.dp2px(mFragmentActivity, 104) : 0;
        layoutParams.setMargins(0, margin, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.clPlayArea.setLayoutParams(layoutParams);

        //调整标定按钮位置
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vh.tvCalibration.getLayoutParams();
        // Vertical devices align the calibration button with the play area's top margin. All other
        // devices use a fixed 12dp.
        lp.topMargin = (device.isVer()) ? margin : DensityUtil.dp2px(mFragmentActivity, 12);
        vh.tvCalibration.setLayoutParams(lp);

        setAiInviteGroupPlay(isGroupPlay);
        if (isGroupPlay) {
            // The group area is created only once and then reused. A camera that belongs to an NVR
            // gets a PlayAreaNVR bound to its parent NVR, not to the camera itself. Any other
            // device gets a PlayAreaGroup bound to the device.
            if (playAreaGroup == null && !NVRDeviceUtil.isCameraDeviceInNVR(vm.getDeviceId())) {
                DebugLogger.log("PlayAreaGroup");
                playAreaGroup = new PlayAreaGroup(mFragmentActivity, vh.flGroup, mFragment);
                playAreaGroup.setDelegate(this);
                ((PlayAreaGroup) playAreaGroup).setGroupDelegate(this);
                playAreaGroup.bindDeviceToSurface(device);
            } else if (playAreaGroup == null && NVRDeviceUtil.isCameraDeviceInNVR(vm.getDeviceId())) {
                DebugLogger.log("PlayAreaNVR");
                playAreaGroup = new PlayAreaNVR(mFragmentActivity, vh.flGroup, mFragment);
                playAreaGroup.setDelegate(this);
                ((PlayAreaNVR) playAreaGroup).setGroupDelegate(this);
                playAreaGroup.bindDeviceToSurface(NVRDeviceUtil.getNVRByCameraId(vm.getDeviceId()));
            } else {
                if (playAreaGroup != null) {
                    playAreaGroup.setVisibility(View.VISIBLE);
                }
                showGroupSurfaceView();
            }
            // Group mode hides the single-device area but keeps it. The zoom factor is reset to 1
            // so a later return to single view does not show a stale zoom.
            if (playArea != null) {
                playArea.setVisibility(View.GONE);
                vm.setZoomTimes(1f);
            }

            DebugLogger.logFormatted("setupPlayArea2, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
            return;
        }

        // The single-device area is rebuilt when it does not exist yet or when the device changed
        // while in group mode. Otherwise the existing area is shown again and rebound to the
        // device.
        if (playArea == null || deviceHasChangedInGroup) {
            if (device.isUnitGun()) {
                if (device.isUnitEnabled()) {
                    DebugLogger.log("[PresenterRealPlaySplit]setupPlayArea PlayAreaUnitGun");

                    playArea = new PlayAreaUnitGun(mFragmentActivity, vh.flSingle);
                } else {
                    DebugLogger.log("[PresenterRealPlaySplit]setupPlayArea PlayAreaUnUnitGun");

                    playArea = new PlayAreaUnUnitGun(mFragmentActivity, vh.flSingle);
                }
            } else if (device.isSupportUnitGunBall()) {
                if (device.isUnitEnabled()) {
                    DebugLogger.log("PlayAreaZoomUnitGunBall.");

                    // The instance initializer registers this presenter as zoom listener during
                    // construction, before the area is bound to a device.
                    playArea = new PlayAreaUnitGunBall(mFragmentActivity, vh.flSingle) {
                        {
                            setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                        }

                        @Override
                        public void onViewportChanged() {
                            PlayAreaEventHelper.dispatchViewportChanged(this);
                        }
                    };
                } else {
                    DebugLogger.log("PlayAreaUnUnitGunBall.");

                    playArea = new PlayAreaUnUnitGunBall(mFragmentActivity, vh.flSingle) {
                        {
                            setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);

                            // Dragging a lens to match the view folds the panel. This happens only
                            // in single view, when the panel is not already folded and the fold
                            // control is visible.
                            setOnDragLensMatchViewListener((v) -> {
                                if (!isSplit && !isFold && vh.vFold.getVisibility() == View.VISIBLE) {
                                    vh.vFold.performClick();
                                }
                            });
                        }

                        @Override
                        public void onViewportChanged() {
                            PlayAreaEventHelper.dispatchViewportChanged(this);
                        }
                    };
                }
                updateMultiLensZoomUi();
            } else if (device.isFullTimeZoomGunBall()) {
                DebugLogger.log("PlayAreaFullTimeZoomGunBall");

                playArea = new PlayAreaFullTimeZoomGunBall(mFragmentActivity, vh.flSingle) {

                    {
                        setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                    }

                    @Override
                    public void onViewportChanged() {
                        PlayAreaEventHelper.dispatchViewportChanged(this);
                    }
                };
            } else if (device.isSupportMonoGunBall()) {
                DebugLogger.log("PlayAreaMonoGunball setup.");
                playArea = new PlayAreaMonoGunball(mFragmentActivity, vh.flSingle) {
                    {
                        setOnChangeSensorListener(new SensorClickListener() {
                            @Override
                            public void onChangeSensorClick(View view, int i, int i1, int i2) {
                                vm.liveDataSensorSet.postValue(new VmPlay.IpcSensorSet(i, i1, i2));
                            }
                        });
                        setOnSensorChangedListener(new SensorChangeListener() {
                            @Override
                            public void onSensorChanged(int eventType, int eventId, int enable) {
                                // enable 0 shows function 2. It is disabled (status 2) for a
                                // shared device whose cached share permissions are missing or lack
                                // bit 4, and enabled (status 1) otherwise. Any other value hides
                                // function 2.
                                if (enable == 0) {
                                    int uid = AppClient.getInstance(mContext.getApplicationContext()).getUserId();
                                    PwModShareParamInfo sharePermissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(uid, vm.getDeviceId());
                                    PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                                    if (device.isShared() && (sharePermissionInfo == null || !PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 4))) {
                                        mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 2);
                                    } else {
                                        mFunctionAdapter.displayFunctionByFuncIdWithStatus(2, 1);
                                    }
                                } else {
                                    mFunctionAdapter.hideFunctionByFuncId(2);
                                }
                            }
                        });
                        setOnZoomTimesChangedListener(PresenterRealPlaySplit.this);
                    }

                    @Override
                    public void onViewportChanged() {
                        PlayAreaEventHelper.dispatchViewportChanged(this);
                    }
                };
                updateMultiLensZoomUi();

                // Asks for the sensor state of the newly bound device. setValue, unlike postValue,
                // has to run on the main thread.
                vm.liveDataSensorGet.setValue(device.getDeviceId());
            } else if (device.isBallBallGunBall() || device.isSingleBallBallGunBall()) {
                DebugLogger.log("PlayAreaBallBall");
                playArea = new PlayAreaBallBall(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
            } else if (device.isCommonOrScaleGunBall()) {
                DebugLogger.log("PlayAreaCommonAndScaleGunball");
                playArea = new PlayAreaCommonGunBall(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            } else if (device.isVer()) {
                // Vertical cameras drop the top margin computed above and fill the container from
                // the top.
                layoutParams.setMargins(0, 0, 0, 0);
                vh.clPlayArea.setLayoutParams(layoutParams);
                DebugLogger.log("PlayAreaVertical");
                playArea = new PlayAreaVerticalCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
            } else if (device.isSupportFishEye()) {
                DebugLogger.log("PlayAreaFishEyeCamera");
                playArea = new PlayAreaFishEyeBallCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            } else {
                DebugLogger.log("PlayAreaCommonCamera");
                playArea = new PlayAreaCommonCamera(mFragmentActivity, vh.flSingle);
                playArea.setOnZoomTimesChangedListener(this);
                updateMultiLensZoomUi();
            }

            // The delegate, scaling and event hooks are set before bindDeviceToSurface, so the
            // area is fully configured when the device is bound.
            playArea.setDelegate(this);

            setZoomAndScreenScaled(false);

            setPlayAreaEvent();

            playArea.bindDeviceToSurface(device);

            playArea.updateDropTipLayout();

            if (vm.getAlarmZoneShow()) {
                vm.mLiveDataAlarmShow.postValue(true);
            }

            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }
            // Cleared only after a rebuild, so one device change inside the group causes exactly
            // one rebuild.
            deviceHasChangedInGroup = false;

            DebugLogger.logFormatted("setupPlayArea1, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        } else {
            if (playAreaGroup != null) {
                playAreaGroup.setVisibility(View.GONE);
                hideGroupSurfaceView();
            }

            if (device.isVer()) {
                layoutParams.setMargins(0, 0, 0, 0);
                vh.clPlayArea.setLayoutParams(layoutParams);
            }
            playArea.setVisibility(View.VISIBLE);
            playArea.bindDeviceToSurface(device);

            DebugLogger.logFormatted("setupPlayArea3, playArea:%s, playAreaGroup:%s", playArea, playAreaGroup);
        }
    }

    /**
     * 共享设备功能特别处理
     */
    private void sharedDevFuncUpdate(int userId) {
        // Only shared devices are adjusted. Function ids map to share permission bits: 0 to bit 3,
        // 2 to bit 4, 3 to bit 0. A granted bit gives status 1. A missing bit or missing cached
        // info gives status 2. Example: cached permissions without bit 4 leave function 2 with
        // status 2. Every item is kept in its original order and updated in place.
        if (device.isShared()) {
            PwModShareParamInfo sharePermissionInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
            List<ModelFunctionItem> finalList = new ArrayList<>();
            for (int i = 0; i < mFunctionList.size(); i++) {
                ModelFunctionItem modelFunctionItem = mFunctionList.get(i);
                if (modelFunctionItem.getFuncId() == 0) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 3)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else if (modelFunctionItem.getFuncId() == 2) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 4)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else if (modelFunctionItem.getFuncId() == 3) {
                    if (sharePermissionInfo != null && PermissionUtil.hasPermission(sharePermissionInfo.getmPermission(), 0)) {
                        modelFunctionItem.setStatus(1);
                    } else {
                        modelFunctionItem.setStatus(2);
                    }
                    finalList.add(modelFunctionItem);
                } else {
                    finalList.add(modelFunctionItem);
                }

            }

            // Replaces the list with a new list that holds the same item objects.
            mFunctionList = finalList;
        }

    }

    private void showAIInvitationDialog(int deviceId) {
        // The dialog is marked as shown for this device before it is displayed.
        BizSpConfig.setSpKeyPopSubsAiDialog(mFragmentActivity, deviceId, true);
        mDialogAIInvitation = DialogExperienceInvitation.newInstance();
        mDialogAIInvitation.setInvitationEvent(
                new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Tapping the invitation opens the AI detection screen.
                        Intent intent = new Intent(mFragmentActivity, ActivityAiDetection.class);
                        mFragmentActivity.startActivity(intent);
                    }
                }
        ).show(mFragmentActivity);
    }
}
