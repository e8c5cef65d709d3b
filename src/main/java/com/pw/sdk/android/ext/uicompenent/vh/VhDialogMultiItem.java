/*
 * Recycler view holder for a list dialog, binding its root container, a height-capped list and a
 * cancel label.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhDialogMultiItem extends BaseViewHolder {
    public LinearLayoutCompat vAll;
    public RecycleViewMaxHeight rvList;
    public AppCompatTextView tvCancel;

    public VhDialogMultiItem(View view) {
        // Hands the view to the base holder, which keeps it as the item view; the lookups below
        // then search within that same view.
        super(view);
        vAll = view.findViewById(R.id.vAll);
        rvList = view.findViewById(R.id.rvList);
        tvCancel = view.findViewById(R.id.tvCancel);
    }
}
