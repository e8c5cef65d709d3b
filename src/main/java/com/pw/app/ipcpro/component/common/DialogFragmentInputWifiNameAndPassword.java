/*
 * Dialog that collects a Wi-Fi name and password. Callers configure it through chained setters.
 * Its window has a fixed width taken from a dimension resource and a wrap-content height, and its
 * background has rounded corners. onViewCreated picks a hint by the dual-frequency mode and wires
 * cancel, the show/hide password toggle, a length check that greys out confirm, and confirm
 * itself; onAfterUIInited then fills the views and may lock the name field. Confirm logs the name,
 * hides the keyboard, passes [name, password] to the listener and closes.
 */
package com.pw.app.ipcpro.component.common;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnStringArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogInputWifiNameAndPassword;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.listener.TextChangedListener;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utilax.edittext.EditTextUtils;

public class DialogFragmentInputWifiNameAndPassword extends DialogFragmentPromptRound {

    /**
     * Log tag prefixed to the confirm log line.
     */
    private static final String TAG = "DialogInputWifiAnd";
    private String nameHint;
    private String passwordHint;
    private OnStringArrayResult onResult;
    private VhDialogInputWifiNameAndPassword vh;
    private String title;
    private String ssid;
    private String password;
    /**
     * Selects the hint: 2 shows the dual-band tip and image, 1 the single-band tip, and any other
     * value, including the default 0, the general support note.
     */
    private int mDualFrequencyDevice;
    /**
     * Takes effect only when an SSID is also set; see onAfterUIInited.
     */
    private boolean mNameEditDisabled;

    public static DialogFragmentInputWifiNameAndPassword getInstance() {
        return new DialogFragmentInputWifiNameAndPassword();
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Width comes from a dimension resource rather than the screen, while height wraps the
        // content up to 80% of the screen height; e.g. on a 2340-pixel-tall screen the cap is
        // 1872.
        final int width = context.getResources().getDimensionPixelSize(R.dimen.idp_280);
        DebugLogger.log("DialogFragmentInputWifiNameAndPassword: initDialogWindowSetting() w=" + width);
        setDialogWindowSetting(new DialogWindowSetting() {

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getWidth() {
                return width;
            }

            // Caps the width at the full screen width.
            public int getWidthMax() {
                return dm.widthPixels;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_input_wifi_name_and_password;
    }

    @Override
    protected void onAfterUIInited() {
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        // Locking needs both the flag and a non-empty SSID, so with no SSID the name field is
        // always editable.
        final boolean shouldDisableNameEdit = mNameEditDisabled && !TextUtils.isEmpty(ssid);
        if (shouldDisableNameEdit) {
            vh.vWifiName.setEnabled(false);
            vh.vWifiName.setClickable(false);
        } else {
            vh.vWifiName.setEnabled(true);
            vh.vWifiName.setClickable(true);
        }
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound() {
            @Override
            public void onViewCreated(View vBg) {
                // Rounds the background view's corners, using the idp_12 dimension as the radius.
                ViewRadius.setRadius(vBg, vBg.getResources().getDimensionPixelSize(R.dimen.idp_12));
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogInputWifiNameAndPassword(view);
        if (mDualFrequencyDevice == 2) {
            vh.vDialogHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_wifi_double_channel_tip));
            // Only the dual-band case swaps the illustration; the other modes keep the layout's
            // image.
            vh.ivImage.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_bind_wifi_type_tip_2);
        } else if (mDualFrequencyDevice == 1) {
            vh.vDialogHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_wifi_signal_channel_tip));
        } else {
            vh.vDialogHint.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_most_only_support));
        }
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtils.hideKeyboard(v.getContext(), v);
                close();
            }
        });

        vh.vUnseen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Moves the cursor to the end after making the password visible and swaps which
                // eye icon is shown; the seen handler below reverses both.
                EditTextUtils.setPasswordVisible(vh.vWifiPassword, true);
                EditTextUtils.setSelectionToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.GONE);
                vh.vSeen.setVisibility(View.VISIBLE);
            }
        });

        vh.vSeen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                EditTextUtils.setPasswordVisible(vh.vWifiPassword, false);
                EditTextUtils.setSelectionToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.VISIBLE);
                vh.vSeen.setVisibility(View.GONE);
            }
        });

        vh.vWifiPassword.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is greyed out and made unclickable for 1 to 7 characters or for 63 and
                // more; an empty field or 8 to 62 characters re-enables it. E.g. 7 disables, 8
                // enables, 62 enables, 63 disables.
                if ((editable.length() < 8 && editable.length() != 0) || editable.length() >= 63) {
                    vh.vConfirm.setBackgroundResource(R.drawable.shape_button_bg_gray);
                    vh.vConfirm.setClickable(false);
                } else {
                    vh.vConfirm.setBackgroundResource(R.drawable.shape_button_bg_main);
                    vh.vConfirm.setClickable(true);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Both values are read before the keyboard is hidden and the dialog is closed; the
                // name goes into the log as typed.
                final String name = vh.vWifiName.getText().toString();
                final String password = vh.vWifiPassword.getText().toString();
                // the password itself is never written to the log
                LogUtil.log(TAG + ":onResult() values=[" + name + "],[***].");
                KeyboardUtils.hideKeyboard(v.getContext(), v);
                if (null != onResult) {
                    // Index 0 is the name and index 1 the password; no length check is repeated
                    // here beyond the clickable state set by the watcher.
                    onResult.onResult(new String[]{name, password});
                }
                close();

            }
        });

    }

    /**
     * Accepts any int, but only 1 and 2 are handled differently. The value is read once in
     * onViewCreated, so set it before the view is created.
     */
    public DialogFragmentInputWifiNameAndPassword setDualFrequencyDevice(int dualFrequencyDevice) {
        this.mDualFrequencyDevice = dualFrequencyDevice;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setNameEditDisabled(boolean nameEditDisabled) {
        mNameEditDisabled = nameEditDisabled;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setNameHint(String nameHint) {
        this.nameHint = nameHint;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
        return this;
    }

    /**
     * A null listener makes confirm only close the dialog.
     */
    public DialogFragmentInputWifiNameAndPassword setResultListener(OnStringArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
