/*
 * Carries the common outcome fields of an SDK response: success and unsupported flags, an int
 * result code and a long error code, each written by its setter and read back by callers.
 */
package com.pw.sdk.core.param.response.base;

public class ResponseBase {

    long error;

    boolean isSuc;

    boolean unsupported;

    /**
     * Stays -999 until setResCode is called.
     */
    int resCode = -999;

    public long getError() {
        return error;
    }

    public int getResCode() {
        return resCode;
    }

    public boolean isSuc() {
        return isSuc;
    }

    /**
     * True only when the stored error code equals 15000; no other error code counts.
     */
    public boolean isTimeOutError() {
        return 15000L == error;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }

    @Override
    public String toString() {
        return "ResponseBase{" +
                "isSuc=" + isSuc +
                ", unsupported=" + unsupported +
                ", resCode=" + resCode +
                ", error=" + error +
                '}';
    }
}
