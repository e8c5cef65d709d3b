/*
 * Shows a modal, centered loading dialog with round view settings, sized to its content but capped
 * at 80 percent of the screen's width and height. An optional hint set before the view is created
 * replaces the layout's default text.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;

public class DialogLoading extends DialogFragmentModal {

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_loading;
    }

    private String mHintText;

    public static DialogLoading newInstance() {
        return new DialogLoading();
    }

    /**
     * Takes gravity from onCreate, which passes Gravity.CENTER, and ties the size caps to the
     * given display metrics.
     */
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        int minEdge = Math.min(dm.widthPixels, dm.heightPixels);
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                // The cap is a share of the current width; a 1080-pixel-wide screen gives at most
                // 864 pixels.
                return (int) (0.8 * dm.widthPixels);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (0.8 * dm.heightPixels);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity context = this.getActivity();
        // When the fragment has no activity yet, both the round view setting and the window
        // setting are skipped, leaving the base class defaults.
        if (context == null)
            return;
        setDialogViewSetting(new DialogViewSettingRound());
        initDialogWindowSetting(context, DisplayUtils.getDisplayMetrics(context.getWindowManager()), Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView tvHintText = view.findViewById(R.id.tvHintText);
        // mHintText is read only here, so setHintText must be called before the view is created;
        // null or empty keeps the layout's text.
        if (!TextUtils.isEmpty(mHintText)) {
            tvHintText.setText(mHintText);
        }
    }

    public DialogLoading setHintText(String hintText) {
        this.mHintText = hintText;
        return this;
    }
}
