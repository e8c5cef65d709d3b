/*
 * Device info screen built on a presenter-backed activity; callers open it through start, which
 * hands the device id over as the "device_id" intent extra.
 */
package com.pw.app.ipcpro.component.device.setting.deviceinfo;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.deviceinfo.PresenterDeviceInfo;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceInfo extends ActivityWithPresenter {

    PresenterDeviceInfo presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityDeviceInfo.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
}
