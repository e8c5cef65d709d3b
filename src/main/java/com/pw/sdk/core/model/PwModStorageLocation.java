/*
 * Holds a single int storage location code; the no-argument constructor leaves it at 0 until
 * setmStorageLocation is called.
 */
package com.pw.sdk.core.model;

/**
 * Where a device stores its recordings.
 */
public class PwModStorageLocation {

    private int mStorageLocation;

    public PwModStorageLocation() {
    }

    public PwModStorageLocation(int mStorageLocation) {
        this.mStorageLocation = mStorageLocation;
    }

    public int getmStorageLocation() {
        return mStorageLocation;
    }

    public void setmStorageLocation(int mStorageLocation) {
        this.mStorageLocation = mStorageLocation;
    }

}
