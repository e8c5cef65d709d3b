/*
 * Gives a LinearLayout the same press feedback as the frame layout variant: while pressed, the
 * background drops to alpha 127 of 255 and each direct child to 0.5, and both return to full when
 * unpressed.
 */
package com.pw.app.ipcpro.widget.lis;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表item按下时统一降低背景与子控件的透明度
 */
public class LisPressLinearLayout extends LinearLayout {

    public LisPressLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(pressed ? 127 : 255);
        }
        int childCount = getChildCount();
        DebugLogger.log("LisPressFrameLayout setPressed - pressed: " + pressed + " childCount: " + childCount);
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (null != childView) {
                // Only direct children get an alpha here; deeper views are dimmed through their
                // parent's alpha, and unpressing always writes 1.0, overwriting any alpha a child
                // had set itself.
                childView.setAlpha(pressed ? 0.5f : 1.0f);
            }
        }
    }
}
