/*
 * Builds and drives the alarm-light switch row on a device settings screen, based on the
 * night-vision settings object PwModSmartModeNightVision. setPwModAlarmState must supply that
 * object before getView is called. getView returns null when the object is missing or when the
 * build or device does not qualify; otherwise it creates the row, wires its listeners and returns
 * it. A switch tap picks the opposite of the cached alarm white-light flag and hands it to
 * setAlarmLight, which rereads the device setting on a background thread, builds a request for the
 * current mode and sends it. The cached pwModAlarmState is replaced after a successful send and by
 * every value from liveDataNightSmart, and revertAlarmLightView redraws the switch from it when a
 * request fails or is refused.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.calviza.app.lib.play.NightVisionUtils;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityScreenSettings;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

//使用新的夜视协议相关
public class AlarmLightSettingManagerNewAgreement extends BaseModuleManager {
    private static final String TAG = "AlarmLightManagerSmart";
    /**
     * Last known night-vision state. The switch listener and revertAlarmLightView read its alarm
     * white-light flag, so it must be non-null before any tap. It is written both from the
     * background thread in setAlarmLight and from the LiveData observer.
     */
    private PwModSmartModeNightVision pwModAlarmState;
    private FragmentActivity mFragmentActivity;
    private VhItemAppSettingSubtitleSwitch mVh;

    /**
     * Resets the switch and subtitle to the cached state after an attempt did not go through. It
     * is posted to the UI thread because setAlarmLight calls it from a worker thread.
     */
    private void revertAlarmLightView() {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean on = pwModAlarmState.getAlarm().getNight_white_light_on() == 1;
                mVh.vSwitch.setCheckedNoWatch(on);
                mVh.vSubTitle.setText(mFragmentActivity.getResources().getString(on ? R.string.str_alarm_light_on : R.string.str_alarm_light_off));
            }
        });
    }

    /**
     * light is the wanted alarm white-light flag: 1 turns the alarm light on and 0 turns it off;
     * any other value leaves the alarm part as createForMode built it. The request is built from
     * the mode the device reports now, not from the cache.
     */
    private void setAlarmLight(int light) {
        ThreadExeUtil.execGlobal("SetAlarmLight", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                //重新获取数据
                PwModSmartModeNightVision nightVisionSetting = PwSdkManager.getInstance().getNewNightVisionSetting(deviceId);
                // Without fresh data nothing is sent and the switch snaps back to the cached
                // value, since the tap has already changed the subtitle.
                if (nightVisionSetting == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    revertAlarmLightView();
                    return;
                }

                //精灵模式
                if(NightVisionUtils.matchesMode(nightVisionSetting, 2)) {
                    revertAlarmLightView();
                    return;
                }

                // Replaced by createForMode in mode 0 or 1; in any other mode this plain instance
                // is the one that gets sent.
                PwModSmartModeNightVision pwMod = new PwModSmartModeNightVision();


                //彩色模式
                if (NightVisionUtils.matchesMode(nightVisionSetting, 0)) {
                    LogUtil.log("AlarmLightManagerSmart SmartMode NightVisionPropertyUtils.COLOR_MODE");
                    pwMod = NightVisionUtils.createForMode(0, deviceId, userId);
                    // With spotlight support, the normal part keeps the device's current values
                    // and only the alarm part follows light. For example, light 1 gives alarm
                    // white light 1 and alarm light mode 1.
                    if (device.isSupportSpotLight()) {//支持黑光和白光的
                        pwMod.getNormal().setNight_white_light_on(nightVisionSetting.getNormal().getNight_white_light_on());
                        pwMod.getNormal().setAlarm_light_mode(nightVisionSetting.getNormal().getAlarm_light_mode());
                        if (light == 0) {
                            pwMod.getAlarm().setNight_white_light_on(0);
                            pwMod.getAlarm().setAlarm_light_mode(0);
                        }
                        if (light == 1) {
                            pwMod.getAlarm().setNight_white_light_on(1);
                            pwMod.getAlarm().setAlarm_light_mode(1);
                        }
                    } else { //不支持黑光和白光的
                        pwMod.getNormal().setNight_white_light_on(0);


                        pwMod.getAlarm().setNight_white_light_on(0);
                        pwMod.getAlarm().setAlarm_light_mode(0);

                        pwMod.getNormal().setAlarm_light_mode(0);
                    }
                } else if (NightVisionUtils.matchesMode(nightVisionSetting, 1)) { //黑白模式
                    LogUtil.log("AlarmLightManagerSmart SmartMode NightVisionPropertyUtils.BLACK_WHITE");
                    pwMod = NightVisionUtils.createForMode(1, deviceId, userId);
                    // The normal part keeps its infrared flag and light mode. Turning the alarm
                    // light off copies the normal infrared flag into the alarm part. Turning it on
                    // clears alarm infrared and sets alarm white light and light mode to 1, so the
                    // alarm part never has infrared and white light both on.
                    pwMod.getNormal().setNight_ir_light_on(nightVisionSetting.getNormal().getNight_ir_light_on());
                    pwMod.getNormal().setAlarm_light_mode(nightVisionSetting.getNormal().getAlarm_light_mode());
                    if (light == 0) {//更换成黑光模式
                        pwMod.getAlarm().setNight_ir_light_on(nightVisionSetting.getNormal().getNight_ir_light_on());
                        pwMod.getAlarm().setAlarm_light_mode(0);

                        pwMod.getAlarm().setNight_white_light_on(0);
                    }
                    if (light == 1) {
                        pwMod.getAlarm().setNight_ir_light_on(0);

                        pwMod.getAlarm().setAlarm_light_mode(1);

                        pwMod.getAlarm().setNight_white_light_on(1);
                    }

                }

                Log.d(TAG, " SmartMode setNightVision: deviceId : " + deviceId);

                // A return value of zero counts as success, and only then does the cache take the
                // sent object. Any other result keeps the old cache and redraws the switch from
                // it.
                if (PwSdkManager.getInstance().setNewNightVisionSetting(deviceId, pwMod) == 0) {
                    pwModAlarmState = pwMod;
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    revertAlarmLightView();
                }
            }
        });
    }

    @Override
    public View getView(ViewGroup vg, FragmentActivity fragmentActivity) {
        // Returns null, so no row is shown, when the build lacks the feature, no state was
        // supplied, the support_light_integrate flag is off, the device is unknown, or the device
        // is low power or has no spotlight.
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

        LogUtil.logFormat("SmartMode [%s] initView ", TAG);
        View rootView = AdapterDynamicItem.genView(fragmentActivity, 8);
        VhItemAppSettingSubtitleSwitch vh = new VhItemAppSettingSubtitleSwitch(rootView);
        // Kept in a field so revertAlarmLightView can reach the row after getView returns.
        mVh = vh;
        vh.vAll.setPadding(DisplayUtils.dp2px(mFragmentActivity, 10.0F), 0, DisplayUtils.dp2px(mFragmentActivity, 4.0F), 0);
        vh.vSettingName.setText(mFragmentActivity.getString(R.string.str_alarm_light));
        vh.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        // The subtitle starts empty and is filled when liveDataNightSmart delivers a value.
        vh.vSubTitle.setText("");
        LogUtil.logFormat("[%s] initViewEvent ", TAG);

        //进入页面时判断,精灵模式下不能切换报警灯,点击时提示去设置
        if (NightVisionUtils.matchesMode(pwModAlarmState, 2)) {
            vh.vSwitch.setAlpha(0.5f);
            vh.vSwitch.setEnabled(false);
            vh.vSwitch.setClickable(false);
            vh.vAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NightVisionUtils.matchesMode(pwModAlarmState, 2)) {
                        DialogConfirmOrCancel.getInstance()
                                .setPromptText(ResourceUtils.getString2(mFragmentActivity, R.string.str_set_note_smart))
                                .isPromptTextCenter(true)
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_set_note_smart_alarm_change_tip))
                                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_go_to_settings))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        ActivityNav.start(mFragmentActivity, ActivityScreenSettings.class);
                                    }
                                }).show(mFragmentActivity);

                    }
                }
            });
        }


        //设置开关的切换监听
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // isChecked is not used; the new value is the opposite of the cached alarm
                // white-light flag. For example, a cached 1 sends setAlarmLight(0) and shows "off"
                // at once, before the device answers. A cached flag other than 0 or 1 sends
                // nothing.
                if (!NightVisionUtils.matchesMode(pwModAlarmState, 2)) {
                    if (pwModAlarmState.getAlarm().getNight_white_light_on() == 1) { //是白光时
                        LogUtil.log("SmartMode  NightVisionPropertyUtils pwModAlarmState.getAlarm().getAlarm_light_mode() == 0");
                        setAlarmLight(0);
                        vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_off));

                    } else if (pwModAlarmState.getAlarm().getNight_white_light_on() == 0) { //是黑光时
                        LogUtil.log("SmartMode NightVisionPropertyUtils pwModAlarmState.getAlarm().getAlarm_light_mode() == 1");
                        setAlarmLight(1);
                        vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_on));
                    }
                }
            }
        });


        //夜视设置变化时更新开关状态
        DataRepoDeviceSetting.getInstance().liveDataNightSmart.observe(mFragmentActivity, new Observer<PwModSmartModeNightVision>() {
            @Override
            public void onChanged(PwModSmartModeNightVision smartModeNightVision) {
                pwModAlarmState = smartModeNightVision;
                int light = smartModeNightVision.getAlarm().getNight_white_light_on();
                //0是黑光模式,1是白光模式

                if (light == 1) { //是白光时
                    LogUtil.log("SmartMode PwModSmartModeNightVision light == 1");
                    vh.vSwitch.setCheckedNoWatch(true);
                    vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_on));
                } else if (light == 0) { //是黑光时
                    LogUtil.log("SmartMode PwModSmartModeNightVision light == 0");
                    vh.vSwitch.setCheckedNoWatch(false);
                    vh.vSubTitle.setText(mFragmentActivity.getResources().getString(R.string.str_alarm_light_off));
                }
                if (NightVisionUtils.matchesMode(smartModeNightVision, 2)) {
                    vh.vSwitch.setAlpha(0.5f);
                    vh.vSwitch.setEnabled(false);
                    vh.vSwitch.setClickable(false);
                } else {
                    vh.vSwitch.setAlpha(1f);
                    vh.vSwitch.setEnabled(true);
                    vh.vSwitch.setClickable(true);
                }

            }
        });


        // The divider is added to vg directly, while the row itself is returned to the caller.
        ViewUtil.addView(vg, AdapterDynamicItem.genDivider(mFragmentActivity));

        return rootView;
    }

    /**
     * Must be called before getView; returns this for chaining.
     */
    public BaseModuleManager setPwModAlarmState(PwModSmartModeNightVision pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        return this;
    }
}
