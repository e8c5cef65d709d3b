/*
 * A message dialog with one button. Chained setters store the message as plain or styled text, the
 * button label and an optional colour style. onViewCreated applies them to the views. The button
 * closes the dialog, then runs its listener at most once.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogSingleButton;
import com.un.utila.click.ThrottleClickListener;

public class DialogSingleButton extends DialogFragmentPromptRound {
    protected VhDialogSingleButton vh;
    private String contextText;
    private String confirmText;
    private Spanned contextTextSpanned;
    private View.OnClickListener eventConfirm;
    /**
     * When true, onViewCreated paints the button row with singleLLBackgroundColor and turns the
     * button text black.
     */
    private boolean isSetSingleLLAndSingleText = false;
    /**
     * Stays 0 unless setSingleLLBackgroundColor is called, and is used only when the style flag is
     * set.
     */
    private int singleLLBackgroundColor;

    public static DialogSingleButton getInstance() {
        DialogSingleButton dialog = new DialogSingleButton();
        dialog.setDialogTag("DialogSingleButton");
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_single_button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogSingleButton(view);

        vh.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // Plain text is set first; a non-null Spanned then overrides it.
        vh.vContent.setText(contextText);
        if (ObjectUtil.isNotNull(contextTextSpanned)){
            vh.vContent.setText(contextTextSpanned);
        }

        if (isSetSingleLLAndSingleText){
            vh.vSingleLL.setBackgroundColor(singleLLBackgroundColor);
            vh.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }

        // The layout's default label is kept unless a non-empty label was given.
        if(confirmText != null && !confirmText.isEmpty()){
            vh.vSingle.setText(confirmText);
        }

    }

    /**
     * Formatted with String.format, so setConfirmText("Retry %d", 3) gives "Retry 3". A literal
     * percent sign must be written as %%, or the call throws.
     */
    public DialogSingleButton setConfirmText(String txt, Object... args){
        confirmText = String.format(txt,args);
        return this;
    }

    /**
     * Same formatting rules as setConfirmText; the result is shown only when no Spanned text is
     * set.
     */
    public DialogSingleButton setContentText(String txt, Object... args) {
        contextText = String.format(txt, args);
        return this;
    }

    public DialogSingleButton setContextSpanned(Spanned contextTextSpanned) {
        this.contextTextSpanned = contextTextSpanned;
        return this;
    }

    public DialogSingleButton setOnSingleEvent(View.OnClickListener onSingleEvent) {
        eventConfirm = onSingleEvent;
        return this;
    }

    public DialogSingleButton setSingleLLAndSingleText() {
        isSetSingleLLAndSingleText = true;
        return this;
    }

    public DialogSingleButton setSingleLLBackgroundColor(int singleLLBackgroundColor) {
        this.singleLLBackgroundColor = singleLLBackgroundColor;
        return this;
    }
}
