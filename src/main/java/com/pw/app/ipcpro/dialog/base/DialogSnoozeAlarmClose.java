/*
 * Prompt that clears a device's snooze alarm. Confirm shows a modal progress indicator and calls
 * the SDK on a worker thread with an interval of 0. On success it stores the device's snooze state
 * as -1 and posts the device id to the thumbnail live data, so its observers refresh that device;
 * on failure it shows a toast. deviceId defaults to 0, so setDeviceId must be called before the
 * prompt is shown.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlarmClose;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogSnoozeAlarmClose extends DialogFragmentPromptRound {

    protected VhDialogSnoozeAlarmClose viewHolder;
    private int deviceId;

    public static DialogSnoozeAlarmClose create() {
        return new DialogSnoozeAlarmClose();
    }

    public DialogSnoozeAlarmClose setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSnoozeAlarmClose(view);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // The SDK call runs on a worker thread instead of the UI thread.
                ThreadExeUtil.execGlobal("setSnoozeAlarm", new Runnable() {
                    @Override
                    public void run() {
                        // 0 is the clearing value; DialogSnoozeAlarmSetting passes an end
                        // timestamp through the same call.
                        boolean ret = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(deviceId, 0L);
                        // Closed before the result is checked, so the progress indicator goes away
                        // in both branches.
                        DialogProgressModal.getInstance().close();
                        if (ret) {
                            // -1 takes the place of the end timestamp that
                            // DialogSnoozeAlarmSetting stores in the same state.
                            PwSdkManager.getInstance().setSnoozeAlarmState(deviceId, -1);
                            // Uses postValue because this code runs off the main thread.
                            DataRepoDevices.getInstance().liveDataDeviceThumb.postValue(deviceId);
                            dismiss();
                        } else {
                            ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_set_data));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_snooze_alarm_close;
    }
}
