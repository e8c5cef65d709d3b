/*
 * Starts the track selection screen for a device in one of two ways. The plain launch passes the
 * current option and two capability flags. The for-result launch passes only the option and
 * registers a listener on the calling ActivityBase. Both store the device id under "device_id" and
 * the option under KEY_SELECT_OPTION.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterTrackSelect;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;

public class ActivityTrackSelect extends ActivityWithPresenter {

    public static final String KEY_SELECT_OPTION = "selected_option";
    public static final String KEY_SUPPORT_AUTO_CALIBRATE = "support_auto_calibrate";

    public static final String KEY_FW_SUPPORT = "fw_support";

    /**
     * The caller must be an ActivityBase, because the context is cast to it before launching.
     */
    public static void start(Context aty, int devId, int selectOption, boolean supportAutoCalibrate, boolean fwSupport) {
        Intent intent = new Intent(aty, ActivityTrackSelect.class);
        intent.putExtra("device_id", devId);
        intent.putExtra(KEY_SELECT_OPTION, selectOption);
        intent.putExtra(KEY_SUPPORT_AUTO_CALIBRATE, supportAutoCalibrate);
        intent.putExtra(KEY_FW_SUPPORT, fwSupport);
        ((ActivityBase) aty).startActivity(intent);
    }

    /**
     * The listener is registered under request code 0 before the launch uses that same code. The
     * two flag extras are not set on this path, so the screen receives only the id and the option.
     */
    public static void start(Context aty, int devId, int selectOption, ActivityResultListener listener) {
        Intent intent = new Intent(aty, ActivityTrackSelect.class);
        intent.putExtra("device_id", devId);
        intent.putExtra(KEY_SELECT_OPTION, selectOption);
        ActivityBase base = ((ActivityBase) aty);
        int requestCode = 0;
        base.addActivityResult(requestCode, listener);
        base.startActivityForResult(intent, requestCode);
    }

    PresenterTrackSelect presenter;

}
