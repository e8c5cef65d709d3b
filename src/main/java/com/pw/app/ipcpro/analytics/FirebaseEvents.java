/*
 * Sends three fixed, parameterless analytics events through one shared FirebaseAnalytics instance.
 * initialize must run before any log method, because until then the static field is null and a log
 * call throws a NullPointerException.
 */
package com.pw.app.ipcpro.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEvents {

    private static FirebaseAnalytics analytics;
    public static void initialize(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logDeviceBindSuccess() {
        analytics.logEvent("device_bind_success", null);
    }

    public static void logCloudService(int durDays) {
        analytics.logEvent("cloud_service", null);
    }

    public static void logSignUp() {
        analytics.logEvent("sign_up", null);
    }

}
