/*
 * Holds one recognised object as a kind number, its score and a box given by its top-left and
 * bottom-right corners, all plain ints with getters and setters.
 */
package com.pw.sdk.core.model;

/**
 * One recognised object: its kind, score and box (per cent of the picture).
 */
public class RecoTargets {

    private int kindNo;
    private int kindScore;
    /**
     * The box is stored as two corners, not as an origin and a size, so its width is rightBottomX
     * minus leftTopX; for example, 20 and 70 give a width of 50.
     */
    private int leftTopX;
    private int leftTopY;
    private int rightBottomX;
    private int rightBottomY;

    public int getKindNo() {
        return kindNo;
    }

    public void setKindNo(int kindNo) {
        this.kindNo = kindNo;
    }

    public int getKindScore() {
        return kindScore;
    }

    public void setKindScore(int kindScore) {
        this.kindScore = kindScore;
    }

    public int getLeftTopX() {
        return leftTopX;
    }

    public void setLeftTopX(int leftTopX) {
        this.leftTopX = leftTopX;
    }

    public int getLeftTopY() {
        return leftTopY;
    }

    public void setLeftTopY(int leftTopY) {
        this.leftTopY = leftTopY;
    }

    public int getRightBottomX() {
        return rightBottomX;
    }

    public void setRightBottomX(int rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public int getRightBottomY() {
        return rightBottomY;
    }

    public void setRightBottomY(int rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

}
