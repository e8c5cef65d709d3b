package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * How a camera is mounted. A fish-eye camera: 0 on a wall, 1 on the ceiling, 2 on a desk. Another
 * camera: 2 upright, 4 upside down.
 */
public class PwStringMapViewAngle {

    public static int getFishStringRes(int type) {
        switch (type) {
            case 0:
                return R.string.str_angle_wall;
            case 1:
                return R.string.str_angle_top;
            case 2:
                return R.string.str_angle_bottom;
            default:
                return R.string.str_unknown;
        }
    }

    public static int getNormalStringRes(int type) {
        switch (type) {
            case 2:
                return R.string.str_angle_wall_straight;
            case 4:
                return R.string.str_angle_wall_reverse;
            default:
                return R.string.str_unknown;
        }
    }
}
