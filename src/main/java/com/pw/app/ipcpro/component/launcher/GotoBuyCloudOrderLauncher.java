/*
 * Opens the cloud screen for a result, passing only the page sign and guide flag from the order
 * parameters.
 */
package com.pw.app.ipcpro.component.launcher;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.sdk.android.ext.launcher.ILauncher;
import com.pw.sdk.android.ext.launcher.param.GotoBuyCloudOrderParams;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

import java.util.Objects;

public class GotoBuyCloudOrderLauncher implements ILauncher<GotoBuyCloudOrderParams> {
    @Override
    public void launch(@NonNull Context context, @Nullable GotoBuyCloudOrderParams params, @Nullable ActivityResultListener callback) {
        Objects.requireNonNull(context, "GotoBuyCloudOrder launch context is null.");
        // Missing params are logged and nothing is launched, so the callback is never invoked.
        if (params == null) {
            LogUtil.log("GotoBuyCloudOrder params is null");
            return;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", params.getPageSign());
        intent.putExtra("needGuide", params.isNeedGuideTag());
        // As with the other cloud launchers, the context must be an ActivityBase or the cast
        // throws ClassCastException; the callback receives the result.
        ActivityNav.startForResult(((ActivityBase) context), intent, callback);
    }
}
