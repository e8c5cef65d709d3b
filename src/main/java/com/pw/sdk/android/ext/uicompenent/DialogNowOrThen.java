/*
 * Shows a rounded confirm/cancel prompt with a prompt line, body text and two buttons. The chained
 * setters only store formatted strings, listeners and style flags. onViewCreated applies them in
 * one pass after binding the view holder, so they must be called before the dialog's view is
 * created. Each button closes the dialog first, then runs its listener and drops it, so a repeated
 * tap cannot fire the same listener twice.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogNowThen;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogNowOrThen extends DialogFragmentPromptRound {

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    private String cancelText;
    private String confirmText;
    private String contextText;
    private String promptText;
    /**
     * Style flags read once in onViewCreated; isSetCenter applies the full centered style, while
     * the other two adjust only the content line.
     */
    private boolean isSetCenter = false;
    private boolean isSetContextNotCenter = false;
    private boolean isSetContextTextPrimary = false;
    protected VhDialogNowThen vh;

    public static DialogNowOrThen getInstance() {
        return new DialogNowOrThen();
    }

    private void setContentTextPrimary() {
        vh.vContent.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        vh.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * Applies fixed gravity, colors and sp sizes: 17 for the prompt and both buttons, 13 for the
     * content.
     */
    private void setTextFormat() {
        vh.vPrompt.setGravity(Gravity.CENTER);
        vh.vContent.setGravity(Gravity.CENTER);
        vh.vContent.setTextColor(mFragmentActivity.getResources().getColor(R.color.checkbox_false));
        vh.vCancel.setTextColor(mFragmentActivity.getResources().getColor(R.color.font_color1));
        vh.vConfirm.setTextColor(mFragmentActivity.getResources().getColor(R.color.font_color1));
        vh.vPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        vh.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }

    public DialogNowOrThen isSetContentTextPrimary(boolean b) {
        this.isSetContextTextPrimary = b;
        return this;
    }

    public DialogNowOrThen isSetContextNotCenter(boolean b) {
        this.isSetContextNotCenter = b;
        return this;
    }

    public DialogNowOrThen isSetTextCenter(boolean b) {
        this.isSetCenter = b;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNowThen(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        if (isSetCenter) {
            setTextFormat();
        }
        // These run after setTextFormat so that, when both are set, they override the content
        // gravity and color it just applied.
        if (isSetContextNotCenter) {
            setContextNotCenter();
        }
        if (isSetContextTextPrimary) {
            setContentTextPrimary();
        }

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Content text is set even when null or empty, unlike the three texts below, which keep
        // the layout's default text unless a non-empty value was given.
        vh.vContent.setText(contextText);
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(this.confirmText);
            // The confirm label and the prompt are drawn in fake bold only when custom text is
            // supplied for them.
            vh.vConfirm.getPaint().setFakeBoldText(true);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(this.cancelText);
        }
        if (promptText != null && !promptText.isEmpty()) {
            vh.vPrompt.setText(this.promptText);
            vh.vPrompt.getPaint().setFakeBoldText(true);
        }
    }

    public DialogNowOrThen setCancelText(String cancelTextFormat, Object... param) {
        // The text is used as a format string, so a literal percent sign must be written as %%,
        // and a format that does not match its arguments makes String.format throw here rather
        // than when the dialog shows.
        this.cancelText = String.format(cancelTextFormat, param);
        return this;
    }

    public DialogNowOrThen setConfirmText(String confirmTextFormat, Object... param) {
        this.confirmText = String.format(confirmTextFormat, param);
        return this;
    }

    public DialogNowOrThen setContentText(String confirmTextFormat, Object... param) {
        this.contextText = String.format(confirmTextFormat, param);
        return this;
    }

    public DialogNowOrThen setOnCancelEvent(View.OnClickListener onCancelEvent) {
        this.eventCancel = onCancelEvent;
        return this;
    }

    public DialogNowOrThen setOnConfirmEvent(View.OnClickListener onConfirmEvent) {
        this.eventConfirm = onConfirmEvent;
        return this;
    }

    public DialogNowOrThen setPromptText(String promptTextFormat, Object... param) {
        this.promptText = String.format(promptTextFormat, param);
        return this;
    }
}
