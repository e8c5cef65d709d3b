package com.pw.sdk.android.biz;

/**
 * The app's version as the web services take it.
 */
public class BizAppUtil {

    /**
     * "7.5.1.4" gives 7050104: the first part, then each further part as two digits. A part that
     * is not a number counts as 0; parts after the fourth are ignored.
     */
    public static int versionToInt(String version) {
        if (version == null) {
            return 0;
        }
        String[] parts = version.trim().split("\\.");
        int result = 0;
        for (int i = 0; i < 4; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            result = result * 100 + part;
        }
        return result;
    }
}
