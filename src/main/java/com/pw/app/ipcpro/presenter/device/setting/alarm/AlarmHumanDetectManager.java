/*
 * Holds an alarm state for the current device and builds the AI human-detection row only when
 * certain conditions hold. A state must have been supplied, the device must exist, and its cached
 * AI capability set must report AI human. setPwModAlarmState must therefore be called before
 * getView, or the row is skipped. setData sends a state to the device on a global worker thread
 * and publishes the outcome through the shared compoundAlarmState LiveData. On failure it returns
 * observers to the last confirmed state.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanDetect;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.base.ModelAICapSet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

public class AlarmHumanDetectManager extends BaseModuleManager {
    private static final String TAG = "AlarmHumanDetectManager";

    private FragmentActivity mFragmentActivity;

    private PwModAlarmState pwModAlarmState;

    /**
     * Last state known to be applied on the device; posted back to observers when a request fails.
     */
    private PwModAlarmState oriPwMod;

    /**
     * Both fields start as the same object, so the first failure posts back the state passed in
     * here.
     */
    public BaseModuleManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        oriPwMod = this.pwModAlarmState;
        return this;
    }

    @Override
    public View getView(ViewGroup container, FragmentActivity activity) {
        LogUtil.d("[%s] initView  enter", TAG);
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        if (pwModAlarmState == null) {
            return null;
        }
        this.mFragmentActivity = activity;
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // The cached capability int is wrapped in ModelAICapSet, which answers whether AI human
        // detection is present.
        int aiCapSet = PwSdk.PwModuleDevice.getDevAICapSetFromCache(deviceId);
        ModelAICapSet modelAiCapSet = new ModelAICapSet(deviceId, aiCapSet);
        boolean isSupport = modelAiCapSet.isAiHuman();
        if (!isSupport || device == null) {
            return null;
        }
        LogUtil.d("[%s] initView ", TAG);
        View view = AdapterDynamicItem.genView(activity, 10020);

        new VhItemAppSettingHumanDetect(view);
        return view;
    }

    /**
     * needShowToast controls the whole interactive path: the progress modal, the success toast and
     * publishing the new state on success. With false, a success changes nothing locally and only
     * a failure is reported.
     */
    private void setData(PwModAlarmState pwModAlarmState, boolean needShowToast) {
        if (needShowToast) {
            DialogProgressModal.getInstance().show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean requestResult = PwSdkManager.getInstance().setAlarmState(deviceId, device, pwModAlarmState);
                if (requestResult) {
                    if (needShowToast) {
                        DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(pwModAlarmState);
                        oriPwMod = pwModAlarmState;
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    }
                } else {
                    // A failure posts the previous confirmed state whatever needShowToast is, so
                    // observers of compoundAlarmState receive it again.
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(oriPwMod);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
                if (needShowToast) {
                    DialogProgressModal.getInstance().close();
                }
            }
        });
    }

}
