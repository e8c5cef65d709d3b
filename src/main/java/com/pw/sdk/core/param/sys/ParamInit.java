/*
 * Bundles the values used to initialise the SDK: an app key and code, a language, an API type, a
 * supported-module number, a working folder and a time offset, all fixed by the constructor and
 * read through getters. serverVersion is the only field left out of the constructor and the only
 * one with a setter, so it stays null until setServerVersion is called.
 */
package com.pw.sdk.core.param.sys;

public class ParamInit {
    private String appKey;
    private int appCode;
    private String language;
    private String apiType;
    private int supportModule;
    private String workFolder;
    private int timeOffset;
    private String serverVersion;

    public ParamInit(String appKey, int appCode, String language, String apiType, int supportModule, String workFolder, int timeOffset) {
        this.appKey = appKey;
        this.appCode = appCode;
        this.language = language;
        this.apiType = apiType;
        this.supportModule = supportModule;
        this.workFolder = workFolder;
        this.timeOffset = timeOffset;
    }


    public String getApiType() {
        return apiType;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLanguage() {
        return language;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public int getSupportModule() {
        return supportModule;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public String getWorkFolder() {
        return workFolder;
    }


    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    @Override
    public String toString() {

        // Prints an identity-hash tag plus appCode, timeOffset and serverVersion only; appKey,
        // language, apiType, supportModule and workFolder are left out.
        return "ParamInit@" + Integer.toHexString(hashCode()) + "{" +
                "appCode=" + appCode +
                ", timeOffset=" + timeOffset +
                ", serverVersion='" + serverVersion + '\'' +
                '}';
    }
}
