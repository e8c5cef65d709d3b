/*
 * Date-picker dialog built around a CustomCalendarView. newInstance passes the starting timestamp
 * through the arguments bundle; onCreate keeps it in mTime, and it is saved and restored across
 * recreation under the same key. onViewCreated labels the weekdays, selects the day of mTime and
 * lets the arrows move the shown month. Tapping a day closes the dialog and hands the picked
 * Calendar to the listener set with setListener.
 */
package com.pw.app.ipcpro.component.common;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogDateSelect;
import com.pw.sdk.android.ext.widget.CustomCalendarView;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogDateSelect extends DialogFragmentPrompt {


    public static final String KEY_REQUEST_TAG = "key_request_tag";

    public static final String KEY_TIMESTAMP = "key_timestamp";

    private VhDialogDateSelect vh;

    private OnDateSelectListener mListener;

    /**
     * Preselected day in epoch milliseconds; onCreate fills it from saved state or the arguments,
     * with -1 as the marker for a missing key.
     */
    private long mTime;

    public static DialogDateSelect newInstance(long timestamp) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TIMESTAMP, timestamp);
        DialogDateSelect dialog = new DialogDateSelect();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_date_select;
    }

    public OnDateSelectListener getListener() {
        return mListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a recreated dialog uses the saved
        // mTime instead of re-reading the original timestamp.
        if (null != savedInstanceState) {
            mTime = savedInstanceState.getLong(KEY_TIMESTAMP, -1L);
        } else {
            Bundle bundle = getArguments();
            if (null != bundle) {
                mTime = bundle.getLong(KEY_TIMESTAMP, -1L);
            }
        }
        // A missing key in either bundle yields -1, which becomes the current time so the calendar
        // opens on today.
        if (mTime == -1L) {
            mTime = System.currentTimeMillis();
        }
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing vh releases the view holder once the dialog is dismissed; any code that reaches
        // vh after this sees null.
        vh = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores mTime under the same key the arguments use, so onCreate reads both sources the
        // same way.
        outState.putLong(KEY_TIMESTAMP, mTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDateSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogDateSelect.this.dismissAllowingStateLoss();
            }
        });
        Resources resources = getResources();
        // The labels go to setWeekStr in this order, Sunday through Saturday.
        List<String> list = new ArrayList();
        list.add(resources.getString(R.string.str_sunday));
        list.add(resources.getString(R.string.str_monday));
        list.add(resources.getString(R.string.str_tuesday));
        list.add(resources.getString(R.string.str_wednesday));
        list.add(resources.getString(R.string.str_thursday));
        list.add(resources.getString(R.string.str_friday));
        list.add(resources.getString(R.string.str_saturday));
        vh.vCalendarView.setWeekStr(list);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTime);
        vh.vCalendarView.setSelectDay(calendar);
        vh.vCalendarView.setOnClickListener(new CustomCalendarView.onClickListener() {
            @Override
            public void onTitleClick(Calendar day) {

            }

            @Override
            public void onDayClick(Calendar day) {
                // The dialog closes before the listener runs; with no listener set, a tap only
                // closes it.
                DialogDateSelect.this.close();
                if (null != mListener) {
                    mListener.onDayClick(DialogDateSelect.this, day);
                }
            }

            @Override
            public void onLeftRowClick() {
                // The arrows shift the displayed month by one in either direction and leave mTime
                // unchanged.
                vh.vCalendarView.shiftMonth(-1);
            }

            @Override
            public void onRightRowClick() {
                vh.vCalendarView.shiftMonth(1);

            }

            @Override
            public void onWeekClick(int week, String weekStr) {
            }
        });
    }

    public DialogDateSelect setListener(OnDateSelectListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnDateSelectListener {

        /**
         * Receives the dialog itself and the tapped day.
         */
        void onDayClick(DialogDateSelect dialog, Calendar day);

    }

}
