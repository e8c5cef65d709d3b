/*
 * Groups the cameras of an NVR so that each group's lens weight adds up to at most 4. Also looks
 * up NVRs and their cameras in the DataRepoDeviceNVR repository. parseNVRToGroup sorts the cameras
 * with DeviceCameraComparatorUtil first, so group contents follow that order; getFirstDevice sorts
 * the same way before picking the head.
 */
package com.pw.sdk.android.ext.utils;

import common.debug.log.core.DebugLogger;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.core.util.DeviceCameraComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NVRDeviceUtil {

    //将Camera列表按照4的倍数打组
    public static List<PwDeviceGroup> parseNVRToGroup(PwDeviceNVR nvrDevice) {
        // Each camera weighs min(2, lensNum), and a group closes once the weight would reach or
        // pass 4. With weights 1, 2, 1, 2, 2, the first three total 4 and form one group, the last
        // two total 4 and form a second, and no trailing group is left.
        List<PwDevice> deviceList = nvrDevice.getPwDeviceList();
        // Sorting happens in place on the list returned by getPwDeviceList.
        Collections.sort(deviceList, DeviceCameraComparatorUtil.comparator);  //保证有序
        List<PwDeviceGroup> deviceGroups = new ArrayList<>();
        List<Integer> deviceIds = null;
        int currentLenth = 0;
        PwDeviceGroup pwDeviceGroup = null;
        DebugLogger.infoFormat("parseNVRToGroup deviceList.size: %d", deviceList.size());
        for (PwDevice pwDevice : deviceList) {
            // currentLenth is 0 at the start and after a group closes at exactly 4, so a new group
            // opens here and takes its id from its first camera.
            if(currentLenth == 0){
                //首次新分组
                pwDeviceGroup = new PwDeviceGroup();
                pwDeviceGroup.setId(pwDevice.getDeviceId());
                pwDeviceGroup.setName("");
                deviceIds = new ArrayList<>();
            }

            if (currentLenth + Math.min(2, pwDevice.getLensNum()) < 4) {
                currentLenth += Math.min(2, pwDevice.getLensNum());
                deviceIds.add(pwDevice.getDeviceId());
            }else if(currentLenth + Math.min(2, pwDevice.getLensNum()) == 4){
                deviceIds.add(pwDevice.getDeviceId());
                pwDeviceGroup.setDeviceIds(deviceIds);
                DebugLogger.infoFormat("parseNVRToGroup pwDeviceGroup.deviceIds.size: %d",deviceIds.size());
                deviceGroups.add(pwDeviceGroup);
                deviceIds = new ArrayList<>();
                pwDeviceGroup = new PwDeviceGroup();
                currentLenth = 0;
            }else {
                pwDeviceGroup.setDeviceIds(deviceIds);
                deviceGroups.add(pwDeviceGroup);

                pwDeviceGroup = new PwDeviceGroup();
                pwDeviceGroup.setId(pwDevice.getDeviceId());
                pwDeviceGroup.setName("");
                deviceIds = new ArrayList<>();

                deviceIds.add(pwDevice.getDeviceId());
                currentLenth = Math.min(2, pwDevice.getLensNum());
            }
        }
        // Adds the unfinished last group. The size check skips the empty list left when the last
        // group closed at exactly 4. deviceIds stays null for an NVR with no cameras, which gives
        // an empty result.
        if(deviceIds !=null && deviceIds.size() > 0){
            pwDeviceGroup.setDeviceIds(deviceIds);
            deviceGroups.add(pwDeviceGroup);
        }
        DebugLogger.infoFormat("parseNVRToGroup deviceGroups.size: %d",deviceGroups.size());
        return deviceGroups;
    }

    public static PwDeviceNVR getNVRByCameraId(int cameraId) {
        // Returns the first NVR, in repository order, that holds a camera with this id, or null
        // when none does.
        List<PwDeviceNVR> nvrDevices = DataRepoDeviceNVR.getInstance().getNvrList();
        for (PwDeviceNVR nvrDevice : nvrDevices) {
            List<PwDevice> pwDeviceList = nvrDevice.getPwDeviceList();
            for (PwDevice pwDevice : pwDeviceList) {
                if (pwDevice.getDeviceId() == cameraId) {
                    return nvrDevice;
                }
            }
        }
        return null;
    }

    public static void sortNVRDeviceList(List<PwDevice> cameraList) {
        Collections.sort(cameraList, DeviceCameraComparatorUtil.comparator);
    }

    /*
     * 判断是否NVR设备
     * */
    public static boolean isCameraDeviceInNVR(int cameraId) {
        List<PwDevice> nvrCameraList = DataRepoDeviceNVR.getInstance().getDeviceList();
        for (PwDevice camera : nvrCameraList) {
            if (camera.getDeviceId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    /*
     * 取NVR的第一个设备
     * */
    public static PwDevice getFirstDevice(PwDeviceNVR nvrCamera) {
        List<PwDevice> nvrCameraList = nvrCamera.getPwDeviceList();
        // A null or empty camera list yields null.
        if (nvrCameraList != null && nvrCameraList.size() > 0) {
            sortNVRDeviceList(nvrCameraList);
            return nvrCameraList.get(0);
        }
        return null;
    }
}
