package com.pw.sdk.android.ext.constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The name part of the camera voice pack ("Voice" + part + ".zip") for a phone language; English
 * for a language without a pack.
 */
public class PwStringLangPack {
    private static final String DEFAULT_PACK = "EN";

    private static final Map<String, String> MAP = new HashMap<String, String>() {
        {
            put("en", "EN");
            put("zh", "CN");
            put("es", "ES");
            put("ja", "JP");
            put("fr", "FR");
            put("de", "DE");
            put("pt", "PT");
            put("ko", "KR");
        }
    };

    public static String getStringRes(String language) {
        if (language == null) {
            return DEFAULT_PACK;
        }
        String pack = MAP.get(language.toLowerCase(Locale.US));
        return pack == null ? DEFAULT_PACK : pack;
    }
}
