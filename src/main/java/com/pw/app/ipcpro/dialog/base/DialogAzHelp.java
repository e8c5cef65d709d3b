/*
 * Rounded prompt dialog built from layout_page_dialog_az_help with a single button. Tapping the
 * button closes the dialog first and then runs the stored click listener, if there is one. The
 * listener is dropped afterwards, so a later tap only closes the dialog.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogAzHelp;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.un.utila.click.ThrottleClickListener;

public class DialogAzHelp extends DialogFragmentPromptRound {

    private View.OnClickListener clickListener;
    protected VhDialogAzHelp viewHolder;

    public static DialogAzHelp newInstance(){
        return new DialogAzHelp();
    }


    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_az_help;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAzHelp(view);
        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if(clickListener != null){
                    clickListener.onClick(v);
                    // Dropping the reference makes the listener fire at most once each time it is
                    // set.
                    clickListener = null;
                }
            }
        });
    }
}
