/*
 * Drives the forgot-password screen. A shared countdown in DataRepoSignUpTimer enables or disables
 * the get-code button. One click handler checks the account and requests a verification code on a
 * background thread, starting the countdown when the request succeeds. A second handler checks the
 * new password and the code, then calls resetPsw on a background thread and finishes the activity
 * on success. The vh field is read by every callback but never assigned in this class, so it has
 * to be set before any of them run.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhForgetPassword;
import com.pw.app.ipcpro.viewmodel.account.VmForgetPassword;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.DataRepoSignUpTimer;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtil;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class PresenterForgetPassword extends PresenterAndroidBase
{
    VhForgetPassword vh;
    VmForgetPassword vm;

    /**
     * Computes the account length quoted in the wrong-length toast: 64 minus the app-type prefix
     * length, so a prefix of length 4 gives 60. Nothing here uses it to reject input.
     */
    private int getAccountMaxLength()
    {
        return 64 - AppTypeUtils.getPrefixLength();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner)
    {
        // The observer follows the shared timer, so the button state stays in step with any
        // countdown started by a code request.
        DataRepoSignUpTimer.getInstance().liveDataCount.observe(owner, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                // A count of 0 restores the "get" label and accent colour and re-enables the
                // button. Any other count shows it as seconds, for example 42 becomes "42 s", and
                // disables the button so no new code can be requested while it counts down.
                if (integer == 0)
                {
                    vh.vGetVerifyCode.setText(R.string.str_get);

                    vh.vGetVerifyCode.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent));
                    vh.vGetVerifyCode.setEnabled(true);
                }
                else
                {
                    vh.vGetVerifyCode.setText(String.format("%d s", integer));
                    vh.vGetVerifyCode.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_invalid));
                    vh.vGetVerifyCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent()
    {
        vh.vBack.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View view)
            {
                mFragmentActivity.finish();
            }
        });

        vh.vGetVerifyCode.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View view)
            {
                // The modal is shown before the background task. Every early return inside run
                // closes it again, so a new exit path must also close it or the dialog stays up.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetForgetCode", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String ac = vh.vAccount.getText().toString().trim();
                        if (TextUtils.isEmpty(ac))
                        {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                            return;
                        }
                        // An account shorter than six characters is rejected; the message is
                        // filled with getAccountMaxLength, not with the minimum.
                        if (ac.length() < 6)
                        {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, String.format(mFragmentActivity.getResources()
                                .getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                            return;
                        }

                        // The account must pass either the phone check or the email check;
                        // matching one of them is enough.
                        if (!PwSdkVerify.PwVerifyUser.isPhoneAccount(ac) && !PwSdkVerify.PwVerifyUser.isEmailAccount(ac))
                        {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_verify_account_valid);
                            return;
                        }
                        // Connectivity is checked before the two server calls below, so an offline
                        // device gets the network message instead of a failed lookup.
                        if (!NetworkUtil.isNetworkAvailable(mFragmentActivity))
                        {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                            return;
                        }

                        // The existence lookup runs before the code request, so an unknown account
                        // never reaches getVerifyCode.
                        if (!PwSdk.PwModuleUser.isAccountExist(ac))
                        {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_not_exist);
                            return;
                        }

                        String code = PwSdk.PwModuleUser.getVerifyCode(ac);

                        // The countdown starts only when a non-null code comes back that is not
                        // one of the three listed strings; a null result or any of those strings
                        // shows the send-failure toast instead.
                        if (code != null && !"10000820".equals(code) && !"10000821".equals(code) && !"10000822".equals(code))
                        {
                            DataRepoSignUpTimer.getInstance().start();
                        }
                        else
                        {
                            ToastUtil.show(mFragmentActivity, R.string.str_verify_code_send_fail);
                        }
                        // This close covers both the success and the failure branch of the code
                        // request.
                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });

        // The checks run in a fixed order: account empty, password validity, phone or email
        // format, code empty, code length, and passwords matching. The first failure shows its
        // toast and stops, and only input that passes all of them reaches the server.
        vh.vReset.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View view)
            {
                KeyboardUtils.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                //验证输入的数据
                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();
                String account = vh.vAccount.getText().toString().trim();
                String vc = vh.vVerifyCode.getText().toString();
                // The field is read again here rather than using the trimmed account local, with
                // the same result.
                if (TextUtils.isEmpty(vh.vAccount.getText().toString().trim()))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                    vh.vAccount.requestFocus();
                    return;
                }
                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                    return;
                }

                if (!PwSdkVerify.PwVerifyUser.isPhoneAccount(account) && !PwSdkVerify.PwVerifyUser.isEmailAccount(account))
                {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_account_valid);
                    return;
                }
                if (TextUtils.isEmpty(vc))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }
                // The code must be exactly six characters: "123456" passes, while "12345" or
                // "1234567" is rejected.
                if (vc.length() != 6)
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong_length);
                    return;
                }

                if (!psw.equals(psw2))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                DialogProgressModal.getInstance().show(mFragmentActivity);
                // account, psw and vc are captured by the runnable, so the values sent are the
                // ones that passed validation, even if the fields are edited afterwards.
                ThreadExeUtil.execGlobal("ResetPsw", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A result of 0 means success. The three listed codes produce the
                        // wrong-code message, and any other value produces the generic failure
                        // message.
                        int resetResult = PwSdk.PwModuleUser.resetPsw(account, psw, vc);
                        LogUtil.logFormat("Reset psw result=%d", resetResult);
                        // The dialog is closed before the switch, so it is dismissed whatever the
                        // outcome.
                        DialogProgressModal.getInstance().close();
                        switch (resetResult)
                        {
                            case 10000300:
                            case 10000801:
                            case 10000802:
                                ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                                break;
                            case 0:
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_psw_reset_success);
                                mFragmentActivity.finish();
                                break;
                            default:
                                ToastUtil.show(mFragmentActivity, R.string.str_set_fail);
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Applies the theme's small corner radius to the input containers and the reset button once
     * the view is set up.
     */
    @Override
    public void onInitView()
    {
        super.onInitView();
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vClipAccount, radius);
        ViewRadius.setRadius(vh.vClipVerifyCode, radius);
        ViewRadius.setRadius(vh.vClipPsw, radius);
        ViewRadius.setRadius(vh.vClipPsw2, radius);
        ViewRadius.setRadius(vh.vReset, radius);
    }
}
