/*
 * Builds and fills a device information screen for one camera: its name, use, battery, model,
 * UUID, firmware version and network rows. initData reads the device id from the launching Intent,
 * loads the device and decides whether Wi-Fi switching is offered. onInitView then builds each
 * group of rows under ids generated in the nested VH, and registers the resulting views in it.
 * initDataEvent and initViewEvent look those rows up again to bind LiveData values and clicks, and
 * onAfterInit starts the name refresh and the battery query. Every later step depends on initData
 * having set deviceId and pwDevice, and on onInitView having registered the rows.
 */
package com.pw.app.ipcpro.presenter.device.setting.deviceinfo;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import support.data.model.device.result.DeviceResult;
import common.util.base.net.IpFormatter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.task.LiveDataTaskHub;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.component.device.setting.switchwifi.ActivitySwitchWifi;
import com.pw.app.ipcpro.component.device.setting.workingStatistic.ActivityDeviceStatistic;
import com.pw.app.ipcpro.viewholder.VhDeviceInfo;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingFirmwareVersion;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewmodel.device.setting.deviceinfo.VmDeviceInfo;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.widget.setting.SettingListBuilder;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that turns device, firmware-cache and LiveData values into text, icons and visibility
 * on the rows it creates. It finishes the activity early when the device cannot be resolved.
 */
public class PresenterDeviceInfo extends PresenterAndroidBase {
    /**
     * Intent extra holding the device id. A missing extra reads as 0, which initData treats as
     * invalid and finishes the activity.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    String TAG = "PresenterDeviceInfo";
    VhDeviceInfo vh;
    VmDeviceInfo vm;
    int deviceId;
    PwDevice pwDevice;
    /**
     * One VH per presenter, so the generated row ids stay the same for this screen's whole
     * lifetime and can be matched between building and binding.
     */
    VH vhDynamic = new VH();
    /**
     * Stays true until the battery query succeeds once. While it is true, each failed result
     * starts the query again.
     */
    private boolean needRetryBattaryTast = true;
    /**
     * True only for devices that are neither 4G nor low-power, whose cached firmware is at least
     * 5.30.80, and that are not in local mode. It decides whether the Wi-Fi row can be entered,
     * gets an icon and offers a "set" prompt.
     */
    private boolean mSupportSwitchWiFi;

    /**
     * Row-id registry. Each field takes a fresh View.generateViewId() value when VH is built. The
     * same id is passed to AppSettingBuilder.addSetting and later used with findViewById, so the
     * two calls must always use the same field.
     */
    private static class VH {
        public int idItemDeviceName = View.generateViewId();
        public int idItemDeviceUse = View.generateViewId();
        public int idItemBattery = View.generateViewId();
        public int idItemCameraPerformance = View.generateViewId();
        public int idItemCameraModel = View.generateViewId();
        public int idItemBusinessType = View.generateViewId();
        public int idItemUUID = View.generateViewId();
        public int idItemVersion = View.generateViewId();
        public int idItemInternetConnection = View.generateViewId();
        public int idItemWifiInfo = View.generateViewId();
        public int idItemWifiSignalIntensity = View.generateViewId();
        public int idItemIpInfo = View.generateViewId();
        public int idItemGateWay = View.generateViewId();
        public int idItemDns = View.generateViewId();
        public int idItem4gInfo = View.generateViewId();
        public int idItem4GSignalIntensity = View.generateViewId();
        public int idItemIMEI = View.generateViewId();
        public int idItemICCID = View.generateViewId();
        public int idItemIMSI = View.generateViewId();

        /**
         * Holds only the views some build method has registered. getView returns null for any id
         * that was never registered, and also when findViewById found nothing.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Registers the model, UUID and version rows of the settings group. It must run after
         * attachTo has created those rows, or null values are stored.
         */
        public void build(View view) {
            mapVh.put(idItemCameraModel, view.findViewById(idItemCameraModel));
            mapVh.put(idItemUUID, view.findViewById(idItemUUID));
            mapVh.put(idItemVersion, view.findViewById(idItemVersion));
        }

        /**
         * Registers the 4G network rows. The internet-connection row only exists for 4G devices
         * that are neither low-power nor T21, so its entry may be null.
         */
        public void build4GInfo(View view) {
            mapVh.put(idItemInternetConnection, view.findViewById(idItemInternetConnection));
            mapVh.put(idItem4gInfo, view.findViewById(idItem4gInfo));
            mapVh.put(idItem4GSignalIntensity, view.findViewById(idItem4GSignalIntensity));
            mapVh.put(idItemIpInfo, view.findViewById(idItemIpInfo));
            mapVh.put(idItemIMEI, view.findViewById(idItemIMEI));
            mapVh.put(idItemICCID, view.findViewById(idItemICCID));
            mapVh.put(idItemIMSI, view.findViewById(idItemIMSI));
        }

        /**
         * Registers the battery and camera-performance rows, which always share one container.
         */
        public void buildBattery(View view) {
            mapVh.put(idItemBattery, view.findViewById(idItemBattery));
            mapVh.put(idItemCameraPerformance, view.findViewById(idItemCameraPerformance));
        }

        public void buildDeviceName(View view) {
            mapVh.put(idItemDeviceName, view.findViewById(idItemDeviceName));
        }

        public void buildDeviceUse(View view) {
            mapVh.put(idItemDeviceUse, view.findViewById(idItemDeviceUse));
        }

        /**
         * Registers the Wi-Fi network rows. The IP id is shared with build4GInfo, but only one of
         * the two methods runs for a given device.
         */
        public void buildWifiAndIp(View view) {
            mapVh.put(idItemWifiInfo, view.findViewById(idItemWifiInfo));
            mapVh.put(idItemWifiSignalIntensity, view.findViewById(idItemWifiSignalIntensity));
            mapVh.put(idItemIpInfo, view.findViewById(idItemIpInfo));
            mapVh.put(idItemGateWay, view.findViewById(idItemGateWay));
            mapVh.put(idItemDns, view.findViewById(idItemDns));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Ids with no registered view are skipped silently. For example, the device-use row is
         * never registered when it is not built, so its click is never attached.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener onClickListener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Derives the model from a full firmware string by keeping the text before the last "_V". For
     * devices that are not low-power, it also cuts at the first "(" when that is not at index 0.
     * For example, "AB(1)_V2.0" gives "AB" for a normal device and "AB(1)" for a low-power one.
     * Input without "_V" gives "", as does empty or null input.
     */
    private String getDeviceModel(String fullVersion, boolean isLowPower) {
        if (TextUtils.isEmpty(fullVersion)) {
            return "";
        }
        String deviceModel = "";

        LogUtil.d("[" + TAG + "]getDeviceModel() version : " + fullVersion);
        if (isLowPower) {
            if (fullVersion.contains("_V")) {
                deviceModel = fullVersion.substring(0, fullVersion.lastIndexOf("_V"));
            }
        } else {
            if (fullVersion.contains("_V")) {
                deviceModel = fullVersion.substring(0, fullVersion.lastIndexOf("_V"));
            }
            // A "(" at index 0 is kept (mid > 0), and on an empty deviceModel indexOf returns -1,
            // so nothing is cut.
            int mid = deviceModel.indexOf("(");
            if (mid > 0) {
                deviceModel = deviceModel.substring(0, mid);
            }
        }


        return deviceModel;
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        // 0 serves as the "missing" value. After finish(), pwDevice stays null, which the later
        // methods check before doing any work.
        deviceId = activity.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
        if (deviceId == 0) {
            DebugLogger.e(TAG + ":initData deviceId == 0, activity finished.");
            mFragmentActivity.finish();
            return;
        }

        // The device must already be in the DataRepoDevices cache. An unknown id finishes the
        // screen the same way as a missing one.
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            DebugLogger.e(TAG + " onInitView: pwDevice Null ");
            mFragmentActivity.finish();
            return;
        }

        // >=5.30.80支持切换wifi
        if (!pwDevice.isSupport4g() && !pwDevice.isLowPower()) {
            // Wi-Fi switching needs all of the following: Wi-Fi only (not 4G), mains power, a
            // cached pure firmware version that BizFirmware.isGeFirmwareVersion ranks at or above
            // 5.30.80, and cloud rather than local mode.
            String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if (BizFirmware.isGeFirmwareVersion(deviceFirmwarePureVersionFromCache, "5.30.80")) {
                //局域网设备不支持切换wifi
                if (!PwSdk.PwModuleSystem.isLocalMode()) {
                    // 不是为局域网，并且支持新版本
                    mSupportSwitchWiFi = true;
                }
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The task hub is keyed by deviceId. The battery observer below uses this same hub both to
        // get results and to restart task 2002.
        LiveDataTaskHub repoDeviceSetting = TaskHubRegistry.getOrCreateHub(deviceId);
        if (pwDevice == null) {
            LogUtil.d("initDataEvent: pwDevice is null.");
            return;
        }
        //设备名称变更
        vm.liveDataDeviceName.observe(lifecycleOwner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(String cloudName) {
                // The row may be missing if a value arrives before onInitView registered it, so a
                // null view is skipped.
                View vItem = vhDynamic.getView(vhDynamic.idItemDeviceName);
                if (vItem != null) {
                    VhItemAppSettingHorIconTitleContextArrow vhItemAppSetting = new VhItemAppSettingHorIconTitleContextArrow(vItem);
                    // Offline or shared devices show the name read-only: the arrow is hidden and
                    // clicks are disabled, even when initViewEvent attached a rename listener.
                    if (!pwDevice.isOnline() || pwDevice.isShared()) {
                        vhItemAppSetting.vArrow.setVisibility(View.GONE);
                        vItem.setClickable(false);
                    }
                    // Long names stay on one line and are cut with an ellipsis at the end.
                    vhItemAppSetting.vContent.setSingleLine();
                    vhItemAppSetting.vContent.setEllipsize(TextUtils.TruncateAt.END);
                    vhItemAppSetting.vContent.setText(cloudName);
                }
            }
        });

        /* 低功耗设备查询电池电量task结果监听 */
        repoDeviceSetting.responseObjectFor2002.observe(lifecycleOwner, new ObserverCheck<DeviceResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(DeviceResult<ResponseObject> result) {
                // The battery row is registered for every device, including those whose container
                // is hidden later. Only an early, unregistered state returns here.
                View vItem = vhDynamic.getView(vhDynamic.idItemBattery);
                if (vItem == null) {
                    return;
                }
                VhItemAppSettingHorIconTitleContextArrow vhItemAppSetting = new VhItemAppSettingHorIconTitleContextArrow(vItem);
                // Status 3 carries a PwModLowPowerState in the first response object. Status 2 is
                // the failure path. Any other status leaves the row unchanged.
                switch (result.getStatus()) {
                    case 3:
                        PwModLowPowerState lp = (PwModLowPowerState) result.getData().getResponseObject0();
                        int bp = lp.getBatteryPersent();
                        // A charging flag above 0 shows the charging text instead of the
                        // percentage. For example, 57 with flag 0 shows "57%".
                        if (lp.getBatteryIsCharging() > 0)
                            vhItemAppSetting.vContent.setText(R.string.str_charging);//充电中
                        else {
                            vhItemAppSetting.vContent.setText(bp + "%");
                        }
                        // Once a value is shown, the arrow loses any running animation and is
                        // hidden.
                        vhItemAppSetting.vArrow.clearAnimation();
                        vhItemAppSetting.vArrow.setVisibility(View.GONE);
                        // After one success, later failures no longer restart the query.
                        needRetryBattaryTast = false;
                        break;
                    case 2:
                        //出错时重新查询电量
                        if (needRetryBattaryTast)
                            repoDeviceSetting.startTask(2002);
                        LogUtil.w("did 低功耗设备id=%d获取电量失败", deviceId);
                        break;
                }
            }
        });


        // The UUID row is found directly in the settings container, and its copy click is attached
        // here rather than in initViewEvent.
        View vCopyUUID = vh.vSettings.findViewById(vhDynamic.idItemUUID);
        if (vCopyUUID != null) {
            VhItemAppSettingTitleContextCopy vhCopyUUID = new VhItemAppSettingTitleContextCopy(vCopyUUID);
            copyUuid(vhCopyUUID);
        }

        // Only 4G devices observe these parameters. The rows this observer fills exist only in the
        // 4G branch of onInitView.
        if (pwDevice.isSupport4g()) {
            vm.dev4GDeviceParams.observe(lifecycleOwner, new Observer<PwMod4GDeviceParams>() {
                @Override
                public void onChanged(PwMod4GDeviceParams pwModDevWifiInfo) {
                    if (pwModDevWifiInfo == null) {
                        return;
                    }
                    // Found with findViewById on the network container rather than through the VH
                    // registry. The 4G branch always builds this row.
                    View vl = vh.vWifiAndIp.findViewById(vhDynamic.idItem4gInfo);
                    VhItemAppSettingInfoString vf = new VhItemAppSettingInfoString(vl);
                    vf.vContent.setText(pwModDevWifiInfo.getNetType());

                    // Uses the same condition under which onInitView adds the internet-connection
                    // row. The null check still covers the row being absent.
                    if (!(pwDevice.isLowPower() || pwDevice.isSupportT21())) {
                        int onlineNetType = pwModDevWifiInfo.getOnlineNetType();
                        View vId = vh.vWifiAndIp.findViewById(vhDynamic.idItemInternetConnection);
                        if (vId != null) {
                            VhItemAppSettingInfoString vcl = new VhItemAppSettingInfoString(vId);
                            // Online net type 1 shows wired broadband, 2 shows 4G network, and any
                            // other value shows "-".
                            if (onlineNetType == 1) {
                                vcl.vContent.setText(mFragmentActivity.getResources().getString(R.string.str_wired_broadband));//有线宽带
                            } else if (onlineNetType == 2) {
                                vcl.vContent.setText(mFragmentActivity.getResources().getString(R.string.str_4g_network));//4G网络
                            } else {
                                vcl.vContent.setText("-");
                            }
                        }
                    }

                    View vl4gSignal = vh.vWifiAndIp.findViewById(vhDynamic.idItem4GSignalIntensity);
                    VhItemAppSettingInfoWifi vf4gSignal = new VhItemAppSettingInfoWifi(vl4gSignal);
                    // 4G signal rows always show the icon, never text.
                    vf4gSignal.vContent.setVisibility(View.GONE);
                    vf4gSignal.vWifiRssi.setVisibility(View.VISIBLE);
                    // RSSI of 4 or more shows the strong icon and 3 shows the weak icon. Anything
                    // lower, including 0 or a negative value, shows the bad icon. For example,
                    // RSSI 2 shows bad.
                    int rssi = pwModDevWifiInfo.getRSSI();
                    if (rssi >= 4) {
                        vf4gSignal.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_strong);
                    } else if (rssi == 3) {
                        vf4gSignal.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_weak);
                    } else {
                        vf4gSignal.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_bad);
                    }

                    View viewImei = vh.vWifiAndIp.findViewById(vhDynamic.idItemIMEI);
                    VhItemAppSettingInfoString vfIMEI = new VhItemAppSettingInfoString(viewImei);
                    // Each of IMEI, ICCID and IMSI shows "-" when StringUtils.isEmpty returns true for
                    // its value.
                    vfIMEI.vContent.setText(StringUtils.isEmpty(pwModDevWifiInfo.getImei()) ? "-" : pwModDevWifiInfo.getImei());

                    View viCCID = vh.vWifiAndIp.findViewById(vhDynamic.idItemICCID);
                    VhItemAppSettingInfoString vfICCID = new VhItemAppSettingInfoString(viCCID);
                    vfICCID.vContent.setText(StringUtils.isEmpty(pwModDevWifiInfo.getIccid()) ? "-" : pwModDevWifiInfo.getIccid());

                    View viIMSI = vh.vWifiAndIp.findViewById(vhDynamic.idItemIMSI);
                    VhItemAppSettingInfoString vfIMSI = new VhItemAppSettingInfoString(viIMSI);
                    vfIMSI.vContent.setText(StringUtils.isEmpty(pwModDevWifiInfo.getImsi()) ? "-" : pwModDevWifiInfo.getImsi());


                }
            });
        }

        // Runs for every device type. It fills the version, model and IP rows, and for non-4G
        // devices also the Wi-Fi name and signal rows.
        vm.devNetInfo.observe(lifecycleOwner, new Observer<PwModDevWifiInfo>() {
            @Override
            public void onChanged(PwModDevWifiInfo pwModDevWifiInfo) {
                if (pwModDevWifiInfo == null) {
                    return;
                }
                View vlVersion = vh.vSettings.findViewById(vhDynamic.idItemVersion);
                VhItemAppSettingFirmwareVersion vfVerion = new VhItemAppSettingFirmwareVersion(vlVersion);
                // The firmware version is the text after the last "_V". For example, "AB_V1.2.3"
                // gives "1.2.3". Without "_V" it stays "".
                String frimware = pwModDevWifiInfo.getmVersion();
                String firmwareVersion = "";
                if (frimware != null && frimware.contains("_V")) {
                    firmwareVersion = frimware.substring(frimware.lastIndexOf("_V") + 2);
                }

                // The first five characters of the device param are dropped and "_V" plus the
                // version is appended. For example, "12345CAM1" with "1.2.3" gives "CAM1_V1.2.3".
                // A param of five characters or fewer leaves the text from onInitView in place.
                String noHwParam = pwDevice.getDeviceParam();
                LogUtil.d(TAG + " getDeviceParam : " + noHwParam);
                String info = null;
                if (noHwParam != null && noHwParam.length() > 5) {
                    info = noHwParam.substring(5) + "_V" + firmwareVersion;
                    vfVerion.vContent.setText(info);
                }

                View vlModel = vh.vSettings.findViewById(vhDynamic.idItemCameraModel);
                VhItemAppSettingHorIconTitleContextArrow vfModel = new VhItemAppSettingHorIconTitleContextArrow(vlModel);
                // Replaces the model first shown from the firmware cache with the one derived from
                // the firmware string the device reports.
                if (frimware != null) {
                    String s = getDeviceModel(frimware, pwDevice.isLowPower());
                    vfModel.vContent.setText(s);
                }

                View vlIp = vh.vWifiAndIp.findViewById(vhDynamic.idItemIpInfo);
                VhItemAppSettingInfoString vfIp = new VhItemAppSettingInfoString(vlIp);
                String ip = pwModDevWifiInfo.getmDeviceIP();
                LogUtil.d(TAG + " onChanged: text : " + ip);
                vfIp.vContent.setText(ip);

                // Wi-Fi rows exist only for non-4G devices, so 4G devices skip this whole block.
                if (!pwDevice.isSupport4g()) {
                    View vlWifiName = vh.vWifiAndIp.findViewById(vhDynamic.idItemWifiInfo);
                    VhItemAppSettingInfoString vfWifi = new VhItemAppSettingInfoString(vlWifiName);
                    String ssid = pwModDevWifiInfo.getmSsid();
                    LogUtil.d(TAG + " onChanged: ssid : " + ssid);
                    // With no SSID, a device that can switch Wi-Fi shows the "set" prompt in the
                    // main accent colour, inviting a tap. Other devices show "-".
                    if (TextUtils.isEmpty(ssid)) {
                        if (mSupportSwitchWiFi) {
                            vfWifi.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_set));
                            int colorDefaultMain = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main);
                            vfWifi.vContent.setTextColor(colorDefaultMain);
                        } else {
                            vfWifi.vContent.setText("-");
                        }
                    } else {
                        setWiFiName(vfWifi, ssid);
                    }

                    View vlWifiRssi = vh.vWifiAndIp.findViewById(vhDynamic.idItemWifiSignalIntensity);
                    VhItemAppSettingInfoWifi vfWifiRssi = new VhItemAppSettingInfoWifi(vlWifiRssi);
                    int wifiIntensity = pwModDevWifiInfo.getmWifiIntensity();
                    LogUtil.d(TAG + " onChanged: wifiIntensity : " + wifiIntensity);
                    // Intensity of 4 or more shows strong, 3 shows weak, 1 or 2 shows bad, and 0
                    // clears the background. A negative value keeps whatever background was there
                    // before.
                    if (wifiIntensity >= 4) {
                        vfWifiRssi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
                    } else if (wifiIntensity == 3) {
                        vfWifiRssi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_weak);
                    } else if (wifiIntensity > 0) {
                        vfWifiRssi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_bad);
                    } else if (wifiIntensity == 0) {
                        vfWifiRssi.vWifiRssi.setBackground(null);
                    }

                    // Only an intensity of exactly 0 swaps the icon for a "-" text. Every other
                    // value shows the icon and hides the text.
                    if (wifiIntensity == 0) {
                        vfWifiRssi.vWifiRssi.setVisibility(View.GONE);
                        vfWifiRssi.vContent.setVisibility(View.VISIBLE);
                        vfWifiRssi.vContent.setText("-");
                    } else {
                        vfWifiRssi.vWifiRssi.setVisibility(View.VISIBLE);
                        vfWifiRssi.vContent.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The gateway and DNS rows are registered only for non-4G devices, so on 4G devices this
        // observer returns at the first lookup.
        vm.liveDataNetCfg.observe(lifecycleOwner, new Observer<PwModNetCfg>() {
            @Override
            public void onChanged(PwModNetCfg netCfg) {
                View vl = vhDynamic.getView(vhDynamic.idItemGateWay);
                if (vl == null) {
                    return;
                }
                VhItemAppSettingHorIconTitleContextArrow vhItem = new VhItemAppSettingHorIconTitleContextArrow(vl);

                if (netCfg != null) {
                    // The integer gateway is turned into text by IpFormatter. An empty result or a
                    // null config shows "00000000", the same placeholder onInitView starts the row
                    // with.
                    int gateWay = netCfg.getmGateway();
                    String pwGateWay = IpFormatter.format(gateWay);
                    LogUtil.d(TAG + " onChanged: gateWay: " + pwGateWay);
                    if (TextUtils.isEmpty(pwGateWay)) {
                        vhItem.vContent.setText("00000000");
                    } else {
                        vhItem.vContent.setText(pwGateWay);
                    }
                } else {
                    vhItem.vContent.setText("00000000");
                }

                // This second lookup returns early without touching DNS if the DNS row is missing.
                // The gateway row has already been updated by then.
                View vlDns = vhDynamic.getView(vhDynamic.idItemDns);
                if (vlDns == null) {
                    return;
                }
                VhItemAppSettingHorIconTitleContextArrow vhItemDns = new VhItemAppSettingHorIconTitleContextArrow(vlDns);

                if (netCfg != null) {
                    int[] dnsAddr = netCfg.getmDnsAddr();
                    LogUtil.d("PwLog onChanged: dnsAddr : " + Arrays.toString(dnsAddr));
                    // Only the first DNS address is shown, and the array must hold at least one
                    // entry.
                    int dns = dnsAddr[0];
                    String strDns = IpFormatter.format(dns);
                    LogUtil.d(TAG + " onChanged: dns: " + strDns);
                    if (TextUtils.isEmpty(strDns)) {
                        vhItemDns.vContent.setText("00000000");
                    } else {
                        vhItemDns.vContent.setText(strDns);
                    }
                } else {
                    vhItemDns.vContent.setText("00000000");
                }
            }
        });
    }

    /**
     * Shows a known SSID in the secondary colour, which replaces the accent colour the "set"
     * prompt may have applied. When switching is supported it also adds a Wi-Fi icon on the left
     * with 6 dp of padding.
     */
    private void setWiFiName(VhItemAppSettingInfoString vfWifi, String ssid) {
        vfWifi.vContent.setText(ssid);
        int contentSecondary = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary);
        vfWifi.vContent.setTextColor(contentSecondary);
        if (mSupportSwitchWiFi) {
            Drawable wifi = mFragmentActivity.getResources().getDrawable(R.drawable.vector_wifi);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            wifi.setBounds(0, 0, wifi.getMinimumWidth(), wifi.getMinimumHeight());
            vfWifi.vContent.setCompoundDrawables(wifi, null, null, null);
            int dp2px = DisplayUtils.dp2px(mFragmentActivity, 6.0F);
            vfWifi.vContent.setCompoundDrawablePadding(dp2px);
        }
    }

    /**
     * The MAC is read once, when the click is attached. That same value is shown as the UUID row's
     * content. Throttled clicks copy it as plain text.
     */
    public void copyUuid(VhItemAppSettingTitleContextCopy vhCopyUUID) {
        String text = pwDevice.getMac();
        vhCopyUUID.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)
                        mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Label", text);
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                // Confirms the copy with a short toast.
                Toast.makeText(mFragmentActivity, mFragmentActivity.getString(R.string.str_copy_suc), Toast.LENGTH_SHORT).show();
                LogUtil.d("PwLogonClick: " + text);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // The back control simply finishes the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // In local mode no rename click is attached, which matches the name row being built
        // without an arrow in that mode.
        if (!vm.isLocalMode()) {
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemDeviceName, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    LogUtil.d("PwLog device name to rename onThrottleClick: ");
                    ActivityNav.start(mFragmentActivity, ActivityResetDeviceName.class);
                }
            });
        }
        // This row is registered only when device use is enabled and the device is online and not
        // shared. Otherwise the call finds no view and does nothing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDeviceUse, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.d("[" + TAG + "]onThrottleClick() idItemDeviceUse.");
                ActivityDeviceUse.start(mFragmentActivity, deviceId, ActivityDeviceUse.STYLE_DEVICE_USE_SETTING);
            }
        });
        // The camera-performance row sits in the battery container, so it can only be reached
        // where that container stays visible.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCameraPerformance, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.start(mFragmentActivity, ActivityDeviceStatistic.class);
            }
        });
        // Only devices that support switching get a Wi-Fi row click.
        if (mSupportSwitchWiFi) {
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemWifiInfo, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // startForResult needs an ActivityBase, so the hosting activity must be one
                    // for this cast to succeed.
                    ActivityNav.startForResult((ActivityBase) mFragmentActivity, ActivitySwitchWifi.class, new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (data != null) {
                                // Request code 0 with result code 1000 and a non-empty "wifiName"
                                // extra counts as a completed switch. The new name is shown right
                                // away, before the refresh.
                                if (requestCode == 0 && resultCode == 1000) {
                                    String wifiName = data.getStringExtra("wifiName");
                                    LogUtil.d("[PresenterDeviceInfo]onActivityResult() wifiName = " + wifiName);
                                    if (!TextUtils.isEmpty(wifiName)) {
                                        ToastUtil.show(mFragmentActivity, R.string.str_wifi_connected);//已连接,请保持设备在线
                                        View vlWifiName = vh.vWifiAndIp.findViewById(vhDynamic.idItemWifiInfo);
                                        VhItemAppSettingInfoString vfWifi = new VhItemAppSettingInfoString(vlWifiName);
                                        setWiFiName(vfWifi, wifiName);
                                    }
                                }
                            }
                            // The Wi-Fi info is refreshed after every result, including one with
                            // null data, so the rows catch up with the device.
                            vm.refreshWifiInfo();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        // Skips registration when initData could not resolve the device.
        if (pwDevice == null) {
            LogUtil.d("initDataEvent: pwDevice is null.");
            return;
        }

        //设备改名  返回刷新
        LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {
            // The name is reloaded on every resume, so a name changed on the rename screen shows
            // up when the user returns. The first resume triggers it too.
            @Override
            public void onResume() {
                super.onResume();
                vm.refreshName();
            }
        };
        // Bound to the activity's lifecycle, so the observer follows the activity.
        mFragmentActivity.getLifecycle().addObserver(lifecycleEventObserver);


        /* 低功耗设备查询电池电量 */
        if (pwDevice.isOnline() && !pwDevice.isShared() && pwDevice.isLowPower()) {
            // Starts setting 2002, the same id whose result the battery observer watches and
            // restarts on failure. It runs only for online, unshared, low-power devices.
            FlowSetting.enterSingleSetting(mFragmentActivity, 2002);
        }
    }


    /**
     * Builds each row group with its own AppSettingBuilder: init, add rows with VH ids, share one
     * AdapterDynamicItem, attach to a container, then register views in VH. The registration must
     * follow attachTo, because it looks up the rows that attachTo created.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        if (pwDevice == null) {
            LogUtil.d("onInitView: pwDevice is null.");
            return;
        }
        SettingListBuilder settingListWidget = new SettingListBuilder();
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        settingListWidget.setAdapter(new AdapterSetting(mFragmentActivity));
        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        // Since one adapter is shared, these margin and radius values apply to every group.
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        appSettingBuilder.init();

        ModelAppSetting deviceNameSetting = new ModelAppSetting();
        deviceNameSetting.setTitleBold(true);
        deviceNameSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        deviceNameSetting.setContentTextSize(14);
        deviceNameSetting.setTitle(mFragmentActivity.getString(R.string.str_device_name_base));
        // The name row is only enterable outside local mode, matching the click set in
        // initViewEvent.
        deviceNameSetting.setEnter(!PwSdk.PwModuleSystem.isLocalMode());
        appSettingBuilder.addSetting(deviceNameSetting, vhDynamic.idItemDeviceName);

        appSettingBuilder.setDynamicItem(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vDeviceName);
        vhDynamic.buildDeviceName(vh.vDeviceName);

        // The device-use group appears only when the build flag is on and the device is online and
        // not shared.
        if (GlobalBuildConfig.device_use_enabled && pwDevice.isOnline() && !pwDevice.isShared()) {
            appSettingBuilder = new AppSettingBuilder();
            appSettingBuilder.init();
            ModelAppSetting deviceUseSetting = new ModelAppSetting();
            deviceUseSetting.setTitleBold(true);
            deviceUseSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            deviceUseSetting.setContentTextSize(14);
            deviceUseSetting.setTitle(mFragmentActivity.getString(R.string.str_device_use));
            deviceUseSetting.setEnter(true);
            appSettingBuilder.addSetting(deviceUseSetting, vhDynamic.idItemDeviceUse);

            appSettingBuilder.setDynamicItem(adapterDynamicItem);
            appSettingBuilder.attachTo(vh.vDeviceUse);
            vhDynamic.buildDeviceUse(vh.vDeviceUse);
            // The container is made visible explicitly here, and hidden in the other branch.
            vh.vDeviceUse.setVisibility(View.VISIBLE);
        } else {
            // 共享或离线设备，不需要看设备使用情况
            vh.vDeviceUse.setVisibility(View.GONE);
        }

        // The battery group is built for every device. It is hidden afterwards for shared, offline
        // and non-low-power devices.
        appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.init();
        ModelAppSetting batterSetting = new ModelAppSetting();
        batterSetting.setTitleBold(true);
        batterSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        batterSetting.setContentTextSize(14);
        batterSetting.setTitle(mFragmentActivity.getString(R.string.str_battery_power_setting_new));
        // The battery row starts without an arrow. Its content stays empty until the battery query
        // returns.
        batterSetting.setEnter(false);
        appSettingBuilder.addSetting(batterSetting, vhDynamic.idItemBattery);

        ModelAppSetting cameraPerformanceSetting = new ModelAppSetting();
        cameraPerformanceSetting.setTitleBold(true);
        cameraPerformanceSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        cameraPerformanceSetting.setTitle(mFragmentActivity.getString(R.string.str_camera_performance));
        appSettingBuilder.addSetting(cameraPerformanceSetting, vhDynamic.idItemCameraPerformance);

        appSettingBuilder.setDynamicItem(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vBattery);
        vhDynamic.buildBattery(vh.vBattery);

        appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.init();
        {
            ModelAppSetting cameraModelSetting = new ModelAppSetting();
            cameraModelSetting.setTitleBold(true);
            cameraModelSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            cameraModelSetting.setContentTextSize(14);
            cameraModelSetting.setTitle(mFragmentActivity.getString(R.string.str_camera_model));
            // The model first comes from the cached full firmware version. A later network-info
            // update replaces it with the value the device reports.
            String deviceFirmwareFullVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
            String content = getDeviceModel(deviceFirmwareFullVersionFromCache, pwDevice.isLowPower());
            cameraModelSetting.setContent(content);
            cameraModelSetting.setEnter(false);
            appSettingBuilder.addSetting(cameraModelSetting, vhDynamic.idItemCameraModel);

            ModelAppSetting uuidSetting = new ModelAppSetting();
            uuidSetting.setTitleBold(true);
            uuidSetting.setSettingType(ModelAppSetting.TYPE_TITLE_CONTEXT_COPY);
            uuidSetting.setTitle(mFragmentActivity.getString(R.string.str_uuid));
            // The UUID row displays the device MAC, the same value copyUuid puts on the clipboard.
            uuidSetting.setContent(pwDevice.getMac());
            appSettingBuilder.addSetting(uuidSetting, vhDynamic.idItemUUID);

            ModelAppSetting versionSetting = new ModelAppSetting();
            versionSetting.setTitleBold(true);
            versionSetting.setSettingType(ModelAppSetting.TYPE_SETTINGS_FIRMWARE_VERSION);
            versionSetting.setContentTextSize(14);
            versionSetting.setTitle(mFragmentActivity.getString(R.string.str_firmware_ver));
            versionSetting.setEnter(false);
            appSettingBuilder.addSetting(versionSetting, vhDynamic.idItemVersion);

        }

        appSettingBuilder.setDynamicItem(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vSettings);
        vhDynamic.build(vh.vSettings);

        appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.init();
        // Wi-Fi devices get Wi-Fi name, signal, IP, gateway and DNS rows. Gateway and DNS start at
        // the "00000000" placeholder until the net config arrives.
        if (!pwDevice.isSupport4g()) {
            ModelAppSetting wifiNameSetting = new ModelAppSetting();
            wifiNameSetting.setTitleBold(true);
            wifiNameSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            wifiNameSetting.setContentTextSize(14);
            wifiNameSetting.setTitle(mFragmentActivity.getString(R.string.str_wifi));
            // The Wi-Fi row shows an arrow only when switching is supported.
            wifiNameSetting.setEnter(mSupportSwitchWiFi);
            appSettingBuilder.addSetting(wifiNameSetting, vhDynamic.idItemWifiInfo);

            ModelAppSetting wifiRssiSetting = new ModelAppSetting();
            wifiRssiSetting.setTitleBold(true);
            wifiRssiSetting.setSettingType(ModelAppSetting.TYPE_INFO_WIFI);
            wifiRssiSetting.setTitle(mFragmentActivity.getString(R.string.str_wifi_sig_strength));
            wifiRssiSetting.setIconRes(R.drawable.vector_device_setting_wifi_strong);
            wifiRssiSetting.setEnter(false);
            wifiRssiSetting.setItemPadding(16);
            appSettingBuilder.addSetting(wifiRssiSetting, vhDynamic.idItemWifiSignalIntensity);

            ModelAppSetting ipSetting = new ModelAppSetting();
            ipSetting.setTitleBold(true);
            ipSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            ipSetting.setContentTextSize(14);
            ipSetting.setTitle(mFragmentActivity.getString(R.string.str_ip_addr));
            ipSetting.setEnter(false);
            appSettingBuilder.addSetting(ipSetting, vhDynamic.idItemIpInfo);

            ModelAppSetting gateWaySetting = new ModelAppSetting();
            gateWaySetting.setTitleBold(true);
            gateWaySetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            gateWaySetting.setContentTextSize(14);
            gateWaySetting.setTitle(mFragmentActivity.getString(R.string.str_gateway));
            gateWaySetting.setContent("00000000");
            gateWaySetting.setEnter(false);
            appSettingBuilder.addSetting(gateWaySetting, vhDynamic.idItemGateWay);

            ModelAppSetting dnsSetting = new ModelAppSetting();
            dnsSetting.setTitleBold(true);
            dnsSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            dnsSetting.setContentTextSize(14);
            dnsSetting.setTitle("DNS");
            dnsSetting.setContent("00000000");
            dnsSetting.setEnter(false);
            appSettingBuilder.addSetting(dnsSetting, vhDynamic.idItemDns);
        } else {
            // 4G devices that are low-power or T21 get no internet-connection row. The 4G observer
            // checks the same condition before filling it.
            if (!(pwDevice.isLowPower() || pwDevice.isSupportT21())) {
                ModelAppSetting wifiNameSetting = new ModelAppSetting();
                wifiNameSetting.setTitleBold(true);
                wifiNameSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
                wifiNameSetting.setContentTextSize(14);
                wifiNameSetting.setTitle(mFragmentActivity.getResources().getString(R.string.str_internet_connect));
                wifiNameSetting.setEnter(false);
                appSettingBuilder.addSetting(wifiNameSetting, vhDynamic.idItemInternetConnection);
            }

            ModelAppSetting pwDeviceSetting = new ModelAppSetting();
            pwDeviceSetting.setTitleBold(true);
            pwDeviceSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            pwDeviceSetting.setContentTextSize(14);
            pwDeviceSetting.setTitle(mFragmentActivity.getString(R.string.str_4g_network));
            pwDeviceSetting.setEnter(false);
            appSettingBuilder.addSetting(pwDeviceSetting, vhDynamic.idItem4gInfo);

            ModelAppSetting wifiRssiSetting = new ModelAppSetting();
            wifiRssiSetting.setTitleBold(true);
            wifiRssiSetting.setSettingType(ModelAppSetting.TYPE_INFO_WIFI);
            wifiRssiSetting.setTitle(mFragmentActivity.getString(R.string.the_4G_signal_intensity));
            wifiRssiSetting.setIconRes(R.drawable.vector_device_setting_4g_strong);
            wifiRssiSetting.setEnter(false);
            wifiRssiSetting.setItemPadding(16);
            appSettingBuilder.addSetting(wifiRssiSetting, vhDynamic.idItem4GSignalIntensity);

            ModelAppSetting ipSetting = new ModelAppSetting();
            ipSetting.setTitleBold(true);
            ipSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            ipSetting.setContentTextSize(14);
            ipSetting.setTitle(mFragmentActivity.getString(R.string.str_ip_addr));
            ipSetting.setEnter(false);
            appSettingBuilder.addSetting(ipSetting, vhDynamic.idItemIpInfo);


            ModelAppSetting itemImei = new ModelAppSetting();
            itemImei.setTitleBold(true);
            itemImei.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            itemImei.setContentTextSize(14);
            itemImei.setTitle("IMEI");
            itemImei.setEnter(false);
            appSettingBuilder.addSetting(itemImei, vhDynamic.idItemIMEI);

            ModelAppSetting iccidSetting = new ModelAppSetting();
            iccidSetting.setTitleBold(true);
            iccidSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            iccidSetting.setContentTextSize(14);
            iccidSetting.setTitle("ICCID");
            iccidSetting.setEnter(false);
            appSettingBuilder.addSetting(iccidSetting, vhDynamic.idItemICCID);

            ModelAppSetting imsiSetting = new ModelAppSetting();
            imsiSetting.setTitleBold(true);
            imsiSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            imsiSetting.setContentTextSize(14);
            imsiSetting.setTitle("IMSI");
            imsiSetting.setEnter(false);
            appSettingBuilder.addSetting(imsiSetting, vhDynamic.idItemIMSI);
        }

        appSettingBuilder.setDynamicItem(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vWifiAndIp);
        // Registers the rows of whichever branch was built. The IP row id is used in both
        // branches.
        if (pwDevice.isSupport4g()) {
            vhDynamic.build4GInfo(vh.vWifiAndIp);
        } else {
            vhDynamic.buildWifiAndIp(vh.vWifiAndIp);
        }

        // 共享或离线设备隐藏版本、型号、网络和电量信息
        if (pwDevice.isShared() || (!pwDevice.isOnline())) {
            // Shared or offline devices lose the version and model rows and the whole network and
            // battery groups. Observers may still write into these hidden views.
            vh.vSettings.findViewById(vhDynamic.idItemVersion).setVisibility(View.GONE);
            vh.vSettings.findViewById(vhDynamic.idItemCameraModel).setVisibility(View.GONE);
            vh.vWifiAndIp.setVisibility(View.GONE);
            vh.vBattery.setVisibility(View.GONE);
        } else {
            // A missing cached version becomes "", so the text ends in "_V". For example,
            // "12345CAM1" gives "CAM1_V".
            String pwDevVerion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if (pwDevVerion == null) {
                pwDevVerion = "";
            }
            String noHwParam = pwDevice.getDeviceParam();
            String info = null;
            if (noHwParam != null && noHwParam.length() > 5) {
                info = noHwParam.substring(5) + "_V" + pwDevVerion;
                LogUtil.d(TAG + " onInitView: getDeviceFirmwarePureVersion currentVersion : " + info);
                View vlVersion = vh.vSettings.findViewById(vhDynamic.idItemVersion);
                VhItemAppSettingFirmwareVersion vhItemVersion = new VhItemAppSettingFirmwareVersion(vlVersion);
                // Up to two lines are allowed so a long version string is not cut to one.
                vhItemVersion.vContent.setMaxLines(2);
                vhItemVersion.vContent.setText(info);
            }
        }

        // Only low-power devices keep the battery group. Together with the check above, battery
        // and camera performance show only for online, unshared, low-power devices.
        if (!pwDevice.isLowPower()) {
            vh.vBattery.setVisibility(View.GONE);
        }
    }
}
