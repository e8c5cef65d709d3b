/*
 * Shows a rounded tip dialog about alarm linkage for one device, choosing its image, body text and
 * second line from the device and from flags set beforehand. Callers get an instance, configure it
 * through chained setters, then show it. onViewCreated reads the fields, so the setters must run
 * before the view is created. The dialog closes itself at once if there is no context or the
 * device id is not in the device repository. Confirming can store a per-user choice to stop the
 * tip, then closes and fires the confirm listener once.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAlarmLinkageTip;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogAlarmLinkageTip extends DialogFragmentPromptRound {
    protected VhDialogAlarmLinkageTip vh;
    /**
     * Looked up in DataRepoDevices when the view is created; stays 0 unless setDeviceId is called.
     */
    private int deviceId;
    private boolean isNewVersion;

    private String contextText, confirmText, cancelText;
    private boolean isNotDomestic;
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;


    public static DialogAlarmLinkageTip getInstance() {
        return new DialogAlarmLinkageTip();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_linkage_tip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window is 90% of the screen width by 75% of its height, e.g. 972 x 1800 px on a 1080 x
        // 2400 screen; both max getters return 0.
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(this.mFragmentActivity.getWindowManager());

        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }

            public int getWidthMax() {
                return 0;
            }

            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.75);
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context, the dialog closes and skips all setup, leaving vh null.
        if (getContext() == null) {
            close();
            return;
        }
        // A device id unknown to the repository also closes the dialog before any listener is
        // attached.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            close();
            return;
        }
        vh = new VhDialogAlarmLinkageTip(view);

        // The en drawable is used when isNotDomestic is true, and the cn one otherwise, which is
        // also the default.
        if (isNotDomestic) {
            vh.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_en);
        } else {
            vh.imageView.setImageResource(R.drawable.ic_tracking_new_ui_tip_cn);
        }

        // The default body text depends on isNewVersion. A non-empty text from setContentText then
        // replaces it, so these two steps must stay in this order.
        if (!isNewVersion) {
            vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_alarm_subtitle));
        } else {
            vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_switch_tip));
        }
        if (null != contextText && !contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        }
        // The second line depends only on the device's isVer() result.
        if (device.isVer()) {
            vh.vContent2.setText(R.string.str_alarm_link_tip_second);
        } else {
            vh.vContent2.setText(R.string.str_alarm_link_tip_third);
        }

        // Tapping the whole row toggles the checkbox, so the user need not hit the box itself.
        vh.llNoMoreReminders.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CheckBox cbNoMoreReminders = vh.cbNoMoreReminders;
                cbNoMoreReminders.setChecked(!cbNoMoreReminders.isChecked());
            }
        });


        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // Only a checked box saves the setting, storing 1 for the current user id through
                // the application context.
                if (vh.cbNoMoreReminders.isChecked()) {
                    Context context = getContext().getApplicationContext();
                    BizSpConfig.setShowLinkageTipDialog(context, AppClient.getInstance(context).getUserId(), 1);
                }

                // The dialog closes before the listener runs. The listener is then cleared, so it
                // fires at most once per setOnConfirmEvent.
                close();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // A custom confirm label is applied only when non-empty; otherwise the layout's own text
        // stays.
        if (null != confirmText && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
    }

    /**
     * Formats at call time with String.format, so a null text or a pattern needing more args than
     * given throws here, not when the dialog shows.
     */
    public DialogAlarmLinkageTip setContentText(String text, Object... args) {
        this.contextText = String.format(text, args);
        return this;
    }

    /**
     * Formatted the same way; onViewCreated uses it only when the result is non-empty.
     */
    public DialogAlarmLinkageTip setConfirmText(String text, Object... args) {
        this.confirmText = String.format(text, args);
        return this;
    }

    public DialogAlarmLinkageTip setCancelText(String text, Object... args) {
        this.cancelText = String.format(text, args);
        return this;
    }

    public DialogAlarmLinkageTip setOnConfirmEvent(View.OnClickListener onConfirmEvent) {
        this.eventConfirm = onConfirmEvent;
        return this;
    }

    public DialogAlarmLinkageTip setOnCancelEvent(View.OnClickListener onCancelEvent) {
        this.eventCancel = onCancelEvent;
        return this;
    }

    /**
     * Must be set before the view is created; an id unknown to the repository makes the dialog
     * close itself.
     */
    public DialogAlarmLinkageTip setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * true selects the tracking switch tip as the default body text, and false selects the alarm
     * subtitle.
     */
    public DialogAlarmLinkageTip setIsNewVersion(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
        return this;
    }

    public DialogAlarmLinkageTip setIsNotDomestic(boolean isNotDomestic) {
        this.isNotDomestic = isNotDomestic;
        return this;
    }

}
