/*
 * Finds a device by checking the plain device repository first and falling back to the NVR
 * repository. Caching a device fills a new PwDeviceDataV5 from it, marks whether its server code
 * differs from the server AppClient is connected to, and stores both under the device id in
 * DeviceManager's data source.
 */
package com.pw.sdk.android.ext.utils;

import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;

import java.util.List;

public class CameraAndNVRDeviceUtil {

    public static void cacheDeviceToDeviceManager(List<PwDevice> cameraDevList){
        // Each device is cached in list order, and a null list throws NullPointerException.
        for (PwDeviceBase pwDeviceBase : cameraDevList) {
            cacheDeviceToDeviceManager(pwDeviceBase);
        }
    }

    public static PwDeviceBase getCameraOrNVR(int deviceId) {
        PwDeviceBase pwDeviceBase = DataRepoDevices.getInstance().getDeviceFromDataRepoDevice(deviceId);
        // If neither repository has the id, null is returned.
        if (pwDeviceBase == null) {
            pwDeviceBase = DataRepoDeviceNVR.getInstance().getCameraOrNVR(deviceId);
        }
        return pwDeviceBase;
    }

    public static void cacheDeviceToDeviceManager(PwDeviceBase pwDevice){
        //将最新的值设置到DeviceManager中
        AppClient appClient = AppClient.getInstance(PwSdk.getAppContext());
        PwDeviceDataV5 pwDeviceData = new PwDeviceDataV5();
        DeviceDataUtil.restorePwDeviceDataV5(pwDevice, pwDeviceData);
        // blankj StringUtils.equals treats two nulls as equal, so a device with no server code
        // while no server is connected is not marked as different.
        pwDevice.setDifServer(!StringUtils.equals(appClient.getConnectedServerCode(), pwDevice.getServerCode()));
        // The flag is set before storing so that the stored device object already carries it.
        DeviceManager.getDataSource().setSdkDevice(pwDevice.getDeviceId(), pwDeviceData, pwDevice);
    }
}
