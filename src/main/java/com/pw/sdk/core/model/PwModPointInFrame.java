/*
 * Bundles a point with the screen size, the image size and the shown region it relates to; this
 * class does no mapping between them.
 */
package com.pw.sdk.core.model;

/**
 * A tapped point on a frame: the point, the screen, the image and the region shown.
 */
public class PwModPointInFrame {

    /**
     * All four fields are references stored as given, so a later change to a shared PwModGPoint
     * shows through this object, and any of them may be null.
     */
    private PwModGPoint mPoint;
    private PwModSize mScreen;
    private PwModSize mImage;
    private PwModRect mShowRoi;

    public PwModGPoint getmPoint() {
        return mPoint;
    }

    public void setmPoint(PwModGPoint mPoint) {
        this.mPoint = mPoint;
    }

    public PwModSize getmScreen() {
        return mScreen;
    }

    public void setmScreen(PwModSize mScreen) {
        this.mScreen = mScreen;
    }

    public PwModSize getmImage() {
        return mImage;
    }

    public void setmImage(PwModSize mImage) {
        this.mImage = mImage;
    }

    public PwModRect getmShowRoi() {
        return mShowRoi;
    }

    public void setmShowRoi(PwModRect mShowRoi) {
        this.mShowRoi = mShowRoi;
    }

}
