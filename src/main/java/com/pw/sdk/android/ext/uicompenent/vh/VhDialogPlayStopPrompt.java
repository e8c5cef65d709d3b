/*
 * Binds the message text, the quit and confirm containers and the continue label of the prompt
 * shown when playback stops.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

/**
 * 停止播放提示弹窗
 */
public class VhDialogPlayStopPrompt {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_play_stop_prompt;

    public AppCompatTextView vContent;
    public LinearLayout vQuit;
    public LinearLayout vConfirm;
    public AppCompatTextView vContinue;

    /**
     * Quit and confirm are bound as LinearLayout containers, not text views, so a view of another
     * type under those ids fails the assignment with a cast error.
     */
    public VhDialogPlayStopPrompt(View view) {
        vContent = view.findViewById(R.id.vContent);
        vQuit = view.findViewById(R.id.vQuit);
        vConfirm = view.findViewById(R.id.vConfirm);
        vContinue = view.findViewById(R.id.vContinue);
    }
}
