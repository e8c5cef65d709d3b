package com.un.utila.dimension;

import android.content.Context;

import com.un.utila.display.DisplayUtils;

/**
 * dp to whole pixels; see DisplayUtils.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
