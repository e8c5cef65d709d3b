/*
 * Runs the account-deletion screen in three stages. onAfterInit shows a confirm dialog whose
 * confirm button asks the server for the user's subscription state, while its cancel button leaves
 * the screen. The user then types the password twice and fetches a verification code on a worker
 * thread; the code is kept in verifyCodeFromServer and hasVerifyCode and copied into the code
 * field. The delete button rechecks inputs against that stored code and asks for confirmation. It
 * then posts a cancellation request whose reply is only logged, and deletes the account on a
 * worker thread. On success it clears auto-login and each device's SDK entry and files, then
 * restarts at the login screen.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.io.util.file.FileUtils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.account.DialogDeleteConfirm;
import com.pw.app.ipcpro.component.account.DialogSubInfor;
import com.pw.app.ipcpro.component.account.DialogUnclearSubInf;
import com.pw.app.ipcpro.viewholder.VhDeleteAccount;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.app.AppDirUtils;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.media.MediaFacade;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PresenterDeleteAccount extends PresenterAndroidBase {

    public static final String Delete_Account_Url_CN = "https://payment.cn-server.example:20001/Api/Api_cancellation_account";
    public static final String Delete_Account_Url_EN = "https://pay.global-server.example/Api/Api_cancellation_account";
    /**
     * Form body template filled positionally with the URL-encoded server user name, a web key and
     * the decimal user id; for user id 42 it ends in user_id=42.
     */
    public static final String Delete_Account_Param = "name=%1$s&key=%2$s&user_id=%3$s";

    VhDeleteAccount vh;
    /**
     * Code returned by the verify-code fetch; the delete button compares the typed code to it. It
     * starts as an empty string, so the later equals call never runs on null.
     */
    String verifyCodeFromServer = "";
    /**
     * Set only after a non-empty code arrives and reset to false in onAfterInit, so the delete
     * step refuses every code until a fetch succeeds during this visit to the screen.
     */
    boolean hasVerifyCode;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Keeps the account label in step with the client info live data, rewriting it on each
        // change delivered while owner is active.
        DataRepoClientInfo.getInstance().liveDataClientInfo.observe(owner, new ObserverCheck<PwModClientInfo>() {
            @Override
            public void onChangeWithCheck(PwModClientInfo value) {
                vh.vAccount.setText(value.getAccount());
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });



        vh.vGetVerifyCode.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The verify-code request blocks, so the whole check-and-fetch sequence runs on
                // the global executor under the name GetVerifyCode.
                ThreadExeUtil.execGlobal("GetVerifyCode", new Runnable() {
                    @Override
                    public void run() {
                        PwModClientInfo mci = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        final String psw = vh.vPsw.getText().toString();
                        final String psw2 = vh.vPsw2.getText().toString();

                        // Before any network call the password must pass three checks in order:
                        // the SDK validity rule, equality with the confirm field, and equality
                        // with the password the account client holds. A code can therefore only be
                        // requested with the logged-in account's own password.
                        if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                            return;
                        }
                        if (!psw.equals(psw2)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                            return;
                        }
                        String oldPsw = AppClient.getInstance(mFragmentActivity).getAccountClient().getPasswd();
                        if (!psw.equals(oldPsw)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_original_pwd_wrong);
                            return;
                        }

                        // mci is dereferenced without a null check, so client info must already be
                        // loaded when the button is pressed.
                        final String verifyCode = PwSdk.PwModuleUser.getAccountDeleteVerifyCode(mci.getAccount(), psw);

                        if (TextUtils.isEmpty(verifyCode)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                            return;
                        }
                        // The code is stored before the UI update, so a later delete click
                        // compares against it; each new fetch overwrites the previous code.
                        verifyCodeFromServer = verifyCode;
                        hasVerifyCode = true;

                        // Widget writes belong on the main thread, so the field update is posted
                        // there from the worker.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //将验证码显示到验证码输入栏中
                                vh.vVerifyCode.setText(verifyCode);
                            }
                        });
                    }
                });
            }
        });

        vh.vModify.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtils.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                PwModClientInfo mci = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                final String account = mci.getAccount();
                final String psw = vh.vPsw.getText().toString();
                final String psw2 = vh.vPsw2.getText().toString();
                final String verifyCode = vh.vVerifyCode.getText().toString();

                // This uses a simpler rule than isPasswordValid: an empty password or one under 6
                // characters fails. For example, abc12 has 5 characters and is rejected here.
                if (TextUtils.isEmpty(psw) || psw.length() < 6) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_short);
                    return;
                }
                if (!psw.equals(psw2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }

                // A code under 6 characters gets the wrong-length message before any comparison;
                // for example, a 4-character entry never reaches the match check.
                if (verifyCode.length() < 6) {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong_length);
                    return;
                }
                // Without a successful fetch in this visit every typed code is refused, even one
                // of the right length.
                if (hasVerifyCode) {
                    if (!verifyCodeFromServer.equals(verifyCode)) {
                        ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                        return;
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                    return;
                }
                // Nothing is sent until the user confirms this dialog; all deletion work lives in
                // its confirm handler.
                DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.getString(mFragmentActivity, R.string.str_delete_account_content))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().show(mFragmentActivity);

                                // A fresh key is generated on each confirm and placed in the key
                                // field of the parameters.
                                String key = BizWeb.genWebKey();
                                //初始化 请求参数
                                PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                // If client info is missing, the user id field is sent empty, as
                                // user_id= with no value; otherwise %d renders the id in decimal.
                                String userId = "";
                                if (null != clientInfo) {
                                    userId = String.format("%d", clientInfo.getUserId());
                                }
                                //设置请求参数
                                String param = String.format(Delete_Account_Param,
                                        Uri.encode(AppClient.getInstance(mFragmentActivity.getApplicationContext()).getUserServerName()),
                                        key,
                                        userId);

                                String countryCode = DataRepoCountryCode.getInstance().get();
                                // The server code is derived from the stored country code and
                                // passed to the SDK request builder along with the parameters.
                                String currServerCode = AppClient.getInstance(mFragmentActivity).getServerCode(countryCode);
                                System.out.println("serverCode :" + currServerCode);

                                DebugLogger.debug("DeleteAccount :BizCloudStoreUtil DeleteAccount param : " + param);
                                Request request = PwSdk.PwModuleUser.getUserSubDeleteAccount(param,currServerCode);
                                // The cancellation request runs asynchronously through the shared
                                // HTTP client. Its reply only produces a log line and does not
                                // gate the local deletion below, which is queued straight
                                // afterwards.
                                PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
                                    @Override
                                    public void onCallback(Response response, int code, String message, Object object) {
                                        // resultCode starts at 1, so a null response, a missing
                                        // body, unparsable JSON or a read failure all log as
                                        // failure. A parsed object with no result_code gets
                                        // optInt's default of 0 and logs as success.
                                        int resultCode = 1;
                                        try {
                                            if (response != null) {
                                                ResponseBody responseBody = response.body();
                                                if (null != responseBody) {
                                                    // string() reads the whole body in one pass and can
                                                    // throw IOException, which the catch below handles.
                                                    String result = responseBody.string();
                                                    JSONObject retJsonObject = JSONUtil.newJSONObject(result);
                                                    if (null != retJsonObject) {
                                                        resultCode = retJsonObject.optInt("result_code");
                                                    }
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (resultCode == 0) {
                                            LogUtil.info("requestDelete :onCallback: success ");
                                        } else {
                                            LogUtil.info("requestDelete :onCallback: false ");
                                        }
                                    }
                                });


                                // deleteAccount blocks, so it runs on the global executor under
                                // the name DelAccount.
                                ThreadExeUtil.execGlobal("DelAccount", new Runnable() {
                                    @Override
                                    public void run() {
                                        // The account, password and verify code captured at click
                                        // time are sent together; 0 is treated as success.
                                        int deleteResult = PwSdk.PwModuleUser.deleteAccount(new ParamRegister(account, psw, verifyCode));
                                        LogUtil.infoFormat("deleteAccount=%d", deleteResult);
                                        if (deleteResult == 0) {
                                            //清空现有数据
                                            DataRepoLastLogin.getInstance().cancelAutoLogin(mFragmentActivity);
                                            // The device repository is locked before the list is
                                            // read and unlocked after the cleanup loop, so the
                                            // whole iteration happens under the lock.
                                            DataRepoDevices.getInstance().lockDevices();
                                            List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
                                            PwModClientInfo mci = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                            String ownerAccount = mci.getAccount();
                                            // For each device: delete it through the SDK, remove
                                            // one thumbnail per lens index from 0 to lensNum minus
                                            // 1 (two lenses give indexes 0 and 1), then remove the
                                            // merged file.
                                            for (PwDevice device : pwDeviceList) {
                                                int id = device.getDeviceId();
                                                PwSdk.PwModuleDevice.deleteDevice(id);
                                                //删除缩略图
                                                for (int i = 0; i < device.getLensNum(); i++) {
                                                    String fullPath = BizFileUtil.getThumbnailFullPath(mFragmentActivity, ownerAccount, id, i);
                                                    FileUtils.deleteFile(fullPath);
                                                }
                                                //删除合并文件
                                                String fullPath = BizFileUtil.getUnionDstFullPath(mFragmentActivity, mci.getAccount(), id);
                                                // The gallery folder under Pictures, the app
                                                // directory and the owner account is removed only
                                                // when a merged file existed. The path depends only
                                                // on the account, so every device with a merged file
                                                // targets the same folder.
                                                if (FileUtils.exists(fullPath)) {
                                                    LogUtil.warn(FileUtils.deleteFile(fullPath));
                                                    //删除文件
                                                    String dirFullPath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES, AppDirUtils.getAppDirName(mFragmentActivity), ownerAccount);
                                                    MediaFacade.deleteByPath(mFragmentActivity, dirFullPath);
                                                }
                                            }
                                            DataRepoDevices.getInstance().unlockDevices();
                                            //退出操作等同于切换到非当前登录界面
                                            ActivityNav.startActivityClearTask(mFragmentActivity, ActivityLogin.class);
                                        } else {
                                            // Non-zero results map to three messages: one code
                                            // gives a password error, three codes give a
                                            // verification-code error, and any other value gives a
                                            // generic failure.
                                            switch (deleteResult) {
                                                case 10000104:
                                                    ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                                                    break;
                                                case 10000300:
                                                case 10000801:
                                                case 10000802:
                                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_verify_code_error);
                                                    break;
                                                default:
                                                    ToastUtil.show(mFragmentActivity, R.string.str_delete_account_failed);
                                                    break;
                                            }
                                        }
                                        //清除参数设置
                                        BizSpConfig.setAdFree(mFragmentActivity, true);
                                        BizSpConfig.setAppFirstLoginTime(mFragmentActivity, 0L);
                                        DialogProgressModal.getInstance().close();
                                    }
                                });
                            }
                        }).show(mFragmentActivity);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Resetting here means each entry to the screen needs a fresh code fetch before deletion
        // can proceed.
        hasVerifyCode = false;
        // Client info is dereferenced without a null check, so it must be loaded before the screen
        // initialises.
        LogUtil.info("下次更新时间：" + BizSpConfig.getAppUpgradeTime(mFragmentActivity, DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getUserId()));
        final DialogDeleteConfirm dialogDeleteConfirm = DialogDeleteConfirm.getInstance();

        //发起网络请求
        dialogDeleteConfirm
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //获取用户id
                        String userId = "";
                        final PwModClientInfo mci = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (null != mci) {
                            userId = String.format("%d", mci.getUserId());
                        }
                        String keyTime = BizWeb.genWebKey();
                        String versionCode = String.valueOf(168);
                        String versionName = "7.5.1.4";
                        versionName = versionName.replace("\\.", "0");

                        String countryCode = DataRepoCountryCode.getInstance().get();
                        String currServerCode = AppClient.getInstance(mFragmentActivity).getServerCode(countryCode);
                        System.out.println("serverCode :" + currServerCode);
                        Log.d("PresenterDeleteAccount", "getUserSubInfor");

                        // Asks the server for the user's subscription state, with the user id,
                        // version values, country code, key and server code, before deletion is
                        // offered.
                        Request request = PwSdk.PwModuleUser.getUserSubInfor(userId, versionCode, versionName, countryCode, keyTime, currServerCode);

                        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
                            @Override
                            public void onCallback(Response response, int code, String message, Object object) {
                                // result_code stays 1 unless the reply has both a JSON body and a
                                // subscription object, so a reply lacking the subscription block
                                // is handled like an unclear answer.
                                int result_code = 1;
                                String state = null;
                                if (response != null) {
                                    try {
                                        ResponseBody responseBody = response.body();
                                        if (null != responseBody) {
                                            String respBodyStr = responseBody.string();
                                            JSONObject jsonObject = JSONUtil.newJSONObject(respBodyStr);
                                            JSONObject subJsonObject = null != jsonObject ? jsonObject.optJSONObject("subscription") : null;
                                            if (null != subJsonObject) {
                                                result_code = jsonObject.optInt("result_code");
                                                state = subJsonObject.optString("state");
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Only result 0 with state running or unavailable gives a definite
                                // answer; result 0 with any other state does nothing and leaves
                                // the confirm dialog open. Every non-zero result goes to the
                                // unclear-subscription dialog, which receives the confirm dialog
                                // instance.
                                if (result_code == 0) {
                                    if ("running".equals(state)) {
                                        //账号处于订阅中
                                        DialogSubInfor.getInstance().show(mFragmentActivity);
                                        return;
                                    } else if ("unavailable".equals(state)) {
                                        //账号未订阅,账号确认删除
                                        dialogDeleteConfirm.close();
                                    }
                                } else {
                                    //账号不确定是否订阅
                                    //弹窗处理,删除是否继续,取消正常没有订阅
                                    DialogUnclearSubInf.getInstance(dialogDeleteConfirm).show(mFragmentActivity);
                                }
                            }
                        });
                    }
                });
        dialogDeleteConfirm
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling at this first step leaves the screen entirely, so the
                        // password and code steps are reachable only after confirming.
                        mFragmentActivity.finish();
                    }
                }).show(mFragmentActivity);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The theme's small radius attribute is applied to the account clip, both password clips
        // and the delete button so they share one corner size.
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        float radiusF = radius;
        ViewRadius.setRadius(vh.vClipAccount, radiusF);
        ViewRadius.setRadius(vh.vClipPsw, radiusF);
        ViewRadius.setRadius(vh.vClipPsw2, radiusF);
        ViewRadius.setRadius(vh.vModify, radiusF);
    }
}
