/*
 * Prompt dialog for the end of the night-vision enhance trial, offering close, buy now and trial
 * actions. newInstance creates it with an empty argument bundle, and the caller may attach a
 * Callback through setCallback. onViewCreated builds the view holder, rounds the container's
 * corners and wires the three buttons through throttled click listeners. Each button closes the
 * dialog first and then, if a callback is set, reports which button was pressed; buy now and trial
 * also pass the dialog itself. The window spans the full width with wrapped height, at the gravity
 * the base class supplies.
 */
package com.pw.app.ipcpro.component.device.nightvision;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceTrialEnd;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.dimension.DimensionUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.pw.sqlite.util.LogUtil;

import java.util.Objects;

public class DialogNightVisionEnhanceTrialEnd extends DialogFragmentPrompt {
    private static final String TAG = "DialogNVEnhanceTrialEnd";

    public static DialogNightVisionEnhanceTrialEnd newInstance() {
        Bundle b = new Bundle();
        DialogNightVisionEnhanceTrialEnd f = new DialogNightVisionEnhanceTrialEnd();
        f.setArguments(b);
        return f;
    }

    VhDialogNightVisionEnhanceTrialEnd vh;
    private Callback mCallback;

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Width and both maxima use MATCH_PARENT while height uses WRAP_CONTENT, so the dialog
        // spans the window width and is only as tall as its layout.
        setDialogWindowSetting(new DialogWindowSetting() {
            public int getHeightMax() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_night_vision_enhance_trial_end;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNightVisionEnhanceTrialEnd(view);

        // 12 dp is converted to pixels for the current display density before the container's
        // corners are rounded, for example 36 px at a density of 3.
        int r = DimensionUtils.dpToPx(mFragmentActivity, 12);
        ViewRadius.setRadius(vh.vContainer, r);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vClose");
                close();
                // The callback is optional. Without one, the button only closes the dialog.
                if (Objects.nonNull(mCallback)) {
                    mCallback.onClose();
                }
            }
        });

        vh.vBuyNow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vBuyNow");
                close();
                if (Objects.nonNull(mCallback)) {
                    mCallback.onBuyNowClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });

        vh.vTrial.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vTrial");
                close();
                if (Objects.nonNull(mCallback)) {
                    mCallback.onTrialClick(DialogNightVisionEnhanceTrialEnd.this);
                }
            }
        });
    }

    /**
     * Tells the caller which button dismissed the dialog. Every method is called after close() has
     * already run.
     */
    public interface Callback {
        void onClose();

        void onBuyNowClick(DialogNightVisionEnhanceTrialEnd df);

        void onTrialClick(DialogNightVisionEnhanceTrialEnd df);
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public DialogNightVisionEnhanceTrialEnd setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }
}
