package com.pw.sdk.core.util;

/**
 * Small checks on the values the native side returns.
 */
public class CommUtil {

    /**
     * True for a non-empty string of decimal digits.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
