/*
 * Caches the icon, name, time and delete views of one plan row for a BaseViewHolder-based adapter,
 * each found by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * One cruise plan point: its number, time, icon and delete.
 */
public class VhItemPlan extends BaseViewHolder {

    /**
     * Layout resource for the row. The constructor inflates nothing, so callers inflate this
     * layout and pass its root in.
     */
    public static int LAYOUT_RES = R.layout.layout_item_plan;

    public ImageView vIcon;
    public TextView vPlanName;
    public TextView vPlanTime;
    public ImageView vDelPlan;

    public VhItemPlan(@NonNull View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vPlanName = v.findViewById(R.id.vPlanName);
        vPlanTime = v.findViewById(R.id.vPlanTime);
        vDelPlan = v.findViewById(R.id.vDelPlan);
    }
}
