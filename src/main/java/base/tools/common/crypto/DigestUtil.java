package base.tools.common.crypto;

import common.crypto.impl.digest.Md5Util;

/**
 * The digest of the web key: MD5 as 32 lower-case hex digits.
 */
public class DigestUtil {

    public static String digest(String text) {
        return Md5Util.md5(text);
    }
}
