/*
 * Represents an NVR entry that owns a list of sub-devices, created either empty or by copying
 * every base field from another PwDeviceBase. getDefaultDevice sorts the sub-device list in place
 * with a shared comparator and returns its first element. getDeviceIds gathers the sub-device ids
 * in list order. getPwDeviceList creates the list on first use, so callers can add sub-devices to
 * it directly.
 */
package com.pw.sdk.core.model;

import com.pw.sdk.core.util.DeviceCameraComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * the device object of NVR
 */
public class PwDeviceNVR extends PwDeviceBase {

    private List<PwDevice> pwDeviceList;

    public PwDeviceNVR() {

    }

    /**
     * Copies all fourteen base fields through the setters; the sub-device list is not copied, so
     * the new NVR starts with none.
     */
    public PwDeviceNVR(PwDeviceBase pwDeviceBase) {
        setDeviceId(pwDeviceBase.getDeviceId());
        setDeviceName(pwDeviceBase.getDeviceName());
        setDeviceParam(pwDeviceBase.getDeviceParam());
        setDeviceType(pwDeviceBase.getDeviceType());
        setGroupId(pwDeviceBase.getGroupId());
        setGroupName(pwDeviceBase.getGroupName());
        setMac(pwDeviceBase.getMac());
        setManageServerIp(pwDeviceBase.getManageServerIp());
        setOnline(pwDeviceBase.isOnline());
        setOwnerType(pwDeviceBase.getOwnerType());
        setParentId(pwDeviceBase.getParentId());
        setServerCode(pwDeviceBase.getServerCode());
        setShareName(pwDeviceBase.getShareName());
        setDifServer(pwDeviceBase.isDifServer());
    }


    /**
     * get first sub device
     */
    @Override
    public PwDevice getDefaultDevice() {
        // A list that was never set or fetched yields null, the same result as an empty list.
        if (pwDeviceList == null) {
            return null;
        }
        // Sorting mutates the stored list, so this call also reorders what getPwDeviceList
        // returns. An unmodifiable list passed to setPwDeviceList would make Collections.sort
        // throw UnsupportedOperationException.
        Collections.sort(pwDeviceList, DeviceCameraComparatorUtil.comparator);
        if (pwDeviceList.size() > 0) {
            return pwDeviceList.get(0);
        }
        return null;
    }

    /**
     * get sub device ids of nvr
     */
    public List<Integer> getDeviceIds() {

        // Returns a new list each time, empty when there are no sub-devices; changing it does not
        // affect the NVR.
        List<Integer> deviceIds = new ArrayList<>();
        if (pwDeviceList != null) {
            for (int i = 0; i < pwDeviceList.size(); i++) {
                deviceIds.add(pwDeviceList.get(i).getDeviceId());
            }
        }

        return deviceIds;
    }


    public List<PwDevice> getPwDeviceList() {
        // Lazy creation guarantees a non-null result. The same instance is then returned every
        // time, so additions made by callers go straight into this NVR.
        if (pwDeviceList == null) {
            pwDeviceList = new ArrayList<>();
        }
        return pwDeviceList;
    }


    public void setPwDeviceList(List<PwDevice> pwDeviceList) {
        // Stores the reference as given; passing null puts the NVR back into the lazy-creation
        // state.
        this.pwDeviceList = pwDeviceList;
    }

}
