/*
 * Caches the name text, the whole-row layout and the delete view of one list row for a
 * BaseViewHolder-based adapter, each found once by id in the row passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemOneSearchShareDelete extends BaseViewHolder {

    public AppCompatTextView vName;
    public LinearLayout vAll;
    public View vDelete;

    public VhItemOneSearchShareDelete(View v) {
        super(v);
        vName = v.findViewById(R.id.vName);
        vAll = v.findViewById(R.id.vAll);
        vDelete = v.findViewById(R.id.vDelete);
    }
}
