/*
 * Drives a device setting screen for a two-lens camera: lens matching, motion tracking or
 * track-mode selection, PTZ duty and auto-calibration rows, whose presence depends on the device
 * and its firmware. initData resolves the device from the intent, initializes the view model and
 * sets fwSupport. onInitView then builds only the rows that apply and wraps the ones found in view
 * holders. initViewEvent wires clicks on whatever holders exist, so any row left unbuilt gets no
 * listener. onAfterInit fetches tracking state on a worker thread, again on each resume, and posts
 * true to liveDataMotionTracking. The observer from initDataEvent then redraws rows from the V2
 * track state or the client linkage state.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import com.pw.sqlite.util.LogUtil;
import common.check.util.BooleanChecks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMonoGunBallPtzDuty;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityTrackSelect;
import com.pw.app.ipcpro.dialog.base.DialogOneButton;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhMatchTwoLens;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmMatchTwoLens;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogAlarmLinkageTip;
import com.pw.sdk.android.ext.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter for the lens setting screen; it keeps no device state itself beyond fwSupport and the
 * view holders, reading everything else from vm.
 */
public class PresenterMatchTwoLens extends PresenterAndroidBase {

    private static final String TAG = "PresenterMatchTwoLens";

    /**
     * Intent extra holding the device id; a missing extra gives 0, which is looked up like any
     * other id and ends the screen if no device matches.
     */
    public static final String INTENT_DEVICE_ID = "device_id";

    /**
     * Layout view holder whose containers (vLensMatching, vMotionTracking, vTrack, vPtzDuty,
     * vAutoCalibration) receive the dynamically built rows.
     */
    VhMatchTwoLens vh;

    /**
     * Holds the runtime ids given to each dynamic row and a map from those ids to the row views
     * found after building.
     */
    VH vhDynamic = new VH();
    VmMatchTwoLens vm;

    /**
     * Row holders are created in onInitView only when the matching row was built and found, so
     * they stay null otherwise and callers check before use.
     */
    private VhItemAppSettingSubtitleCheckbox2 vhAutoCalibrate;
    private VhItemAppSettingIconTitleSubtitleSwitch vhMotionTracking;
    private VhItemAppSettingTitleSubtitleArrow vhTrack;
    private VhItemAppSettingTitleSubtitleArrow vhPtzDuty;
    /**
     * Set in initData from the firmware version; it picks the track-select row over motion
     * tracking for non mono gun ball devices, picks the lens-matching dialog text, and is passed
     * to ActivityTrackSelect.
     */
    private boolean fwSupport = false;

    /**
     * Maps each generated row id to the view found for it, so later code can fetch or wire a row
     * without knowing which container holds it.
     */
    private static class VH{

        /**
         * View.generateViewId yields ids that do not clash with resource ids; each is passed to
         * AppSettingBuilder.add and later found by findViewById under the container.
         */
        public int idItemLenMatching = View.generateViewId();
        public int idItemMotionTracking = View.generateViewId();
        public int idItemTrackSelect = View.generateViewId();
        public int idItemAutoCalibration = View.generateViewId();
        public int idItemPtzDuty = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * findViewById can return null when the row was not built under this parent; the null is
         * stored, so getView later returns null for it.
         */
        public void build(int resId, View parent) {
            mapVh.put(resId, parent.findViewById(resId));
        }

        public View getView(int resId) {
            return mapVh.get(resId);
        }

        /**
         * Does nothing when the id was never registered or mapped to null, which is how click
         * wiring skips rows absent on this device.
         */
        public void setViewOnClickEvent(int resId, View.OnClickListener onClickListener) {
            View target = mapVh.get(resId);
            if (target != null) {
                target.setOnClickListener(onClickListener);
            }
        }
    }
    /**
     * Builds a single title, content and arrow row in the lens-matching container and tags it with
     * idItemLenMatching so vhDynamic can find it.
     */
    private void initLensMatchingView() {
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.begin();
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_lens_matching));
        modelAppSetting.setContent(mFragmentActivity.getString(R.string.str_lens_matching_desc));
        modelAppSetting.setTitleBold(true);
        appSettingBuilder.add(modelAppSetting,vhDynamic.idItemLenMatching);
        appSettingBuilder.setAdapter( new AdapterDynamicItem(mFragmentActivity));
        appSettingBuilder.attachTo(vh.vLensMatching);
    }

    /**
     * Builds the switch row with an icon; onInitView wraps it as vhMotionTracking, whose switch
     * drives setMotionTracking.
     */
    private void initMotionTrackingView() {
        // 动镜追踪
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.begin();
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_ICON);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_motion_tracking));
        modelAppSetting.setSubtitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_motion_tracking_desc));
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setItemPadding(16);
        appSettingBuilder.add(modelAppSetting,vhDynamic.idItemMotionTracking);
        appSettingBuilder.setAdapter( new AdapterDynamicItem(mFragmentActivity));
        appSettingBuilder.attachTo(vh.vMotionTracking);
    }

    /**
     * The content set here is only the default text; setPtzDutyUi replaces the visible hint once
     * the PTZ screen value is known.
     */
    private void initPtzDutyView() {
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.begin();
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_ptz_guard_mode_gun_ball));
        modelAppSetting.setContent(ResourceUtils.getString2(mFragmentActivity,R.string.str_ptz_guard_mode_gun_ball_default));
        modelAppSetting.setTitleBold(true);
        appSettingBuilder.add(modelAppSetting,vhDynamic.idItemPtzDuty);
        appSettingBuilder.setAdapter( new AdapterDynamicItem(mFragmentActivity));
        appSettingBuilder.attachTo(vh.vPtzDuty);
    }

    /**
     * Builds the track-mode row with no content; onInitView hides its content view and setTrackUi
     * fills its hint from the linkage state.
     */
    private void initTrackModuleView() {
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.begin();
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_new_ui_tracking));
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setItemPadding(16);
        appSettingBuilder.add(modelAppSetting, vhDynamic.idItemTrackSelect);
        appSettingBuilder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        appSettingBuilder.attachTo(vh.vTrack);
    }

    /**
     * Uses the firmware version from the SDK cache; the switch listener uses the result to decide
     * whether turning tracking off needs a warning.
     */
    private boolean isSupportAiHuman(){
        String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(vm.getDeviceId());
        return BizFirmwareAbility.isSupportAiHuman(version);
    }

    /**
     * Maps the auto-calibration value to the checkbox and to vm's support flag: 1 unchecks and
     * marks supported, 2 checks and marks supported, 0 marks unsupported, and any other value
     * leaves the flag as it was. linkageState is only logged. Because the observer calls this
     * after setTrackUi, the GONE set here is the container's final visibility.
     */
    private void setAutoCalibrateUi(int linkageState,int autoCalibrationState) {
        LogUtil.debug("[PresenterMatchTwoLens]setAutoCalibrateUi() called. track=" + linkageState + ",auto=" + autoCalibrationState + ",fwsupport=" + fwSupport);
        if (vhAutoCalibrate == null) {
            return;
        }
        switch (autoCalibrationState){
            case 1:
                vhAutoCalibrate.checkBox.setChecked(false);
                // vm's support flag is read by setMotionTracking, the track-select launch and
                // showAlarmLinkageTips, so this switch also decides their behaviour.
                vm.setSupportAutoCalibrate(true);
                break;
            case 2:
                vhAutoCalibrate.checkBox.setChecked(true);
                vm.setSupportAutoCalibrate(true);
                break;
            case 0:
                vm.setSupportAutoCalibrate(false);
                break;
        }
        vh.vAutoCalibration.setVisibility(View.GONE);
    }

    /**
     * Applies only to mono gun ball devices whose PTZ duty row exists. Linkage state 1 or 2 hides
     * the row; any other state shows it and picks the hint from monoGunBallPtzScreen, e.g. state 0
     * with screen 2 shows the gun text and screen 1 the ball text, while other screen values keep
     * the previous hint.
     */
    private void setPtzDutyUi(int linkageState, int monoGunBallPtzScreen) {
        LogUtil.debug("[PresenterMatchTwoLens]setPtzDutyUi() called with: linkageState = [" + linkageState + "], monoGunBallPtzScreen = [" + monoGunBallPtzScreen + "]");
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.debug("[PresenterMatchTwoLens]setPtzDutyUi() dev is null.");
            return;
        }
        if (!dev.isSupportMonoGunBall()) {
            LogUtil.debug("[PresenterMatchTwoLens]setPtzDutyUi() dev not mono gun ball.");
            return;
        }
        if (vhPtzDuty == null) {
            return;
        }

        if (linkageState == 1 || linkageState == 2) {
            vh.vPtzDuty.setVisibility(View.GONE);
        } else {
            vh.vPtzDuty.setVisibility(View.VISIBLE);
            if (monoGunBallPtzScreen == 2 && vhPtzDuty != null) {
                vhPtzDuty.vHint.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_ptz_guard_mode_gun));
                vhPtzDuty.vHint.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                vhPtzDuty.vHint.setVisibility(View.VISIBLE);
            }
            if (monoGunBallPtzScreen == 1 && vhPtzDuty != null) {
                vhPtzDuty.vHint.setText(ResourceUtils.getString2(mFragmentActivity,R.string.str_ptz_guard_mode_ball));
                vhPtzDuty.vHint.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                vhPtzDuty.vHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-wraps the track-select row on each call and sets its hint by linkage state: 0 and 1 show
     * their own texts, 2 shows the gun-ball text and makes the auto-calibration container visible.
     * State 0 hides that container, state 1 hides it only when fwSupport is set, and values
     * outside 0 to 2 change nothing.
     */
    private void setTrackUi(int linkageState) {
        if (linkageState == 0) {
            View titleItemView = vhDynamic.getView(vhDynamic.idItemTrackSelect);
            if (titleItemView != null) {
                vhTrack = new VhItemAppSettingTitleSubtitleArrow(titleItemView);
                vhTrack.vHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_no_auto));
                vhTrack.vHint.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                vhTrack.vHint.setVisibility(View.VISIBLE);
                vh.vAutoCalibration.setVisibility(View.GONE);
            }
        }
        if (linkageState == 1) {
            View titleItemView = vhDynamic.getView(vhDynamic.idItemTrackSelect);
            if (titleItemView != null) {
                vhTrack = new VhItemAppSettingTitleSubtitleArrow(titleItemView);
                vhTrack.vHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_ball_auto));
                vhTrack.vHint.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                vhTrack.vHint.setVisibility(View.VISIBLE);
                if (fwSupport) {
                    vh.vAutoCalibration.setVisibility(View.GONE);
                }
            }
        }
        if (linkageState == 2) {
            View titleItemView = vhDynamic.getView(vhDynamic.idItemTrackSelect);
            if (titleItemView != null) {
                vhTrack = new VhItemAppSettingTitleSubtitleArrow(titleItemView);
                vhTrack.vHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_gun_ball_auto));
                vhTrack.vHint.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                vhTrack.vHint.setVisibility(View.VISIBLE);
                vh.vAutoCalibration.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ends the activity early when the device is unknown or the view model cannot initialize; in
     * both cases fwSupport stays false and no AI detection request is made.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        int deviceId = 0;
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        // A device id of 0 from a missing extra takes the same path; a null result finishes the
        // screen.
        PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(deviceId);
        // 保证设备信息不为空
        if (deviceInfo == null) {
            LogUtil.debug("[PresenterMatchTwoLens]initData() dev="+"["+deviceId+"]info is null, finish.");
            activity.finish();
            return;
        }

        boolean initOk = vm.initialize(deviceInfo);
        if (!initOk) {
            LogUtil.debug("[PresenterMatchTwoLens]initData() dev="+"["+deviceId+"]init fail, finish.");
            activity.finish();
            return;
        }

        // fwSupport decides which rows onInitView builds; it is false until this line runs.
        String fwVersion = vm.getFwVersion(deviceId);
        fwSupport = vm.isSupport(fwVersion);
        LogUtil.debug("[PresenterMatchTwoLens]initData ver=["+fwVersion+"],support="+"["+fwSupport+"]");

        // The motion-tracking switch later reads this device's AI detection from the SDK cache to
        // decide whether to warn before turning tracking off.
        vm.requestDeviceAIDetection();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Without a device no observer is registered, so later postValue(true) calls would not
        // redraw the rows.
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.debug("[PresenterMatchTwoLens]initDataEvent dev info is null activity finish!");
            return;
        }

        // Redraws the rows each time the refresh or set paths post true to liveDataMotionTracking;
        // it reads the state already stored in vm and does not query the device.
        ObserverCheck<Boolean> motionTrackingObserver = new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                LogUtil.debug("[PresenterMatchTwoLens]motionTrackingObserver: value =" + " [" + value + "]");
                if (!BooleanChecks.shouldProcess(value)) {
                    return;
                }
                vm.liveDataMotionTracking.reset();

                PwDevice dev = vm.getDevice();
                if (dev == null) {
                    LogUtil.debug("[PresenterMatchTwoLens]motionTrackingObserver() dev info is null.");
                    return;
                }

                // The V2 path updates only the track and calibration rows; the legacy path also
                // syncs the switch and the PTZ duty row from the same linkage state.
                if (vm.isUseApiV2()) {
                    AlarmTrackTypeState trackTypeState = vm.getAlarmTrackTypeState();
                    if (trackTypeState == null) {
                        LogUtil.debug("[PresenterMatchTwoLens]motionTrackingObserver() trackTypeState is null.");
                        return;
                    }

                    int linkageState = trackTypeState.getAlarmTrack();
                    setTrackUi(linkageState);
                    setAutoCalibrateUi(linkageState, trackTypeState.getAutoCalibrate());
                } else {
                    ClientMgrAlarmlinkageState alarmlinkageState = vm.getClientAlarmLinkageState();
                    if (alarmlinkageState == null) {
                        LogUtil.debug("[PresenterMatchTwoLens]motionTrackingObserver() alarmlinkageState is null.");
                        return;
                    }

                    int linkageState = alarmlinkageState.getAlarmlinkageState();
                    setTrackUi(linkageState);
                    if (vhMotionTracking != null) {
                        // Mirrors the device's stored on or off state into the switch using the
                        // NoWatch setter that pairs with the listener installed in initViewEvent.
                        vhMotionTracking.vSwitch.setCheckedNoWatch(alarmlinkageState.isAlarmLinkageState());
                    }
                    setPtzDutyUi(linkageState, alarmlinkageState.getMonoGunBallPtzScreen());
                    setAutoCalibrateUi(linkageState, alarmlinkageState.getAutoCalibration());
                }
            }
        };
        // Bound to the owner's lifecycle, so updates posted from worker threads are delivered on
        // the main thread while the owner is active.
        vm.liveDataMotionTracking.observe(owner, motionTrackingObserver);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The back button is wired before the device check so the screen can always be left.
        vh.vBack.setOnClickListener(v-> mFragmentActivity.onBackPressed());

        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.debug("[PresenterMatchTwoLens]initViewEvent dev info is null activity finish!");
            return;
        }

        // Opens track selection with the current linkage state taken from whichever state source
        // vm uses, plus the calibration support flag and fwSupport; a missing device or state
        // shows a failure toast instead.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTrackSelect, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = vm.getDeviceId();
                PwDevice dev = vm.getDevice();
                if (dev == null) {
                    LogUtil.debug("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect dev info is null.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                int linkageState = 0;
                if (vm.isUseApiV2()) {
                    AlarmTrackTypeState alarmlinkageState = vm.getAlarmTrackTypeState();
                    if (alarmlinkageState == null) {
                        LogUtil.debug("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect AlarmTrackTypeState is null.");
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                        return;
                    }
                    linkageState = alarmlinkageState.getAlarmTrack();
                } else {
                    ClientMgrAlarmlinkageState alarmlinkageState = vm.getClientAlarmLinkageState();
                    if (alarmlinkageState == null) {
                        LogUtil.debug("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect ClientMgrAlarmlinkageState is null.");
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                        return;
                    }
                    linkageState = alarmlinkageState.getAlarmlinkageState();
                }

                ActivityTrackSelect.start(mFragmentActivity, deviceId, linkageState, vm.isSupportAutoCalibrate(), fwSupport);
            }
        });

        /**
         * 镜头匹配
         */
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLenMatching, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwDevice dev = vm.getDevice();
                if (dev == null) {
                    LogUtil.debug("[PresenterMatchTwoLens]onThrottleClick() idItemLenMatching dev info is null.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                ClientMgrAlarmlinkageState linkageState = vm.getClientAlarmLinkageState();
                if (linkageState == null) {
                    LogUtil.debug("[PresenterMatchTwoLens]onThrottleClick() idItemLenMatching linkageState is null.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                boolean trackingEnabled = linkageState.isAlarmLinkageState();
                LogUtil.debug("PresenterMatchTwoLens:" + "enMatching onClick: trackingEnabled=" + trackingEnabled);
                if (trackingEnabled) {
                    if (fwSupport && !dev.isSupportMonoGunBall()) {
                        DialogOneButton dialog = DialogOneButton.newInstance();
                        dialog.setContentText(ResourceUtils.getString2(mFragmentActivity,R.string.str_please_turn_off_the_tracking_skill));
                        dialog.setButtonText(ResourceUtils.getString2(mFragmentActivity,R.string.str_confirm));
                        dialog.show(mFragmentActivity);
                    }else {
                        DialogSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString2(mFragmentActivity,R.string.str_please_turn_off_motion_tracking))
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity,R.string.str_confirm))
                                .show(mFragmentActivity);
                    }
                } else {
                    Intent newIntent = ActivityLensMatching.newIntent(mFragmentActivity,vm.getDeviceId());
                    mFragmentActivity.startActivity(newIntent);
                }
            }
        });

        // The switch exists only when the motion-tracking row was built; otherwise tracking cannot
        // be changed from this screen.
        if (vhMotionTracking != null) {
            vhMotionTracking.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.info("PresenterMatchTwoLens:" + "onCheckedChanged()" + " called. isChecked =" + " [" + isChecked + "]");
                    PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(vm.getDeviceId());
                    // A confirmation dialog appears only when turning tracking off on firmware
                    // that supports AI human detection and the cached detection has AI human
                    // enabled (value 1); every other change is sent straight to the device.
                    if(!isChecked && isSupportAiHuman() && aiDetection != null && aiDetection.getEnableAIHuman() == 1
                    ){
                        DialogAlertConfirmOrCancel.getInstance()
                                .setTitleText(ResourceUtils.getString2(mFragmentActivity,R.string.str_reminder))
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity,R.string.str_title_disable))
                                .setCancelText(ResourceUtils.getString2(mFragmentActivity,R.string.str_not_yet))
                                .setContentText(ResourceUtils.getString2(mFragmentActivity,R.string.str_human_detection_close_notice2))
                                .setOnConfirmClickListener(this::onConfirm)
                                .setOnCancelClickListener(this::onCancel)
                                .show(mFragmentActivity);
                    }else{
                        setMotionTracking(isChecked);
                    }
                }

                // Confirming proceeds with turning tracking off.
                private void onConfirm(View view) {
                    setMotionTracking(false);
                }

                // Cancelling puts the switch back on, since the dialog is shown only when the user
                // turned it off.
                private void onCancel(View view) {
                    vhMotionTracking.vSwitch.setCheckedNoWatch(true);
                }

                // Sends the change on a worker thread behind a progress modal. Example: switching
                // on calls requestSetDeviceMotionTracking(2, 2, screen). On success the stored
                // linkage state becomes 2, the checkbox is checked and calibration stored as 2 if
                // supported, the observer redraws, and the linkage tips may show. On failure the
                // stored state becomes the opposite value (0 for an attempted on) before the
                // redraw.
                private void setMotionTracking(boolean isChecked){
                    // set MotionTracking
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("SetDeviceMotionTracking", new Runnable() {
                        @Override
                        public void run() {
                            ClientMgrAlarmlinkageState alarmlinkageState = vm.getClientAlarmLinkageState();
                            // Without linkage state nothing can be sent, so the screen is closed
                            // on the UI thread after a failure toast.
                            if (alarmlinkageState == null) {
                                LogUtil.debug("[PresenterMatchTwoLens]SetDeviceMotionTracking alarmlinkageState is null.");
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentActivity.finish();
                                    }
                                });
                                return;
                            }

                            // The PTZ screen value is sent back unchanged so that only tracking
                            // and calibration change.
                            int monoGunBallPtzScreen = alarmlinkageState.monoGunBallPtzScreen;
                            boolean setOk = vm.requestSetDeviceMotionTracking(isChecked ? 2 : 0, 2, monoGunBallPtzScreen);
                            if(setOk){
                                // Updating the cached state lets the observer redraw from it
                                // without another device query.
                                alarmlinkageState.alarmlinkageState = isChecked ? 2 : 0;
                                mFragmentActivity.runOnUiThread(() -> {
                                    if (vm.isSupportAutoCalibrate()) {
                                        vhAutoCalibrate.checkBox.setChecked(true);
                                    }
                                });
                                if (vm.isSupportAutoCalibrate()) {
                                    alarmlinkageState.setAutoCalibration(2);
                                }
                                vm.liveDataMotionTracking.postValue(true);
                                DialogProgressModal.getInstance().close();
                                if (isChecked) {
                                    showAlarmLinkageTips();
                                }
                            }else{
                                ToastUtil.show(mFragmentActivity,R.string.str_failed_set_data);
                                alarmlinkageState.alarmlinkageState = !isChecked ? 2 : 0;
                                vm.liveDataMotionTracking.postValue(true);
                                DialogProgressModal.getInstance().close();
                            }
                        }
                    });
                }
            });
        }

        // Opens the PTZ duty screen; the listener is attached only when that row was built for a
        // mono gun ball device.
        if (vhPtzDuty != null) {
            vhPtzDuty.itemView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    ActivityMonoGunBallPtzDuty.start(mFragmentActivity, vm.getDeviceId());
                }
            });
        }

        // A checkbox has already toggled when onClick runs, so checked is the requested new value.
        // The device call sends calibration 2 when checked and 1 when unchecked, the switch state
        // as 2 or 0 when the switch exists or the stored linkage state otherwise, and the
        // unchanged PTZ screen value. A failed call reverts the checkbox on the UI thread.
        if (vhAutoCalibrate != null) {
            vhAutoCalibrate.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = vhAutoCalibrate.checkBox.isChecked();

                    // set AutoCalibrate
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("SetDeviceMotionTracking", new Runnable() {
                        @Override
                        public void run() {
                            ClientMgrAlarmlinkageState alarmLinkState = vm.getClientAlarmLinkageState();
                            // With no linkage state the screen shows a toast and closes after a
                            // 2000 ms delay on the main looper.
                            if (alarmLinkState == null) {
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                                LogUtil.debug("[PresenterMatchTwoLens]onClick vhAutoCalibrate alarmLinkState is null.");

                                final Handler handler  = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentActivity.finish();
                                    }
                                }, 2000);
                                return;
                            }

                            boolean requestSetOk;
                            if (checked) {
                                if (vhMotionTracking != null) {
                                    requestSetOk = vm.requestSetDeviceMotionTracking(vhMotionTracking.vSwitch.isChecked() ? 2 : 0, 2, alarmLinkState.monoGunBallPtzScreen);
                                } else {
                                    requestSetOk = vm.requestSetDeviceMotionTracking(alarmLinkState.getAlarmlinkageState(), 2, alarmLinkState.monoGunBallPtzScreen);
                                }
                            } else {
                                if (vhMotionTracking != null) {
                                    requestSetOk = vm.requestSetDeviceMotionTracking(vhMotionTracking.vSwitch.isChecked() ? 2 : 0, 1, alarmLinkState.monoGunBallPtzScreen);
                                } else {
                                    requestSetOk = vm.requestSetDeviceMotionTracking(alarmLinkState.getAlarmlinkageState(), 1, alarmLinkState.monoGunBallPtzScreen);
                                }
                            }

                            // Success posts no refresh; the checkbox already shows the value the
                            // device accepted.
                            if (requestSetOk) {
                                DialogProgressModal.getInstance().close();
                            } else {
                                mFragmentActivity.runOnUiThread(() -> vhAutoCalibrate.checkBox.setChecked(!checked));
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                DialogProgressModal.getInstance().close();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Refreshes tracking state on every resume. The flag skips a resume that arrives while a
        // refresh is still running and is cleared as soon as the request returns, whatever the
        // result.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            boolean mResumeRefreshing = false;
            @Override
            public void onResume() {
                super.onResume();
                if (mResumeRefreshing) {
                    return;
                }
                mResumeRefreshing = true;
                ThreadExeUtil.execGlobal("PresenterMatchTwoLens-ResumeRefresh", new Runnable() {
                    @Override
                    public void run() {
                        // A successful fetch posts true so the observer redraws; a failed one
                        // toasts and finishes the screen.
                        boolean requestGetOk = vm.requestGetAlarmTrackState(vm.getDeviceId());
                        mResumeRefreshing = false;
                        if (requestGetOk) {
                            vm.liveDataMotionTracking.postValue(true);
                        } else {
                            LogUtil.debug("[PresenterMatchTwoLens]ResumeRefresh() requestGetAlarmTrackState fail.");
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mFragmentActivity.finish();
                                }
                            });
                        }
                    }
                });
            }
        });

        // Initial fetch behind a progress modal, closed before the result is handled; failure
        // closes the screen because the rows cannot be drawn without state.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("PresenterMatchTwoLens-Refresh", new Runnable() {
            @Override
            public void run() {
                boolean requestGetOk = vm.requestGetAlarmTrackState(vm.getDeviceId());
                DialogProgressModal.getInstance().close();
                if (requestGetOk) {
                    vm.liveDataMotionTracking.postValue(true);
                } else {
                    LogUtil.debug("[PresenterMatchTwoLens]onAfterInit() requestGetAlarmTrackState fail.");
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentActivity.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds only the rows this device supports, registers them in vhDynamic, and creates holders
     * for the rows found; without a device nothing is built and every holder stays null.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.debug("[PresenterMatchTwoLens]onInitView dev info is null activity finish!");
            return;
        }

        // builder.begin->add->setAdapter-->attachTo

        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        // The lens-matching row is skipped when linkage is disabled, yet it is still registered
        // below; the lookup then stores null and its click wiring is skipped.
        if(!dev.isLinkageDisabled()){
            // 镜头标定
            initLensMatchingView();
        }

        // Low-power devices get none of these rows. Otherwise fwSupport with a mono gun ball
        // device builds motion tracking (unless linkage is disabled) and PTZ duty, fwSupport alone
        // builds track selection, and no fwSupport builds only motion tracking (unless linkage is
        // disabled).
        if(!dev.isLowPower()){
            if (fwSupport) {
                if (dev.isSupportMonoGunBall()) {
                    // 动镜跟踪
                    if(!dev.isLinkageDisabled()){
                        initMotionTrackingView();
                    }
                    // 云台职责
                    initPtzDutyView();
                } else {
                    // 跟踪模式
                    initTrackModuleView();
                }
            } else {
                // 动镜跟踪
                if(!dev.isLinkageDisabled()){
                    initMotionTrackingView();
                }
            }

            if(!dev.isLinkageDisabled()){
                // 自动矫正
                appSettingBuilder.begin();
                ModelAppSetting modelAppSetting = new ModelAppSetting();
                modelAppSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_CHECKBOX);
                modelAppSetting.setTitleBold(true);
                modelAppSetting.setItemPadding(8);
                modelAppSetting.setItemPaddingLeft(16);
                modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_alarm_auto_calibration));
                modelAppSetting.setSubtitle(ResourceUtils.getString2(mFragmentActivity,R.string.str_alarm_auto_calibration_tip));
                appSettingBuilder.add(modelAppSetting,vhDynamic.idItemAutoCalibration);
            }
        }
        appSettingBuilder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        appSettingBuilder.attachTo(vh.vAutoCalibration);


        // Registration mirrors the build branches above so that getView returns a view only for
        // rows that can exist under that container.
        vhDynamic.build(vhDynamic.idItemLenMatching, vh.vLensMatching);
        if(!dev.isLowPower()){
            if (fwSupport) {
                if (dev.isSupportMonoGunBall()) {
                    vhDynamic.build(vhDynamic.idItemMotionTracking, vh.vMotionTracking);
                    vhDynamic.build(vhDynamic.idItemPtzDuty, vh.vPtzDuty);
                } else {
                    vhDynamic.build(vhDynamic.idItemTrackSelect, vh.vTrack);
                }
            } else {
                vhDynamic.build(vhDynamic.idItemMotionTracking, vh.vMotionTracking);
            }
            vhDynamic.build(vhDynamic.idItemAutoCalibration, vh.vAutoCalibration);
        }

        // Each holder is created only when its row view was found, which is what the null checks
        // in initViewEvent and the UI setters rely on.
        View targetItemView = vhDynamic.getView(vhDynamic.idItemMotionTracking);
        if(targetItemView != null){
            vhMotionTracking = new VhItemAppSettingIconTitleSubtitleSwitch(targetItemView);
            // Fixed opaque grey for the switch row's subtitle.
            vhMotionTracking.vSubTitle.setTextColor(Color.parseColor("#FF999999"));
        }

        // Looks under the calibration container directly; this gives the same view that vhDynamic
        // registered for that id.
        targetItemView = vh.vAutoCalibration.findViewById(vhDynamic.idItemAutoCalibration);
        if(targetItemView != null){
            vhAutoCalibrate = new VhItemAppSettingSubtitleCheckbox2(targetItemView);
        }
        targetItemView = vhDynamic.getView(vhDynamic.idItemTrackSelect);
        if (targetItemView != null) {
            vhTrack = new VhItemAppSettingTitleSubtitleArrow(targetItemView);
            vhTrack.vContent.setVisibility(View.GONE);
        }

        targetItemView = vhDynamic.getView(vhDynamic.idItemPtzDuty);
        if (targetItemView != null) {
            vhPtzDuty = new VhItemAppSettingTitleSubtitleArrow(targetItemView);
        }

        // The auto-calibration hint text shows only on mono gun ball devices.
        vh.tvAutoCalibrationHint.setVisibility(dev.isSupportMonoGunBall() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from the worker thread in setMotionTracking after tracking is switched on. It is
     * skipped when the stored flag for the current user is 1 or when auto-calibration is
     * unsupported. Otherwise it shows the tip dialog, flagged as not domestic unless the default
     * language is "zh" and as new version for fwSupport devices that are not mono gun ball.
     */
    private void showAlarmLinkageTips() {
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.debug("[PresenterMatchTwoLens]showAlarmLinkageTips() dev is null.");
            return;
        }

        if (BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance(mFragmentActivity).getUserId()) == 1) {
            return;
        }
        if (!vm.isSupportAutoCalibrate()) {
            return;
        }
        final boolean domestic = "zh".equals(Locale.getDefault().getLanguage());
        final boolean newVersion = fwSupport && !dev.isSupportMonoGunBall();
        LogUtil.debug("PresenterMatchTwoLens"+" domestic = " + domestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());
        DialogAlarmLinkageTip.getInstance()
                .setDeviceId(vm.getDeviceId())
                .setIsNotDomestic(!domestic)
                .setIsNewVersion(newVersion)
                .show(mFragmentActivity);
    }
}
