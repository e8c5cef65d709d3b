/*
 * Two static checks that compare only the reference and never look inside the object.
 */
package com.pw.sdk.android.biz;

/**
 * Null checks.
 */
public class ObjectUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
