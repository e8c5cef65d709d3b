package com.pw.sdk.android.ext.constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The country (ISO code) that each server region is chosen by.
 */
public class PwMapServerCode2ContryCode {
    private static final Map<String, String> MAP = new HashMap<String, String>() {
        {
            put("sh", "CN");
            put("us", "US");
            put("eu", "DE");
            put("sg", "SG");
            put("ru", "RU");
            put("in", "IN");
        }
    };

    /**
     * "" for an unknown server; the server code's case doesn't matter.
     */
    public static String getCountryCodeByServerCode(String serverCode) {
        if (serverCode == null) {
            return "";
        }
        String code = MAP.get(serverCode.toLowerCase(Locale.US));
        return code == null ? "" : code;
    }
}
