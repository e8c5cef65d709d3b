/*
 * On creation, asks the current device's task hub to run task 2007 on a background thread; this
 * class keeps and exposes no result.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class VmDeviceStatistic extends AndroidViewModel {


    public VmDeviceStatistic(@NonNull Application application) {
        super(application);

        refreshAll();
    }

    public void refreshAll() {
        // The id is read on the calling thread before dispatch, so the task runs for the device
        // selected at that moment.
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        ThreadExeUtil.execGlobal("DeviceWorkingStatisticInfo", new Runnable() {
            @Override
            public void run() {
                TaskHubRegistry.getOrCreateHub(deviceId).runTask(2007);
            }
        });
    }



}
