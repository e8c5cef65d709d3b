package com.pw.sdk.core.model;

/**
 * One page of the account's device ids and the total count.
 */
public class PwDeviceFreshList {

    private int total;
    private int[] deviceList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int[] getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(int[] deviceList) {
        this.deviceList = deviceList;
    }

    public int getSize() {
        return deviceList == null ? 0 : deviceList.length;
    }

}
