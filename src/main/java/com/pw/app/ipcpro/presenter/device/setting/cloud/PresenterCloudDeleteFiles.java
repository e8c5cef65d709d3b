/*
 * Lets the user pick a date and a start and end time of day, then asks the device's cloud storage
 * to delete recordings in that span. onInitView builds a date row and a time row, and keeps their
 * tags in items so that setDate, setStartTime and setEndTime can find the row views later. One
 * Calendar holds the chosen date, and calculateTime rewrites its time of day from startTimeSeconds
 * or endTimeSeconds whenever a label is formatted or the request is built. A delete must be
 * confirmed in a dialog; it then runs on a background thread that checks for a cloud index before
 * it calls the delete, and reports back on the UI thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import common.util.core.time.TimeFormatUtil;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.CalendarDialogFragment;
import com.pw.app.ipcpro.viewholder.VhCloudDeleteFiles;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.un.componentax.widget.setting.SettingListBuilder;
import com.un.utila.click.ThrottleClickListener;

import java.util.Calendar;
import java.util.Map;

public class PresenterCloudDeleteFiles extends PresenterAndroidBase implements CalendarDialogFragment.IOnDateChange {
    //从0点开始到所选时间的秒数
    private int startTimeSeconds, //包含
            endTimeSeconds;//包含
    /**
     * Shared by the UI code and the delete task. Its date part is the selected day, and every
     * calculateTime call overwrites its time part, so read its time only right after
     * calculateTime.
     */
    private Calendar calendar;
    /**
     * onTimeChange uses both tags as case labels, so they must stay compile-time constant strings.
     */
    private final String SELECT_START_TIME_TAG = "start";
    private final String SELECT_END_TIME_TAG = "end";
    private VhCloudDeleteFiles vh;
    private String date;
    /**
     * Maps each setting id given to the builder to the tag of its row view, which the setters look
     * up with findViewWithTag.
     */
    private Map<String, Object> items;

    @Override
    public void onInitView() {
        super.onInitView();
        SettingListBuilder builder = new SettingListBuilder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));
        {
            final ModelAppSetting m = new ModelAppSetting();
            m.setGroupName("deleteCloudFile");
            m.setSettingName(mFragmentActivity.getString(R.string.str_date));
            m.setSettingType(ModelAppSetting.TYPE_SELECT_DATE);
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDateClick(v);
                }
            });
            builder.addSetting("deleteCloudFile", "id_select_date", m);
        }
        {
            final ModelAppSetting m = new ModelAppSetting();
            m.setGroupName("deleteCloudFile");
            m.setSettingName(mFragmentActivity.getString(R.string.str_time));
            m.setSettingType(ModelAppSetting.TYPE_SELECT_TIME);
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTimeClick(v);
                }
            });
            builder.addSetting("deleteCloudFile", "id_select_time", m);
        }
        // items must be stored before initDate and initTime run, because they find rows through
        // it.
        items = builder.build();
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The list is attached before the
        // init calls because findViewWithTag only finds views already inside vSettings.
        vh.vSettings.addView(builder.createView(mFragmentActivity), -1, -2);
        // initDate must run first, since initTime formats times from the calendar that initDate
        // creates.
        initDate();
        initTime();
    }

    private void initDate() {
        calendar = Calendar.getInstance();
        TimeFormatUtil.setCurrentDate(calendar);
        setDate(TimeFormatUtil.formatDate(calendar));
    }

    private void setDate(final String date) {
        this.date = date;
        Object tag = items.get("id_select_date");
        View v = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectDate dateV = new VhItemAppSettingSelectDate(v);
        dateV.vDate.setText(date);
    }

    private void initTime() {
        // Defaults to the whole day: 0 is 00:00:00 and 86340 is 23*3600 + 59*60, i.e. 23:59:00;
        // delete later sends 23:59 as 23:59:59.
        startTimeSeconds = 0;
        endTimeSeconds = 86340;

        calculateTime(startTimeSeconds);
        setStartTime(TimeFormatUtil.formatTime(calendar));

        calculateTime(endTimeSeconds);
        setEndTime(TimeFormatUtil.formatTime(calendar));
    }

    private void setStartTime(final String time) {
        Object tag = items.get("id_select_time");
        View v = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectTime timeV = new VhItemAppSettingSelectTime(v);
        timeV.vStartTime.setText(time);
    }

    private void setEndTime(final String time) {
        Object tag = items.get("id_select_time");
        View v = vh.vSettings.findViewWithTag(tag);
        VhItemAppSettingSelectTime timeV = new VhItemAppSettingSelectTime(v);
        timeV.vEndTime.setText(time);
    }

    /**
     * Resets the calendar to midnight of its current date and adds the argument times 1000 as
     * milliseconds, so the argument is read as seconds since midnight; for example, 30600 gives
     * 08:30:00.
     */
    private void calculateTime(int minuteOfDay) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        TimeFormatUtil.addMillis(calendar, minuteOfDay * 1000);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                mFragmentActivity.finish();
            }
        });
        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                DialogConfirmOrCancel.getInstance().setContentText(mFragmentActivity.getResources().getString(R.string.str_delete_cloud_confirm))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View protectedClickView) {
                        // Nothing is deleted unless the confirm button is pressed.
                        delete();
                    }
                }).show(mFragmentActivity);
            }
        });
    }

    private void delete() {
        // On both outcomes, a UI-thread runnable below closes this modal.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("deleteCloudFile", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                ParamCloudDeleteTime param = new ParamCloudDeleteTime();

                param.setYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so 1 is added to send months as 1 to 12.
                param.setMonth(calendar.get(Calendar.MONTH) + 1);
                param.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                // The calendar is moved to the start time before the instant is read, so
                // selectedDateUtcTime is the epoch milliseconds of the selected day at the start
                // time.
                calculateTime(startTimeSeconds);
                long selectedDateUtcTime = calendar.getTimeInMillis();
                param.setStartHour(calendar.get(Calendar.HOUR_OF_DAY));
                param.setStartMinute(calendar.get(Calendar.MINUTE));
                param.setStartSecond(calendar.get(Calendar.SECOND));

                calculateTime(endTimeSeconds);
                int tmpH = calendar.get(Calendar.HOUR_OF_DAY);
                int tmpM = calendar.get(Calendar.MINUTE);
                int tmpS = calendar.get(Calendar.SECOND);
                // An end of 23:59 is stretched to 23:59:59 so that the last minute is included;
                // the default 86340 gives 23:59:00 and is sent as 23:59:59. Other ends keep the
                // seconds from calculateTime, which are zero for picker values.
                if (tmpH == 23 && tmpM == 59) {
                    tmpS = 59;
                }
                param.setEndHour(tmpH);
                param.setEndMinute(tmpM);
                param.setEndSecond(tmpS);

                // If no cloud index matches the day and span, the device is not asked to delete
                // and the user only sees a message.
                boolean haveIndex = AlarmIndexUtil.checkHaveCloudIndex(deviceId, selectedDateUtcTime, param);
                if(!haveIndex){
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_cloud_no_index_find);
                        }
                    });
                    return;
                }

                final boolean result = PwSdk.PwModuleDevice.deleteCloudFile(deviceId, param);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogProgressModal.getInstance().close();
                        if (result) {
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                            // Tells observers of the alarm repository that its data changed.
                            DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(true);
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_delete);
                        }
                    }
                });
            }
        });
    }

    private void onDateClick(View v) {
        showDateSelector();
    }

    private void onTimeClick(View v) {
        // The id of the clicked view decides which end of the range is edited; any other id is
        // ignored.
        int id = v.getId();
        switch (id) {
            case R.id.vSelectEndTime:
                showTimerPick(SELECT_END_TIME_TAG);
                break;
            case R.id.vSelectStartTime:
                showTimerPick(SELECT_START_TIME_TAG);
                break;
        }
    }

    private void showTimerPick(String tag) {
        DialogTimePicker.newInstance().setOnResult(new OnIntArrayResult() {
            @Override
            public void onResult(int[] result) {
                // The picker is expected to return [hour, minute]; any other result leaves the
                // range unchanged.
                if (result == null || result.length != 2) {
                    return;
                }
                // Seconds since midnight from whole minutes; for example, [8, 30] gives 8*3600 +
                // 30*60 = 30600.
                int dailySeconds = result[0] * 60 * 60 + result[1] * 60;
                onTimeChange(tag, dailySeconds);
            }
        }).show(mFragmentActivity);
    }

    public void onTimeChange(String tag, int dailySeconds) {
        // Stores the chosen bound and redraws only its own label; an unknown tag changes nothing.
        switch (tag) {
            case SELECT_START_TIME_TAG:
                startTimeSeconds = dailySeconds;
                calculateTime(startTimeSeconds);
                setStartTime(TimeFormatUtil.formatTime(calendar));
                break;
            case SELECT_END_TIME_TAG:
                endTimeSeconds = dailySeconds;
                calculateTime(endTimeSeconds);
                setEndTime(TimeFormatUtil.formatTime(calendar));
                break;
        }
    }

    private void showDateSelector() {
        // The dialog is built from the shared calendar and reports the picked day back through
        // onDateChange, because this presenter registers itself as the listener.
        CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(calendar);
        dialog.setTodayLimit();
        dialog.setOnDateChange(this);
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "date");
    }

    @Override
    public void onDateChange(int id, Calendar calendar) {
        // The parameter shadows the calendar field; this formats the picked day into the date row
        // through setDate.
        setDate(TimeFormatUtil.formatDate(calendar));
    }
}
