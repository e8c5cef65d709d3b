/*
 * Shows a rounded one-button prompt whose content and button text are given as format patterns and
 * filled in when set. An optional highlight word is put into a fixed hint resource and coloured
 * grey. The button container only closes the dialog and has no callback.
 */
package com.pw.app.ipcpro.dialog.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogOneButton;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;

public class DialogOneButton extends DialogFragmentPromptRound {

    public static DialogOneButton newInstance() {
        return new DialogOneButton();
    }

    protected VhDialogOneButton holder;

    private String buttonText;

    private String contentText;

    /**
     * The text is treated as a String.format pattern, so a literal '%' must be written as "%%", or
     * formatting throws.
     */
    public DialogOneButton setButtonText(String buttonText, Object... args) {
        this.buttonText = String.format(buttonText, args);
        return this;
    }

    public DialogOneButton setContentText(String contentText, Object... args) {
        this.contentText = String.format(contentText, args);
        return this;
    }

    private String highlightText;

    public DialogOneButton setHighlightText(String highlightText) {
        this.highlightText = highlightText;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogOneButton(view);

        // The span covers the first match of highlightText in the formatted hint. For a
        // 5-character word found at index 10, grey applies to characters 10 to 15, not including
        // 15.
        if (this.highlightText != null) {
            String hintText = String.format(mFragmentActivity.getString(R.string.str_please_open_alarm_first), this.highlightText);
            SpannableString spannableString = new SpannableString(hintText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), hintText.indexOf(this.highlightText), hintText.indexOf(this.highlightText) + this.highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.vContent.setText(spannableString);
        }

        // This runs after the highlight block, so content text, when also given, replaces the
        // highlighted hint and sets the size to 16sp.
        if (!TextUtils.isEmpty(contentText)) {
            holder.vContent.setText(contentText);
            holder.vContent.setTextSize(16);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            holder.vSingle.setText(buttonText);
            holder.vSingle.setTextSize(16);
        }

        // The listener sits on the container rather than the text view, so taps anywhere in the
        // button row close the dialog.
        holder.vSingleLL.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_one_button;
    }
}
