package com.pw.sdk.android.ext.itf;

/** Receives an int array result. */
public interface OnIntArrayResult {
    void onResult(int[] result);
}
