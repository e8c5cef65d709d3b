/*
 * Shows a centred, rounded prompt whose body text comes from a string resource unless custom text
 * was supplied. onCreate sizes the window from the display metrics. onViewCreated binds
 * VhDialogUnsubscribe, applies the stored texts and wires two throttled buttons. Cancel closes the
 * dialog and finishes the host activity, then fires the optional cancel event. Confirm opens
 * ActivityAppSettingMall, sets a per-user preference flag to false, logs, and fires the optional
 * confirm event, but does not close the dialog. All text setters must be called before the view is
 * created, because the texts are applied only in onViewCreated.
 */
package com.pw.app.ipcpro.component.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogUnsubscribe;
import com.pw.sdk.android.init.AppClient;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.pw.sqlite.util.LogUtil;

public class DialogSubInfor extends DialogFragmentPromptRound {

    private String cancelText;
    private String confirmText;
    private String contextText;
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    protected VhDialogUnsubscribe vh;

    public static DialogSubInfor getInstance() {
        return new DialogSubInfor();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is 90% of the display width and 20% of its height. For example, a 1080 x 2400
        // px display gives 972 x 480 px.
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (dm.widthPixels * 0.9);
            }


            @Override
            public int getHeight() {
                return (int) (dm.heightPixels * 0.2);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogUnsubscribe(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is closed before the host activity is finished. The cancel event runs
                // only after both calls.
                close();
                mFragmentActivity.finish();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // Clearing the event means it fires at most once, even if the button is tapped
                    // again.
                    eventCancel = null;
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The mall page is opened with pageSign 0 and an empty page_url.
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", 0);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
                // The preference flag is keyed by the current user id, so only this user's setting
                // changes.
                int userid = AppClient.getInstance(mFragmentActivity).getUserId();
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userid, false);
                LogUtil.log(" setSpKeySubsRequestAgain false");
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        // The content comes from this string resource unless a non-empty text was set.
        vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_unsubscribe_before_delete));
        if (contextText != null && !contextText.isEmpty()) {
            vh.vContent.setText(contextText);
        }

        // Button labels are replaced only for non-empty text. Otherwise they keep the text from
        // the layout.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }

    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_unsubscribe_confirm;
    }


    /**
     * Each text setter stores String.format of its arguments. For example, setCancelText("%d
     * left", 3) stores "3 left". A null format throws, and a format whose specifiers have no
     * matching arguments also throws.
     */
    public DialogSubInfor setCancelText(String cancelText, Object... object) {
        this.cancelText = String.format(cancelText, object);
        return this;
    }

    public DialogSubInfor setConfirmText(String confirmText, Object... object) {
        this.confirmText = String.format(confirmText, object);
        return this;
    }

    public DialogSubInfor setContentText(String contextText, Object... object) {
        this.contextText = String.format(contextText, object);
        return this;
    }

    public DialogSubInfor setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogSubInfor setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }


}
