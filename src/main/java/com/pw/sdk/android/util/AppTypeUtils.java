/*
 * Reads manifest meta-data from the application, a service, a receiver or an activity through
 * PackageManager with GET_META_DATA. It returns the value's toString, or null when the component
 * has no meta-data bundle, the key is absent or the lookup throws. It also reports the installed
 * version code and turns a username into its platform form: lowercased and prefixed with the
 * marker "#" + PwMetaConfig.AppTypePrefix + "#", whose length getPrefixLength reports. Both prefix
 * helpers read PwMetaConfig.AppTypePrefix at call time, so they follow whatever value it holds
 * then.
 */
package com.pw.sdk.android.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.init.PwMetaConfig;

import java.util.Locale;

public class AppTypeUtils {
    private final static String TAG = "AppTypeUtils";

    // 获取ApplicationMetaData ServiceMetaData ReceiverMetaData ActivityMetaData
    public static String getApplicationMetaData(Context ctx, String metaKey) {
        // Swaps to the application context so the package name and manager are the app's own; the
        // reassignment is local and leaves the caller's reference alone.
        ctx = ctx.getApplicationContext();
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package or any other exception is caught below and ends as null, the same
            // result as an empty bundle or an absent key.
            Bundle aBundle = ai.metaData;
            if (null == aBundle) {
                return null;
            }
            // Bundle.get returns whatever type the manifest value was parsed to, so toString gives
            // text for every kind; an integer value 5 comes back as "5".
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                // Unlike the component lookups, this one logs each hit with its key and value at
                // error level.
                Log.e("MetaGet", "metakey:" + metaKey + " obj:" + obj.toString());
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static int getAppVersionCode(Context context) {
        PackageManager packageManager;
        // Stays 0 when the package lookup throws, so 0 also stands for failure.
        int versionCode = 0;
        try {
            packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static String getServiceMetaData(Context ctx, Class<Service> ime, String metaKey) {
        ctx = ctx.getApplicationContext();
        try {
            // The class must be declared as a service in this app's manifest; otherwise
            // getServiceInfo throws, which is caught and yields null.
            ComponentName cn = new ComponentName(ctx, ime);
            PackageManager pm = ctx.getPackageManager();
            ServiceInfo si = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
            Bundle aBundle = si.metaData;
            if (null == aBundle) {
                return null;
            }
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 通过类名获取
    public static String getReceiverMetaData(Context ctx, Class<BroadcastReceiver> rvr,
                                             String metaKey) {
        ctx = ctx.getApplicationContext();
        try {
            ComponentName cn = new ComponentName(ctx, rvr);
            PackageManager pm = ctx.getPackageManager();
            // Receiver info comes back as ActivityInfo, the type PackageManager uses for receivers
            // too.
            ActivityInfo si = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            Bundle aBundle = si.metaData;
            if (null == aBundle) {
                return null;
            }
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getActivityMetaData(Context ctx, Class<Activity> actit, String metaKey) {
        ctx = ctx.getApplicationContext();
        try {
            ComponentName cn = new ComponentName(ctx, actit);
            PackageManager pm = ctx.getPackageManager();
            ActivityInfo si = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            Bundle aBundle = si.metaData;
            if (null == aBundle) {
                return null;
            }
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getActivityMetaData(Activity ctx, String metaKey) {
        try {
            // Uses the running activity's own component, so no class argument or application
            // context is needed.
            ActivityInfo si = ctx.getPackageManager()
                    .getActivityInfo(ctx.getComponentName(), PackageManager.GET_META_DATA);
            Bundle aBundle = si.metaData;
            if (null == aBundle) {
                return null;
            }
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getServiceMetaData(Service ctx, String metaKey) {
        try {
            // ctx.getClass() is the runtime class, so a subclass instance looks up the subclass's
            // own manifest entry.
            final ComponentName cn = new ComponentName(ctx, ctx.getClass());
            PackageManager pm = ctx.getPackageManager();
            ServiceInfo si = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
            Bundle aBundle = si.metaData;
            if (null == aBundle) {
                return null;
            }
            Object obj = aBundle.get(metaKey);
            if (null != obj) {
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getPrefixLength() {
        String platformPrefix = "#" + PwMetaConfig.AppTypePrefix + "#";
        Log.d(TAG, "=============platformPrefix==========" + platformPrefix);
        // An empty prefix gives 0, not the 2 characters of "##", matching toPlatformUsername,
        // which adds no marker then; with prefix "ab" the marker is "#ab#" and the result is 4.
        if (TextUtils.isEmpty(PwMetaConfig.AppTypePrefix)) {
            return 0;
        } else {
            return platformPrefix.length();
        }
    }


    public static String toPlatformUsername(String username) {
        Log.d(TAG, "=============begin=====toPlatformUsername=" + username + "====");
        if (StringUtils.isBlank(username)) {
            return "";
        }
        // 尝试小写
        String lowerUsername = username.toLowerCase(Locale.ROOT);
        String platformPrefix = "#" + PwMetaConfig.AppTypePrefix + "#";
        // Already-marked names and an empty prefix both return the lowercased name without
        // trimming; with prefix "ab", "#AB#Tom" becomes "#ab#tom".
        if (lowerUsername.startsWith(platformPrefix) || TextUtils
                .isEmpty(PwMetaConfig.AppTypePrefix)) {
            Log.d(TAG, "=============end 1toPlatformUsername platformPrefix==========" + platformPrefix);
            return lowerUsername;
        } else {
            // Only this branch trims, then prepends the marker: with prefix "ab", " Bob " becomes
            // "#ab#bob".
            String after = platformPrefix + lowerUsername.toLowerCase(Locale.ROOT).trim();
            Log.d(TAG, "==============end 2 toPlatformUsername after append prefix username= s%=========" + after);
            // 加前缀
            return after;
        }
    }

}
