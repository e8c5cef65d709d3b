package corelib.util.common.net;

import base.util.common.net.IpUtil;

/**
 * See IpUtil.
 */
public class IPAddressUtil {

    public static String intToIp(int ip) {
        return IpUtil.intToIp(ip);
    }
}
