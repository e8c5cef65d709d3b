package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the optical zoom the camera is at, as "3x".
 */
public class ZoomControlView extends AppCompatTextView {

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * The camera's zoom level (1 is no zoom); null or less than 1 shows nothing.
     */
    public void setValue(Integer level) {
        if (level == null || level < 1) {
            setText("");
        } else {
            setText(String.format(Locale.US, "%dx", level));
        }
    }
}
