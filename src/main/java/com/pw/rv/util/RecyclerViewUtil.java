/*
 * setup is the one method that does the work; bind, initList and initRecyclerView call it with
 * their arguments unchanged. It installs a SafeLinearLayoutManager, which lays rows out vertically
 * by default, then the adapter.
 */
package com.pw.rv.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.rv.lm.SafeLinearLayoutManager;

/**
 * Sets a list up: rows one under another, filled by the adapter.
 */
public class RecyclerViewUtil {

    /**
     * Each call builds a new manager that replaces the list's current one and replaces its adapter
     * too; a null adapter leaves the list empty.
     */
    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public static void bind(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        setup(context, recyclerView, adapter);
    }

    public static void initList(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        setup(context, recyclerView, adapter);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        setup(context, recyclerView, adapter);
    }
}
