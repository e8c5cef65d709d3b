/*
 * Shows an hour and minute picker in a bottom sheet and passes the chosen time to a callback as a
 * two-element int array. Callers set it up through setTime, setDialogHeight and
 * setOnIntArrayResult before it is shown. onCreateDialog reads hourNum and minuteNum to seed the
 * wheels, and onStart reads height for the peek height. While the sheet is open, both change
 * listeners copy the two wheel values back into hourNum and minuteNum, so Okay reports what the
 * wheels show. Okay does not call dismiss; Cancel does.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.viewholder.VhDialogPtzGuardTimePicker;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.un.utila.click.ThrottleClickListener;

import java.lang.reflect.Field;
import java.util.Locale;

public class DialogPtzGuardTimePicker extends BottomSheetDialogFragment {

    private static final String TAG = "DialogPtzGuardTimePicker";
    VhDialogPtzGuardTimePicker vh;
    /**
     * Peek height applied to the sheet's behavior in onStart; it stays 0 unless setDialogHeight is
     * called first.
     */
    private int height;
    /**
     * Hour in 0–23, seeded by setTime and kept equal to the hour wheel by the change listeners;
     * this is the value Okay reports.
     */
    private int hourNum;
    private int minuteNum;
    VmPlay vm;
    View mView;
    BottomSheetBehavior<FrameLayout> behavior;
    OnIntArrayResult onIntArrayResult;

    /**
     * Formatter that zero-pads to two digits, so 7 is shown as "07"; the log line reads the
     * wheel's current value, not the argument.
     */
    private String formatHour(int value) {
        LogUtil.log("DialogPtzGuardTimePicker onCreate: vh.vHour.getValue(): " + vh.vHour.getValue());
        return String.format(Locale.getDefault(), "%02d", value);
    }

    private String formatMinute(int value) {
        LogUtil.log("DialogPtzGuardTimePicker onCreate: vh.vMinute.getValue(): " + vh.vMinute.getValue());
        return String.format(Locale.getDefault(), "%02d", value);
    }

    public static DialogPtzGuardTimePicker newInstance() {

        DialogPtzGuardTimePicker fragment = new DialogPtzGuardTimePicker();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.StyleBottomSheetDialogBgDimEnabled);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The decor view is passed only so layout params resolve; attach is false because
        // setContentView adds the view to the dialog.
        mView = requireActivity()
                .getLayoutInflater()
                .inflate(
                        R.layout.layout_page_dialog_ptz_guard_time_picker,
                        (ViewGroup) requireActivity().getWindow().getDecorView(),
                        false);
        dialog.setContentView(mView);

        vh = new VhDialogPtzGuardTimePicker(mView);
        // Scoped to the activity, so this is the same VmPlay instance other fragments of that
        // activity get.
        vm = new ViewModelProvider(requireActivity()).get(VmPlay.class);

        // Hides the wheels' selection divider lines before ranges and values are applied.
        setNumberPickerDividerColor(vh.vHour);
        setNumberPickerDividerColor(vh.vMinute);

        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vHour.setFormatter(this::formatHour);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vMinute.setFormatter(this::formatMinute);

        // Ranges are set first so these values are applied against 0–23 and 0–59.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);

        // Blocks focus on the wheel's inner text field, so values change by scrolling rather than
        // by typing.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        // Each listener re-reads both wheels, so after any scroll hourNum and minuteNum match the
        // display; if the user never scrolls, the values from setTime are reported unchanged.
        vh.vHour.setOnValueChangedListener(this::onHourPickerChanged);
        vh.vMinute.setOnValueChangedListener(this::onMinutePickerChanged);

        vh.vOkay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // With no callback, Okay only logs. With one, it passes {hourNum, minuteNum}, for
                // example {8, 30} for 08:30, and leaves the sheet open.
                if (onIntArrayResult == null) {
                    LogUtil.log("[" + TAG + "]onThrottleClick() vOkay result is null.");
                } else {
                    LogUtil.log("[" + TAG + "]onThrottleClick() vOkay. result=[" + hourNum + ":" + minuteNum + "]");
                    onIntArrayResult.onResult(new int[]{hourNum, minuteNum});
                }
            }
        });


        return dialog;


    }

    private void onHourPickerChanged(NumberPicker picker, int oldVal, int newVal) {
        hourNum = vh.vHour.getValue();
        minuteNum = vh.vMinute.getValue();
    }

    private void onMinutePickerChanged(NumberPicker picker, int oldVal, int newVal) {
        hourNum = vh.vHour.getValue();
        minuteNum = vh.vMinute.getValue();
    }

    /**
     * Scans NumberPicker's declared fields for the private mSelectionDivider and replaces it with
     * a transparent drawable. If no such field exists nothing changes, and an access failure is
     * only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.transparent)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is a BottomSheetDialog because this is a BottomSheetDialogFragment; the
        // container is found by the material library's bottom sheet id once the dialog has
        // started.
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog())
                .getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(height);
    }

    public DialogPtzGuardTimePicker setDialogHeight(int height) {
        this.height = height;
        return this;
    }

    public void setOnIntArrayResult(OnIntArrayResult onIntArrayResult) {
        this.onIntArrayResult = onIntArrayResult;
    }

    /**
     * Only takes effect on the wheels if called before the dialog is created.
     */
    public DialogPtzGuardTimePicker setTime(int hourNum, int minuteNum) {
        this.hourNum = hourNum;
        this.minuteNum = minuteNum;
        return this;
    }
}
