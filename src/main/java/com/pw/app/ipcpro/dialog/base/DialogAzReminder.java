/*
 * Rounded prompt with one button, inflated from layout_page_dialog_az_reminder. The button's
 * throttled click closes the dialog, then calls the stored listener when one is set and clears it.
 * That listener therefore runs no more than once.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogAzReminder;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;

public class DialogAzReminder extends DialogFragmentPromptRound {

    private View.OnClickListener clickListener;
    protected VhDialogAzReminder viewHolder;

    public static DialogAzReminder newInstance(){
        return new DialogAzReminder();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_az_reminder;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAzReminder(view);
        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if(clickListener != null){
                    clickListener.onClick(v);
                    // Clearing after the call keeps a repeat tap from calling the listener again;
                    // later taps only close the dialog.
                    clickListener = null;
                }
            }
        });
    }
}
