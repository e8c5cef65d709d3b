package com.pw.sdk.android.ext.model.base.item;

/**
 * One frame of a device's union pictures: its place in the grid and, once it has arrived, the path
 * of its file.
 */
public class ModelUnionImage {
    private int index;
    private String path;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
