/*
 * Holds cloud storage access data for one device and user: a provider ID, access key ID, secret
 * key, session token, an expiry value, a storage path, host, server, region, and an effective
 * start and end time. getBucketName and getBucketId derive their results by splitting the stored
 * path on slashes, so both return null until setAwsFilePath has been called. Every other member
 * stores or returns its field unchanged.
 */
package com.pw.sdk.core.model;

public class PwServerCredential {

    private int deviceId;
    private int userId;
    private int cloudProviderId;
    private String accessKeyId;                   //云存储凭证
    private String secretAccessKey;               //云存储凭证
    private String awsFilePath;                   //云存储
    private String sessionToken;                  //云存储凭证
    private int credentialLoseTime;        //凭证失效时间
    private String requestServerCode;
    private String host;
    private String server;
    private String region;
    private int effectiveVideoStartTime;
    private int effectiveVideoEndTime;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAwsFilePath() {
        return awsFilePath;
    }

    /**
     * Returns the second slash-separated segment of awsFilePath, or null when the path is null or
     * has fewer than two segments. For bucket/prefix/file it returns prefix, and a leading slash
     * shifts the segments, so /bucket/file returns bucket. String.split drops trailing empty
     * segments, so bucket/ counts as one segment and yields null.
     */
    public String getBucketId() {
        if (awsFilePath==null){
            return null;
        }
        String[] temp = awsFilePath.split("/");
        if (temp.length<2){
            return null;
        }
        return temp[1];
    }

    /**
     * Returns the first segment under the same rule as getBucketId, so the two return null
     * together. For bucket/prefix/file it returns bucket, and for a path that starts with a slash
     * it returns the empty string.
     */
    public String getBucketName() {
        if (awsFilePath==null){
            return null;
        }
        String[] temp = awsFilePath.split("/");
        if (temp.length<2){
            return null;
        }
        return temp[0];
    }

    public int getCloudProviderId() {
        return cloudProviderId;
    }

    public int getCredentialLoseTime() {
        return credentialLoseTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getEffectiveVideoEndTime() {
        return effectiveVideoEndTime;
    }

    public int getEffectiveVideoStartTime() {
        return effectiveVideoStartTime;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    public String getRequestServerCode() {
        return requestServerCode;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getServer() {
        return server;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAwsFilePath(String awsFilePath) {
        this.awsFilePath = awsFilePath;
    }

    public void setCloudProviderId(int cloudProviderId) {
        this.cloudProviderId = cloudProviderId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEffectiveVideoEndTime(int effectiveVideoEndTime) {
        this.effectiveVideoEndTime = effectiveVideoEndTime;
    }

    public void setEffectiveVideoStartTime(int effectiveVideoStartTime) {
        this.effectiveVideoStartTime = effectiveVideoStartTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRequestServerCode(String requestServerCode) {
        this.requestServerCode = requestServerCode;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
