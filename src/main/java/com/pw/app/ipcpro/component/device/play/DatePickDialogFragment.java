/*
 * Shows a popup month calendar, lets the user tap a day and hands that day to an IOnDateChange
 * listener when Confirm is pressed. newInstance picks either a portrait layout docked to the
 * bottom or a landscape layout docked to the right, and stores the start day and that choice in
 * the arguments bundle. onCreate reads them back, and onCreateDialog then builds the view holder,
 * styles it for the chosen layout and wires every click. Each month that comes into view is
 * reported through onMonthChange so the listener can load data for it. setDotInfo draws the
 * per-day marks that come back, but only while that month is still the one on screen.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDatePicker;
import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.pw.sdk.android.ext.widget.CustomCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickDialogFragment extends PopupDialogFragment {
    private static final String TAG = "DatePickDialog";
    public static final String ARG_DAY = "arg_day";
    private static final String ARG_SPLIT = "arg_split";
    /**
     * Day highlighted when the picker opens, read from the arguments; unlike mSelectDate it is
     * never sent to the listener.
     */
    Calendar mSelectDay;
    VhDatePicker vh;
    /**
     * Becomes true only through setTodayLimit and is read once in onCreateDialog, so setTodayLimit
     * must be called before the dialog is created.
     */
    boolean isTodayLimit = false;//是否要在当天做限制
    /**
     * Day the user last tapped, null until the first tap; Confirm reports nothing while it is
     * still null.
     */
    private Calendar mSelectDate;
    /**
     * Per instance; kept in the arguments bundle so a recreated instance keeps its own flag.
     */
    private boolean isSplit;
    /**
     * Held only in memory and set through setOnDateChange; every callback checks it for null
     * first.
     */
    IOnDateChange mOnDateChange;

    //isSplit 为 true 时使用竖屏布局，否则使用横屏布局
    public static DatePickDialogFragment newInstance(Calendar calendar, boolean isSplit) {
        DatePickDialogFragment datePickDialog = new DatePickDialogFragment();
        // The flag is set on the field and also in the bundle, so it is correct both before and
        // after onCreate rereads the arguments.
        datePickDialog.isSplit = isSplit;
        if (isSplit) {
            datePickDialog.setArgs(R.layout.layout_page_date_picker, Gravity.BOTTOM);
        } else {
            datePickDialog.setArgs(R.layout.layout_page_date_picker_land, Gravity.RIGHT);
        }
        // The calendar is stored as Serializable so onCreate can cast it back from the bundle.
        datePickDialog.getArguments().putSerializable(ARG_DAY, calendar);
        datePickDialog.getArguments().putBoolean(ARG_SPLIT, isSplit);
        return datePickDialog;
    }

    /**
     * Reports the month the picker is showing right now, not the selected day; it runs once on
     * open and again after each month shift.
     */
    private void onMonthChange() {
        if (mOnDateChange != null) {
            mOnDateChange.onMonthChange(vh.vDatePicker.getShowDate());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectDay = (Calendar) bundle.getSerializable(ARG_DAY);
            // Falls back to the value already on the field when the key is absent.
            isSplit = bundle.getBoolean(ARG_SPLIT, isSplit);
        }

        // With no day in the arguments, the picker opens on the current day after it passes
        // through TimeFormatUtil.clearTime.
        if (mSelectDay == null) {
            mSelectDay = Calendar.getInstance();
            TimeFormatUtil.clearTime(mSelectDay);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // vh is built from mView after the superclass creates the dialog; until this line runs,
        // setDotInfo returns without doing anything.
        vh = new VhDatePicker(mView);
        if (isSplit) {
            vh.vClip.setBackgroundShape(R.drawable.shape_radius_datepicker);
            vh.vClip.setBackgroundColor(Color.WHITE);
            vh.vTitle.setVisibility(View.VISIBLE);
        } else {
            //设置宽度
            Window window = dialog.getWindow();
            // Only the landscape layout sets its window size: 391 dp wide and full height.
            if (window != null && getContext() != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = DisplayUtils.dp2px(getContext(), 391);
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            vh.vClip.setBackgroundShape(R.drawable.shape_datapickback_land);
            vh.vClip.setBackgroundColor(Color.BLACK);
            vh.vTitle.setVisibility(View.INVISIBLE);
        }

        //更新控件语言
        Resources resources = getResources();
        // Weekday labels are added in order from Sunday to Saturday.
        List<String> weekItems = new ArrayList<>();
        weekItems.add(resources.getString(R.string.str_sunday));
        weekItems.add(resources.getString(R.string.str_monday));
        weekItems.add(resources.getString(R.string.str_tuesday));
        weekItems.add(resources.getString(R.string.str_wednesday));
        weekItems.add(resources.getString(R.string.str_thursday));
        weekItems.add(resources.getString(R.string.str_friday));
        weekItems.add(resources.getString(R.string.str_saturday));
        vh.vDatePicker.setWeekStr(weekItems);
        vh.vDatePicker.setSelectDay(mSelectDay);

        vh.vDatePicker.setTodayLimit(isTodayLimit);
        if (!isSplit) vh.vDatePicker.applyWhiteTheme();
        // Fires once on open so the listener can request marks for the first month shown.
        onMonthChange();
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.log("[" + TAG + "]onThrottleClick() vCancel");
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.log("[" + TAG + "]onThrottleClick() vConfirm.");
                // The dialog is dismissed before the callback runs; the callback gets handle 0 and
                // the tapped day.
                dismissAllowingStateLoss();
                if (mOnDateChange != null && mSelectDate != null) {
                    mOnDateChange.onDateChange(0, mSelectDate);
                }
            }
        });
        vh.vDatePicker.setOnClickListener(new CustomCalendarView.onClickListener() {
            @Override
            public void onTitleClick(Calendar calendar) {

            }

            @Override
            public void onLeftRowClick() {
                // The month is shifted first, then the old dots are cleared with setMarks(0, 0,
                // null), and only then is the new month requested, so stale marks never show on
                // the new month.
                vh.vDatePicker.shiftMonth(-1);
                vh.vDatePicker.setMarks(0, 0, null);
                onMonthChange();
            }

            @Override
            public void onRightRowClick() {
                vh.vDatePicker.shiftMonth(1);
                vh.vDatePicker.setMarks(0, 0, null);
                onMonthChange();
            }

            @Override
            public void onDayClick(Calendar calendar) {
                // Stored as a clone, so later changes the picker makes to its own Calendar do not
                // change the stored selection.
                mSelectDate = (Calendar) calendar.clone();
            }

            @Override
            public void onWeekClick(int row, String currentStr) {

            }
        });

        return dialog;
    }

    /**
     * month is 1-based. If the picker shows March, showMonth is 3, so only a call with month 3 and
     * the same year is drawn. Any other call, or one made before the view exists, is dropped
     * quietly.
     */
    public void setDotInfo(int year, int month, boolean[] dayHasDot) {
        if (vh == null) {
            return;
        }
        if (vh.vDatePicker == null) {
            return;
        }

        Calendar showDate = vh.vDatePicker.getShowDate();
        int showYear = showDate.get(Calendar.YEAR);
        int showMonth = showDate.get(Calendar.MONTH) + 1;
        if (year != showYear || month != showMonth) {
            return;
        }

        vh.vDatePicker.setMarks(year, month, dayHasDot);
    }

    public interface IOnDateChange {
        /**
         * @param dialogHandle 对话框句柄
         * @param calendar     日期
         */
        void onDateChange(int dialogHandle, Calendar calendar);

        /**
         * 月份改变时的回调，借此重新加载对应月的数据。
         *
         * @param calendar 月份
         */
        void onMonthChange(Calendar calendar);
    }

    public DatePickDialogFragment setOnDateChange(IOnDateChange onDateChange) {
        this.mOnDateChange = onDateChange;
        return this;
    }

    /**
     * This setting only turns the limit on; no method turns it off.
     */
    public void setTodayLimit() {
        this.isTodayLimit = true;
    }

    @Override
    public void setArgs(int layoutResId, int gravity) {
        super.setArgs(layoutResId, gravity);
    }
}
