/*
 * Mutable network settings: a DHCP flag, the address, mask and gateway as packed ints, and a DNS
 * array, none of them checked.
 */
package com.pw.sdk.core.model;

/**
 * Network configuration of a device (addresses as ints).
 */
public class PwModNetCfg {

    /**
     * mDhcpEnable sits next to the static address fields, and this class does not clear those
     * fields when it is true.
     */
    private boolean mDhcpEnable;
    private int mIpv4;
    private int mMask;
    private int mGateway;
    /**
     * mDnsAddr is stored by reference and may be null; this class does not fix its length.
     */
    private int[] mDnsAddr;

    public boolean ismDhcpEnable() {
        return mDhcpEnable;
    }

    public void setmDhcpEnable(boolean mDhcpEnable) {
        this.mDhcpEnable = mDhcpEnable;
    }

    public int getmIpv4() {
        return mIpv4;
    }

    public void setmIpv4(int mIpv4) {
        this.mIpv4 = mIpv4;
    }

    public int getmMask() {
        return mMask;
    }

    public void setmMask(int mMask) {
        this.mMask = mMask;
    }

    public int getmGateway() {
        return mGateway;
    }

    public void setmGateway(int mGateway) {
        this.mGateway = mGateway;
    }

    public int[] getmDnsAddr() {
        return mDnsAddr;
    }

    public void setmDnsAddr(int[] mDnsAddr) {
        this.mDnsAddr = mDnsAddr;
    }

}
