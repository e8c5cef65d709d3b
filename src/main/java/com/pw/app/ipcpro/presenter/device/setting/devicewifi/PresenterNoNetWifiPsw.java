/*
 * A screen for setting a new password on the current device through
 * PwSdk.PwModuleDevice.SetPwApPsw, entered twice in two fields. Each field rejects whitespace and
 * has a clear button shown while it has text. Each also has a show/hide toggle whose state lives
 * in the view model's LiveData and is applied by observers set up in initDataEvent. The Modify
 * button is enabled only while both fields hold at least 8 characters. Pressing it checks that the
 * two texts match, then sends the request on a background thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.devicewifi;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhNoNetWifiPsw;
import com.pw.app.ipcpro.viewmodel.device.setting.devicewifi.VmNoNetWifiPsw;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utilax.text.TextInputUtil;

public class PresenterNoNetWifiPsw extends PresenterAndroidBase {
    VhNoNetWifiPsw vh;
    VmNoNetWifiPsw vm;

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // When the visibility flag changes, the field's input mode and its toggle icon are
        // switched together, and the caret is then placed at the end of the text.
        vm.liveDataIsPswVisible.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShown) {
                TextInputUtil.setPasswordVisible(vh.vPsw, isShown);
                TextInputUtil.moveCursorToEnd(vh.vPsw);
                if (isShown) {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });
        // The confirmation field is handled the same way, driven by its own flag so that the two
        // toggles work independently.
        vm.liveDataIsPswVisible2.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShown) {
                TextInputUtil.setPasswordVisible(vh.vPsw2, isShown);
                TextInputUtil.moveCursorToEnd(vh.vPsw2);
                if (isShown) {
                    vh.vHideShowPsw2.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw2.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                mFragmentActivity.finish();
            }
        });

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character in the inserted range is whitespace, returning an empty string
                // drops the whole insertion, so pasting "ab cd" adds nothing; returning null keeps
                // the input as typed.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isWhitespace(c)) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the fields already had; the filter keeps no state, so
        // one instance serves both fields.
        vh.vPsw.setFilters(new InputFilter[]{filter});
        vh.vPsw2.setFilters(new InputFilter[]{filter});
        vh.vModify.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                KeyboardUtils.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();

                // Lengths are checked by checkPswValidate while typing, but equality is checked
                // only here; on a mismatch no request is sent.
                if (!psw.equals(psw2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // psw is read on the UI thread before this task starts, so the background call
                // sends exactly the value that was compared.
                ThreadExeUtil.execGlobal("ModifyAPPsw", new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = PwSdk.PwModuleDevice.SetPwApPsw(DataRepoDeviceSetting.getInstance().getDeviceId(),psw);
                        // Both outcomes close the progress modal and finish the screen; only the
                        // toast message differs.
                        if (ok) {
                            DialogProgressModal.getInstance().close();

                            mFragmentActivity.finish();

                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        }else{
                            DialogProgressModal.getInstance().close();
                            mFragmentActivity.finish();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });
            }
        });

        vh.vPsw.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the clear button and re-runs validation. Empty text only
                // hides the button, so the clear buttons disable Modify themselves.
                if (editable.length() > 0) {
                    if (vh.vClearPsw.getVisibility() == View.GONE) {
                        vh.vClearPsw.setVisibility(View.VISIBLE);
                    }
                    checkPswValidate();
                } else {
                    vh.vClearPsw.setVisibility(View.GONE);
                }
            }
        });
        vh.vPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is shown only while this field has focus and text; leaving the
                // field hides it.
                if (hasFocus && vh.vPsw.getText().length() > 0) {
                    vh.vClearPsw.setVisibility(View.VISIBLE);
                } else {
                    vh.vClearPsw.setVisibility(View.GONE);
                }
            }
        });
        vh.vPsw2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The confirmation field's clear button follows the same focus rule.
                if (hasFocus && vh.vPsw2.getText().length() > 0) {
                    vh.vClearPsw2.setVisibility(View.VISIBLE);
                } else {
                    vh.vClearPsw2.setVisibility(View.GONE);
                }
            }
        });
        vh.vPsw2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (vh.vClearPsw2.getVisibility() == View.GONE) {
                        vh.vClearPsw2.setVisibility(View.VISIBLE);
                    }
                    checkPswValidate();
                } else {
                    vh.vClearPsw2.setVisibility(View.GONE);
                }
            }
        });

        vh.vHideShowPsw.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                Boolean wasVisible = vm.liveDataIsPswVisible.getValue();
                // A null value means the flag has not been set yet, and the click is ignored.
                if (wasVisible == null) {
                    return;
                }
                boolean visible = !wasVisible.booleanValue();
                // postValue delivers the change later on the main thread, where the observer in
                // initDataEvent updates the field and its icon.
                vm.liveDataIsPswVisible.postValue(visible);
            }
        });
        vh.vHideShowPsw2.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                Boolean wasVisible = vm.liveDataIsPswVisible2.getValue();
                if (wasVisible == null) {
                    return;
                }
                boolean visible = !wasVisible.booleanValue();
                vm.liveDataIsPswVisible2.postValue(visible);
            }
        });
        vh.vClearPsw.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                vh.vPsw.setText("");
                // Clearing leaves length 0, which the text watcher handles without validating, so
                // Modify is disabled here directly.
                vh.vModify.setEnabled(false);
            }
        });
        vh.vClearPsw2.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View protectedClickView) {
                vh.vPsw2.setText("");
                vh.vModify.setEnabled(false);
            }
        });
    }

    /**
     * Enables Modify only when both fields have at least 8 characters. For example, lengths 8 and
     * 12 enable it, while 8 and 7 disable it. The two texts are not compared here.
     */
    private void checkPswValidate() {
        boolean isPswEnabled = true;
        if (vh.vPsw.getText().length() < 8) {
            isPswEnabled = false;
        }
        if (vh.vPsw2.getText().length() < 8) {
            isPswEnabled = false;
        }
        if (isPswEnabled) {
            vh.vModify.setEnabled(true);
        } else {
            vh.vModify.setEnabled(false);
        }
    }
}
