/*
 * Builds the alarm settings screen for one device and rebuilds it whenever its data is fetched
 * again. initData looks up the device, shows a progress dialog, starts the view model and calls
 * getData. getData runs on a background thread and fetches the alarm state, whether a cloud plan
 * is available and, when the firmware and hardware allow, the newer night-vision settings. It then
 * sends message 1 to a Handler, which runs initView to rebuild the grouped setting sections.
 * LiveData observers copy linkage state, move-trace and night-vision values into fields and into
 * the AI manager if it exists, and a cloud-refresh callback makes the next onResume fetch
 * everything again.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanUtil;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmFrequencySettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmHumanAiManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmLightSettingManagerNewAgreement;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmLightSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmSensitivitySettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmSoundSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmTargetAIHumanManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmTimeSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmVoiceSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.AlarmZoneSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PushSettingsManager;
import com.pw.app.ipcpro.presenter.device.setting.cloud.IBuyCloudService;
import com.pw.app.ipcpro.viewholder.VhAlarmSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnRefreshCloudListener;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogAiDetectionPrompt;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

/**
 * Passed as `this` to AlarmTargetAIHumanManager and PushSettingsManager when their views are
 * built; presentBuyCloudPage itself does nothing here.
 */
public class PresenterAlarmSetting extends PresenterAndroidBase implements IBuyCloudService {
    private static final String TAG = "PresenterAlarmSetting";
    VhAlarmSetting vh;
    VmAlarmSetting vm;
    /**
     * Both AI managers stay null until initView runs with showAi true, so the observers and the AI
     * prompt check them for null before use.
     */
    private AlarmTargetAIHumanManager mAlarmTargetAIHumanManager;
    private AlarmHumanAiManager mAlarmHumanAiManager;
    /**
     * Created anew on every initView; getData may set the refreshed alarm state on the previous
     * instance before initView replaces it.
     */
    private AlarmSoundSettingsManager alarmSound;
    private PwDevice pwDevice;
    /**
     * 设备ID
     */
    private int deviceId;
    /**
     * Created in initData before getData, because the background task sends its message to it.
     */
    private Handler handler;
    private boolean hasCloud = false;
    /**
     * Written by the background task in getData and read in initView; null means the fetch failed
     * and the activity was asked to finish.
     */
    PwModAlarmState alarmMod;
    //new night smart vision
    PwModSmartModeNightVision alarmLightNew;
    /**
     * 是否需要重新获取数据
     */
    private boolean mNeedRefresh;

    /**
     * -1 until vm.liveDataMotionTracking delivers a state; a delivered -1 finishes the activity
     * instead of being stored.
     */
    private int mAlarmLinkageState = -1;

    private int mMonoGunBallPtzScreen;

    /**
     * Given to both AI managers; when they report a cloud change, the flag makes the next onResume
     * call getData again.
     */
    private final OnRefreshCloudListener mOnRefreshCloudListener = ()->{ markNeedRefresh(); };

    private void markNeedRefresh() {
        mNeedRefresh = true;
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * Runs initView on the thread whose looper the handler was built with, which is the thread
     * that called initData; any message other than 1 is ignored.
     */
    private class InitViewHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initView();
            }
        }
    }

    /**
     * Runs on the background thread from getData. Any failure closes the dialog, shows a toast,
     * finishes the activity and returns null; a success also posts the state to the shared
     * repository.
     */
    private PwModAlarmState getAlarmMod() {
        if (ObjectUtil.isNull(pwDevice)) {
            //如果从设备库中找不到该设备，则直接关闭当前page
            DialogProgressModal.getInstance().close();
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            LogUtil.info("[PresenterAlarmSetting]getAlarmMod() devInfo is null, activity finish.");
            mFragmentActivity.finish();
            return null;
        }

        ResponseObject responseAlarm;
        // Low power is tested first, so a low-power device that also supports PIR uses the
        // low-power request.
        if (pwDevice.isLowPower()) {
            responseAlarm = PwSdk.PwModuleDevice.getAlarmLowPower(deviceId);
            // Each kind of request is tried at most twice: a null or unsuccessful first response
            // triggers one retry.
            if (responseAlarm == null || !responseAlarm.isSuc()) {
                responseAlarm = PwSdk.PwModuleDevice.getAlarmLowPower(deviceId);
            }
        } else if (pwDevice.isSupportAlarmPir()) {
            responseAlarm = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
            if (responseAlarm == null || !responseAlarm.isSuc()) {
                responseAlarm = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
            }
        } else {
            responseAlarm = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
            if (responseAlarm == null || !responseAlarm.isSuc()) {
                responseAlarm = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
            }
        }



        // Both attempts failed, so the page cannot be shown.
        if (responseAlarm == null || !responseAlarm.isSuc()) {
            DialogProgressModal.getInstance().close();
            LogUtil.info("[PresenterAlarmSetting] getAlarmMod failed, activity finish.");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
        } else {
            PwModAlarmState alarmMod = (PwModAlarmState) responseAlarm.getResponseObject0();
            // postValue is used because this code runs off the main thread.
            DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(alarmMod);
            return alarmMod;
        }
        // Reached only on the failure branch above.
        return null;
    }

    private boolean getCloudOrder(int deviceId) {
        return PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
    }

    /**
     * The background task fills alarmMod, hasCloud and possibly alarmLightNew, then hands control
     * to initView through the handler.
     */
    private void getData() {
        ThreadExeUtil.execGlobal("getAlarmModState", new Runnable() {
            @Override
            public void run() {
                // 获取设备参数
                alarmMod = getAlarmMod();
                hasCloud = getCloudOrder(deviceId);
                // 判断夜视是否新协议
                String fullVersion = PwSdkManager.getInstance()
                        .getDeviceFirmwarePureVersionFromCache(deviceId);
                // The cached firmware version is compared against the fixed threshold to decide
                // whether the newer night-vision request may be used.
                boolean newNightVision = BizFirmware.isGeFirmwareVersion(fullVersion,
                        "5.30.79");
                LogUtil.info("[PresenterAlarmSetting] newNightVision: ver=["+fullVersion+"]," +
                        "nightVisionSupport=["+pwDevice.isSupportNightVision()+"]");
                //支持夜视和聚光灯时才获取新协议的灯光
                if (newNightVision && pwDevice.isSupportNightVision() && pwDevice.isSupportSpotLight()) {
                    alarmLightNew = getNewNightVision();
                }
                // Null on the first load, because alarmSound is first created inside initView.
                if (alarmSound != null) {
                    alarmSound.setPwModAlarmState(alarmMod);
                }
                //handle on main thread
                Message msg = new Message();
                // 1 is the only code InitViewHandler acts on.
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取新协议的灯光
     */
    private PwModSmartModeNightVision getNewNightVision() {
        // A null result takes the same failure path as getAlarmMod: close the dialog, toast,
        // finish and return null.
        PwModSmartModeNightVision alarmLightNew = PwSdkManager.getInstance().getNewNightVisionSetting(deviceId);
        if (alarmLightNew == null) {
            DialogProgressModal.getInstance().close();
            LogUtil.infoFormat("[%s] getNewNightVision failed. finish activity.", TAG);
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
            return null;
        } else {
            // Posting here also reaches the liveDataNightSmart observer, which writes the same
            // field.
            DataRepoDeviceSetting.getInstance().liveDataNightSmart.postValue(alarmLightNew);
        }
        return alarmLightNew;
    }

    /**
     * Discards every section and rebuilds them from the current fields, so it can run again after
     * a refresh.
     */
    private void initView() {
        // The activity finish was already requested in getAlarmMod; only the dialog still needs
        // closing.
        if (alarmMod == null) {
            DialogProgressModal.getInstance().close();
            return;
        }
        //remove all added views
        vh.vSettings.removeAllViews();
        //region ai manager
        alarmSound = new AlarmSoundSettingsManager();
        // Reads the device again from the repositories by the stored device ID; a null device
        // leaves showAi false.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // 4G设备不显示AI设置
        boolean showAi = false;
        if (ObjectUtil.isNotNull(device)) {
            // AI sections appear only when the device MAC is in neither 4G list.
            showAi = !TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity.getApplicationContext(), device.getMac())
                    && !TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac());
        }
        if (showAi) {

            // genGroup returns a pair: index 0 is added to vh.vSettings and index 1 is the parent
            // the managers build their items into.
            ViewGroup[] manageAiGroup = AdapterDynamicItem.genGroup(mFragmentActivity, false);
            ViewUtil.addView(vh.vSettings, manageAiGroup[0]);

            mAlarmTargetAIHumanManager = new AlarmTargetAIHumanManager();
            mAlarmTargetAIHumanManager.setPwModAlarmState(alarmMod)
                    .setHasCloud(hasCloud)
                    .setOnRefreshCloudListener(mOnRefreshCloudListener)
                    .getView(manageAiGroup[1], mFragmentActivity, this);
            ViewUtil.hideContainer(manageAiGroup[1], manageAiGroup[0]);

            ViewGroup[] aiHumanGroup = AdapterDynamicItem.genGroup(mFragmentActivity, false);
            ViewUtil.addView(vh.vSettings, aiHumanGroup[0]);

            mAlarmHumanAiManager = new AlarmHumanAiManager();
            // The linkage state may still be -1 here if the motion-tracking data has not arrived;
            // the observer pushes the real value later. A null move-trace value goes through
            // BooleanUtil.toPrimitive.
            mAlarmHumanAiManager.setHasCloud(hasCloud)
                    .setAlarmLinkageState(mAlarmLinkageState, mMonoGunBallPtzScreen)
                    .setMoveTraceEnable(BooleanUtil.toPrimitive(vm.isMoveTraceEnable.getValue()))
                    .setOnRefreshCloudListener(mOnRefreshCloudListener)
                    .getView(aiHumanGroup[1], mFragmentActivity);
            ViewUtil.hideContainer(aiHumanGroup[1], aiHumanGroup[0]);
        }
        //endregion

        //region alarm zone
        ViewGroup[] alarmGroup = AdapterDynamicItem.genGroup(mFragmentActivity, false);
        View vAlarmZone = null;
        // The zone section is added only when the group has a content slot and the manager returns
        // a view.
        if (alarmGroup.length > 1) {
            vAlarmZone = new AlarmZoneSettingsManager().getView(alarmGroup[1], mFragmentActivity);
        }
        if (vAlarmZone != null) {
            ViewUtil.addView(vh.vSettings, alarmGroup[0]);
            ViewUtil.addView(alarmGroup[1], vAlarmZone);
            ViewUtil.hideContainer(alarmGroup[1], alarmGroup[0]);
        }
        //endregion

        //region alarm push
        ViewGroup[] pushGroup = AdapterDynamicItem.genGroup(mFragmentActivity, false);
        ViewUtil.addView(vh.vSettings, pushGroup[0]);

        // Push settings are always shown and receive the cloud flag read in getData.
        new PushSettingsManager().setPwModAlarmState(alarmMod)
                .setHasCloud(hasCloud)
                .getView(pushGroup[1], mFragmentActivity, this);
        ViewUtil.hideContainer(pushGroup[1], pushGroup[0]);
        //endregion

        //region alarm frequency
        ViewGroup[] frequencyGroup = AdapterDynamicItem.genGroup(mFragmentActivity, false);
        ViewUtil.addView(vh.vSettings, frequencyGroup[0]);

        ViewUtil.addView(frequencyGroup[1]
                    , new AlarmFrequencySettingsManager().getView(frequencyGroup[1]
                            , mFragmentActivity));

        ViewUtil.addView(frequencyGroup[1]
                , new AlarmSensitivitySettingsManager()
                    .setPwModAlarmState(alarmMod)
                    .getView(frequencyGroup[1], mFragmentActivity));

        ViewUtil.addView(frequencyGroup[1]
                , new AlarmTimeSettingsManager()
                    .setPwModAlarmState(alarmMod)
                    .getView(frequencyGroup[1], mFragmentActivity));

        // Devices with alarm voice get the voice manager; the rest use the alarmSound instance
        // created above.
        if (device.isSupportAlarmVoice()) {
            ViewUtil.addView(frequencyGroup[1]
                    , new AlarmVoiceSettingsManager()
                            .setPwModAlarmState(alarmMod)
                            .getView(frequencyGroup[1], mFragmentActivity));
        } else {
            ViewUtil.addView(frequencyGroup[1]
                    , alarmSound.setPwModAlarmState(alarmMod)
                            .getView(frequencyGroup[1], mFragmentActivity));
        }

        // Smart-mode devices use alarmLightNew, which stays null when the firmware gate in getData
        // was not met and no LiveData value arrived.
        if (device.isSupportSmartMode()) {
            ViewUtil.addView(frequencyGroup[1]
                    , new AlarmLightSettingManagerNewAgreement()
                            .setPwModAlarmState(alarmLightNew)
                            .getView(frequencyGroup[1], mFragmentActivity)
            );
        } else {
            ViewUtil.addView(frequencyGroup[1]
                    , new AlarmLightSettingsManager()
                            .setPwModAlarmState(alarmMod)
                            .getView(frequencyGroup[1], mFragmentActivity));
        }

        ViewUtil.hideContainer(frequencyGroup[1], frequencyGroup[0]);
        //endregion

        DialogProgressModal.getInstance().close();
    }

    @Override
    public void presentBuyCloudPage(FragmentActivity activity) {

    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // Without a device there is nothing to show, so the activity finishes before any fetch
        // starts.
        if (pwDevice == null) {
            DebugLogger.error("[PresenterAlarmSetting]initData fail. device info is null. finish Activity.");
            activity.finish();
            return;
        }
        handler = new InitViewHandler();
        DialogProgressModal.getInstance().show(mFragmentActivity);

        vm.start(pwDevice);
        getData();
    }

    @Override
    public void initViewEvent() {
        //back click
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        //添加生命周期观察
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                DataRepoDeviceSetting.getInstance().liveDataAIDetection.release();
            }

            @Override
            public void onResume() {
                super.onResume();
                if (mNeedRefresh) {
                    // The flag is cleared before fetching, so each marked refresh causes only one
                    // reload.
                    mNeedRefresh = false;
                    // 重新获取数据
                    getData();
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {

        // new smart night
        DataRepoDeviceSetting.getInstance().liveDataNightSmart.observe(viewLifecycleOwner, new Observer<PwModSmartModeNightVision>() {
            @Override
            public void onChanged(PwModSmartModeNightVision alarmLightNew) {
                // Null values are ignored so a cleared LiveData does not wipe the fetched
                // settings.
                if (alarmLightNew == null) {
                    return;
                }
                PresenterAlarmSetting.this.alarmLightNew = alarmLightNew;
            }
        });

        ///////////////////  AI  ///////////////////////////////////////////

        DataRepoDeviceSetting.getInstance().liveDataAIDetection.observe(viewLifecycleOwner, new ObserverCheck<PwModAIDetectionState>() {

            @Override
            public void onChangeWithCheck(@NonNull PwModAIDetectionState detectionState) {
                LogUtil.info("[PresenterAlarmSetting]liveDataAIDetection.observer : " + detectionState);
                final int currentSwitch = detectionState.getCurrentSwitch();
                // The prompt appears only when AI detection and AI human are both enabled and a
                // switch is reported. Cancelling with switch 1 disables AI detection through the
                // target manager, and cancelling with switch 2 disables AI human through the human
                // manager; confirm has no handler.
                if (detectionState.isEnableAIDetection() && detectionState.isEnableAIHuman() && currentSwitch != 0) {
                    DialogAiDetectionPrompt.getInstance().setOnConfirmClickListener(null)
                            .setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (currentSwitch == 1 && mAlarmTargetAIHumanManager != null) {
                                        mAlarmTargetAIHumanManager.disableAiDetection();
                                    } else if (currentSwitch == 2 && mAlarmHumanAiManager != null) {
                                        mAlarmHumanAiManager.disableAiHuman();
                                    }
                                }
                            })
                            .show(mFragmentActivity);
                }
            }
        });

        // Alarmlinkage
        vm.liveDataMotionTracking.observe(viewLifecycleOwner, new ObserverCheck<ClientMgrAlarmlinkageState>(){

            @Override
            public void onChangeWithCheck(@NonNull ClientMgrAlarmlinkageState value) {
                int alarmLinkageState = value.getAlarmlinkageState();
                LogUtil.info("PresenterAlarmSetting liveDataMotionTracking state : " + alarmLinkageState);
                // -1 means the linkage state could not be read, so the page closes.
                if (alarmLinkageState == -1) {
                    // 获取联动状态失败，直接关闭activity。
                    LogUtil.info("PresenterAlarmSetting liveDataMotionTracking state fail, finish.");

                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    mFragmentActivity.finish();
                    return;
                }
                // Stored so that a later initView passes it to a new AlarmHumanAiManager, and
                // pushed straight into the current one if it exists.
                mAlarmLinkageState = alarmLinkageState;
                mMonoGunBallPtzScreen = value.getMonoGunBallPtzScreen();
                if (mAlarmHumanAiManager != null) {
                    mAlarmHumanAiManager.setAlarmLinkageState(mAlarmLinkageState, mMonoGunBallPtzScreen);
                }
            }
        });

        // 移动追踪
        vm.isMoveTraceEnable.observe(viewLifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Updates the live manager only; a later initView reads vm.isMoveTraceEnable again
                // itself.
                if (mAlarmHumanAiManager != null) {
                    mAlarmHumanAiManager.setMoveTraceEnable(value);
                }
            }
        });
    }
}
