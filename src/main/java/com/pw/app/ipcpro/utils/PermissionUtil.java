package com.pw.app.ipcpro.utils;

/**
 * A shared device's rights as bits of one long: bit n set means right n is granted
 * (0, 2, 3 and 4 are the ones the screens ask about).
 */
public class PermissionUtil {

    public static boolean hasPermission(long permission, int bit) {
        return (permission & (1L << bit)) != 0;
    }

    public static boolean checkPermission(long permission, int bit) {
        return hasPermission(permission, bit);
    }

    public static long addPermission(long permission, int bit) {
        return permission | (1L << bit);
    }

    public static long removePermission(long permission, int bit) {
        return permission & ~(1L << bit);
    }
}
