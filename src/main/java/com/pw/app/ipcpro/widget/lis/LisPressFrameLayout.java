/*
 * Dims a frame layout while it is pressed: setPressed lowers the background drawable's alpha to
 * 127 and sets every direct child's alpha to 0.5, then restores full opacity when the press ends.
 */
package com.pw.app.ipcpro.widget.lis;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LisPressFrameLayout extends FrameLayout {

    public LisPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Drawable bg = getBackground();
        if (bg != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other views that share the same background resource; 127 is about half of the 0–255
            // alpha range.
            bg.mutate().setAlpha(pressed ? 127 : 255);
        }
        int childCount = getChildCount();
        DebugLogger.log("LisPressFrameLayout setPressed - pressed: " + pressed + " childCount: " + childCount);
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (null != childView) {
                childView.setAlpha(pressed ? 0.5f : 1.0f);
            }
        }
    }
}
