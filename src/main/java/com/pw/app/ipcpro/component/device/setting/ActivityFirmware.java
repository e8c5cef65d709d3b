/*
 * Firmware screen backed by PresenterFirmware; the static start launches it from any Context with
 * the device id stored under key_device_id.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.PresenterFirmware;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityFirmware extends ActivityWithPresenter {
    private PresenterFirmware presenter;

    /**
     * Uses the same int extra key as ActivityDeviceSetting, so a device id can be passed on
     * between these screens unchanged.
     */
    public static void start(Context context, int deviceId) {
        Intent starter = new Intent(context, ActivityFirmware.class);
        starter.putExtra("key_device_id", deviceId);
        context.startActivity(starter);
    }
}
