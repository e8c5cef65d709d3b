package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.un.componentax.dialog.DialogFragmentPrompt;

/**
 * A prompt dialog with rounded corners. A subclass may set another view setting after
 * super.onCreate.
 */
public class DialogFragmentPromptRound extends DialogFragmentPrompt {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }
}
