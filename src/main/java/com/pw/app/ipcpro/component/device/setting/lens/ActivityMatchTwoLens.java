/*
 * Builds intents that open ActivityMatchTwoLens for one device, storing its id under the
 * "device_id" extra; start launches it at once, while newStarter only returns the intent so the
 * caller can launch it, for example for a result.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMatchTwoLens;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityMatchTwoLens extends ActivityWithPresenter {

    /**
     * The context has to be an Activity, because it is cast before startActivity and any other
     * Context type throws ClassCastException.
     */
    public static void start(Context aty, int devId) {
        Intent intent = new Intent(aty, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", devId);
        ((Activity) aty).startActivity(intent);
    }

    public static Intent newStarter(Context aty, int devId) {
        Intent intent = new Intent(aty, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", devId);
        return intent;
    }

    PresenterMatchTwoLens presenter;

}
