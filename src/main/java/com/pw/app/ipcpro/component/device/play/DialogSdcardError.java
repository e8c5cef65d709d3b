/*
 * Prompt dialog that shows an SD card error message with one confirm button that closes it. The
 * message defaults to the playback tip string and can be replaced through setSDCardText.
 * onViewCreated reads the message once, so the call must come before the view is created.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogSdcardError;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

public class DialogSdcardError extends DialogFragmentPrompt {

    private static final String TAG = "DialogSDCardError";
    protected VhDialogSdcardError vh;
    /**
     * String resource id of the message, not the text itself.
     */
    protected int SDCardText;

    public static DialogSdcardError newInstance() {

        DialogSdcardError fragment = new DialogSdcardError();

        return fragment;
    }

    public DialogSdcardError() {
        SDCardText = R.string.str_sdcard_error_tip_play;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSdcardError(view);
        vh.vSDCardErrorTip.setText(SDCardText);
        vh.vTip_confirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
    }

    /**
     * Takes a string resource id; a call after onViewCreated does not change the shown text.
     */
    public void setSDCardText(int rsdTextId) {
        SDCardText = rsdTextId;
    }

    /**
     * Layout the DialogFragmentPrompt base class uses for this prompt.
     */
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_sdcard_error;
    }
}
