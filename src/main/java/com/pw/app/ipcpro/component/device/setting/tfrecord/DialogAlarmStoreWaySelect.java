/*
 * A dialog that lets the user choose where alarm recordings are stored, taken from the supported
 * store way ids. It shares the activity-scoped VmTfRecordSetting with AdapterAlarmStoreWaySelect,
 * which marks the row that matches the current record type. A click changes the type of the
 * existing tfRecord in place and then refreshes the list and the LiveData observers. The dialog
 * closes after every click, including when the same way is chosen again.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.rv.util.RecyclerUtil;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlarmStoreWaySelect;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.constant.alarm.ConstantSupportAlarmStoreWay;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class DialogAlarmStoreWaySelect extends DialogFragmentPrompt {


    private VhDialogAlarmStoreWaySelect vh;
    private VmTfRecordSetting vm;

    public static DialogAlarmStoreWaySelect getInstance() {
        return new DialogAlarmStoreWaySelect();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
        // This is fetched with the activity as owner, so it is the same instance the adapter and
        // the calling screen read.
        vm = new ViewModelProvider(getActivity()).get(VmTfRecordSetting.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the view holder once the dialog is dismissed.
        vh = null;
    }


    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_store_way_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlarmStoreWaySelect(view);

        // Cancel closes the dialog without changing the record.
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The list order here sets the order of the rows.
        List<Integer> supportStoreWay = ConstantSupportAlarmStoreWay.getSupportAlarmStoreWay();
        AdapterAlarmStoreWaySelect adapter = new AdapterAlarmStoreWaySelect(getActivity(), supportStoreWay);
        RecyclerUtil.setup(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        // The current tfRecord is dereferenced without a null check, so a record must be loaded
        // before this dialog is shown.
        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int item) {
                PwModTfRecord pwModTfRecord = vm.tfRecord.getValue();
                int checkedType = item;
                // The record is mutated in place, so notifyDataSetChanged moves the check mark and
                // notifyChanged tells observers; a click on the already-selected way skips both.
                if (checkedType != pwModTfRecord.getmType()) {
                    pwModTfRecord.setmType(checkedType);
                    adapter.notifyDataSetChanged();
                    vm.tfRecord.notifyChanged();
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
