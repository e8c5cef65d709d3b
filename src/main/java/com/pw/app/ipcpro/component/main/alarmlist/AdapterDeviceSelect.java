/*
 * A RecyclerView adapter that shows one row per PwDevice with the device name, and a mark on the
 * row whose device id equals the stored selection id. Tapping a row sends that row's device id to
 * the OnIntResult callback. The owner sets the selection and the callback before rows are bound,
 * and the adapter never changes the selection itself.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterDeviceSelect extends BaseQuickAdapter<PwDevice, VhItemOneSelect> {
    OnIntResult onSelect;
    /**
     * -1 leaves every row unmarked unless a device has id -1. It is only compared while rows bind,
     * so a later change shows only after those rows are bound again.
     */
    int selectDeviceId = -1;
    private FragmentActivity mFragmentActivity;

    public AdapterDeviceSelect(FragmentActivity fragmentActivity, List<PwDevice> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
    }

    public void setOnIntResult(OnIntResult onSelect) {
        this.onSelect = onSelect;
    }

    public void setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
    }


    @Override
    protected void convert(VhItemOneSelect vh, PwDevice item) {
        vh.vName.setText(item.getDeviceName());

        if (item.getDeviceId() == selectDeviceId) {
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's layout space, so the row's layout stays the same whether
            // or not it is marked.
            vh.vMark.setVisibility(View.INVISIBLE);
        }

        // Each bind sets a new listener, replacing the one from the item this holder showed
        // before. A tap therefore reports the device currently on screen.
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                onSelect.onResult(item.getDeviceId());
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params matching the
        // list, while the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(inflate);
    }
}
