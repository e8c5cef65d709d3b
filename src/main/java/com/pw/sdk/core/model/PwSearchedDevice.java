/*
 * Holds the network details of one device: MAC, IP, gateway, subnet mask, TCP port and a product
 * type string. Only mac has a setter in this class. The other fields have getters alone, so this
 * class's methods cannot change them from their defaults of null or 0.
 */
package com.pw.sdk.core.model;

/**
 * 设备实体类
 */
public class PwSearchedDevice {

    private String mac;
    private String ip;
    private String gateway;
    private String submask;
    private int tcpport;
    private String productType;

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubmask() {
        return submask;
    }

    public int getTcpport() {
        return tcpport;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the strings, so an unset string shows as 'null'.
        return "PwSearchedDevice{" +
                "mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", submask='" + submask + '\'' +
                ", tcpport=" + tcpport +
                ", productType='" + productType + '\'' +
                '}';
    }
}
