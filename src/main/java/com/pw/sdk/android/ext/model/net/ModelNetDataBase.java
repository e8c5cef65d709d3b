/*
 * Generic response envelope with a numeric code, a message and a typed payload, where code 0 means
 * success. The static checks also treat a null envelope as failure, and isDataAvailable
 * additionally requires a non-null payload.
 */
package com.pw.sdk.android.ext.model.net;

import java.io.Serializable;

public class ModelNetDataBase<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public static <T> boolean isSuccess(ModelNetDataBase<T> modelNetDataBase) {
        return modelNetDataBase != null && modelNetDataBase.code == 0;
    }

    public static <T> boolean isDataAvailable(ModelNetDataBase<T> modelNetDataBase) {
        return modelNetDataBase != null && modelNetDataBase.code == 0 && modelNetDataBase.data != null;
    }

    public boolean isDataAvailable() {
        return code == 0 && data != null;
    }

    @Override
    public String toString() {
        return "ModelNetDataBase{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + (data != null ? data.toString() : "null") + '\'' +
                '}';
    }
}
