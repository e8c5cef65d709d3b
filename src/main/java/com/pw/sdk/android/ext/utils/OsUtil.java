/*
 * Reads ROM version properties through reflection on the hidden android.os.SystemProperties class
 * and decides from them whether vendor push can be used. The checks require EMUI version 5.0 or
 * later, or a MIUI version code of 7 or later. Any reflection failure is printed and yields null,
 * which both checks treat as unsupported.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;

import java.lang.reflect.Method;

public class OsUtil {
    public static String getMIUIVersion() {
        String version = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // The class object is passed as the receiver; Method.invoke ignores the receiver when
            // the method is static.
            version = (String) method.invoke(clazz, "ro.miui.ui.version.code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public static String getEMUIVersion() {
        String version = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            version = (String) method.invoke(clazz, "ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public static boolean isHwPushEnable() {
        String mVersion = OsUtil.getEMUIVersion();
        if (mVersion == null) {
            return false;
        }
        LogUtil.debug("PwPush Hw Version:" + mVersion);
        // Takes the part after the first underscore and keeps at most its first two dot-separated
        // numbers. For "name_9.1.0" the text "9.1" parses to 9.1, which meets the 5.0 threshold. A
        // value without an underscore returns false.
        String[] version_emui_arr = mVersion.split("_");
        if (version_emui_arr != null && version_emui_arr.length >= 2) {
            String[] emui_version_arr = version_emui_arr[1].split("\\.");
            if (emui_version_arr != null &&  emui_version_arr.length >= 1) {
                String version_real_int = emui_version_arr.length >= 2
                        ? emui_version_arr[0] + "." + emui_version_arr[1]
                        : emui_version_arr[0];
                try {
                    if (Float.valueOf(version_real_int) >= 5.0f) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isXiaoMiPushEnable() {
        String mVersion = OsUtil.getMIUIVersion();
        if (mVersion == null) {
            return false;
        }
        LogUtil.info("PwPush Xiaomi Version:" + mVersion);

        try {
            // An empty or non-numeric code makes parsing throw, which returns false.
            if (Integer.valueOf(mVersion) >= 7) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
