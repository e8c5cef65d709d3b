/*
 * Mutable pair of an SSID and an encryption flag; the accessors keep the field prefix, as in
 * getmSsid and ismEncrypt, so callers must use those exact names.
 */
package com.pw.sdk.core.model;

/**
 * The access point of a device.
 */
public class PwModApInfo {

    private String mSsid;
    private boolean mEncrypt;

    public String getmSsid() {
        return mSsid;
    }

    public void setmSsid(String mSsid) {
        this.mSsid = mSsid;
    }

    public boolean ismEncrypt() {
        return mEncrypt;
    }

    public void setmEncrypt(boolean mEncrypt) {
        this.mEncrypt = mEncrypt;
    }

}
