package com.pw.sdk.android.biz;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Codes of the languages the native SDK and the cloud know.
 */
public class XmSysDataDef {

    public static final int LANG_CODE_ENGLISH = 0;

    public static final Map<String, Integer> MAP_LANG_TO_CODE;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("en", LANG_CODE_ENGLISH);
        map.put("zh", 1);
        map.put("es", 4);
        map.put("ja", 5);
        map.put("fr", 7);
        map.put("de", 8);
        map.put("pt", 9);
        map.put("ko", 16);
        MAP_LANG_TO_CODE = Collections.unmodifiableMap(map);
    }

    /**
     * The code of a language ("en", "zh" ...); English for a language without one.
     */
    public static int getLanguageCode(String lang) {
        Integer code = lang == null ? null : MAP_LANG_TO_CODE.get(lang);
        return code == null ? LANG_CODE_ENGLISH : code;
    }
}
