/*
 * Describes one alarm zone: its id, an enabled flag, the image size its coordinates refer to, and
 * the polygon vertices as PointF values. checkPoints reports whether any vertex differs from the
 * origin. toString prints the vertices with Arrays.toString.
 */
package com.pw.sdk.core.model;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * area of alarm
 */

public class PwModAlarmZone {

    int zoneId;
    boolean enable;
    int imgWidth; //图像宽度
    int imgHeight; //图像高度
    /**
     * Stored by reference through setPoints, so later edits the caller makes to the array show
     * through here.
     */
    PointF[] points; //所有的顶点坐标

    /**
     * true if any point is not at the origin
     */
    public boolean checkPoints() {
        // The array and each of its elements must be non-null, or the loop throws
        // NullPointerException. An empty array returns false.
        for (PointF p : points) {
            // For example, the points (0,0) and (0,5) return true at the second point because its
            // y is 5. A zone whose vertices are all (0,0) returns false.
            if (p.x != 0 || p.y != 0) {
                return true;
            }
        }

        return false;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public PointF[] getPoints() {
        return points;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "PwModAlarmZone{" +
                "zoneId=" + zoneId +
                ", enable=" + enable +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
