/*
 * Holds the fields shared by every device entry (ids, names, group, identifiers, ownership, online
 * state and server data) as a mutable bean with plain getters and setters. Subclasses supply
 * getDefaultDevice, which picks the concrete PwDevice the entry stands for. isNVR classifies an
 * entry only by looking up its mac in a fixed set of identifiers built inside that method.
 * toString dumps every field for logging.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * the base param of device
 */
public abstract class PwDeviceBase {
    /// 摄像机编号,摄像机唯一键值
    protected int deviceId;
    /// 设备名称
    protected String deviceName;
    /// 设备分组ID
    protected int groupId;
    /// 设备分组名称
    protected String groupName;
    /// 设备UID
    protected String mac;
    /// 设备序列号
    protected String serverCode;
    /**
     * Has no logic beyond its accessors; PwDeviceNVR's copy constructor carries it across with the
     * other fields.
     */
    protected int parentId;
    /// 设备所有权类型
    protected int ownerType = 0;
    /// 设备分享者用户名
    protected String shareName;
    protected String deviceParam;
    protected String deviceType;
    /// 设备是否在线
    protected boolean isOnline = false;
    /**
     * Starts false and is written through setDifServer, whose name drops the "is" prefix.
     */
    protected boolean isDifServer = false;
    /// 服务IP
    protected int manageServerIp;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMac() {
        return mac;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public int getParentId() {
        return parentId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getShareName() {
        return shareName;
    }

    /// the default device of this entry
    public abstract PwDevice getDefaultDevice();

    public boolean isDifServer() {
        return isDifServer;
    }

    /**
     * is nvr, decided by a fixed list of UIDs
     */
    public boolean isNVR() {
        // The list is rebuilt on every call, so each check allocates and fills it again before the
        // lookup.
        List<String> uid4CParams = new ArrayList<>();
        uid4CParams.add("406A8E77BA94");
        uid4CParams.add("406A8E782F37");
        uid4CParams.add("406A8E0075D1");
        uid4CParams.add("406A8E782F22");
        uid4CParams.add("406A8E7CDDA9");
        uid4CParams.add("406A8EFF0520");
        uid4CParams.add("406A8EFF0521");
        uid4CParams.add("406A8EFF0522");
        uid4CParams.add("406A8EFF0523");
        uid4CParams.add("406A8EFF0524");
        uid4CParams.add("406A8EFF0525");
        uid4CParams.add("406A8EFF0526");
        uid4CParams.add("406A8EFF0527");
        uid4CParams.add("406A8EFF0528");

        // Further identifiers in the same set; the blank-line grouping has no effect on the
        // result.
        uid4CParams.add("406A8EFF04F2");
        uid4CParams.add("406A8EFF04F3");
        uid4CParams.add("406A8EFF04F4");
        uid4CParams.add("406A8EFF04F5");
        uid4CParams.add("406A8EFF04F6");
        uid4CParams.add("406A8EFF04F7");
        uid4CParams.add("406A8EFF04F8");

        // Matching uses String.equals, so it is exact and case-sensitive: a mac with lower-case
        // letters or separators will not match. A null mac returns false because the list holds no
        // null element.
        return uid4CParams.contains(mac);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDifServer(boolean difServer) {
        isDifServer = difServer;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @Override
    public String toString() {
        // The embedded newline before deviceId splits the logged text over two lines.
        return "PwDeviceBase{" +
                "deviceName='" + deviceName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", shareName='" + shareName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", \n deviceId=" + deviceId +
                ", parentId=" + parentId +
                ", ownerType=" + ownerType +
                ", deviceParam='" + deviceParam + '\'' +
                ", isOnline=" + isOnline +
                ", manageServerIp=" + manageServerIp +
                ", isDifServer=" + isDifServer +
                '}';
    }
}
