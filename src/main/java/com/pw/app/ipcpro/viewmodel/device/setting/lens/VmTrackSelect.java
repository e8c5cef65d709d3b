/*
 * Reads and writes a device's alarm-tracking enable state for the lens settings screen. initialize
 * stores the device and picks one of two SDK paths: the alarm-linkage API, or the track-type API
 * (the V2 path) for some linkage-disabled devices. requestGetAlarmTrackState and
 * requestSetAlarmTrackState refuse any camera id other than the one stored by initialize. On the
 * linkage path, the set call reuses the state object cached by the last successful get, so a get
 * must succeed first. Both make synchronous SDK calls, unlike requestDeviceAIDetection, which
 * posts its request to a global thread.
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

public class VmTrackSelect extends AndroidViewModel {
    private static final String TAG = "VmTrackSelect";

    /**
     * Guards the paired update of mDevice and mDeviceId in initialize.
     */
    private final Object mObjLock = new Object();
    private PwDevice mDevice;
    private int mDeviceId;

    /**
     * Cleared by initialize; nothing in this class posts to it.
     */
    public final LiveDataSetDirect<Integer> liveDataTrackType = new LiveDataSetDirect<>();
    /**
     * Chosen by initialize; true sends get and set through the track-type API instead of the
     * linkage API.
     */
    private boolean mUseApiV2 = false;
    private AlarmTrackTypeState mAlarmTrackTypeState;
    /**
     * Cached by a successful linkage-path get; the linkage-path set needs its monoGunBallPtzScreen
     * field and returns false while this is null.
     */
    private ClientMgrAlarmlinkageState mClientAlarmLinkageState;

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public VmTrackSelect(@NonNull Application application) {
        super(application);

    }

    /**
     * Returns false and changes nothing for a null device. Otherwise it stores the device,
     * recomputes mUseApiV2 and clears liveDataTrackType, so a second call for another device
     * resets the selection.
     */
    public boolean initialize(PwDevice dev){
        if(dev == null) {
            LogUtil.info(TAG + ":initialize() dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = deviceId;
        }

        // Linkage-disabled devices use V2 when isQuanZhi is true, or else only when the cached
        // firmware version passes the 5.30.83 check; every other device uses the linkage path.
        if(dev.isLinkageDisabled()) {
            if(dev.isQuanZhi()) {
                mUseApiV2 = true;
            } else {
                String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                mUseApiV2 = BizFirmware.isGeFirmwareVersion(firmwareVer, "5.30.83");
            }

        } else {
            mUseApiV2 = false;
        }

        liveDataTrackType.clear();

        LogUtil.info(TAG + ":initialize() dev=" + deviceId + ",product=" + dev.getDeviceParam());

        return true;
    }

    public boolean isUseApiV2(){
        return mUseApiV2;
    }

    public void requestDeviceAIDetection() {
        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
            @Override
            public void run() {
                // 获取AI检测结果
                PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
            }
        });

    }

    /**
     * Returns -1 when camId is not the initialized device, when no attempt succeeds, or when the
     * V2 track type is neither 0 nor 1.
     */
    public int requestGetAlarmTrackState(int camId) {
        int state = -1;
        if(camId != mDeviceId) {
            LogUtil.info("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + camId + "] not init.");
            return state;
        }

        if(!isUseApiV2()) {
            //获取云台联动跟踪使能状态
            for (int nTryNum = 0; nTryNum < 3; nTryNum++) {

                // Up to three attempts: only a timeout retries, while a success or any other error
                // ends the loop. Example: timeout, timeout, success returns the third reply's
                // state.
                ResponseObject recResult = PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(camId);
                if (recResult.isSuc()) {
                    mClientAlarmLinkageState = (ClientMgrAlarmlinkageState) recResult.getResponseObject0();
                    state = mClientAlarmLinkageState.getAlarmlinkageState();
                    break;

                }else if(recResult.isTimeOutError()){
                    continue;
                }
                else {
                    break;
                }
            }

        } else {
            //获取球机电子跟踪使能状态
            ResponseObject recResult = PwSdkManager.getInstance().getAlarmTrackTypeState(camId);
            if(recResult.isSuc()) {
                AlarmTrackTypeState trackTypeState = (AlarmTrackTypeState) recResult.getResponseObject0();
                int type = trackTypeState.getAlarmTrackType();
                // Type 0 reads the track flag and type 1 the linkage flag; the whole reply is
                // cached whatever the type.
                if(type == 0) {
                    state = trackTypeState.getAlarmTrack();

                } else if(type == 1){
                    state = trackTypeState.getAlarmLinkage();
                }
                mAlarmTrackTypeState = trackTypeState;

            }
        }
        LogUtil.info("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + camId + "] value=" + state);
        return state;
    }

    /**
     * Returns true only when the SDK accepts the value; a mismatched camId or a missing device
     * returns false with no SDK call. boxId is passed only on the linkage path.
     */
    public boolean requestSetAlarmTrackState(int camId, int state, int boxId) {
        boolean result = false;
        if(camId != mDeviceId) {
            LogUtil.info("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + camId + "] not init.");
            return result;
        }

        if(mDevice == null) {
            LogUtil.info("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + camId + "] info is null.");
            return result;
        }

        if (isUseApiV2()){
            int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(camId, state);
            LogUtil.info("[VmTrackSelect]requestSetAlarmTrackState() linkageDisabled dev = [" + camId + "] state=" + state + ",ret=" + ret);
            // The V2 setter reports success as return code 0.
            result = (ret == 0);

        } else {
            if(mClientAlarmLinkageState == null) {
                LogUtil.info("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + camId + "] ClientAlarmLinkageState is null.");
                return result;
            }
            result = PwSdk.PwModuleDevice.netSetDevAlarmLinkageState(camId,
                    state,
                    boxId,
                    mClientAlarmLinkageState.monoGunBallPtzScreen);
            LogUtil.info("[VmTrackSelect]requestSetAlarmTrackState() linkage dev = [" + camId + "] state=" + state + ",ret=" + result);
        }

        return result;
    }
}
