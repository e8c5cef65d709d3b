/*
 * List adapter that shows one selectable row per storage location code, labelled from
 * PwStringMapStorageLocation. A tap on a row passes that code to the OnIntResult set through
 * setOnIntResult. The constructor also gets the activity-scoped VmDeviceSetting, so this adapter
 * shares that view model instance with other components of the same activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDeviceSetting;
import com.pw.sdk.android.ext.constant.PwStringMapStorageLocation;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterStorageSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {
    /**
     * Must be set before any row is tapped, because the click handler calls it without checking
     * for null.
     */
    OnIntResult onIntResult;
    private FragmentActivity mFragmentActivity;
    private VmDeviceSetting viewModel;

    public AdapterStorageSelect(FragmentActivity mFragmentActivity, List<Integer> storages) {
        super(storages);
        this.mFragmentActivity = mFragmentActivity;
        // ViewModelProvider scoped to the activity returns the existing VmDeviceSetting if one was
        // already created for it, rather than a new copy.
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmDeviceSetting.class);
    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemOneSelect holder, Integer devId) {
        int resId = PwStringMapStorageLocation.getStringRes(devId);
        // A resource id of zero or below counts as no mapping. For example, a code with no string
        // resource gets an empty label.
        if (resId > 0) {
            holder.vName.setText(resId);
        } else {
            // Cleared explicitly so that a recycled row does not keep the label of the item it
            // showed before.
            holder.vName.setText("");
        }

        // A new listener is set on every bind and captures this row's code. That way a tap reports
        // the item shown now, not one from an earlier binding of the same holder.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(devId);
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // mContext is supplied by BaseQuickAdapter. The row is not attached to the parent here,
        // because the RecyclerView does that.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }
}
