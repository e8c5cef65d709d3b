/*
 * Holds one account's login state. login builds a ParamLogin from the platform username, app code,
 * password and device language, and sends it through PwSdk.PwModuleUser.accountLogin. On success
 * it keeps the credentials and pushes user id, name and manager IP into the AppClient singleton.
 * logout clears only the local fields. Static helpers describe a fixed local user with id 0.
 */
package com.pw.sdk.android.account;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.util.common.codec.AuthCodeUtil;
import base.util.common.net.IpUtil;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwNetLogin;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamLogin;

public class AccountClient {
    private static final String TAG = "AccountClient";
    // sdk保留名称，请勿占用
    private static final String LOCAL_USER_NAME_DEFAULT = "_local_";
    /**
     * Set true only by a successful login, and set back to false by a failed login or by logout;
     * volatile so other threads see the latest value.
     */
    private volatile boolean mLoginSuccess = false;
    /**
     * Cleared by a successful login; otherwise changed only through setNeedReLogin.
     */
    private volatile boolean mNeedReLogin = false;
    /**
     * Keeps the account as the caller passed it, not the platform username sent to the server.
     */
    private String mAccount, mPasswd;// login data
    private int mUserId;
    private Context mAppContext;
    private static String sLocalUserAuthCode;

    public AccountClient(Context appContext) {
        this.mAppContext = appContext;
    }

    public static int getLocalUserId() {
        return 0;
    }

    public static String getLocalUserName() {
        return LOCAL_USER_NAME_DEFAULT;
    }

    public static String getLocalUserAuthCode() {
        // Built on the first call and then reused from the static field. The input is the
        // lowercased local name followed by the encoded id; with id 0 that is the name plus the
        // encoding of "0", encoded again.
        if (sLocalUserAuthCode == null) {
            sLocalUserAuthCode = AuthCodeUtil.encode(getLocalUserName().toLowerCase() + AuthCodeUtil.encode(String.valueOf(getLocalUserId())));
        }
        return sLocalUserAuthCode;
    }

    public static boolean isLocalUser(String name) {
        return TextUtils.equals(getLocalUserName(), name);
    }

    public int generateNativeLang(Context context) {
        int lang = XmSysDataDef.getLanguageCode(BizLanguage.getFormattedLanguage(context));
        DebugLogger.log("gennerateNativeLang:" + lang);
        return lang;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public boolean isLoginSuccess() {
        return mLoginSuccess;
    }

    public boolean isNeedReLogin() {
        return mNeedReLogin;
    }

    public boolean login(String account, String passwd) {
        ParamLogin paramLogin = new ParamLogin();
        String newAccount = AppTypeUtils.toPlatformUsername(account);
        // The app code sent as OS type comes from AppClient's client info, or from the build
        // config when that info is null.
        ParamInit paramInit = AppClient.getInstance(mAppContext).getClientInfo();
        LogUtil.info("[AppClient]login paramInit=" + paramInit);
        if (ObjectUtil.isNull(paramInit)) {
            paramLogin.setOsType(GlobalBuildConfig.SDK_APP_CODE);
            LogUtil.info("[AppClient]login paramInit config code=" + GlobalBuildConfig.SDK_APP_CODE);
        } else {
            paramLogin.setOsType(paramInit.getAppCode());
            LogUtil.info("[AppClient]login paramInit param code=" + paramInit.getAppCode());
        }
        paramLogin.setUserName(newAccount);
        paramLogin.setPass(passwd);
        paramLogin.setLang(generateNativeLang(mAppContext));

        ResponseObject<PwNetLogin> res = PwSdk.PwModuleUser.accountLogin(paramLogin);

        // A null response counts as failure. On failure only the success flag changes, and any
        // stored credentials stay as they were.
        if (res == null || !res.isSuc()) {
            mLoginSuccess = false;
            return false;
        }
        mLoginSuccess = true;
        mNeedReLogin = false;
        this.mAccount = account;
        this.mPasswd = passwd;
        PwNetLogin loginInfo = res.getResponseObject0();
        AppClient appClient = AppClient.getInstance(mAppContext);
        this.mUserId = loginInfo.getUserId();
        appClient.setUserId(mUserId);
        // AppClient gets the caller's account string, not the converted platform username.
        appClient.setUserName(account);

        // The manager IP arrives as an int; IpUtil.intToIp is used only to log it in dotted form.
        int mgrIp = loginInfo.getMgrIp();
        appClient.setMgrIp(mgrIp);
        DebugLogger.log(TAG + ":accountLogin: mgrIp=" + mgrIp + "," + IpUtil.intToIp(mgrIp));
        return true;
    }

    public boolean logout() {
        // Clears local state only; the AppClient user id and name and the re-login flag are left
        // unchanged.
        this.mLoginSuccess = false;
        this.mUserId = 0;
        this.mAccount = null;
        this.mPasswd = null;
        return true;
    }

    public void setNeedReLogin(boolean needReLogin) {
        this.mNeedReLogin = needReLogin;
    }
}
