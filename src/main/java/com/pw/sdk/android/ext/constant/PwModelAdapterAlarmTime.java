package com.pw.sdk.android.ext.constant;

import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.base.item.ModelTFCardRecordTime;

/**
 * The record time range of a setting (whole hours), named as PwStringAdapterAlarmTime names it:
 * day 8-18, night 18-8, all day 0-24, anything else custom.
 */
public class PwModelAdapterAlarmTime {

    public static ModelTFCardRecordTime getRecordTimeModel(FragmentActivity activity, int startHour, int endHour) {
        int name;
        if (startHour == 8 && endHour == 18) {
            name = R.string.str_alarm_time_day;
        } else if (startHour == 18 && endHour == 8) {
            name = R.string.str_alarm_time_night;
        } else if (startHour == 0 && endHour == 24) {
            name = R.string.str_alarm_time_all;
        } else {
            name = R.string.str_custom;
        }
        return new ModelTFCardRecordTime(name, startHour, endHour);
    }
}
