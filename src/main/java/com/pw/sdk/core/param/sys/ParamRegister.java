package com.pw.sdk.core.param.sys;

/**
 * Account parameters of sign-up, verification, password change and deletion.
 */
public class ParamRegister {

    private String account;
    private String psw;
    private String verifyCode;
    private String newPsw;

    public ParamRegister(String account) {
        this.account = account;
    }

    public ParamRegister(String account, String psw) {
        this.account = account;
        this.psw = psw;
    }

    public ParamRegister(String account, String psw, String verifyCode) {
        this.account = account;
        this.psw = psw;
        this.verifyCode = verifyCode;
    }

    public String getAccount() {
        return account;
    }

    public String getPsw() {
        return psw;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getNewPsw() {
        return newPsw;
    }

    /**
     * Changing the password: the old one in psw, the new one in newPsw.
     */
    public static ParamRegister createModifyPswParam(String account, String oldPsw, String newPsw) {
        ParamRegister param = new ParamRegister(account, oldPsw);
        param.newPsw = newPsw;
        return param;
    }

}
