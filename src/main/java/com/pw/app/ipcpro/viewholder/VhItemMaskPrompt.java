package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The mask over the light settings while they load, or when loading failed.
 */
public class VhItemMaskPrompt {

    public static int LAYOUT_RES = R.layout.layout_item_mask_prompt;

    public TextView vLayerLoading;
    public TextView vLayerFail;

    public VhItemMaskPrompt(View v) {
        vLayerLoading = v.findViewById(R.id.vLayerLoading);
        vLayerFail = v.findViewById(R.id.vLayerFail);
    }
}
