/*
 * Prompt dialog with cancel, don't-show-again and confirm buttons and a formatted message. Callers
 * chain the setters before showing it, and onViewCreated binds the buttons and copies the message
 * into the view. Each button closes the dialog first and then runs its own callback at most once.
 */
package com.pw.app.ipcpro.component.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogCloudServerNotify;
import com.un.utila.click.ThrottleClickListener;

public class DialogCloudServerNotify extends DialogFragmentPromptRound {

    private String contextText;

    /**
     * Returns a new dialog on each call; nothing is shared between instances.
     */
    public static DialogCloudServerNotify getInstance() {

        return new DialogCloudServerNotify();
    }

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventIgnore;
    private View.OnClickListener eventConfirm;

    protected VhDialogCloudServerNotify vh;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_cloud_server_notify;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogCloudServerNotify(view);

        // The callback is cleared after it runs, so a later click only closes the dialog again.
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventCancel != null){
                    eventCancel.onClick(v);
                    eventCancel = null;
                }

            }
        });

        vh.vNoMore.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventIgnore != null){
                    eventIgnore.onClick(v);
                    eventIgnore = null;
                }

            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                if (eventConfirm != null){
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }

            }
        });

        vh.vContent.setText(contextText);

    }


    /**
     * Formats with String.format, so setContentText("%d days left", 3) stores "3 days left", and a
     * literal percent sign must be written as %%. Set it before the view is created, since the
     * text is only copied in onViewCreated.
     */
    public DialogCloudServerNotify setContentText( String context, Object... args) {
        this.contextText = String.format(context ,args );
        return this;
    }

    /**
     * Each setter stores its listener and returns this for chaining; it must be set before the
     * matching button is clicked.
     */
    public DialogCloudServerNotify setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public DialogCloudServerNotify setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }

    public DialogCloudServerNotify  setOnIgnoreEvent(View.OnClickListener event) {
        this.eventIgnore = event;
        return this;
    }
}
