package com.pw.sdk.core.cb;

/**
 * The outcomes of a LAN search or AP bind that every search callback answers.
 */
public interface IOnNativeSearchResultBase {
    void onSocketCreateFailed();

    void onConnectFailed();

    void onSuc();
}
