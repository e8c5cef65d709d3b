package com.pw.sdk.core.model;

/**
 * The 4G camera being bound: its id (scanned or typed) and whether it was typed in.
 */
public class Pw4GBindDevice {

    private String mac;
    private boolean inputMac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isInputMac() {
        return inputMac;
    }

    public void setInputMac(boolean inputMac) {
        this.inputMac = inputMac;
    }

}
