package com.un.utila.display;

import android.content.Context;

/**
 * dp to whole pixels; see DisplayUtils.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
