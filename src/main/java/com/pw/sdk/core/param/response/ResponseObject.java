package com.pw.sdk.core.param.response;

import com.pw.sdk.core.param.response.base.ResponseBase;

/**
 * A native call's result: success, error code and the object the native side filled.
 */
public class ResponseObject<T> extends ResponseBase {

    private T responseObject0;

    public T getResponseObject0() {
        return responseObject0;
    }

    public void setResponseObject0(T responseObject0) {
        this.responseObject0 = responseObject0;
    }

    @Override
    public String toString() {
        return "ResponseObject{" + super.toString() + ", responseObject0=" + responseObject0 + '}';
    }
}
