/*
 * Runs the work that follows a successful device bind. doAfterBind first queues a background task.
 * It waits 3 seconds and then pushes timezone, stream encryption, cloud order sync, volume, alarm
 * level, wifi read, record definition and app bind info to the device in that order. Each step is
 * tried up to three times with a 50 ms pause. A second background task stores the bind time and an
 * upgrade check, closes the progress dialog, and then reports the bind through OnResult, either at
 * once or from a rename dialog. Feature and infrared-night refreshes are started last from the
 * calling thread.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogRename;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.Locale;
import java.util.TimeZone;

public class BizFlowBind {
    private static String TAG = "BizFlowBind";

    /**
     * Returns whether the caller can stop retrying. It is false when the device is not in the
     * repository or the alarm read fails. It is true for low-power devices, with no device call.
     * Otherwise it is the result of writing the alarm state back. PIR devices use the combined
     * calls with motion level 4, and other devices use the normal calls with level 3.
     */
    private static boolean setDefaultAlarmLevel(int deviceId) {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            LogUtil.log(TAG + ": device  is null");
            return false;
        } else {
            //低功耗唤醒设备  默认返回true
            if (pwDevice.isLowPower()) {
                LogUtil.log(TAG + ": lowPower device return true");
                return true;
            } else {
                ResponseObject responseObject;
                if (pwDevice.isSupportAlarmPir()) {
                    responseObject = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
                    LogUtil.log(TAG + ": supportAlarmCplx device get");
                } else {
                    responseObject = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
                    LogUtil.log(TAG + ": normal device get");
                }
                // The first response object is cast to PwModAlarmState. Only the motion level is
                // changed, and the rest of the state read from the device is written back
                // unchanged.
                if (responseObject != null && responseObject.isSuc()) {
                    PwModAlarmState alarmSwitch = (PwModAlarmState) responseObject.getResponseObject0();
                    if (!pwDevice.isLowPower()) {
                        if (pwDevice.isSupportAlarmPir()) {
                            alarmSwitch.getmMotion().setmAlarmLevel(4);
                            boolean setAlarmCombind = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, alarmSwitch);

                            LogUtil.log(TAG + ": setAlarmCombind result=" + setAlarmCombind);
                            return setAlarmCombind;

                        } else {
                            alarmSwitch.getmMotion().setmAlarmLevel(3);
                            boolean setAlarmNormal = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, alarmSwitch);
                            LogUtil.log(TAG + ": setAlarmNormal result=" + setAlarmNormal);
                            return setAlarmNormal;
                        }
                    }
                } else {
                    LogUtil.log(TAG + ": responseObject fail");
                    return false;
                }
            }
        }
        return true;
    }

    public static void doAfterBind(FragmentActivity act, final int deviceId, OnResult onResult, boolean isTest) {
        doAfterBind(act, deviceId, onResult);
    }

    /**
     * 处理Bind成功后,需要立即进行的操作
     */
    public static void doAfterBind(FragmentActivity act, final int deviceId, OnResult onResult) {
        // The Application is kept so the second task can read the user id and preferences from it.
        Application application = act.getApplication();

        //step:进行数据初始化
        ThreadExeUtil.execGlobal("doAfterBind--->deviceInit", new Runnable() {
            @Override
            public void run() {
                // Every device step below starts only after this 3 second pause. An interrupt just
                // prints its trace, and the steps still run.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //设置时区
                for (int i = 0; i < 3; i++) {
                    // The default zone's ROOT-locale display name is mapped to a supported
                    // timezone number on each try. A negative number means the name is not
                    // supported, so the loop stops without sending anything.
                    String strTimeZone = TimeZone.getDefault().getDisplayName(Locale.ROOT);
                    int timezone = ConstantSupportTimezone.getTimezoneNumber(strTimeZone);
                    if (timezone < 0) {
                        LogUtil.logFormat("Timezone sync fail,unknown timezone=%s", strTimeZone);
                        break;
                    }
                    if (PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timezone)) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < 3; i++) {
                    // This uses the same pattern as the other loops: a true result stops it,
                    // otherwise it waits 50 ms. After the third failure the task moves on, and
                    // nothing is reported.
                    if (PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId)) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < 3; i++) {
                    // Cloud order sync is retried the same way, up to three times.
                    if (PwSdkManager.getInstance().syncCloudOrder(deviceId)) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // If the repository doesn't hold the device yet, this falls back to
                // DeviceManager's data source. A null device skips the volume step, sends an empty
                // uuid, and makes the definition loop retry.
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                if (pwDevice == null) {
                    pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
                }
                if (pwDevice != null) {
                    //初始化设备音量
                    if (pwDevice.isVer() || pwDevice.isQuanZhi()) {
                        // Runs only when isVer or isQuanZhi is true. isVer sets talk and mic to 40
                        // and wins when both are true; isQuanZhi sets only mic to 35. The whole
                        // object is written back once, with no retry. A failed read or a failed
                        // cast skips the write.
                        ResponseObject responseObject = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
                        if (responseObject.isSuc()) {
                            PwModDevVolInfo volumeInfo;
                            try {
                                volumeInfo = (PwModDevVolInfo) responseObject.getResponseObject0();
                            } catch (Exception e) {
                                volumeInfo = null;
                            }
                            if (volumeInfo != null) {
                                if (pwDevice.isVer()) {
                                    volumeInfo.setVolTalk(40);
                                    volumeInfo.setVolMic(40);

                                    LogUtil.logFormat("%s:setVolumeInfo value=40", TAG);
                                } else if (pwDevice.isQuanZhi()) {
                                    volumeInfo.setVolMic(35);

                                    LogUtil.logFormat("%s:setVolumeInfo value=35", TAG);
                                }

                                //设置volume
                                PwSdk.PwModuleDevice.setVolumeInfo(deviceId, volumeInfo);
                            }
                        }
                    }
                }

                for (int i = 0; i < 3; i++) {
                    // Low-power devices return true on the first try, so they never retry. Each
                    // try is logged with its index.
                    boolean isSuc = setDefaultAlarmLevel(deviceId);

                    LogUtil.logFormat("%s:setDefaultAlarmLevel(%b),try=%d", TAG,isSuc, i);
                    if (isSuc) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < 3; i++) {
                    // Any non-null wifi info ends the loop. The value itself is not kept here.
                    if (PwSdk.PwModuleDevice.getDeviceWifiInfo(deviceId) != null) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < 3; i++) {
                    //非0表示需要重试
                    int result = 200;
                    // result starts at 200, so a null device is retried three times before the
                    // loop ends. A result of 0 ends the loop. Low-power devices and firmware that
                    // fails the 5.30.76 check set 0 without any call. Otherwise the return value
                    // of setRecordParam decides. A server code "sh" is upper-cased to "SH" and
                    // sends a last argument of 1, and any other code sends 0.
                    if (pwDevice != null) {
                        if (!pwDevice.isLowPower()) {
                            // 1.根据firmware判断设备是否支持清晰度功能
                            String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                            String supportedVersion = "5.30.76";//固件版本底层定义，不需要替换
                            boolean isSupportDefinition = BizFirmware.isGeFirmwareVersion(firmware, supportedVersion);
                            if (isSupportDefinition) {
                                // 2.区域SH=1，其他=0(设置到设备)
                                int loginUserId = AppClient.getInstance(act).getUserId();
                                String areaType = AppClient.getInstance(act).getConnectedServerCode().toUpperCase();
                                if ("SH".equals(areaType)) {
                                    result = PwSdk.PwModuleMedia.setRecordParam(deviceId, loginUserId, 0,1);
                                    LogUtil.log("Definition BindSuc setDevFirmwareVer SD result = " + result + " i = " + i);
                                } else {
                                    result = PwSdk.PwModuleMedia.setRecordParam(deviceId, loginUserId, 0,0);
                                    LogUtil.log("Definition BindSuc setDevFirmwareVer HD result = " + result + " i = " + i);
                                }
                            } else {
                                LogUtil.log("Definition BindSuc setDevFirmwareVer isNotSupportDefinition!");
                                result = 0;
                            }
                        } else {
                            LogUtil.log("Definition BindSuc setDevFirmwareVer isLowPower!");
                            result = 0;
                        }
                    } else {
                        LogUtil.log("Definition BindSuc setDevFirmwareVer pwDevice = null");
                    }
                    // 3.失败重试线程睡眠
                    if (result == 0) {
                        break;
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                for (int i = 0; i < 3; i++) {
                    // Each try builds a new bind info from the current user, country code, device
                    // mac, cached firmware, SDK UTC time and app code, so a retry sends fresh
                    // values. A false result from putAppBindInfo leads to a retry.
                    ParamAppBindInfo paramAppBindInfo = new ParamAppBindInfo();
                    String userName = AppClient.getInstance(act).getUserServerName();
                    //国家码
                    String country = DataRepoCountryCode.getInstance().get();

                    String uuid = "";
                    if (ObjectUtil.isNotNull(pwDevice)) {
                        uuid = pwDevice.getMac();
                    }
                    String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    long utcTime = PwSdk.PwModuleSystem.getLongUtcTime();

                    int osType = GlobalBuildConfig.SDK_APP_CODE;
                    LogUtil.log(TAG + " ParamAppBindInfo userName = "
                            + userName + " uuid = " + uuid + " countryCode = " + country
                            + " firmVersion = " + fwVer + " OsType = " + osType + " UtcTime = " + utcTime);
                    //国家码
                    paramAppBindInfo.setCountryCode(country);
                    //mac地址
                    paramAppBindInfo.setUuid(uuid);
                    //app标识
                    paramAppBindInfo.setOsType(osType);
                    //固件版本号
                    paramAppBindInfo.setFirmwareVersion(fwVer);
                    //用户登录名称
                    paramAppBindInfo.setUserName(userName);
                    //用户bind 时间
                    paramAppBindInfo.setBindTime(utcTime);

                    boolean result = PwSdkManager.getInstance().putAppBindInfo(deviceId,paramAppBindInfo);
                    if (result) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //step:显示一个对话框:请稍等...
        DialogProgressModal.getInstance().show(act);

        // The progress dialog is shown just before this task is queued, and this task closes it.
        // That keeps close from being requested before show.
        ThreadExeUtil.execGlobal("DialogRename", new Runnable() {
            @Override
            public void run() {
                //bind成功以后，需要重新设置本地添加时间
                long bindTime = System.currentTimeMillis();
                // The stored bind time is the phone's wall-clock time in milliseconds. It replaces
                // the locally recorded add time.
                DeviceManager.getDataSource().setDeviceBindTime(deviceId,bindTime);

                LogUtil.log("doAfterBind--->bind time =" + TimeFormatUtil.formatTime(bindTime));
                //保存 用户升级信息
                int userId = AppClient.getInstance(application).getUserId();
                // The user's last modify time from preferences is queued with the device for a
                // firmware update check.
                int absLastModifyTime = BizSpConfig.getAbsLastModifyTime(application, userId);
                DataRepoDeviceUpgrade.getInstance().addBindFwUpdateCheck(deviceId,absLastModifyTime);

                //关闭 请稍等
                DialogProgressModal.getInstance().close();

                LogUtil.log("doAfterBind--->DialogRename.newInstance()");
                //判断是否切换4g直连服务器

                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNotNull(pwDevice)) {
                    // For 4G devices, the manager connection is switched to the device's manage
                    // server IP. The result is only logged.
                    if (pwDevice.isSupport4g()) {
                        LogUtil.logFormat("4g 设备设备 切换 4g mgr 连接状态=====%b", DataRepoDevices.getInstance().switch4GMgr(pwDevice.getManageServerIp()));
                    }
                }

                //防止多次弹框
                if (act.isFinishing()) {
                    return;
                }
                // A finishing activity, or an existing fragment tagged "DialogRename", ends the
                // task without reporting through OnResult.
                FragmentManager supportFragmentManager = act.getSupportFragmentManager();
                Fragment dialog_rename = supportFragmentManager.findFragmentByTag("DialogRename");
                if (dialog_rename != null) {
                    LogUtil.log("doAfterBind--->DialogRename is showing");
                    return;
                }

                //bind后，会refresh。需要重新赋值下liveDataDeviceRename.value
                DataRepoDevices.getInstance().liveDataDeviceRename.resetValue();

                // When device_use_enabled is set, the bind is reported at once and the device list
                // is refreshed. Otherwise the rename dialog reports it. Cancel and result run the
                // same report and refresh, and the entered text is not used here. A null onResult
                // means no report and no refresh in either case.
                if (GlobalBuildConfig.device_use_enabled) {
                    if (onResult != null) {
                        onResult.onBindResult(deviceId);
                        if (pwDevice != null) {
                            DataRepoDevices.getInstance().refreshDevices(pwDevice.getDeviceId(), true);
                        }
                    }
                } else {
                    DialogRename.newInstance().setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onResult != null) {
                                onResult.onBindResult(deviceId);
                                // The device is fetched again when the click happens, not taken
                                // from the task's earlier lookup.
                                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                                if (pwDevice != null) {
                                    DataRepoDevices.getInstance().refreshDevices(pwDevice.getDeviceId(), true);
                                }
                            }
                        }
                    }).setOnResult(new OnStringResult() {
                        @Override
                        public void onResult(String text) {
                            if (onResult != null) {
                                onResult.onBindResult(deviceId);
                                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                                if (pwDevice != null) {
                                    DataRepoDevices.getInstance().refreshDevices(pwDevice.getDeviceId(), true);
                                }
                                LogUtil.log("after bind: refresh device online state finished");
                            }
                        }
                    }).show(act);
                }
            }
        });

        //获取支持的功能
        DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);

        //刷新是否支持红外功率 老版本设备不支持红外功率，显示橡皮擦按钮，隐藏关灯夜视按钮
        if (!GlobalBuildConfig.support_youtube_url) {
            // This runs on the calling thread only when that build flag is false. It does not wait
            // for either background task.
            BizSpPwSdk.DeviceSetting.freshSupportInfraredNight(deviceId, act);
        }
    }

    public interface IBindSuccessGuide {
        void bindSuccessGuide(Activity act, final int deviceId);//注册成功后,进行取名等事项
    }

    /**
     * Receives the bound device id from one of the reporting paths in the second task.
     */
    public interface OnResult {
        void onBindResult(int deviceId);
    }
}
