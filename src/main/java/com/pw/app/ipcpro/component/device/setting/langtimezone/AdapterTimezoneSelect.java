/*
 * Binds a list of timezone display names to single-select rows and marks the row whose name equals
 * the timezone held in the activity-scoped VmAdvanceSetting. Throttled row taps pass the name
 * string to the listener given through setOnTimezoneSelect, which is called directly and so must
 * be set before rows can be tapped.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.sdk.android.ext.itf.ItfOnTimezoneSelect;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.core.model.PwModTimeZone;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterTimezoneSelect extends BaseQuickAdapter<String, VhItemOneSelect> {

    private FragmentActivity mFragmentActivity;
    ItfOnTimezoneSelect onTimezoneSelect;
    private VmAdvanceSetting vm;

    public AdapterTimezoneSelect(FragmentActivity fragmentActivity, List<String> dataList) {
        super(dataList);
        mFragmentActivity = fragmentActivity;
        // Scoped to the activity so the adapter and the hosting dialog share one view model.
        vm = new ViewModelProvider(mFragmentActivity).get(VmAdvanceSetting.class);
    }

    public void setOnTimezoneSelect(ItfOnTimezoneSelect onTimezoneSelect) {
        this.onTimezoneSelect = onTimezoneSelect;
    }

    @Override
    protected void convert(VhItemOneSelect vh, String item) {
        vh.vName.setText(item);

        PwModTimeZone value = vm.timezone.getValue();
        if (value == null) {
            // With no timezone loaded yet no row is marked; every branch sets visibility so
            // recycled rows drop old marks.
            vh.vMark.setVisibility(View.INVISIBLE);
        } else if (item.equals(value.getmTimeName())) {
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            vh.vMark.setVisibility(View.INVISIBLE);
        }

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onTimezoneSelect.onTimezoneSelect(item);
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }
}
