package com.pw.app.ipcpro.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.pw.lib.ad.AdViewHolder;

/**
 * Both calls do nothing, so no banner is ever added or removed.
 */
public class AdBannerHolder {

    public void showBanner(final Activity act, final ViewGroup parent,
                                 AdViewHolder holder) {
    }

    public void hideBanner() {
    }


}
