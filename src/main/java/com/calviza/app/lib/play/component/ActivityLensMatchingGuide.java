package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuide;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * The lens matching guide shown after binding a two-lens camera: page 1 introduces it, page 2
 * gives the steps and leads to matching the two lenses.
 */
public class ActivityLensMatchingGuide extends ActivityWithPresenter {
    public static final String KEY_DEVICE_ID = "device_id";

    PresenterLensMatchingGuide presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityLensMatchingGuide.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
}
