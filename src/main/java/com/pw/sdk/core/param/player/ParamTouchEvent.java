/*
 * Carries one touch event for a player as values fixed at construction: the target device and
 * player, a down index, and four int arrays read side by side with a count. The arrays are stored
 * and handed back by reference, without any copy or length check.
 */
package com.pw.sdk.core.param.player;

/**
 * A touch on a player surface.
 */
public class ParamTouchEvent {

    private int deviceId;
    private int playerId;
    private int downIndex;
    private int[] x;
    private int[] y;
    private int[] id;
    private int[] size;
    private int count;

    public ParamTouchEvent(int deviceId, int playerId, int downIndex, int[] x, int[] y, int[] id, int[] size, int count) {
        this.deviceId = deviceId;
        this.playerId = playerId;
        this.downIndex = downIndex;
        this.x = x;
        this.y = y;
        this.id = id;
        this.size = size;
        this.count = count;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getDownIndex() {
        return downIndex;
    }

    public int[] getX() {
        return x;
    }

    public int[] getY() {
        return y;
    }

    public int[] getId() {
        return id;
    }

    public int[] getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

}
