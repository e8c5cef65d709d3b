/*
 * Shows an alert with one button whose content text, button label and click listener the caller
 * sets through chained setters. Null or empty text keeps the layout's default. Pressing the button
 * runs the optional listener and then always closes the dialog.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlertSingleButton;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

public class DialogAlertSingleButton extends DialogFragmentPromptRound {

    private VhDialogAlertSingleButton vh;

    private String mContent;
    private String mBtnText;
    private View.OnClickListener mOnClickListener;

    /**
     * Presets the dialog tag so each instance is created with the same tag string.
     */
    public static DialogAlertSingleButton getInstance() {
        DialogAlertSingleButton dialog =  new DialogAlertSingleButton();
        dialog.setDialogTag("DialogAlertSingleButton");
        return dialog;
    }


    public DialogAlertSingleButton setContentText(String content) {
        mContent = content;
        return this;
    }

    public DialogAlertSingleButton setSingleButtonText(String btnText) {
        mBtnText = btnText;
        return this;
    }

    public DialogAlertSingleButton setOnSingleEvent(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alert_single_button;
    }

    @Override
    protected void initDialogWindowSetting(Context context, final DisplayMetrics dm, final int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                // Asks for 270dp wide with wrap-content height, and returns 80% of the screen
                // width and height as the maximums.
                return DisplayUtils.dp2px(getContext(), 270);
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.8);
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int)(dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlertSingleButton(view);

        // Text is replaced only when non-empty, so an unset value leaves the layout's text in
        // place.
        if (!TextUtils.isEmpty(mContent)) {
            vh.tvContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mBtnText)) {
            vh.tvSingle.setText(mBtnText);
        }

        vh.tvSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener is optional, and close runs whether or not one was set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                close();
            }
        });
    }
}
