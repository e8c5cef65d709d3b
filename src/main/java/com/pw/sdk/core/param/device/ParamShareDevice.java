/*
 * Holds the details of one share request as plain string fields with getters and setters, all null
 * until they are set.
 */
package com.pw.sdk.core.param.device;

/**
 * Sharing a device with another account.
 */
public class ParamShareDevice {

    /**
     * The device is named here by its serial string, not by an int device id as in the other
     * device parameters.
     */
    private String deviceSn;
    private String shareUserName;
    private String partnerKey;
    private String userServerName;
    /**
     * The owner's password travels in the same object as the partner key and the user server name.
     */
    private String ownerPass;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    public String getOwnerPass() {
        return ownerPass;
    }

    public void setOwnerPass(String ownerPass) {
        this.ownerPass = ownerPass;
    }

}
