package base.net.address.util;

import base.util.common.net.IpUtil;

/**
 * The host to reach a stored server address at.
 */
public class NetAddressUtil {

    public static String toHost(int ip) {
        return IpUtil.intToIp(ip);
    }
}
