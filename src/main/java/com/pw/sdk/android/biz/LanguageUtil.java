/*
 * Returns the code itself when it is one of the eight listed languages and "en" otherwise; a null
 * code throws NullPointerException from the string switch.
 */
package com.pw.sdk.android.biz;

public class LanguageUtil {
    public static String getLanguageSupported(String Language) {
        switch (Language) {
            case "zh":
            case "fr":
            case "de":
            case "en":
            case "es":
            case "pt":
            case "ko":
            case "ja":
                return Language;
            default:
                // 其他语言返回default为英文,如果扩展语言，请添加相应字段和对应逻辑
                return "en";
        }
    }
}
