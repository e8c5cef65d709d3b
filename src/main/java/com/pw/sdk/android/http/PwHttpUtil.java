/*
 * Builds a request key from the current GMT hour. The time becomes a ten-digit yyyyMMddHH string
 * and its digits are replaced by letters. That string is MD5-hashed to 32 lowercase hex
 * characters, the digits of the hex are replaced again, and the result is hashed once more, so the
 * key changes once an hour.
 */
package com.pw.sdk.android.http;

import corelib.util.common.crypto.Md5Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 用于生成Https请求的加密KEY的工具类
 */
public class PwHttpUtil {
    public static final int MD5_MAP_LEN = 10;

    // 源字符数组
    public static final char[] MD5_MAP_SRC = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    // 映射目标数组
    public static final char[] MD5_MAP_DST = { 'c', 'y', 'p', 'a', 'd', 'm', 'f', 'z', 'j', 'h'};

    private PwHttpUtil() {

    }

    /**
     * Each digit d becomes MD5_MAP_DST[d] and other characters are kept, so the length is
     * unchanged; for example "a1" becomes "a" followed by MD5_MAP_DST[1]. Null input returns null.
     */
    public static String convertString( String str) {
        String result = null;
        int len = 0;
        if (null == str) {
            return result;
        }

        len = str.length();

        char[] newCharArray = new char[len];

        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if ('0' <= c && c <= '9') {
                for (int j = 0; j < MD5_MAP_LEN; j++) {
                    if (c == MD5_MAP_SRC[j]) {
                        newCharArray[i] = MD5_MAP_DST[j];
                    }
                }
            } else {
                newCharArray[i] = c;
            }
        }

        result = new String(newCharArray);
        return result;
    }

    /**
     *    计算字符串的MD5值， 返回32位16进制表示
     */
    public static String encrypt(String str) {
        char result[] = null;
        String resultStr = null;
        final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a','b', 'c', 'd', 'e', 'f'};
        byte[] btInput = Md5Util.md5(str);

        result = new char[32];

        // 每个字节转为两个十六进制字符
        int index = 0;
        // Reads the first 16 bytes of the digest. Masking with 0xf after the shift drops sign
        // extension, so byte 0xAB (-85) gives DIGITS[10] 'a' then DIGITS[11] 'b'.
        for (int i = 0; i < 16; i++) {
            byte val = btInput[i];
            result[index++] = DIGITS[(val >> 4) & 0xf];
            result[index++] = DIGITS[val & 0xf];
        }

        resultStr = new String(result);
        return resultStr;
    }

    public static String formatRequestTime(long reqTime) {
        String requestTime = "";

        Calendar logCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        logCalendar.setTime(new Date(reqTime));
        int logYear = logCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; the calendar is set to GMT so the key does not
        // depend on the device time zone.
        int logMonth = logCalendar.get(Calendar.MONTH) + 1;
        int logDay = logCalendar.get(Calendar.DATE);
        int logHour = logCalendar.get(Calendar.HOUR_OF_DAY);

        requestTime = String.format(Locale.PRC, "%04d%02d%02d%02d", logYear, logMonth, logDay, logHour);
        return requestTime;
    }

    public static String generateRequestKey() {
        String keyEnc = "";
        String keyStr = formatRequestTime(System.currentTimeMillis());
        keyStr = convertString(keyStr);

        keyStr = encrypt(keyStr);
        keyStr = convertString(keyStr);

        keyStr = encrypt(keyStr);

        keyEnc = keyStr;
        return keyEnc;
    }
}
