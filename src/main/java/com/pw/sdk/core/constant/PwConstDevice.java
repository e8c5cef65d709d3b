/*
 * Gathers integer device constants: pixel-count levels, plus small enums for ownership and for
 * lens or camera position in combined gun and ball units. Each nested class restarts its numbering
 * at zero, so a value only has meaning within its own group.
 */
package com.pw.sdk.core.constant;

/**
 * 设备常量
 */

public class PwConstDevice {

    /*
        0不带云台
        1300000
        1M
        2M
        3M
        4M
        5M
        6M
     */
    public static final int PIXELS_ZREO = 0;
    /**
     * 1,300,000 lies between PIXELS_1MP and PIXELS_2MP, so sorting these levels by value puts it
     * after the 1M entry even though it is declared first.
     */
    public static final int PIXELS_1M300KP = 1_300_000;
    public static final int PIXELS_1MP = 1_000_000;
    public static final int PIXELS_2MP = 2_000_000;
    public static final int PIXELS_3MP = 3_000_000;
    public static final int PIXELS_4MP = 4_000_000;
    public static final int PIXELS_5MP = 5_000_000;
    public static final int PIXELS_6MP = 6_000_000;

    public static class PwConstDeviceOwnerType {
        public final static int OWNER = 0;
        public final static int SHARE = 1;
        public final static int DEMO = 2;
        public final static int LAN_DEV = 3;
    }

    public static class DeviceGunAndBall {

        public final static int BALL = 0;
        public final static int GUN = 1;
    }

    public static class DeviceFulltimeZoomGunAndBall {

        /** 短球 */
        public final static int BALL_SHORT = 0;
        /** 枪机 */
        public final static int GUN = 1;
        /** 长球 */
        public final static int BALL_LONG = 2;
    }

    public static  class DeviceUnitGun {
        public static final int GUN_TOP = 0;
        public static final int GUN_BOTTOM = 1;
        public static final int GUN_UNIT = 2;
        public static final int GUN_UNIT_SMALL = 3;
    }

    /**
     * Here index 0 is the ball and the two guns take 1 and 2, so GUN_UNIT is 3 in this group but 2
     * in DeviceUnitGun.
     */
    public static class DeviceUnitGunBall {
        public static final int BALL = 0;
        public static final int GUN_LEFT = 1;
        public static final int GUN_RIGHT = 2;
        public static final int GUN_UNIT = 3;
        public static final int GUN_UNIT_SMALL = 4;
    }
}
