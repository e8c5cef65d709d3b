/*
 * Dialog for choosing the weekdays on which a schedule item repeats. It reads the item being
 * edited from a VmScheduleAdd scoped to the host activity and builds one ItemWeekRepeat row per
 * weekday, checked from the item's combineData bits. The rows are shown through
 * AdapterScheduleRepeat. Confirm writes each row's state back into those bits, posts the item and
 * dismisses; cancel dismisses and leaves the item unchanged.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.rv.setup.RvSetup;
import com.pw.sdk.android.ext.constant.PwStringWeekRepeat;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogScheduleRepeat;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogScheduleRepeat extends DialogFragmentPrompt {

    VmScheduleAdd vm;

    /**
     * Rows are appended in onViewCreated, and the row at index i stands for bit i of combineData.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();
    private VhDialogScheduleRepeat vh;

    public static DialogScheduleRepeat getInstance() {
        return new DialogScheduleRepeat();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());

        // Scoping to the activity returns the same VmScheduleAdd instance to anything else in that
        // activity that asks for it, so the item read and posted here is shared.
        vm = new ViewModelProvider(getActivity()).get(VmScheduleAdd.class);

    }

    @Override public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the view holder so it no longer refers to the dismissed dialog's views.
        vh = null;
    }

    @Override protected int getResId() {
        return R.layout.layout_page_dialog_schedule_repeat;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogScheduleRepeat(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // bit i of combineData marks weekday i as repeated
        PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
        // Example: a combineData of 5, binary 101, checks rows 0 and 2 and leaves the other rows
        // unchecked.
        for (int i = 0; i < 7; i++) {
            ItemWeekRepeat itemWeekRepeat = new ItemWeekRepeat(i, PwStringWeekRepeat.getWeekStringRes(i), false);
            itemWeekRepeat.setCheck((item.getCombineData() & (1 << i)) > 0);
            list.add(itemWeekRepeat);
        }
        AdapterScheduleRepeat adapter = new AdapterScheduleRepeat(getActivity(), list);
        RvSetup.setupList(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override public void onThrottleClick(View v) {
                // The same item object is changed in place and then posted again, so observers of
                // the live data are notified.
                PwModScheduleItem sel = vm.liveDataScheduleItem.getValue();
                for (int i = 0; i < list.size(); i++) {
                    ItemWeekRepeat itemWeekRepeat = list.get(i);
                    // Each checked row sets its bit and each unchecked row clears it, with the
                    // result narrowed to a byte. For example, 5 with row 1 checked and row 2
                    // unchecked becomes 3. Bit 7 is never changed.
                    sel.setCombineData((byte) (itemWeekRepeat.isCheck() ? (sel.getCombineData() | (byte) (1 << i)) : (sel.getCombineData() & ~(byte) (1 << i))));
                }
                vm.liveDataScheduleItem.postValue(sel);

                // Dismissal comes after postValue, so the update is queued before the dialog
                // closes.
                dismissAllowingStateLoss();
            }
        });
    }
}
