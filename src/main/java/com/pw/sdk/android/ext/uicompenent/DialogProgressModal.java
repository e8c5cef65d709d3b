/*
 * Shows a modal, indeterminate progress dialog with optional message text, served from one shared
 * static instance. setTextContent stores the text, onViewCreated captures the text view and
 * onActivityCreated applies the text once both exist. onDetach restores the default wait string
 * and clears the stored text, so the next showing has no custom text unless it is set again.
 */
package com.pw.sdk.android.ext.uicompenent;

import common.debug.log.core.DebugLogger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

public class DialogProgressModal extends DialogFragmentIndistinctProgress {

    /**
     * Created eagerly and returned to every getInstance caller, so text set by one caller stays
     * until it is reset.
     */
    private static DialogProgressModal instance = new DialogProgressModal();
    AppCompatTextView vTextContent;
    String textContext;
    public static DialogProgressModal getInstance() {
        return instance;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_progress_modal;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the stored text only when the view exists and the text is non-empty; otherwise
        // the layout keeps its default text.
        if (null != vTextContent && !TextUtils.isEmpty(textContext)) {
            DebugLogger.i("kestrel# vTextContent.setText: " + textContext);
            vTextContent.setText(textContext);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset runs before the reference is dropped so the shared instance's view shows the wait
        // string again and no stale text carries into the next showing.
        resetTextContent();
        vTextContent = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View vTextCon = view.findViewById(R.id.vTextContent);
        vTextContent = (AppCompatTextView) vTextCon;
    }

    public void resetTextContent(){
        // vTextContent is assigned in onViewCreated and cleared in onDetach, so the text is only
        // restored while a view exists.
        if (null != vTextContent) {
            vTextContent.setText(R.string.str_wait);
        }
        textContext = null;
    }

    public DialogProgressModal setTextContent(String text) {
        textContext = text;
        return this;
    }


}
