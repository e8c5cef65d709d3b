/*
 * Dialog for editing a Wi-Fi name and password. Callers chain setters to store the title, hints
 * and initial values. onViewCreated builds the view holder and wires the buttons, and
 * onAfterUIInited copies the stored values into the views. Confirm reads both fields, hides the
 * keyboard, reports them to the result listener and closes; cancel hides the keyboard and closes
 * without reporting.
 */
package com.pw.app.ipcpro.component.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnStringArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogChangeWifiPassword;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;

public class DialogFragmentChangeWifiPassword extends DialogFragmentPromptRound {
    private VhDialogChangeWifiPassword vh;

    private String title;
    private String nameHint;
    private String passwordHint;
    private String ssid;
    private String password;

    /**
     * May be null, in which case confirm just closes the dialog.
     */
    private OnStringArrayResult onResult;

    public static DialogFragmentChangeWifiPassword getInstance() {
        return new DialogFragmentChangeWifiPassword();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_change_wifi_password;
    }

    @Override
    protected void onAfterUIInited() {
        // Dereferences vh, so it depends on onViewCreated having run first; null stored values
        // leave the fields empty or without a hint.
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogChangeWifiPassword(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtils.hideKeyboard(v.getContext(), v);
                close();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Both texts are read before the keyboard is hidden or the dialog is closed, so
                // the values are exactly what was typed.
                final String name = vh.vWifiName.getText().toString();
                final String password = vh.vWifiPassword.getText().toString();
                KeyboardUtils.hideKeyboard(v.getContext(), v);
                if (null != onResult) {
                    // The result order is fixed, with index 0 the name and index 1 the password;
                    // nothing is validated here, so empty strings pass through.
                    onResult.onResult(new String[]{name, password});
                }
                close();

            }
        });

    }

    public DialogFragmentChangeWifiPassword setNameHint(String nameHint) {
        this.nameHint = nameHint;
        return this;
    }

    public DialogFragmentChangeWifiPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentChangeWifiPassword setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
        return this;
    }

    public DialogFragmentChangeWifiPassword setResultListener(OnStringArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentChangeWifiPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DialogFragmentChangeWifiPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
