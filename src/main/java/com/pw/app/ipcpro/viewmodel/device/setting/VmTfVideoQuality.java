/*
 * Fetches the TF recording clarity for the device selected in DataRepoDeviceSetting and publishes
 * it to that repository's liveDataSetTFRecordParam. The device id is captured once in the
 * constructor, which also triggers the first refresh on a global worker.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModRecordParam;

public class VmTfVideoQuality extends AndroidViewModel {

    private int mDeviceId;

    public VmTfVideoQuality(@NonNull Application application) {
        super(application);

        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        refresh();
    }

    public void refresh() {
        ThreadExeUtil.execGlobal("VmTfVideoQuality", new Runnable() {
            @Override
            public void run() {
                PwModRecordParam recordParam = PwSdkManager.getInstance().getRecordParam(mDeviceId, 0);
                // A null record leaves the shared value untouched rather than posting a
                // placeholder.
                if (recordParam != null) {
                    DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.postValue(recordParam.getClarity());
                }
            }
        });
    }
}
