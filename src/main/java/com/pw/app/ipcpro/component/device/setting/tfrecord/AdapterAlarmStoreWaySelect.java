/*
 * Shows each supported alarm store way as a single-choice row and reports a clicked way id through
 * an OnIntResult. The check mark is worked out on every bind from the tfRecord value in the
 * activity-scoped VmTfRecordSetting. A caller that changes the record's type therefore has to call
 * notifyDataSetChanged to move the mark. setOnIntResult must be set before any click, because the
 * click is forwarded without a null check.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.sdk.android.ext.constant.PwStringMapAlarmStoreWay;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterAlarmStoreWaySelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {

    private FragmentActivity mFragmentActivity;
    private OnIntResult onIntResult;
    private VmTfRecordSetting vm;

    public AdapterAlarmStoreWaySelect(FragmentActivity act, List<Integer> data) {
        super(data);

        mFragmentActivity = act;
        // ViewModelProvider on the activity returns the same VmTfRecordSetting instance that the
        // owning dialog uses, so both read one shared tfRecord.
        vm = new ViewModelProvider(act).get(VmTfRecordSetting.class);
    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemOneSelect vh, Integer item) {
        int stringRes = PwStringMapAlarmStoreWay.getStringRes(item);

        // A resource id of 0 or below means the way has no label mapping, so the text is cleared
        // rather than left over from a recycled row.
        if (stringRes > 0) {
            vh.vName.setText(stringRes);
        } else {
            vh.vName.setText("");
        }

        // With no record loaded, no row is marked; otherwise only the row whose id equals the
        // record's type is marked.
        PwModTfRecord pwModTfRecord = vm.tfRecord.getValue();
        if (pwModTfRecord == null) {
            vh.vMark.setVisibility(View.INVISIBLE);
        } else if (pwModTfRecord.getmType() == item) {
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            vh.vMark.setVisibility(View.INVISIBLE);
        }

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
        return new VhItemOneSelect(view);
    }
}
