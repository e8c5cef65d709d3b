package sdkbase.util.common.net;

import base.util.common.net.IpUtil;

/**
 * See IpUtil.
 */
public class PwIntIpUtil {

    public static String changeLongToIp(int ip) {
        return IpUtil.intToIp(ip);
    }
}
