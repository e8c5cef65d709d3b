/*
 * Rounded prompt with one button, a content text and an optional subtitle. Chained setters only
 * store values, and onViewCreated applies them once the view exists. A button tap closes the
 * prompt and runs the confirm listener at most once.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButtonWithoutTitle;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;

public class DialogSingleButtonNoTitle extends DialogFragmentPromptRound {

    protected VhDialogSingleButtonWithoutTitle viewHolder;
    /**
     * Set only by setBackgroundColor; it turns on the custom row background and the black button
     * text.
     */
    private boolean customStyle = false;
    private int backgroundColor;
    private String content;
    private String subTitle;
    /**
     * No setter here. When it is not null, it replaces the plain content text.
     */
    private Spanned spannedContent;
    private View.OnClickListener confirmListener;
    private String buttonText;
    /**
     * Applies to the content text only.
     */
    private int gravity = Gravity.CENTER;

    public static DialogSingleButtonNoTitle create() {
        return new DialogSingleButtonNoTitle();
    }

    /**
     * Goes through String.format, so a literal percent sign must be written as "%%". For example,
     * setButtonText("%d min", 5) stores "5 min".
     */
    public DialogSingleButtonNoTitle setButtonText(String buttonText, Object... args) {
        this.buttonText = String.format(buttonText, args);
        return this;
    }

    public DialogSingleButtonNoTitle setContent(String content, Object... args) {
        this.content = String.format(content, args);
        return this;
    }

    public DialogSingleButtonNoTitle setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogSingleButtonNoTitle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.customStyle = true;
        return this;
    }

    public DialogSingleButtonNoTitle setSubTitle(String subTitle, Object... args) {
        this.subTitle = String.format(subTitle, args);
        return this;
    }

    public DialogSingleButtonNoTitle setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSingleButtonWithoutTitle(view);

        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The prompt closes before the listener runs. Clearing the listener afterwards
                // stops a later tap from firing it a second time.
                close();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        // content may still be null here; a spanned content set below overrides this text.
        viewHolder.vContent.setText(content);
        // Null and empty subtitles both hide the subtitle view rather than leaving a blank line.
        if (!"".equals(subTitle) && subTitle != null) {
            viewHolder.vSubTitle.setText(subTitle);
        } else {
            viewHolder.vSubTitle.setVisibility(View.GONE);
        }
        if (ObjectUtil.isNotNull(spannedContent)) {
            viewHolder.vContent.setText(spannedContent);
        }

        viewHolder.vContent.setGravity(gravity);
        if (customStyle) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }

        // Null or empty keeps the label that the layout defines.
        if (buttonText != null && !buttonText.isEmpty()) {
            viewHolder.vSingle.setText(buttonText);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_single_button_without_title;
    }
}
