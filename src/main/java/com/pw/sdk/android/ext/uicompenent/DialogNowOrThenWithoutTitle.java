/*
 * Shows a rounded two-button prompt with a title, optional body text and per-button styling
 * options. Setters store formatted strings, listeners, bold and alignment flags and custom button
 * colors. onViewCreated binds the view holder and applies these settings in a fixed order, so a
 * later step can override an earlier one. Empty content is hidden first, the centered style only
 * restyles content that is still visible, bold settings follow, and custom button colors come
 * last. Each button closes the dialog, then runs its listener once and clears it.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogNowThenWithoutTitle;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogNowOrThenWithoutTitle extends DialogFragmentPromptRound {

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    private String cancelText;
    private String confirmText;
    private String contentText;
    private String titleText;
    private boolean isLeftBold = false;
    private boolean isRightBold = false;
    private boolean isContentBold = false;
    private boolean isSetCenter = false;
    private boolean isSetContextNotCenter = false;
    private boolean isSetContextTextPrimary = false;
    /**
     * -1 marks no custom color; because opaque white packs to the int -1, choosing white leaves
     * the button with its current color.
     */
    private int cancelColor = -1;
    private int confirmColor = -1;
    protected VhDialogNowThenWithoutTitle vh;

    public static DialogNowOrThenWithoutTitle getInstance() {
        return new DialogNowOrThenWithoutTitle();
    }

    /**
     * The title is always bold, while the buttons and content become bold only when their flags
     * are set. Runs after setTextFormat, which sets sizes and colors but no typeface, so both sets
     * of settings take effect.
     */
    private void setBold() {
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (isLeftBold) {
            vh.vCancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (isRightBold) {
            vh.vConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (isContentBold) {
            vh.vContent.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void setCancelColor() {
        vh.vCancel.setTextColor(cancelColor);
    }

    private void setConfirmColor() {
        vh.vConfirm.setTextColor(confirmColor);
    }

    private void setContentTextPrimary() {
        vh.vContent.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        vh.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * Centered style: 16 sp title, 13 sp content and 17 sp buttons using the main theme color
     * attribute. The content check relies on onViewCreated having already hidden empty content.
     */
    private void setTextFormat() {
        vh.vTitle.setGravity(Gravity.CENTER);
        vh.vTitle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        vh.vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (vh.vContent.getVisibility() == View.VISIBLE) {
            vh.vContent.setGravity(Gravity.CENTER);
            vh.vContent.setTextColor(mFragmentActivity.getResources().getColor(R.color.checkbox_false));
            vh.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        vh.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vCancel.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main));
        vh.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vConfirm.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_main));
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_now_then_without_title;
    }

    public DialogNowOrThenWithoutTitle isSetContentBold(boolean b) {
        this.isContentBold = b;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetContentTextPrimary(boolean b) {
        this.isSetContextTextPrimary = b;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetContextNotCenter(boolean b) {
        this.isSetContextNotCenter = b;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetLeftBold(boolean b) {
        this.isLeftBold = b;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetRightBold(boolean b) {
        this.isRightBold = b;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetTextCenter(boolean b) {
        this.isSetCenter = b;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNowThenWithoutTitle(view);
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
        // Must run before setTextFormat, whose content styling checks this visibility; null or
        // empty content is hidden rather than left as a blank line.
        if (contentText == null || "".equals(contentText)) {
            vh.vContent.setVisibility(View.GONE);
        } else {
            vh.vContent.setText(contentText);
        }
        // Set even when no title was given, so a null title leaves the title view empty.
        vh.vTitle.setText(titleText);
        if (isSetCenter) {
            setTextFormat();
        }
        // Applied after the centered style, so the content loses its centered gravity here and,
        // with the next flag, takes the primary content color instead of the one setTextFormat
        // chose.
        if (isSetContextNotCenter) {
            setContextNotCenter();
        }
        if (isSetContextTextPrimary) {
            setContentTextPrimary();
        }
        setBold();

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
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(this.confirmText);
            vh.vConfirm.getPaint();
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(this.cancelText);
        }
        // Custom colors go last so they win over the theme color setTextFormat gives the buttons,
        // e.g. a centered dialog with a red confirm color still shows a red confirm label.
        if (confirmColor != -1) {
            setConfirmColor();
        }
        if (cancelColor != -1) {
            setCancelColor();
        }
    }

    public DialogNowOrThenWithoutTitle setCancelText(String cancelTextFormat, Object... param) {
        // Like the other text setters, this treats the text as a format string: a literal percent
        // sign needs %%, and a null format makes String.format throw.
        this.cancelText = String.format(cancelTextFormat, param);
        return this;
    }

    public DialogNowOrThenWithoutTitle setConfirmText(String confirmTextFormat, Object... param) {
        this.confirmText = String.format(confirmTextFormat, param);
        return this;
    }

    public DialogNowOrThenWithoutTitle setContentText(String confirmTextFormat, Object... param) {
        this.contentText = String.format(confirmTextFormat, param);
        return this;
    }

    public DialogNowOrThenWithoutTitle setOnCancelEvent(View.OnClickListener onCancelEvent) {
        this.eventCancel = onCancelEvent;
        return this;
    }

    public DialogNowOrThenWithoutTitle setOnConfirmEvent(View.OnClickListener onConfirmEvent) {
        this.eventConfirm = onConfirmEvent;
        return this;
    }

    public DialogNowOrThenWithoutTitle setTitleText(String titleTextFormat, Object... param) {
        this.titleText = String.format(titleTextFormat, param);
        return this;
    }

    /**
     * Takes a packed ARGB color int, not a resource id, because the value is passed straight to
     * setTextColor.
     */
    public DialogNowOrThenWithoutTitle setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DialogNowOrThenWithoutTitle setConfirmColor(int color) {
        this.confirmColor = color;
        return this;
    }
}
