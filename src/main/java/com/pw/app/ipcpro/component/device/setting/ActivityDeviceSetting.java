/*
 * Device settings screen backed by PresenterDeviceSetting. newStarter builds the launch intent
 * with the device id under key_device_id and the caller's source code under key_source, and start
 * launches that intent at once.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.PresenterDeviceSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceSetting extends ActivityWithPresenter {
    PresenterDeviceSetting presenter;

    /**
     * Both extras are stored as ints, so the receiving side must read them as ints under these
     * same keys. For example, deviceId 7 and from 2 arrive as key_device_id=7 and key_source=2.
     */
    public static Intent newStarter(Context context, int deviceId, int from) {
        Intent starter = new Intent(context, ActivityDeviceSetting.class);
        starter.putExtra("key_device_id", deviceId);
        starter.putExtra("key_source", from);
        return starter;
    }

    public static void start(Context context, int deviceId, int from) {
        context.startActivity(newStarter(context, deviceId, from));
    }

}
