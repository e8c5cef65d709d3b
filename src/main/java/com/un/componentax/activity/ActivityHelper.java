package com.un.componentax.activity;

import android.app.Activity;

import com.un.componentax.statusbar.StatusBarUtil;

/** Sets up an activity window: with or without the status bar. */
public class ActivityHelper {
    public static void setup(Activity activity, boolean fullScreen) {
        StatusBarUtil.setFullScreen(activity, fullScreen);
    }
}
