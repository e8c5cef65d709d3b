/*
 * Launches ActivityMonoGunBallPtzDuty for one device, passing its id as the "device_id" extra and
 * otherwise adding nothing beyond its base class and a PresenterMonoGunBallPtzDuty field.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMonoGunBallPtzDuty;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityMonoGunBallPtzDuty extends ActivityWithPresenter {

    /**
     * aty has to be an Activity, since the cast before startActivity throws ClassCastException for
     * any other Context.
     */
    public static void start(Context aty, int devId) {
        Intent intent = new Intent(aty, ActivityMonoGunBallPtzDuty.class);
        intent.putExtra("device_id", devId);

        ((Activity) aty).startActivity(intent);
    }

    PresenterMonoGunBallPtzDuty presenter;

}
