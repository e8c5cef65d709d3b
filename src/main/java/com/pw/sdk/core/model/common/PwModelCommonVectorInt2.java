/*
 * Holds a pair of ints, v0 and v1, each with its own getter and setter and each 0 by default.
 */
package com.pw.sdk.core.model.common;

/**
 * Two ints.
 */
public class PwModelCommonVectorInt2 {

    private int v0;
    private int v1;

    public int getV0() {
        return v0;
    }

    public void setV0(int v0) {
        this.v0 = v0;
    }

    public int getV1() {
        return v1;
    }

    public void setV1(int v1) {
        this.v1 = v1;
    }

}
