/*
 * Edits the start and end time of a TF-card recording schedule that arrives through the launching
 * Intent. onInitView copies the record's hours and minutes into four fields and builds two setting
 * rows that show them. It then wraps those rows so their text can be updated later. initViewEvent
 * wires each row to a time picker that rewrites the matching fields and row text. Save checks that
 * the end is not earlier than the start, writes the times into a clone of the record and hands it
 * to setTfRecord, which replaces the held record and closes the screen only when the device call
 * succeeds.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhRecordingsSchedule;
import com.pw.app.ipcpro.viewmodel.device.setting.VmRecordingsSchedule;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.core.model.PwModTfRecord;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PresenterRecordingsSchedule extends PresenterAndroidBase {
    VhRecordingsSchedule vh;
    VmRecordingsSchedule vm;
    /**
     * Holds the generated ids of the two time rows and, after build, the views found for them. The
     * ids are created when the presenter is constructed, before the rows are registered under
     * them.
     */
    VH vhDynamic = new VH();
    /**
     * The record read from the Intent. It stays null when the extra is absent and is replaced only
     * after a successful save.
     */
    private PwModTfRecord mPwModTfRecord;
    /**
     * Working copy of the schedule being edited. The pickers change these fields, and the record
     * itself is untouched until save. Without an Intent record all four stay 0 and the rows show
     * 00:00.
     */
    private int mStartHour;
    private int mStartMinute;

    private int mEndHour;

    private int mEndMinute;

    /**
     * Wrappers around the two row views, created at the end of onInitView and used to rewrite the
     * displayed time after a pick.
     */
    private VhItemAppSettingHorIconTitleContextArrow vhStartTime;
    private VhItemAppSettingHorIconTitleContextArrow vhEndTime;

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // The end may equal the start, since the minutes compare with <=. Example: 08:30
                // to 08:30 passes, but 22:00 to 06:00 fails because 22 is not below 6, so ranges
                // that cross midnight are rejected.
                boolean isEndBigThenStart = (mStartHour < mEndHour) || (mStartHour == mEndHour && mStartMinute <= mEndMinute);

                if (!isEndBigThenStart) {
                    ToastUtil.show(mFragmentActivity, R.string.str_endtime_should_later);
                } else {
                    // Working on a clone keeps mPwModTfRecord at its old values if the device call
                    // fails.
                    PwModTfRecord tfRecordSave = mPwModTfRecord.clone();

                    tfRecordSave.setmHourStart(mStartHour);
                    tfRecordSave.setmMinStart(mStartMinute);
                    tfRecordSave.setmHourEnd(mEndHour);
                    tfRecordSave.setmMinEnd(mEndMinute);
                    setTfRecord(tfRecordSave);
                }
            }
        });


        // getView returns what VH.build found, so this lookup needs onInitView to have run build
        // first; before that it yields null.
        vhDynamic.getView(vhDynamic.idItemStartTime).setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                // The picker opens on the current working start time, not on the saved record.
                dialog.setTime(mStartHour, mStartMinute);
                dialog.setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] values) {

                        // Only a two-element result is read, as hour then minute. Anything else
                        // leaves the fields unchanged and shows a failure toast.
                        if (values != null && values.length == 2) {

                            int hour = values[0];
                            int minute = values[1];

                            mStartHour = hour;
                            mStartMinute = minute;

                            // Zero-padded two-digit format: hour 7 and minute 5 display as
                            // "07:05", matching the initial row text.
                            vhStartTime.vContent.setText(String.format(Locale.getDefault(), "%02d:%02d", mStartHour, mStartMinute));
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });

                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The tag tells this picker apart from the end-time one in the fragment manager.
                dialog.show(transaction, "startTimeSelect");

            }
        });

        // Mirrors the start-time handler, but reads and writes the end fields and row.
        vhDynamic.getView(vhDynamic.idItemEndTime).setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                dialog.setTime(mEndHour, mEndMinute);
                dialog.setResultListener(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] values) {

                        if (values != null && values.length == 2) {

                            int hour = values[0];
                            int minute = values[1];

                            mEndHour = hour;
                            mEndMinute = minute;

                            vhEndTime.vContent.setText(String.format(Locale.getDefault(), "%02d:%02d", mEndHour, mEndMinute));
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });

                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "endTimeSelect");
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Only the Parcelable extra "PwModTfRecord" seeds the times. A missing Intent or extra
        // leaves them at 0.
        Intent startIntent = mFragmentActivity.getIntent();
        if (startIntent != null) {

            mPwModTfRecord = startIntent.getParcelableExtra("PwModTfRecord");

            if (mPwModTfRecord != null) {
                mStartHour = mPwModTfRecord.getmHourStart();
                mStartMinute = mPwModTfRecord.getmMinStart();
                mEndHour = mPwModTfRecord.getmHourEnd();
                mEndMinute = mPwModTfRecord.getmMinEnd();
            }
        }

        ViewRadius.setRadius(vh.vSave, ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle));

        //此处使用动态组件，代码中直接将配置及View创建好
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.clear();

        // Each row is configured with its title and formatted time and registered under an id from
        // vhDynamic, which is how its view is found by id later.
        ModelAppSetting setting = new ModelAppSetting();
        setting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        setting.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_begin));
        setting.setContent(String.format(Locale.getDefault(), "%02d:%02d", mStartHour, mStartMinute));
        appSettingBuilder.addSetting(setting, vhDynamic.idItemStartTime);

        appSettingBuilder.clear();
        setting = new ModelAppSetting();
        setting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        setting.setTitle(mFragmentActivity.getString(R.string.str_alarm_time_end));
        setting.setContent(String.format(Locale.getDefault(), "%02d:%02d", mEndHour, mEndMinute));
        appSettingBuilder.addSetting(setting, vhDynamic.idItemEndTime);

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        appSettingBuilder.setAdapter(adapter);
        // The rows must be attached to vh.vContainer before vhDynamic.build searches that
        // container for their ids.
        appSettingBuilder.attachTo(vh.vContainer);

        //根据appSettingBuilder构建动态View
        vhDynamic.build(vh.vContainer);

        // The wrappers give direct access to each row's content text view for the picker
        // callbacks.
        View vStartTime = vhDynamic.getView(vhDynamic.idItemStartTime);
        vhStartTime = new VhItemAppSettingHorIconTitleContextArrow(vStartTime);
        View vEndTime = vhDynamic.getView(vhDynamic.idItemEndTime);
        vhEndTime = new VhItemAppSettingHorIconTitleContextArrow(vEndTime);
    }

    public PwModTfRecord getPwModTfRecord() {
        return mPwModTfRecord;
    }

    static private class VH {
        public int idItemStartTime = View.generateViewId();

        public int idItemEndTime = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Looks up both ids under the given base view and caches the results. A row that is not
         * found is cached as null.
         */
        public void build(View vBase) {
            mapVh.put(idItemStartTime, vBase.findViewById(idItemStartTime));
            mapVh.put(idItemEndTime, vBase.findViewById(idItemEndTime));
        }

        /**
         * Returns null for an unknown id, or for any id before build has run.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Ignores an id that has no cached view.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Sends the record for the device id held in DataRepoDeviceSetting and waits for the result.
     * On true the record becomes the held one and the screen closes. Otherwise a failure toast is
     * shown and the screen stays open with the working times kept.
     */
    public void setTfRecord(PwModTfRecord tfRecord) {

        boolean ok = PwSdk.PwModuleDevice.setTfRecord(DataRepoDeviceSetting.getInstance().getDeviceId(), tfRecord);
        if (ok) {
            mPwModTfRecord = tfRecord;
            mFragmentActivity.finish();
            return;
        }
        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
    }
}
