package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

/**
 * The wait shown while a camera turns super night vision on or off, with a text that tells
 * which. One shared dialog; its text is set before each show.
 */
public class DialogProgressSuperNightVisionAsync extends DialogFragmentIndistinctProgress {

    private static final DialogProgressSuperNightVisionAsync instance = new DialogProgressSuperNightVisionAsync();

    private AppCompatTextView vTextContent;
    private String contentText;

    public static DialogProgressSuperNightVisionAsync getInstance() {
        return instance;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_progress_super_night_vision;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTextContent = view.findViewById(R.id.vTextContent);
        if (!TextUtils.isEmpty(contentText)) {
            vTextContent.setText(contentText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vTextContent = null;
    }

    /**
     * Shown from the next show on, or at once when the dialog is showing.
     */
    public DialogProgressSuperNightVisionAsync setContentText(String text) {
        contentText = text;
        if (vTextContent != null && !TextUtils.isEmpty(text)) {
            vTextContent.setText(text);
        }
        return this;
    }
}
