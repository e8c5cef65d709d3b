/*
 * Opens the cloud screen for a result with the page sign from the old mall parameters.
 */
package com.pw.app.ipcpro.component.launcher;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.sdk.android.ext.launcher.ILauncher;
import com.pw.sdk.android.ext.launcher.param.GotoOldMallParams;
import com.pw.sdk.android.util.PreconditionUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

public class GotoOldMallLauncher implements ILauncher<GotoOldMallParams> {

    @Override
    public void launch(@NonNull Context context, GotoOldMallParams params, ActivityResultListener callback) {
        PreconditionUtil.checkNull(context, "IGotoBuyCloudPage launch context is null.");
        // Null params are logged and the launch is dropped; the callback is never invoked.
        if (params == null) {
            LogUtil.log("IGotoBuyCloudPage params is null");
            return;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", params.getPageSign());
        // The guide flag is always sent as false, whatever the parameters hold, so the receiving
        // screen always reads needGuide as false on this path.
        intent.putExtra("needGuide", false);
        // The context must be an ActivityBase or the cast throws ClassCastException.
        ActivityNav.startForResult((ActivityBase) context, intent, callback);
    }
}
