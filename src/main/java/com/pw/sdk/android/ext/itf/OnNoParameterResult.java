package com.pw.sdk.android.ext.itf;

/** Told that something finished. */
public interface OnNoParameterResult {
    void onResult();
}
