package com.pw.sdk.core.param.bind;

/**
 * Parameters of a LAN search: the gateway, or an IP and subnet mask, and the page of results.
 */
public class ParamSearch {

    private String gateway;
    private String ip;
    private String subMask;
    private int size;
    private int offset;

    public ParamSearch(String gateway) {
        this.gateway = gateway;
    }

    public ParamSearch(String ip, String subMask) {
        this.ip = ip;
        this.subMask = subMask;
    }

    public ParamSearch(String gateway, int size, int offset) {
        this.gateway = gateway;
        this.size = size;
        this.offset = offset;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getSubMask() {
        return subMask;
    }

    public int getSize() {
        return size;
    }

    public int getOffset() {
        return offset;
    }

}
