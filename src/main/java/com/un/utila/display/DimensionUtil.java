package com.un.utila.display;

import android.content.Context;

/**
 * dp to whole pixels; see DisplayUtils.
 */
public class DimensionUtil {

    public static int getDp(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
