/*
 * Shows a confirm/cancel prompt with a prompt line, body text and two buttons. Callers set the
 * labels, colours, centring and prompt visibility through chained setters before showing it. The
 * four texts and the confirm event id go into the saved-state Bundle and are read back in
 * onCreate, so they survive recreation. The style flags and click listeners are not saved. Confirm
 * closes the dialog, posts the event id to a static LiveDataSetDirect shared by every instance,
 * and then runs its one-shot listener. Cancel closes the dialog and runs its own one-shot
 * listener. onDismiss notifies the optional Callback.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogConfirmCancel;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DialogConfirmOrCancel extends DialogFragmentPromptRound {
    private static final String TAG = "DialogConfirmOrCancel";
    private static final String SAVE_CONFIRM_EVENT_ID = "save_confirm_event_id";
    private static final String SAVE_PROMPT_TEXT = "save_prompt_text";
    private static final String SAVE_CONTEXT_TEXT = "save_context_text";
    private static final String SAVE_CONFIRM_TEXT = "save_confirm_text";
    private static final String SAVE_CANCEL_TEXT = "save_cancel_text";

    /**
     * Because this field is static it outlives any single dialog. An observer can still learn
     * which confirm happened from a dialog rebuilt from saved state, when the listener fields are
     * back to null.
     */
    public static final LiveDataSetDirect<Integer> liveDataEvent = new LiveDataSetDirect<>();

    protected VhDialogConfirmCancel vh;

    public static DialogConfirmOrCancel getInstance() {
        return new DialogConfirmOrCancel();
    }

    /**
     * The style flags are read only in onViewCreated, so setting one after the view exists changes
     * nothing on screen.
     */
    public boolean isSetConfirmAndCancelTextColor=false;
    private void setConfirmAndCancelTextColor(){
        // Both buttons take the same theme colour, resolved against the superclass's activity
        // field.
        vh.vCancel.setTextColor(ContextCompat.getColor(mFragmentActivity,R.color.font_color1));
        vh.vConfirm.setTextColor(ContextCompat.getColor(mFragmentActivity,R.color.font_color1));
    }

    public boolean isSetConfirmTextColor=false;
    private void setConfirmTextColor(){
        vh.vConfirm.setTextColor(Color.RED);
    }

    public boolean isShowPrompt =true;
    public boolean isShowPromptFl =true;

    public boolean isContextCenter =false;
    public boolean isPromptTextCenter= false ;

    /**
     * Hides the prompt block and fl1 together. It is called only when isShowPrompt is false.
     */
    private void setShowPrompt(){
        vh.llprompt.setVisibility(View.GONE);
        vh.fl1.setVisibility(View.GONE);
    }

    public interface Callback {
        void onClose();
    }

    private String promptText;
    private String contextText;
    private String confirmText;
    private String cancelText;
    private Callback mCallback;
    /**
     * Stays 0 when never set, and after restore when the key is absent, because Bundle.getInt
     * defaults to 0.
     */
    private int mConfirmEventId;
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh show the Bundle is null and the values from the setters are kept.
        if (savedInstanceState != null) {
            promptText = savedInstanceState.getString(SAVE_PROMPT_TEXT);
            contextText = savedInstanceState.getString(SAVE_CONTEXT_TEXT);
            confirmText = savedInstanceState.getString(SAVE_CONFIRM_TEXT);
            cancelText = savedInstanceState.getString(SAVE_CANCEL_TEXT);
            mConfirmEventId = savedInstanceState.getInt(SAVE_CONFIRM_EVENT_ID);
        }

    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogConfirmCancel(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // close() runs before the listener. The listener is then cleared, so it fires at
                // most once for this instance even if another click gets through.
                close();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    eventCancel=null;
                }
            }
        });
        if(isSetConfirmAndCancelTextColor){
            setConfirmAndCancelTextColor();
        }
        if(isSetConfirmTextColor){
            setConfirmTextColor();
        }
        if(!isShowPrompt){
            setShowPrompt();
        }
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
                // The event id is published before the confirm listener runs. Observers of
                // liveDataEvent see every confirm, including ones from dialogs whose listener was
                // lost on recreation.
                liveDataEvent.setValueDirect(mConfirmEventId);
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm=null;
                }
            }
        });
        // The body text is set even when null. The button and prompt texts below replace the
        // layout defaults only when they are non-empty.
        vh.vContent.setText(contextText);
        if(isContextCenter){
            vh.vContent.setGravity(Gravity.CENTER);
        }
        if(isPromptTextCenter){
            vh.vPrompt.setGravity(Gravity.CENTER);
        }
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        if (promptText != null && !promptText.isEmpty()) {
            vh.vPrompt.setText(promptText);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onClose();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // The fields are written before super, so they sit in the same Bundle that onCreate reads
        // back.
        outState.putString(SAVE_PROMPT_TEXT, promptText);
        outState.putString(SAVE_CONTEXT_TEXT, contextText);
        outState.putString(SAVE_CONFIRM_TEXT, confirmText);
        outState.putString(SAVE_CANCEL_TEXT, cancelText);
        outState.putInt(SAVE_CONFIRM_EVENT_ID, mConfirmEventId);
        super.onSaveInstanceState(outState);
    }

    public DialogConfirmOrCancel setCallback(Callback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    public DialogConfirmOrCancel setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogConfirmOrCancel setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    /**
     * text is used as a format string, so setPromptText("%d files", 3) stores "3 files". A literal
     * percent sign must be written as %%, and a null text throws NullPointerException from
     * String.format. The other text setters follow the same rule.
     */
    public DialogConfirmOrCancel setPromptText(String text, Object... formatArgs) {
        this.promptText = String.format(text, formatArgs);
        return this;
    }

    public DialogConfirmOrCancel setContentText(String text, Object... formatArgs) {
        this.contextText = String.format(text, formatArgs);
        return this;
    }

    public DialogConfirmOrCancel setConfirmText(String text, Object... formatArgs) {
        this.confirmText = String.format(text, formatArgs);
        return this;
    }

    public DialogConfirmOrCancel setCancelText(String text, Object... formatArgs) {
        this.cancelText = String.format(text, formatArgs);
        return this;
    }

    public DialogConfirmOrCancel setConfirmEventId(int eventId) {
        this.mConfirmEventId = eventId;
        return this;
    }

    /**
     * These boolean setters only store flags for onViewCreated. They must be called before the
     * dialog's view is created.
     */
    public DialogConfirmOrCancel isSetConfirmAndCancelTextColor(boolean isSetConfirmAndCancelTextColor){
        this.isSetConfirmAndCancelTextColor = isSetConfirmAndCancelTextColor;
        return this;
    }
    public DialogConfirmOrCancel isSetConfirmTextColor(boolean isSetConfirmTextColor){
        this.isSetConfirmTextColor= isSetConfirmTextColor;
        return this;
    }
    public DialogConfirmOrCancel isShowPrompt(boolean isShowPrompt){
        this.isShowPrompt = isShowPrompt;
        return this;
    }
    public DialogConfirmOrCancel isContextCenter(boolean isContextCenter){
        this.isContextCenter = isContextCenter;
        return this;
    }
    public DialogConfirmOrCancel isPromptTextCenter(boolean isPromptTextCenter){
        this.isPromptTextCenter= isPromptTextCenter;
        return this;
    }
}
