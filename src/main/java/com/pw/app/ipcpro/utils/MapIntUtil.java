package com.pw.app.ipcpro.utils;

import java.util.Map;

/**
 * 提供 Map<Integer, Integer> 相关方法
 */
public class MapIntUtil {

    /**
     * 从 Map<Integer, Integer> 中获取 key 对应的 value， 如果不存在返回0
     */
    public static int getValueOrZero(Map<Integer, Integer> mapIntInt, int key) {
        // A missing key and a stored null both give 0; a null map throws NullPointerException.
        Integer value = mapIntInt.get(key);
        if (value != null) {
            return value.intValue();
        }
        return 0;
    }
}
