/*
 * Opens the cloud screen for a result with the same six extras as the 4G mall launcher and the
 * same parameter type. It differs only in checking the context through PreconditionUtil.
 */
package com.pw.app.ipcpro.component.launcher;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.sdk.android.ext.launcher.ILauncher;
import com.pw.sdk.android.ext.launcher.param.Goto4gMallParams;
import com.pw.sdk.android.util.PreconditionUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

public class GotoNewMallLauncher implements ILauncher<Goto4gMallParams> {
    @Override
    public void launch(@NonNull Context context, Goto4gMallParams params, ActivityResultListener callback) {
        PreconditionUtil.checkNull(context, "IGotoBuyCloudPage launch context is null.");
        // Null params are logged and the launch is dropped without calling back.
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
        // Requires an ActivityBase context for the cast; the callback receives the cloud screen's
        // result.
        ActivityNav.startForResult((ActivityBase) context, intent, callback);
    }


}
