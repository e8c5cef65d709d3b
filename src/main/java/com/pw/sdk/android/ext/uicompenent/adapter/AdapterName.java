/*
 * Shows a list of strings, one row each: onCreateDefViewHolder inflates layout_item_name into a
 * VhItemName holder, and convert puts the string at that position into the holder's vName.
 */
package com.pw.sdk.android.ext.uicompenent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemName;

import java.util.List;

/**
 * A list of names to pick from, one row each.
 */
public class AdapterName extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterName(List<String> names) {
        super(names);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the list's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_name, parent, false);
        return new VhItemName(view);
    }

    /**
     * The cast holds because onCreateDefViewHolder builds each row holder as a VhItemName.
     */
    @Override
    protected void convert(BaseViewHolder holder, String name) {
        ((VhItemName) holder).vName.setText(name);
    }
}
