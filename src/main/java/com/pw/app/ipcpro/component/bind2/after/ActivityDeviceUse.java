/*
 * Launches the device-use screen through a static helper. The helper packs the device id and a
 * style value into intent extras under the keys device_id and style.
 */
package com.pw.app.ipcpro.component.bind2.after;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceUse;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceUse extends ActivityWithPresenter {
    private static final String TAG = "ActivityDeviceUse";
    /**
     * Values for the style extra: 0 shows all entries and 1 is the settings variant.
     */
    public static final int STYLE_DEVICE_USE_ALL = 0;//全部的
    public static final int STYLE_DEVICE_USE_SETTING = 1;
    private PresenterDeviceUse presenter;

    public static void start(Context context, int dev_id, int style) {
        LogUtil.log("[ActivityDeviceUse]start() dev = ["
                + dev_id + "],style=[" + style + "]");
        Intent starter = new Intent(context, ActivityDeviceUse.class);
        starter.putExtra("device_id", dev_id);
        starter.putExtra("style", style);
        context.startActivity(starter);
    }
}
