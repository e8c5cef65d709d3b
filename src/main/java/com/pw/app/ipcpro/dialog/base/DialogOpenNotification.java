/*
 * Shows a rounded prompt with fixed content and confirm texts from resources, a close control and
 * a confirm button. Close only dismisses the dialog. Confirm dismisses it and then runs the
 * caller's listener at most once.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogOpenNotification;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;

/**
 * 开启通知提醒
 */
public class DialogOpenNotification extends DialogFragmentPromptRound {
    public DialogOpenNotification() {
    }

    public static DialogOpenNotification newInstance() {
        return new DialogOpenNotification();
    }

    /**
     * Set before the dialog is shown; it is cleared after its first call, so it fires at most once
     * per instance.
     */
    private View.OnClickListener confirmListener;

    public DialogOpenNotification setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    protected VhDialogOpenNotification holder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.holder = new VhDialogOpenNotification(view);
        // These resource strings replace any text the layout defines for the two views.
        holder.vContent.setText(mFragmentActivity.getString(R.string.str_set_system_noti));
        holder.vConfirm.setText(mFragmentActivity.getString(R.string.str_goto_set));

        holder.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                close();
            }
        });

        holder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is closed first, then the callback runs, and then the listener is
                // dropped so a repeat tap cannot fire it again.
                close();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_open_notification;
    }
}
