/*
 * Holds build and feature settings as public static fields that other code reads directly. No
 * field has an initializer. Until something assigns them, the Strings and the array are null, the
 * ints are 0 and the booleans are false.
 */
package com.pw.sdk.android.config;

public class GlobalBuildConfig {

    public static String APPLICATION_ID;

    public static String VERSION_NAME;

    public static int SDK_APP_CODE;

    public static String FLAVOR_MARKET;

    public static int signup_verify_code_duration;

    public static int is_cloud_buy_compatible;

    public static boolean support_banner;

    public static boolean biz_pop_cloud_dialog;
    public static boolean biz_query_cloud_dialog;

    public static boolean device_use_enabled;

    public static boolean support_update_progress;
    public static boolean support_picture_alarm;

    public static boolean support_fisheye_3d;
    public static boolean support_capture_enhance;
    public static boolean support_youtube_url;

    public static boolean support_admobile_personalize;

    public static boolean support_light_integrate;

    public static boolean support_mc_night_vision;

    /**
     * This stays null until assigned, so reading its elements before then throws.
     */
    public static int[] support_device_model;

    public static boolean suport_4g_mgr_switch;
    public static boolean IS_SUPPORT_INVITE_AWS_COMMENT;
}
