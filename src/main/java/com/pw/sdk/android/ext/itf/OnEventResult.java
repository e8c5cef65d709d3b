package com.pw.sdk.android.ext.itf;

/** Receives an event id with its data. */
public interface OnEventResult {
    void onResult(int event, Object data);
}
