/*
 * Caches device-related server answers in BizSpConfig preferences. PwModuleBind checks whether a
 * MAC belongs to one of the user's own devices. It reloads the device list and local device cache
 * only when the server's rights modification time differs from a static baseline. DeviceSetting
 * reads and refreshes a per-device infrared night-light support code, either on the calling thread
 * or as a background task.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoLocalDevice;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.thread.AsyncTaskExecutor;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.List;

public class BizSpPwSdk {
    public static class PwModuleBind {

        /**
         * Baseline modification time. It is seeded from the cached value while it is zero and
         * reset only by clearLocalTime.
         */
        private static int firstTime;

        /**
         * Makes blocking server requests. It returns the id of a non-shared device whose MAC
         * equals mac, or 0 when the rights request fails, hasIpcDevice is false, the time is
         * unchanged, the device list is empty or no owned device matches.
         */
        public static int checkMacBindState(Context context, String mac) {
            LogUtil.logFormat("checkMacBindState===begin =====param==%s", mac);

            int userId = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId();
            int cachedLastAbsModifyTime = BizSpConfig.getAbsLastModifyTime(context, userId);
            // Because firstTime is set only while it is zero, later calls keep comparing against
            // that first value even after a newer time is saved below. For example, with cached
            // 100 and server 120 the device list is reloaded; with cached 120 and server 120 the
            // method returns 0 without loading devices.
            if (firstTime == 0) {
                firstTime = cachedLastAbsModifyTime;
            }
            ResponseObject object = PwSdk.PwModuleBind.netGetUserRightAbs();
            if (!object.isSuc()) {
                LogUtil.logMessage("checkMacBindState===object.isSuc() is fail");
                return 0;
            }
            PwSdkUserRightAbs abs = (PwSdkUserRightAbs) object.getResponseObject0();
            if (!abs.hasIpcDevice()) {
                LogUtil.logMessage("checkMacBindState===abs.hasIpcDevice() is fail");
                return 0;
            }

            LogUtil.logFormat("checkMacBindState=== cachedLastAbsModifyTime  ===%d", cachedLastAbsModifyTime);
            LogUtil.logFormat("checkMacBindState=== server lastAbsModifyTime ===%d", abs.getLastModifyTime());

            // When the times differ, the new time is saved and the fresh device list replaces the
            // local cache before the MAC search. The cache is therefore refreshed even when no
            // device matches.
            if (firstTime != abs.getLastModifyTime()) {
                BizSpConfig.setAbsLastModifyTime(context, userId, abs.getLastModifyTime());
                List<PwDevice> pwDevices = PwSdk.PwModuleDevice.getDeviceList();
                if (pwDevices == null || pwDevices.isEmpty()) {
                    LogUtil.logMessage("checkMacBindState===getDeviceId ===devices is null");
                    return 0;
                }
                DataRepoLocalDevice.getInstance().replaceDevicesCache(context, userId, pwDevices);
                BizSpConfig.setLocalQueryDeviceListTime(context, userId, BizTime.getServerTime());

                for (PwDevice pwDevice : pwDevices) {
                    if (TextUtils.equals(mac, pwDevice.getMac())) {
                        // Shared devices are skipped, so a MAC that matches only a shared device
                        // returns 0. The loop still continues and can match an owned device later
                        // in the list.
                        if (pwDevice.isShared()) {
                            continue;
                        }
                        LogUtil.logFormat("checkMacBindState===getDeviceId ===%d", pwDevice.getDeviceId());
                        return pwDevice.getDeviceId();
                    }
                }
            }
            LogUtil.logMessage("checkMacBindState===final return ===0");
            return 0;
        }

        /**
         * Resets the baseline so the next checkMacBindState call seeds it again from the cached
         * time.
         */
        public static void clearLocalTime() {
            firstTime = 0;
        }

    }

    public static class DeviceSetting {
        public static void freshSupportInfraredNight(int deviceId, Context context) {
            AsyncTaskExecutor.getInstance().addTask("freshSupportInfraredNight", new Runnable() {
                @Override
                public void run() {
                    // A cached SUCCESS skips the device request. Any other cached code, including
                    // NOT_SUPPORT, triggers a new query.
                    int supportInfraredNightCodeCached = BizSpConfig.getSupportInfraredNightVersion(context, deviceId);
                    if (supportInfraredNightCodeCached == PwSdk.ResultCode.SUCCESS.getCode()) {
                        return;
                    }
                    ResponseInt response = PwSdk.PwModuleDevice.getInfaredNightLight(deviceId);
                    // 失败时重试一次
                    if (response.getResCode() == PwSdk.ResultCode.FAILED.getCode()) {
                        // The second attempt's response is stored whatever it returns, including
                        // another failure.
                        response = PwSdk.PwModuleDevice.getInfaredNightLight(deviceId);
                    }
                    BizSpConfig.setSupportInfraredNightVersion(context, deviceId, response);
                }
            });
        }

        public static int getSupportInfraredNight(int deviceId, Context context) {

            // SUCCESS and NOT_SUPPORT are treated as final answers and returned without a request.
            // Any other cached code, such as an earlier failure, leads to one query on the calling
            // thread.
            int supportInfraredNightCodeCached = BizSpConfig.getSupportInfraredNightVersion(context, deviceId);

            if (supportInfraredNightCodeCached == PwSdk.ResultCode.SUCCESS.getCode()
                    || supportInfraredNightCodeCached == PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                return supportInfraredNightCodeCached;
            }

            ResponseInt response = PwSdk.PwModuleDevice.getInfaredNightLight(deviceId);
            BizSpConfig.setSupportInfraredNightVersion(context, deviceId, response);
            // The stored value and the returned code come from the same response. A failure is
            // therefore cached too and queried again on the next call.
            return response.getResCode();
        }

    }

}
