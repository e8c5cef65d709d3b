/*
 * Drives a device's advanced-settings page, including breath light, light mode, alarm suppression,
 * camera language, time zone, time-zone sync and a hidden ONVIF entry. onInitView reads the
 * selected device and builds the setting rows at runtime, giving each a generated id that VH maps
 * back to its view. initDataEvent binds view-model LiveData and the device task hub's task-2003
 * result to those rows. initViewEvent wires clicks and switches that call PwSdk on background
 * threads and reflect failures back. onAfterInit queries the ONVIF state, and updateOnvifView
 * decides whether the ONVIF entry shows. initViewEvent and updateOnvifView expect onInitView to
 * have already set device and built the row map.
 */
package com.pw.app.ipcpro.presenter.device.setting.advance;

import com.pw.sqlite.util.LogUtil;
import support.data.model.device.result.DeviceResult;
import common.task.core.result.model.ResultBase;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.LiveDataTaskHub;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogLangSelect;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogTimezoneSelect;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSetting;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingM;
import com.pw.app.ipcpro.viewholder.VhAdvanceSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapLanguage;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.anim.util.AnimationUtil;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds the page's row ids, device snapshot, ONVIF flags and tap counters shared by the lifecycle
 * callbacks; onvifState is the one field written from a background thread, before updateOnvifView
 * is posted back to the main thread.
 */
public class PresenterAdvanceSetting extends PresenterAndroidBase
{
    VhAdvanceSetting              vh;
    VmAdvanceSetting              vm;
    /**
     * Row ids live here because the rows are created in code by AppSettingBuilder rather than
     * declared in the layout.
     */
    VH                            vhDynamic = new VH();

    /**
     * True once the hidden ONVIF entrance is unlocked, either restored from BizSpConfig in
     * onInitView or set by the tap sequence; while true, container taps are ignored.
     */
    boolean                       showOnvifEntrance = false;
    private long                  lastClickTime = 0;  // 用于存储上次点击时间
    private int                   clickTimes    = 0;  // 用于存储连续点击次数
    /**
     * Last prompt value reported by the device; it is sent back unchanged whenever the user
     * toggles alarm suppression, and stays 1 until the first report arrives.
     */
    private int                   mPromptAlarmSuppression = 1;
    /**
     * Set in onInitView and read by the ONVIF state query and the alarm-suppression write;
     * initDataEvent and several click handlers use their own local deviceId instead.
     */
    private int                   deviceId;
    private PwDevice              device;
    /**
     * Written by the background query in onAfterInit; a value of 1 unlocks ONVIF for multi-lens
     * devices in updateOnvifView.
     */
    private int                   onvifState;

    /**
     * Ids come from View.generateViewId per instance, so they do not clash with ids declared in
     * layout resources.
     */
    private static class VH
    {
        public int idItemStateLed  = View.generateViewId();//呼吸灯
        public int idItemLight     = View.generateViewId();//指示灯
        public int idItemSyncTime  = View.generateViewId();
        public int idItemTimeZone  = View.generateViewId();//时区
        public int idItemAlarmSuppression = View.generateViewId();
        public int idItemNoticeLang= View.generateViewId();//语言
        public int idItemSpotLight = View.generateViewId();//照明模式
        public int idItemLEDLight = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the builder has attached the rows under v, otherwise every lookup stores
         * null; rows that onInitView did not add, such as an unsupported light mode or alarm
         * suppression, are stored as null.
         */
        public void build(View v)
        {
            mapVh.put(idItemStateLed, v.findViewById(idItemStateLed));
            mapVh.put(idItemLight, v.findViewById(idItemLight));
            mapVh.put(idItemSyncTime, v.findViewById(idItemSyncTime));
            mapVh.put(idItemTimeZone, v.findViewById(idItemTimeZone));
            mapVh.put(idItemAlarmSuppression, v.findViewById(idItemAlarmSuppression));
            mapVh.put(idItemNoticeLang, v.findViewById(idItemNoticeLang));
            mapVh.put(idItemSpotLight, v.findViewById(idItemSpotLight));
            mapVh.put(idItemLEDLight, v.findViewById(idItemLEDLight));
        }

        /**
         * Returns null for a row that was not added or when build has not run yet.
         */
        public View getView(int id) { return mapVh.get(id); }

        /**
         * A missing row is skipped silently, so callers can wire optional rows without checking
         * whether they exist.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener)
        {
            View v = mapVh.get(id);
            if (v != null) { v.setOnClickListener(listener); }
        }
    }

    @Override public void initDataEvent(LifecycleOwner owner)
    {
        super.initDataEvent(owner);

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevices.getInstance().getDevice(deviceId);

        // Hub for this device; the breath-light click and switch handlers look it up again by
        // device id to read or restart task 2003.
        LiveDataTaskHub taskHub = TaskHubRegistry.getOrCreateHub(deviceId);

        // Each change wraps the row in a new VhItemAppSettingString; a null language and an
        // unmapped language code both leave the text blank.
        vm.language.observe(owner, new Observer<PwModLanguage>()
        {
            @Override public void onChanged(PwModLanguage value)
            {
                if (value == null)
                {
                    View      view     = vhDynamic.getView(vhDynamic.idItemNoticeLang);
                    VhItemAppSettingString viItemLang = new VhItemAppSettingString(view);
                    viItemLang.vContent.setText("");
                }
                else
                {
                    View      view     = vhDynamic.getView(vhDynamic.idItemNoticeLang);
                    VhItemAppSettingString viItemLang = new VhItemAppSettingString(view);
                    // Only a positive resource id counts as a known language; 0 or a negative
                    // value falls through to the empty text.
                    int resStringId = PwStringMapLanguage.getStringRes(value.getmLanguage());
                    if(resStringId > 0)
                    {
                        viItemLang.vContent.setText(resStringId);
                    }
                    else
                    {
                        viItemLang.vContent.setText("");
                    }
                }
            }
        });

        // Shows the device's time-zone name, or blank text when no value is present.
        vm.timezone.observe(owner, new Observer<PwModTimeZone>()
        {
            @Override public void onChanged(PwModTimeZone value)
            {
                if(value == null)
                {
                    View      view     = vhDynamic.getView(vhDynamic.idItemTimeZone);
                    VhItemAppSettingString viTimezone = new VhItemAppSettingString(view);
                    viTimezone.vContent.setText("");
                }
                else
                {
                    View      view     = vhDynamic.getView(vhDynamic.idItemTimeZone);
                    VhItemAppSettingString viTimezone = new VhItemAppSettingString(view);
                    viTimezone.vContent.setText(value.getmTimeName());
                }
            }
        });

        vm.liveDataAlarmSuppression.observe(owner, new ObserverCheck<PwModDeviceAlarmSuppression>()
        {
            @Override public void onChangeWithCheck(@NonNull PwModDeviceAlarmSuppression value)
            {
                int enableState = value.getEnableAlarmSuppression();
                // The prompt is stored before the row check, so a later toggle sends the latest
                // prompt even if the row view was not found.
                mPromptAlarmSuppression = value.getPromptAlarmSuppression();
                View itemAlarmSuppression = vhDynamic.getView(vhDynamic.idItemAlarmSuppression);
                if (itemAlarmSuppression == null)
                {
                    return;
                }
                VhItemAppSettingIconTitleSubtitleSwitch vhAlarmSuppression = new VhItemAppSettingIconTitleSubtitleSwitch(itemAlarmSuppression);
                // setCheckedNoWatch is used so that syncing the switch from device data is kept
                // apart from user toggles, which the listener in initViewEvent turns into a device
                // write.
                vhAlarmSuppression.vSwitch.setCheckedNoWatch(1 == enableState);
            }
        });

        // The task-2003 result decides whether the breath-light row shows its switch or a progress
        // view, and whether that progress view animates.
        taskHub.responseObjectFor2003.observe(owner, new ObserverCheck<DeviceResult<ResponseObject>>()
        {
            @Override public void onChangeWithCheck(DeviceResult<ResponseObject> value)
            {
                View item = vhDynamic.getView(vhDynamic.idItemStateLed);
                if(item == null)
                {
                    return;
                }
                VhItemAppSettingHorIconTitleSwitch vItemStateLed = new VhItemAppSettingHorIconTitleSwitch(item);
                // 1: in progress, 2: failed, 3: success
                switch (value.getStatus())
                {
                    // Loading: the switch is hidden and the progress view spins.
                    case 1:
                    {
                        vItemStateLed.vSwitch.setVisibility(View.INVISIBLE);
                        vItemStateLed.vProgress.setVisibility(View.VISIBLE);
                        Animation showAnimation = AnimationUtil.createAnimation();
                        vItemStateLed.vProgress.startAnimation(showAnimation);
                    }
                    break;
                    // Failed: the progress view stays visible but stops animating, which is the
                    // state a tap on the row retries from.
                    case 2:
                    {
                        vItemStateLed.vSwitch.setVisibility(View.INVISIBLE);
                        vItemStateLed.vProgress.setVisibility(View.VISIBLE);
                        vItemStateLed.vProgress.clearAnimation();
                    }
                    break;
                    case 3:
                    {
                        PwModDevVolInfo pwModDevVolInfo = null;
                        // A null result, null data or a payload of another type throws here; the
                        // exception is swallowed and the row is drawn as failed.
                        try
                        {
                            pwModDevVolInfo = (PwModDevVolInfo) value.getData().getResponseObject0();
                        }
                        catch (Exception e)
                        {
                        }

                        if(pwModDevVolInfo==null)
                        {
                            vItemStateLed.vSwitch.setVisibility(View.INVISIBLE);
                            vItemStateLed.vProgress.setVisibility(View.VISIBLE);
                            vItemStateLed.vProgress.clearAnimation();
                        }
                        else
                        {
                            vItemStateLed.vSwitch.setVisibility(View.VISIBLE);
                            vItemStateLed.vProgress.setVisibility(View.INVISIBLE);
                            vItemStateLed.vProgress.clearAnimation();
                            // Success with data: the switch shows the device's breath-light state
                            // without firing the write listener.
                            vItemStateLed.vSwitch.setCheckedNoWatch(pwModDevVolInfo.isBreathLightOn());
                        }
                    }
                    break;
                }
            }
        });
    }

    @Override public void initViewEvent()
    {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                mFragmentActivity.finish();
            }
        });
        vh.vOnvif.setOnClickListener(new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                ActivityNav.start(mFragmentActivity, ActivityOnvif.class);
            }
        });
        // Hidden ONVIF unlock by rapid taps on the page container. Example: the first tap finds a
        // gap far above 1000 ms, so clickTimes resets to 0; each of the next nine taps within 1000
        // ms adds one, so the tenth tap in all reaches 9. A slow tap resets the count to 0, not 1,
        // so a new run counts from that tap.
        vh.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showOnvifEntrance) return;
                long currentTime = System.currentTimeMillis();
                long lastTime = currentTime - lastClickTime;
                // 如果两次点击的间隔小于某个阈值（例如1000毫秒），则认为是连续快速点击
                if (lastTime < 1000) { // 阈值可以根据实际情况调整
                    clickTimes++;
                    LogUtil.logDebug("[PresenterAdvanceSetting]onThrottleClick: clickTimes : "+clickTimes);
                    // 判断是否达到连续点击9次
                    if (clickTimes == 9) {
                        // 在这里处理连续点击9次的逻辑
                        showOnvifEntrance = true;
                        // Persisting the flag per device lets onInitView restore the unlock the
                        // next time the page opens.
                        BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, device.getDeviceId());
                        updateOnvifView();
                    }
                } else {
                    // 如果点击间隔太长，则重置点击次数
                    clickTimes = 0;
                }
                // Updated on every counted tap, including the one that resets, so each gap is
                // measured from the tap just before it.
                lastClickTime = currentTime;
                // 更新最后一次点击时间
            }
        });
        // Tapping the breath-light row only restarts task 2003 when the last load failed (status
        // 2, or status 3 drawn without a payload). While loading, or after a success with data,
        // the tap does nothing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemStateLed, new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                ResultBase result = null;
                try
                {
                    // getValue may be null before the task has produced any result; that case and
                    // any exception end the handler without retrying.
                    result = TaskHubRegistry.getOrCreateHub(deviceId).responseObjectFor2003.getValue();
                }
                catch (Exception e)
                {
                }

                if (result == null)
                {
                    return;
                }

                // retry loading after a failure
                if (result.getStatus() == 2 || (result.getStatus() == 3 && new VhItemAppSettingHorIconTitleSwitch(v).vSwitch.getVisibility() != View.VISIBLE))
                {
                    // Only reached in the two failure states described above, so a tap during
                    // loading or after a successful read does not start the task again.
                    TaskHubRegistry.getOrCreateHub(deviceId).startTask(2003);
                }
            }
        });

        // onInitView built no rows when the device was missing, and the page is closing.
        if (device == null)
        {
            return;
        }

        // This row is always added by onInitView, so the view lookup here does not return null
        // once device is set.
        VhItemAppSettingHorIconTitleSwitch viTestModel = new VhItemAppSettingHorIconTitleSwitch(vhDynamic.getView(vhDynamic.idItemStateLed));
        viTestModel.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener()
        {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                //判断是否有修改
                PwModDevVolInfo pwModDevVolInfo = null;
                try
                {
                    // The last value read from the device is the baseline; a missing result or
                    // payload throws inside the try and leaves pwModDevVolInfo null.
                    pwModDevVolInfo = (PwModDevVolInfo) TaskHubRegistry.getOrCreateHub(deviceId).responseObjectFor2003.getValue().getData().getResponseObject0();
                }
                catch (Exception e)
                {
                }

                boolean isNeedSet = false;
                // With no baseline, a fresh object carrying only the breath-light flag is built
                // and always sent.
                if (pwModDevVolInfo == null)
                {
                    pwModDevVolInfo = new PwModDevVolInfo();
                    pwModDevVolInfo.setBreathLight(isChecked);
                    isNeedSet = true;
                }
                else if (pwModDevVolInfo.isBreathLightOn() != isChecked)
                {
                    pwModDevVolInfo.setBreathLight(isChecked);
                    isNeedSet = true;
                }

                if (isNeedSet)
                {
                    DialogProgressModal.getInstance().show(mFragmentActivity);

                    PwModDevVolInfo finalPwModDevVolInfo = pwModDevVolInfo;

                    // The SDK write runs off the main thread, and the modal dialog opened above is
                    // closed there whether or not the write succeeds.
                    ThreadExeUtil.execGlobal("SetVolumeInfo", new Runnable()
                    {
                        @Override public void run()
                        {
                            boolean success = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, finalPwModDevVolInfo);
                            DialogProgressModal.getInstance().close();
                            if (success)
                            {
                                ToastUtil.show(mFragmentActivity, R.string.str_success);
                            }
                            else
                            {
                                // On failure the flag on the sent object is set back to its old
                                // value and the task-2003 result is refreshed before the failure
                                // toast.
                                finalPwModDevVolInfo.setBreathLight(!isChecked);
                                TaskHubRegistry.getOrCreateHub(deviceId).responseObjectFor2003.refresh();
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                            }
                        }
                    });
                }
            }
        });

        // Wired only when supported, matching the row that onInitView adds under the same check.
        if(vm.isSupportAlarmSuppression())
        {
            VhItemAppSettingIconTitleSubtitleSwitch vhAlarmSuppression = new VhItemAppSettingIconTitleSubtitleSwitch(vhDynamic.getView(vhDynamic.idItemAlarmSuppression));
            vhAlarmSuppression.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    ThreadExeUtil.execGlobal("setAlarmSuppression", new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Sends the new enable state as 1 or 0 together with the stored
                            // prompt; a return value of 0 means success.
                            int result = PwSdk.PwModuleDevice.setAlarmSuppression(deviceId, isChecked ? 1 : 0, mPromptAlarmSuppression);
                            if(result != 0)
                            {
                                mFragmentActivity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // On a nonzero result the switch flips back on the main
                                        // thread without triggering this listener again.
                                        vhAlarmSuppression.vSwitch.setCheckedNoWatch(!vhAlarmSuppression.vSwitch.isChecked());
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        // In local mode the language row gets no click handler; onInitView also draws it without
        // the enter arrow.
        if(!PwSdk.PwModuleSystem.isLocalMode())
        {
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemNoticeLang, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v)
                {
                    DialogLangSelect.getInstance().show(mFragmentActivity);
                }
            });
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTimeZone, new ThrottleClickListener() {
            @Override public void onThrottleClick(View v)
            {
                DialogTimezoneSelect.getInstance().show(mFragmentActivity);
            }
        });

        // Syncs the phone's current time zone to the device by index, first by name and then by
        // UTC offset.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSyncTime, new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                // Looks up the long daylight-saving display name in Locale.ROOT, so the name is
                // not localised and does not depend on whether daylight time is currently in
                // effect.
                String szTimeZoneName = TimeZone.getDefault().getDisplayName(true,TimeZone.LONG,Locale.ROOT);
                int timezoneNum = ConstantSupportTimezone.getTimezoneNumber(szTimeZoneName);
                if(timezoneNum < 0)
                {
                    //使用偏移的方式获取时区索引
                    long currTime = System.currentTimeMillis();
                    // Fallback by the current offset in milliseconds, daylight time included; for
                    // example a UTC+8 zone gives 8 × 3600 × 1000 = 28800000.
                    timezoneNum = ConstantSupportTimezone.getTimeZoneNumberByOffset(TimeZone.getDefault().getOffset(currTime));
                }

                // Neither lookup matched, so nothing is sent and the user gets a failure toast.
                if(timezoneNum < 0)
                {
                    LogUtil.logWarn("Timezone sync fail,unknown timezone=%s", szTimeZoneName);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    return;
                }

                int finalTimezoneNum = timezoneNum;
                // The device call runs off the main thread; the result is handled on the main
                // thread, where success calls vm.refreshAll before the success toast.
                ThreadExeUtil.execGlobal("setTimeZoneNo", new Runnable()
                {
                    @Override public void run()
                    {
                        boolean result = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, finalTimezoneNum);
                        mFragmentActivity.runOnUiThread(new Runnable()
                        {
                            @Override public void run()
                            {
                                if (result)
                                {

                                    vm.refreshAll();
                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                }
                                else
                                {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_timezone_sync);
                                }
                            }
                        });
                    }
                });
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSpotLight, new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                // A device that supports both lamp types opens the W page; a null device or one
                // with neither type does nothing.
                if(device != null && device.isSupportLampW())
                {
                    ActivityNav.start(mFragmentActivity, ActivityLightSetting.class);
                }
                else if(device != null && device.isSupportLampD())
                {
                    ActivityNav.start(mFragmentActivity, ActivityLightSettingD.class);
                }
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLEDLight, new ThrottleClickListener()
        {
            @Override public void onThrottleClick(View v)
            {
                // Opens the M light page only for devices that report spot-light support.
                if(device != null && device.isSupportSpotLight())
                {
                    ActivityNav.start(mFragmentActivity, ActivityLightSettingM.class);
                }
            }
        });
    }

    /**
     * Starts the page's setting flow with task code 2003, the code whose result the breath-light
     * observer reads, and then queries the ONVIF state off the main thread.
     */
    @Override public void onAfterInit()
    {
        super.onAfterInit();
        FlowSetting.enterSingleSetting(mFragmentActivity, 2003);
        ThreadExeUtil.execGlobal("getOnvifDisplayState", new Runnable() {
            @Override public void run()
            {
                // Uses the deviceId field, so onInitView must already have set it.
                onvifState = PwSdk.PwModuleDevice.getOnvifState(deviceId);
                mFragmentActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posted to the main thread because updateOnvifView changes view
                        // visibility.
                        updateOnvifView();
                    }
                });
            }
        });
    }

    /**
     * Builds up to three row groups: breath light plus an optional light-mode row; alarm
     * suppression when supported; then language, time zone and time-zone sync.
     */
    @Override public void onInitView()
    {
        super.onInitView();
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        device = DataRepoDevices.getInstance().getDevice(deviceId);
        // With no device the page shows a toast and closes before any row is built, so the row map
        // stays empty.
        if(device == null)
        {
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
            return;
        }
        // Restores an unlock saved by the tap sequence or by updateOnvifView.
        showOnvifEntrance = BizSpConfig.getOnvifEntranceFlag(mFragmentActivity, deviceId);
        AppSettingBuilder  builder = new AppSettingBuilder();

        builder.startGroup();

        //breath led
        ModelAppSetting itemStateLed = new ModelAppSetting();
        itemStateLed.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
        itemStateLed.setTitle(mFragmentActivity.getString(R.string.str_breath_light));
        itemStateLed.setTitleBold(true);
        builder.addItem(itemStateLed, vhDynamic.idItemStateLed);

        // Light-mode row only for devices with a W or D lamp, matching the click handler in
        // initViewEvent.
        if(device != null && (device.isSupportLampW() || device.isSupportLampD()))
        {
            ModelAppSetting itemSpotLight = new ModelAppSetting();
            itemSpotLight.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            itemSpotLight.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_light_mode));
            itemSpotLight.setTitleBold(true);
            builder.addItem(itemSpotLight, vhDynamic.idItemSpotLight);
        }

        if(vm.isSupportAlarmSuppression())
        {
            builder.startGroup();
            ModelAppSetting itemAlarmSuppression = new ModelAppSetting();
            itemAlarmSuppression.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_ICON);
            itemAlarmSuppression.setItemPadding(16);
            itemAlarmSuppression.setTitle(mFragmentActivity.getString(R.string.str_background_suppression));
            itemAlarmSuppression.setTitleBold(true);
            // Grey colour for the row's secondary text.
            itemAlarmSuppression.setContentColor(Color.parseColor("#999999"));
            itemAlarmSuppression.setSubtitle(mFragmentActivity.getString(R.string.str_background_suppression_hint));
            builder.addItem(itemAlarmSuppression, vhDynamic.idItemAlarmSuppression);
        }
        builder.startGroup();
        ModelAppSetting itemNoticeLang = new ModelAppSetting();
        itemNoticeLang.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemNoticeLang.setContentTextSize(14);
        itemNoticeLang.setTitle(mFragmentActivity.getString(R.string.str_camera_language));
        itemNoticeLang.setTitleBold(true);
        // In local mode the language row is drawn without the enter arrow and with extra padding;
        // initViewEvent also leaves it without a click handler.
        if(PwSdk.PwModuleSystem.isLocalMode())
        {
            itemNoticeLang.setEnter(false);
            itemNoticeLang.setItemPadding(24);
        }
        builder.addItem(itemNoticeLang, vhDynamic.idItemNoticeLang);
        ModelAppSetting itemTimezone = new ModelAppSetting();
        itemTimezone.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemTimezone.setContentTextSize(14);
        itemTimezone.setTitle(mFragmentActivity.getString(R.string.str_time_zone));
        itemTimezone.setTitleBold(true);
        builder.addItem(itemTimezone, vhDynamic.idItemTimeZone);
        ModelAppSetting itemSetTimezone = new ModelAppSetting();//同步时区
        itemSetTimezone.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemSetTimezone.setTitle(mFragmentActivity.getString(R.string.str_time_zone_synchronization));
        itemSetTimezone.setTitleBold(true);
        builder.addItem(itemSetTimezone, vhDynamic.idItemSyncTime);

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        builder.setAdapter(adapterDynamicItem);
        // Attaching before vhDynamic.build matters, because build finds the rows with findViewById
        // under vh.vSettings.
        builder.attachTo(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        // The breath-light row is always added above, so its view is present here; only its title
        // gets 8 dp of left padding.
        View vTitle = vhDynamic.getView(vhDynamic.idItemStateLed).findViewById(R.id.vTitle);
        vTitle.setPadding(DisplayUtils.dpToPx(mFragmentActivity, 8), 0, 0, 0);
    }

    /**
     * Decides ONVIF visibility; it runs after the background state query and after the tap unlock.
     */
    private void updateOnvifView()
    {
        boolean isEnable = false;
        // Devices flagged as low power, 4G, Ver, AB frame, QuanZhi or DuoFang never show the
        // entry.
        if (ObjectUtil.isNotNull(device)
                && !device.isLowPower()
                && !device.isSupport4g()
                && !device.isVer()
                && !device.isABFrame()
                && !device.isQuanZhi()
                && !device.isDuoFang())
        {
            // Multi-lens devices show the entry only when unlocked or when the device reports
            // state 1; the flag is then saved so later visits start unlocked.
            if(device.isSupportMultiLens())
            {
                if (showOnvifEntrance || 1 == onvifState)
                {
                    BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, deviceId);
                    isEnable = true;
                }
            }
            else
            {
                // Any other device that passes the checks above shows the entry with no unlock
                // needed.
                isEnable = true;
            }
        }

        vh.vOnvif.setVisibility(isEnable ? View.VISIBLE : View.GONE);

        //如果是本地模式，不显示ONVIF选项
        if(PwSdk.PwModuleSystem.isLocalMode())
        {
            vh.vOnvif.setVisibility(View.GONE);
        }
    }
}
