/*
 * Lets the user pick two hours of the day, each from 0 to 23, and hands both back together as a
 * two-element array. Callers chain setTime and setOnResult on a new instance. onViewCreated reads
 * the stored hours into the two wheels, so setTime only takes effect if it is called before the
 * view is built. Cancel just closes the dialog, while confirm closes it and then reports the first
 * and second wheel values, in that order, to the callback if one is set.
 */
package com.pw.app.ipcpro.component.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogHourSeg;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

public class DialogHourSegPicker extends DialogFragmentPrompt {
    /**
     * Starting values for the two wheels, 0 unless setTime runs first; they are read only once, in
     * onViewCreated.
     */
    int hourNum;
    int hourNum2;
    private OnIntArrayResult onResult;
    private VhDialogHourSeg vh;

    public static DialogHourSegPicker newInstance() {
        return new DialogHourSegPicker();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogHourSeg(view);
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);

        vh.vMinute.setMinValue(0);
        // The second wheel is also an hour wheel with the same 0 to 23 range, matching hourNum2.
        vh.vMinute.setMaxValue(23);

        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(hourNum2);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dismiss call comes first, but the wheels are still readable afterwards
                // because vh keeps its own references to them.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    onResult.onResult(new int[]{vh.vHour.getValue(), vh.vMinute.getValue()});
                }
            }
        });
    }

    /**
     * 设置回调结果
     *
     * @param result 回调
     * @return this
     */
    public DialogHourSegPicker setOnResult(OnIntArrayResult result) {
        onResult = result;
        return this;
    }

    /**
     * 设置默认时间
     *
     * @param hourNum  第一个小时
     * @param hourNum2 第二个小时
     */
    public DialogHourSegPicker setTime(int hourNum, int hourNum2) {
        this.hourNum = hourNum;
        this.hourNum2 = hourNum2;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_hour_seg;
    }
}
