/*
 * Same as GatewayUtil: the Wi-Fi gateway as text, under this package's name.
 */
package com.un.utila.network;

import android.content.Context;

import com.un.utila.net.GatewayUtil;

/**
 * See NetUtil.getGateway.
 */
public class GatewayHelper extends GatewayUtil {

    public GatewayHelper(Context context) {
        super(context);
    }
}
