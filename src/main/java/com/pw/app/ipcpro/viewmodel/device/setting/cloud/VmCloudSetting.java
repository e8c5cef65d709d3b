/*
 * Fetches the cloud storage order info for the device currently selected in DataRepoDeviceSetting
 * on a background task and posts it to cloudInfo. The constructor calls refreshAll, so the fetch
 * starts as soon as the ViewModel is created.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.cloud;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 云存储设置
 */
public class VmCloudSetting extends AndroidViewModel {
    public LiveDataSetDirect<CloudOrderInfo> cloudInfo = new LiveDataSetDirect<>();

    public VmCloudSetting(@NonNull Application application) {
        super(application);
        refreshAll();
    }

    public void refreshAll() {

        // The id is captured when refreshAll is called, so the task queries that device even if
        // the selection changes before the task runs.
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        // 获取云端配置
        ThreadExeUtil.execGlobal("CloudSetting", new Runnable() {
            @Override
            public void run() {
                // Posted as returned, null included.
                CloudOrderInfo mCloudOrder = PwSdkManager.getInstance().getCloudOrder(deviceId);
                cloudInfo.postValue(mCloudOrder);
            }
        });

    }


}
