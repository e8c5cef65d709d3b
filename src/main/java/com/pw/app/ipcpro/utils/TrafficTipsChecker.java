/*
 * Decides whether a device should get traffic tips. The answer is true only for a non-null context
 * and a non-null, non-shared device that is4GDevice does not flag. is4GDevice is true when either
 * of two TrafficTipsFor4G MAC checks matches; the second check runs only if the first is false.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;

import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.core.model.PwDevice;

public class TrafficTipsChecker {
    public static boolean shouldShowTrafficTips(Context context, PwDevice pwDevice) {
        if (context == null || pwDevice == null) {
            return false;
        }
        if (pwDevice.isShared()) {
            return false;
        }
        if (is4GDevice(context.getApplicationContext(), pwDevice.getMac())) {
            return false;
        }
        return true;
    }

    public static boolean is4GDevice(Context context, String mac) {
        return TrafficTipsFor4G.get4GDeviceThirdMacList(context, mac) || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(mac);
    }
}
