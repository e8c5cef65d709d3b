/*
 * Confirmation dialog for an app upgrade. Callers chain the setters to supply the formatted
 * content, confirm and cancel texts and the click callbacks, then show it. onCreate sizes the
 * window from the screen metrics. onViewCreated builds the view holder, wires both buttons and
 * applies the stored texts, using a built-in new-version message when no content is set. Each
 * button closes the dialog before running its callback.
 */
package com.pw.app.ipcpro.component.common;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAppUpgradeConfirm;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogAppUpgradeConfirm extends DialogFragmentPromptRound {
    protected VhDialogAppUpgradeConfirm vh;
    private String confirmText;
    private String cancelText;
    private String contextText;
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;

    public static DialogAppUpgradeConfirm getInstance() {
        return new DialogAppUpgradeConfirm();
    }

    /**
     * Formats right away with String.format, so a bad pattern or a mismatch between pattern and
     * arguments throws here rather than when the dialog is shown; e.g. ("%d MB", 12) stores "12
     * MB".
     */
    public DialogAppUpgradeConfirm setCancelText(String format, Object... args) {
        this.cancelText = String.format(format, args);
        return this;
    }

    public DialogAppUpgradeConfirm setConfirmText(String format, Object... args) {
        this.confirmText = String.format(format, args);
        return this;
    }

    public DialogAppUpgradeConfirm setContentText(String format, Object... args) {
        this.contextText = String.format(format, args);
        return this;
    }

    public DialogAppUpgradeConfirm setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogAppUpgradeConfirm setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen metrics are read once here, so the sizes below reflect the display at creation
        // time; e.g. a 1080x2340 screen gives a 972 x 819 pixel window after the int casts
        // truncate.
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.35);
            }

            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            public int getHeightMax() {
                return 0;
            }

            public int getWidthMax() {
                return 0;
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_app_upgrade_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // vh exists only from this point on, and the setters only store fields, so they must be
        // called before the view is created to have any effect.
        vh = new VhDialogAppUpgradeConfirm(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closes first, then runs the callback once and clears it, so a further click on
                // this instance only closes the dialog.
                close();
                if (null != eventCancel) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Null or empty content is replaced by the localized new-version string, while null or
        // empty confirm and cancel texts keep whatever the layout defines.
        if (null != contextText && !contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        } else {
            vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_has_new_app_version));
        }
        if (null != confirmText && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (null != cancelText && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }
}
