/*
 * Plain mutable holder of firmware upgrade progress with no logic beyond getters and setters;
 * nothing is checked or derived, and every field stays zero until its setter runs.
 */
package com.pw.sdk.core.jni;

/**
 * Progress of a device's firmware upgrade: state, result, stage of the download and bytes received.
 */
public class DeviceUpdateProgress {

    private int upgradeState;
    private int updateResult;
    private int downloadStag;
    /**
     * receivedBytes and totalBytes are long, so sizes past the int range fit; the class computes
     * no ratio, so a caller that divides them must handle a totalBytes of zero itself.
     */
    private long receivedBytes;
    private long totalBytes;

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public int getUpdateResult() {
        return updateResult;
    }

    public void setUpdateResult(int updateResult) {
        this.updateResult = updateResult;
    }

    public int getDownloadStag() {
        return downloadStag;
    }

    public void setDownloadStag(int downloadStag) {
        this.downloadStag = downloadStag;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

}
