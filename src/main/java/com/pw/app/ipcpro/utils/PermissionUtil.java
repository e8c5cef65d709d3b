package com.pw.app.ipcpro.utils;

/**
 * A shared device's permissions as one bit each in a long: 0 talk, 1 alarm push, 2 video preview,
 * 3 playback, 4 PTZ control.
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
