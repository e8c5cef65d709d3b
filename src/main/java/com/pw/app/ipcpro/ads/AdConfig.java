/*
 * Reports no ad app id: getAdAppId returns null for any application.
 */
package com.pw.app.ipcpro.ads;

import android.app.Application;

public class AdConfig {

    public static String getAdAppId(Application application) {
        return null;
    }

}
