/*
 * Computes lowercase hexadecimal MD5 digests and builds hour-based tokens from them. The three
 * time methods take the hour as ten digits in the form yyyyMMddHH, swap each digit for a letter
 * with convertString, hash it with encrypt, swap the digits of that hex text again and hash once
 * more. The token therefore depends only on the hour.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sdk.android.util.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * @Description: md5 计算
 */
public class MD5Util {

    /**
     * Both strings are read by index: the digit at position j of srcRepo becomes the character at
     * position j of dstRepo, so the two must keep the same length.
     */
    static String srcRepo = "0123456789";
    static String dstRepo = "cypadmfzjh";

    public static String StringToMd5(String str) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Integer.toHexString drops leading zeros, so a byte such as 0x0A gives "a" and is
                // padded to "0a". This keeps two characters per byte, 32 in all.
                if ((messageDigest[i] & 0xFF) < 0x10) {
                    hexString.append("0");
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            str = hexString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            str = "";
        }
        return str;
    }

    static String convertString(String orgStr) {
        if (orgStr == null) {
            return "";
        }

        char[] retChar = new char[orgStr.length()];
        int len = orgStr.length();
        for (int i = 0; i < len; i++) {
            // Non-digit characters are copied unchanged. A digit becomes the dstRepo character at
            // the digit's own index, since srcRepo lists the digits in order.
            if (orgStr.charAt(i) < '0' || orgStr.charAt(i) > '9') {
                retChar[i] = orgStr.charAt(i);
            } else {
                for (int j = 0; j < srcRepo.length(); j++) {
                    if (orgStr.charAt(i) == srcRepo.charAt(j)) {
                        retChar[i] = dstRepo.charAt(j);
                    }
                }
            }
        }

        return new String(retChar);
    }

    public final static String encrypt(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Uses the platform default charset, unlike StringToMd5, so non-ASCII input can hash
            // differently in the two methods.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, so shifting right by 4 and masking with 0xf
                // keeps just the high nibble. For 0xAB this picks 'a', and the low nibble then
                // picks 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public final static String encryptCurGmtTime() {
        return MD5Util.encrypt(MD5Util.convertString(MD5Util.encrypt(MD5Util.convertString(TimeUtil.curGMTFormat("yyyyMMddHH")))));
    }

    public final static String encryptNtpGmtTime() {
        return MD5Util.encrypt(MD5Util.convertString(MD5Util.encrypt(MD5Util.convertString(TimeUtil.ntpGMTFormat("yyyyMMddHH")))));
    }

    public final static String encryptTime(Date date) {
        // Unlike the two GMT variants, SimpleDateFormat here formats in the JVM's default time
        // zone.
        return MD5Util.encrypt(MD5Util.convertString(MD5Util.encrypt(MD5Util.convertString(new SimpleDateFormat("yyyyMMddHH").format(date)))));
    }
}
