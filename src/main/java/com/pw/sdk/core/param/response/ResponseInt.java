/*
 * Adds one int result, responseInt0, to the fields of ResponseBase; it stays 0 until
 * setResponseInt0 writes it.
 */
package com.pw.sdk.core.param.response;

import com.pw.sdk.core.param.response.base.ResponseBase;

/**
 * A native call's result carrying one int value.
 */
public class ResponseInt extends ResponseBase {

    private int responseInt0;

    public int getResponseInt0() {
        return responseInt0;
    }

    public void setResponseInt0(int responseInt0) {
        this.responseInt0 = responseInt0;
    }

    /**
     * Nests ResponseBase's own text inside this class's braces, then appends the int.
     */
    @Override
    public String toString() {
        return "ResponseInt{" + super.toString() + ", responseInt0=" + responseInt0 + '}';
    }
}
