package com.pw.app.ipcpro.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.pw.lib.ad.AdDisplayListener;
import com.pw.lib.ad.AdViewHolder;

/**
 * Every call does nothing, so no banner is ever loaded, added or removed.
 */
public class AdBannerHolder {

    public void showBanner(final Activity act, final ViewGroup parent,
                                 AdViewHolder holder) {
    }

    public void hideBanner() {
    }

    public void load(Activity act, ViewGroup container, AdDisplayListener listener) {
    }

    public void show() {
    }


}
