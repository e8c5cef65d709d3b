/*
 * Mutable parameter holder for a device ID, a user ID, a storage value and a clarity value, plus
 * an optional int array named reserve. The four-argument constructor leaves reserve null; only the
 * five-argument constructor or setReserve fills it.
 */
package com.pw.sdk.core.model;

public class PwModRecordParam {

    int storage;
    int clarity;

    int device_id;

    int user_id;

    int[] reserve;

    public PwModRecordParam() {
    }

    /**
     * Parameters come in the order device_id, user_id, storage, clarity, which differs from the
     * field declaration order, so positional callers must follow this signature.
     */
    public PwModRecordParam(int device_id, int user_id, int storage, int clarity) {
        this.device_id = device_id;
        this.user_id = user_id;
        this.storage = storage;
        this.clarity = clarity;
    }

    public PwModRecordParam(int device_id, int user_id, int storage, int clarity, int[] reserve) {
        this.device_id = device_id;
        this.user_id = user_id;
        this.storage = storage;
        this.clarity = clarity;
        this.reserve = reserve;
    }

    public int getClarity() {
        return clarity;
    }

    public int getDeviceId() {
        return device_id;
    }

    /**
     * Returns the stored array itself, so writes through the result change this object's state.
     */
    public int[] getReserve() {
        return reserve;
    }

    public int getStorage() {
        return storage;
    }

    public int getUserId() {
        return user_id;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public void setDeviceId(int device_id) {
        this.device_id = device_id;
    }

    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

}
