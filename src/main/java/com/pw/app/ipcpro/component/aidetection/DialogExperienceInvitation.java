/*
 * Shows a modal dialog with an experience button and a close button, using the layout from
 * getResId. Experience dismisses the dialog and then fires the optional invitation event, clearing
 * it so it runs at most once. Close only dismisses.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogAiInvitation;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.utila.click.ThrottleClickListener;

public class DialogExperienceInvitation extends DialogFragmentModal {

    private View.OnClickListener invitationEvent;
    private VhDialogAiInvitation vh;

    public static DialogExperienceInvitation newInstance() {
        return new DialogExperienceInvitation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAiInvitation(view);

        vh.vExperience.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is dismissed before the invitation event runs.
                dismiss();
                if (invitationEvent != null) {
                    invitationEvent.onClick(v);
                    // Clearing the event stops a second throttled tap from firing it again.
                    invitationEvent = null;
                }
            }
        });

        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_ai_invitation;
    }




    /**
     * The event is read when the experience button is tapped. If it is null, that button only
     * dismisses the dialog.
     */
    public DialogExperienceInvitation setInvitationEvent(View.OnClickListener event) {
        this.invitationEvent = event;
        return this;
    }


}
