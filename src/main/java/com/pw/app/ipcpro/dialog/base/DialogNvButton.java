/*
 * Shows a rounded prompt dialog that fills up to four title and content sections from string
 * resources, with one button at the bottom. Callers chain the setters before the dialog is shown,
 * because onViewCreated reads the fields only once. If args is set, its "type" entry picks a fixed
 * set of sections through bindType. Otherwise the content text goes into section 2, and
 * part3Visible decides whether section 3 is shown. The button closes the dialog, then runs the
 * click listener once and drops it.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogNvButton;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.Map;

public class DialogNvButton extends DialogFragmentPromptRound {

    public static DialogNvButton newInstance() {
        return new DialogNvButton();
    }

    protected VhDialogNvButton holder;

    private String buttonText;

    private int backgroundColor;
    private boolean customColor = false;
    private boolean part3Visible;
    private String content;
    private Map<String, Object> args;

    /**
     * Only two type codes are handled. 20001 fills sections 1 and 2 and hides sections 3 and 4.
     * 20002 fills all four sections and shows section 4, but leaves section 3 visible or hidden as
     * the layout set it. Any other value leaves the layout's text as it is.
     */
    private void bindType(int targetType) {
        if (targetType == 20001) {
            this.holder.part1Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_color_screen_setting_new));
            this.holder.part1Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_with_light_hint));
            this.holder.part2Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_superstar));
            this.holder.part2Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_superstar_tip));
            this.holder.part3Title.setVisibility(View.GONE);
            this.holder.part3Content.setVisibility(View.GONE);
            this.holder.part4Title.setVisibility(View.GONE);
            this.holder.part4Content.setVisibility(View.GONE);
            return;
        }
        if (targetType == 20002) {
            this.holder.part1Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_black_white_screen_new));
            this.holder.part1Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_IR_hint));
            this.holder.part2Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_color_screen_setting_new));
            this.holder.part2Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_with_light_hint));
            this.holder.part3Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_smart_mode));
            this.holder.part3Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_smart_night_tip));
            this.holder.part4Title.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_superstar));
            this.holder.part4Content.setText(ResourceUtils.getString(this.mFragmentActivity, R.string.str_superstar_tip));
            this.holder.part4Title.setVisibility(View.VISIBLE);
            this.holder.part4Content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When args is non-null, it must hold an Integer under "type". onViewCreated unboxes that
     * value, so a missing key throws NullPointerException and a value of another type throws
     * ClassCastException.
     */
    public DialogNvButton setArgs(Map<String, Object> args) {
        this.args = args;
        return this;
    }

    /**
     * Read only when args is null, and then used as the text of section 2, not section 1.
     */
    public DialogNvButton setContent(String content) {
        this.content = content;
        return this;
    }

    private View.OnClickListener clickListener;

    public DialogNvButton setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Like the content text, this has effect only when args is null.
     */
    public DialogNvButton setPart3Visible(boolean part3Visible) {
        this.part3Visible = part3Visible;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogNvButton(view);
        holder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is closed before the listener runs, so the callback sees it already
                // closing.
                close();

                if (clickListener != null) {
                    clickListener.onClick(v);
                    // Clearing the listener means a later click on the same instance closes the
                    // dialog without running the callback again.
                    clickListener = null;
                }
            }
        });

        if (customColor) {
            holder.vSingleLL.setBackgroundColor(backgroundColor);
            holder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }

        if (buttonText != null && !buttonText.isEmpty()) {
            holder.vSingle.setText(buttonText);
        }

        // Without args, sections 1 and 4 keep whatever the layout defines; only section 2's text
        // and section 3's visibility change.
        if (args == null) {
            holder.part2Content.setText(content);
            if (this.part3Visible) {
                holder.part3Title.setVisibility(View.VISIBLE);
                holder.part3Content.setVisibility(View.VISIBLE);
            } else {
                holder.part3Title.setVisibility(View.GONE);
                holder.part3Content.setVisibility(View.GONE);
            }
        } else {
            bindType((Integer) args.get("type"));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_nv_button;
    }
}
