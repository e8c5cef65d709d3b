/*
 * Holds the id and name of one account a device is shared with, as plain fields that are set and
 * read through paired accessors.
 */
package com.pw.sdk.core.model;

/**
 * An account a device is shared with.
 */
public class PwModShareDeviceInfo {

    private int mShareeID;
    private String mShareeName;

    public int getmShareeID() {
        return mShareeID;
    }

    public void setmShareeID(int mShareeID) {
        this.mShareeID = mShareeID;
    }

    public String getmShareeName() {
        return mShareeName;
    }

    public void setmShareeName(String mShareeName) {
        this.mShareeName = mShareeName;
    }

}
