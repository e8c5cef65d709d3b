/*
 * Holds a device id and two key strings, all fixed at construction and read back through getters;
 * nothing here checks the keys.
 */
package com.pw.sdk.core.param.device;

/**
 * Parameters that turn on a device's default stream encryption.
 */
public class ParamEncrypt {

    private int deviceId;
    /**
     * Both keys are kept as the strings they were given, without encoding.
     */
    private String firstKey;
    private String encryptKey;

    public ParamEncrypt(int deviceId, String firstKey, String encryptKey) {
        this.deviceId = deviceId;
        this.firstKey = firstKey;
        this.encryptKey = encryptKey;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getFirstKey() {
        return firstKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

}
