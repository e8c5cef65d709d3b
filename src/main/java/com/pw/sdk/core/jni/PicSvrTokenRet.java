package com.pw.sdk.core.jni;

/**
 * The picture server's token for a device.
 */
public class PicSvrTokenRet {
    public String token;
    public String key;
}
