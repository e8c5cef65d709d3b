/*
 * Builds and drives the alarm-light switch row for devices that use the PwModAlarmState alarm
 * protocol. setPwModAlarmState supplies the state before getView, which returns null unless the
 * build, the support_light_integrate flag and the device all qualify, and otherwise builds the
 * row. A switch tap flips the motion alarm light in place between 1 and 2. setData then sends the
 * state on a background thread and posts the result to compoundAlarmState, whose observer redraws
 * the switch. On failure, the values saved before the flip are written back and posted, so the
 * switch returns to its old state.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;
import support.data.model.device.result.DeviceResult;

public class AlarmLightSettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmLightManager";
    private boolean isLightOn = false;
    /**
     * Alarm light value and level saved just before each flip; setData uses them to undo the flip
     * if the send fails.
     */
    private int oriAlarmLight;
    private int oriAlarmLightLevel;
    /**
     * setPwModAlarmState points this at the same object as pwModAlarmState, so the in-place flip
     * also changes it. That is why the saved values are written back into it on failure.
     */
    private PwModAlarmState oriPwMod;
    private PwModAlarmState pwModAlarmState;
    private FragmentActivity mFragmentActivity;


    /**
     * showMsg controls the progress dialog, the success toast and whether a success is posted. The
     * failure path posts and shows a toast in either case.
     */
    private void setData(PwModAlarmState pwModifyAlarm, boolean showMsg) {
        if (showMsg) {
            DialogProgressModal.getInstance().show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (PwSdkManager.getInstance().setAlarmState(deviceId, device, pwModifyAlarm)) {
                    if (showMsg) {
                        DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(pwModifyAlarm);
                        oriPwMod = pwModifyAlarm;
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    }
                } else {
                    // Undoes the flip and posts the result so the observer resets the switch. For
                    // example, a tap that turned light 1, level 80 into 2, 0 is put back to 1, 80.
                    oriPwMod.getmMotion().setmAlarmLight(oriAlarmLight);
                    oriPwMod.getmMotion().setmAlarmLightLevel(oriAlarmLightLevel);
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(oriPwMod);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
                if (showMsg) {
                    DialogProgressModal.getInstance().close();
                }
            }
        });
    }


    @Override
    public View getView(ViewGroup vg, FragmentActivity fragmentActivity) {
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        if (pwModAlarmState == null) {
            return null;
        }
        this.mFragmentActivity = fragmentActivity;
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (!ResourceUtils.getBoolean2(mFragmentActivity, R.bool.support_light_integrate)) {
            return null;
        }
        if (device == null) {
            return null;
        }
        if (device.isLowPower() || !device.isSupportSpotLight()) {
            return null;
        }

        LogUtil.logFormat("[%s] initView ", TAG);
        View rootView = AdapterDynamicItem.genView(fragmentActivity, 8);
        VhItemAppSettingSubtitleSwitch vh = new VhItemAppSettingSubtitleSwitch(rootView);
        vh.vAll.setPadding(DisplayUtils.dp2px(mFragmentActivity, 10.0F), 0, DisplayUtils.dp2px(mFragmentActivity, 4.0F), 0);
        vh.vSettingName.setText(mFragmentActivity.getString(R.string.str_alarm_light));
        vh.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        // Shows "off" until compoundAlarmState delivers a value with light 1.
        vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_off));
        LogUtil.logFormat("[%s] initViewEvent ", TAG);

        //设置开关的切换监听
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not used; the new value comes from the stored state. A value of 1
                // becomes 2 with level 0, a value of 2 becomes 1 with level 80, and any other
                // value is sent unchanged.
                oriAlarmLight = pwModAlarmState.getmMotion().getmAlarmLight();
                oriAlarmLightLevel = pwModAlarmState.getmMotion().getmAlarmLightLevel();
                if (pwModAlarmState.getmMotion().getmAlarmLight() == 1) {
                    pwModAlarmState.getmMotion().setmAlarmLight(2);
                    pwModAlarmState.getmMotion().setmAlarmLightLevel(0);
                } else if (pwModAlarmState.getmMotion().getmAlarmLight() == 2) {
                    pwModAlarmState.getmMotion().setmAlarmLight(1);
                    pwModAlarmState.getmMotion().setmAlarmLightLevel(80);
                }
                setData(pwModAlarmState, true);
            }
        });

        LogUtil.logFormat("[%s] initDataEvent ", TAG);

        //监听设备夜视信息,记录灯光状态
        TaskHubRegistry.getOrCreateHub(deviceId).responseLiveData
                .observe(mFragmentActivity, new ObserverCheck<DeviceResult<ResponseObject>>() {
                    @Override
                    public void onChangeWithCheck(@NonNull DeviceResult<ResponseObject> deviceResultResponse) {
                        if (deviceResultResponse == null) {
                            return;
                        }

                        ResponseObject response = deviceResultResponse.getData();
                        if (response == null){
                            return;
                        }
                        PwModNightVisionInfo data = (PwModNightVisionInfo) response.getResponseObject0();
                        if (data==null){
                            return;
                        }
                        int spotLight = data.getSpotLight();
                        isLightOn = spotLight == 1;
                    }
                });

        //报警状态变化时更新开关状态
        DataRepoDeviceSetting.getInstance().compoundAlarmState
                .observe(mFragmentActivity, new ObserverCheck<PwModAlarmState>() {
                    @Override
                    public void onChangeWithCheck(PwModAlarmState pwModAlarmState) {
                        // Only values 1 and 2 change the switch; other values leave the switch and
                        // subtitle as they were. The parameter shadows the field, so this observer
                        // does not update the stored state.
                        int alarmLight = pwModAlarmState.getmMotion().getmAlarmLight();

                        switch (alarmLight) {
                            case 1:     //  open
                                vh.vSwitch.setCheckedNoWatch(true);
                                vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_on));
                                break;
                            case 2:     //  close
                                vh.vSwitch.setCheckedNoWatch(false);
                                vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_off));
                                break;
                        }
                    }
                });


        ViewUtil.addView(vg, AdapterDynamicItem.genDivider(mFragmentActivity));

        return rootView;
    }

    /**
     * Must be called before getView. It also points oriPwMod at the same object, and returns this
     * for chaining.
     */
    public BaseModuleManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        oriPwMod = pwModAlarmState;
        return this;
    }
}
