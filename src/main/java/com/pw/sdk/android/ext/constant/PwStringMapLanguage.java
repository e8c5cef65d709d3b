/*
 * Translates a device language code into a display label resource or a two-letter locale code.
 * Both lookups are keyed by the same eight codes, so a code gets a label and a locale together or
 * neither.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 语言text映射
 */
public class PwStringMapLanguage {

    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_lang_english);
            put(1, R.string.str_lang_chinese_s);
            put(4, R.string.str_lang_spanish);
            put(5, R.string.str_lang_japanese);
            put(7, R.string.str_lang_french);
            put(8, R.string.str_lang_german);
            put(9, R.string.str_lang_portuguese);
            put(16, R.string.str_lang_korean);
        }
    };

    /**
     * 设备支持语言对应的国际化区域标识
     */
    private static final Map<Integer, String> MAP_REGION = new HashMap<Integer,String>() {
        {
            put(0,
                    "en");// 0  英语

            put(1,
                    "zh");// 1  汉语

            put(4,
                    "es");// 4  西班牙语

            put(5,
                    "ja");// 5  日本语

            put(7,
                    "fr");// 7  法语

            put(8,
                    "de");// 8  德语

            put(9,
                    "pt");// 9  葡萄牙语

            put(16,
                    "ko");// 16 韩语

        }
    };

    public static int getStringRes(int language) {
        // Codes outside the map, such as 2, return str_unknown instead of null.
        Integer res = MAP_STR.get(language);

        if (res == null) {
            res = R.string.str_unknown;
        }

        return  res;
    }

    public static  String getStringRegion(int language)
    {
        // Unknown codes yield an empty string rather than null: 16 gives "ko", while 3 gives an
        // empty string.
        String result = "";

        String region = MAP_REGION.get(language);

        if (null != region && !"".equals(region)) result = region;


        return result;
    }

}
