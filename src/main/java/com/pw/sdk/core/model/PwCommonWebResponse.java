package com.pw.sdk.core.model;

/**
 * Text answer of the web configuration store (a JSON document).
 */
public class PwCommonWebResponse {

    private String result;

    public PwCommonWebResponse(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
