/*
 * Activity for the night-vision enhance trial of one device. start launches it with the device id
 * in the "device_id" extra, and back presses go to PresenterNightVisionEnhanceTrial whenever one
 * is set.
 */
package com.pw.app.ipcpro.component.device.nightvision;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.nightvision.PresenterNightVisionEnhanceTrial;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

import java.util.Objects;

public class ActivityNightVisionEnhanceTrial extends ActivityWithPresenter {
    private static final String TAG = "ActivityNightVisionEnha";

    PresenterNightVisionEnhanceTrial presenter;

    public static void start(Context context, int dev) {
        LogUtil.info("[" + TAG + "]start() called with: context = [" + context + "], dev = [" + dev + "]");
        Intent intent = new Intent(context, ActivityNightVisionEnhanceTrial.class);
        intent.putExtra("device_id", dev);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With no presenter, the default back handling runs. Otherwise the presenter alone handles
        // the press, and the default is not called from here.
        if (Objects.isNull(presenter)) {
            super.onBackPressed();
        } else {
            presenter.onBackPressed();
        }
    }
}
