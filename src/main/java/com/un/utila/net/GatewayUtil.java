/*
 * Reads the Wi-Fi gateway as text through one NetUtil held per instance.
 */
package com.un.utila.net;

import android.content.Context;

/**
 * See NetUtil.getGateway.
 */
public class GatewayUtil {

    private final NetUtil mNetUtil;

    public GatewayUtil(Context context) {
        mNetUtil = new NetUtil(context);
    }

    public String getGateway() {
        return mNetUtil.getGateway();
    }
}
