/*
 * Mutable holder filled field by field through setters; no setter checks its value, so the strings
 * stay null and the ints zero until set.
 */
package com.pw.sdk.core.model;

/**
 * The camera found behind its access point during an AP bind.
 */
public class PwBindApDevice {

    /**
     * macId and apSsid are stored exactly as given; nothing here trims, formats or compares them.
     */
    private String macId;
    private String apSsid;
    /**
     * bindVer and bindStatus are plain ints; this class defines no constants or ranges for them.
     */
    private int bindVer;
    private String lang;
    private String version;
    private String ipcType;
    private int bindStatus;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public int getBindVer() {
        return bindVer;
    }

    public void setBindVer(int bindVer) {
        this.bindVer = bindVer;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIpcType() {
        return ipcType;
    }

    public void setIpcType(String ipcType) {
        this.ipcType = ipcType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

}
