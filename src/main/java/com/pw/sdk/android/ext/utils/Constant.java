/*
 * Holds shared constants: the build flavor names googleplay and othermarket, an SDK app code, an
 * invite-comment string and two product identifiers, with related values grouped in nested
 * classes.
 */
package com.pw.sdk.android.ext.utils;

/**
 * 描述: 常量</p>
 */
public class Constant {
    public static final String FLAVOR_GOOGLEPLAY = "googleplay";
    public static final String FLAVOR_OTHERMARKET = "othermarket";
    public static class SdkAppCode {
        public static final int APP_3600_EYES = 195;
    }

    public static final String AWS_INVITE_COMMENT = "aws_invite_comment";

    public static class Product {
        public static final String IPC360HOME ="ipc360Home";
        public static final String APP3600EYES="app3600Eyes";
    }
}
