/*
 * Opens the two-lens matching screen for the device id in the parameters.
 */
package com.pw.app.ipcpro.component.launcher;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.sdk.android.ext.launcher.ILauncher;
import com.pw.sdk.android.ext.launcher.param.GotoMatchTwoLensParams;
import com.un.componentax.act.ActivityResultListener;

import java.util.Objects;

public class GotoMatchTwoLensLauncher implements ILauncher<GotoMatchTwoLensParams> {
    @Override
    public void launch(@NonNull Context context, @Nullable GotoMatchTwoLensParams params, @Nullable ActivityResultListener callback) {
        // A null context throws NullPointerException; null params are logged and ignored.
        Objects.requireNonNull(context, "GotoMatchTwoLens launch context is null.");
        if (params == null) {
            LogUtil.log("GotoMatchTwoLens params is null");
            return;
        }
        // No cast is made, so any Context works here, and the callback is not passed on.
        ActivityMatchTwoLens.start(context, params.getDeviceId());
    }
}
