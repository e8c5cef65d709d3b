/*
 * Extends PwDevice with local network details (IP, gateway, subnet mask, TCP port, product type).
 * It exposes the device as a list entry whose type depends on gun-ball support.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.core.model.PwDevice;

public class ModelNoNetDevice extends PwDevice implements PlayMultiItemEntity {

    private String gateway;
    private String ip;
    private String productType;
    private String submask;
    private int tcpport;

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public int getItemType() {
        // Worked out on every call, unlike ModelDevice's fixed type: 4 when the inherited gun-ball
        // flag is set, otherwise 3.
        if (isSupportGunBall())
            return 4;
        return 3;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubmask() {
        return submask;
    }

    @Override
    public long getTagLongId() {
        // For type 3 and device id 5 this gives 30000000005.
        return getItemType() * 10000000000L + getDeviceId();
    }

    public int getTcpport() {
        return tcpport;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setTcpport(int tcpport) {
        this.tcpport = tcpport;
    }

    @Override
    public String toString() {
        // Prints the MAC and the network fields with the identity hash, but not the device id.
        return "{" +
                "mac='" + getMac() + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", submask='" + submask + '\'' +
                ", tcpport=" + tcpport +
                ", productType='" + productType + '\'' +
                '}' + "@" + Integer.toHexString(hashCode());
    }
}
