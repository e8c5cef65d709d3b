/*
 * Pairs an ip string with an int timeout, both fixed by the constructor because no setters exist.
 */
package com.pw.sdk.core.param.sys;

/**
 * The login server to connect to.
 */
public class ParamNetInit {

    private String ip;
    private int timeout;

    public ParamNetInit(String ip, int timeout) {
        this.ip = ip;
        this.timeout = timeout;
    }

    public String getIp() {
        return ip;
    }

    public int getTimeout() {
        return timeout;
    }

}
