package com.un.utila.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;

/**
 * The phone's IPv4 address and subnet mask on its current network, read when made; both are
 * "0.0.0.0" without one.
 */
public class NetworkInfo {

    private String mIp = "0.0.0.0";
    private String mSubMask = "0.0.0.0";

    public NetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return;
        }
        // Only the first IPv4 address is kept; IPv6 addresses are skipped.
        for (LinkAddress address : properties.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                mIp = address.getAddress().getHostAddress();
                // A /24 prefix is the mask 255.255.255.0.
                int prefix = address.getPrefixLength();
                // Java takes an int shift count modulo 32, so -1 << 32 would stay -1; that is why
                // prefix 0 is handled apart and gives mask 0. For /20, -1 << 12 is 0xFFFFF000.
                int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
                // toIpString prints the lowest byte first, so the bytes are swapped: 0xFFFFF000
                // becomes 0x00F0FFFF, printed as 255.255.240.0.
                mSubMask = NetUtil.toIpString(Integer.reverseBytes(mask));
                return;
            }
        }
    }

    public String getIp() {
        return mIp;
    }

    public String getSubMask() {
        return mSubMask;
    }
}
