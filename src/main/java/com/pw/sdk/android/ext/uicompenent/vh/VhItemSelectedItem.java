/*
 * Recycler view holder for a selectable row, with the same vAll and vName ids as VhItemListOne. It
 * holds no selection state of its own, only the two view references.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

/**
 * VhItemSelectedItem 可选中项
 */
public class VhItemSelectedItem extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemSelectedItem(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
    }
}
