/*
 * Hand-builds JSON-like strings for request parameters: a positional array from varargs and an
 * object from a string map. Each result is logged through LogUtil.i before it is returned. Only
 * array elements that are not Integer go through escapeJsonString.
 */
package com.pw.app.ipcpro.utils;

import com.pw.sqlite.util.LogUtil;

import java.util.Map;

public class ParamsUtils {

    public static String toArrayString(Object... params) {
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append('[');
        for (int i = 0; i < params.length; i++) {
            // Only Integer is written bare; Long, Double and Boolean are quoted like strings, and
            // null becomes "null" in quotes. Example: (5, "a\"b") gives [5,"a\"b"], and no
            // arguments gives [].
            if (params[i] instanceof Integer) {
                stringBuilder.append(params[i]);
            } else {
                stringBuilder.append('"');
                stringBuilder.append(escapeJsonString(String.valueOf(params[i])));
                stringBuilder.append('"');
            }


            if (i != params.length - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(']');
        LogUtil.i("[ParamsUtils]toArrayParams : " + stringBuilder.toString());
        return stringBuilder.toString();
    }


    public static String toJsonObjectString(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append('{');
        Object[] keyArr = params.keySet().toArray();
        for (int i = 0; i < keyArr.length; i++) {
            stringBuilder.append('"');
            stringBuilder.append(keyArr[i]);
            stringBuilder.append('"');
            stringBuilder.append(':');
            // Values are appended raw, without quotes or escaping, so a map a=1, b=x gives
            // {"a":1,"b":x}. The caller supplies values already in JSON form, and key order
            // follows the map's iteration.
            stringBuilder.append(params.get(keyArr[i]));
            if (i != keyArr.length - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append('}');
        LogUtil.i("[ParamsUtils]toJSONObjectParams : " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    private static String escapeJsonString(String value) {
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only quote and backslash are escaped; control characters such as newline pass
            // through unchanged.
            if (c == '"' || c == '\\') {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
