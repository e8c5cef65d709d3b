/*
 * Immutable rectangle whose four edges are fixed by the constructor and have getters only.
 */
package com.pw.sdk.core.model;

/**
 * A rectangle.
 */
public class PwModRect {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * The edges are stored as given, with no check that left is at most right or top at most
     * bottom, and no width or height is derived.
     */
    public PwModRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

}
