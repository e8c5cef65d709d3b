package com.un.utila.display;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, read once by initNavigationBar and kept.
 */
public class NavigationBarUtils {

    private static int sNavigationBarHeight = -1;

    public static void initNavigationBar(Activity activity) {
        sNavigationBarHeight = readNavigationBarHeight(activity);
    }

    /**
     * 0 where the system names no navigation bar height.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (sNavigationBarHeight < 0) {
            initNavigationBar(activity);
        }
        return sNavigationBarHeight;
    }

    private static int readNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
