/*
 * Drives the change-password screen. The account field is filled from the client-info live data,
 * and the modify button checks the new password and its confirmation before calling modifyPsw on a
 * background thread with the account, old password and new password. On success, auto-login is
 * cancelled, the result is set to 1, the user is logged out and the login activity is started.
 * Failures map the returned code to a toast.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.viewholder.VhModifyPassword;
import com.pw.app.ipcpro.viewmodel.account.VmModifyPassword;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModClientInfo;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetworkUtil;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class PresenterModifyPassword extends PresenterAndroidBase
{
    VhModifyPassword vh;
    VmModifyPassword vm;

    @Override
    public void initDataEvent(LifecycleOwner owner)
    {
        // A null client info is ignored, so the account field keeps whatever text it already has.
        DataRepoClientInfo.getInstance().liveDataClientInfo.observe(owner, new Observer<PwModClientInfo>()
        {
            @Override
            public void onChanged(PwModClientInfo account)
            {
                if (account == null)
                {
                    return;
                }
                vh.vAccount.setText(account.getAccount());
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

        vh.vModify.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View view)
            {
                KeyboardUtils.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                //验证输入的数据
                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();

                // Only the new password is checked here; the old password is passed to the server
                // as typed.
                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                    return;
                }

                if (!psw.equals(psw2))
                {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                // The account comes from the field the observer filled, trimmed. If no client info
                // has arrived yet, it may be empty.
                String account = vh.vAccount.getText().toString().trim();
                String oldPsw = vh.vOldPsw.getText().toString();

                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ModifyPsw", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int modifyResult = PwSdk.PwModuleUser.modifyPsw(account, oldPsw, psw);
                        LogUtil.logFormat("Modify psw result=%d", modifyResult);
                        // The dialog is closed before the switch, so it is dismissed for every
                        // result.
                        DialogProgressModal.getInstance().close();
                        switch (modifyResult)
                        {
                            // The first listed code shows the wrong-password message. The next
                            // three show the verification-code error, and 0 is treated as success.
                            case 10000104:
                                ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                                break;
                            case 10000300:
                            case 10000801:
                            case 10000802:
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_verify_code_error);
                                break;
                            case 0:
                                // On success, auto-login is cancelled first, then the result is
                                // set, the user is logged out and login is started via
                                // startActivityClearTask.
                                DataRepoLastLogin.getInstance().cancelAutoLogin(mFragmentActivity);
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_psw_modify_success);
                                mFragmentActivity.setResult(1);

                                BizFlowUser.logout(mFragmentActivity);
                                ActivityNav.startActivityClearTask(mFragmentActivity, ActivityLogin.class);
                                break;
                            default:
                                // For any other code, connectivity is checked after the call to
                                // choose between a generic failure message and the no-network
                                // message.
                                if (NetworkUtil.isNetworkAvailable(mFragmentActivity))
                                {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                                }
                                else
                                {
                                    ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                                }
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Applies the theme's small corner radius to each input container and to the modify button.
     */
    @Override
    public void onInitView()
    {
        super.onInitView();
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vClipAccount, radius);
        ViewRadius.setRadius(vh.vClipOldPsw, radius);
        ViewRadius.setRadius(vh.vClipPsw, radius);
        ViewRadius.setRadius(vh.vClipPsw2, radius);
        ViewRadius.setRadius(vh.vModify, radius);
    }
}
