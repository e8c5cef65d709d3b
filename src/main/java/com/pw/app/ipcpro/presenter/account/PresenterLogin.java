/*
 * Runs the login screen: it binds the account and password held in the view model to the input
 * views, wires the screen's buttons, and performs login on a background thread. A click first
 * checks that a country code is stored, then goes to loginDefault or loginAccount. Those check the
 * spelling, show a progress dialog, call tryInit so the SDK system module is initialised for that
 * country, and call the SDK user login with a callback. On success the callback stores last-login,
 * history and client info, saves several configs in another background task and opens the main
 * screen. The view model's account/password LiveData is the shared state: the text watchers write
 * into it and its observer redraws the fields and the login button from it.
 */
package com.pw.app.ipcpro.presenter.account;

import common.crypto.impl.digest.Md5Util;
import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityForgetPassword;
import com.pw.app.ipcpro.component.account.ActivitySignUp;
import com.pw.app.ipcpro.component.account.DialogAccountHistory;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.app.ipcpro.push.PushTokenUploader;
import com.pw.app.ipcpro.viewholder.VhLogin;
import com.pw.app.ipcpro.viewmodel.account.VmLogin;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.ext.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.controller.AwsInviteCommentController;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.page.ModelPageAccountPsw;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoAccountHistory;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.SpaceFilter;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.NetworkUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.param.response.ResponseInt;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.keyboard.KeyboardUtils;
import com.un.utila.listener.SimpleTextWatcher;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetUtil;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.view.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the login screen. vh supplies the views and vm the LiveData state, and both must
 * be set before initDataEvent or initViewEvent runs, since every listener reads them. Several
 * listeners hand work to ThreadExeUtil.execGlobal because tryInit blocks while the SDK
 * initialises.
 */
public class PresenterLogin extends PresenterAndroidBase {

    private VhLogin vh;
    private VmLogin vm;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Switches the password field between plain and masked text and moves the cursor back to
        // the end, so toggling leaves the caret after the last character. The icon shows the state
        // being displayed: vector_show_psw while the text is visible.
        vm.liveDataIsPswVisible.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisible) {
                ViewUtil.setVisibilityTransform(vh.vPassword, isVisible);
                ViewUtil.setEditCursorToEnd(vh.vPassword);

                if(isVisible) {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });

        // Redraws both fields from the shared model. setTextNoWatch writes the text without firing
        // the watchers below, which would otherwise call notifyDataChanged again and re-enter this
        // observer. A null model is ignored.
        vm.liveDataAccountPsw.observe(lifecycleOwner, new Observer<ModelPageAccountPsw>() {
            @Override
            public void onChanged(ModelPageAccountPsw model) {
                if(model == null) {
                    return;
                }

                try {
                    String account = model.getAccount();
                    String psw = model.getPsw();

                    vh.vAccount.setTextNoWatch(account);
                    vh.vPassword.setTextNoWatch(psw);

                    // A null or empty account hides the clear button. INVISIBLE keeps its layout
                    // space, so the field does not shift.
                    if(account == null || account.isEmpty()){
                        vh.vClearAccount.setVisibility(View.INVISIBLE);
                    } else {
                        vh.vClearAccount.setVisibility(View.VISIBLE);
                    }

                    // Login is enabled only when both values pass the SDK checks. For example, a
                    // valid account with an empty password leaves the button disabled.
                    if(PwSdkVerify.PwVerifyUser.isAccountValid(account) && PwSdkVerify.PwVerifyUser.isPasswordValid(psw)) {
                        vh.vLogin.setEnabled(true);
                    } else {
                        vh.vLogin.setEnabled(false);
                    }
                } catch (Exception e) {
                    LogUtil.exception("[Login]liveDataAccountPsw observe error.", e);
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Wraps the space filter's result unchanged. If it throws, the error is logged and the
        // process exits; the null return is only there to satisfy the signature.
        vh.vAccount.setFilters(new InputFilter[]{new SpaceFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    return super.filter(source, start, end, dest, dstart, dend);
                } catch (Exception e) {
                    LogUtil.exception("[Login]vAccount  setFilters error.", e);
                    System.exit(0);
                    return null;
                }
            }
        }});
        // Copies each edit of the account into the current model and notifies observers of the
        // same object, so the observer above re-checks the login button. Emptying the account also
        // empties the password. For example, deleting the last character of the account clears
        // both fields on the next redraw.
        vh.vAccount.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    ModelPageAccountPsw model = vm.liveDataAccountPsw.getValue();

                    if (model == null) {
                        return;
                    }

                    String accountNew = s.toString();

                    model.setAccount(accountNew);

                    // TextUtils.isEmpty treats both null and "" as empty, so either case also
                    // resets the password.
                    if (TextUtils.isEmpty(accountNew)) {
                        model.setPsw("");
                    }

                    vm.liveDataAccountPsw.notifyDataChanged();
                } catch (Exception e) {
                    LogUtil.exception("[Login]vAccount setTextChangedListener error.", e);
                    System.exit(0);
                }
            }
        });

        // Mirrors the account watcher for the password without the reset rule. Unlike the account
        // watcher, it has no exception handler.
        vh.vPassword.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageAccountPsw model = vm.liveDataAccountPsw.getValue();

                if (model == null) {
                    return;
                }

                String pswNew = s.toString();

                model.setPsw(pswNew);

                vm.liveDataAccountPsw.notifyDataChanged();
            }
        });

        // A null value means the visibility state was never set, and the click is ignored.
        // postValue delivers the flipped value to the observer on the main thread.
        vh.vHideShowPsw.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Boolean isVisible = vm.liveDataIsPswVisible.getValue();

                if(isVisible == null) {
                    return;
                }

                isVisible = !isVisible;

                vm.liveDataIsPswVisible.postValue(isVisible);
            }
        });

        // Clears both fields through the model rather than the views, so the observer hides the
        // clear button and disables login in one redraw.
        vh.vClearAccount.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ModelPageAccountPsw model = vm.liveDataAccountPsw.getValue();

                if (model == null) {
                    return;
                }

                model.setAccount("");
                model.setPsw("");

                vm.liveDataAccountPsw.notifyDataChanged();
            }
        });

        // Opens the history picker only when at least one account is stored; otherwise it shows a
        // toast.
        vh.vSelectAccount.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DataRepoAccountHistory accountHistory = DataRepoAccountHistory.getInstance();
                if(accountHistory.isEmpty()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_no_account_history);
                    return;
                }

                DialogAccountHistory.getInstance().show(mFragmentActivity);
            }
        });

        // Login needs a stored country code, because tryInit refuses to initialise without one.
        // The keyboard is hidden before loginDefault so it does not cover the progress dialog.
        vh.vLogin.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = DataRepoCountryCode.getInstance().get();
                if(TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                    return;
                }

                KeyboardUtils.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                loginDefault();
            }
        });

        // The offline entry is shown only when the support_no_net_play resource is true. The
        // underline is OR-ed into the existing paint flags so the other text flags stay set.
        boolean isSupportNoNetLogin = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.support_no_net_play);
        if (isSupportNoNetLogin) {
            vh.vLocalLogin.setVisibility(View.VISIBLE);
            vh.vLocalLogin.setPaintFlags(vh.vLocalLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            vh.vLocalLogin.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Switches the SDK into local mode and stores client info built from the local
                    // user's name, id and auth code. This happens before navigating so the offline
                    // screen can read it from DataRepoClientInfo.
                    PwSdk.PwModuleSystem.enterLocalMode();
                    PwModClientInfo modClientInfo = new PwModClientInfo();
                    modClientInfo.setAccount(AccountClient.getLocalUserName());
                    modClientInfo.setUserId(AccountClient.getLocalUserId());
                    modClientInfo.setMd5AuthCode(AccountClient.getLocalUserAuthCode());
                    DataRepoClientInfo.getInstance().setData(modClientInfo);
                    ActivityNav.start(mFragmentActivity, ActivityNoNetLogin.class);
                }
            });
        } else {
            vh.vLocalLogin.setVisibility(View.GONE);
        }

        // Sign-up also needs the country code. The progress dialog is shown on the click thread,
        // while tryInit runs on the global executor because it waits for initialisation.
        vh.vSignup.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = DataRepoCountryCode.getInstance().get();
                if(TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                    return;
                }

                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("SighUp", new Runnable() {
                    @Override
                    public void run() {
                        boolean isInit = tryInit();
                        if (isInit) {
                            // The sign-up screen is opened only after a successful init. When it
                            // returns result code 0 with data, the trimmed account and the
                            // password fill the form through postValue and are logged in directly.
                            ActivityNav.startForResult((ActivityBase) mFragmentActivity, ActivitySignUp.class, new ActivityResultListener() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if(resultCode == 0 && data != null) {
                                        String account = data.getStringExtra("account").trim();
                                        String psw = data.getStringExtra("psw");

                                        ModelPageAccountPsw modelAccountPsw = new ModelPageAccountPsw();
                                        modelAccountPsw.setAccount(account);
                                        modelAccountPsw.setPsw(psw);
                                        vm.liveDataAccountPsw.postValue(modelAccountPsw);

                                        loginAccount(account, psw);
                                    }
                                }
                            });
                        } else {
                            // Init failure shows a connection toast and does not open the sign-up
                            // screen.
                            LogUtil.error("tryInit() failed");
                            ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
                        }

                        // The progress dialog is closed on both paths, after either the navigation
                        // call or the toast.
                        DialogProgressModal.getInstance().close();
                    }
                });


            }
        });


        // Same country-code check and init-before-navigate sequence as sign-up, but with no result
        // handling.
        vh.vForgetPassword.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = DataRepoCountryCode.getInstance().get();
                if(TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                    return;
                }

                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ForgetPsw", new Runnable() {
                    @Override
                    public void run() {
                        boolean isInit = tryInit();
                        if (isInit) {
                            ActivityNav.start(mFragmentActivity, ActivityForgetPassword.class);
                        } else {
                            LogUtil.error("tryInit() failed in vForgetPassword.setOnClickListener");
                            ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
                        }

                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });

        // Feedback needs a country code but no init. The mall variant receives a fixed marker
        // under LOGIN_USER_NAME because no user is logged in. The other variant receives false
        // under PresenterFeedback.key.
        vh.vFeedback.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String countryCode = DataRepoCountryCode.getInstance().get();
                if(TextUtils.isEmpty(countryCode)) {
                    showSelectCoutryDialog();
                    return;
                }

                boolean useMallFeedback = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback);
                if (useMallFeedback) {
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                    intent.putExtra(PresenterAppSettingMallFeedBack.LOGIN_USER_NAME, "un_login_in");
                    mFragmentActivity.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, false);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Delegates to onAfterInitedView, which runs the country check, background init and
     * auto-login.
     */
    @Override
    public void onAfterInit() {
        onAfterInitedView();
    }

    /**
     * Applies the theme's small radius, read from the dimen_radius_small attribute, to the logo,
     * both input clips and both login buttons.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vClipLogo, radius);
        ViewRadius.setRadius(vh.vClipAccount, radius);
        ViewRadius.setRadius(vh.vClipPsw, radius);
        ViewRadius.setRadius(vh.vLogin, radius);
        ViewRadius.setRadius(vh.vLocalLogin, radius);
    }

    private void checkOpenAlwaysFinishActivities() {
        int always_finish_activities = Settings.Global.getInt(mFragmentActivity.getContentResolver(),
                Settings.Global.ALWAYS_FINISH_ACTIVITIES,
                0);
        if (always_finish_activities == 1) {
            DialogConfirmOrCancel.getInstance()
                    .setContentText("因为您已开启'不保留活动',导致i呼部分功能无法正常使用.我们建议您点击左下方'设置'button,在'开发人员选项'中关闭'不保留活动'功能.")
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent developmentIntent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            mFragmentActivity.startActivity(developmentIntent);
                        }
                    })
                    .show(mFragmentActivity);
        }
    }

    /**
     * Callback passed to PwModuleSystem.init in tryInit. onServerDomain is the only callback that
     * persists state, storing the domain in BizSpConfig. A connect failure shows a toast, and the
     * other callbacks only log.
     */
    PwSdkCb.PwInitCb initCb = new PwSdkCb.PwInitCb() {
        @Override
        public void onSuc() {
            LogUtil.info("System.init onSuc");
        }

        @Override
        public void onServerConnectFail() {
            LogUtil.info("System.init onServerConnectFail");

            ToastUtil.show(mFragmentActivity, R.string.str_init_connect_failed);
        }

        @Override
        public void onServerDomain(String serverDomain) {
            LogUtil.infoFormat("System.init onServerDomain=%s", serverDomain);

            BizSpConfig.setConfigServerDomain(mFragmentActivity, serverDomain);
        }

        @Override
        public void onErr(int errCode) {
            LogUtil.errorFormat("System.init onErr errCode=%d", errCode);
        }

        @Override
        public void onUnhandleEvent(int eventCode) {
            LogUtil.infoFormat("System.init onUnhandleEvent eventCode=%d", eventCode);
        }

        @Override
        public void onFolderCreateFail() {
            LogUtil.warn("System.init onFolderCreateFail");
        }
    };


    /**
     * Logs in with what is typed. The account is trimmed but the password is not, so leading or
     * trailing spaces in a password are sent as typed. A null model does nothing.
     */
    private void loginDefault() {
        ModelPageAccountPsw model = vm.liveDataAccountPsw.getValue();
        if (model == null) {
            return;
        }

        String account = model.getAccount().trim();
        String psw = model.getPsw();

        loginAccount(account, psw);
    }

    /**
     * Repeats the last login only when a record exists, its auto-login flag is set and its last
     * login type is 0. No other login type is handled here.
     */
    private void loginAuto() {
        ModelBizLastLogin model = DataRepoLastLogin.getInstance().get();

        if (model == null) {
            return;
        }

        boolean isAutoLogin = model.isAutoLogin();

        if (isAutoLogin) {
            if (model.getLastLoginType() == 0) {
                String account = model.getLastAccount().trim();
                String psw = model.getLastPsw();

                loginAccount(account, psw);
            }
        }
    }

    /**
     * Checks the account, then logs in on a background thread. A non-empty result from the
     * spelling check stops the login. The dialog then shows the account, a localised spelling hint
     * and that result in parentheses; for example, a result "x" gives account + " " + hint +
     * "(x)".
     */
    private void loginAccount(final String account, final String psw) {
        String formatValid = PwSdkVerify.PwVerifyUser.isSpellErrorEmailAccount(account);
        if (!TextUtils.isEmpty(formatValid)) {
            vh.vAccount.requestFocus();
            String msg = account + " " + ResourceUtils.getString2(mFragmentActivity, R.string.str_spelling_check)
                    +"(" + formatValid +")";
            DialogSingleButton.getInstance()
                    .setContentText(msg)
                    .setOnSingleEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing the hint also closes the progress dialog, in case one is
                            // showing.
                            DialogProgressModal.getInstance().close();
                        }
                    })
                    .show(mFragmentActivity)
            ;
            return;
        }

        // The device-upgrade invite flag is reset and the upgrade repository cleared before the
        // login starts, so the new session starts without the previous user's upgrade state.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        BizSpConfig.setDeviceUpdateInviteShow(mFragmentActivity, false);
        DataRepoDeviceUpgrade.clearInstance();
        ThreadExeUtil.execGlobal("Login", new Runnable() {
            @Override
            public void run() {
                // When init fails, the message depends on the network state: no valid network
                // gives the connection toast, otherwise the generic login-failed toast. The
                // progress dialog is closed in both cases.
                boolean inited = tryInit();
                if (!inited) {
                    LogUtil.error("tryInit() failed in loginAccount");
                    boolean hasValidNet = NetUtil.hasValidNet(mFragmentActivity);
                    if (!hasValidNet) {
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                    } else {
                        DialogProgressModal.getInstance().close();
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_login);
                    }
                    return;
                }

                // The device repositories get the application context rather than the activity,
                // and device events are registered before the login call. Every failure callback
                // below except onUnhandleEvent unregisters them again. The device state is posted
                // as refreshing so observers show loading while the list arrives.
                DataRepoDevices.getInstance().context = mFragmentActivity.getApplicationContext();
                DataRepoDeviceBase.getInstance().context = mFragmentActivity.getApplicationContext();
                DataRepoDeviceBase.getInstance().registerDevicesEvent();
                DataRepoDevices.getInstance().liveDataDeviceState.postValue(DataRepoDevices.STATE_REFRESHING);

                // The callback may run on an SDK thread, so the code inside uses postValue and
                // notifyDataChanged rather than touching views directly.
                PwSdk.PwModuleUser.login(account, psw, new PwSdkCb.PwLoginCb() {
                    @Override
                    public void onSuc() {
                        LogUtil.info("User.login onSuc");

                        // Push token registration happens only after a successful login, when the
                        // server session exists.
                        PushTokenUploader.init();
                        PushTokenUploader.uploadPushToken(mFragmentActivity.getApplicationContext());
                        // Stores the credentials as the default last login, which loginAuto reads
                        // on the next start, and adds the account to the history shown by the
                        // account picker.
                        DataRepoLastLogin.getInstance().saveDefault(mFragmentActivity, account, psw);
                        DataRepoAccountHistory.getInstance().add(mFragmentActivity, account);

                        PwModClientInfo modClientInfo = PwSdk.PwModuleUser.getClientInfo();
                        // Lowercasing the platform username makes the derived auth code
                        // independent of the account's letter case. For example, if the platform
                        // username is "Ab", the code is md5("ab" + md5(psw)).
                        String account1 = AppTypeUtils.toPlatformUsername(account).toLowerCase();
                        // auth code = md5(lowercase platform username + md5(password))
                        modClientInfo.setMd5AuthCode(Md5Util.md5(account1 + Md5Util.md5(psw)));
                        LogUtil.info("[PresenterLogin]modClientInfo : account : " + modClientInfo.getAccount());
                        DataRepoClientInfo.getInstance().setData(modClientInfo);

                        // Records the login in the local SQL store and loads the user's device
                        // groups.
                        PwSqlDataManager.insertAppLogin(mFragmentActivity);
                        DataRepoGroup.getInstance().load(mFragmentActivity);

                        // migrate aws invite config to greendao
                        if (InviteAwsCommentUtil.supportInviteAwsComment()) {
                            new AwsInviteCommentController().migrate(GreenDaoUtil.getDaoSession());
                        }
                        DialogProgressModal.getInstance().close();
                        AppClient appClient = AppClient.getInstance(mFragmentActivity);
                        String eventConfig = appClient.getTriggerWebEventsConfig();
                        // The web-event config is saved only when it is non-empty and the
                        // invite-comment feature is supported. A JSON parse error or any other
                        // exception is logged and the login continues.
                        if (!StringUtils.isEmpty(eventConfig)&& InviteAwsCommentUtil.supportInviteAwsComment()){
                            try {
                                LogUtil.info("eventConfig===================" + eventConfig);
                                JSONObject jsonObject = new JSONObject(eventConfig);
                                new AwsInviteCommentController().saveConfig(GreenDaoUtil.getDaoSession(), jsonObject, AppUtils.getAppVersionCode(mFragmentActivity), appClient.getUserId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.exception("save webEventConfig JSONException has  error", e);
                            } catch (Exception e) {
                                LogUtil.exception("save webEventConfig has error", e);
                            }
                        }
                        // Asynchronously stores the user environment info held by the view model.
                        vm.setUserEnvInfoAsync();

                        // Saves per-user settings off the callback thread. The registration time
                        // is cached per user id, and 0 means "not stored yet", which triggers a
                        // fetch. A null response stores 0, so the fetch is repeated on the next
                        // login.
                        ThreadExeUtil.execGlobal("saveData", new Runnable() {
                            @Override
                            public void run() {
                                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                                int time = BizSpConfig.getSpAccountUserRegister(mFragmentActivity, userId);
                                if (time == 0) {
                                    ResponseInt responseInt = PwSdk.PwModuleUser.getUserRegisterTime();
                                    int sec = (responseInt != null) ? responseInt.getResponseInt0(): 0;
                                    BizSpConfig.setSpAccountUserRegister(mFragmentActivity, userId , sec);
                                }

                                // Caches the alarm prompt-tone data for this user id and the
                                // third-party card MAC list.
                                String promptTone4Sp = PwSdkManager.getInstance().getPromptToneData4Sp();
                                BizSpConfig.setSpAlarmVoiceList(mFragmentActivity, AppClient.getInstance(mFragmentActivity).getUserId(), promptTone4Sp);
                                AppStorage appStorage = new AppStorage(mFragmentActivity);
                                List<HashMap<String, String>> mThirdPartyCardMacList = PwSdkManager.getInstance().getThirdPartyCardMacList();

                                LogUtil.info("Login: getSpThirdPartyCard " +
                                        " getThirdPartyCardMacList ");
                                appStorage.setSpThirdPartyCard(mThirdPartyCardMacList);

                                // Fetches two named native configs, the custom menu control and
                                // the products plan, and stores each in preferences.
                                String appCommonConf = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
                                BizSpConfig.setSpKeyUserDdbConfigDataMenu(mFragmentActivity, appCommonConf);

                                LogUtil.info("Login: setSpKeyUserDdbConfigDataMenu " +
                                        " app_conf_1_custom_menu_control ");

                                String appCommonConfTest = PwNativeApi.nGetAppCommonConf("app_conf_4_products_plan_165");
                                BizSpConfig.setSpKeyUserDdbConfigProductsPlan(mFragmentActivity,appCommonConfTest);

                                LogUtil.info("Login: setSpKeyUserDdbConfigProductsPlan " +
                                        " app_conf_4_products_plan_165 " + appCommonConfTest);

                            }
                        });

                        // Opens the main screen and then clears only the password in the model.
                        // The account stays filled if the user returns to this screen.
                        ActivityNav.start(mFragmentActivity, ActivityMain.class);

                        ModelPageAccountPsw model = vm.liveDataAccountPsw.getValue();
                        if (model != null) {
                            model.setPsw("");
                            vm.liveDataAccountPsw.notifyDataChanged();
                        }

                        LogUtil.info("newUserAdFree First Login Suc Time: "+BizSpConfig.getAppFirstLoginTime(mFragmentActivity));
                        // The first successful login time is written only while the stored value
                        // is 0, so later logins never overwrite it.
                        if (BizSpConfig.getAppFirstLoginTime(mFragmentActivity) == 0) {
                            BizSpConfig.setAppFirstLoginTime(mFragmentActivity, System.currentTimeMillis());
                        }
                    }

                    // Closes the dialog and undoes the device-event registration without showing a
                    // message.
                    @Override
                    public void onUnsupportThirdLogin() {
                        DialogProgressModal.getInstance().close();
                        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
                        LogUtil.warn("User.login onUnsupportThirdLogin");
                    }

                    // Runs a ping when the network looks valid, but only to log the result. Either
                    // way the dialog is closed and a toast tells a missing network apart from a
                    // rejected login.
                    @Override
                    public void onLoginFail() {
                        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
                        LogUtil.info("User.login onLoginFail");

                        boolean hasValidNet = NetUtil.hasValidNet(mFragmentActivity);
                        LogUtil.info("User.login onLoginFail, hasValidNet=" + hasValidNet);

                        if (hasValidNet) {
                            boolean pingResult = NetworkUtil.ping();
                            LogUtil.info("User.login onLoginFail, ping=" + pingResult);
                        }

                        if (!hasValidNet) {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_unable_conn_network);
                        } else {
                            DialogProgressModal.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_login);
                        }
                    }

                    // Wrong account and wrong password each close the dialog, unregister device
                    // events and show their own toast.
                    @Override
                    public void onAccountNotExist() {
                        DialogProgressModal.getInstance().close();
                        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
                        LogUtil.info("User.login onAccountNotExist");
                        ToastUtil.show(mFragmentActivity, R.string.str_account_not_exist);
                    }

                    @Override
                    public void onAccountVerifyError() {
                        DialogProgressModal.getInstance().close();
                        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
                        LogUtil.info("User.login onAccountVerifyError");
                        ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                    }

                    // A generic error closes the dialog and logs the code, with no toast.
                    @Override
                    public void onErr(int errCode) {
                        DialogProgressModal.getInstance().close();
                        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
                        LogUtil.errorFormat("User.login onErr errCode=%d", errCode);
                    }

                    // Unhandled events are only logged; the progress dialog stays open and device
                    // events stay registered.
                    @Override
                    public void onUnhandleEvent(int eventCode) {
                        LogUtil.infoFormat("User.login onUnhandleEvent eventCode=%d", eventCode);
                    }
                });
            }
        });
    }

    /**
     * Clears the relogin flag. Without a country code it prompts and stops, so neither init nor
     * auto-login runs. Init starts on a background thread while loginAuto runs here; loginAccount
     * calls tryInit itself, so auto-login does not depend on which finishes first.
     */
    private void onAfterInitedView() {
        BizSpConfig.delNeedRelogin(mFragmentActivity);
        String countryCode = DataRepoCountryCode.getInstance().get();
        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.info("onAfterInit:have not select country code");
            showSelectCoutryDialog();
            return;
        } else {
            LogUtil.infoFormat("EventBusLogin select country code=%s", countryCode);
        }
        ThreadExeUtil.execGlobal("Init", new Runnable() {
            @Override
            public void run() {
                tryInit();
            }
        });
        loginAuto();
    }

    /**
     * The confirm button opens country selection. After a country is chosen, the next click on
     * this screen passes the country check.
     */
    private void showSelectCoutryDialog() {
        LogUtil.info("showSelectCoutryDialog: " + this);
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_select_country))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNav.start(mFragmentActivity, ActivityCountryChoice.class);
                    }
                }).show(mFragmentActivity);
    }

    /**
     * Blocks until the SDK system module is initialised and returns whether it is. Every caller
     * here runs it through ThreadExeUtil.execGlobal. An empty country code fails at once. If
     * waitForInit already reports success, init is skipped. Otherwise init runs with the country,
     * device language, API type resource and time zone offset in seconds (for example UTC+8 gives
     * 28800000/1000 = 28800), followed by a second wait whose result is returned.
     */
    private boolean tryInit() {
        String countryCode = DataRepoCountryCode.getInstance().get();
        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.error("try init failed, countrycode is empty");
            return false;
        }

        boolean isInited = PwSdk.PwModuleSystem.waitForInit();
        if (isInited) {
            return true;
        }

        PwSdk.PwModuleSystem.init(mFragmentActivity, "YOUR_APP_ID", 168, countryCode,
                Locale.getDefault().getLanguage(), ResourceUtils.getString2(mFragmentActivity, R.string.cloud_alert_request_api_type),
                "", TimeZone.getDefault().getRawOffset()/1000, initCb);

        return PwSdk.PwModuleSystem.waitForInit();
    }
}
