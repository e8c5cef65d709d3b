/*
 * Converts IPv4 addresses between dotted text and IpUtil's low-byte-first int; bad text gives 0.
 */
package base.net.util.ip;

import base.util.common.net.IpUtil;

/**
 * See IpUtil.
 */
public class IpAddressUtils {

    public static String intToIp(int ip) {
        return IpUtil.intToIp(ip);
    }

    public static int ipToInt(String ip) {
        return IpUtil.ipToInt(ip);
    }
}
