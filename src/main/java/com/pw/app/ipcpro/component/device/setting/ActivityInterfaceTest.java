/*
 * Interface test screen backed by PresenterInterfaceTest; start launches it from any Context with
 * the device id stored under key_device_id.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.PresenterInterfaceTest;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityInterfaceTest extends ActivityWithPresenter {

    private PresenterInterfaceTest presenter;

    /**
     * Unlike ActivityDeviceSetting, this passes no source extra, so only the device id reaches
     * this screen.
     */
    public static void start(Context context, int deviceId) {
        Intent starter = new Intent(context, ActivityInterfaceTest.class);
        starter.putExtra("key_device_id", deviceId);
        context.startActivity(starter);
    }
}
