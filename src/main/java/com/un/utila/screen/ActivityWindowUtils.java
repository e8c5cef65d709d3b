package com.un.utila.screen;

import android.app.Activity;

import com.un.utila.display.DisplayUtils;

/**
 * Window sizes for panels shown over an activity.
 */
public class ActivityWindowUtils {

    /**
     * The width in pixels for a panel of widthDp over this activity: no wider than its screen.
     */
    public static int applySetting(Activity activity, int widthDp) {
        return Math.min(DisplayUtils.dp2px(activity, widthDp), DisplayUtils.getScreenWidth(activity));
    }
}
