/*
 * Opens this app's store listing through an ACTION_VIEW intent, using either the Play Store web
 * link or the market scheme link. If no activity can handle the intent, it shows a toast from
 * string resources instead. openInStore chooses between the two links using hasMarketApp, which
 * reads the installed com.android.vending package and its label. isSamsungPhone is a separate
 * brand check that also logs the brand.
 */
package com.pw.app.ipcpro.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import common.debug.log.core.DebugLogger;

import com.nexhthome.R;
import com.pw.sdk.android.ext.utils.ToastUtil;

public class AppMarketUtil {

    public static void openInPlayStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nexhthome"));
        // resolveActivity guards startActivity, which would throw ActivityNotFoundException if
        // nothing handled the intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity, R.string.str_switch_server_failed);
        }
    }

    public static void openInMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.nexhthome"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity, R.string.str_switch_server_failed);
        }
    }

    public static void openInStore(Activity activity) {
        // When hasMarketApp is true the https link is used; otherwise the market scheme link is
        // used. Both paths fall back to the same toast.
        if (hasMarketApp(activity)) {
            openInPlayStore(activity);
        } else {
            openInMarket(activity);
        }
    }

    public static boolean hasMarketApp(Activity activity) {
        // com.android.vending 已安装且名称不是 "Market"
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.android.vending",
                    PackageManager.GET_ACTIVITIES);
            // Any failure, such as the package being absent or the label not being a String, lands
            // in the catch and gives false.
            String label = (String) packageInfo.applicationInfo.loadLabel(pm);
            installed = label != null && !label.equals("Market");
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }


    public static boolean isSamsungPhone() {
        boolean isSamsungPhone = false;
        final String BRAND = Build.BRAND;
        DebugLogger.log("AppUtil isSamsungPhone BRAND: " + BRAND);
        // The comparison starts from the literal, so a null BRAND yields false instead of
        // throwing.
        if ("samsung".equalsIgnoreCase(BRAND)) {
            isSamsungPhone = true;
        }
        return isSamsungPhone;
    }
}
