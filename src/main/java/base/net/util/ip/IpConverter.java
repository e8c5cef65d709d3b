/*
 * Parses dotted IPv4 text into IpUtil's int form; bad input gives 0.
 */
package base.net.util.ip;

import base.util.common.net.IpUtil;

/**
 * See IpUtil.
 */
public class IpConverter {

    public static int ipToInt(String ip) {
        return IpUtil.ipToInt(ip);
    }
}
