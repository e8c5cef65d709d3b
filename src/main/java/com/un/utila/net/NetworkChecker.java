/*
 * True when the active network has the internet capability, via NetUtil.
 */
package com.un.utila.net;

import android.content.Context;

/**
 * See NetUtil.
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
