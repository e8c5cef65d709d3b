package com.pw.sdk.core.model;

/**
 * State of a device's TF card: status (1 = card in use), capacity and free space in MB.
 */
public class PwModTfState {

    private int mStatus;
    private int mTotalSize;
    private int mFreeSize;

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getmTotalSize() {
        return mTotalSize;
    }

    public void setmTotalSize(int mTotalSize) {
        this.mTotalSize = mTotalSize;
    }

    public int getmFreeSize() {
        return mFreeSize;
    }

    public void setmFreeSize(int mFreeSize) {
        this.mFreeSize = mFreeSize;
    }

}
