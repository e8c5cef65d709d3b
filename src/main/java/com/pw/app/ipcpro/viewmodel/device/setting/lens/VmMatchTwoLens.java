/*
 * Holds the state for the two-lens linkage settings of one device. initialize must be called
 * first: it stores the device and its id and chooses between the V1 and V2 linkage APIs.
 * requestGetAlarmTrackState then blocks the calling thread on SDK queries and stores the result in
 * the field for the chosen API, where the getters expose it. Writes go through
 * requestSetDeviceMotionTracking using the id stored by initialize.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 镜头模式设置
 */
public class VmMatchTwoLens extends AndroidViewModel {
    private static final String TAG = "VmMatchTwoLens";

    public static final int AUTO_CALIBRATE_UNSUPPORT = 0;
    public static final int AUTO_CALIBRATE_OFF = 1;          //关闭自校准
    public static final int AUTO_CALIBRATE_ON = 2;           //开启自校准

    public static final String SUPPORT_VERSION = "5.30.81";     //支持的最低固件版本
    public static final String UNSUPPORT_VERSION = "7.00.00";    //不支持的固件版本起点
    /**
     * Together with the two constants above, used only by isSupport.
     */
    public static final String SUPPORT_VERSION_QZ = "7.01.80";     //权智型号支持固件

    /**
     * Held only while initialize writes mDevice and mDeviceId.
     */
    private final Object mObjLock = new Object();

    /**
     * Stays 0 until initialize succeeds; requestGetAlarmTrackState rejects any other id.
     */
    private int mDeviceId;
    private PwDevice mDevice;

    // API V1
    private ClientMgrAlarmlinkageState mClientAlarmLinkageState;

    // API V2
    private AlarmTrackTypeState mAlarmTrackTypeState;

    /**
     * Only changed through setSupportAutoCalibrate; nothing in this class derives it.
     */
    private boolean isSupportAutoCalibrate = false;

    public final LiveDataSetDirect<Boolean> liveDataMotionTracking = new LiveDataSetDirect<>();

    // 是否使用镜头联动API V2
    private boolean mUseApiV2 = false;

    public VmMatchTwoLens(@NonNull Application application) {
        super(application);

    }

    /**
     * 获取镜头联动状态信息V1
     */
    public ClientMgrAlarmlinkageState getClientAlarmLinkageState() {
        return mClientAlarmLinkageState;
    }

    /**
     * 获取镜头联动状态信息V2
     */
    public AlarmTrackTypeState getAlarmTrackTypeState() {
        return mAlarmTrackTypeState;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    public String getFwVersion(int deviceId){
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    /**
     * True when fwVersion passes the isGeFirmwareVersion check against SUPPORT_VERSION and fails
     * it against UNSUPPORT_VERSION, or when it passes the check against SUPPORT_VERSION_QZ.
     */
    public boolean isSupport(String fwVersion){
        return (BizFirmware.isGeFirmwareVersion(fwVersion, SUPPORT_VERSION) && !BizFirmware.isGeFirmwareVersion(fwVersion, UNSUPPORT_VERSION)) ||
                (BizFirmware.isGeFirmwareVersion(fwVersion, SUPPORT_VERSION_QZ));
    }

    /**
     * 设备初始化
     *
     * @param dev 设备信息
     * @return true 初始化成功
     */
    public boolean initialize(PwDevice dev) {
        // A null device leaves all stored state untouched.
        if (dev == null) {
            LogUtil.logInfo("VmMatchTwoLens:initialize() dev is null.");
            return false;
        }

        int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = deviceId;
        }

        // Linkage-disabled devices use V2 either when they are QuanZhi models or when their cached
        // firmware passes the check against "5.30.83". Every other device uses V1.
        if (dev.isLinkageDisabled()) {
            if (dev.isQuanZhi()) {
                mUseApiV2 = true;
            } else {
                String curFwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                mUseApiV2 = BizFirmware.isGeFirmwareVersion(curFwVersion, "5.30.83");
            }
        } else {
            mUseApiV2 = false;
        }

        LogUtil.logInfo("VmMatchTwoLens:initialize() dev=" +deviceId + ",product=" + dev.getDeviceParam());

        return true;
    }

    /**
     * 是否支持自动校准
     */
    public boolean isSupportAutoCalibrate() {
        return isSupportAutoCalibrate;
    }

    public void setSupportAutoCalibrate(boolean supportAutoCalibrate) {
        isSupportAutoCalibrate = supportAutoCalibrate;
    }

    /**
     * 请求获取设备AI检测信息
     */
    public void requestDeviceAIDetection() {
        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
            @Override
            public void run() {
                // The result is not used here, and mDeviceId is read when the task runs, not when
                // it is scheduled.
                PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
            }
        });
    }

    /**
     * Runs on the caller's thread and returns true only if deviceId matches the initialized
     * device, a device is stored, and the query for the chosen API succeeds. On failure the stored
     * state keeps its previous value.
     */
    public boolean requestGetAlarmTrackState(int deviceId){
        if (deviceId != mDeviceId) {
            LogUtil.logInfo("[VmMatchTwoLens]requestGetAlarmTrackState() dev = [" + deviceId + "] not init.");
            return false;
        }

        if (mDevice == null) {
            LogUtil.logInfo("[VmMatchTwoLens]requestGetAlarmTrackState() dev = [" + deviceId + "] info is null.");
            return false;
        }

        if (!isUseApiV2()) {
            // 取镜头联动信息，错误码15000时重试
            ResponseObject r = null;
            final int TRY_COUNT = 3;
            // Repeats only while the query fails with error 15000. Success or any other error
            // stops at once, so three 15000 failures use all three calls, and a 15000 followed by
            // another error uses two.
            for (int i = 0; i < TRY_COUNT; i++) {
                r = PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(deviceId);
                if (r.isSuc()
                        || (r.getError() != 15000L)) {
                    break;
                }
            }

            // The check uses the last response; for V1 the first response object is cast to
            // ClientMgrAlarmlinkageState.
            if (r.isSuc()) {
                mClientAlarmLinkageState = (ClientMgrAlarmlinkageState) r.getResponseObject0();
                return true;
            }
        } else {
            // 取镜头联动信息
            ResponseObject r = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);

            if (r.isSuc()) {
                mAlarmTrackTypeState = (AlarmTrackTypeState) r.getResponseObject0();
                return true;
            }
        }
        return false;
    }

    /**
     * 请求设置设备镜头联动状态
     */
    public boolean requestSetDeviceMotionTracking(int linkageType, int linkageValue, int transPan) {
        // Uses the id stored by initialize, which is 0 before initialize has run.
        return PwSdk.PwModuleDevice.netSetDevAlarmLinkageState(mDeviceId, linkageType, linkageValue, transPan);
    }


}
