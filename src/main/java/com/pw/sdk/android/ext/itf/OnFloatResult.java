package com.pw.sdk.android.ext.itf;

/** Receives a float result. */
public interface OnFloatResult {
    void onResult(float result);
}
