/*
 * Passes its arguments unchanged to RecyclerViewUtil.setup, giving the list a
 * SafeLinearLayoutManager and the adapter.
 */
package com.pw.rv.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * See RecyclerViewUtil.
 */
public class RecyclerUtil {

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
