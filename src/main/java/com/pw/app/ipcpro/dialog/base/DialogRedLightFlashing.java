/*
 * Bottom sheet that shows a caller-supplied line of text and a help sentence whose trailing
 * contact phrase is a tappable link to a feedback screen. The text given to setOtherText is
 * written in onSaveInstanceState and read back in onCreateDialog, so it survives fragment
 * recreation. The OK button only dismisses.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhDialogRedLightFlashing;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class DialogRedLightFlashing extends PopupDialogFragment {

    public static DialogRedLightFlashing newInstance() {
        DialogRedLightFlashing dialogRedLightFlashing = new DialogRedLightFlashing();

        dialogRedLightFlashing.setArgs(R.layout.layout_page_dialog_red_light_flashing, Gravity.BOTTOM);

        return dialogRedLightFlashing;
    }


    private VhDialogRedLightFlashing viewHolder;
    /**
     * Set before showing; after recreation it is restored from the saved bundle under
     * KEY_OTHER_TEXT.
     */
    private String otherText;
    private static final String KEY_OTHER_TEXT = "other_text";

    public DialogRedLightFlashing setOtherText(String otherText) {
        this.otherText = otherText;
        return this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_OTHER_TEXT, otherText);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (savedInstanceState != null) {
            // The current field value is the fallback when the bundle lacks the key.
            otherText = savedInstanceState.getString(KEY_OTHER_TEXT, otherText);
        }

        viewHolder = new VhDialogRedLightFlashing(mView);

        // The button's corner radius comes from a theme attribute and is skipped when the fragment
        // has no context.
        if(getContext() != null) {
            float radius = ResourceUtils.getAttrDimension(getContext(), R.attr.dimen_radius_small);
            ViewRadius.setRadius(viewHolder.vOK, radius);
        }
        viewHolder.vOtherType.setText(otherText);

        String mailText = ResourceUtils.getString2(mView.getContext(), R.string.str_contact_us);
        String text = ResourceUtils.getString2(mView.getContext(), R.string.str_if_not_work) + " " + mailText;
        SpannableString spannableString = new SpannableString(text);

        // The contact phrase is found by its first occurrence. Because the text ends with it,
        // startIndex is never -1, but the span would land earlier if the preceding sentence
        // contained the same words.
        int startIndex = text.indexOf(mailText);
        int endIndex = startIndex + mailText.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E39237")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A resource flag selects the mall feedback screen; otherwise the standard
                // feedback activity opens with the PresenterFeedback.key extra set to true.
                if(ResourceUtils.getBoolean2(getContext(), R.bool.use_mall_feedback)) {
                    ActivityNav.startActivity(getActivity(), ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(getContext(), ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    getContext().startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResourceUtils.getAttrValue(mView.getContext(), R.attr.color_default_main)); //设置文本颜色
                ds.setUnderlineText(false); //设置下划线
            }
        };

        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the clickable span receive taps; a highlight color of 0 keeps
        // the tapped span from being tinted.
        viewHolder.vTextView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.vTextView.setHighlightColor(0);
        viewHolder.vTextView.setText(spannableString);

        viewHolder.vOK.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }
}
