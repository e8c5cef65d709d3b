package base.util.common.net;

/**
 * IPv4 addresses held in an int the way Android's DhcpInfo and WifiInfo hold them: the first
 * number of the dotted form is the lowest byte, e.g. "192.168.1.10" is 0x0A01A8C0.
 */
public class IpUtil {

    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /** 0 for anything but four numbers 0..255 joined by dots, so 0 also means invalid. */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < 4; i++) {
            if (!parts[i].matches("\\d{1,3}") || Integer.parseInt(parts[i]) > 255) {
                return 0;
            }
            result |= Integer.parseInt(parts[i]) << (8 * i);
        }
        return result;
    }

    public static int parseIp(String ip) {
        return ipToInt(ip);
    }
}
