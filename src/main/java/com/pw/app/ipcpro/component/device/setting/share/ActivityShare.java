/*
 * Opens the device share screen: the static start method records the device id in the
 * DataRepoDeviceSetting singleton, then launches this activity with the same id in the intent.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShare;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;

public class ActivityShare extends ActivityWithPresenter {
    public static void start(Context context, int dev) {
        LogUtil.d("[ActivityShare]start() dev = [" + dev + "]");
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        Intent intent = new Intent(context, ActivityShare.class);
        // Code that reads the intent finds the id under key_device_id, next to the copy kept in
        // the repository.
        intent.putExtra("key_device_id", dev);
        context.startActivity(intent);
    }
    private static final String TAG = "ActivityShare";


    PresenterShare presenter;
}
