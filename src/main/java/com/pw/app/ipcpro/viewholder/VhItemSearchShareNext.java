/*
 * Caches the name text, the whole-row layout and the view under the vDeletes id for one list row
 * of a BaseViewHolder-based adapter, each looked up once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemSearchShareNext extends BaseViewHolder {

    public AppCompatTextView vName;
    public LinearLayout vAll;
    public View vDeletes;

    public VhItemSearchShareNext(View v) {
        super(v);
        vName = v.findViewById(R.id.vName);
        vAll = v.findViewById(R.id.vAll);
        vDeletes = v.findViewById(R.id.vDeletes);
    }
}
