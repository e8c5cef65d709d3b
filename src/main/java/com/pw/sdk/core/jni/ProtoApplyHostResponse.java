package com.pw.sdk.core.jni;

/**
 * The picture server to use (stored as JSON by AccountStorage).
 */
public class ProtoApplyHostResponse {
    public String host;
    public int port;
}
