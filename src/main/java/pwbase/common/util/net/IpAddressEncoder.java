package pwbase.common.util.net;

import base.util.common.net.IpUtil;

/**
 * The login server address as text for the user environment report.
 */
public class IpAddressEncoder {

    public static String encode(int ip) {
        return IpUtil.intToIp(ip);
    }
}
