/*
 * Loads the device's TF card recording settings when created and writes them back on request. The
 * device id comes from the DataRepoDeviceSetting singleton at each call.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.tfrecord;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmTfRecordSetting extends AndroidViewModel {
    public LiveDataSetDirect<PwModTfRecord> tfRecord = new LiveDataSetDirect<>();

    public VmTfRecordSetting(@NonNull Application application) {
        super(application);

        // Loading starts at construction, so observers of tfRecord get the record without asking
        // for it.
        refreshAll();
    }

    public void refreshAll() {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        ThreadExeUtil.execGlobal("TfRecord", new Runnable() {
            @Override
            public void run() {
                PwModTfRecord tempTfRecord = PwSdk.PwModuleDevice.getTfRecord(deviceId);
                tfRecord.postValue(tempTfRecord);
            }
        });
    }



    /**
     * Runs the SDK write on the caller's thread, unlike refreshAll, and sends whatever tfRecord
     * holds at that moment; returns the SDK's success flag.
     */
    public boolean setTfRecord() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModTfRecord curValue = tfRecord.getValue();
        return PwSdk.PwModuleDevice.setTfRecord(deviceId,curValue);
    }
}
