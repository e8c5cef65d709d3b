/*
 * Holds two plain views, a loading layer and a failure layer, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemMaskPrompt extends BaseViewHolder {

    public View vLayerLoading;
    /**
     * Both layers are separate fields, so binding code can show one and hide the other.
     */
    public View vLayerFail;

    public VhItemMaskPrompt(View v) {
        super(v);
        vLayerLoading = v.findViewById(R.id.vLayerLoading);
        vLayerFail = v.findViewById(R.id.vLayerFail);
    }
}
