/*
 * Turns dp and sp sizes into whole pixels and reads display metrics, either from a Context's
 * resources or from a WindowManager's default display. Conversions go through
 * TypedValue.applyDimension with the Context's metrics and are then rounded. The many differently
 * named methods all end in dp2px or getDisplayMetrics(WindowManager), so they return the same
 * values. Each WindowManager-based call fills a new DisplayMetrics, so the caller owns what it
 * gets.
 */
package com.un.utila.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversions. Sizes in dp or sp become whole pixels, rounded to the
 * nearest: 8 dp at density 2.75 is 22 px.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the metrics' density, and Math.round takes the nearest
        // int: 2.5 dp at density 1.5 is 3.75, so 4 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // sp is scaled by scaledDensity, which follows the user's font size setting, so the same
        // number in sp can give more pixels than in dp.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context)));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    /**
     * The metrics of the area apps draw in, without system decorations such as the navigation bar.
     */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics writes into dm, so each call hands back its own object.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static DisplayMetrics getMetrics(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    public static DisplayMetrics getWindowMetrics(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    public static DisplayMetrics getScreenSize(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    public static DisplayMetrics initScreen(WindowManager windowManager) {
        return getDisplayMetrics(windowManager);
    }

    /**
     * The whole display, system decorations included.
     */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 0 where the system names no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for a missing name, so the check keeps getDimensionPixelSize
        // from being asked for it.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
