package com.pw.sdk.android.biz;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

public class BeansUtil {

    public static void copy(Object src, Object target) {
        // target is filled in place with the fields of src, so it must not be null.
        Gson gson = new GsonBuilder().registerTypeAdapter(target.getClass(), (InstanceCreator<Object>) type -> target).create();
        String json = gson.toJson(src);
        gson.fromJson(json, target.getClass());
    }
}
