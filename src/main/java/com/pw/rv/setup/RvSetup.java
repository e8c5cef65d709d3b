/*
 * setupList passes its arguments unchanged to RecyclerViewUtil.setup, which installs a
 * SafeLinearLayoutManager and the adapter on the list.
 */
package com.pw.rv.setup;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.rv.util.RecyclerViewUtil;

/**
 * See RecyclerViewUtil.
 */
public class RvSetup {

    public static void setupList(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerViewUtil.setup(context, recyclerView, adapter);
    }
}
