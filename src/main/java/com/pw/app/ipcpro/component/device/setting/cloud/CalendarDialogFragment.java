/*
 * Shows a centered popup with a month calendar for picking a day. The starting day comes from the
 * ARG_DAY argument, or is today with its time reset. A day tap closes the dialog and reports the
 * day through IOnDateChange. That listener is taken from the host context in onAttach or set with
 * setOnDateChange. Arrow taps move the calendar one month back or forward.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import common.util.core.time.TimeFormatUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhCalendarPick;
import com.pw.sdk.android.ext.widget.CustomCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialogFragment extends PopupDialogFragment {
    /**
     * Bundle key for the Calendar that the picker opens on.
     */
    public static final String ARG_DAY = "arg_day";
    VhCalendarPick vh;
    Calendar mSelectDay;
    CalendarDialogFragment.IOnDateChange mOnDateChange;
    /**
     * Read only while the dialog is built, so setTodayLimit must be called before the dialog is
     * shown.
     */
    boolean isTodayLimit = false;

    public static CalendarDialogFragment newInstance(Calendar day) {
        CalendarDialogFragment dialog = new CalendarDialogFragment();

        dialog.setArgs(R.layout.layout_page_dialog_calendar_pick, Gravity.CENTER);

        // The bundle returned here is the one setArgs prepared, so the day is stored beside the
        // layout and gravity.
        dialog.getArguments()
                .putSerializable(ARG_DAY, day);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the host does not implement IOnDateChange, the failed cast is swallowed and any
        // listener set earlier stays in place; a host that does implement it replaces that
        // listener.
        try {
            mOnDateChange = (CalendarDialogFragment.IOnDateChange) context;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mSelectDay = (Calendar) args.getSerializable(ARG_DAY);
        }

        // With no day given, opens on today, with its time reset by TimeFormatUtil.
        if (mSelectDay == null) {
            mSelectDay = Calendar.getInstance();
            TimeFormatUtil.resetTime(mSelectDay);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        vh = new VhCalendarPick(mView);
        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialogFragment.this.dismiss();
            }
        });
        vh.vClip.setBackgroundShape(R.drawable.shape_corners);

        Resources resources = getResources();

        // 自定义日历
        List<String> weekStrArr = new ArrayList<>();
        // Week labels are added Sunday first.
        weekStrArr.add(resources.getString(R.string.str_sunday));
        weekStrArr.add(resources.getString(R.string.str_monday));
        weekStrArr.add(resources.getString(R.string.str_tuesday));
        weekStrArr.add(resources.getString(R.string.str_wednesday));
        weekStrArr.add(resources.getString(R.string.str_thursday));
        weekStrArr.add(resources.getString(R.string.str_friday));
        weekStrArr.add(resources.getString(R.string.str_saturday));
        vh.vCalendarPicker.setWeekStr(weekStrArr);

        vh.vCalendarPicker.setSelectDay(mSelectDay);
        vh.vCalendarPicker.setTodayLimit(isTodayLimit);
        vh.vCalendarPicker.setOnClickListener(new CustomCalendarView.onClickListener() {
            @Override
            public void onDayClick(Calendar clickDate) {
                // dismissAllowingStateLoss avoids an exception when the tap arrives after state is
                // saved; the listener always receives type 0.
                CalendarDialogFragment.this.dismissAllowingStateLoss();
                mOnDateChange.onDateChange(0, clickDate);
            }

            @Override
            public void onWeekClick(int clickDayOfWeek, String week) {

            }

            @Override
            public void onTitleClick(Calendar yearMonth) {

            }

            @Override
            public void onLeftRowClick() {
                // The left and right arrows move the visible month by one in each direction.
                vh.vCalendarPicker.shiftMonth(-1);
            }

            @Override
            public void onRightRowClick() {
                vh.vCalendarPicker.shiftMonth(1);
            }
        });

        // Sets the cancel action again, replacing the identical listener set above.
        vh.vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialogFragment.this.dismiss();
            }
        });

        return dialog;
    }

    public CalendarDialogFragment setOnDateChange(IOnDateChange onDateChange) {
        mOnDateChange = onDateChange;
        return this;
    }

    /**
     * Takes effect only if called before the dialog is built.
     */
    public void setTodayLimit() {
        isTodayLimit = true;
    }

    public interface IOnDateChange {
        /**
         * @param type        暂时不使用
         * @param selectDate 选择日期
         */
        void onDateChange(int type, Calendar selectDate);
    }
}
