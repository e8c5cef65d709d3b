/*
 * Tracks one firmware upgrade. The constructor fixes deviceId, both version strings, the start
 * time and whether progress is reported, and these have getters only. download0, download1 and
 * updateState are the mutable part, changed through setters after construction.
 */
package com.pw.sdk.core.model;

/**
 * A firmware upgrade in progress on a device: versions, start time, download progress of the two stages and the state.
 */
public class PwFirmwareUpgradeRecord {

    private int deviceId;
    private String currentVersion;
    private String shortNewVersion;
    /**
     * upgradeStartTime is stored as given; the caller sets its unit, and nothing here compares it
     * with the current time.
     */
    private long upgradeStartTime;
    /**
     * supportUpdateProgress is fixed at construction, but the download fields accept values
     * whatever it holds.
     */
    private boolean supportUpdateProgress;
    /**
     * download0 and download1 start at 0.0 and accept any double; no range such as 0..1 or 0..100
     * is enforced.
     */
    private double download0;
    private double download1;
    /**
     * updateState stays 0 until setUpdateState is called.
     */
    private int updateState;

    public PwFirmwareUpgradeRecord(int deviceId, String currentVersion, String shortNewVersion, long upgradeStartTime, boolean supportUpdateProgress) {
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        this.shortNewVersion = shortNewVersion;
        this.upgradeStartTime = upgradeStartTime;
        this.supportUpdateProgress = supportUpdateProgress;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getShortNewVersion() {
        return shortNewVersion;
    }

    public long getUpgradeStartTime() {
        return upgradeStartTime;
    }

    public boolean isSupportUpdateProgress() {
        return supportUpdateProgress;
    }

    public double getDownload0() {
        return download0;
    }

    public void setDownload0(double download0) {
        this.download0 = download0;
    }

    public double getDownload1() {
        return download1;
    }

    public void setDownload1(double download1) {
        this.download1 = download1;
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

}
