/*
 * Shows a two-button prompt dialog from a fixed layout, with a window size set here and rounded
 * corners on its view. Callers create it through getInstance and attach optional confirm and
 * cancel listeners with the chained setters. In onViewCreated, the view holder routes each
 * throttled tap to the matching listener and then closes the dialog. The listeners are plain
 * fields read at tap time, so setting one any time before a tap still takes effect.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAiDetectionPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.view.ViewRadius;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

public class DialogAiDetectionPrompt extends DialogFragmentPrompt {
    private VhDialogAiDetectionPrompt vh;
    private View.OnClickListener mOnConfirmClickListener;
    private View.OnClickListener mOnCancelClickListener;

    /**
     * Each call builds a fresh dialog and sets the same tag string on it, so the tag does not tell
     * instances apart.
     */
    public static DialogAiDetectionPrompt getInstance() {
        DialogAiDetectionPrompt prompt = new DialogAiDetectionPrompt();
        prompt.setDialogTag("DialogAiDetectionPrompt");
        return prompt;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_ai_detection_prompt;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Width is a fixed 270 dp converted for the current density, e.g. 810 px at density 3; the
        // max getters return 80% of the screen size from dm, e.g. 864 px on a 1080 px wide screen.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DisplayUtils.dpToPx(getContext(), 270.0F);
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.8);
            }

            @Override
            public int getHeight() {
                // Wrapping content lets the dialog's height follow its text.
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                // Gravity is whatever the caller of initDialogWindowSetting passed in, not a fixed
                // value.
                return gravity;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rounding is registered as a view setting instead of applied here, because a
        // DialogFragment's view is not yet created in onCreate.
        setDialogViewSetting(view -> applyCornerRadius(view));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAiDetectionPrompt(view);

        vh.tvConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener is optional; with none set, a tap only closes the dialog, and with
                // one set it runs before close().
                if (null != mOnConfirmClickListener) {
                    mOnConfirmClickListener.onClick(v);
                }
                close();
            }
        });

        vh.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Same order as confirm: the caller's listener first, then close() in every case.
                if (null != mOnCancelClickListener) {
                    mOnCancelClickListener.onClick(v);
                }
                close();
            }
        });
    }

    /**
     * Returns this so setters can be chained after getInstance.
     */
    public DialogAiDetectionPrompt setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    public DialogAiDetectionPrompt setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    private void applyCornerRadius(View box) {
        // Radius is 12 dp in pixels, e.g. 36 px at density 3.
        ViewRadius.setCornerRadius(box, DisplayUtils.dpToPx(getContext(), 12.0F));
    }
}
