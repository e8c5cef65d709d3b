// Stand-in for the ad service's listener of a native ad (com.pw.lib.ad), which is not to be had.
// The app shows no ads, so nothing calls it; only its callers' types are kept.
package com.pw.lib.ad;

public interface AdListener {

    void onLoaded(Object adInfo);

    void onLoadFail(int code, String message);

    void onRenderFailed(Object adInfo);

    void onExpose(Object adInfo);

    void onClose(Object adInfo);

    void onAdClick(Object adInfo);
}
