package com.pw.sdk.android.storage;

/**
 * The region of the cloud's configuration store that serves a server code.
 */
public class PwMapServerCode2DDBRegion {

    public static String getDDBRegionByServerCode(String serverCode) {
        if ("sh".equalsIgnoreCase(serverCode)) {
            return "cn-north-1";
        }
        if ("de".equalsIgnoreCase(serverCode) || "fr".equalsIgnoreCase(serverCode)) {
            return "eu-central-1";
        }
        return "us-east-1";
    }
}
