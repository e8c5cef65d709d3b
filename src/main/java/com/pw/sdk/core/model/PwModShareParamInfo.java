/*
 * Mutable holder for one share entry: the sharing user ID, device ID, a permission value, an
 * expiry time and a creation time. Each has plain accessors, and toString prints all five for
 * logging.
 */
package com.pw.sdk.core.model;

/**
 * 分享权限实体类
 */
public class PwModShareParamInfo {

    private int mShareUserId;
    private int mDeviceId;
    /**
     * Held as a long, as is mExpireTime, while mCreateTime is an int, so a creation value beyond
     * the int range cannot be stored here.
     */
    private long mPermission;
    private long mExpireTime;
    private int mCreateTime;

    public PwModShareParamInfo() {
    }

    /**
     * Sets only the user and device IDs; permission, expiry and creation time stay 0 until their
     * setters are called.
     */
    public PwModShareParamInfo(int mShareUserId, int mDeviceId) {
        this.mShareUserId = mShareUserId;
        this.mDeviceId = mDeviceId;
    }

    public int getmCreateTime() {
        return mCreateTime;
    }

    public int getmDeviceId() {
        return mDeviceId;
    }

    public long getmExpireTime() {
        return mExpireTime;
    }

    public long getmPermission() {
        return mPermission;
    }

    public int getmShareUserId() {
        return mShareUserId;
    }

    public void setmCreateTime(int mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public void setmDeviceId(int mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmExpireTime(long mExpireTime) {
        this.mExpireTime = mExpireTime;
    }

    public void setmPermission(long mPermission) {
        this.mPermission = mPermission;
    }

    public void setmShareUserId(int mShareUserId) {
        this.mShareUserId = mShareUserId;
    }

    @Override
    public String toString() {
        return "PwModShareParamInfo{" +
                "mShareUserId=" + mShareUserId +
                ", mDeviceId=" + mDeviceId +
                ", mPermission=" + mPermission +
                ", mExpireTime=" + mExpireTime +
                ", mCreateTime=" + mCreateTime +
                '}';
    }
}
