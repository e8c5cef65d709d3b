/*
 * Bottom popup for choosing a light mode. It reports 0 for color, 1 for black-and-white and 2 for
 * smart through an OnIntResult, then dismisses. setResultListener and setShowSmartMode must be
 * called before the dialog is created, because onCreateDialog reads both only once.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.viewholder.VhDialogLightSelect;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.un.utila.click.ThrottleClickListener;

public class DialogLightSelect extends PopupDialogFragment {
    private VhDialogLightSelect viewHolder;

    private OnIntResult resultListener;
    private boolean showSmartMode;

    public void setResultListener(OnIntResult resultListener) {
        this.resultListener = resultListener;
    }

    public void setShowSmartMode(boolean showSmartMode) {
        this.showSmartMode = showSmartMode;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle SavedInstanceState) {
        Dialog dialog = super.onCreateDialog(SavedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogLightSelect(mView);
        viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // dismissAllowingStateLoss lets the popup close even after the host's state has
                // been saved, where dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        // The smart mode row and its divider line are shown or hidden together.
        if (showSmartMode) {
            viewHolder.vSmartMode.setVisibility(View.VISIBLE);
            viewHolder.vCSSplitLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vSmartMode.setVisibility(View.GONE);
            viewHolder.vCSSplitLine.setVisibility(View.GONE);
        }

        // Without a listener the mode rows get no click handler, and only the cancel view
        // responds.
        if (resultListener != null) {
            viewHolder.vBlackWhiteMode.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    resultListener.onResult(1);
                    dismissAllowingStateLoss();
                }
            });

            viewHolder.vColorMode.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    resultListener.onResult(0);
                    dismissAllowingStateLoss();
                }
            });

            viewHolder.vSmartMode.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    resultListener.onResult(2);
                    dismissAllowingStateLoss();
                }
            });
        }

        return dialog;
    }
}
