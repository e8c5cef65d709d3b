/*
 * List adapter that shows one row per PwModBeepItem, with the item text and a selection mark. Each
 * row is inflated from layout_item_beep into a VhItemBeep, and convert fills it from the item at
 * that position.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemBeep;
import com.pw.sdk.core.model.PwModBeepItem;

import java.util.List;

public class AdapterBeepList extends BaseQuickAdapter<PwModBeepItem, VhItemBeep> {

    private FragmentActivity mFragmentActivity;

    public AdapterBeepList(FragmentActivity mFragmentActivity, List<PwModBeepItem> mBeepItemList) {
        super(mBeepItemList);
        this.mFragmentActivity = mFragmentActivity;
    }

    @Override
    protected void convert(VhItemBeep holder, PwModBeepItem beepItem) {
        holder.vBeepName.setText(beepItem.getItemContent());
        // Both branches set the mark's visibility because holders are recycled. Without the else
        // branch, a row reused for an unchecked item would keep a mark from an earlier checked
        // one.
        if (beepItem.isItemChecked()) {
            holder.vSelected.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the mark takes no layout space when the item is not
            // selected.
            holder.vSelected.setVisibility(View.GONE);
        }
    }

    @Override
    protected VhItemBeep onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // mContext comes from BaseQuickAdapter. attachToRoot is false because the RecyclerView
        // attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_beep, parent, false);
        return new VhItemBeep(view);
    }

}
