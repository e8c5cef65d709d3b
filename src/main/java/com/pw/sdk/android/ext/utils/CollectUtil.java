/*
 * Provides null-tolerant checks and unboxing helpers. The isEmpty overloads treat null and a size
 * or length of zero the same for strings, arrays, collections, maps and Android sparse arrays.
 * getValue turns a null box into a default value, and the index and numeric checks rely on isEmpty
 * first.
 */
package com.pw.sdk.android.ext.utils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * <p>
 * 描述: 集合判断工具类</p>
 */
public class CollectUtil {
    public static boolean isEmpty(String s) {
        // TextUtils.isEmpty is true only for null or length 0, so " " is not empty.
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(String[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(Integer[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(Long[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(Boolean[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(Byte[] arr) {
        return arr == null || arr.length == 0;
    }


    /**
     * Java picks the more specific Integer[], Long[] and similar overloads at compile time, so
     * this generic one serves other object arrays.
     */
    public static <E> boolean isEmpty(E[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <E> boolean isEmpty(List<E> list) {
        return list == null || list.size() == 0;
    }

    public static <E> boolean isEmpty(Set<E> set) {
        return set == null || set.size() == 0;
    }

    public static <E> boolean isEmpty(Queue<E> queue) {
        return queue == null || queue.size() == 0;
    }

    public static <E> boolean isEmpty(SparseArray<E> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseBooleanArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseLongArray array) {
        return array == null || array.size() == 0;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }

    public static int getValue(Integer src) {
        // A null box becomes 0, and the same pattern gives 0L and 0f below.
        return getValue(src, 0);
    }

    public static int getValue(Integer src, int defaultValue) {
        // The null check comes before auto-unboxing, which would otherwise throw
        // NullPointerException.
        return src == null ? defaultValue : src;
    }

    public static long getValue(Long src) {
        return getValue(src, 0L);
    }

    public static long getValue(Long src, long defaultValue) {
        return src == null ? defaultValue : src;
    }

    public static float getValue(Float src) {
        return getValue(src, 0f);
    }

    public static float getValue(Float src, float defaultValue) {
        return src == null ? defaultValue : src;
    }

    public static boolean isTrue(Boolean flag) {
        // Null counts as false.
        return flag != null && flag;
    }

    /**
     * 判断某个下标是不是在数组范围内
     *
     * @param index
     * @return
     */
    public static <E> boolean isIndexAvailable(List<E> src, int index) {
        // For a list of size 3, indexes 0 to 2 are available, while 3 and -1 are not; a null or
        // empty list rejects every index.
        if (CollectUtil.isEmpty(src)) {
            return false;
        }
        return index >= 0 && index < src.size();
    }

    public static <E> boolean isIndexAvailable(E[] src, int index) {
        if (CollectUtil.isEmpty(src)) {
            return false;
        }
        return index >= 0 && index < src.length;
    }

    /**
     * 判断字符串是否为纯数字
     *
     * @param str 字符串
     * @return
     */
    public static boolean isNumeric(String str) {
        if (CollectUtil.isEmpty(str)) {
            return false;
        }
        // The empty-string check above is needed because [0-9]* also matches "". matches() needs
        // the whole string to be ASCII digits, so "-1" and "1.5" are false. The pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal, and null against non-null is false.
        return TextUtils.equals(a, b);
    }
}
