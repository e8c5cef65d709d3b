/*
 * Shows a generic two-button alert whose title, content, button labels and click listeners the
 * caller sets through chained setters before it shows. Any text left null or empty keeps the value
 * from the layout. Each button runs its optional listener and then closes the dialog, so a
 * listener cannot keep the dialog open.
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
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlertConfirmCancel;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;

public class DialogAlertConfirmOrCancel extends DialogFragmentPrompt {

    private VhDialogAlertConfirmCancel vh;

    private String mTitleText;
    private String mContent;
    private String mConfirmText;
    private String mCancelText;
    private View.OnClickListener mOnConfirmClickListener;
    private View.OnClickListener mOnCancelClickListener;

    /**
     * Presets the dialog tag so each instance is created with the same tag string.
     */
    public static DialogAlertConfirmOrCancel getInstance() {
        DialogAlertConfirmOrCancel dialog =  new DialogAlertConfirmOrCancel();
        dialog.setDialogTag("DialogAlertConfirmOrCancel");
        return dialog;
    }

    public DialogAlertConfirmOrCancel setTitleText(String titleText) {
        mTitleText = titleText;
        return this;
    }

    public DialogAlertConfirmOrCancel setContentText(String content) {
        mContent = content;
        return this;
    }

    public DialogAlertConfirmOrCancel setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public DialogAlertConfirmOrCancel setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public DialogAlertConfirmOrCancel setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public DialogAlertConfirmOrCancel setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alert_confirm_cancel;
    }

    @Override
    protected void initDialogWindowSetting(Context context, final DisplayMetrics dm, final int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                // Asks for 270dp, and the max methods return 80% of the screen width and height;
                // for example, a 1080px-wide screen gives 864px.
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
                // Uses the gravity passed in by the base class rather than a fixed value.
                return gravity;
            }
        });
    }

    /**
     * Rounds the decor view corners with a 12dp radius, converted through the current context.
     */
    private void applyCornerRadius(View decorView) {
        ViewRadius.setCornerRadius(decorView, DisplayUtils.dp2px(getContext(), 12));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only registers the radius callback; the base class decides when to apply it to the decor
        // view.
        setDialogViewSetting(decorView -> applyCornerRadius(decorView));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlertConfirmCancel(view);

        // Each text is applied only if non-empty, so an unset setter keeps the text from the
        // layout.
        if (!TextUtils.isEmpty(mTitleText)) {
            vh.tvTitle.setText(mTitleText);
        }

        if (!TextUtils.isEmpty(mContent)) {
            vh.tvContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mConfirmText)) {
            vh.tvConfirm.setText(mConfirmText);
        }

        if (!TextUtils.isEmpty(mCancelText)) {
            vh.tvCancel.setText(mCancelText);
        }

        vh.tvConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener runs first and close always follows, even when no listener was set.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }

                close();
            }
        });

        vh.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                close();
            }
        });
    }
}
