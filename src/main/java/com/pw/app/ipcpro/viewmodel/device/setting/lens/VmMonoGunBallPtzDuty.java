/*
 * Reads and writes the alarm-linkage (lens motion tracking) state of one device. initialize stores
 * the id and starts a background fetch behind a modal progress dialog. The fetch always posts a
 * ClientMgrAlarmlinkageState to liveDataMotionTracking: the device's state on success, or a
 * placeholder with status code -1 otherwise. Only then does it clear the in-flight flag and close
 * the dialog.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMonoGunBallPtzDuty extends AndroidViewModel {
    private static final String TAG = "VmMonoGunBallPtzDuty";

    private int mDeviceId;
    /**
     * Set before the dialog opens and cleared by requestFinish on both the success and the failure
     * path; calls made while it is set return at once.
     */
    private volatile boolean mRequestingGet = false;
    private final Object mObj = new Object();

    // 镜头联动控制得到的状态信息
    public final LiveDataSetDirect<ClientMgrAlarmlinkageState> liveDataMotionTracking = new LiveDataSetDirect<>();

    public VmMonoGunBallPtzDuty(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * 设备初始化
     *
     * @param deviceId 设备Id
     * @param act      用于显示进度框的页面
     * @return 设备Id不为0时返回true
     */
    public boolean initialize(int deviceId, FragmentActivity act) {
        LogUtil.logInfo("VmMonoGunBallPtzDuty:initialize() called with: deviceId = [" + deviceId + "]");
        synchronized (mObj) {
            mDeviceId = deviceId;
        }
        // Only reports whether the id is nonzero; the fetch below is started either way.
        boolean ok = (deviceId != 0);

        requestGetDevAlarmLinkageState(act, deviceId); // 得到实际镜头联动状态
        LogUtil.logInfo("VmMonoGunBallPtzDuty:initialize: returned " + ok);
        return ok;
    }

    /**
     * 请求获取设备联动的状态
     */
    public void requestGetDevAlarmLinkageState(FragmentActivity act, int deviceId) {
        // A call made while a fetch is in progress is ignored, without showing another dialog.
        if (mRequestingGet) return;

        mRequestingGet = true;

        DialogProgressModal.getInstance().show(act);

        ThreadExeUtil.execGlobal("GetDevAlarmLinkageState", new Runnable() {
            @Override
            public void run() {
                ResponseObject r = null;
                final int TRY_COUNT = 3;
                // Retries only when the failure code is 15000, with at most three queries, the
                // same rule the two-lens screen uses.
                for (int i = 0; i < TRY_COUNT; i++) {
                    r = PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(deviceId);
                    if (r.isSuc()
                            || (r.getError() != 15000L)) {
                        break;
                    }
                }

                if (r.isSuc()) {
                    ClientMgrAlarmlinkageState ret = (ClientMgrAlarmlinkageState) r.getResponseObject0();
                    if (ret != null) {
                        liveDataMotionTracking.postValue(ret);
                        requestFinish();
                        DialogProgressModal.getInstance().close();
                        return;
                    }
                }

                // A failed query or a null result both end here, so observers still receive a
                // value they can tell apart by its status code.
                ClientMgrAlarmlinkageState ret = new ClientMgrAlarmlinkageState();
                ret.setStatusCode(-1);
                liveDataMotionTracking.postValue(ret);
                requestFinish();
                DialogProgressModal.getInstance().close();
            }

            public void requestFinish() {
                mRequestingGet = false;
            }
        });
    }

    /**
     * 请求设置设备镜头联动状态
     */
    public boolean setDeviceMotionTracking(int linkageType, int linkageValue, int transPan) {
        // Uses the id stored by initialize, which is 0 before initialize has run.
        return PwSdk.PwModuleDevice.netSetDevAlarmLinkageState(mDeviceId, linkageType, linkageValue, transPan);
    }
}
