/*
 * Lists the seven weekday rows of the repeat dialog, shows a check mark on each checked row, and
 * flips the row's checked flag when it is tapped. Changes stay in the ItemWeekRepeat objects until
 * the owning dialog reads them back on confirm.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class AdapterScheduleRepeat extends BaseQuickAdapter<ItemWeekRepeat, VhItemOneSelect> {


    OnIntResult onLangSelect;
    private FragmentActivity mFragmentActivity;

    public AdapterScheduleRepeat(FragmentActivity act, List<ItemWeekRepeat> data) {
        super(data);
        mFragmentActivity = act;
    }

    @Override protected VhItemOneSelect onCreateDefViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, group, false);
        return new VhItemOneSelect(view);
    }

    @Override protected void convert(VhItemOneSelect vh, ItemWeekRepeat item) {
        vh.vName.setText(ResourceUtils.getString2(mFragmentActivity, item.getRes()));
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so rows line up whether
        // or not they are checked.
        if (item.isCheck()) vh.vMark.setVisibility(View.VISIBLE);
        else vh.vMark.setVisibility(View.INVISIBLE);
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override public void onThrottleClick(View v) {
                // The flag flips on the shared item, and only that row is rebound through
                // notifyItemChanged.
                int index = getData().indexOf(item);
                item.setCheck(!item.isCheck());
                notifyItemChanged(index);
            }
        });
    }


}
