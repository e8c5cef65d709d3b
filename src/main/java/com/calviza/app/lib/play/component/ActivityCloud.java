/*
 * Activity for the cloud page, backed by a presenter. newIntent returns null when the device id
 * held in DataRepoDeviceSetting has no entry in DataRepoDevices, so callers must check for null
 * before starting it. On finish it hands the current device id back to the caller.
 */
package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterCloud;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;

public class ActivityCloud extends ActivityWithPresenter {

    PresenterCloud presenter;

    public static Intent newIntent(Context context, int pageSign) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        if (DataRepoDevices.getInstance().getDevice(deviceId) == null) {
            return null;
        }
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", pageSign);
        return intent;
    }

    @Override
    public void finish() {
        //返回设备id
        Intent intent = new Intent();
        intent.putExtra("deviceId", DataRepoDeviceSetting.getInstance().getDeviceId());
        // Result code 10000 with the "deviceId" extra is what the caller receives whenever this
        // activity closes.
        setResult(10000, intent);
        super.finish();
    }
}
