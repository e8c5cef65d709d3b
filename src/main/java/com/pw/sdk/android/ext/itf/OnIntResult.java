package com.pw.sdk.android.ext.itf;

/** Receives an int result. */
public interface OnIntResult {
    void onResult(int result);
}
