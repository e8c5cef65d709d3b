/*
 * Reads the SDK identifier code and string from application meta-data into static fields for other
 * code to read.
 */
package com.pw.sdk.android.init;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.util.AppTypeUtils;

public class PwMetaConfig {


    public static final String AppTypePrefixKey = "PW_CONFIG_SDK_IDENTIFIER_STRING";
    public static final String AppTypeIdKey = "PW_CONFIG_SDK_IDENTIFIER_CODE";

    public static int AppTypeId = -1;
    public static String AppTypePrefix = null;

    /**
     * Returns false when the code is missing or not an integer, leaving AppTypeId unchanged, or
     * when the string is absent; AppTypeId is already set in that last case.
     */
    public static boolean initAppTypeMeta(Context context) {
        String appTypeIdStr = AppTypeUtils.getApplicationMetaData(context, AppTypeIdKey);
        if (TextUtils.isEmpty(appTypeIdStr)) return false;
        try {
            AppTypeId = Integer.valueOf(appTypeIdStr);
        } catch (NumberFormatException e) {
            return false;
        }

        AppTypePrefix = AppTypeUtils.getApplicationMetaData(context, AppTypePrefixKey);
        if (AppTypePrefix == null) return false;
        return true;
    }



}
