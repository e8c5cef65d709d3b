/*
 * Holds three credential strings for the cloud configuration store, each with a plain getter and
 * setter and no checks.
 */
package com.pw.sdk.core.model;

/**
 * Credentials of the cloud's configuration store.
 */
public class PwSysDynamoDBConfig {

    private String soKey;
    /**
     * The key id and the secret access key are stored apart, and nothing here ensures both are
     * set.
     */
    private String accessKeyId;
    private String secretAccessKey;

    public String getSoKey() {
        return soKey;
    }

    public void setSoKey(String soKey) {
        this.soKey = soKey;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

}
