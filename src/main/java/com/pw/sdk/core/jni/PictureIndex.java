package com.pw.sdk.core.jni;

/**
 * A device's alarm picture index of one day, as the picture server sends it.
 */
public class PictureIndex {

    private byte[] data;

    public PictureIndex(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return data == null ? 0 : data.length;
    }

}
