/*
 * Runs the SDK's AI server link calls (connect, detection query and disconnect), each as a global
 * background task under the same name. Only the detection query delivers a value, through
 * liveDataAiDetectionResult. Connect and disconnect only log success or failure, so callers get no
 * signal from either.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 识别图片结果
 */
public class VmPictureRecognitionResult extends AndroidViewModel {
    public static final String TAG = "VmPictureResult";
    public LiveDataSetDirect<PwAIDetectionResult> liveDataAiDetectionResult = new LiveDataSetDirect<>();

    public VmPictureRecognitionResult(@NonNull Application application) {
        super(application);
    }

    /**
     * 手动释放 手动链接
     */
    public void destroyLinkDetectionResult() {
        ThreadExeUtil.execGlobal("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                if (PwSdk.PwModuleDevice.LinkAiServerDestroy()) {
                    LogUtil.logDebug("destroy ai link success !");
                } else {
                    LogUtil.logDebug("destroy ai link failed !");
                }
            }
        });
    }

    /**
     * 获取检测结果
     */
    public void getDetectionResult(int userId, byte[] data, int dataLen, int label) {
        // The data array itself is captured, not a copy, so the task reads whatever it holds at
        // the moment the task runs.
        ThreadExeUtil.execGlobal("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                PwAIDetectionResult pwAiDetectionResult = PwSdk.PwModuleDevice.aiDetectionResult(userId, data, dataLen, label);
                // Whatever the call returns is posted as it is.
                liveDataAiDetectionResult.postValue(pwAiDetectionResult);
            }
        });
    }

    /**
     * 初始化手动链接AI检测服务，失败时重试一次
     */
    public void getLinkDetectionResult() {
        ThreadExeUtil.execGlobal("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                // Init is tried at most twice with the same host and port. Only a second failure
                // logs failed, and neither attempt is reported back to the caller.
                if (PwSdk.PwModuleDevice.LinkAiServerInit("203.0.113.10", 19011)) {
                    LogUtil.logDebug("link ai link success !");
                } else {
                    if (PwSdk.PwModuleDevice.LinkAiServerInit("203.0.113.10", 19011)) {
                        LogUtil.logDebug("link ai link success !");
                    }else{
                        LogUtil.logDebug("link ai link failed !");
                    }
                }
            }
        });
    }
}
