/*
 * Wraps the default MMKV instance as a static key-value store for booleans, numbers, strings and
 * Parcelable objects. init must run first, since MMKV needs initialize before defaultMMKV works.
 * Every getter and setter then looks up the default instance again and delegates to it. The
 * one-argument getters fall back to false, 0, 0L or null when a key is absent.
 */
package com.pw.sdk.android.ext.utils;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public class MkvUtil {
    final static String Tag = "MkvUtil ";

    public static void init(Context c) {
        // MMKV.initialize returns the storage root directory, which is only logged here.
        DebugLogger.info(Tag + "init path: " + MMKV.initialize(c));
    }

    public static MMKV getDefMkv() {
        return MMKV.defaultMMKV();
    }

    // clear default {@link MMKV} instance.
    public static void clearAll(String key) {
        getDefMkv().clearAll();
    }

    public static boolean getBool(String key) {
        return getBool(key, false);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static String getString(String key) {
        // A missing key returns null, so callers must check the result before using it.
        return getString(key, null);
    }

    public static void remove(String key) {
        getDefMkv().remove(key);
    }

    public static void setBool(String key, boolean value) {
        getDefMkv().putBoolean(key, value);
    }

    public static void setFloat(String key, float value) {
        getDefMkv().putFloat(key, value);
    }

    public static void setInt(String key, int value) {
        getDefMkv().putInt(key, value);
    }

    public static void setLong(String key, long value) {
        getDefMkv().putLong(key, value);
    }

    public static void setString(String key, @Nullable String value) {
        getDefMkv().putString(key, value);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        // decodeParcelable rebuilds the object through the given class, so tClass must match the
        // type stored under that key by setParcelable.
        return getDefMkv().decodeParcelable(key, tClass);
    }

    public static void setParcelable(String key, @Nullable Parcelable value) {
        getDefMkv().encode(key, value);
    }


    public static boolean getBool(String key, boolean defaultValue) {
        return getDefMkv().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getDefMkv().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getDefMkv().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getDefMkv().getLong(key, defaultValue);
    }

    public static String getString(String key, @Nullable String defaultValue) {
        return getDefMkv().getString(key, defaultValue);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass, @Nullable T defaultValue) {
        // Returns defaultValue when nothing is stored under key.
        return getDefMkv().decodeParcelable(key, tClass, defaultValue);
    }
}
