/*
 * Hands construction by constructor signature to ReflectUtil, which answers null on any failure.
 */
package base.core.common.reflect.util;

import base.util.common.reflect.ReflectUtil;

/**
 * See ReflectUtil.
 */
public class ReflectionUtils {

    public static Object newInstance(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        return ReflectUtil.newInstance(type, parameterTypes, args);
    }
}
