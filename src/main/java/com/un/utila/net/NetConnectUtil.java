/*
 * True only when the system has validated that the active network reaches the internet.
 */
package com.un.utila.net;

import android.content.Context;

/**
 * See NetUtil.hasValidNet.
 */
public class NetConnectUtil {

    public static boolean checkHasValidNet(Context context) {
        return NetUtil.hasValidNet(context);
    }
}
