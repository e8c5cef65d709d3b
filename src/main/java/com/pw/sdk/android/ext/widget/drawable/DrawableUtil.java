package com.pw.sdk.android.ext.widget.drawable;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Frame animations made from drawables.
 */
public class DrawableUtil {

    /**
     * The drawables shown one after the other, each for durationMs, over and over; null without
     * frames. The caller starts it.
     */
    public static Drawable getAnimDrawable(Context context, int[] resIds, int durationMs) {
        if (resIds == null || resIds.length == 0) {
            return null;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (int resId : resIds) {
            Drawable frame = ContextCompat.getDrawable(context, resId);
            if (frame != null) {
                animation.addFrame(frame, durationMs);
            }
        }
        animation.setOneShot(false);
        return animation;
    }
}
