package com.pw.sdk.android.ext.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The languages the cameras' prompt tones come in.
 */
public class LanguageUtil {
    private static final String DEFAULT_LANGUAGE = "en";
    private static final List<String> SUPPORTED = Arrays.asList("en", "zh", "es", "ja", "fr", "de", "pt", "ko");

    /**
     * language (an ISO code such as "fr") if tones come in it, else English.
     */
    public static String getLanguageSupported(String language) {
        if (language != null && SUPPORTED.contains(language.toLowerCase())) {
            return language.toLowerCase();
        }
        return DEFAULT_LANGUAGE;
    }
}
