/*
 * Decides whether a device supports choosing the cloud clip length. Only low-power devices
 * qualify, and only with firmware at or above 5.20.24. devId appears only in log messages.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;

import android.text.TextUtils;

import com.pw.sdk.core.model.PwDevice;

/**
 * @Description: ipc 设备特性支持
 */
public class BizIpcFeature {

    private static final String TAG = "BizIpcFeature";

    /**
     * 是否支持 云端录像片段长度
     */
    public static boolean isSupportCloudClipLength(int devId, PwDevice dev, String fw) {
        if (null == dev) {
            LogUtil.d("[BizIpcFeature]isSupportCloudClipLength devInfo is null. dev=" + devId);
            return false;
        }
        if (TextUtils.isEmpty(fw)) {
            LogUtil.d("[BizIpcFeature]isSupportCloudClipLength firmware is empty. dev=" + devId);
            return false;
        }
        if (dev.isLowPower()) {
            // Example: "5.20.24" and "5.21.0" pass, while "5.20.23" fails.
            boolean support = BizFirmware.isGeFirmwareVersion(fw, BizFirmware.Version.V_5_20_24);
            LogUtil.d("[BizIpcFeature]isSupportCloudClipLength low power dev=[" + devId + "], fw=[" + fw + "] support=[" + support + "]");
            return support;
        } else {
            // 非低功耗设备不支持
            LogUtil.d("[BizIpcFeature]isSupportCloudClipLength dev=[" + devId + "] not support.");
            return false;
        }
    }
}
