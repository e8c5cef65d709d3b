package com.pw.sdk.android.biz;

import com.google.gson.Gson;

public class BeansUtil {

    public static void copy(Object src, Object target) {
        // target is read only for its runtime class, so it must not be null.
        Gson gson = new Gson();
        String json = gson.toJson(src);
        gson.fromJson(json, target.getClass());
    }
}
