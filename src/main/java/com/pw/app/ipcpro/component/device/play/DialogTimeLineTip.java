/*
 * Prompt dialog that shows a fixed timeline tip layout and closes when its confirm button is
 * tapped. Its only state is the view holder created in onViewCreated.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogTimeLineTip;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

public class DialogTimeLineTip extends DialogFragmentPrompt {

    private static final String TAG = "DialogTimeLineTip";
    VhDialogTimeLineTip vh;

    public static DialogTimeLineTip newInstance() {

        // An empty Bundle is attached so the fragment has arguments; nothing is read from it here.
        Bundle args = new Bundle();

        DialogTimeLineTip fragment = new DialogTimeLineTip();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogTimeLineTip(view);
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_time_line_tip;
    }
}
