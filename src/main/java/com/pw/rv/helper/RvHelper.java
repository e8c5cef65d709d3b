/*
 * bindAdapter passes its arguments unchanged to RecyclerViewUtil.setup, which also installs a
 * SafeLinearLayoutManager, not only the adapter.
 */
package com.pw.rv.helper;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.rv.util.RecyclerViewUtil;

/**
 * See RecyclerViewUtil.
 */
public class RvHelper {

    public static void bindAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
