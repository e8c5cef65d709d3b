/*
 * Rounds a view's corners by handing the pixel radius to ViewRadius.
 */
package com.un.utila.view;

import android.view.View;

/**
 * See ViewRadius.
 */
public class ViewRoundUtils {

    public static void setRoundRadius(View view, float radius) {
        ViewRadius.setRadius(view, radius);
    }
}
