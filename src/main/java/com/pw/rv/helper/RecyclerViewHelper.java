/*
 * Four names for one call: each passes its arguments unchanged to RecyclerViewUtil.setup, which
 * installs a SafeLinearLayoutManager and then the adapter.
 */
package com.pw.rv.helper;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.rv.util.RecyclerViewUtil;

/**
 * See RecyclerViewUtil.
 */
public class RecyclerViewHelper {

    /**
     * Calling any of these again on the same list replaces both its layout manager and its
     * adapter.
     */
    public static void bind(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }

    public static void bindAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
