/*
 * Holds a width and height fixed at construction; with no setters, the pair cannot change
 * afterwards.
 */
package com.pw.sdk.core.model;

/**
 * A width and height.
 */
public class PwModSize {

    private int mWid;
    private int mHei;

    public PwModSize(int mWid, int mHei) {
        this.mWid = mWid;
        this.mHei = mHei;
    }

    public int getmWid() {
        return mWid;
    }

    public int getmHei() {
        return mHei;
    }

}
