/*
 * Provides two comparators, one for PwDevice and one for PwDeviceNVR, with identical logic: online
 * devices sort before offline ones, and devices with the same online state are ordered by name,
 * ignoring case.
 */
package com.pw.sdk.core.util;

import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceNVR;

import java.util.Comparator;

/**
 * @描述: 设备排序工具类
 */
public class DeviceCameraComparatorUtil {

    /**
     * 设备排序规则
     */
    public static Comparator comparator = new Comparator<PwDevice>() {

        @Override
        public int compare(PwDevice pwDevice, PwDevice pwDevice2) {
            int flag = 0;
            boolean deviceLine1 = pwDevice.isOnline();
            boolean deviceLine2 = pwDevice2.isOnline();
            // flag is -1 when only the first device is online, 1 when only the second is, and
            // stays 0 when both share a state.
            if (deviceLine1) {
                if (!deviceLine2)
                    flag = -1;
            } else if (deviceLine2) {
                flag = 1;
            }
            // Example: online "beta" against offline "Alpha" gives -1 from flag alone, while two
            // online devices "alpha" and "Beta" fall through to the names and give a negative
            // value.
            if (flag == 0)
                return pwDevice.getDeviceName().compareToIgnoreCase(pwDevice2.getDeviceName());
            else
                return flag;
        }
    };

    /**
     * NVR设备排序规则
     */
    public static Comparator comparatorNVR = new Comparator<PwDeviceNVR>() {

        @Override
        public int compare(PwDeviceNVR pwDevice, PwDeviceNVR pwDevice2) {
            int flag = 0;
            boolean deviceLine1 = pwDevice.isOnline();
            boolean deviceLine2 = pwDevice2.isOnline();
            if (deviceLine1) {
                if (!deviceLine2)
                    flag = -1;
            } else if (deviceLine2) {
                flag = 1;
            }
            if (flag == 0)
                return pwDevice.getDeviceName().compareToIgnoreCase(pwDevice2.getDeviceName());
            else
                return flag;
        }
    };


}
