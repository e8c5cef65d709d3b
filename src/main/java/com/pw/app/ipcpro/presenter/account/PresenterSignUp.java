/*
 * Drives a sign-up screen. A single ModelPageSignUp held in vm.liveDataSignUp is the shared state:
 * text watchers write each field into it and call notifyValueChanged, and one observer redraws the
 * account hint and the validation messages from it. A shared countdown from DataRepoSignUpTimer
 * enables or disables the get-code button. Changing country, requesting a code and submitting each
 * validate the model, show the modal progress dialog, run PwSdk calls through
 * ThreadExeUtil.execGlobal, and then report the outcome with toasts or single-button dialogs. vm
 * and vh must be set before initDataEvent and initViewEvent run, because every handler reads them
 * directly.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.viewholder.VhSignUp;
import com.pw.app.ipcpro.viewmodel.account.VmSignUp;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.page.ModelPageSignUp;
import com.pw.sdk.android.ext.model.datarepo.DataRepoSignUpTimer;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.SpaceFilter;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.listener.ClickListenerWrapper;
import com.un.utila.listener.TextWatcherAdapter;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

/**
 * Presenter for the sign-up page; it keeps no copy of field values, so the model in vm is where
 * every handler reads and writes the current account, code and passwords.
 */
public class PresenterSignUp extends PresenterAndroidBase {
    /**
     * Every handler fetches the ModelPageSignUp from liveDataSignUp, changes it in place, then
     * calls notifyValueChanged so the observer in initDataEvent runs again.
     */
    VmSignUp vm;
    VhSignUp vh;

    /**
     * Set to true when the user confirms one of the three account-error dialogs raised after a
     * code request. The account watcher's onTextChanged checks it on the next edit, repaints the
     * whole account text black to remove the red highlight, then clears it, so the repaint happens
     * once per confirmed dialog.
     */
    private boolean changeFlag = false;


    @Override
    public void onInitView() {
        super.onInitView();

        // One themed radius, read from R.attr.dimen_radius_small, is applied to the country row,
        // all four input clips and the sign-up button so they share the same corner rounding.
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vSelectCountry, radius);
        ViewRadius.setRadius(vh.vClipAccount, radius);
        ViewRadius.setRadius(vh.vClipVerifyCode, radius);
        ViewRadius.setRadius(vh.vClipPsw, radius);
        ViewRadius.setRadius(vh.vClipPsw2, radius);
        ViewRadius.setRadius(vh.vSignUp, radius);
    }

    /*
        注册类型 email/phone/custom
        account限制64字符，预留prefix长度
        根据国家判断支持哪些账号，并显示对应tips
    * */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Redraws the whole form from the model on every change. Because each field watcher calls
        // notifyValueChanged, this runs after every keystroke as well as after a country switch or
        // a code request.
        vm.liveDataSignUp.observe(lifecycleOwner, new Observer<ModelPageSignUp>() {
            @Override
            public void onChanged(ModelPageSignUp modelPageSignUp) {
                // A null value leaves the form as it was.
                if (modelPageSignUp == null) {
                    return;
                }

                // 设置选择国家信息
                String countryCode = modelPageSignUp.getCountryCode();
                // The country row shows the name looked up from the model's country code, so
                // switching country only needs to update the model.
                String countryName = DataRepoCountry.getInstance().getCountryName(modelPageSignUp.getCountryCode());
                vh.vCountry.setText(countryName);

                // 设置Hint注册信息
                String email = ResourceUtils.getString2(mFragmentActivity, R.string.str_email);
                String phone = ResourceUtils.getString2(mFragmentActivity, R.string.str_phone);
                String custom = ResourceUtils.getString2(mFragmentActivity, R.string.str_custom);
                String hintAccount = null;
                // The hint lists the account kinds the country accepts, and email is always
                // listed. For example, a country that supports phone but not custom gets
                // "email/phone" built from the localized strings; a country with neither gets just
                // the email word.
                if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                    if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                        hintAccount = String.format("%s/%s/%s", email, phone, custom);
                    } else {
                        hintAccount = String.format("%s/%s", email, phone);
                    }
                } else {
                    if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                        hintAccount = String.format("%s/%s", email, custom);
                    } else {
                        hintAccount = String.format("%s", email);
                    }
                }
                vh.vAccount.setHint(hintAccount);

                // 设置注册信息
                String account = modelPageSignUp.getAccount();
                // Model values are written back into the fields with setTextNoWatch, the setter
                // used here instead of setText. User edits reach the model only through the
                // watchers registered in initViewEvent.
                vh.vAccount.setTextNoWatch(account);

                // An empty or null account shows the neutral input prompt in the secondary colour
                // rather than an error.
                if (account == null || account.isEmpty()) {
                    vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_input_account);
                } else {
                    // Email is tested before any country rule, so a well-formed email is marked
                    // valid for every country.
                    if (PwVerifyUser.isEmailAccount(account)) {
                        vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                        vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_email);
                    } else {
                        // When the country allows both phone and custom accounts, phone is tested
                        // first, so input that passes isPhoneAccount is labelled phone even if it
                        // would also pass as custom.
                        if (PwVerifyUser.isSignUpSupportPhone(countryCode) && PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                            if (PwVerifyUser.isPhoneAccount(account)) {
                                vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_phone);
                            } else {
                                if (PwVerifyUser.isValidCustomAccount(account)) {
                                    vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_custom);
                                } else {
                                    vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                                }
                            }
                        } else if (PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                            // Custom-only country: the input is judged only by
                            // isValidCustomAccount, so digits are never labelled as a phone number
                            // here.
                            if (PwVerifyUser.isValidCustomAccount(account)) {
                                vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_custom);
                            } else {
                                vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                            }
                        } else if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                            // Phone-only country: anything that is neither email nor a phone
                            // number gets the not-supported message.
                            if (PwVerifyUser.isPhoneAccount(account)) {
                                vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_phone);
                            } else {
                                vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                            }
                        } else {
                            // A country with neither phone nor custom support rejects every
                            // non-email account.
                            vh.vAccountVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                            vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                        }
                    }
                }

                // The verification code has no verdict line; it is only mirrored back into its
                // field.
                String verifyCode = modelPageSignUp.getVerifyCode();
                vh.vVerifyCode.setTextNoWatch(verifyCode);

                String password = modelPageSignUp.getPassword();
                vh.vPsw.setTextNoWatch(modelPageSignUp.getPassword());
                // The first password's hint stays hidden while the field is empty, then shows the
                // valid message or the length-range message depending on isPasswordValid.
                if (TextUtils.isEmpty(password)) {
                    vh.vPswVerify.setVisibility(View.GONE);
                } else {
                    if (PwVerifyUser.isPasswordValid(password)) {
                        vh.vPswVerify.setVisibility(View.VISIBLE);
                        vh.vPswVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                        vh.vPswVerify.setText(R.string.str_sentence_sign_up_valid_psw);
                    } else {
                        vh.vPswVerify.setVisibility(View.VISIBLE);
                        vh.vPswVerify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                        vh.vPswVerify.setText(R.string.str_password_must_between_6_18);
                    }
                }

                // The confirmation is checked for validity before equality. If it fails
                // isPasswordValid, the range message shows even when it matches the first
                // password; the mismatch message appears only for a valid confirmation that
                // differs.
                String password2 = modelPageSignUp.getPassword2();
                vh.vPsw2.setTextNoWatch(modelPageSignUp.getPassword2());
                if (TextUtils.isEmpty(password2)) {
                    vh.vPsw2Verify.setVisibility(View.GONE);
                } else {
                    if (!PwVerifyUser.isPasswordValid(password2)) {
                        vh.vPsw2Verify.setVisibility(View.VISIBLE);
                        vh.vPsw2Verify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                        vh.vPsw2Verify.setText(R.string.str_password_must_between_6_18);
                    } else if (password2.equals(password)) {
                        vh.vPsw2Verify.setVisibility(View.VISIBLE);
                        vh.vPsw2Verify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
                        vh.vPsw2Verify.setText(R.string.str_sentence_sign_up_valid_psw);
                    } else {
                        vh.vPsw2Verify.setVisibility(View.VISIBLE);
                        vh.vPsw2Verify.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                        vh.vPsw2Verify.setText(R.string.str_sentence_sign_up_psw_not_equal);
                    }
                }

            }
        });

        // Reflects the shared countdown on the get-code button. Zero re-enables it with the "get"
        // label in the accent colour; any other value disables it and shows the seconds left, for
        // example 45 becomes "45 s" in the invalid colour.
        DataRepoSignUpTimer.getInstance().liveDataCount.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    vh.vGetVerifyCode.setText(R.string.str_get);
                    vh.vGetVerifyCode.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent));
                    vh.vGetVerifyCode.setEnabled(true);
                } else {
                    vh.vGetVerifyCode.setText(String.format("%d s", integer));
                    vh.vGetVerifyCode.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_invalid));
                    vh.vGetVerifyCode.setEnabled(false);
                }
            }
        });

    }

    /**
     * Wires every control. The country picker, code request and sign-up handlers run PwSdk calls
     * through ThreadExeUtil.execGlobal and close the shared progress dialog on each exit path they
     * handle.
     */
    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Back simply finishes the hosting activity; nothing typed is saved.
                mFragmentActivity.finish();
            }
        });

        // 切换国家
        vh.vSelectCountry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Opens the country chooser for a result. Only resultCode 1 is handled, and the
                // chosen code is read from the "key_country_code" extra; any other result leaves
                // the country unchanged.
                ActivityNav.startForResult((ActivityBase) mFragmentActivity
                        , ActivityCountryChoice.class, new ActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == 1) {
                                    String countryCode = data.getStringExtra("key_country_code");

                                    // The progress dialog stays up during the region work and is
                                    // closed on the failure path or after the model is updated.
                                    DialogProgressModal.getInstance().show(mFragmentActivity);
                                    ThreadExeUtil.execGlobal("SwitchRegion", new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the new country uses the same server, the code is
                                            // just saved. Otherwise switchRegionWithoutLogin must
                                            // succeed first, with an empty second argument. On
                                            // failure a toast is shown and the method returns
                                            // before the model changes, so the old country stays
                                            // selected.
                                            if (PwSdk.PwModuleUser.isSameServer(countryCode)) {
                                                DataRepoCountryCode.getInstance().savePost(mFragmentActivity, countryCode);
                                            } else {
                                                if (PwSdk.PwModuleUser.switchRegionWithoutLogin(countryCode, "")) {
                                                    DataRepoCountryCode.getInstance().savePost(mFragmentActivity, countryCode);
                                                } else {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_switch_region_failed);
                                                    DialogProgressModal.getInstance().close();
                                                    return;
                                                }
                                            }

                                            // Writing the new code into the model and notifying
                                            // makes the observer recompute the country name,
                                            // account hint and account verdict under the new
                                            // country's rules.
                                            ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                                            if (modelPageSignUp == null) {
                                                return;
                                            }

                                            modelPageSignUp.setCountryCode(countryCode);
                                            vm.liveDataSignUp.notifyValueChanged();
                                            DialogProgressModal.getInstance().close();
                                        }
                                    });

                                }
                            }
                        });
            }
        });

        // The SpaceFilter input filter is applied to the account field only; the code and password
        // fields get none here.
        vh.vAccount.setFilters(new InputFilter[]{
                new SpaceFilter()
        });
        vh.vAccount.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                if (modelPageSignUp == null) {
                    return;
                }

                // The account is stored trimmed, so the model value can differ from the visible
                // text by leading or trailing whitespace, and every length and format check uses
                // the trimmed form.
                modelPageSignUp.setAccount(s.toString().trim());
                vm.liveDataSignUp.notifyValueChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only after an account-error dialog was confirmed. The watcher is removed
                // before setText, because setText would otherwise call it again, and it is
                // re-added afterwards. The text is rebuilt as one black span over the full length,
                // which replaces the red span set after the code request.
                if (changeFlag) {
                    vh.vAccount.removeTextChangedListener(this);
                    String str = vh.vAccount.getText().toString();
                    SpannableString span = new SpannableString(str);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                    span.setSpan(colorSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    vh.vAccount.setText(span);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // text.
                    vh.vAccount.setSelection(vh.vAccount.getText().toString().length());
                    changeFlag = false;
                    vh.vAccount.addTextChangedListener(this);
                }
            }
        });

        vh.vVerifyCode.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                if (modelPageSignUp == null) {
                    return;
                }

                // Like the account, the code is stored trimmed; sign-up later sends this trimmed
                // model copy.
                modelPageSignUp.setVerifyCode(s.toString().trim());
                vm.liveDataSignUp.notifyValueChanged();
            }
        });

        // The code request checks, in order: empty, length, format, emoji, special characters,
        // network, existing account and email spelling. Only then does it ask the SDK for a code.
        // Each early exit closes the progress dialog before its toast or dialog, and the
        // existing-account case closes it inside showAccountExistTips.
        vh.vGetVerifyCode.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("CheckAccount", new Runnable() {
                    @Override
                    public void run() {
                        // Reads the model at run time, so the request uses whatever the account
                        // was when the task started.
                        ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                        if (modelPageSignUp == null) {
                            DialogProgressModal.getInstance().close();
                            return;
                        }

                        final String account = modelPageSignUp.getAccount();
                        if (TextUtils.isEmpty(account)) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                            return;
                        }
                        // Valid lengths run from 6 up to getAccountMaxLength inclusive. With a
                        // prefix length of 4 the upper bound is 60, so a 5-character or
                        // 61-character account is rejected, and the message is formatted with that
                        // bound.
                        if (account.length() < 6 || account.length() > getAccountMaxLength()) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                            return;
                        }

                        // Uses the same country-based format rules as sign-up; see verifyFormat.
                        if (!verifyFormat(modelPageSignUp)) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_not_support_account);
                            return;
                        }

                        // Emoji get a dialog that quotes the offending characters from getEmoji
                        // instead of a toast.
                        if (PwVerifyUser.isContainEmoji(account)) {
                            DialogProgressModal.getInstance().close();
                            String emoji = PwVerifyUser.getEmoji(account);
                            DialogSingleButton.getInstance()
                                    .setContentText(String.format(mFragmentActivity.getResources().getString(R.string.str_account_include_emoj_android), emoji))
                                    .setOnSingleEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogProgressModal.getInstance().close();
                                        }
                                    }).show(mFragmentActivity);
                            return;
                        }

                        if (PwVerifyUser.isContainSpecialChar(account)) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_include_special_char);
                            return;
                        }

                        // Connectivity is checked only here, after all local checks, and not again
                        // in the sign-up flow.
                        if (!NetworkUtils.isConnected(mFragmentActivity)) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                            return;
                        }

                        // If the account is already registered, the existing-account dialog is
                        // shown and no code is requested.
                        if (PwSdk.PwModuleUser.isAccountExist(modelPageSignUp.getAccount())) {
                            showAccountExistTips();
                            return;
                        }

                        String[] arrStr = account.split("@");
                        SpannableString span = new SpannableString(account);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        // A non-empty result from isSpellErrorEmailAccount is treated as the
                        // misspelled fragment. Its first occurrence in the account is painted red,
                        // a dialog quotes it, and no code is requested.
                        String failEmailAccount = PwVerifyUser.isSpellErrorEmailAccount(account);
                        if (!TextUtils.isEmpty(failEmailAccount)) {
                            int start = account.indexOf(failEmailAccount);
                            span.setSpan(colorSpan, start, start + failEmailAccount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // The account field and its focus are changed through runOnUiThread
                            // because this code runs inside the execGlobal task.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vAccount.requestFocus();
                                    vh.vAccount.setText(span);
                                }
                            });

                            // Html.fromHtml builds the message with the fragment wrapped in a red
                            // font tag inside quotation marks after the localized spelling-check
                            // text.
                            Spanned context = Html.fromHtml(account + " "
                                    + ResourceUtils.getString2(mFragmentActivity, R.string.str_spelling_check)
                                    + "“<font color='#FF0000'> " + failEmailAccount + "</font>”");
                            DialogSingleButton.getInstance()
                                    .setContextSpanned(context)
                                    .setOnSingleEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogProgressModal.getInstance().close();
                                        }
                                    })
                                    .show(mFragmentActivity);
                            return;
                        }

                        // The SDK returns a string: null means the send failed. The progress
                        // dialog is closed before branching, so none of the outcomes below need to
                        // close it.
                        String verifyCode = PwSdk.PwModuleUser.getVerifyCode(modelPageSignUp.getAccount());
                        DialogProgressModal.getInstance().close();
                        if (verifyCode == null) {
                            ToastUtil.show(mFragmentActivity, R.string.str_verify_code_send_fail);
                        } else {
                            // Without "@", any of the three special return values is only reported
                            // as a send failure. Any other value starts the countdown and is
                            // stored as the model's verify code, and the observer then fills the
                            // code field with it.
                            if (arrStr.length < 2) {
                                if ("10000820".equals(verifyCode) || "10000821".equals(verifyCode) || "10000822".equals(verifyCode)) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_send_fail);
                                } else {
                                    DataRepoSignUpTimer.getInstance().start();
                                    modelPageSignUp.setVerifyCode(verifyCode);

                                    vm.liveDataSignUp.notifyValueChanged();
                                }
                            } else {
                                // With "@", the first special value marks the text after the first
                                // "@" in red. For "a@b@c" that is just "b", since split gives
                                // ["a","b","c"]. A dialog quotes that part, and confirming it sets
                                // changeFlag so the next edit clears the highlight.
                                if ("10000820".equals(verifyCode)) {
                                    int start = account.indexOf(arrStr[1]);
                                    span.setSpan(colorSpan, start, start + arrStr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            vh.vAccount.requestFocus();
                                            vh.vAccount.setText(span);
                                        }
                                    });

                                    DialogSingleButton.getInstance()
                                            .setOnSingleEvent(new ThrottleClickListener() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    // Confirming arms the one-shot repaint in the
                                                    // account watcher's onTextChanged.
                                                    changeFlag = true;
                                                }
                                            })
                                            .setContextSpanned(Html.fromHtml("“@<font color='#FF0000'>" + arrStr[1] + "</font>”" + ResourceUtils.getString2(mFragmentActivity, R.string.str_account_part_err)))
                                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                                            .show(mFragmentActivity);
                                } else if ("10000821".equals(verifyCode)) {
                                    // The second special value marks the part before "@". It sits
                                    // at the start of the account, so indexOf returns 0 and the
                                    // red span covers that local part.
                                    int start = account.indexOf(arrStr[0]);
                                    span.setSpan(colorSpan, start, start + arrStr[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            vh.vAccount.requestFocus();
                                            vh.vAccount.setText(span);
                                        }
                                    });

                                    DialogSingleButton.getInstance()
                                            .setOnSingleEvent(new ThrottleClickListener() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    changeFlag = true;
                                                }
                                            })
                                            .setContextSpanned(Html.fromHtml("“<font color='#FF0000'>" + arrStr[0] + "</font>@”" + ResourceUtils.getString2(mFragmentActivity, R.string.str_account_part_err)))
                                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                                            .show(mFragmentActivity);
                                } else if ("10000822".equals(verifyCode)) {
                                    // The third special value marks the entire account red and
                                    // shows a generic account-error message.
                                    span.setSpan(colorSpan, 0, account.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            vh.vAccount.requestFocus();
                                            vh.vAccount.setText(span);
                                        }
                                    });

                                    DialogSingleButton.getInstance()
                                            .setOnSingleEvent(new ThrottleClickListener() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    changeFlag = true;
                                                }
                                            }).setContextSpanned(Html.fromHtml(ResourceUtils.getString2(mFragmentActivity, R.string.str_account_unknow_err)))
                                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                                            .show(mFragmentActivity);
                                } else {
                                    // Any other non-null value is accepted the same way as in the
                                    // no-"@" branch, and a toast also tells the user the code was
                                    // sent.
                                    DataRepoSignUpTimer.getInstance().start();
                                    modelPageSignUp.setVerifyCode(verifyCode);
                                    ToastUtil.show(mFragmentActivity, R.string.str_verification_code_is_sended_please_confirm);

                                    vm.liveDataSignUp.notifyValueChanged();
                                }
                            }
                        }
                    }
                });
            }
        });

        // Passwords are stored untrimmed, unlike the account and code, so leading and trailing
        // spaces count toward validity and equality.
        vh.vPsw.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                if (modelPageSignUp == null) {
                    return;
                }

                modelPageSignUp.setPassword(s.toString());
                vm.liveDataSignUp.notifyValueChanged();
            }
        });

        vh.vPsw2.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                if (modelPageSignUp == null) {
                    return;
                }

                modelPageSignUp.setPassword2(s.toString());
                vm.liveDataSignUp.notifyValueChanged();
            }
        });

        // Both legal links open ActivityWebManual; only the "fileType" extra, "provision" here and
        // "pravicy" below, selects the document.
        vh.vUserAgreement.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "provision");
                mFragmentActivity.startActivity(intent);
            }
        }));

        vh.vPrivacyPolicy.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "pravicy");
                mFragmentActivity.startActivity(intent);
            }
        }));

        // Sign-up validates on the click thread and runs only the SDK call in the background. The
        // agreement checkbox is checked first. The account checks repeat those of the code
        // request, without the network, existing-account and spelling checks, and are followed by
        // the password and code checks.
        vh.vSignUp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ModelPageSignUp modelPageSignUp = vm.liveDataSignUp.getValue();
                if (modelPageSignUp == null) {
                    return;
                }

                // Nothing else is validated until the user has ticked the agreement box.
                if (!vh.vAgree.isChecked()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_check_user_privacy);
                    return;
                }

                String account = modelPageSignUp.getAccount();
                if (TextUtils.isEmpty(account)) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                    return;
                }

                if (account.length() < 6 || account.length() > getAccountMaxLength()) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(
                            mFragmentActivity,
                            String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                    return;
                }

                if (!verifyFormat(modelPageSignUp)) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_not_support_account);
                    return;
                }

                if (PwVerifyUser.isContainEmoji(account)) {
                    DialogProgressModal.getInstance().close();
                    String emoji = PwVerifyUser.getEmoji(account);
                    DialogSingleButton.getInstance()
                            .setContentText(String.format(mFragmentActivity.getResources().getString(R.string.str_account_include_emoj_android), emoji))
                            .setOnSingleEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogProgressModal.getInstance().close();
                                }
                            }).show(mFragmentActivity);
                    return;
                }
                if (PwVerifyUser.isContainSpecialChar(account)) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_account_include_special_char);
                    return;
                }

                // Only the first password goes through isPasswordValid; the second only has to
                // equal it, so it shares the first one's rules.
                String password = modelPageSignUp.getPassword();
                String password2 = modelPageSignUp.getPassword2();
                if (!PwVerifyUser.isPasswordValid(password)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                    return;
                }

                if (!password.equals(password2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                // Emptiness is tested on the raw field text, while the value sent to signup is the
                // model's trimmed copy.
                String verifyCode = vh.vVerifyCode.getText().toString();
                if ("" == verifyCode || verifyCode.length() == 0) {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }

                // The progress dialog is shown only after every synchronous check has passed.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("Signup", new Runnable() {
                    @Override
                    public void run() {
                        int result = PwSdk.PwModuleUser.signup(modelPageSignUp.getAccount(),
                                modelPageSignUp.getPassword(),
                                modelPageSignUp.getVerifyCode());

                        // Only the numeric result is logged, not the account or password.
                        LogUtil.log("Sign Up result=%d", result);

                        // Closed before the switch so that every result, success or error, leaves
                        // the dialog closed.
                        DialogProgressModal.getInstance().close();

                        switch (result) {
                            // On success the account and password are returned to the caller in
                            // the result intent with result code 0, a sign-up analytics event is
                            // logged, the activity finishes, and the first-login time is set to 0
                            // through BizSpConfig.
                            case 0: {
                                Intent intent = new Intent();
                                intent.putExtra("account", modelPageSignUp.getAccount());
                                intent.putExtra("psw", modelPageSignUp.getPassword());
                                mFragmentActivity.setResult(0, intent);
                                FirebaseEvents.logSignUp();
                                mFragmentActivity.finish();
                                BizSpConfig.setAppFirstLoginTime(mFragmentActivity, 0);
                                break;
                            }
                            // Result 1 and any unlisted code both show the generic unknown
                            // message.
                            case 1:
                                ToastUtil.show(mFragmentActivity, R.string.str_unknown);
                                break;
                            // This result reuses the same existing-account dialog as the code
                            // request.
                            case 10000100:
                                showAccountExistTips();
                                break;
                            // These three results all show the wrong-code toast.
                            case 10000300:
                            case 10000801:
                            case 10000802:
                                ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                                break;
                            // These two results report the account-length and password-length
                            // messages, and the account message uses the same getAccountMaxLength
                            // bound as the local check.
                            case 20000208:
                                ToastUtil.show(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                                break;
                            case 20000209:
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_length_error);
                                break;
                            default:
                                ToastUtil.show(mFragmentActivity, R.string.str_unknown);
                                break;
                        }
                    }

                    ;
                });
            }
        });

    }

    /**
     * The upper bound is 64 minus the app's prefix length; for example, a prefix length of 10
     * allows accounts of up to 54 characters.
     */
    private int getAccountMaxLength() {
        int prefixLen = AppTypeUtils.getPrefixLength();
        return 64 - prefixLen;

    }

    private boolean verifyFormat(ModelPageSignUp modelPageSignUp) {
        boolean bCorrectFormat = false;

        String countryCode = modelPageSignUp.getCountryCode();
        String account = modelPageSignUp.getAccount();

        if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
            // 支持Custom账号
            bCorrectFormat = true;
        }

        if (!bCorrectFormat) {
            if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                bCorrectFormat = PwVerifyUser.isPhoneAccount(account);
            }
        }

        // Reached only when neither the custom nor the phone rule matched, so email stays a valid
        // fallback in every country.
        if (!bCorrectFormat) {
            bCorrectFormat = PwVerifyUser.isEmailAccount(account);
        }

        return bCorrectFormat;
    }

    /**
     * Closes the progress dialog itself so that both the code-request task and the sign-up result
     * can call it directly. The dialog has only a confirm button and no follow-up action.
     */
    private void showAccountExistTips() {
        DialogProgressModal.getInstance().close();
        String tips = ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_sign_up_account_exist);

        DialogSingleButton.getInstance()
                .setContentText(tips)
                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                .show(mFragmentActivity);
    }

}
