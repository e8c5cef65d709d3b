/*
 * Plain mutable holder for one saved position entry: its name, image string, pan and tilt values
 * and a guard visibility flag.
 */
package com.pw.sdk.android.ext.model.base.item;

/**
 * 我的位置列表中的item模型
 */
public class ModelMyPositionItem {
    String name;
    String image;
    int pan;//水平方向
    int tilt;//垂直方向
    boolean guardVisibility;

    /**
     * Leaves both strings null and both angles 0 until the setters are called.
     */
    public ModelMyPositionItem() {
    }

    /**
     * The left-right argument is stored as pan and the up-down argument as tilt, so callers must
     * pass them in that order.
     */
    public ModelMyPositionItem(String name, String image, int leftRightDir, int upDownDir, boolean guardVisibility) {
        this.name = name;
        this.image = image;
        this.pan = leftRightDir;
        this.tilt = upDownDir;
        this.guardVisibility = guardVisibility;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPan() {
        return pan;
    }

    public int getTilt() {
        return tilt;
    }

    public boolean isGuardVisibility() {
        return guardVisibility;
    }

    public void setGuardVisibility(boolean guardVisibility) {
        this.guardVisibility = guardVisibility;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setTilt(int tilt)
    {
        this.tilt = tilt;
    }
}
