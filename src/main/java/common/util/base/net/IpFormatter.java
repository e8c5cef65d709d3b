package common.util.base.net;

import base.util.common.net.IpUtil;

/**
 * Dotted text of an address as IpUtil orders it; 0 means no address and gives "".
 */
public class IpFormatter {

    public static String format(int ip) {
        return ip == 0 ? "" : IpUtil.intToIp(ip);
    }

    public static String formatIp(int ip) {
        return format(ip);
    }
}
