/*
 * Both methods give the same answer: whether the active network has the internet capability, from
 * NetUtil.isNetworkAvailable.
 */
package com.un.utila.net;

import android.content.Context;

/**
 * See NetUtil.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
