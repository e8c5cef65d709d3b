/*
 * Describes one cloud order: its type index, start, end and fetch times, remaining loop days and
 * whether cloud upload is on. Only ipcIndexType and cloudUploadEnable have setters here, so the
 * other fields keep Java's zero or false defaults unless something else assigns them.
 */
package com.pw.sdk.core.jni;

/**
 * 用于标注一个订单实体，这个只会通知一次，所以
 *      设备id，服务器一会通知，底层一会通知
 */
public class CloudOrderInfo {

    /** 标识：0 cvr云存储(对应ipc) 4g 套餐 */
    private  int ipcIndexType;
    /**
     * Start and end are longs with no unit stated here, and toString prints them raw, so compare
     * them only with values in the same unit.
     */
    private  long orderStartTime;
    private  long orderEndTime;
    private  boolean cloudUploadEnable;
    // 剩余天数，只有在剩余时间为零的时候会回调
    private int orderLoopDay;

    private int cloudType;
    private long orderGetTime;

    public int getCloudType() {
        return cloudType;
    }


    public int getIpcIndexType() {
        return ipcIndexType;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public long getOrderGetTime() {
        return orderGetTime;
    }

    public int getOrderLoopDay() {
        return orderLoopDay;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public boolean isCloudUploadEnable() {
        return cloudUploadEnable;
    }

    public void setCloudUploadEnable(boolean cloudUploadEnable) {
        this.cloudUploadEnable = cloudUploadEnable;
    }

    public void setIpcIndexType(int ipcIndexType) {
        this.ipcIndexType = ipcIndexType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CloudOrderInfo{");
        sb.append("orderStartTime=").append(orderStartTime);
        sb.append(", orderEndTime=").append(orderEndTime);
        sb.append(", cloudUploadEnable=").append(cloudUploadEnable);
        sb.append('}');
        return sb.toString();
    }
}
