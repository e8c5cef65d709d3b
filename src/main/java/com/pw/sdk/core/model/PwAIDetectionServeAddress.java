/*
 * Mutable holder of an ip string and a port; ip is null and port zero until the setters run, and
 * neither value is checked.
 */
package com.pw.sdk.core.model;

/**
 * Address of the AI detection server.
 */
public class PwAIDetectionServeAddress {

    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
