/*
 * Converts dp to whole pixels, rounded to the nearest, by handing every call to
 * DisplayUtils.dp2px.
 */
package com.un.utila.display;

import android.content.Context;

/**
 * dp to whole pixels; see DisplayUtils.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    /**
     * Gives the same result as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
