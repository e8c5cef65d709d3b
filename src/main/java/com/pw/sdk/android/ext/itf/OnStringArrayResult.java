package com.pw.sdk.android.ext.itf;

/** Receives a string array result. */
public interface OnStringArrayResult {
    void onResult(String[] result);
}
