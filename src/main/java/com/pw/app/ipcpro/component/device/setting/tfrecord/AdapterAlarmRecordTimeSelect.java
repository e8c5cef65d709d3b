/*
 * Renders the supported alarm record time ids as setting rows and passes a clicked id back through
 * an OnIntResult. Each Integer item is an id that PwModelListAlarmRecordTime resolves to a
 * ModelTFCardRecordTime. That list must already be initialised when rows are bound, so the owning
 * dialog fills it before it attaches this adapter. setOnIntResult must be called before the user
 * can click, because the click handler calls the listener without a null check.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.sdk.android.ext.constant.PwModelListAlarmRecordTime;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.base.item.ModelTFCardRecordTime;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;
import java.util.Locale;

public class AdapterAlarmRecordTimeSelect extends BaseQuickAdapter<Integer, VhItemAppSettingString> {

    private OnIntResult onIntResult;
    private VmTfRecordSetting vm;

    public AdapterAlarmRecordTimeSelect(FragmentActivity act, List<Integer> data) {
        super(data);

        Log.d(TAG, "AdapterAlarmRecordTimeSelect_data: " + data);
        vm = new ViewModelProvider(act).get(VmTfRecordSetting.class);

    }

    public void setOnIntResult(OnIntResult onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemAppSettingString vh, Integer item) {
        // The name and the hour range both come from the resolved model, not from the raw id.
        ModelTFCardRecordTime recordTime = PwModelListAlarmRecordTime.getRecordTimeModel(item);

        Log.d(TAG, "recordTime.getNameRes(): " + recordTime.getName());
        vh.vSettingName.setText(recordTime.getName());
        // Hours are zero-padded and minutes are fixed at 00, so begin 8 and end 20 show as
        // "08:00-20:00".
        vh.vContent.setText(String.format(Locale.getDefault(), "%1$02d:00-%2$02d:00",
                recordTime.getBegin(), recordTime.getEnd()));


        // This compares the item id, not the row position, with the last index; with five rows,
        // only the row whose id is 4 shows the right arrow.
        if (item == getItemCount() - 1) {
            vh.vArrowImage.setVisibility(View.VISIBLE);
            vh.vArrowImage.setImageResource(R.drawable.vector_arrow_right);
        } else {
            vh.vArrowImage.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, so a recycled view always reports the id it is
        // currently showing.
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });
    }

    @Override
    protected VhItemAppSettingString onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_app_setting_string, parent, false);
        VhItemAppSettingString vh = new VhItemAppSettingString(view);
        // The shared setting-row layout has a leading icon, which these rows hide.
        vh.vIcon.setVisibility(View.GONE);
        return vh;
    }
}
