/*
 * Shows a two-row settings screen for TF-card recording: one row for the recording time window and
 * one for the storage mode. onInitView builds the rows, keeps the builder's key-to-tag map in
 * items, and gets the activity-scoped view model. initDataEvent then observes the model's record
 * and rewrites the text of both rows whenever it changes. Tapping a row opens a selection dialog.
 * Save asks the view model to write the record and closes the screen only when that call returns
 * true.
 */
package com.pw.app.ipcpro.presenter.device.setting.tfrecord;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmRecordTimeSelect;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmStoreWaySelect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhTfRecordSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwModelAdapterAlarmTime;
import com.pw.sdk.android.ext.constant.PwStringAdapterAlarmTime;
import com.pw.sdk.android.ext.constant.PwStringMapAlarmStoreWay;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.componentax.widget.setting.SettingListBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.Map;

public class PresenterTfRecordSetting extends PresenterAndroidBase {
    VhTfRecordSetting vh;
    VmTfRecordSetting vm;

    /**
     * Maps each row key passed to addSetting ("id_time", "id_store_way") to the tag its built row
     * view carries. The observer finds rows by that tag, so these keys must match the ones used in
     * onInitView.
     */
    Map<String, Object> items;

    /**
     * Uses vm and items, which are only assigned in onInitView, so this must run after it.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.tfRecord.observe(owner, new Observer<PwModTfRecord>() {
            @Override
            public void onChanged(PwModTfRecord modTfRecord) {
                Object rowTag = items.get("id_time");
                View itemView = vh.vSettings.findViewWithTag(rowTag);
                VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(itemView);
                // A null record blanks the row instead of leaving stale text. Otherwise the start
                // and end hour and minute are formatted into one string.
                if (modTfRecord == null) {
                    vhItemAppSettingString.vContent.setText("");
                } else {
                    vhItemAppSettingString.vContent.setText(PwStringAdapterAlarmTime.getString(mFragmentActivity, modTfRecord.getmHourStart(), modTfRecord.getmMinStart(), modTfRecord.getmHourEnd(), modTfRecord.getmMinEnd()));
                }

                rowTag = items.get("id_store_way");
                itemView = vh.vSettings.findViewWithTag(rowTag);
                vhItemAppSettingString = new VhItemAppSettingString(itemView);
                // The storage-mode row follows the same rule: empty on a null record, otherwise
                // the string resource mapped from the record's type.
                if (modTfRecord == null) {
                    vhItemAppSettingString.vContent.setText("");
                } else {
                    vhItemAppSettingString.vContent.setText(PwStringMapAlarmStoreWay.getStringRes(modTfRecord.getmType()));
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModTfRecord value = vm.tfRecord.getValue();

                // The screen finishes only on a true result, so a failed write keeps it open with
                // the user's choices still shown.
                boolean bRT = vm.setTfRecord();
                if (bRT) {
                    mFragmentActivity.finish();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        SettingListBuilder settingListBuilder = new SettingListBuilder();
        settingListBuilder.setAdapter(new AdapterSetting(mFragmentActivity));
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setGroupName("tfalarm");
        modelAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_tf_record_time));
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_STRING);
        modelAppSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModTfRecord value = vm.tfRecord.getValue();

                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1);
                // With no record yet, the dialog is seeded with start and end hour 0. Only hours
                // are passed, so minutes play no part in what the picker preselects.
                bundle.putParcelable("recordTimeModel", PwModelAdapterAlarmTime.getRecordTimeModel(mFragmentActivity, value == null ? 0 : value.getmHourStart(), value == null ? 0 : value.getmHourEnd()));

                DialogAlarmRecordTimeSelect.getInstance()
                        .setBundle(bundle)
                        .setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_tf_record_time))
                        .show(mFragmentActivity);
            }
        });
        // The key "id_time" given here is the one the observer later looks up in items to find
        // this row.
        settingListBuilder.addSetting("tfalarm", "id_time", modelAppSetting);

        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setGroupName("tfalarm");
        modelAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_tf_record_mode));
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_STRING);
        modelAppSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogAlarmStoreWaySelect.getInstance().show(mFragmentActivity);
            }
        });
        settingListBuilder.addSetting("tfalarm", "id_store_way", modelAppSetting);

        items = settingListBuilder.getItems();

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the list spans its
        // container and grows with its rows.
        vh.vSettings.addView(settingListBuilder.createView(mFragmentActivity), -1, -2);

        // The model comes from the activity's ViewModelProvider, not one scoped to this presenter,
        // and is assigned only here, after the rows have been built.
        vm = new ViewModelProvider(mFragmentActivity).get(VmTfRecordSetting.class);
    }
}
