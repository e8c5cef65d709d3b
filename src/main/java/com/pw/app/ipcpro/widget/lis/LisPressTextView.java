/*
 * Text view that draws at half opacity while pressed and at full opacity otherwise;
 * super.setPressed runs first so the normal pressed and drawable state update before the alpha
 * changes.
 */
package com.pw.app.ipcpro.widget.lis;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LisPressTextView extends AppCompatTextView {

    public LisPressTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        DebugLogger.log("LisPressTextView setPressed - pressed: " + pressed);
        setAlpha(pressed ? 0.5f : 1.0f);
    }
}
