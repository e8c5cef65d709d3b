/*
 * Holds the views of the confirm dialog inflated from LAYOUT_RES: the prompt row with its text,
 * the frame with the content text, and the cancel and confirm texts.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogConfirmCancel {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_confirm_cancel;

    /**
     * The prompt row and the frame are held as containers apart from their texts, so each can be
     * shown or hidden as a whole.
     */
    public LinearLayout llprompt;
    public AppCompatTextView vPrompt;
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * The caller inflates LAYOUT_RES and passes its root; a missing id gives a null field.
     */
    public VhDialogConfirmCancel(View view) {
        llprompt = view.findViewById(R.id.llprompt);
        vPrompt = view.findViewById(R.id.vPrompt);
        fl1 = view.findViewById(R.id.fl1);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
