package com.pw.sdk.core.model;

/**
 * Firmware network parameters of a device; value1 is its IP address.
 */
public class PwFwParams {

    private int value1;

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

}
