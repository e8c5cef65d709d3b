package com.pw.rv.itemdecorarion;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A line between rows (or columns), drawn with the theme's list divider unless setDrawable gives
 * another.
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
