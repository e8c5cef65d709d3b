/*
 * Screen with a PresenterLensMatching field and a static factory that builds the explicit intent
 * opening it for one device.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatching;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLensMatching extends ActivityWithPresenter {

    /** The device id travels under PresenterLensMatching.INTENT_DEVICE_ID. */
    public static Intent newIntent(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityLensMatching.class);
        // putExtra with an int value stores an int extra, so it must be read back as an int under
        // the same key.
        intent.putExtra(PresenterLensMatching.INTENT_DEVICE_ID, deviceId);
        return intent;
    }

    PresenterLensMatching presenter;
}
