/*
 * Reads the AI detection count from the SDK in a named global background task, stores it in shared
 * preferences for the current user when it is positive, and publishes it through
 * liveDataUsingCount.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmAiDetection extends AndroidViewModel {
    public LiveDataSetDirect<Integer> liveDataUsingCount = new LiveDataSetDirect<>();

    public VmAiDetection(@NonNull Application application) {
        super(application);
    }

    public void postCount() {
        ThreadExeUtil.execGlobal("aiUsingCount", new Runnable() {
            @Override
            public void run() {
                int aiDetectionCount = PwSdkManager.getInstance().getAiDetectionCount();
                // A zero or negative count is still posted but never stored, so the value saved
                // for this user stays as it was.
                if (aiDetectionCount > 0) {
                    BizSpConfig.setSpAiUserUsingAddTime(getApplication(), AppClient.getInstance(getApplication()).getUserId(), aiDetectionCount);
                }
                liveDataUsingCount.postValue(aiDetectionCount);
            }
        });
            }
}
