/*
 * Mutable set of seven int values for one device: the device ID, bit rate, frame rate, nal, gop,
 * resolution and video time. Values are stored and returned unchanged, with no validation, and
 * toString prints all seven in declaration order.
 */
package com.pw.sdk.core.model;

public class PwModVideoFrameParam {

    private int deviceId;
    private int bitRate;
    private int frmRate;
    private int nal;
    private int gop;
    private int resolution;
    private int videoTime;

    public PwModVideoFrameParam() {
    }

    /**
     * Sets only nal; the other six fields, deviceId included, stay 0 until their setters are
     * called.
     */
    public PwModVideoFrameParam(int nal) {
        this.nal = nal;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFrmRate() {
        return frmRate;
    }

    public int getGop() {
        return gop;
    }

    public int getNal() {
        return nal;
    }

    public int getResolution() {
        return resolution;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrmRate(int frmRate) {
        this.frmRate = frmRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setNal(int nal) {
        this.nal = nal;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        return "PwModVideoFrameParam{" +
                "deviceId=" + deviceId +
                ", bitRate=" + bitRate +
                ", frmRate=" + frmRate +
                ", nal=" + nal +
                ", gop=" + gop +
                ", resolution=" + resolution +
                ", videoTime=" + videoTime +
                '}';
    }
}
