/*
 * Groups the inputs for fetching one file from cloud storage: the remote file name, the local
 * target path and the device's cloud folder, the region, server, bucket and host to address, the
 * access key, secret key and session token, a DNS list, and timeout and index settings. The class
 * is a plain holder with a getter and setter for each field and no validation. A caller fills in
 * whatever the download step needs and passes the object on; fields never set stay null, zero or
 * false, except the timeout.
 */
package com.pw.sdk.core.param.device;

import java.util.ArrayList;

public class ParamDownloadCloudStorage {
    //待下载的云端存储文件
    private String fileAndPathName;
    //本地存储全路径
    private String srcFilePathName;
    //设备的云存储目录
    private String cloudDeviceFolder;

    private String region;
    private String server;
    private String bucketName;
    private String bucketId;
    private String host;

    private int dateTimeDay;
    private String serverCode;
    /**
     * The access key, secret key and session token are stored as plain strings and returned
     * unchanged by their getters.
     */
    private String accessKey;
    private String secretKey;
    private String sessionToken;
    /**
     * Defaults to 30, so a caller that never calls setCurlTimeoutSecond still gets a 30-second
     * limit.
     */
    private long curlTimeoutSecond = 30;
    /**
     * Null until setDnsList is called. The setter stores the caller's list reference rather than a
     * copy, so later changes to that list are visible through getDnsList.
     */
    private ArrayList<String> dnsList;
    /**
     * Defaults to false, and indexType defaults to 0, until their setters run.
     */
    private boolean index;
    private int indexType;
    /**
     * Explicitly starts at 0, which is the same as the default for a long.
     */
    private long timeDiffValue = 0;

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCloudDeviceFolder() {
        return cloudDeviceFolder;
    }

    public long getCurlTimeoutSecond() {
        return curlTimeoutSecond;
    }

    public int getDateTimeDay() {
        return dateTimeDay;
    }

    public ArrayList<String> getDnsList() {
        return dnsList;
    }

    public String getFileAndPathName() {
        return fileAndPathName;
    }

    public String getHost() {
        return host;
    }

    public int getIndexType() {
        return indexType;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServer() {
        return server;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSrcFilePathName() {
        return srcFilePathName;
    }

    public long getTimeDiffValue() {
        return timeDiffValue;
    }

    public boolean isIndex() {
        return index;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCloudDeviceFolder(String cloudDeviceFolder) {
        this.cloudDeviceFolder = cloudDeviceFolder;
    }

    public void setCurlTimeoutSecond(long curlTimeoutSecond) {
        this.curlTimeoutSecond = curlTimeoutSecond;
    }

    public void setDateTimeDay(int dateTimeDay) {
        this.dateTimeDay = dateTimeDay;
    }

    public void setDnsList(ArrayList<String> dnsList) {
        this.dnsList = dnsList;
    }

    public void setFileAndPathName(String fileAndPathName) {
        this.fileAndPathName = fileAndPathName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSrcFilePathName(String srcFilePathName) {
        this.srcFilePathName = srcFilePathName;
    }

    public void setTimeDiffValue(long timeDiffValue) {
        this.timeDiffValue = timeDiffValue;
    }
}
