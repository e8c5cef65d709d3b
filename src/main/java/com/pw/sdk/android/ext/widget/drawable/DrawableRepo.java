/*
 * Builds a Wi-Fi signal bar in code as a two-layer drawable: a rounded grey track under a rounded
 * green fill that is clipped from the start side, so a ProgressBar's progress uncovers the green
 * part of the bar.
 */
package com.pw.sdk.android.ext.widget.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * Drawables the code builds itself.
 */
public class DrawableRepo {

    /**
     * The bar of a Wi-Fi signal strength (a ProgressBar's progress drawable): grey track, green
     * strength.
     */
    public static Drawable wifiSignal(Context context) {
        // Converts 2 dp to pixels, e.g. 2 × 3.0 = 6 px at density 3.
        float radius = 2 * context.getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.parseColor("#FFDDDDDD"));
        track.setCornerRadius(radius);
        GradientDrawable strength = new GradientDrawable();
        strength.setColor(Color.parseColor("#FF43A047"));
        strength.setCornerRadius(radius);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ClipDrawable(strength, Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids let a ProgressBar find its track and its clip layer, whose level it sets from
        // the progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }
}
