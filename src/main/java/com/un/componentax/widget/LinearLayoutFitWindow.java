package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that keeps its content clear of the status bar by fitting the system windows. */
public class LinearLayoutFitWindow extends LinearLayout {
    public LinearLayoutFitWindow(Context context) {
        this(context, null);
    }

    public LinearLayoutFitWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitsSystemWindows(true);
    }
}
