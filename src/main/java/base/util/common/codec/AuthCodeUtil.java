package base.util.common.codec;

import common.crypto.impl.digest.Md5Util;

/**
 * The login auth code is built from MD5 hex digests, as the login screen builds it.
 */
public class AuthCodeUtil {

    public static String encode(String text) {
        return Md5Util.md5(text);
    }
}
