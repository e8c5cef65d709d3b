/*
 * Holds integer result codes for account registration, grouped in a nested class so callers can
 * compare a returned code against named constants.
 */
package com.pw.sdk.core.constant;

/**
 * 账号类的常量
 */

public class PwConstAccount {

    /**
     * Zero means success and 1 is the catch-all unknown result; the other codes are eight-digit
     * values compared exactly, so any code outside this set has no name here.
     */
    public static class PwConstRegisterResult {

        public final static int REGISTER_RESULT_OK = 0;

        public final static int REGISTER_RESULT_ACCOUNT_EXIST = 10000100;
        public final static int REGISTER_RESULT_PSW_WRONG = 10000104;
        public final static int REGISTER_RESULT_PSW_DECRYPT_WRONG = 10000110;
        public final static int REGISTER_RESULT_VERIFY_CODE_LENGTH_WRONG = 10000300;
        public final static int REGISTER_RESULT_VERIFY_CODE_NULL = 10000801;
        public final static int REGISTER_RESULT_VERIFY_CODE_WRONG = 10000802;
        public final static int REGISTER_RESULT_NAME_LENGTH_ERROR = 20000208;
        public final static int REGISTER_RESULT_PSW_LENGTH_ERROR = 20000209;

        public final static int REGISTER_RESULT_UNKNOWN = 1;
    }
}
