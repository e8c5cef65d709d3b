/*
 * Gives a list its layout manager and adapter by passing its arguments straight to
 * RecyclerViewUtil.setup; see that class for what it installs.
 */
package com.pw.rv.binder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.rv.util.RecyclerViewUtil;

/**
 * See RecyclerViewUtil.
 */
public class PwRvBinder {

    public static void bind(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
