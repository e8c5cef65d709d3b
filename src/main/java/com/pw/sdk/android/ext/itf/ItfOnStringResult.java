package com.pw.sdk.android.ext.itf;

/** Receives a string result. */
public interface ItfOnStringResult {
    void onResult(String result);
}
