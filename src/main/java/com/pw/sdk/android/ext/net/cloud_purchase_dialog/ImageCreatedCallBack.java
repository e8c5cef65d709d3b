package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

/**
 * Told when an offer image has been fetched and saved (with the path of its file), or has not.
 */
public interface ImageCreatedCallBack {
    void onSuccess(String imageFile);

    void onError();
}
