/*
 * Ad switch with no effect: every query returns false, and the setter, loader and view helper do
 * nothing, so the enabled flag never changes and no ad view is ever added.
 */
package com.pw.app.ipcpro.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class AdUtils {

    public static boolean isAdEnabled() {
        return false;
    }

    public static void setAdEnabled(boolean isAdEnabled) {
    }

    public static boolean isAdReady() {
        return false;
    }

    public static void loadAds(Context context) {
    }

    public static boolean checkAdPolicy(Context context, String pLanguage,
                                        @NonNull String pCountryIso) {
        return false;
    }

    public static void addAdView(ViewGroup container, View adV,
            ViewGroup.LayoutParams params) {
    }


}
