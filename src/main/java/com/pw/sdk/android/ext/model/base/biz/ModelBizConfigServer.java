package com.pw.sdk.android.ext.model.base.biz;

/**
 * The country (and so the server region) the user chose; kept in the app settings as JSON.
 */
public class ModelBizConfigServer {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
