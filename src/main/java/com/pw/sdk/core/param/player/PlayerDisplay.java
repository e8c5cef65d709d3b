/*
 * Holds a display rectangle of four ints that Java code here can only read; no constructor or
 * setter assigns them, so a new instance reports 0 for all four.
 */
package com.pw.sdk.core.param.player;

/**
 * Where a player draws its picture on the surface.
 */
public class PlayerDisplay {

    private int displayX;
    private int displayY;
    private int displayWidth;
    private int displayHeight;

    public int getDisplayX() {
        return displayX;
    }

    public int getDisplayY() {
        return displayY;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

}
