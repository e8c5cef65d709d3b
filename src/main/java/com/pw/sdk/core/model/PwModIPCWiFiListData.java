/*
 * Holds one batch of a device's Wi-Fi scan results: state, index and count fields, packet numbers
 * and the item list. The class declares only getters, so nothing in it writes the fields.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwModIPCWiFiListData {

    private int userId;
    private int deviceId;
    private int state;
    private int fromIdx;
    private int cnt;
    private int listNum;
    private int totalPacketNum;
    private int currentPacketNum;
    private ArrayList<PwModIPCWiFiItem> wifiInfoList;

    public int getCnt() {
        return cnt;
    }

    public int getCurrentPacketNum() {
        return currentPacketNum;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getListNum() {
        return listNum;
    }

    public int getState() {
        return state;
    }

    public int getTotalPacketNum() {
        return totalPacketNum;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller affect this
     * object. It is null while unassigned.
     */
    public ArrayList<PwModIPCWiFiItem> getWifiInfoList() {
        return wifiInfoList;
    }
}
