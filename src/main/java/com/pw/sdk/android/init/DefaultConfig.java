package com.pw.sdk.android.init;

/**
 * The configuration the app starts with until the config server has answered.
 */
public class DefaultConfig {

    private static final String SERVER_CODE_CN = "sh";
    private static final String SERVER_CODE_DEFAULT = "us";

    /**
     * Init configuration in the config server's JSON form; it names no server address.
     */
    public static String getDefaultInitConfig() {
        return "{\"version\":\"0\"}";
    }

    /**
     * The server of a region (country code): mainland China has its own.
     */
    public static String getServerCode(String region) {
        return "CN".equalsIgnoreCase(region) ? SERVER_CODE_CN : SERVER_CODE_DEFAULT;
    }

    public static String getDefaultServerCode() {
        return SERVER_CODE_DEFAULT;
    }

    /**
     * Lens barrel corrections by panorama type, as JSON: none known by default.
     */
    public static String getDefaultBarrels() {
        return "{}";
    }
}
