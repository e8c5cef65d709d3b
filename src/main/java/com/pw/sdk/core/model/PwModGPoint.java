/*
 * Mutable point with an optional zoom, a touch duration and a stop flag; the two-argument
 * constructor sets only x and y, leaving zoom, touchDuration and supportStop at zero and false.
 */
package com.pw.sdk.core.model;

/**
 * A point: pan-tilt angles or screen coordinates, and the touch that produced a move.
 */
public class PwModGPoint {

    private int x;
    private int y;
    private int zoom;
    /**
     * touchDuration is a long, and this class does not fix its unit.
     */
    private long touchDuration;
    /**
     * supportStop is held for each point, so every move carries its own flag.
     */
    private boolean supportStop;

    public PwModGPoint() {
    }

    public PwModGPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public long getTouchDuration() {
        return touchDuration;
    }

    public void setTouchDuration(long touchDuration) {
        this.touchDuration = touchDuration;
    }

    public boolean isSupportStop() {
        return supportStop;
    }

    public void setSupportStop(boolean supportStop) {
        this.supportStop = supportStop;
    }

}
