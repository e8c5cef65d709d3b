package com.un.utila.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by clipping it to a rounded outline of the given radius in pixels.
 * A radius of 0 or less leaves the view square.
 */
public class ViewRadius {

    public static void setRadius(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }

    public static void setCornerRadius(View view, float radius) {
        setRadius(view, radius);
    }

    public static void setViewRadius(View view, float radius) {
        setRadius(view, radius);
    }

    public static void apply(View view, float radius) {
        setRadius(view, radius);
    }
}
