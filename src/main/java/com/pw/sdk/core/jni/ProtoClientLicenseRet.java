package com.pw.sdk.core.jni;

/**
 * A device's licence of the login server and the key of its pictures.
 */
public class ProtoClientLicenseRet {
    public String license;
    public String pictureKey;
}
