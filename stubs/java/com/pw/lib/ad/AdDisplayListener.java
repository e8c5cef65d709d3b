// Stand-in for the ad service's listener of a splash ad (com.pw.lib.ad), which is not to be had.
// The app shows no ads: AdBannerHolder.load never calls it.
package com.pw.lib.ad;

public interface AdDisplayListener {

    void onAdClick(Object data);

    void onExpose(Object data);

    void onClose(Object data);

    void onSkip(Object data);

    void onLoaded(Object data);

    void onLoadFail(int code, String msg);
}
