/*
 * Shows a device's motion-detection sensitivity and changes it among three levels. onAfterInit
 * takes the cached alarm state from DataRepoDeviceSetting and posts it to the view model's
 * compoundAlarmState. The observer stores that state as alarmMod and redraws the three buttons and
 * the illustration. A button press writes its level into alarmMod and sends the whole state to the
 * device on a background task. On success the state is posted again so the observer redraws; on
 * failure the previous level is restored.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhSensitiveSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmSensitiveSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utila.click.ThrottleClickListener;

public class PresenterSensitiveSetting extends PresenterAndroidBase {
    VhSensitiveSetting vh;
    VmSensitiveSetting vm;
    // 当前设备的报警状态
    private PwModAlarmState alarmMod;
    /**
     * Level before the latest press, saved so a failed send can put it back. A single field serves
     * all presses.
     */
    private int lastAlarmLevel;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vm.compoundAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                // Null values are ignored, leaving alarmMod and the icons as they were.
                if (pwModAlarmState == null) return;

                alarmMod = pwModAlarmState;
                int level = alarmMod.getmMotion().getmAlarmLevel();
                updateSensitiveUI(level);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back reports RESULT_OK to the caller whether or not a level was changed.
                mFragmentActivity.setResult(Activity.RESULT_OK);
                mFragmentActivity.finish();
            }
        });

        vh.vLow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The buttons send 2, 3 and 4; level 1 can be displayed but is never sent from
                // this screen.
                setAlarmLevel(2);
            }
        });

        vh.vMid.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setAlarmLevel(3);
            }
        });

        vh.vHigh.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setAlarmLevel(4);
            }
        });
    }

    private void setAlarmLevel(int level) {
        // The level is written into the held alarmMod itself before the device call; a failed
        // call puts the previous level back.
        if (alarmMod == null) return;
        lastAlarmLevel = alarmMod.getmMotion().getmAlarmLevel();
        alarmMod.getmMotion().setmAlarmLevel(level);
        setData(alarmMod);
    }

    /**
     * On success the same object is posted, so the observer sets alarmMod to that object again and
     * redraws. On failure nothing is posted, so the icons keep the last drawn level while the
     * object holds the restored one. The progress dialog closes in both cases.
     */
    private void setData(PwModAlarmState pwDefAlarmModel) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean setResult = PwSdkManager.getInstance().setAlarmState(deviceId, pwDevice, pwDefAlarmModel);
                if (setResult) {
                    vm.compoundAlarmState.postValue(pwDefAlarmModel);

                } else {
                    pwDefAlarmModel.getmMotion().setmAlarmLevel(lastAlarmLevel);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }

                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Levels 1 and 2 both select the low button. A level outside 1 to 4 leaves all icons
     * unchanged. The low selection pairs with vector_motion_max and the high selection with
     * vector_motion_min.
     */
    private void updateSensitiveUI(int level) {

        switch (level) {
            case 1:
            case 2:
                vh.vLow.setImageResource(R.drawable.vector_oval_selected);
                vh.vMid.setImageResource(R.drawable.vector_oval_unselected);
                vh.vHigh.setImageResource(R.drawable.vector_oval_unselected);
                vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_max);
                break;
            case 3:
                vh.vLow.setImageResource(R.drawable.vector_oval_unselected);
                vh.vMid.setImageResource(R.drawable.vector_oval_selected);
                vh.vHigh.setImageResource(R.drawable.vector_oval_unselected);
                vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_mid);
                break;
            case 4:
                vh.vLow.setImageResource(R.drawable.vector_oval_unselected);
                vh.vMid.setImageResource(R.drawable.vector_oval_unselected);
                vh.vHigh.setImageResource(R.drawable.vector_oval_selected);
                vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_min);
                break;
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // With no cached state, alarmMod stays null, nothing is posted, and setAlarmLevel ignores
        // every press.
        PwModAlarmState alarmState = DataRepoDeviceSetting.getInstance().getAlarmState();
        this.alarmMod = alarmState;

        if (alarmState != null) {
            vm.compoundAlarmState.postValue(alarmState);
        }
    }
}
