/*
 * Loads a device's advanced-setting values (camera voice language, time zone and alarm
 * suppression) on background tasks and posts each one to its own LiveData for the settings screen.
 * The constructor calls refreshAll, which first stores the current device id from
 * DataRepoDeviceSetting, because every task reads that field. The firmware version is held in a
 * volatile field. A background task writes it, and the support checks read it. The alarm
 * suppression fetch is scheduled only when the firmware check passes on the calling thread.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.advance;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 高级设置
 */
public class VmAdvanceSetting extends AndroidViewModel {

    private static final String TAG = "VmAdvanceSetting";

    public LiveDataSetDirect<PwModLanguage> language = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModTimeZone> timezone = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModDeviceAlarmSuppression> liveDataAlarmSuppression = new LiveDataSetDirect<>();

    /**
     * Volatile because the Firmware task writes it on a worker thread while
     * isSupportAlarmSuppression and isGeFirmwareVersion read it on the caller's thread.
     */
    private volatile String mFirmwareVersion;
    /**
     * The tasks read this field when they run rather than a captured copy, so a later refreshAll
     * call can change the id an earlier task uses.
     */
    private int mDeviceId;

    public VmAdvanceSetting(@NonNull Application application) {
        super(application);
        refreshAll();
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    /**
     * Compares the stored version through BizFirmware; until the Firmware task has run, the stored
     * value may still be null or the cached one.
     */
    public boolean isGeFirmwareVersion(String targetVersion) {
        return BizFirmware.isGeFirmwareVersion(mFirmwareVersion, targetVersion);
    }

    public boolean isSupportAlarmSuppression() {
        // Falls back to the SDK's cached version when no version has been stored yet, so
        // refreshAll can decide synchronously before the Firmware task has run.
        if (TextUtils.isEmpty(mFirmwareVersion)) {
            mFirmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        }
        return BizFirmwareAbility.isSupportAlarmSuppression(mFirmwareVersion);
    }

    public void refreshAll() {
        // Must run before any task is scheduled, since each task reads mDeviceId.
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        // 获取语言配置
        ThreadExeUtil.execGlobal("Language", new Runnable() {
            @Override
            public void run() {
                PwModLanguage cameraVoice = PwSdkManager.getInstance().getCameraVoice(mDeviceId);
                language.postValue(cameraVoice);
            }
        });

        // 获取时区
        ThreadExeUtil.execGlobal("Timezone", new Runnable() {
            @Override
            public void run() {
                PwModTimeZone timeZone = PwSdk.PwModuleDevice.getTimeZone(mDeviceId);
                // Tries the SDK query first and then the device data source; if both give null,
                // nothing is posted and observers keep their previous value.
                if (timeZone == null) {
                    timeZone = DeviceManager.getDataSource().getTimeZone(mDeviceId);
                    if (timeZone == null) {
                        LogUtil.logInfo("[VmAdvanceSetting]refreshAll not get from remote or cache.");
                        return ;
                    }
                }
                timezone.postValue(timeZone);
            }
        });

        // 获取固件版本
        ThreadExeUtil.execGlobal("Firmware", new Runnable() {
            @Override
            public void run() {
                PwSdkManager nvrClient = PwSdkManager.getInstance();
                // The cached version is stored first so that readers see a value while the remote
                // query runs; the next line replaces it with the remote result.
                mFirmwareVersion = nvrClient.getDeviceFirmwarePureVersionFromCache(mDeviceId);
                // 再从远程取一次
                mFirmwareVersion = nvrClient.getDeviceFirmwarePureVersion(mDeviceId);
                isGeFirmwareVersion("5.30.57");
            }
        });

        // Decided on the calling thread from the cached version, because the Firmware task
        // scheduled above may not have finished.
        if (isSupportAlarmSuppression()) {
            ThreadExeUtil.execGlobal("getAlarmSuppression", new Runnable() {
                @Override
                public void run() {
                    ResponseObject response = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                    // A failed query is repeated once; if the second attempt also fails, only an
                    // error is logged and nothing is posted.
                    if (!response.isSuc()) {
                        response = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                    }

                    if (response.isSuc()) {
                        // The first response object is cast to PwModDeviceAlarmSuppression before
                        // it is posted.
                        PwModDeviceAlarmSuppression data = (PwModDeviceAlarmSuppression) response.getResponseObject0();
                        liveDataAlarmSuppression.postValue(data);
                    } else {
                        LogUtil.logErrorFormat("[%s]getAlarmSuppression failed.", TAG);
                    }
                }
            });
        }
    }
}
