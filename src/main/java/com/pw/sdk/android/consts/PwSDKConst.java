/*
 * Groups the integer codes that choose how a verification code is delivered. Each value is
 * distinct, so a code can be matched with a plain equality check.
 */
package com.pw.sdk.android.consts;

public class PwSDKConst {

    /**
     *  收取验证码的方式
     */
    public static final int GET_VERIFY_CODE_NOTICE_WAY_AUTO = -1;        // 后台服务器自判断
    public static final int GET_VERIFY_CODE_NOTICE_WAY_SMS = 1;          // 短信方式
    public static final int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_REGISTER = 2;   // Mail方式 注册
    public static final int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_FORGOT_PASSWORD = 3;   // Mail方式 忘记密码
    public static final int GET_VERIFY_CODE_NOTICE_WAY_SIGN_UP_SUCCESS = 4;   // 注册成功

}
