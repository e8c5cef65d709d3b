package com.pw.sdk.android.ext.itf;

/** Receives a result of any type. */
public interface OnObjectResult {
    void onResult(Object result);
}
