/*
 * Pairs a device ID with a raw zoom value and converts that value into the number used for
 * display.
 */
package com.pw.sdk.core.model;

/**
 * 多目相关变焦属性
 */
public class PwMultiLensZoom {

    private int deviceId;

    private int zoomValue;

    public PwMultiLensZoom() {

    }

    public PwMultiLensZoom(int deviceId, int zoomValue) {
        this.deviceId = deviceId;
        this.zoomValue = zoomValue;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    /**
     * 返回用于展示的变焦值
     */
    public int getDisplayZoomValue() {
        return toDisplayZoomValue(this.zoomValue);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    @Override
    public String toString() {
        return "MultiLensZoom{" +
                "dev=" + deviceId +
                ", zoomValue=" + zoomValue +
                '}';
    }

    /**
     * Values up to 10, including negatives, pass through unchanged; above 10 each step counts
     * double, offset so the result stays continuous. For example, 10 gives 10, 11 gives 12 and 15
     * gives 20.
     */
    public static int toDisplayZoomValue(int zoomValue) {
        if (zoomValue > 10) {
            return zoomValue * 2 - 10;
        }
        return zoomValue;
    }
}
