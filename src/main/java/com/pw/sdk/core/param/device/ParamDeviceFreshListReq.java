/*
 * Holds one page request of the device list as plain fields with getters and setters, and toString
 * lists every field.
 */
package com.pw.sdk.core.param.device;

/**
 * One page request of the account's device list.
 */
public class ParamDeviceFreshListReq {

    private String userName;
    /**
     * Every int field defaults to 0 until it is set, so an unset count or offset goes out as 0.
     */
    private int count;
    private int deviceType;
    private int offset;
    private int orderBy;
    /**
     * desc is an int, not a boolean, and is kept next to orderBy to describe the sort.
     */
    private int desc;
    private int ownType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    @Override
    public String toString() {
        // Prints each field as name=value in declaration order; a null userName prints as the text
        // null, and the method does not throw.
        return "ParamDeviceFreshListReq{" + "userName=" + userName + ", " + "count=" + count + ", " + "deviceType=" + deviceType + ", " + "offset=" + offset + ", " + "orderBy=" + orderBy + ", " + "desc=" + desc + ", " + "ownType=" + ownType + '}';
    }
}
