/*
 * Runs the landscape live-view screen for one camera or for a split grid of devices. It builds a
 * play area that suits the device, wires the view model's LiveData to the view holder, and shows
 * or hides the control overlays. initData and onInitView read the device id and split flag from
 * the view model. setPage then either builds a single play area through setupPlayArea or puts a
 * FragmentGroupPlay into the split holder. Stream and play-state observers remove video covers and
 * rebind the player, and HandlerCleanScreen messages show or hide the state bar, PTZ and bottom
 * buttons. The presenter is also the play area's delegate and zoom listener, and it routes group,
 * zoom and touch callbacks to the view model or to PlayAreaEventHelper, using the inherited
 * playArea and paramPlayer fields.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.calviza.app.lib.play.vh.VhRealPlayLand;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PlayAreaActions;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaUnitGun;
import com.calviza.app.playarea.SensorClickListener;
import com.calviza.app.playarea.ZoomTimesListener;
import com.calviza.app.playarea.land.PlayAreaLandCommon;
import com.calviza.app.playarea.land.PlayAreaLandMonoGunball;
import com.calviza.app.playarea.land.PlayAreaLandUnUnitGun;
import com.calviza.app.playarea.land.PlayAreaLandUnUnitGunBall;
import com.calviza.app.playarea.land.PlayAreaLandUnitGun;
import com.calviza.app.playarea.land.PlayAreaLandUnitGunBall;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModViewPort;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

import common.debug.log.core.DebugLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The three interfaces let other parts call back into this presenter. GroupDelegate lets the
 * split-grid fragment report group and tile events. PlayAreaController lets PlayAreaEventHelper
 * and PlayAreaActions dispatch back through this object. ZoomTimesListener lets play areas report
 * zoom changes.
 */
public class PresenterRealPlayLand extends PresenterRealPlayBase implements GroupDelegate, PlayAreaController, ZoomTimesListener {

    /**
     * setupPlayArea records in a local variable which of these kinds it built. Both unit gun-ball
     * variants map to PLAY_AREA_UNIT_GUN_BALL. Only the UNIT_GUN_BALL and COMMON kinds refresh the
     * multi-lens zoom UI, and only UNIT_GUN starts with picture-in-picture off.
     */
    public static final int PLAY_AREA_UNDEFINE = 0x00;
    public static final int PLAY_AREA_UNIT_GUN = 0x01;
    public static final int PLAY_AREA_MONO_GUN_BALL = 0x02;
    public static final int PLAY_AREA_UNIT_GUN_BALL = 0x03;
    public static final int PLAY_AREA_COMMON = 0x04;
    public static final int PLAY_AREA_UN_UNIT_GUN = 0x05;
    private static final String TAG = "PwLog";
    private static final boolean DEBUG = false;
    /**
     * What value for mHandler: the calibration observer posts it with a HIDE_CALIBRATION_PROMPT
     * delay so the calibration text hides itself.
     */
    public static final int MSG_HIDE_CALIBRATION = 101;

    /**
     * Stays true until the first onResume. That first resume also resets the play area's zoom and
     * reports it; later resumes only reset the view model's zoom.
     */
    private boolean isSetZoomTimes = true;
    /**
     * 0 means fill the screen and 1 means the original 16:9 region, as setVideoViewRegion treats
     * them. The value is handed to the screen-type dialog, the play area and
     * PwSdk.PwModuleMedia.setUnitScaleType.
     */
    private int scaleType = 1;
    /**
     * Set in onInitView and used by setVideoViewRegion as the play-area height in original mode.
     */
    private int mScreenHeight = 0;
    /**
     * Computed in onInitView before setPage runs. It decides whether the screen-type button
     * appears and whether setupPlayArea applies the current scale region.
     */
    private boolean mExtraWideScreen = false;

    //校准提示显示时长
    private static final int HIDE_CALIBRATION_PROMPT = 1000;//ms
    /**
     * Set to true once the user taps the PiP button. From then on the unit-gun play area no longer
     * shows or hides PiP by itself on zoom. Nothing here sets it back to false.
     */
    private boolean mUserSetPip = false;


    // base on landscape pages, declared data binding here.
    VhRealPlayLand vh;
    /**
     * Set when split mode selects a different device. MSG_SWITCH_OTHER reads it once: it keeps the
     * state bar visible and re-sends the clean message instead of hiding it, then clears the flag.
     */
    private boolean isSwitchDevice;
    /**
     * Rebuilt for the current device id each time the talk panel opens. onMicrophoneTouch drives
     * it with start(0), start(1) and start(2).
     */
    private TalkHandler talkHandler;
    /**
     * Main-looper handler used only to hide the calibration prompt. onDestroy clears its queue and
     * drops the reference.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CALIBRATION) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void initData(Fragment fragment) {
        // The base setup runs first. The view model is then re-initialised with the device id and
        // split flag it already holds.
        super.initData(fragment);
        isDark = true;
        int deviceId = vm.getDeviceId();
        boolean isSplit = vm.isSplitMode();
        vm.initData(deviceId, isSplit);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Registers every observer for this screen. They are all tied to the given owner, except
        // the device-id observer, which uses mFragment.
        super.initDataEvent(owner);
        // In split mode this observer removes every cover (channel -1) and stops there. Otherwise,
        // when the play state is 1, it prefers the stream that PwPlayManager holds for the current
        // device. If there is none, the state is forced to 10, which shows the channel 0 cover. At
        // state 4 it removes the cover of each channel from 0 to 5 that reports ready, then
        // rebinds the player. For example, with channels 0 and 2 ready, only those two covers are
        // removed.
        DataRepoPlay.getInstance().observeWorkFlowStream(owner, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream stream) {
                LogUtil.d("PwLog::onChangeWithCheck: " + stream.getCurrentState());
                if (vm.isSplitMode()) {
                    removeSurfaceViewCover(-1);
                    return;
                }

                int streamState = stream.getCurrentState();
                WorkFlowStream pwStreamState = PwPlayManager.getInstance().getStreamState(vm.getDeviceId());
                int playState = DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
                if (playState == 1) {
                    if (pwStreamState != null) {
                        streamState = pwStreamState.getCurrentState();
                        stream = pwStreamState;
                    } else {
                        // 10 is not 4, so this forced value always reaches the branch that shows
                        // the channel 0 cover.
                        streamState = 10;
                        LogUtil.f("[Play]observeWorkFlowStream LAND.state to INIT. deviceId=%d", vm.getDeviceId());
                    }
                }

                if (streamState == 4) {
                    final int deviceId = vm.getDeviceId();
                    final PwDevice currentDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    final WorkFlowStream workFlowStream = stream;
                    // Checks six channel indexes, 0 to 5, one by one. Channels that are not ready
                    // keep their cover.
                    for (int i = 0; i < 6; i++) {
                        boolean channelState = workFlowStream.isChannelStreamReady(i);
                        if (channelState) {
                            removeSurfaceViewCover(i);
                        }
                    }
                    // The player is rebound after the covers are removed, whichever channels were
                    // ready.
                    rebindPlayer();
                } else {
                    if (playArea != null) {
                        playArea.showVideoCoverByChannelId(0);
                    }
                }
            }
        });

        // Play states 1 and 10 show the info bar and the low-battery prompt, state 10 also hides
        // the zoom control, and state 11 hides both. Every change is passed on to the play area.
        // The battery layout is visible only for a low-power device that is not shared, and only
        // while the state is not 11.
        DataRepoPlay.getInstance().observeWorkFlowPlay(owner, new Observer<WorkFlowPlay>() {
            @Override
            public void onChanged(WorkFlowPlay workFlowPlay) {
                if (workFlowPlay == null) {
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                int playState = workFlowPlay.getCurrentState();
                if (playState == 1) {
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                } else if (playState == 10) {
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                    vh.vZoomControl.setVisibility(View.GONE);
                } else if (playState == 11) {
                    vh.vInfoKb.setVisibility(View.GONE);
                    vh.vZoomControl.setVisibility(View.GONE);
                }

                if (playArea != null) {
                    playArea.updateUIByPlayState(playState);
                }
                // The base class show and clean messages are re-sent after every play-state
                // update, whatever the state.
                sendShowMsg();
                sendCleanMsg();

                if (device.isLowPower() && !device.isShared() && playState != 11) {
                    vh.vLayoutBattery.setVisibility(View.VISIBLE);
                } else {
                    vh.vLayoutBattery.setVisibility(View.GONE);
                }
            }
        });

        // The two alarm-zone icons are swapped as a pair. When shown, the zones are read from the
        // view model at that moment, so later zone updates need another true value to be drawn.
        vm.mLiveDataAlarmShow.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow) {
                    vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                    vh.vIconShowAlarmZone.setVisibility(View.GONE);
                    List<PwModAlarmZone> zones = vm.liveDataAlarmZones.getValue();
                    if (playArea != null) {
                        playArea.ShowAlarmZone(zones);
                    }
                } else {
                    vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                    vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                    if (playArea != null) {
                        playArea.hideAlarmZone();
                    }
                }
            }
        });
        // Acts only in split mode, where groupDeviceClicked sets this value. Tapping the tile that
        // is already selected only sends the switch message. Selecting another tile marks a switch
        // and makes that device the repository's selection. It pushes state 1 with that device's
        // stream, mutes playback audio, re-initialises the view model, refreshes the title,
        // battery and PTZ button, and checks the 4G card data.
        vm.liveDataDeviceId.observe(mFragment, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                boolean isSplit = vm.isSplitMode();
                if (!isSplit) {
                    LogUtil.d("liveDataDeviceId onChanged() deviceId = [" + deviceId + "] not split mode.");
                    return;
                }
                // Must be read before vm.initData, which replaces the current device id with the
                // new one.
                int lastDeviceId = vm.getDeviceId();
                LogUtil.f("liveDataDeviceId onChanged() lastDeviceId = %d,deviceId = %d", lastDeviceId, deviceId);
                if (lastDeviceId == deviceId) {
                    sendSwitchMsg();
                } else {
                    isSwitchDevice = true;
                    DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
                    WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(deviceId);
                    DataRepoPlay.getInstance().updateStreamState(1, workFlowStream);
                    vm.setAudioEnabled(false);
                    Log.i(TAG, "onChangeWithCheck: enter");
                    vm.initData(deviceId, true);
                    setDeviceView(deviceId);
                    final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    check4gDevicesMobileCardData(device);
                }
            }
        });

        // The volume image follows each talk level. onMicrophoneTouch posts -1 when the button is
        // released.
        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer talkData) {
                if (vh.vVolume == null) {
                    return;
                }
                LogUtil.f("talk data=%d", talkData);
                vh.vVolume.setVolumeImg(talkData);
            }
        });

        // Null values and split mode are ignored. Otherwise the PiP icon and the play area's PiP
        // both follow the value.
        vm.PipDisplayEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    return;
                }
                boolean isSplit = vm.isSplitMode();
                if (isSplit) {
                    return;
                }
                vh.vPipIcon.setImageResource(show ? R.drawable.vector_pip_on : R.drawable.vector_pip_off);
                if (playArea != null) {
                    playArea.setPipDisplay(show);
                }
            }
        });

        getPtzDirection(owner);
        // Positive types show the calibration text and restart the one-second hide timer. Removing
        // the pending message first means repeated events keep the text visible. Types 1 to 3 set
        // their own text; other positive types show the view with whatever text it already had.
        // Zero and negative values are ignored.
        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {

            @Override
            public void onChangeWithCheck(@NonNull Integer type) {
                if (vm.isSplitMode()) {
                    return;//分屏模式下不提示
                }

                if (type > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(MSG_HIDE_CALIBRATION);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CALIBRATION, HIDE_CALIBRATION_PROMPT);

                    switch (type) {
                        case 1://自动校准中
                            vh.tvCalibration.setText(R.string.str_lens_auto_calibrating);
                            break;
                        case 2://转到安防点中
                            vh.tvCalibration.setText(R.string.str_camera_turning_to_collected_point);
                            break;
                        case 3://转向上次停止方向
                            vh.tvCalibration.setText(R.string.str_camera_turning_towards_last_stopped);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取摇杆的方向
     *
     * @param owner
     */
    private void getPtzDirection(LifecycleOwner owner) {
        // The angles 135, 90, 45 and 270 show the up, right, down and left tips. Any other value
        // hides the tip image.
        vm.liveDataDirectionPtz.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer direction) {
                switch (direction) {
                    case 135:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_up_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 90:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_right_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 45:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_down_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_left_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    default:
                        vh.vTipPtzLand.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 设置布局
     *
     * @param isSplit true:分割
     */
    private void setPage(boolean isSplit) {
        // The top bar is set up before either layout. setDeviceView runs last in both branches, so
        // title, battery and PTZ visibility always follow the current device.
        int deviceId = vm.getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        initTopStateBar(isSplit, device);
        if (isSplit) {
            initSplitView(deviceId);
        } else {
            // Any split-grid fragment is removed before the single view is built, so it does not
            // stay in the holder over the single play area.
            FragmentManager childFragmentManager = mFragment.getChildFragmentManager();
            Fragment fragmentById = childFragmentManager.findFragmentById(R.id.vSplitHolder);
            if (fragmentById != null) {
                childFragmentManager
                        .beginTransaction()
                        .remove(fragmentById)
                        .commitAllowingStateLoss();
            }
            initSingleView(deviceId, device);
            // Re-sends the current stream state so the new play area's covers are updated by the
            // stream observer.
            DataRepoPlay.getInstance().notifyStreamState();
        }
        setDeviceView(deviceId);
    }

    /**
     * 初始化顶部状态栏
     *
     * @param isSplit
     * @param device
     */
    private void initTopStateBar(boolean isSplit, PwDevice device) {
        // A null device leaves the top-bar buttons as they were.
        if (device == null) {
            return;
        }

        // Split mode hides the PiP, screen-type and lens-mode buttons together.
        if (isSplit) {
            vh.llPip.setVisibility(View.GONE);
            vh.llScreenTypeChange.setVisibility(View.GONE);
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
        } else {
            if (mExtraWideScreen) {
                vh.llScreenTypeChange.setVisibility(View.VISIBLE);
            } else {
                vh.llScreenTypeChange.setVisibility(View.GONE);
            }

            // Only unit-gun and unit gun-ball devices get the lens-mode toggle, and it always
            // starts with the union icon.
            if (device.isUnitGun() || device.isSupportUnitGunBall()) {
                vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
                vh.vCamChangeIcon.setImageResource(R.drawable.vector_lens_union);
            } else {
                vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 单个播放显示
     *
     * @param deviceId
     * @param device
     */
    private void initSingleView(int deviceId, PwDevice device) {
        vh.vTitleContent.setVisibility(View.VISIBLE);
        vh.vLayoutStatus.setVisibility(View.VISIBLE);
        vh.rlPlayArea.setVisibility(View.VISIBLE);

        // The play area is built before the PiP check. setupPlayArea also sets the initial PiP
        // state through the view model.
        setupPlayArea();
        //是否有画中画功能
        if ((device.isSupportMonoGunBall() && vm.getPlayType() == 1) || device.isCommonOrScaleGunBall() || device.isFullTimeZoomGunBall() || device.isBallBallGunBall()
                || (device.isUnitGun() && device.isUnitEnabled())
                || device.isSupportUnitGunBall()) {
            // PiP is offered to a mono gun-ball only in play type 1, and to a unit gun only when
            // unit mode is enabled. The other listed gun-ball kinds always get it.
            vh.llPip.setVisibility(View.VISIBLE);
        } else {
            vh.llPip.setVisibility(View.GONE);
        }
        // The zoom control is only ever shown here. For other devices this method leaves it as it
        // was.
        if (device.isSupportPhysicZoom() && !device.isShared()) {
            vh.vZoomControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分屏显示
     *
     * @param deviceId
     */
    private void initSplitView(int deviceId) {
        // The single-view status, model switch and play area are hidden while the grid fragment
        // fills the holder.
        vh.vLayoutStatus.setVisibility(View.INVISIBLE);
        vh.vLayoutSwitchModel.setVisibility(View.GONE);
        vh.rlPlayArea.setVisibility(View.GONE);
        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        // A device outside any group gets a temporary unnamed group that holds only itself, so the
        // grid always has at least one tile.
        if (group == null) {
            group = new PwDeviceGroup();
            group.setName("");
            ArrayList<Integer> list = new ArrayList<>();
            list.add(deviceId);
            group.setDeviceIds(list);
        }

        FragmentManager childFragmentManager = mFragment.getChildFragmentManager();
        FragmentGroupPlay fragmentGroupPlay = FragmentGroupPlay.newInstance(group,
                deviceId,
                1,
                true,
                GroupType.COMMON_GROUP,
                this, 0);
        childFragmentManager
                .beginTransaction()
                .replace(R.id.vSplitHolder, fragmentGroupPlay)
                .commitAllowingStateLoss();
        // The view model is told to play every device id in the group, including the one-device
        // temporary group.
        vm.changePlayDevices(group.getDeviceIds());
    }

    /**
     * 拖动球机位置
     *
     * @param base
     * @param target
     */
    @Override
    public void dragSetPosition(int base, PtzPositionTarget target) {
        // Forwards the dragged position with its base to the view model's lens-linkage PTZ move.
        vm.requestLensLinkagePtzMove(base, target);
    }

    @Override
    public void groupCreated(PwDeviceGroup group) {
        // Stores the group that the grid fragment reports as created.
        vm.setGroup(group);
    }

    @Override
    public void groupSelected(PwDeviceGroup group) {

    }

    @Override
    public void groupDeviceClicked(int deviceId) {
        // setValue delivers at once to the device-id observer above, which handles both
        // reselection and switching.
        vm.liveDataDeviceId.setValue(deviceId);
    }

    @Override
    public void groupDeviceDoubleClicked(int deviceId) {
    }

    public void groupSelectedDeviceStartedPlay(int deviceId) {
        // Re-applies the view model's own audio flag when the selected grid device starts playing.
        vm.setAudioEnabled(vm.isAudioEnabled());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Height and the wide-screen flag are set before setPage, because initTopStateBar and
        // setupPlayArea read them.
        mScreenHeight = DisplayUtils.getScreenHeight(mFragmentActivity);

        //屏幕宽高比>1.8 视为超宽屏，显示画面比例切换按钮
        int w = DisplayUtils.getScreenWidth(mFragmentActivity);
        int h = mScreenHeight;
        // For example, 2340 by 1080 gives about 2.17 and counts as extra wide, while 1920 by 1080
        // gives about 1.78 and does not.
        mExtraWideScreen = (double) w / h > 18.0 / 10;

        int deviceId = vm.getDeviceId();

        vh.vOtherFunc.setBackgroundResource(R.drawable.shape_gradient_top_bar);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        setTitleText(device.getDeviceName());
        setPage(vm.isSplitMode());
        vh.vTalk.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The back button asks ScreenOrientationHelper to change orientation, passing false; it
        // does not finish the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
            }
        });

        // Each supported play-area type returns the new split state from switchPreviewMode. Other
        // types leave isSplit false and get the split icon. The icon offers the opposite mode:
        // split shows the union icon.
        vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (playArea == null) {
                    return;
                }
                boolean isSplit = false;
                if (playArea instanceof PlayAreaUnitGun) {
                    isSplit = ((PlayAreaUnitGun) playArea).switchPreviewMode();
                } else if (playArea instanceof PlayAreaLandUnUnitGun) {
                    isSplit = ((PlayAreaLandUnUnitGun) playArea).switchPreviewMode();
                    // For the non-unit gun, PiP is offered only while the preview is split.
                    if (isSplit) {
                        vh.llPip.setVisibility(View.VISIBLE);
                    } else {
                        vh.llPip.setVisibility(View.GONE);
                    }
                } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                    isSplit = ((PlayAreaLandUnitGunBall) playArea).switchPreviewMode();
                } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                    isSplit = ((PlayAreaLandUnUnitGunBall) playArea).switchPreviewMode();
                }
                vh.vCamChangeIcon.setImageResource(isSplit ? R.drawable.vector_lens_union : R.drawable.vector_lens_split);
            }
        });
        // For shared devices the talk feature needs permission bit 0 in the cached share info. If
        // no cached info exists, talk is allowed.
        vh.vTalk.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                if (device != null && device.isShared()) {
                    int userId = AppClient.getInstance(vm.getApplication()).getUserId();
                    PwModShareParamInfo param = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
                    if (param != null && !PermissionUtil.hasPermission(param.getmPermission(), 0)) {
                        ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                        return;
                    }
                }

                // A fresh TalkHandler is bound to the current device each time before the talk
                // panel replaces the other functions.
                talkHandler = new TalkHandler(vm, vm.getDeviceId());
                vh.llOtherFunction.setVisibility(View.INVISIBLE);
                vh.vFunctionTalk.setVisibility(View.VISIBLE);
            }
        });

        // The touch listener returns onMicrophoneTouch's result, so the button handles press and
        // release itself.
        vh.vMicrophone.setOnTouchListener((v, event) -> onMicrophoneTouch(v, event));

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closing the talk panel brings back the other functions but does not stop the
                // talk handler.
                vh.vFunctionTalk.setVisibility(View.GONE);
                vh.llOtherFunction.setVisibility(View.VISIBLE);
            }
        });

        vh.llPip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A null PiP state means it is not known yet, and the tap does nothing.
                Boolean aBoolean = vm.isPipDisplay();
                if (aBoolean == null) {
                    return;
                }
                // Marks that the user took control of PiP, which turns off the unit gun's
                // automatic PiP on zoom.
                mUserSetPip = true;
                vm.setPipDisplay(!aBoolean);
            }
        });
        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog opens with the current scaleType preselected. Each listener applies
                // its mode to the region, the player and the play area, then records scaleType and
                // updates the icon.
                DialogScreenTypeSelect dialog = DialogScreenTypeSelect.create();
                dialog.setCancelable(true);
                dialog.setScreenType(scaleType);
                dialog.setFullListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.showFullSelected();

                        // Full mode sets the region to 0, and the player's scale type 0 is applied
                        // whenever a player is bound.
                        setVideoViewRegion(0);

                        PwSdkPlayer player = paramPlayer;
                        if (player != null) {
                            player.setScaleType(0);
                        }

                        // Unit play areas also take the unit scale type; the unit gun-ball takes
                        // both it and the plain scale type.
                        if (playArea instanceof PlayAreaLandUnitGun) {
                            ((PlayAreaLandUnitGun) playArea).setUnitScaleType(0);
                        } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                            ((PlayAreaLandUnitGunBall) playArea).setUnitScaleType(0);
                            ((PlayAreaLandUnitGunBall) playArea).setScaleType(0);
                        } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                            ((PlayAreaLandUnUnitGunBall) playArea).setScaleType(0);
                        }

                        scaleType = 0;
                        vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
                    }
                });
                dialog.setOriginalListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.showOriginalSelected();

                        // Original mode sets the region to 1, but the player only gets scale type
                        // 1 when the device exists and isVer is false.
                        setVideoViewRegion(1);
                        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                        if (device != null && !device.isVer()) {
                            PwSdkPlayer player = paramPlayer;
                            if (player != null) {
                                player.setScaleType(1);
                            }
                        }

                        if (playArea instanceof PlayAreaLandUnitGun) {
                            ((PlayAreaLandUnitGun) playArea).setUnitScaleType(1);
                        } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                            ((PlayAreaLandUnitGunBall) playArea).setUnitScaleType(1);
                            ((PlayAreaLandUnitGunBall) playArea).setScaleType(1);
                        } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                            ((PlayAreaLandUnUnitGunBall) playArea).setScaleType(1);
                        }

                        scaleType = 1;
                        vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
                    }
                });
                // The dialog is shown through an explicit transaction so it can fade in.
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "screenType");
            }
        });

        initPtzDirection();

        // PTZ needs permission bit 4 for shared devices. As with talk, a missing cached entry does
        // not block opening the panel.
        vh.vPTZControl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                if (device != null && device.isShared()) {
                    int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
                    PwModShareParamInfo param1 = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
                    if (param1 != null && !PermissionUtil.hasPermission(param1.getmPermission(), 4)) {
                        ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                        return;
                    }
                }
                vh.llOtherFunction.setVisibility(View.INVISIBLE);
                vh.vFunctionPtzLand.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 初始化云台方向控制
     */
    private void initPtzDirection() {
        // A direction tap highlights its arrow at once and posts the angle to
        // liveDataDirectionPtz. That posted value drives the tip image through the observer in
        // getPtzDirection.
        vh.vPtzIndicatorLand.setColor(true);
        vh.vPtzIndicatorLand.setOnDirectionClickListener(new PtzControllerView.OnDirectionClickListener() {
            @Override
            public void OnDirectionClick(int direction) {
                setDirectionView(direction);
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });


        // Other code, such as videoClicked and setDeviceView, also triggers this cancel button to
        // close the PTZ panel.
        vh.vCancelPtzLand.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.vFunctionPtzLand.setVisibility(View.GONE);
                vh.llOtherFunction.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * PTZ方向扭动角度
     *
     * @param direction 角度
     */
    private void setDirectionView(int direction) {
        // Each known angle shows one highlight background and one pressed arrow and resets the
        // other three. -555 and -1024 clear all four. Any other value leaves the views unchanged.
        LogUtil.d("PwLog direction = " + direction);
        if (direction == 135) {
            vh.vBgDirectionUpLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_press);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 45) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_press);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 270) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.VISIBLE);
            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_press);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 90) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_press);
        }

        if (direction == -555 || direction == -1024) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }
    }

    /**
     * 监听麦克风
     *
     * @param v
     * @param event
     */
    private boolean onMicrophoneTouch(View v, MotionEvent event) {
        // The action is masked so the pointer index bits are ignored. On press with RECORD_AUDIO
        // granted, playback audio is muted and start(0) runs, then start(1) follows 300 ms later
        // on the Timer thread. Without the permission the microphone group is requested with empty
        // callbacks, so the user must press again after granting it.
        int ax = event.getAction() & MotionEvent.ACTION_MASK;
        if (ax == MotionEvent.ACTION_DOWN) {
            vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
            boolean granted = PermissionUtils.isGranted("android.permission.RECORD_AUDIO");
            if (granted) {
                vm.setAudioEnabled(false);
                talkHandler.start(0);
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        talkHandler.start(1);
                        timer.cancel();
                    }
                }, 300);
            } else {
                PermissionUtils permissionUtils = PermissionUtils.permission("MICROPHONE");
                permissionUtils.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                });
                permissionUtils.request();
            }
        } else if (ax == MotionEvent.ACTION_UP || ax == MotionEvent.ACTION_CANCEL) {
            // On release or cancel, the view model's audio flag is re-applied, the volume display
            // is reset with -1, and start(2) is sent.
            vm.setAudioEnabled(vm.isAudioEnabled());
            vh.vMicrophone.setImageResource(R.drawable.vector_talk_off);
            vm.liveDataTalkData.postValue(-1);
            talkHandler.start(2);
        }
        // Every event is consumed, so the view keeps getting the ACTION_UP or ACTION_CANCEL that
        // ends talking.
        return true;
    }


    @Override
    public void videoClicked(boolean isHasPtz) {
        // A video tap hides the zoom overlay. The PTZ button stays only if the caller reports PTZ
        // and the play area also grants it.
        vh.clZoomTimes.setVisibility(View.GONE);
        if (playArea != null) {
            isHasPtz = isHasPtz && playArea.isHasPtzPermission();
        }
        vh.vPTZControl.setVisibility(isHasPtz ? View.VISIBLE : View.GONE);
        if (!isHasPtz) {
            // Without PTZ, the cancel button closes any open PTZ panel and brings back the other
            // functions.
            vh.vCancelPtzLand.performClick();
        }
    }

    @Override
    public void onSplitClick() {
        // Flips the split flag, passes true to setSplitMode, re-initialises the view model,
        // rebuilds the page, and then sets the icon from the stored flag.
        int deviceId = vm.getDeviceId();
        boolean isSplit = !vm.isSplitMode();
        vm.setSplitMode(isSplit, true);
        vm.initData(deviceId, isSplit);
        setPage(isSplit);
        //设置分屏图标
        if (vm.isSplitMode()) {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_multi_devs);
        } else {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_single_dev);
        }
    }

    @Override
    public void onZoomTimesChanged(int type, float zoomTimes) {
        LogUtil.d("land onZoomTimesChanged: zoomTimes " + zoomTimes);
        // The view model always stores the new zoom, even when the overlay is then hidden.
        vm.setZoomTimes(zoomTimes);
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        // A full-time-zoom gun-ball shows the overlay only for type 1 reports.
        if (device != null && device.isFullTimeZoomGunBall() && type != 1) {
            vh.clZoomTimes.setVisibility(View.GONE);
            return;
        }

        // Values below 1.1 hide the overlay, so 1.05 is hidden and 2.0 shows the text from
        // BizDevice.toSurfaceZoomText.
        if (zoomTimes < 1.1F) {
            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.GONE);
            }
        } else {
            if (vh.clZoomTimes.getVisibility() != View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.VISIBLE);
            }

            float surfaceTimes = zoomTimes;
            vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(surfaceTimes));
        }
    }

    protected void setZoomTimes(float zoomTimes) {
        if (playArea != null) {
            playArea.setZoomTimes(zoomTimes);
        }
    }

    @Override
    public void onUpdateZoomTimes(int type, float v) {
        // These callbacks pass this presenter, as PlayAreaController, to PlayAreaEventHelper,
        // which handles the event.
        PlayAreaEventHelper.dispatchZoomTimes(this, type, v);
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        PlayAreaEventHelper.dispatchActionDown(this, view, event);
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        PlayAreaEventHelper.dispatchActionUp(this, view, event);
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        PlayAreaEventHelper.dispatchSingleClick(this, view, event);
    }

    @Override
    public void onMultiLensZoomChanged(int direction, int type) {
        onUserSetMultiLensZoom(direction, type);
    }

    /**
     * 按设备类型创建并绑定播放区域
     */
    public void setupPlayArea() {
        final PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        if (ObjectUtil.isNull(device)) {
            return;
        }
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, -1);
        param.gravity = Gravity.CENTER;
        param.setMargins(0, 0, 0, 0);
        vh.rlPlayArea.setLayoutParams(param);
        if (mExtraWideScreen) {
            setVideoViewRegion(scaleType);
        }
        int type;
        if (device.isUnitGun()) {
            if (device.isUnitEnabled()) {
                DebugLogger.log("[PwLog]setupPlayArea PlayAreaLandUnitGun");
                // Anonymous subclass of the unit-gun play area. Its initialiser greys out the PiP
                // and screen-type buttons and makes them unclickable while the preview is split,
                // and restores them in white when it is merged.
                playArea = new PlayAreaLandUnitGun(mFragmentActivity, vh.rlPlayArea) {
                    {
                        setOnSwitchPreviewModeListener(new PlayAreaUnitGun.OnSwitchPreviewModeListener() {
                            @Override
                            public void onSwitchPreviewMode(int TYPE, boolean split) {
                                if (split) {
                                    PresenterRealPlayLand.this.vh.llPip.setClickable(false);
                                    int tintColor = Color.parseColor("#7c7d7f");
                                    ImageViewCompat.setImageTintList(PresenterRealPlayLand.this.vh.vPipIcon, ColorStateList.valueOf(tintColor));
                                    PresenterRealPlayLand.this.vh.llScreenTypeChange.setClickable(false);
                                    ImageViewCompat.setImageTintList(PresenterRealPlayLand.this.vh.vScreenChangeIcon, ColorStateList.valueOf(tintColor));
                                } else {
                                    PresenterRealPlayLand.this.vh.llPip.setClickable(true);
                                    ImageViewCompat.setImageTintList(PresenterRealPlayLand.this.vh.vPipIcon, ColorStateList.valueOf(Color.WHITE));
                                    PresenterRealPlayLand.this.vh.llScreenTypeChange.setClickable(true);
                                    ImageViewCompat.setImageTintList(PresenterRealPlayLand.this.vh.vScreenChangeIcon, ColorStateList.valueOf(Color.WHITE));
                                }
                            }
                        });
                    }

                    // True while PiP is shown because of a zoom-in rather than by the user.
                    boolean mZoomShowPip = false;

                    @Override
                    public void afterViewPortChanged(@NonNull PwModViewPort viewPort) {
                        super.afterViewPortChanged(viewPort);
                        //缩放显示的画中画，在画面恢复到100%且用户未手动设置时收起
                        if (!PresenterRealPlayLand.this.mUserSetPip && mZoomShowPip) {
                            // PiP that a zoom showed is hidden again once the viewport is back
                            // within 0.01 of the origin and above 0.99 in width and height. This
                            // happens only if the user never used the PiP button.
                            if (viewPort.getX() < 0.01 && viewPort.getY() < 0.01 && viewPort.getWidth() > 0.99 && viewPort.getHeight() > 0.99) {
                                mZoomShowPip = false;
                                PresenterRealPlayLand.this.vm.setPipDisplay(false);
                            }
                        }
                    }

                    @Override
                    public void onZoomEvent(int delta, int startX, int startY) {
                        super.onZoomEvent(delta, startX, startY);
                        //放大时显示画中画
                        if (!PresenterRealPlayLand.this.mUserSetPip && !mZoomShowPip && delta > 0) {
                            LogUtil.d("[PlayAreaLandUnitGun]onZoomEvent() delta = [" + delta + "] unit ipc show pip.");
                            mZoomShowPip = true;
                            PresenterRealPlayLand.this.vm.setPipDisplay(true);
                        }
                    }
                };
                type = PLAY_AREA_UNIT_GUN;
            } else {
                DebugLogger.log("[PwLog]setupPlayArea PlayAreaLandUnUnitGun");
                type = PLAY_AREA_UN_UNIT_GUN;
                // The unit-gun branches do not register this presenter as zoom listener; the other
                // three branches do.
                playArea = new PlayAreaLandUnUnitGun(mFragmentActivity, vh.rlPlayArea);
            }
        } else if (device.isSupportMonoGunBall()) {
            DebugLogger.log("PlayAreaLandMonoGunBall");
            type = PLAY_AREA_MONO_GUN_BALL;
            playArea = new PlayAreaLandMonoGunball(mFragmentActivity, vh.rlPlayArea) {
                {
                    // A sensor tap posts the new sensor choice to the view model and offers the
                    // PTZ button only for sensor 0.
                    setOnChangeSensorListener(new SensorClickListener() {

                        @Override
                        public void onChangeSensorClick(View v, int lastDeviceId, int type, int sensor) {
                            VmPlay.IpcSensorSet ipcSensorSet = new VmPlay.IpcSensorSet(lastDeviceId, type, sensor);
                            PresenterRealPlayLand.this.vm.liveDataSensorSet.postValue(ipcSensorSet);
                            PresenterRealPlayLand.this.videoClicked(sensor == 0);
                        }
                    });
                }

                @Override
                public void onViewportChanged() {
                    // Viewport changes of the mono gun-ball go through PlayAreaEventHelper with
                    // the play area itself.
                    PlayAreaEventHelper.dispatchViewportChanged(this);
                }
            };
            playArea.setOnZoomTimesChangedListener(this);
        } else if (device.isSupportUnitGunBall()) {
            if (device.isUnitEnabled()) {
                DebugLogger.log("PlayAreaLandZoomUnitGunBall");
                playArea = new PlayAreaLandUnitGunBall(mFragmentActivity, vh.rlPlayArea);
            } else {
                DebugLogger.log("PlayAreaLandUnUnitGunBall");
                playArea = new PlayAreaLandUnUnitGunBall(mFragmentActivity, vh.rlPlayArea);
            }
            playArea.setOnZoomTimesChangedListener(this);
            type = PLAY_AREA_UNIT_GUN_BALL;
        } else {
            DebugLogger.log("PlayAreaLandCommon");
            playArea = new PlayAreaLandCommon(mFragmentActivity, vh.rlPlayArea);
            playArea.setOnZoomTimesChangedListener(this);
            type = PLAY_AREA_COMMON;
        }

        // The delegate and events are set before the device is bound to the surface, so early
        // callbacks reach this presenter.
        playArea.setDelegate(this);
        setPlayAreaEvent();
        playArea.bindDeviceToSurface(device);
        playArea.setScaleType(scaleType);
        // The SDK gets the same scale type as the play area, keyed by device id.
        PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), scaleType);
        if (type == PLAY_AREA_UNIT_GUN_BALL) {
            updateMultiLensZoomUi();
        } else if (type == PLAY_AREA_COMMON) {
            updateMultiLensZoomUi();
        }
        // Re-posts true so the new play area draws the alarm zones that were already switched on.
        if (vm.getAlarmZoneShow()) {
            vm.mLiveDataAlarmShow.postValue(true);
        }

        //根据playArea的类型显示是否pip画中画
        if (vh.llPip != null) {
            if (type == PLAY_AREA_UNIT_GUN) {
                vm.setPipDisplay(false);
            } else {
                vm.setPipDisplay(true);
            }
        }
    }

    @Override
    protected void showHowlDialog(int type) {
        // The howl dialog appears only in single view.
        if (!vm.isSplitMode()) {
            super.showHowlDialog(type);
        }
    }

    @Override
    protected boolean isSplitMode() {
        // Returns false until the view model exists, so base code can call this early.
        if (vm == null) {
            return false;
        }
        return vm.isSplitMode();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Created after the base setup, on the current thread's looper. The show, clean and switch
        // messages are handled here.
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void setCleanMsgNoDelayed() {
        // MSG_CLEAN is sent without delay: hide the state bar and PTZ.
        if (handlerCleanScreen != null) {
            // Posts MSG_CLEAN at once, not after a delay.
            handlerCleanScreen.sendEmptyMessage(MSG_CLEAN);
        }
    }

    protected void setDeviceView(int deviceId) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // A device missing from the repository closes the whole activity.
        if (device == null) {
            LogUtil.e("%s:setDeviceView: device is null.", TAG);
            mFragmentActivity.finish();
            return;
        }
        if (device.isLowPower()) {
            vh.vLayoutBattery.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutBattery.setVisibility(View.GONE);
        }
        setTitleText(device.getDeviceName());

        boolean hasPtz = hasPtzPermission(device);

        // In split mode a selected device without PTZ closes an open PTZ panel.
        if (vm.isSplitMode() && !hasPtz) {
            vh.vCancelPtzLand.performClick();
        }

        vh.vPTZControl.setVisibility(hasPtz ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示 画面操作按钮
     *
     * @param device
     * @return
     */
    private boolean hasPtzPermission(PwDevice device) {
        // Shared devices need cached share info with permission bit 4, and missing info means no
        // PTZ. The device must also support gun-ball, ver, tilt or pan. A mono gun-ball only
        // qualifies while its sensor id is 0; for example, on sensor 1 this returns false.
        boolean isShared = device.isShared();
        if (isShared) {
            // 隐藏：无 画面操作 （PTZ）权限的设备
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            PwModShareParamInfo param1 = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
            if (param1 == null || !PermissionUtil.hasPermission(param1.getmPermission(), 4)) {
                return false;
            }
        }

        if ((device.isSupportGunBall() || device.isVer() || device.isTilt() || device.isPan())) {
            return !device.isSupportMonoGunBall() || (device.isSupportMonoGunBall() && vm.getIpcSensorId(device.getDeviceId()) != null && vm.getIpcSensorId(device.getDeviceId()) == 0);
        }
        return false;
    }

    public void setTitleText(String deviceName) {
        // Posted so the title views have been measured. maxWidth is the title width minus twice
        // the security icon width and twice 8dp.
        vh.vDeviceName.post(new Runnable() {
            @Override
            public void run() {
                TextPaint textPaint = vh.vDeviceName.getPaint();
                int maxWidth = vh.vTitleContent.getMeasuredWidth()
                        - vh.vSecurity.getMeasuredWidth() * 2
                        - DisplayUtils.dp2px(mFragmentActivity, 8.0F) * 2;
                if (maxWidth > 0) {
                    int textSize;
                    // Tries sizes from 18sp down and keeps the first that fits. For example, at
                    // density 3 with a 600px title and 48px icon, maxWidth is 600 - 96 - 48 = 456.
                    // If nothing fits, the loop ends at 0.
                    for (textSize = 18; textSize > 0; textSize--) {
                        textPaint.setTextSize(DisplayUtils.sp2px(mFragmentActivity, textSize));
                        if (textPaint.measureText(deviceName) <= maxWidth) {
                            break;
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                    // The view width is set to the measured text width, rounded to the nearest
                    // pixel.
                    layoutParams.width = (int) (textPaint.measureText(deviceName) + 0.5f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.vDeviceName.setLayoutParams(layoutParams);
                    vh.vDeviceName.setTextSize(textSize);
                    vh.vDeviceName.setText(deviceName);
                }
            }
        });
    }

    /**
     * Handles the overlay messages. MSG_CLEAN hides the state bar and PTZ, MSG_SHOW_OTHER shows
     * both, and MSG_SHOW_PTZ shows only PTZ. MSG_SWITCH_OTHER toggles the state bar with PTZ, and
     * MSG_SWITCH_PTZ toggles PTZ against the zoom level. Afterwards the bottom buttons follow the
     * state bar, and split mode hides the single-view controls.
     */
    private class HandlerCleanScreen extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            LogUtil.d("handleMessage() called with: what = [" + what + "]");
            if (what == MSG_CLEAN) {
                vh.llDisplayState.setVisibility(View.INVISIBLE);
                if (playArea != null) {
                    playArea.setPtzVisibility(View.GONE);
                }
                setZoomLevelVisibility(View.VISIBLE);
            } else if (what == MSG_SHOW_OTHER) {
                vh.llDisplayState.setVisibility(View.VISIBLE);
                if (playArea != null) {
                    playArea.setPtzVisibility(View.VISIBLE);
                }
                setZoomLevelVisibility(View.VISIBLE);
            } else if (what == MSG_SHOW_PTZ) {
                if (playArea != null) {
                    playArea.setPtzVisibility(View.VISIBLE);
                }
                setZoomLevelVisibility(View.GONE);
            } else if (what == MSG_SWITCH_OTHER) {
                // If the state bar is visible and a device switch just happened, it stays visible
                // and the clean timer restarts; without a switch it is hidden. If it is hidden, it
                // is shown and the clean timer restarts.
                if (vh.llDisplayState.getVisibility() == View.VISIBLE) {
                    if (isSwitchDevice) {
                        resendCleanMsg();
                    } else {
                        vh.llDisplayState.setVisibility(View.INVISIBLE);
                        if (playArea != null) {
                            playArea.setPtzVisibility(View.GONE);
                        }
                    }
                } else {
                    resendCleanMsg();
                    vh.llDisplayState.setVisibility(View.VISIBLE);
                    if (playArea != null) {
                        playArea.setPtzVisibility(View.VISIBLE);
                    }
                }
                DebugLogger.logf("paramPlayer.getBindInfo in PresenterRealPlayLand, paramPlayer:%s", paramPlayer);
                setZoomLevelVisibility(View.VISIBLE);
                // The switch flag is cleared after each MSG_SWITCH_OTHER, so it affects only one
                // toggle.
                isSwitchDevice = false;
            } else if (what == MSG_SWITCH_PTZ) {
                if (playArea != null) {
                    if (playArea.getPtzVisibility() == View.VISIBLE) {
                        playArea.setPtzVisibility(View.GONE);
                        setZoomLevelVisibility(View.VISIBLE);
                    } else {
                        // PTZ and the zoom level are shown one at a time.
                        playArea.setPtzVisibility(View.VISIBLE);
                        setZoomLevelVisibility(View.GONE);
                        DebugLogger.log("paramPlayer.getBindInfo in PresenterRealPlayLand 2 , end");
                    }
                }
            }
            // The bottom buttons are re-synced after every message type.
            if (vh.llDisplayState.getVisibility() == View.VISIBLE) {
                showBottomFunctionView();
            } else {
                hideBottomFunctionView();
            }

            if (vm.isSplitMode()) {
                goneSingleView();
            }
        }
    }

    /**
     * 显示底部功能按钮并恢复可点击
     */
    private void showBottomFunctionView() {
        DebugLogger.log("showBottomFunctionView");
        // Restores full opacity and re-enables every bottom button that hideBottomFunctionView
        // disabled.
        vh.vFunction.setAlpha(1f);
        vh.vOtherFunc.setVisibility(View.VISIBLE);
        vh.llOtherFunction.setAlpha(1);
        vh.vSwitchVoice.setEnabled(true);
        vh.vSplitSwitch.setEnabled(true);
        vh.vSwitchAlarmZone.setEnabled(true);
        vh.vDefinitionLayout.setEnabled(true);
        vh.vPTZControl.setEnabled(true);
        vh.vTalk.setEnabled(true);
        vh.vCapture.setEnabled(true);
        vh.vRecord.setEnabled(true);
    }

    /**
     * 隐藏底部功能按钮并禁止点击
     */
    private void hideBottomFunctionView() {
        DebugLogger.log("hideBottomFunctionView");
        // The buttons are hidden with alpha 0 instead of GONE, so the layout keeps its place. They
        // are disabled so invisible buttons do not take taps.
        vh.vFunction.setAlpha(0f);
        vh.vOtherFunc.setVisibility(View.INVISIBLE);
        vh.llOtherFunction.setAlpha(0);

        vh.vSwitchVoice.setEnabled(false);
        vh.vSplitSwitch.setEnabled(false);
        vh.vSwitchAlarmZone.setEnabled(false);
        vh.vDefinitionLayout.setEnabled(false);
        vh.vPTZControl.setEnabled(false);
        vh.vTalk.setEnabled(false);
        vh.vCapture.setEnabled(false);
        vh.vRecord.setEnabled(false);
    }


    /**
     * 分屏时隐藏单画面控件
     */
    private void goneSingleView() {
        // Hides PTZ, the zoom overlay and the zoom level, which belong only to the single view.
        if (playArea != null) {
            playArea.setPtzVisibility(View.GONE);
        }
        vh.clZoomTimes.setVisibility(View.INVISIBLE);
        setZoomLevelVisibility(View.GONE);
    }

    @Override
    protected void showSurfaceViewCover() {
        // Split mode hides all covers with -1; single view shows the channel 0 cover.
        if (vm.isSplitMode()) {
            playArea.hideVideoCoverByChannelId(-1);
            return;
        }
        playArea.showVideoCoverByChannelId(0);
    }

    @Override
    protected void removeSurfaceViewCover(int channelId) {
        // The base class handles the channel first, then the play area hides its own cover for
        // that channel.
        super.removeSurfaceViewCover(channelId);
        if (playArea != null) {
            playArea.hideVideoCoverByChannelId(channelId);
        }
    }

    @Override
    protected void rebindPlayer() {
        super.rebindPlayer();
        // In split mode only the base rebind runs; the single play area is rebound only in single
        // view.
        if (vm.isSplitMode()) {
            return;
        }
        playArea.rebindPlayer();
    }

    /**
     * 设置放大比例
     * 0:全屏显示
     * 1:原比例显示
     *
     * @param type
     */
    private void setVideoViewRegion(int type) {
        LogUtil.i("[PwLog]setVideoViewRegion() called with: type = [" + type + "]\uff0ch=" + mScreenHeight);

        ViewGroup.LayoutParams layoutParams = vh.rlPlayArea.getLayoutParams();
        // Type 0 fills the parent. Type 1 uses the screen height and a 16:9 width, so a 1080
        // height gives 1920. Other types keep the current size.
        if (type == 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (type == 1) {
            layoutParams.height = mScreenHeight;
            layoutParams.width = (int) (layoutParams.height * 16 / 9.0 + 0.5);
        }

        vh.rlPlayArea.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutCali = vh.tvCalibration.getLayoutParams();
        // The calibration text takes the same width, or MATCH_PARENT in full mode.
        layoutCali.width = layoutParams.width;
        vh.tvCalibration.setLayoutParams(layoutCali);
        if (playArea != null) {
            // The play area is told about the new region after the new layout is applied.
            vh.rlPlayArea.post(new Runnable() {
                @Override
                public void run() {
                    playArea.setVideoViewRegion(type);
                }
            });
        }
    }

    @Override
    public void setZoomAndScreenScaled(boolean scaled) {
        // Zoom and screen scaling are passed to PlayAreaActions with this presenter.
        PlayAreaActions.setZoomScaled(this, scaled);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Attaches lifecycle hooks after the base init.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                // On destroy, the calibration data is released, the hide message is dropped, and a
                // unit gun-ball's lens-match hide timer is stopped.
                vm.liveDataSeiCalibration.release();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                PlayArea area = playArea;
                if (area != null && area instanceof PlayAreaLandUnitGunBall) {
                    ((PlayAreaLandUnitGunBall) area).stopTimeHideLensMatchView();
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                // Pausing hides the zoom overlay. For a unit gun-ball it also stops the lens-match
                // timer and hides the drag container.
                ViewGroup clZoomTimes = vh.clZoomTimes;
                if (clZoomTimes != null) {
                    clZoomTimes.setVisibility(View.GONE);
                }
                PlayArea area = playArea;
                if (area != null && area instanceof PlayAreaLandUnitGunBall) {
                    ((PlayAreaLandUnitGunBall) area).stopTimeHideLensMatchView();
                    ((PlayAreaLandUnitGunBall) playArea).setDragContainerVisible(false);
                }
            }

            @Override
            public void onResume() {
                LogUtil.d("PwLog:onResume() called:" + Integer.toHexString(hashCode()));
                super.onResume();
                // Only the first resume resets the play area to 1x and runs onZoomTimesChanged,
                // which hides the overlay because 1.0 is below 1.1. Later resumes reset only the
                // view model.
                if (isSetZoomTimes) {
                    isSetZoomTimes = false;
                    vm.setZoomTimes(1.0f);
                    if (playArea != null) {
                        playArea.setZoomTimes(1.0f);
                        onZoomTimesChanged(0, 1.0f);
                    }
                } else {
                    vm.setZoomTimes(1.0f);
                }
            }
        });

        //设置分屏图标
        if (vm.isSplitMode()) {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_multi_devs);
        } else {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_single_dev);
        }

        // The bottom buttons start visible and enabled.
        showBottomFunctionView();
    }
}
