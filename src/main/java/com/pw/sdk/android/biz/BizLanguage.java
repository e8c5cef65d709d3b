/*
 * Derives the language code sent to the server from the context's current locale. Traditional
 * Chinese for Taiwan is special-cased, and a market-flavor default is used when the locale reports
 * no language.
 */
package com.pw.sdk.android.biz;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.config.GlobalBuildConfig;

/**
 * @Description: 语言相关的工具
 */
public class BizLanguage {

    @NonNull
    private static String getDefaultLanguage() {
        // The googleplay market flavor defaults to English; every other flavor defaults to
        // Chinese.
        return "googleplay".equals(GlobalBuildConfig.FLAVOR_MARKET)
                ? "en"
                : "zh";
    }

    /**
     * 返回服务器使用的语言信息
     */
    @NonNull
    public static String getFormattedLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        // Lower-cased so the checks below match, e.g. "EN" becomes "en".
        String lang = configuration.locale.getLanguage().toLowerCase();

        // 处理繁体中文
        if ("zh".equals(lang.toLowerCase()) && "tw".equals(configuration.locale.getCountry().toLowerCase())) {
            // Only the TW country produces "zh-Hant"; every other Chinese locale stays "zh".
            lang = "zh-Hant";
        }

        if (TextUtils.isEmpty(lang)) {
            lang = getDefaultLanguage();
        }

        return lang;
    }

}
