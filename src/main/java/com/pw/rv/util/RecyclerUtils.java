/*
 * Three names for one call, each passing its arguments unchanged to RecyclerViewUtil.setup, which
 * gives the list a SafeLinearLayoutManager and then the adapter.
 */
package com.pw.rv.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * See RecyclerViewUtil.
 */
public class RecyclerUtils {

    /**
     * All three methods behave the same; they differ only in name.
     */
    public static void setupRecycler(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }

    public static void bindAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
