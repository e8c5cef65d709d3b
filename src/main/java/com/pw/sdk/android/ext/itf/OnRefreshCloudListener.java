package com.pw.sdk.android.ext.itf;

/** Told that the cloud state has to be read again. */
public interface OnRefreshCloudListener {
    void refreshCloud();
}
