/*
 * Builds and drives the AI human-detection row for a PTZ camera. The row appears only in the CN
 * region, for devices with gun-ball or move-track support whose cached firmware supports AI human.
 * Without cloud the row is a hint with an arrow that leads to the cloud purchase screen. With
 * cloud it has a switch and a checkbox, loaded from the device on a worker thread, and each toggle
 * sends both flags through setDeviceAIDetection. Turning the switch on while tracking is off asks
 * for confirmation and enables tracking first. hasCloud must be set before getView, since it
 * decides layout and handlers.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanAi;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.itf.OnRefreshCloudListener;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class AlarmHumanAiManager extends BaseModuleManager {
    private static final String TAG = "AlarmHumanAiManager";

    /**
     * This is -1 until setAlarmLinkageState is called; on gun-ball devices a value of 0 or less
     * makes switching on ask for confirmation, and a successful track setup stores 2.
     */
    private int mAlarmLinkageState = -1;
    /**
     * Passed unchanged as the last argument of netSetDevAlarmLinkageState.
     */
    private int mMonoGunBallPtzScreen;

    /**
     * Plays the role of mAlarmLinkageState for devices without gun-ball support; set true after
     * setPtzMoveTrack succeeds.
     */
    private boolean isMoveTraceEnable = false;
    private int mDeviceId;
    private PwDevice mDevice;
    private FragmentActivity mFragmentActivity;
    private boolean hasCloud;
    /**
     * Flags held as 0 or 1 and always sent together; written by the loader thread, the toggle
     * handlers and the rollback code.
     */
    private int enableAIHuman;
    private int enableShowHuman;
    /**
     * Null until getView passes all support checks; disableAiHuman checks it, while the handlers
     * assume it exists.
     */
    private VhItemAppSettingHumanAi vh;
    private OnRefreshCloudListener mOnRefreshCloudListener;
    /**
     * Decided at the end of getView and read only in applyTrackWay to choose between the two SDK
     * calls for gun-ball tracking.
     */
    private boolean mUseApiV2 = false;

    public AlarmHumanAiManager setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
        return this;
    }

    public AlarmHumanAiManager setOnRefreshCloudListener(OnRefreshCloudListener listener) {
        this.mOnRefreshCloudListener = listener;
        return this;
    }

    /**
     * Does nothing before getView or without cloud, and uses setChecked rather than the
     * setCheckedNoWatch call the rest of the class uses.
     */
    public void disableAiHuman() {
        if (this.hasCloud) {
            if (this.vh != null) {
                vh.vSwitch.setChecked(false);
            }
        }
    }

    @Override
    public View getView(ViewGroup container, FragmentActivity activity) {
        LogUtil.d("[%s] initView  enter", TAG);
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        this.mFragmentActivity = activity;

        // isCN reads configuration through mFragmentActivity, so the activity must be stored
        // first.
        if (!isCN()) {
            return null;
        }
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        mDevice = DataRepoDevices.getInstance().getDevice(mDeviceId);
        // Each failed check returns null and adds no row: a missing device or no PTZ here, then
        // neither gun-ball nor move-track support, then no AI human support in the firmware.
        if (mDevice == null || !mDevice.hasPtz()) {
            return null;
        }
        if (!mDevice.isSupportGunBall() && !mDevice.isSupportMoveTrack()) {
            LogUtil.e("[%s] device not support move track.");
            return null;
        }
        boolean isSupport = isSupportAiHuman();
        if (!isSupport) {
            return null;
        }
        LogUtil.d("[%s] deviceId=%d, hasCloud=%b ", TAG, mDeviceId, hasCloud);
        View view = AdapterDynamicItem.genView(this.mFragmentActivity, 11006);
        if (view == null) {
            return null;
        }
        this.vh = new VhItemAppSettingHumanAi(view);
        // With cloud the switch is the control; without it the hint and arrow are shown, and
        // setHumanAiEvent wires the matching handlers.
        if (hasCloud) {
            this.vh.vHint.setVisibility(View.GONE);
            this.vh.vArrowImage.setVisibility(View.GONE);
            this.vh.vSwitch.setVisibility(View.VISIBLE);
        } else {
            this.vh.vHint.setVisibility(View.VISIBLE);
            this.vh.vArrowImage.setVisibility(View.VISIBLE);
            this.vh.vSwitch.setVisibility(View.GONE);
        }

        setHumanAiEvent(vh, view);

        // The row is attached to container here as well as returned.
        ViewUtil.addView(container, view);

        // Device state is fetched only with cloud, since the switch is hidden otherwise.
        if (hasCloud) {
            getDeviceAIDetection();
        }

        // The V2 track call is used only for devices that both report linkage disabled and are
        // isQuanZhi.
        if (mDevice.isLinkageDisabled() && mDevice.isQuanZhi()) {
            mUseApiV2 = true;
        } else {
            mUseApiV2 = false;
        }
        return view;
    }

    private void getDeviceAIDetection() {
        // The SDK read runs off the UI thread and only the view updates are posted back; on a null
        // result only a toast is shown and the controls stay as built.
        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
            @Override
            public void run() {
                PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                if (detection != null) {
                    enableAIHuman = detection.enableAIHuman;
                    enableShowHuman = detection.enableShowHuman;
                    LogUtil.d("[%s]getDeviceAIDetection() enableAIHuman=%d, enableShowHuman=%d", TAG, enableAIHuman, enableShowHuman);
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vh.vSwitch.setCheckedNoWatch(enableAIHuman == 1);
                            // The detail area is only shown here, never hidden;
                            // refreshAiDetectionUi handles both directions after a change.
                            if (enableAIHuman == 1) {
                                vh.llAiDetection.setVisibility(View.VISIBLE);
                            }
                            vh.vCheckBox.setCheckedNoWatch(enableShowHuman == 1);
                            // Passing true stores current switch 0 in the shared AI detection
                            // LiveData, while refreshAiDetectionUi later passes false, giving 2.
                            setAIDetectionState(true);
                        }
                    });
                } else {
                    LogUtil.d("[%s]getDeviceAIDetection() fail, finish Activity.", TAG);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                }
            }
        });
    }

    private boolean isCN() {
        ModelBizConfigServer server = BizSpConfig.getConfigServer(mFragmentActivity);
        // With no stored server config the default "CN" applies, so a missing config counts as CN;
        // the comparison ignores case, so "cn" also passes.
        String cc = "CN";
        if (server != null) {
            cc = server.getCountryCode();
        }
        return cc.equalsIgnoreCase("CN");
    }

    private boolean isSupportAiHuman() {
        String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        return BizFirmwareAbility.isSupportAiHuman(firmware);
    }

    private void setHumanAiEvent(VhItemAppSettingHumanAi holder, View view) {
        // Without cloud the whole row is a throttled link: the refresh listener is told first,
        // then the cloud purchase screen opens, and no toggle listeners are set.
        if (!hasCloud) {
            view.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (mOnRefreshCloudListener != null) {
                        mOnRefreshCloudListener.refreshCloud();
                    }
                    CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, mDeviceId);
                }
            });
            return;
        }
        holder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {

            private void onConfirmTrack(View view) {
                setTrackWay();
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tracking must be enabled first, so ask for confirmation before turning it on
                if ((isChecked && mDevice.isSupportGunBall() && mAlarmLinkageState <= 0)
                        || (isChecked && !mDevice.isSupportGunBall() && !isMoveTraceEnable)) {
                    // Example: a gun-ball device keeps the default state -1 and the user turns the
                    // switch on, so this dialog appears. Confirm runs setTrackWay, while cancel
                    // puts the switch back off with no request. Turning the switch off never
                    // prompts and takes the else branch with enableAIHuman 0.
                    DialogAlertConfirmOrCancel.getInstance()
                            .setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_title_notice))
                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_title_enable))
                            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_human_detection_notice))
                            .setOnConfirmClickListener(view -> onConfirmTrack(view))
                            .setOnCancelClickListener(view -> vh.vSwitch.setCheckedNoWatch(false))
                            .show(mFragmentActivity);
                } else {
                    enableAIHuman = isChecked ? 1 : 0;
                    setDeviceAIDetection(true);
                }
            }
        });
        // Each checkbox change sends both flags with isAIHuman false, so success only closes the
        // modal and failure flips only the checkbox back.
        holder.vCheckBox.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableShowHuman = isChecked ? 1 : 0;
                setDeviceAIDetection(false);
            }
        });
    }

    private void setTrackWay() {
        // applyTrackWay closes this modal itself only on failure; on success, setDeviceAIDetection
        // shows and closes the same modal.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", () -> {
            applyTrackWay();
        });
    }

    /**
     * Runs on the worker thread from setTrackWay. Gun-ball devices use setAlarmTrackTypeState,
     * where 0 means success, when mUseApiV2 is set, and netSetDevAlarmLinkageState otherwise;
     * other devices turn on PTZ move tracking.
     */
    private void applyTrackWay() {
        boolean result;
        if (mDevice.isSupportGunBall()) {
            if (mUseApiV2) {
                int result2 = PwSdkManager.getInstance()
                        .setAlarmTrackTypeState(mDeviceId, 2);
                result = result2 == 0;
                LogUtil.d("[%s]setTrackWay() setAlarmTrackTypeState result=%b", TAG, result);
            } else {
                result = PwSdk.PwModuleDevice.netSetDevAlarmLinkageState(mDeviceId, 2, 2, mMonoGunBallPtzScreen);
                LogUtil.d("[%s]setTrackWay() setDevAlarmLinkageState result=%b", TAG, result);
            }
        } else {
            result = PwSdk.PwModuleDevice.setPtzMoveTrack(mDeviceId, true);
            LogUtil.d("[%s]setTrackWay() setPtzMoveTrack result=%b", TAG, result);
        }
        if (result) {
            // Recording the new tracking state lets the next switch-on go straight to the update
            // without the confirmation dialog.
            if (mDevice.isSupportGunBall()) {
                mAlarmLinkageState = 2;
            } else {
                isMoveTraceEnable = true;
            }

            enableAIHuman = 1;
            setDeviceAIDetection(true);
        } else {
            DialogProgressModal.getInstance().close();
            // The UI rollback is posted to the UI thread because this method runs on the worker
            // thread.
            mFragmentActivity.runOnUiThread(() -> {
                showTrackWayFailure();
            });
        }
    }

    private void setAIDetectionState(boolean enable) {
        // Reuses the current LiveData value when present, so fields this class does not set are
        // kept, and otherwise starts from a new object. setValue needs the main thread, and both
        // callers run inside runOnUiThread.
        PwModAIDetectionState aiDetectionState = DataRepoDeviceSetting.getInstance().liveDataAIDetection.getValue();
        if (aiDetectionState == null) {
            aiDetectionState = new PwModAIDetectionState();
        }
        aiDetectionState.setEnableAIHuman(enableAIHuman == 1);
        aiDetectionState.setCurrentSwitch(enable ? 0 : 2);
        DataRepoDeviceSetting.getInstance().liveDataAIDetection.setValue(aiDetectionState);
    }

    /**
     * isAIHuman says which control changed; it decides whether success refreshes the UI and which
     * control a failure flips back.
     */
    private void setDeviceAIDetection(boolean isAIHuman) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAIDetection", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                int result = PwSdkManager.getInstance().setDeviceAIDetection(mDeviceId, userId, enableAIHuman, enableShowHuman);
                LogUtil.d("[%s]setDeviceAIDetection():enableAIHuman=%d, enableShowHuman=%d", TAG, enableAIHuman, enableShowHuman);
                if (result == 0) {
                    if (isAIHuman) {
                        mFragmentActivity.runOnUiThread(() -> {
                            refreshAiDetectionUi();
                        });
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    // Roll back the toggled control and its value
                    mFragmentActivity.runOnUiThread(() -> {
                        if (isAIHuman) {
                            // The control already shows the new state, so the rollback takes its
                            // opposite. Example: the switch is turned on and enableAIHuman is 1
                            // when the request fails; isChecked is true, so enableAIHuman becomes
                            // 0 and the switch is set back off.
                            enableAIHuman = vh.vSwitch.isChecked() ? 0 : 1;
                            vh.vSwitch.setCheckedNoWatch(!vh.vSwitch.isChecked());
                        } else {
                            enableShowHuman = vh.vCheckBox.isChecked() ? 0 : 1;
                            vh.vCheckBox.setCheckedNoWatch(!vh.vCheckBox.isChecked());
                        }
                    });
                }
                // Closed on both outcomes, after the request returns.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Shows the detail area when the switch is on and hides it when off, then stores current
     * switch 2 in the shared state.
     */
    private void refreshAiDetectionUi() {
        boolean isChecked = vh.vSwitch.isChecked();
        vh.llAiDetection.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        setAIDetectionState(false);
    }

    /**
     * Clears the local flag and the switch so they agree after tracking could not be enabled.
     */
    private void showTrackWayFailure() {
        LogUtil.e("AlarmHumanAiManager setTrackWay is failed !");
        enableAIHuman = 0;
        vh.vSwitch.setCheckedNoWatch(false);
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
    }

    /**
     * Both values are read when the switch is turned on, so they should be supplied before the
     * user interacts.
     */
    public AlarmHumanAiManager setAlarmLinkageState(int mAlarmLinkageState, int screen) {
        this.mAlarmLinkageState = mAlarmLinkageState;
        this.mMonoGunBallPtzScreen = screen;
        return this;
    }

    public AlarmHumanAiManager setMoveTraceEnable(boolean enable){
        this.isMoveTraceEnable = enable;
        return this;
    }
}
