/*
 * Opens the cloud screen for a result, forwarding every field of the 4G mall parameters as intent
 * extras; the callback gets the result through ActivityNav.
 */
package com.pw.app.ipcpro.component.launcher;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.sdk.android.ext.launcher.ILauncher;
import com.pw.sdk.android.ext.launcher.param.Goto4gMallParams;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

import java.util.Objects;

public class Goto4gMallLauncher implements ILauncher<Goto4gMallParams> {
    @Override
    public void launch(@NonNull Context context, Goto4gMallParams params, ActivityResultListener callback) {
        // A null context throws NullPointerException with this message. Null params are only
        // logged, and the launch is dropped without calling back.
        Objects.requireNonNull(context, "IGotoBuyCloudPage launch context is null.");
        if (params == null) {
            LogUtil.log("IGotoBuyCloudPage params is null");
            return;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", params.getPageSign());
        intent.putExtra("needGuide", params.isNeedGuideTag());
        intent.putExtra("Mall_4G", params.isMall4g());
        intent.putExtra("CGSN", params.getCgsn());
        intent.putExtra("IMSI", params.getImsi());
        intent.putExtra("OnLine", params.isOnline());
        // The cast needs an ActivityBase context; any other context, such as the application
        // context, throws ClassCastException.
        ActivityNav.startForResult((ActivityBase) context, intent, callback);
    }


}
