/*
 * Holds string constants: one key, a product name and two market flavor names; NetworkUtil
 * compares its flavor against the same "othermarket" text.
 */
package com.pw.sdk.android.util;

/**
 * @ClassName: Constant
 * @Description: 常量类
 */

public class Constant {

    public static final String AWS_INVITE_COMMENT = "aws_invite_comment";

    public static class Product {
        public static final String APP3600EYES = "app3600Eyes";
    }

    public static class Market {
        public static final String FLAVOR_GOOGLE_PLAY = "googleplay";
        public static final String FLAVOR_OTHER_MARKET = "othermarket";
    }
}
