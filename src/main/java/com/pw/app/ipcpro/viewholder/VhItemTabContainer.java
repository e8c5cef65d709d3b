/*
 * Wraps a row view for a BaseViewHolder-based adapter without caching any child view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemTabContainer extends BaseViewHolder {


    public VhItemTabContainer(View v) {
        super(v);
    }
}
