package com.pw.sdk.android.ext.itf;

/** Receives a string result. */
public interface OnStringResult {
    void onResult(String result);
}
