package com.pw.sdk.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Describes an object's fields for the log.
 */
public class ClassUtil {

    /**
     * "Name{field=value, ...}" over the object's own instance fields; fields named like a
     * password are left out.
     */
    public static String readClassAttr(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String name = field.getName();
            if (name.toLowerCase().contains("psw") || name.toLowerCase().contains("pass")) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(object);
                if (!first) {
                    sb.append(", ");
                }
                sb.append(name).append('=').append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
                first = false;
            } catch (Exception e) {
                // a field that cannot be read is left out
            }
        }
        return sb.append('}').toString();
    }
}
